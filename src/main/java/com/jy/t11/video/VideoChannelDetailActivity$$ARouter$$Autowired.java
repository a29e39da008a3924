/*
 * Fills VideoChannelDetailActivity.channelId from the "channelId" string intent extra when inject
 * runs, after looking up a SerializationService through ARouter.
 */
package com.jy.t11.video;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoChannelDetailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);

    VideoChannelDetailActivity substitute = (VideoChannelDetailActivity)target;
    // Stays null when the intent carries no such extra.
    substitute.channelId = substitute.getIntent().getStringExtra("channelId");
  }
}
