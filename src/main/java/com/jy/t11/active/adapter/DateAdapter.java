/*
 * Renders the delivery-day choices from DeliveryDateBean items and tracks one selected row.
 * bindData labels each day and picks its background by its distance to selectedIndex. A row click
 * moves the selection, redraws all rows and then passes the new index to the
 * GroupDeliveryCallback, if one is set. setSelectedIndex moves the selection from outside without
 * calling the callback.
 */
package com.jy.t11.active.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jy.t11.active.bean.DeliveryDateBean;
import com.jy.t11.active.dialog.GroupDeliveryCallback;
import com.jy.t11.cart.R;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.util.DateUtils;

public class DateAdapter extends CommonAdapter<DeliveryDateBean> {
    public int selectedIndex = 0;
    public GroupDeliveryCallback callback;

    public DateAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder viewHolder, DeliveryDateBean bean, int position) {
        String date = bean.getDeliverDay();
        // The days equal to DateUtils.today() and DateUtils.tomorrowDate() get fixed labels. Only
        // tomorrow also shows formatDesc's bracketed text, and every other day shows formatDay's
        // text.
        if (TextUtils.equals(DateUtils.today(), date)) {
            viewHolder.setText(R.id.date_item, "今日");
            viewHolder.setVisible(R.id.date_desc, false);
        } else if (TextUtils.equals(DateUtils.tomorrowDate(), date)) {
            viewHolder.setText(R.id.date_item, "明日");
            viewHolder.setText(R.id.date_desc, formatDesc(date));
            viewHolder.setVisible(R.id.date_desc, true);
        } else {
            viewHolder.setText(R.id.date_item, formatDay(date));
            viewHolder.setVisible(R.id.date_desc, false);
        }
        // The selection's neighbours get their own backgrounds. With selectedIndex 2, row 2 is
        // white, row 1 gets date_item_r_b_conner, row 3 gets date_item_r_t_conner, and the rest
        // are gray.
        if (position == selectedIndex) {
            viewHolder.setBackgroundRes(R.id.date_ll, R.drawable.date_item_white_bg);
        } else if ((position + 1) == selectedIndex) {
            viewHolder.setBackgroundRes(R.id.date_ll, R.drawable.date_item_r_b_conner);
        } else if ((position - 1) == selectedIndex) {
            viewHolder.setBackgroundRes(R.id.date_ll, R.drawable.date_item_r_t_conner);
        } else {
            viewHolder.setBackgroundRes(R.id.date_ll, R.drawable.date_item_gray_bg);
        }
        viewHolder.setOnClickListener(R.id.date_ll, v -> onItemSelected(position, v));
    }

    /**
     * Keeps everything after the first '-' inside full-width brackets, so "a-b-c" becomes "（b-c）".
     * With no '-', indexOf gives -1, so the whole string is kept.
     */
    public final String formatDesc(String date) {
        return "（" + date.substring(date.indexOf("-") + 1) + "）";
    }

    public final String formatDay(String date) {
        if (TextUtils.equals(DateUtils.tomorrowDate(), date)) {
            return "明日";
        }
        return date.substring(date.indexOf("-") + 1);
    }

    /**
     * Clicking the row that is already selected does nothing, so the callback fires only on a real
     * change, after the redraw.
     */
    private void onItemSelected(int position, View v) {
        if (selectedIndex != position) {
            selectedIndex = position;
            notifyDataSetChanged();
            if (callback != null) {
                callback.onDateSelected(selectedIndex);
            }
        }
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public void setCallback(GroupDeliveryCallback callback) {
        this.callback = callback;
    }
}
