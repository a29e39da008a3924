/*
 * Fills a BigGroupSkusDetailActivity's skuList from its launching intent when inject is called
 * with that activity. The "productList" extra is read as a string and parsed into a list of
 * BigGroupBuyingBean by the router's SerializationService. If no such service is registered, the
 * field is left as it was and an error is logged.
 */
package com.jy.t11.home;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.home.bean.BigGroupBuyingBean;

import java.util.List;

public class BigGroupSkusDetailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BigGroupSkusDetailActivity t = (BigGroupSkusDetailActivity) target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the full generic type List<BigGroupBuyingBean> at
      // runtime, so the parser knows the element type. The extra key is "productList", not the
      // field name.
      t.skuList = serializationService.parseObject(t.getIntent().getStringExtra("productList"), new TypeWrapper<List<BigGroupBuyingBean>>() {}.getType()); 
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'productList' in class 'BigGroupSkusDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
