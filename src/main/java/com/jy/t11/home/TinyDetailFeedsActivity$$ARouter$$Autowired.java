/*
 * Copies the launching Intent's extras into TinyDetailFeedsActivity's skuId, position, storeId and
 * locationId fields through ARouter's ISyringe hook. inject receives the activity itself as its
 * argument, and it must run before those fields are read.
 */
package com.jy.t11.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TinyDetailFeedsActivity$$ARouter$$Autowired implements ISyringe {

    public SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        TinyDetailFeedsActivity tinyDetailFeedsActivity = (TinyDetailFeedsActivity) obj;
        tinyDetailFeedsActivity.skuId = tinyDetailFeedsActivity.getIntent().getStringExtra("skuId");
        // A missing position extra keeps the field's current value, which is 0 unless set earlier.
        // Missing string extras leave their fields null.
        tinyDetailFeedsActivity.position = tinyDetailFeedsActivity.getIntent().getIntExtra("position", tinyDetailFeedsActivity.position);
        tinyDetailFeedsActivity.storeId = tinyDetailFeedsActivity.getIntent().getStringExtra("storeId");
        tinyDetailFeedsActivity.locationId = tinyDetailFeedsActivity.getIntent().getStringExtra("locationId");
    }
}
