/*
 * Pairs two already-loaded results, the home template and the hot-word list, so both can be passed
 * on as one value.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.HotWordBean;
import com.jy.t11.core.bean.ObjBean;

public class HomeSubCollectBean {
    ////首页功能区数据：品质专区、内购、特购、今日特价、期购、黄金联盟
    public ObjBean<HomeWrapTempV3Bean> homeWrapTempV3Bean;
    ////热词搜索语
    public ArrBean<HotWordBean> hotWordBeanList;


    /**
     * Stores both arguments exactly as given, with no null check, so either field may be null.
     */
    public HomeSubCollectBean(ObjBean<HomeWrapTempV3Bean> homeWrapTempV3Bean, ArrBean<HotWordBean> hotWordBeanList) {
        this.homeWrapTempV3Bean = homeWrapTempV3Bean;
        this.hotWordBeanList = hotWordBeanList;
    }
}
