/*
 * Reads the "cartNumAndSecret" string extra into the activity's cardNumAndSecret field, which is
 * null when absent, after looking up the routing library's serialization service.
 */
package com.jy.t11.my;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GiftBindActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GiftBindActivity substitute = (GiftBindActivity)target;
    substitute.cardNumAndSecret = substitute.getIntent().getStringExtra("cartNumAndSecret");
  }
}
