/*
 * Describes a selected store in one of two forms. A LocationListBean marks an in-shop choice. A
 * VirtualStoreBean marks an out-of-shop choice and also records whether the store's city contains
 * 北京.
 */
package com.jy.t11.core.event;

import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.VirtualStoreBean;

public class MallEvent extends BaseEvent {
    public LocationListBean mall;
    public VirtualStoreBean virtualStore;
    public boolean isInShop = false;
    public boolean isBeiJingArea;
    /**
     * Neither constructor sets this, so it stays false unless a caller assigns it.
     */
    public boolean isNotifyOrderConfirmSelfPage = false;

    public MallEvent(LocationListBean mall) {
        this.isInShop = true;
        this.mall = mall;
    }

    public MallEvent(VirtualStoreBean virtualStore) {
        this.isInShop = false;
        this.virtualStore = virtualStore;
        // Needs virtualStore and its shopCity to be non-null. The match is a substring check, so
        // any city string containing 北京 counts.
        if(virtualStore.shopCity.contains("北京")){
            isBeiJingArea = true;
        }else {
            isBeiJingArea = false;
        }
    }
}
