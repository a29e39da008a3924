/*
 * Fills the @Autowired fields of GiftsActivity from its launch Intent. The int "from" extra is
 * copied directly. "activeGroupBean" arrives as a string extra and needs ARouter's
 * SerializationService to become an ActiveGroupBean.
 */
package com.jy.t11.cart;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.aservice.cart.ActiveGroupBean;

public class GiftsActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GiftsActivity substitute = (GiftsActivity)target;
    // Reading the field's current value as the default keeps that value when the "from" extra is
    // missing.
    substitute.from = substitute.getIntent().getIntExtra("from", substitute.from);
    if (serializationService != null) {
      substitute.activeGroupBean = serializationService.parseObject(substitute.getIntent().getStringExtra("activeGroupBean"), new TypeWrapper<ActiveGroupBean>() {}.getType());
    } else {
      // Without the service, activeGroupBean is left as it was, which is null for a fresh
      // activity; GiftsActivity then passes activity id 0 on.
      Log.e("ARouter::", "You want automatic inject the field 'activeGroupBean' in class 'GiftsActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
