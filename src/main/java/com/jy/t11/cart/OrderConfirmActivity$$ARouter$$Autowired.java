/*
 * Fills the @Autowired fields of OrderConfirmActivity from its launch Intent. The two int extras
 * are read first, each keeping the field's current value when the extra is missing. The "cartRes"
 * string extra is then parsed into a CartResult through ARouter's SerializationService. Note that
 * the field and extra names differ in two places: cartResult reads "cartRes", and cartRequestKey
 * reads the "toPayType" extra.
 */
package com.jy.t11.cart;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.aservice.cart.CartResult;

public class OrderConfirmActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderConfirmActivity substitute = (OrderConfirmActivity)target;
    substitute.orderType = substitute.getIntent().getIntExtra("orderType", substitute.orderType);
    substitute.buyCartType = substitute.getIntent().getIntExtra("buyCartType", substitute.buyCartType);
    if (serializationService != null) {
      substitute.cartResult = serializationService.parseObject(substitute.getIntent().getStringExtra("cartRes"), new TypeWrapper<CartResult>() {}.getType());
    } else {
      // Without the service, cartResult keeps its prior value, but the plain fields around it are
      // still injected.
      Log.e("ARouter::", "You want automatic inject the field 'cartRes' in class 'OrderConfirmActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // getStringExtra gives null when "toPayType" is absent, so cartRequestKey is overwritten with
    // null rather than keeping a default.
    substitute.cartRequestKey = substitute.getIntent().getStringExtra("toPayType");
  }
}
