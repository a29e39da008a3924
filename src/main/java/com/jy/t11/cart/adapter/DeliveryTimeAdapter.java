/*
 * Drives the time-slot list for the chosen day: each row shows the slot, its remark and its fee,
 * and only enabled slots can be ticked. A tick is stored per tab in selections as the slot's day
 * and time area joined by "&&", and bindData compares against that value to mark the checked row.
 * Taps apply the same cross-tab rule as the day list and report the position through
 * DeliveryCallback.onItemSelected.
 */
package com.jy.t11.cart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.jy.t11.cart.R;
import com.jy.t11.cart.bean.DeliveryTimeRpcDto;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.log.PointManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 配送时间列表adapter
 */
public class DeliveryTimeAdapter extends CommonAdapter<DeliveryTimeRpcDto> {
    public String tabKey = null; // 选中的tabKey
    public int selectedPosition = -1;// 选中的child view
    public Map<String, String> selections = new HashMap<>();// 已选中
    public DeliveryCallback callback;

    public DeliveryTimeAdapter(Context ct, int layoutId) {
        super(ct, layoutId);
    }

    /**
     * 设置选中回调
     */
    public void setCallback(DeliveryCallback callback) {
        this.callback = callback;
    }

    /**
     * 添加tabKey
     *
     * @param key key
     */
    public void setTabKey(String key) {
        // Set this before binding or tapping. A null key is used as is, since HashMap accepts a
        // null key.
        this.tabKey = key;
    }

    /**
     * 刷新回调
     */
    @Override
    public void bindData(ViewHolder holder, final DeliveryTimeRpcDto timeItem, final int position) {
        /* 设置配送时间 */
        holder.setText(R.id.time_duration, timeItem.getTimeArea());
        /* 设置备注信息 */
        holder.setText(R.id.time_remark, timeItem.getRemark());
        /* 控制元素的字体颜色 */
        // 配送时间颜色
        if (timeItem.getDeliveryEnable()) {
            // Disabled slots use the pale colour and hide both fee and tick, and taps on them are
            // ignored below.
            holder.setTextColor(R.id.time_duration, Color.parseColor("#222222"));
            holder.setVisible(R.id.time_fee, true);
            holder.setTextColor(R.id.time_fee, Color.parseColor("#222222"));
            holder.setTextColor(R.id.time_remark, Color.parseColor("#222222"));
        } else {
            holder.setTextColor(R.id.time_duration, Color.parseColor("#E0E0E0"));
            holder.setVisible(R.id.time_fee, false);
            holder.setTextColor(R.id.time_remark, Color.parseColor("#E0E0E0"));
        }

        // 设置选中和未选中状态， 设置item是否可编辑
        holder.setVisible(R.id.time_pick, timeItem.getDeliveryEnable());
        String timeItemSeleted = getSelection();
        // Rows are matched by value: day D with area 10:00-12:00 is checked only while the tab's
        // entry is "D&&10:00-12:00". A match therefore survives a list reload with new objects.
        if (timeItemSeleted != null && TextUtils.equals(timeItemSeleted, timeItem.getDeliverDay() + "&&"
                + timeItem.getTimeArea())) {
            holder.setImageResource(R.id.time_pick, R.drawable.ic_checked);
        } else {
            holder.setImageResource(R.id.time_pick, R.drawable.ic_unchecked);
        }

        // 设置事件
        holder.setOnClickListener(R.id.time_con, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click point is sent for every tap, including taps on disabled slots.
                PointManager.getInstance().sendClick("app_click_settlement_page_deliverytime");
                if (timeItem.getDeliveryEnable()) {
                    selectedPosition = position;
                    // Picking in the merge-pack tab clears all tabs; picking in any other tab
                    // drops only the merge-pack entry.
                    if (!TextUtils.equals(tabKey, "merge_tab_pack")) {
                        /*
                            不是合并打包面板
                            清空合并打包面板选中的数据
                         */
                        selections.remove("merge_tab_pack");
                    } else {
                        /*
                            若当前是合并打包面板
                            清空所有面板选中数据
                         */
                        selections.clear();
                    }
                    selections.put(tabKey, timeItem.getDeliverDay() + "&&" + timeItem.getTimeArea());
                    // Redraws all rows so the previously ticked row loses its check before the
                    // callback runs.
                    DeliveryTimeAdapter.this.notifyDataSetChanged();
                    if (callback != null) {
                        callback.onItemSelected(selectedPosition);
                    }
                }
            }
        });
    }

    /**
     * 获取当前选中
     */
    public final String getSelection() {
        // Never returns null: a missing or empty entry becomes "".
        String seleted = selections.get(tabKey);
        if (seleted == null || seleted.isEmpty()) {
            seleted = "";
        }
        return seleted;
    }

    /**
     * 页面重置
     */
    public void reset() {
        // Clears the picks for every tab without refreshing the list.
        selections.clear();
        selectedPosition = -1;
    }

}
