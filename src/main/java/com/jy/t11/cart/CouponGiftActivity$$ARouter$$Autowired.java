/*
 * Fills the @Autowired fields of CouponGiftActivity from its launch Intent. It first looks up
 * ARouter's SerializationService, which it needs to turn the "couponList" string extra into a
 * typed list. The two simple extras are read directly from the Intent.
 */
package com.jy.t11.cart;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.aservice.cart.CartCouponBean;

import java.util.List;

public class CouponGiftActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CouponGiftActivity substitute = (CouponGiftActivity)target;
    if (serializationService != null) {
      // The anonymous TypeWrapper subclass keeps the generic type List<CartCouponBean>, so the
      // parser can build list elements of the right class.
      substitute.couponList = serializationService.parseObject(substitute.getIntent().getStringExtra("couponList"), new TypeWrapper<List<CartCouponBean>>() {}.getType());
    } else {
      // Without the service, couponList keeps whatever value it already had, which is null for a
      // fresh activity.
      Log.e("ARouter::", "You want automatic inject the field 'couponList' in class 'CouponGiftActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // Reading the field's current value as the default means a missing "from" extra leaves the
    // field unchanged.
    substitute.from = substitute.getIntent().getIntExtra("from", substitute.from);
    substitute.adword = substitute.getIntent().getStringExtra("adword");
  }
}
