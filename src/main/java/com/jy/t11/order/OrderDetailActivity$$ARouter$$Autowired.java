/*
 * Fills an OrderDetailActivity's routed fields from its launching intent. The orderId and
 * childOrderId strings are overwritten with the extra, or with null when it is absent. The three
 * boolean flags keep their current values when their extras are missing. Every field is assigned
 * directly, so each must stay non-private.
 */
package com.jy.t11.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderDetailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderDetailActivity substitute = (OrderDetailActivity)target;
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
    substitute.isGiftCard = substitute.getIntent().getBooleanExtra("isGiftCard", substitute.isGiftCard);
    substitute.childOrderId = substitute.getIntent().getStringExtra("childOrderId");
    substitute.isNormalPay = substitute.getIntent().getBooleanExtra("isNormalPay", substitute.isNormalPay);
    substitute.isReceived = substitute.getIntent().getBooleanExtra("isReceived", substitute.isReceived);

  }
}
