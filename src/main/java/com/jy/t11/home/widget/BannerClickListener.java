/*
 * Handles a tap on a home banner item. It casts the item to HomeBean and opens a page through
 * DynamicJump using the item's target type, target, location and store. It then sends a click
 * event carrying the item's id and description.
 */
package com.jy.t11.home.widget;

import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.home.bean.HomeBean;
import com.youth.banner.listener.OnBannerListener;

import java.util.HashMap;
import java.util.Map;

public class BannerClickListener implements OnBannerListener {

    /**
     * Must be set before the first click, because its context starts the jump.
     */
    public ImageVideoBannerView bannerView;

    @Override
    public void OnBannerClick(Object data, int position) {
        HomeBean channelBean = (HomeBean) data;

        // Target types 6 and 11 pass the plural target-ids value. Every other type passes the
        // single target id.
        if (channelBean.getTargetType() == 6 || channelBean.getTargetType() == 11) {
            // 跳转具体页面
            DynamicJump.jumpByCode(bannerView.getContext(), channelBean.getTargetType(),
                    channelBean.getTargetIds(), String.valueOf(
                            channelBean.getLocationId()), String.valueOf(channelBean.getStoreId()));

        } else {
            // 跳转具体页面
            DynamicJump.jumpByCode(bannerView.getContext(), channelBean.getTargetType(),
                    channelBean.getTargetId(), String.valueOf(
                            channelBean.getLocationId()), String.valueOf(channelBean.getStoreId()));
        }

        // The point is sent after the jump call, under the event name app_click_home_banner.
        Map<String, String> maps = new HashMap<>();
        maps.put("id", channelBean.getId());
        maps.put("value", channelBean.getDesc());
        PointManager.getInstance().sendClickEvent("app_click_home_banner", maps);
    }
}
