/*
 * Generated by ARouter to fill UsedGiftCardActivity's usedList from its launch intent. It reads
 * the JSON string extra "usedList" and turns it into a typed list through the app's
 * SerializationService.
 */
package com.jy.t11.my;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.my.bean.GiftCardDetailBean;

import java.util.List;

public class UsedGiftCardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call, not cached across targets.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UsedGiftCardActivity substitute = (UsedGiftCardActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type List<GiftCardDetailBean> at
      // runtime, so the parser can build typed beans.
      substitute.usedList = serializationService.parseObject(substitute.getIntent().getStringExtra("usedList"), new TypeWrapper<List<GiftCardDetailBean>>(){}.getType());
    } else {
      // Without a service the field stays as it was (null on a fresh activity), so the page falls
      // back to querying.
      Log.e("ARouter::", "You want automatic inject the field 'usedList' in class 'UsedGiftCardActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
