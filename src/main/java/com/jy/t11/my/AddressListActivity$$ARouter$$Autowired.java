/*
 * Copies launch Intent extras into AddressListActivity's fields when inject is called. If an extra
 * is absent, buyCartType and mAddressId keep their current values, while toPayType takes whatever
 * getStringExtra returns.
 */
package com.jy.t11.my;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddressListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not an AddressListActivity.
    AddressListActivity substitute = (AddressListActivity)target;
    substitute.buyCartType = substitute.getIntent().getIntExtra("buyCartType", substitute.buyCartType);
    substitute.mAddressId = substitute.getIntent().getLongExtra("addressId", substitute.mAddressId);
    substitute.toPayType = substitute.getIntent().getStringExtra("toPayType");
  }
}
