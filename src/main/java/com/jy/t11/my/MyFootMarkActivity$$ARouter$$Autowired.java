/*
 * Injects the productMap field of MyFootMarkActivity from its launching intent by parsing the
 * "productMap" string extra with ARouter's SerializationService. When no such service is
 * registered, the field is left as it is and an error is logged.
 */
package com.jy.t11.my;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.my.bean.ProductListBean;

import java.util.List;
import java.util.Map;

public class MyFootMarkActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyFootMarkActivity substitute = (MyFootMarkActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the full generic map type at runtime, so the
      // parser can build lists of ProductListBean.
      substitute.productMap = serializationService.parseObject(substitute.getIntent().getStringExtra("productMap"), new TypeWrapper<Map<String, List<ProductListBean>>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'productMap' in class 'MyFootMarkActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
