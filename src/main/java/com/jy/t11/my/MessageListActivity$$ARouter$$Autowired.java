/*
 * Copies the int extra "messageType" from the launching intent into
 * MessageListActivity.messageType, keeping the field's current value when the extra is absent, and
 * fetches ARouter's SerializationService.
 */
package com.jy.t11.my;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MessageListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MessageListActivity substitute = (MessageListActivity)target;
    substitute.messageType = substitute.getIntent().getIntExtra("messageType", substitute.messageType);
  }
}
