/*
 * Binds one receiving-time slot per grid cell: a month.day date, a time range, and a status line
 * that ends with the delivery ordinal. A deliveryState of 1 gets the blue background with dark
 * date text, and any other value gets the gray background with white date and hour text.
 */
package com.jy.t11.order.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.order.R;
import com.jy.t11.order.bean.ReceivingCalendarBean;

/**
 * 收货日历class
 */
public class CalendarItemAdapter extends CommonAdapter<ReceivingCalendarBean.ReceivingTimesItem> {

    public CalendarItemAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, ReceivingCalendarBean.ReceivingTimesItem data, int position) {
        TextView tvDate = holder.getView(R.id.tv_date);
        TextView tvHour = holder.getView(R.id.tv_hour);
        TextView tvComplete = holder.getView(R.id.tv_complete);
        LinearLayout llTop = holder.getView(R.id.ll_top);
        // Only the value 1 selects the blue style, and every other state, including 0 or a
        // negative value, falls to gray.
        if (data.deliveryState==1){
            llTop.setBackgroundResource(R.drawable.dialog_receiving_calendar_time_blue_bg);
            tvDate.setTextColor(context.getResources().getColor(R.color.color_222222));
            tvHour.setTextColor(context.getResources().getColor(R.color.color_aaaaaa));
            tvComplete.setTextColor(context.getResources().getColor(R.color.color_2d83ea));
        }else {
            llTop.setBackgroundResource(R.drawable.dialog_receiving_calendar_time_gray_bg);
            tvDate.setTextColor(context.getResources().getColor(R.color.white));
            tvHour.setTextColor(context.getResources().getColor(R.color.white));
            tvComplete.setTextColor(context.getResources().getColor(R.color.color_222222));
        }

        // The numbers are joined as they are, with no zero padding, so month 3 and day 5 give
        // "3.5".
        tvDate.setText(data.month + "." + data.day);
        tvHour.setText(data.timeArea);
        // A description D with currentDeliveryTimes 2 renders as "D(第2次)", so the ordinal always
        // follows the description in brackets.
        tvComplete.setText(data.deliveryStateDesc + "(第" + data.currentDeliveryTimes + "次)");
    }
}
