/*
 * Adds to the reply's status fields a list of shop type tabs and a list of stores.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class CityDistrictOfShopBean extends ApiBean {

    /**
     * The field defaults make a fresh ShopTypeTitleBean describe the "全部" tab, with count "0" and
     * labelType TEMP_ALL_LABEL_TYPE. So an instance built in code without JSON serves as the
     * all-types entry. The count is a String, not a number.
     */
    public static class ShopTypeTitleBean extends Bean {
        /**
         * 全部标签类型
         */
        public static final String TEMP_ALL_LABEL_TYPE = "type_all_label_type";

        @JSONField(name = "imgUrl")
        public String mImgUrl;

        @JSONField(name = "count")
        public String mCount = "0";

        @JSONField(name = "labelType")
        public String mLabelType = TEMP_ALL_LABEL_TYPE;

        @JSONField(name = "name")
        public String mTypeName = "全部";

        /**
         * 是否是选中
         */
        public boolean isCheckType = false;
    }

    /**
     * typeList : JSONArray<ShopTypeTitleBean>
     */
    @JSONField(name = "typeList")
    public ArrayList<ShopTypeTitleBean> mTypeList;

    @JSONField(name = "shopList")
    public ArrayList<StoreBean> mShopList;
}
