/*
 * Sets ModifyEmailActivity's email field from the launching Intent's "email" string extra when
 * inject is called, after looking up ARouter's SerializationService.
 */
package com.jy.t11.my;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ModifyEmailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ModifyEmailActivity substitute = (ModifyEmailActivity)target;
    // A missing extra leaves email null, and initData treats that the same as empty.
    substitute.email = substitute.getIntent().getStringExtra("email");
  }
}
