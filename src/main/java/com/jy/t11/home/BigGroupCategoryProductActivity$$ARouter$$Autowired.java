/*
 * Fills the @Autowired fields of BigGroupCategoryProductActivity from its launching intent:
 * selectedCategoryId from "selectCategoryId" and from from "from". Each field keeps its current
 * value when the extra is absent, and SerializationService is looked up through ARouter first.
 */
package com.jy.t11.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BigGroupCategoryProductActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BigGroupCategoryProductActivity substitute = (BigGroupCategoryProductActivity)target;
    substitute.selectedCategoryId = substitute.getIntent().getIntExtra("selectCategoryId", substitute.selectedCategoryId);
    substitute.from = substitute.getIntent().getIntExtra("from", substitute.from);
  }
}
