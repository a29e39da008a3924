/*
 * Copies the "skuId" string extra from the launching intent into ProductCommentListActivity.skuId
 * when inject is called. It first looks up a SerializationService through ARouter, which this
 * method does not use further.
 */
package com.jy.t11.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProductCommentListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProductCommentListActivity substitute = (ProductCommentListActivity)target;
    substitute.skuId = substitute.getIntent().getStringExtra("skuId");
  }
}
