/*
 * Copies intent extras into a VideoMineListActivity: inject casts the target, reads "from" as an
 * int (keeping the field's current value when the extra is absent) and reads "vlogSkuId" as a
 * string.
 */
package com.jy.t11.video;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoMineListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoMineListActivity substitute = (VideoMineListActivity)target;
    substitute.from = substitute.getIntent().getIntExtra("from", substitute.from);
    substitute.vlogSkuId = substitute.getIntent().getStringExtra("vlogSkuId");
  }
}
