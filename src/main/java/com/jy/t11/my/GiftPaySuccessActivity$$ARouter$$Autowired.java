/*
 * Copies the launch Intent's extras into the public fields of a GiftPaySuccessActivity passed in
 * as target. Each field is read from the extra of the same name, and orderId becomes null when its
 * extra is absent.
 */
package com.jy.t11.my;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GiftPaySuccessActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GiftPaySuccessActivity substitute = (GiftPaySuccessActivity)target;
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
    // Passing the field itself as the default means a missing numeric extra leaves that field's
    // current value in place.
    substitute.payAmount = substitute.getIntent().getDoubleExtra("payAmount", substitute.payAmount);
    substitute.t11Amount = substitute.getIntent().getDoubleExtra("t11Amount", substitute.t11Amount);
    substitute.payType = substitute.getIntent().getIntExtra("payType", substitute.payType);
    substitute.thirdAmount = substitute.getIntent().getDoubleExtra("thirdAmount", substitute.thirdAmount);
  }
}
