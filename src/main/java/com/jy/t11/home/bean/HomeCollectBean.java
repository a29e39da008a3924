/*
 * Gathers several home page sections of different types into one object so they can be passed on
 * together. Its single constructor needs all nine parts and there is no no-argument form; every
 * field is public and can be changed afterwards.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.HomeDialogBean;
import com.jy.t11.core.bean.WeartherBean;

import java.util.List;

public class HomeCollectBean {
    public List<HomeBean> banners;
    public List<HomeBean> categorys;
    public List<HomeBean> actives;
    public List<FunctionBean> functions;
    public List<HomeBean> mHomeDayGrocery;
    public WeartherBean wearther;
    public List<HomeOrderListBean> orders;
    public List<HomeNoticeBean> notices;
    public HomeDialogBean dialog;

    /**
     * Stores each argument as given, with no copy or null check; four parameters share the type
     * List<HomeBean>, so swapping them still compiles.
     */
    public HomeCollectBean(List<HomeBean> banners, List<HomeBean> categorys, List<HomeBean> actives,List<FunctionBean> functions,
         List<HomeBean> mHomeDayGrocery,WeartherBean wearther, List<HomeOrderListBean> orders, List<HomeNoticeBean> notices,HomeDialogBean dialog) {
        this.banners = banners;
        this.categorys = categorys;
        this.actives = actives;
        this.functions = functions;
        this.mHomeDayGrocery = mHomeDayGrocery;
        this.wearther = wearther;
        this.orders = orders;
        this.notices = notices;
        this.dialog = dialog;

    }
}
