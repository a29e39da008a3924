package com.jy.t11.home.listener;

import com.jy.t11.home.bean.SecondCategoryBean;
import com.jy.t11.home.bean.ThirdCategoryBean;
import com.jy.t11.home.bean.TopCategoryBean;

/**
 * 功能描述:三级类目callback
 */
public interface CategoryCallback {

    /**
     * 功能描述:一级类目点击回调
     */
    void onTopSelected(TopCategoryBean topCategory);

    /**
     * 功能描述:二级类目点击回调
     */
    void onSubSelected(SecondCategoryBean subCategory, int layoutPosition);

    /**
     * 功能描述:三级类目点击回调
     */
    void onThirdSelected(ThirdCategoryBean thirdCategory, int layoutPosition);
}
