/*
 * Fills the activity's store field from the launching intent. It looks up the router's
 * SerializationService, reads the "storeInfo" string extra and parses it into a StoreBean. When no
 * serialization service is registered, store stays unset and an error is logged instead.
 */
package com.jy.t11.home;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.bean.StoreBean;

public class StoreDetailActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        StoreDetailActivity substitute = (StoreDetailActivity)target;
        if (null != serializationService) {
            // The anonymous TypeWrapper subclass captures StoreBean as the generic target type for
            // the parser.
            substitute.store = serializationService.parseObject(substitute.getIntent().getStringExtra("storeInfo"), new TypeWrapper<StoreBean>(){}.getType());
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'storeInfo' in class 'StoreDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
    }
}
