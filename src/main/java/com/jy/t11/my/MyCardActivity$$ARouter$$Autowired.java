/*
 * Fills the activity's member field from its launch intent. inject looks up the serialization
 * service through the router, then parses the "member" string extra into a MemberInfoBean. If no
 * such service is registered, it logs an error and leaves the field unchanged.
 */
package com.jy.t11.my;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.my.bean.MemberInfoBean;

public class MyCardActivity$$ARouter$$Autowired implements ISyringe {
  /**
   * Looked up again on every inject call, so it reflects whichever service the router holds at
   * that moment.
   */
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyCardActivity substitute = (MyCardActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type, so parseObject is told to build
      // a MemberInfoBean.
      substitute.member = serializationService.parseObject(substitute.getIntent().getStringExtra("member"), new TypeWrapper<MemberInfoBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'member' in class 'MyCardActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
