/*
 * Holds the drawable resource ids for the unselected bottom-tab icons and for the selector that
 * colors tab labels in their selected and unselected states.
 */
package com.jy.t11.home.constant;

import com.jy.t11.home.R;

public class HomeConstant {
    //未选中状态   默认首页
    public static final int homeTabIcon = R.drawable.ic_home_bottom_nor;//首页
    public static final int cateTabIcon = R.drawable.ic_cate_bottom_nor;//分类
    public static final int cartTabIcon = R.drawable.ic_cart_bottom_nor;//购物车
    public static final int myTabIcon = R.drawable.ic_my_bottom_nor;//我的
    public static final int tabTextColorBg = R.drawable.selector_home_bottom_text_color_bg;// 首页选中和未选中字体颜色
}
