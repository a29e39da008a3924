/*
 * Copies the routed Intent extras into the public fields of an OrderCouponActivity passed in as
 * target. Numbers and the boolean are read with the field's current value as the default, so a
 * missing extra leaves the field unchanged. Text extras are assigned directly and become null when
 * absent. The list, coupon wrapper and store arrive as strings and are parsed by ARouter's
 * SerializationService. If no such service is registered, each of those fields is skipped and an
 * error is logged.
 */
package com.jy.t11.cart;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.bean.BuyerItemDto;
import com.jy.t11.core.bean.CartCouponWrapBean;
import com.jy.t11.core.bean.StoreBean;

import java.util.List;

public class OrderCouponActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call, and the same instance serves all three
    // parsed fields.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderCouponActivity substitute = (OrderCouponActivity)target;
    if (null != serializationService) {
      // TypeWrapper keeps the full generic type List<BuyerItemDto>, so the parser can build typed
      // list elements rather than relying on the raw type alone.
      substitute.cartItem = serializationService.parseObject(substitute.getIntent().getStringExtra("cartItem"), new TypeWrapper<List<BuyerItemDto>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'cartItem' in class 'OrderCouponActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.cartTotalPrice = substitute.getIntent().getDoubleExtra("cartTotalPrice", substitute.cartTotalPrice);
    if (null != serializationService) {
      substitute.cartCoupon = serializationService.parseObject(substitute.getIntent().getStringExtra("cartCoupon"), new TypeWrapper<CartCouponWrapBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'cartCoupon' in class 'OrderCouponActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.checkedDefault = substitute.getIntent().getBooleanExtra("checkedDefault", substitute.checkedDefault);
    // These string extras are read without a fallback, so an extra that is absent overwrites the
    // field with null.
    substitute.hasSelectedDeliveryTime = substitute.getIntent().getStringExtra("hasSelectedDeliveryTime");
    substitute.freightAmount = substitute.getIntent().getStringExtra("freightAmount");
    substitute.time = substitute.getIntent().getStringExtra("time");
    substitute.orderType = substitute.getIntent().getIntExtra("orderType", substitute.orderType);
    if (null != serializationService) {
      substitute.selectedStore = serializationService.parseObject(substitute.getIntent().getStringExtra("selectedStore"), new TypeWrapper<StoreBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'selectedStore' in class 'OrderCouponActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
