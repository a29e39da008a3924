/*
 * Fills an OrderActivity's routed fields from its launching intent: curIndex takes the "curIndex"
 * int extra and keeps its current value when that extra is absent.
 */
package com.jy.t11.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderActivity substitute = (OrderActivity)target;
    // The field is assigned directly, so curIndex must stay non-private in OrderActivity.
    substitute.curIndex = substitute.getIntent().getIntExtra("curIndex", substitute.curIndex);

  }
}
