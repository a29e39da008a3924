/*
 * ARouter reads this at init to learn which class loads group pages.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Stand-in for what ARouter's processor makes under kapt for the Kotlin sources (module "market"):
 * javac's processors do not see Kotlin classes, so their one @Route group is listed here.
 */
public class ARouter$$Root$$market implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("pages", ARouter$$Group$$pages.class);
    }
}
