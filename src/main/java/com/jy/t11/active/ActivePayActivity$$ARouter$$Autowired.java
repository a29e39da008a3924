/*
 * Fills an ActivePayActivity's routed extras. groupId is read straight from the intent, while the
 * "groupSku" string becomes a GroupDetailBean through ARouter's SerializationService; without that
 * service, only an error is logged.
 */
package com.jy.t11.active;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.bean.GroupDetailBean;

public class ActivePayActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  @SuppressWarnings("unchecked")
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActivePayActivity substitute = (ActivePayActivity)target;
    substitute.groupId = substitute.getIntent().getStringExtra("groupId");
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass captures GroupDetailBean as the parse target. Without
      // the service, groupDetail keeps its prior value.
      substitute.groupDetail = serializationService.parseObject(substitute.getIntent().getStringExtra("groupSku"), new TypeWrapper<GroupDetailBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'groupSku' in class 'ActivePayActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
