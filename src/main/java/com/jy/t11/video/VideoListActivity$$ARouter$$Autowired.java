/*
 * Fills VideoListActivity's locationId from the launching intent's "outLocationId" string extra
 * whenever inject is called with that activity.
 */
package com.jy.t11.video;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a VideoListActivity; any other object makes this cast throw
    // ClassCastException.
    VideoListActivity substitute = (VideoListActivity)target;
    substitute.locationId = substitute.getIntent().getStringExtra("outLocationId");
  }
}
