/*
 * Copies the launching intent's "from" int extra into the activity's field, keeping the field's
 * current value when the extra is absent, after looking up a serialization service.
 */
package com.jy.t11.takeself;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TakeSelfShopActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object object) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        TakeSelfShopActivity target = (TakeSelfShopActivity) object;
        target.from = target.getIntent().getIntExtra("from", target.from);
    }
}
