/*
 * Copies the "selectCategoryId" intent extra into CategoryProductV2Activity.selectCategoryId as a
 * string. If the extra is missing, the field is left null.
 */
package com.jy.t11.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CategoryProductV2Activity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CategoryProductV2Activity t = (CategoryProductV2Activity) target;
    t.selectCategoryId = t.getIntent().getStringExtra("selectCategoryId");
  }
}
