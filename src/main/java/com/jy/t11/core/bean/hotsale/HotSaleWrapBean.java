/*
 * Wraps one hot-sale page result: the category list, the current category, that category's
 * products and the top-area info. Each part is kept exactly as set, with no checks.
 */
package com.jy.t11.core.bean.hotsale;

import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.home.HotSaleProductBean;

import java.util.List;

public class HotSaleWrapBean extends Bean {
    //爆品分类list
    private List<HotSaleCateBean> bdList;
    //原有的分类属性
    private HotSaleCateBean category;
    //爆品商品分类的商品
    private List<HotSaleProductBean> skuList;
    /**
     * Header data for the page; null until set, like every other field here.
     */
    private TopInfoBean topInfo;

    public List<HotSaleCateBean> getBdList() {
        return bdList;
    }

    public HotSaleCateBean getCategory() {
        return category;
    }

    public List<HotSaleProductBean> getSkuList() {
        return skuList;
    }

    public TopInfoBean getTopInfo() {
        return topInfo;
    }

    /**
     * The parameter is named list, but the call still stores that reference in bdList without
     * copying.
     */
    public void setBdList(List<HotSaleCateBean> list) {
        this.bdList = list;
    }

    public void setCategory(HotSaleCateBean category) {
        this.category = category;
    }

    public void setSkuList(List<HotSaleProductBean> skuList) {
        this.skuList = skuList;
    }

    public void setTopInfo(TopInfoBean topInfo) {
        this.topInfo = topInfo;
    }
}
