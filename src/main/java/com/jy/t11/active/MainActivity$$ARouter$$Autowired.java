/*
 * Fills MainActivity's autowired field from its launch intent: inject casts the target and reads
 * the "currIndex" int extra, keeping the field's current value when the extra is absent.
 */
package com.jy.t11.active;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.currentIndex = substitute.getIntent().getIntExtra("currIndex", substitute.currentIndex);
  }
}
