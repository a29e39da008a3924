/*
 * Shows category tags as a single-choice list whose selected index is kept in selectedPosition
 * rather than in the beans. Binding colors the selected name red and the others dark, and hides
 * the divider on the last row. A tap on a different row moves the selection, rebinds all rows,
 * passes the new index to the callback and logs a click event with the category id. setData and
 * updateSelection set the selection from outside.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.bean.home.TimelyArrivalCategoryBean;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.home.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimelyProductTagAdapter extends CommonAdapter<TimelyArrivalCategoryBean> {
    /**
     * Index of the highlighted row. It starts at 0 and is not checked against the size of items.
     */
    public int selectedPosition = 0;
    public ItemCallback<Integer> callback;

    public TimelyProductTagAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, final TimelyArrivalCategoryBean bean, final int position) {

        holder.setText(R.id.name, bean.getName());

        //选中项颜色不同
        if (selectedPosition == position) {
            holder.setTextColor(R.id.name, Color.parseColor("#ffcc2225"));
        } else {
            holder.setTextColor(R.id.name, Color.parseColor("#ff222222"));
        }

        //最后一个没有分隔线
        if (position == items.size() - 1) {
            holder.setVisible(R.id.vw_divider, false);
        } else {
            holder.setVisible(R.id.vw_divider, true);
        }
        holder.setOnClickListener(R.id.item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //同一个不处理
                if(position==selectedPosition){
                    return;
                }
                // The callback receives the new index after the list is redrawn, and the click
                // event is sent even when no callback is set.
                selectedPosition = position;
                notifyDataSetChanged();
                if (callback != null) {
                    callback.callback(selectedPosition);
                }
                Map<String, String> map = new HashMap<>();
                map.put("id", "" + bean.getCategoryId());
                PointManager.getInstance().sendClickEvent("app_click_instant_delivery_sort", map);
            }
        });
    }


    /**
     * Replaces the list and the selection in one refresh, so the first bind already highlights
     * currPosition.
     */
    public void setData(List<TimelyArrivalCategoryBean> categoryList, int currPosition) {
        this.items = categoryList;
        this.selectedPosition = currPosition;
        notifyDataSetChanged();
    }

    /**
     * Moves the highlight without firing the callback or a click event, for selection changes that
     * do not come from a tap.
     */
    public void updateSelection(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setCallback(ItemCallback<Integer> callback) {
        this.callback = callback;
    }
}
