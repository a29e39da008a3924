/*
 * Copies the "orderId" intent extra into a GroupOrderDetailActivity's orderId field and fetches
 * the router's SerializationService. Any other target type fails the cast.
 */
package com.jy.t11.active;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GroupOrderDetailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GroupOrderDetailActivity substitute = (GroupOrderDetailActivity)target;
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
  }
}
