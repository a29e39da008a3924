/*
 * Fills the target activity's autowired fields from its launching intent when ARouter injects it,
 * after first fetching the SerializationService. The extras "from", "currentPos" and "pageNo" feed
 * the int fields, and four string extras feed the string fields.
 */
package com.jy.t11.video;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoDetailViewPagerActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoDetailViewPagerActivity substitute = (VideoDetailViewPagerActivity)target;
    // The field itself is passed as the default, so a missing extra leaves it unchanged; the
    // string extras below take no default and become null instead.
    substitute.fromSource = substitute.getIntent().getIntExtra("from", substitute.fromSource);
    substitute.currentPosition = substitute.getIntent().getIntExtra("currentPos", substitute.currentPosition);
    substitute.pageNo = substitute.getIntent().getIntExtra("pageNo", substitute.pageNo);
    substitute.videoSkuId = substitute.getIntent().getStringExtra("videoSkuId");
    substitute.channelId = substitute.getIntent().getStringExtra("channelId");
    substitute.outStoreId = substitute.getIntent().getStringExtra("outStoreId");
    substitute.outLocationId = substitute.getIntent().getStringExtra("outLocationId");
  }
}
