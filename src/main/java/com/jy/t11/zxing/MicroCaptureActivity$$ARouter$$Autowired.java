/*
 * Fills MicroCaptureActivity's @Autowired field from its launch intent: inject reads the int extra
 * "from" into launchSource, and keeps the field's current value when the extra is missing.
 */
package com.jy.t11.zxing;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MicroCaptureActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MicroCaptureActivity substitute = (MicroCaptureActivity)target;
    substitute.launchSource = substitute.getIntent().getIntExtra("from", substitute.launchSource);
  }
}
