/*
 * Copies the launching Intent's extras into an ActiveGroupDetailActivity when inject is called.
 * The long extras "id" and "skuId" keep the fields' current values if they are absent. The string
 * extras "outStoreId" and "storeId" become null if they are absent. It also looks up a
 * SerializationService through ARouter.
 */
package com.jy.t11.active;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ActiveGroupDetailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActiveGroupDetailActivity substitute = (ActiveGroupDetailActivity)target;
    substitute.activityId = substitute.getIntent().getLongExtra("id", substitute.activityId);
    substitute.skuId = substitute.getIntent().getLongExtra("skuId", substitute.skuId);
    substitute.outStoreId = substitute.getIntent().getStringExtra("outStoreId");
    substitute.storeId = substitute.getIntent().getStringExtra("storeId");
  }
}
