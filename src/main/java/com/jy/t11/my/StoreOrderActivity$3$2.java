package com.jy.t11.my;

import android.view.View;

import com.jy.t11.my.bean.MerchantBean;
import com.jy.uniapp.util.UniAppUtil;

/**
 * Handles a click on a store row's content.
 */
public class StoreOrderActivity$3$2 implements View.OnClickListener {
    public final MerchantBean bean;
    public final StoreOrderActivity$3 outerAdapter;
    public StoreOrderActivity$3$2(StoreOrderActivity$3 outerAdapter,MerchantBean bean) {
        super();
        this.outerAdapter = outerAdapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The detail route comes from a string resource, with the store's locationId substituted
        // into it.
        UniAppUtil.getInstance().openUniMP2(StoreOrderActivity$3.getDetailContext(outerAdapter), "__UNI__PLACEHOLDER", outerAdapter.activity.getString(R.string.text_t11_market_store_single_detail_page_route, bean.locationId));
    }
}
