/*
 * Fills BindRegisterPhoneActivity's userBean and accessType from the Intent that opened it
 * whenever ARouter injection is run on that activity.
 */
package com.jy.t11.my;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BindRegisterPhoneActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BindRegisterPhoneActivity substitute = (BindRegisterPhoneActivity)target;
    // Without a SerializationService, the "userBean" string extra cannot be parsed, so userBean is
    // left as it was and only an error is logged.
    if (null != serializationService) {
      substitute.userBean = (com.jy.t11.core.bean.UserBean) serializationService.parseObject(substitute.getIntent().getStringExtra("userBean"), new TypeWrapper<com.jy.t11.core.bean.UserBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'userBean' in class 'BindRegisterPhoneActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // The field's current value is the default, so a missing extra leaves accessType unchanged.
    substitute.accessType = substitute.getIntent().getIntExtra("accessType", substitute.accessType);
  }
}
