/*
 * Fills AddressAddActivity's two routed fields, addressBean and needUse, from the Intent that
 * launched it when ARouter injects the activity.
 */
package com.jy.t11.my;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.aservice.address.AddressBean;

public class AddressAddActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // SerializationService is looked up again on every injection.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddressAddActivity substitute = (AddressAddActivity)target;
    if (null != serializationService) {
      // The addressBean extra arrives as a string and is parsed into an AddressBean. Without the
      // service, the field keeps its current value and only a log line is written.
      substitute.addressBean = serializationService.parseObject(substitute.getIntent().getStringExtra("addressBean"), new com.alibaba.android.arouter.facade.model.TypeWrapper<AddressBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'addressBean' in class 'AddressAddActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // If the needUse extra is absent, the field's own current value is kept as the default.
    substitute.needUse = substitute.getIntent().getBooleanExtra("needUse", substitute.needUse);
  }
}
