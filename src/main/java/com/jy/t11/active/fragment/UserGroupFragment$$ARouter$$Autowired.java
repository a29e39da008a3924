/*
 * Injects route arguments into UserGroupFragment. It fetches ARouter's SerializationService and
 * copies the "curIndex" int argument into the fragment's currentIndex field.
 */
package com.jy.t11.active.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserGroupFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserGroupFragment substitute = (UserGroupFragment)target;
    // Bundle.getInt returns 0 when "curIndex" is absent, which matches the field's default of 0.
    substitute.currentIndex = substitute.getArguments().getInt("curIndex");
  }
}
