/*
 * Copies the launch intent's extras into the matching fields of PromtProductListActivity. The int
 * and long extras fall back to the field's current value when absent. activeGroupBean is rebuilt
 * from a string extra by the router's SerializationService.
 */
package com.jy.t11.cart;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.aservice.cart.ActiveGroupBean;

public class PromtProductListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call. When none is registered,
    // activeGroupBean keeps its old value and only an error is logged.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PromtProductListActivity substitute = (PromtProductListActivity)target;
    substitute.from = substitute.getIntent().getIntExtra("from", substitute.from);
    substitute.promtId = substitute.getIntent().getLongExtra("promtId", substitute.promtId);
    // No default is given here, so a missing storeId extra sets the field to null.
    substitute.storeId = substitute.getIntent().getStringExtra("storeId");
    if (null != serializationService) {
      substitute.activeGroupBean = serializationService.parseObject(substitute.getIntent().getStringExtra("activeGroupBean"), new TypeWrapper<ActiveGroupBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'activeGroupBean' in class 'PromtProductListActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
