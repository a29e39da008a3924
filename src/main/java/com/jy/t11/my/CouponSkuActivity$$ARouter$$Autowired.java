/*
 * Fills the activity's couponId from the "couponId" long extra, keeping its current value when
 * that extra is absent, and fills title from the "title" string extra, which is null when absent.
 * It first looks up the routing library's serialization service.
 */
package com.jy.t11.my;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CouponSkuActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CouponSkuActivity substitute = (CouponSkuActivity)target;
    substitute.couponId = substitute.getIntent().getLongExtra("couponId", substitute.couponId);
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
