/*
 * ARouter calls loadInto the first time a path in group pages is navigated.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.t11.jy_t11market.activity.T11MarketListPageActivity;

import java.util.Map;

/**
 * Stand-in for kapt's ARouter output: the route of the Kotlin T11MarketListPageActivity
 * (@Route(path = "/pages/t11martHome")), which javac's processors cannot see.
 */
public class ARouter$$Group$$pages implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/pages/t11martHome", RouteMeta.build(RouteType.ACTIVITY, T11MarketListPageActivity.class,
                "/pages/t11martHome", "pages", null, -1, Integer.MIN_VALUE));
    }
}
