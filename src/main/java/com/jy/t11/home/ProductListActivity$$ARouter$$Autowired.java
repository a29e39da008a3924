/*
 * Populates the skuIdList, title and storeId fields of ProductListActivity from the launching
 * intent. skuIdList arrives as a string extra and is parsed into an ArrayList of Long by the
 * SerializationService found through ARouter. Without that service the field is left as it was and
 * an error is logged.
 */
package com.jy.t11.home;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProductListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProductListActivity substitute = (ProductListActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass captures the full generic type ArrayList<Long>, so the
      // parser knows which element type to build.
      substitute.skuIdList = (java.util.ArrayList<java.lang.Long>)serializationService.parseObject(substitute.getIntent().getStringExtra("skuIdList"), new com.alibaba.android.arouter.facade.model.TypeWrapper<java.util.ArrayList<java.lang.Long>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'skuIdList' in class 'ProductListActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.storeId = substitute.getIntent().getStringExtra("storeId");
  }
}
