/*
 * Copies launch extras into a RecipeActivity. inject casts the target, reads recipeId as a long
 * extra with the field's current value as default, reads outStoreId as a string extra, and fetches
 * the router's SerializationService.
 */
package com.jy.t11.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RecipeActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RecipeActivity substitute = (RecipeActivity)target;
    substitute.recipeId = substitute.getIntent().getLongExtra("recipeId", substitute.recipeId);

    substitute.outStoreId = substitute.getIntent().getStringExtra("outStoreId");
  }
}
