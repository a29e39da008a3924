/*
 * Fills the activity's sourceType from the launching intent's "source" int extra, keeping the
 * field's current value when that extra is absent, after first looking up the routing library's
 * serialization service.
 */
package com.jy.t11.my;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CouponListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CouponListActivity substitute = (CouponListActivity)target;
    substitute.sourceType = substitute.getIntent().getIntExtra("source", substitute.sourceType);
  }
}
