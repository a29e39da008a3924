/*
 * Fills MemberInfoActivity.memberInfo from the starting intent by parsing its memberInfo string
 * extra into a MemberInfoBean through ARouter's SerializationService.
 */
package com.jy.t11.my;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.my.bean.MemberInfoBean;

public class MemberInfoActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MemberInfoActivity substitute = (MemberInfoActivity)target;
    // Without a SerializationService the field is left untouched and only an error is logged.
    // memberInfo then stays null, so MemberInfoActivity loads the record itself.
    if (serializationService != null) {
      substitute.memberInfo = serializationService.parseObject(substitute.getIntent().getStringExtra("memberInfo"), new TypeWrapper<MemberInfoBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'memberInfo' in class 'MemberInfoActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
