/*
 * Binds each ActiveBean to a list row showing its main title and image, and turns a tap on the row
 * into a jump through DynamicJump followed by a click-tracking event; the adapter keeps no state
 * of its own beyond what CommonAdapter holds.
 */
package com.jy.t11.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.my.R;
import com.jy.t11.my.bean.ActiveBean;

import java.util.HashMap;
import java.util.Map;

public class ActiveAdapter extends CommonAdapter<ActiveBean> {

    public ActiveAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, ActiveBean data, int position) {
        //活动标题
        holder.setText(R.id.active_name_tv, data.getMainTitle());
        //活动图片
        GlideUtils.loadImage(data.getImgUrl(), holder.getView(R.id.active_iv));
        //点击
        holder.setOnClickListener(R.id.active_cl, v -> {
            onItemClick(data, v);
        });
    }

    /**
     * Picks the plural target field when it has text, else the single one: with targetIds "" and
     * targetId "5", "5" is passed. The jump runs before tracking, and the event's adid carries the
     * target type, not the target id.
     */
    private void onItemClick(ActiveBean data, View v) {
        String targetId = !TextUtils.isEmpty(data.getTargetIds()) ? data.getTargetIds() : data.getTargetId();

        DynamicJump.jumpByCode(context, data.getTargetType(),targetId,data.getLocationId(),data.getStoreId());

        //点击运营模块埋点
        Map<String, String> params = new HashMap<>();
        params.put("adid", String.valueOf(data.getTargetType()));
        params.put("value", data.getName());
        PointManager.getInstance().sendClickEvent("app_click_my_operation", params);
    }

}
