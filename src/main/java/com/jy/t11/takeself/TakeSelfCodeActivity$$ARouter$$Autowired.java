/*
 * Fills TakeSelfCodeActivity's orderId from the "orderId" string extra of its launching intent,
 * after looking up the router's SerializationService. The target passed in must be a
 * TakeSelfCodeActivity, or the cast fails.
 */
package com.jy.t11.takeself;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TakeSelfCodeActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TakeSelfCodeActivity substitute = (TakeSelfCodeActivity)target;
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
  }
}
