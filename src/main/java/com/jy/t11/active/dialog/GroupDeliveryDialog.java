/*
 * Bottom dialog for choosing a delivery date and then a time slot from a list of DeliveryDateBean,
 * where each date holds its own time list. setData, called after initViews, creates both adapters,
 * registers the dialog as their callback and shows the times for selectedDateIndex. Tapping a date
 * only moves selectedDateIndex and reloads the times. Tapping a time confirms that date, reports
 * the date and time to DeliveryListener and dismisses. The selection indexes survive later setData
 * calls until resetSelection clears them.
 */
package com.jy.t11.active.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.active.R;
import com.jy.t11.active.adapter.DateAdapter;
import com.jy.t11.active.adapter.TimeAdapter;
import com.jy.t11.active.bean.DeliveryDateBean;
import com.jy.t11.active.bean.DeliveryTimeBean;
import com.jy.t11.core.dailog.BaseBottomDialog;

import java.util.List;

/**
 * 拼团活动的配送时间选择
 */

public class GroupDeliveryDialog extends BaseBottomDialog implements View.OnClickListener,
    GroupDeliveryCallback {

  public RecyclerView dateList;
  public RecyclerView timeList;

  public List<DeliveryDateBean> deliveryDates = null;
  public DateAdapter dateAdapter = null;
  public TimeAdapter timeAdapter = null;
  /**
   * 配送日期选中下标
   */
  public int selectedDateIndex = 0;
  /**
   * 已确认的配送日期下标
   */
  public int confirmedDateIndex = 0;
  /**
   * 配送时间选中下标
   */
  public int selectedTimeIndex = -1;

  /**
   * 当前选中配送日期
   */
  public DeliveryDateBean selectedDate = null;
  /**
   * 当前选中的配送时间
   */
  public DeliveryTimeBean selectedTime = null;

  public TextView titleView;
  public DeliveryListener listener = null;

  /**
   * 拼团活动配送时间选择
   */
  public GroupDeliveryDialog(Context context) {
    super(context);
  }

  @Override
  public void onTimeSelected(int idx) {
    // The date being viewed becomes the confirmed date only here. Browsing other dates without
    // picking a time keeps the earlier confirmed choice.
    confirmedDateIndex = selectedDateIndex;
    selectedTimeIndex = idx;
    selectedTime = deliveryDates.get(selectedDateIndex).getDeliverTime().get(idx);
    if (listener != null) {
      // selectedDate is set by setData or onDateSelected, so setData must have run before any time
      // tap.
      listener.onDeliveryChosen(selectedDate.getDeliverDay(), selectedTime);
    }
    dismiss();
  }

  @Override
  public void onDateSelected(int idx) {
    selectedDateIndex = idx;
    selectedDate = deliveryDates.get(selectedDateIndex);
    refreshTimes();
  }

  @Override
  public void onClick(View view) {

  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_group_delivery;
  }

  @Override
  public void initViews() {
    dateList = contentView.findViewById(R.id.delivery_date);
    timeList = contentView.findViewById(R.id.delivery_time);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    dateList.setLayoutManager(layoutManager);
    layoutManager = new LinearLayoutManager(context);
    timeList.setLayoutManager(layoutManager);
    titleView = contentView.findViewById(R.id.delivery_title);
  }

  /**
   * The time highlight is shown only on the confirmed date. Example: with slot 2 confirmed on date
   * 0, viewing date 1 shows no highlight, and going back to date 0 highlights slot 2 again.
   */
  public final void refreshTimes() {
    List<DeliveryTimeBean> timeBeans = deliveryDates.get(selectedDateIndex).getDeliverTime();
    if (confirmedDateIndex == selectedDateIndex) {
      timeAdapter.setSelectedIndex(selectedTimeIndex);
    } else {
      timeAdapter.setSelectedIndex(-1);
    }
    // Items are set without notify, then a single full notify follows, so the new selected index
    // and the new list redraw together.
    timeAdapter.setItemsWithoutNotify(timeBeans);
    timeAdapter.notifyDataSetChanged();
  }

  /**
   * 重置选中状态
   */
  public void resetSelection() {
    selectedDateIndex = 0;
    confirmedDateIndex = 0;
    selectedTimeIndex = -1;
  }

  /**
   * 设置弹窗时间的信息
   */
  public void setData(List<DeliveryDateBean> dateList, boolean isPsType) {
    // The adapters are recreated on every call, so any state held by earlier adapters is dropped.
    dateAdapter = new DateAdapter(context, R.layout.dialog_date_item_layout);
    dateAdapter.setCallback(this);
    this.dateList.setAdapter(dateAdapter);
    timeAdapter = new TimeAdapter(context, R.layout.dialog_time_item_layout);
    timeAdapter.setCallback(this);
    timeList.setAdapter(timeAdapter);
    this.deliveryDates = dateList;
    dateAdapter.setItemsWithoutNotify(dateList);
    dateAdapter.setSelectedIndex(selectedDateIndex);
    // dateList must have more entries than selectedDateIndex; an empty list throws here.
    selectedDate = dateList.get(selectedDateIndex);
    refreshTimes();
    // isPsType chooses between the two title strings.
    titleView.setText(
        context.getString(isPsType ? R.string.delivery_time_dialog_ps_title
            : R.string.delivery_time_dialog_ts_title));

  }

  public void setDeliveryListener(DeliveryListener listener) {
    this.listener = listener;
  }

  /**
   * @desc 回调
   */
  public interface DeliveryListener {

    public void onDeliveryChosen(String date, DeliveryTimeBean time);
  }
}
