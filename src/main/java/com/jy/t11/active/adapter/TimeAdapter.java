/*
 * Shows delivery time slots from DeliveryTimeBean items and tracks a single selected slot by
 * position. Tapping an enabled slot stores its position, rebinds the whole list so only that row
 * shows the checked icon, and reports the position to the GroupDeliveryCallback.
 */
package com.jy.t11.active.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.jy.t11.active.bean.DeliveryTimeBean;
import com.jy.t11.active.dialog.GroupDeliveryCallback;
import com.jy.t11.cart.R;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;

public class TimeAdapter extends CommonAdapter<DeliveryTimeBean> {
    public GroupDeliveryCallback callback;
    /**
     * -1 matches no position, so no row starts out checked.
     */
    public int selectedIndex = -1; // 当前默认选中下标

    public TimeAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    private void onItemClick(DeliveryTimeBean deliveryTime, int position, View view) {
        // 检查配送是否可用
        if (deliveryTime.isDeliveryEnable()) {
            // This is reached only for enabled slots. Taps on disabled slots change neither the
            // selection nor the callback.
            selectedIndex = position;
            notifyDataSetChanged(); // 刷新列表以更新选中状态

            if (callback != null) {
                // The receiver gets the position, not the bean.
                callback.onTimeSelected(selectedIndex);
            }
        }
    }

    @Override
    public void bindData(ViewHolder holder, DeliveryTimeBean data, int position) {
        // 设置配送时间段
        holder.setText(R.id.time_duration, data.getTimeArea());

        // 检查配送是否可用
        if (data.isDeliveryEnable()) {
            holder.setTextColor(R.id.time_duration, Color.parseColor("#210201")); // 设置文本颜色
            holder.setVisible(R.id.time_fee, true); // 显示费用
            holder.setTextColor(R.id.time_fee, Color.parseColor("#210201")); // 设置文本颜色
            holder.setTextColor(R.id.time_remark, Color.parseColor("#210201")); // 设置文本颜色
        } else {
            // 配送不可用，设置不同的样式
            holder.setTextColor(R.id.time_duration, Color.parseColor("#BAB2B2")); // 设置文本颜色
            holder.setVisible(R.id.time_fee, false); // 隐藏费用
            holder.setTextColor(R.id.time_remark, Color.parseColor("#BAB2B2")); // 设置文本颜色
        }

        // 显示或隐藏选择图标
        holder.setVisible(R.id.time_pick, data.isDeliveryEnable());

        // 根据选中状态设置图标（无论是否可用都要处理选中状态）
        if (selectedIndex == position) {
            // A disabled row can still match selectedIndex when the index is set through
            // setSelectedIndex. Its icon is set here, but time_pick stays hidden.
            holder.setImageResource(R.id.time_pick, R.drawable.cart_icon_checked); // 设置选中图标
        } else {
            holder.setImageResource(R.id.time_pick, R.drawable.cart_icon_unchecked); // 设置未选中图标
        }

        // 设置点击事件
        holder.setOnClickListener(R.id.time_con, v -> onItemClick(data, position, v));
    }

    public void setCallback(GroupDeliveryCallback callback) {
        this.callback = callback;
    }

    /**
     * Only stores the index. Rows already bound keep their icon until the list is rebound, e.g. by
     * notifyDataSetChanged.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }
}
