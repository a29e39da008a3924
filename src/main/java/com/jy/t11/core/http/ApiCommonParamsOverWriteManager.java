/*
 * Keeps one shared set of request parameter overrides: a store id, a location id with its matching
 * location record, and a start page. setLocationId looks up the record in StoreOptionManager's
 * list, and getUniqueStoreId falls back to StoreOptionManager's selected location when no override
 * is set.
 */
package com.jy.t11.core.http;

import android.text.TextUtils;

import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.manager.StoreOptionManager;

import java.util.List;

public class ApiCommonParamsOverWriteManager {

    /**
     * 门店Id
     */
    private String storeId;

    /**
     * 商圈id
     */
    private String locationId;

    /**
     * 与商圈id匹配的商圈
     */
    private LocationListBean mall;

    /**
     * 只在首次设置时生效
     */
    private int startPage;

    private static ApiCommonParamsOverWriteManager mInstance;

    /**
     * Creates the single instance on the first call, so every caller reads and writes the same
     * override fields.
     */
    public static ApiCommonParamsOverWriteManager newInstance() {
        if (mInstance == null) {
            synchronized (ApiCommonParamsOverWriteManager.class) {
                if (mInstance == null) {
                    mInstance = new ApiCommonParamsOverWriteManager();
                }
            }
        }
        return mInstance;
    }

    public String getLocationId() {
        return locationId;
    }

    public LocationListBean getMall() {
        return mall;
    }

    public int getStartPage() {
        return startPage;
    }

    public String getStoreId() {
        return storeId;
    }

    /**
     * Returns the override when it is non-empty; otherwise returns StoreOptionManager's selected
     * location id.
     */
    public String getUniqueStoreId() {
        if (TextUtils.isEmpty(locationId)) {
            return StoreOptionManager.getInstance().getSelectedLocationId();
        } else {
            return locationId;
        }
    }

    /**
     * The id is stored even when no location matches. The loop compares it as text with each
     * bean's id and keeps the first match, so mall keeps its old value if nothing matches.
     */
    public void setLocationId(String locationId) {
        this.locationId = locationId;
        List<LocationListBean> listBeans = StoreOptionManager.getInstance().getLocations();
        for (LocationListBean bean : listBeans) {
            if (TextUtils.equals(locationId, String.valueOf(bean.getLocationId()))) {
                mall = bean;
                break;
            }
        }
    }

    /**
     * Only the first positive value sticks. Starting from 0, setStartPage(3) stores 3 and a later
     * setStartPage(5) is ignored, while storing 0 or a negative value leaves the field open to
     * later calls.
     */
    public void setStartPage(int startPage) {
        if (this.startPage > 0) return;
        this.startPage = startPage;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
