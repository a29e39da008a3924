/*
 * Opens the product-info route for the SKU id carried in the incoming intent, and runs on the
 * IntentService worker thread.
 */
package com.jy.t11.core.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.util.StringUtils;

public class GetStoreService extends IntentService {

    public GetStoreService() {
        super("GET-STORE-SERVICE");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            final String locationId = intent.getStringExtra("locationId");
            String skuIdStr = intent.getStringExtra("skuId");
            // A missing or empty skuId becomes 0, while a non-numeric string makes Long.parseLong
            // throw NumberFormatException.
            long skuId = StringUtils.isEmpty(skuIdStr) ? 0 : Long.parseLong(skuIdStr);
            Postcard postcard = ARouter.getInstance().build("/home/productInfo");
            // Passes a fixed "from" value of 272 alongside the parsed SKU id.
            postcard.withInt("from", 272);
            postcard.withLong("skuId", skuId);
            postcard.navigation();
        }
    }
}
