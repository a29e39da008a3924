/*
 * Copies the launch extras from the activity's Intent into PaySuccessActivity's @Autowired fields
 * when inject receives that activity. The two strings are read with no fallback, so a missing
 * extra makes them null. Each number and boolean passes the field's current value as its default,
 * so the field keeps its value when the extra is absent; isNormalPay, for example, stays false.
 */
package com.jy.t11.cart;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PaySuccessActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject gets any object other than a
    // PaySuccessActivity.
    PaySuccessActivity substitute = (PaySuccessActivity)target;
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
    substitute.childOrderId = substitute.getIntent().getStringExtra("childOrderId");
    substitute.t11Amount = substitute.getIntent().getDoubleExtra("t11Amount", substitute.t11Amount);
    substitute.thirdAmount = substitute.getIntent().getDoubleExtra("thirdAmount", substitute.thirdAmount);
    substitute.totalAmount = substitute.getIntent().getDoubleExtra("totalAmount", substitute.totalAmount);
    substitute.payType = substitute.getIntent().getIntExtra("payType", substitute.payType);
    substitute.isTsOrder = substitute.getIntent().getBooleanExtra("isTsOrder", substitute.isTsOrder);
    substitute.isNormalPay = substitute.getIntent().getBooleanExtra("isNormalPay", substitute.isNormalPay);
    substitute.isCrossBorderPurchase = substitute.getIntent().getBooleanExtra("isCrossBorderPurchase", substitute.isCrossBorderPurchase);
  }
}
