/*
 * Fills TakeSelfPayActivity's selectedStore from the launching intent: ARouter's
 * SerializationService parses the "selectedStore" string extra into a LocationListBean. If no such
 * service is registered, the field is left untouched and only an error is logged.
 */
package com.jy.t11.takeself;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.bean.LocationListBean;

public class TakeSelfPayActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject( Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TakeSelfPayActivity substitute = (TakeSelfPayActivity)target;
    if (serializationService != null) {
      // The anonymous TypeWrapper subclass keeps the generic type at runtime, so the parser knows
      // to build a LocationListBean.
      substitute.selectedStore = serializationService.parseObject(substitute.getIntent().getStringExtra("selectedStore"), new TypeWrapper<LocationListBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'selectedStore' in class 'TakeSelfPayActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
