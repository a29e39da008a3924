/*
 * Returns the id of the first shop, in list order, whose shop type is 1. A null location list, an
 * empty shop list or a list with no type-1 shop yields an empty string.
 */
package com.jy.t11.takeself.util;

import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.util.CollectionUtils;

/**
 * 自提商店工具类
 */
public class SelfStoreUtil {

    public static String getSelfStoreId(LocationListBean list){

        if(list==null)
            return "";

        if(CollectionUtils.isEmpty(list.getShops()))
            return "";

        for (StoreBean storeBean : list.getShops()) {
            if(storeBean.getShopType()==1){
                //自提商店
                return storeBean.getId();
            }
        }

        return "";
    }
}
