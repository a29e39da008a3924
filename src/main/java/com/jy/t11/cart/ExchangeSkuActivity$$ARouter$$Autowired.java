/*
 * Copies intent extras into an ExchangeSkuActivity's autowired fields. The long and int extras
 * fall back to each field's current value when absent. selectStore is parsed from a JSON string
 * extra by an ARouter SerializationService, looked up on every inject call.
 */
package com.jy.t11.cart;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.bean.StoreBean;

public class ExchangeSkuActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExchangeSkuActivity substitute = (ExchangeSkuActivity)target;
    substitute.activityId = substitute.getIntent().getLongExtra("activityId", substitute.activityId);
    // The field fromType is read from the extra named "from", not "fromType".
    substitute.fromType = substitute.getIntent().getIntExtra("from", substitute.fromType);
    // Without a serialization service, selectStore keeps its previous value and only an error is
    // logged.
    if (null != serializationService) {
      substitute.selectStore = (StoreBean) serializationService.parseObject(substitute.getIntent().getStringExtra("selectStore"), new TypeWrapper<StoreBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'selectStore' in class 'ExchangeSkuActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // Unlike the primitive extras, a missing "storeId" extra sets the field to null.
    substitute.storeId = substitute.getIntent().getStringExtra("storeId");
  }
}
