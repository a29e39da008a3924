/*
 * Fills OrderCouponNewActivity's autowired fields from its launch intent. The extras "cartBean",
 * "selectAddress" and "time" hold serialized text, which ARouter's SerializationService parses
 * into a CartResult, an AddressBean and a string map. The extras "checkedDefault", "orderType" and
 * "tab" are read directly as primitives. It must run after the intent is set and before the
 * activity reads these fields.
 */
package com.jy.t11.cart;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.aservice.cart.CartResult;

import java.util.Map;

public class OrderCouponNewActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject. When none is registered, each object field
    // keeps its current value and one error is logged per field.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderCouponNewActivity substitute = (OrderCouponNewActivity)target;
    // Primitive reads pass the field's current value as the default, so an absent extra leaves
    // that field unchanged. Extra keys differ from field names: "cartBean" fills cartResult,
    // "selectAddress" fills address and "time" fills timeAreas.
    if (null != serializationService) {substitute.cartResult = serializationService.parseObject(substitute.getIntent().getStringExtra("cartBean"), new TypeWrapper<CartResult>(){}.getType());}else{Log.e("ARouter::", "You want automatic inject the field 'cartBean' in class 'OrderCouponNewActivity' , then you should implement 'SerializationService' to support object auto inject!");}if (null != serializationService) {substitute.address = serializationService.parseObject(substitute.getIntent().getStringExtra("selectAddress"), new TypeWrapper<AddressBean>(){}.getType());}else{Log.e("ARouter::", "You want automatic inject the field 'selectAddress' in class 'OrderCouponNewActivity' , then you should implement 'SerializationService' to support object auto inject!");}substitute.checkedDefault = substitute.getIntent().getBooleanExtra("checkedDefault", substitute.checkedDefault);if (null != serializationService) {substitute.timeAreas = serializationService.parseObject(substitute.getIntent().getStringExtra("time"), new TypeWrapper<Map<String, String>>(){}.getType());}else{Log.e("ARouter::", "You want automatic inject the field 'time' in class 'OrderCouponNewActivity' , then you should implement 'SerializationService' to support object auto inject!");}substitute.orderType = substitute.getIntent().getIntExtra("orderType", substitute.orderType);substitute.tab = substitute.getIntent().getIntExtra("tab", substitute.tab);
  }
}
