/*
 * Reads page as an int, keeping the field's current value when the extra is missing. steps is
 * parsed into a list of RecipeStepBean from a string extra by the SerializationService obtained
 * through ARouter. When there is no such service, steps is not set and an error is logged.
 */
package com.jy.t11.home;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RecipeStepActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RecipeStepActivity substitute = (RecipeStepActivity)target;
    substitute.page = substitute.getIntent().getIntExtra("page", substitute.page);
    if (null != serializationService) {
      substitute.steps = (java.util.List<com.jy.t11.core.bean.RecipeStepBean>)serializationService.parseObject(substitute.getIntent().getStringExtra("steps"), new com.alibaba.android.arouter.facade.model.TypeWrapper<java.util.List<com.jy.t11.core.bean.RecipeStepBean>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'steps' in class 'RecipeStepActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
