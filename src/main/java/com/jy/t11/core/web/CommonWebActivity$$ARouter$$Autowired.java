/*
 * Copies routing extras into a CommonWebActivity: the "curUrl" Intent extra becomes url and
 * "title" becomes title, and each stays null when the Intent lacks it. The SerializationService is
 * looked up first, before the target is cast.
 */
package com.jy.t11.core.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

//从Intent中取出路由传递的参数,注入CommonWebActivity
public class CommonWebActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CommonWebActivity substitute = (CommonWebActivity) target;
        substitute.url = substitute.getIntent().getStringExtra("curUrl");
        substitute.title = substitute.getIntent().getStringExtra("title");
    }
}
