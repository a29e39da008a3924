/*
 * Bottom sheet that shows the delivery calendar of a recurring order. bindCalendar first reshapes
 * the bean and marks a finished delivery. It then builds a summary line with the date range, the
 * number of deliveries and the cycle, and hands the day list to ReceivingCalendarAdapter.
 * bindCalendar does not call show, so callers must show the sheet themselves.
 */
package com.jy.t11.order.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.order.R;
import com.jy.t11.order.adapter.ReceivingCalendarAdapter;
import com.jy.t11.order.bean.ReceivingCalendarBean;

import java.util.ArrayList;
import java.util.List;

public class ReceivingCalendarDialog extends BaseBottomDialog {

    public TextView completeTv;
    public TextView timelyTv;
    public RecyclerView calendarRv;
    public ReceivingCalendarAdapter calendarAdapter;

    public ReceivingCalendarDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_receiving_calendar;
    }

    @Override
    public void initViews() {
        completeTv = findViewById(R.id.tv_complete);

        timelyTv = findViewById(R.id.tv_timely);

        calendarRv = findViewById(R.id.rv_calendar);

        calendarAdapter = new ReceivingCalendarAdapter(context,R.layout.item_cycle_rceiving);
        calendarRv.setAdapter(calendarAdapter);
        calendarRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,false));

    }


    public void bindCalendar(ReceivingCalendarBean receivingCalendarBean) {
        if(receivingCalendarBean != null){
            //deliveryMode = 1  特殊处理
            if(receivingCalendarBean.deliveryMode == 1){
                // In mode 1 the flat items list becomes a single DayItems entry that replaces
                // dayItems, so the steps below treat it as one day.
                List<ReceivingCalendarBean.DayItems> lastDayItems = new ArrayList<>();
                ReceivingCalendarBean.DayItems dayItem  = new ReceivingCalendarBean.DayItems();
                dayItem.setItems(receivingCalendarBean.items);
                lastDayItems.add(dayItem);
                receivingCalendarBean.setDayItems(lastDayItems);
            }

            // 送货完成
            if(receivingCalendarBean.isFinishDelivery) {
                // The complete label is only ever made visible here and is never hidden again.
                completeTv.setVisibility(View.VISIBLE);
            }

            //日历
            if(CollectionUtils.isNotEmpty(receivingCalendarBean.dayItems)) {

                // Passes the mode, the cycle and the day count to the adapter before its items are
                // set.
                calendarAdapter.setDisplayOptions(receivingCalendarBean.deliveryMode,receivingCalendarBean.deliveryCycle,receivingCalendarBean.dayItems.size());

                List<ReceivingCalendarBean.DayItems> items = receivingCalendarBean.dayItems;
                List<ReceivingCalendarBean.ReceivingTimesItem> firstItem = items.get(0).items;
                // The range starts at the first time of the first day, written year.month.day.
                String datePeriod = firstItem.get(0).year + "." + firstItem.get(0).month + "." + firstItem.get(0).day;
                //一天
                if(items.size() == 1) {
                    //一天时间段
                    if (firstItem.size() > 1) {
                        String endDate = "";
                        // The end year is written only when it differs from the start year. Y.M.D
                        // with an end in the same year gives Y.M.D-M2.D2, and an end in another
                        // year gives Y.M.D-Y2.M2.D2.
                        if (!firstItem.get(0).year.equals(firstItem.get(firstItem.size() - 1).year)) {
                            endDate = endDate + firstItem.get(firstItem.size() - 1).year + ".";
                        }
                        endDate = endDate + firstItem.get(firstItem.size() - 1).month  + "." + firstItem.get(firstItem.size() - 1).day;
                        datePeriod = datePeriod + "-" + endDate;
                    }
                }else {
                    // With several days, the end comes from the last time of the last day. A
                    // single day with one time shows just its start date.
                    List<ReceivingCalendarBean.ReceivingTimesItem> lastItem = items.get(items.size() - 1).items;
                    String endDate = "";
                    if (!firstItem.get(0).year.equals(lastItem.get(lastItem.size() - 1).year)) {
                        endDate = endDate + lastItem.get(lastItem.size() - 1).year + ".";
                    }
                    endDate = endDate + lastItem.get(lastItem.size() - 1).month + "." + lastItem.get(lastItem.size() - 1).day;
                    datePeriod = datePeriod + "-" + endDate;
                }
                String timesDesc = "";
                //deliveryMode = 1 特殊处理
                if(receivingCalendarBean.deliveryMode == 1){
                    //特殊处理周日
                    if(!TextUtils.isEmpty(receivingCalendarBean.deliveryCycleDesc)){
                        // The weekday text 七 is shown as 日, per the Sunday handling above. An
                        // empty description leaves the weekday slot blank.
                        timesDesc = receivingCalendarBean.deliveryCycleDesc.equals("七") ? "日" : receivingCalendarBean.deliveryCycleDesc;
                    }
                    timesDesc = String.format("(%s 共%d次 每周%s配送)",datePeriod, receivingCalendarBean.deliveryTimes,timesDesc);
                    timelyTv.setText(timesDesc);
                }else {
                    // Other modes show the cycle as a Chinese numeral from DateUtils. The
                    // per-delivery amount is the amount and the sale unit joined with no space.
                    timesDesc = String.format("(%s 共%d次 %s日一送 每次%s)",datePeriod, receivingCalendarBean.deliveryTimes, DateUtils.toChineseNumeral(receivingCalendarBean.deliveryCycle),receivingCalendarBean.deliveryAmountUnit+receivingCalendarBean.saleUnit);
                    timelyTv.setText(timesDesc);
                }
                // An empty dayItems list skips both the summary and the list, leaving them as they
                // were.
                calendarAdapter.setItems(receivingCalendarBean.dayItems);
            }

        }

    }
}
