/*
 * Sets ModifyUserNameActivity's userName from the launching Intent's "userName" string extra when
 * inject is called, after looking up ARouter's SerializationService.
 */
package com.jy.t11.my;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ModifyUserNameActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ModifyUserNameActivity substitute = (ModifyUserNameActivity)target;
    // A missing extra leaves userName null, and initData treats that the same as empty.
    substitute.userName = substitute.getIntent().getStringExtra("userName");
  }
}
