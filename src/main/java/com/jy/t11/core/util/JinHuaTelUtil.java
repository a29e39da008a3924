/*
 * Resolves a customer-service phone number from the first shop of the currently selected location.
 * A fixed number is used when there is no selection, no shop, or an empty shop number.
 */
package com.jy.t11.core.util;

import android.text.TextUtils;

import com.jy.t11.core.manager.StoreOptionManager;

public class JinHuaTelUtil {
    public static String getServiceTel() {
        String shopServiceTel = null;
        if (StoreOptionManager.getInstance().getSelectedLocation() != null
                && CollectionUtils.isNotEmpty(StoreOptionManager.getInstance().getSelectedLocation().getShops())) {
            shopServiceTel = StoreOptionManager.getInstance().getSelectedLocation().getShops().get(0).getShopTel();
        }
        if (TextUtils.isEmpty(shopServiceTel)) return "4001234567";
        return shopServiceTel;
    }

    public static String getTelOrDefault(String tel) {
        // A non-empty caller value is returned as-is; null or empty falls back to getServiceTel.
        if (!TextUtils.isEmpty(tel)) return tel;
        return getServiceTel();
    }
}
