/*
 * Fills a TopCategoryFragment's two @Autowired fields from its argument bundle: selectCategoryId
 * goes to perTopCategoryId and selectThirdCategoryId goes to preSecondCategoryId. Bundle.getInt
 * yields 0 for a missing key, which replaces the -1 defaults. getArguments() must be non-null when
 * inject runs.
 */
package com.jy.t11.home.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TopCategoryFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TopCategoryFragment substitute = (TopCategoryFragment)target;
    substitute.perTopCategoryId = substitute.getArguments().getInt("selectCategoryId");
    substitute.preSecondCategoryId = substitute.getArguments().getInt("selectThirdCategoryId");
  }
}
