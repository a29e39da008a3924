/*
 * Sets ModifyNickNameActivity's nickName from the launching Intent's "nickName" string extra when
 * inject is called, after looking up ARouter's SerializationService.
 */
package com.jy.t11.my;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ModifyNickNameActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ModifyNickNameActivity substitute = (ModifyNickNameActivity)target;
    // A missing extra leaves nickName null, and initData treats that the same as empty.
    substitute.nickName = substitute.getIntent().getStringExtra("nickName");
  }
}
