/*
 * Copies the route's intent extras into AuthUserActivity's @Autowired fields when ARouter injects
 * it.
 */
package com.jy.t11.my;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AuthUserActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AuthUserActivity substitute = (AuthUserActivity)target;
    // A missing releaseCount extra keeps the field's current value; a missing phone extra leaves
    // phone null.
    substitute.releaseCount = substitute.getIntent().getIntExtra("releaseCount", substitute.releaseCount);
    substitute.phone = substitute.getIntent().getStringExtra("phone");
  }
}
