/*
 * Fills ProductDetailActivity fields from the launching intent when inject is called: skuId as a
 * long, pickupMode from the "from" int extra, locationId and storeId as strings, and autoAddCart
 * from the "showDialog" boolean. The long, int and boolean fields keep their current values when
 * their extra is absent.
 */
package com.jy.t11.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProductDetailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProductDetailActivity substitute = (ProductDetailActivity)target;
    substitute.skuId = substitute.getIntent().getLongExtra("skuId", substitute.skuId);
    substitute.pickupMode = substitute.getIntent().getIntExtra("from", substitute.pickupMode);
    substitute.locationId = substitute.getIntent().getStringExtra("locationId");
    substitute.storeId = substitute.getIntent().getStringExtra("storeId");
    substitute.autoAddCart = substitute.getIntent().getBooleanExtra("showDialog", substitute.autoAddCart);
  }
}
