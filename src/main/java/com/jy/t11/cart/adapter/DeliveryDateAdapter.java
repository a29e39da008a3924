/*
 * Drives the day column of a delivery-time picker. restoreSelection loads one tab's days and
 * restores the earlier choice, and it must run before any binding because bindData reads cartBean.
 * The chosen day is tracked two ways: selections maps a tab key to a day string, which sets text
 * colour and the flag, while selectedPosition sets the background of the chosen row and its two
 * neighbours. Taps go through onDateSelected, which updates both, refreshes the list and reports
 * through DeliveryCallback. For cycle-buy carts the restored day comes from the order's SKU rather
 * than from a picked time slot.
 */
package com.jy.t11.cart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jy.t11.cart.R;
import com.jy.t11.cart.bean.DeliveryDayRpcDto;
import com.jy.t11.cart.bean.DeliveryTimeRpcDto;
import com.jy.t11.cart.util.CartUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.enums.SettlementType;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日期 adapter
 */
public class DeliveryDateAdapter extends CommonAdapter<DeliveryDayRpcDto> {

    /**
     * 选中的child view
     */
    public int selectedPosition = 0;
    /**
     * 已选中
     */
    public Map<String, String> selections = new HashMap<>();
    /**
     * tabKey
     */
    public String tabKey; // 选中的tabKey

    /**
     * 当前选中的day
     */
    public String selectedDay;
    /**
     * 购物车信息
     */
    public CartBean cartBean;

    /**
     * 通知选中日期的回调
     */
    public DeliveryCallback callback;

    public DeliveryDateAdapter(Context ct, int layoutId) {
        super(ct, layoutId);
    }

    /**
     * Set this before restoreSelection if the restored cycle-buy day should be reported, since
     * restoreSelection only notifies a callback that is already set.
     */
    public void setCallback(DeliveryCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置数据源，如果有选中项，刷新页面后保持用户选中元素
     *
     * @param listData      列表数据
     * @param key           当前tab的key
     * @param checkTimeBean 用户选中的元素
     */
    public void restoreSelection(List<DeliveryDayRpcDto> listData, String key,
                                 DeliveryTimeRpcDto checkTimeBean, CartBean cartBean) {
        // The list becomes the adapter's data as it is. cartBean must be non-null: it is read
        // below whenever the list has items, and in every bindData call.
        this.items = listData;
        this.tabKey = key;
        this.cartBean = cartBean;
        // For a null or empty list no selection is touched and only the refresh at the end runs.
        if (items != null && items.size() > 0) {
            boolean restore = false;// 需要保持选中
            // 循环购订单只需要保持原来的日期就好了
            if (this.cartBean.getSettlementType() == SettlementType.CYCLE_BUY.getCode()) {
                // 订单中可能改成了别的日期
                // 以订单中的日期为准
                List<SkuBean> checkedSkus = CartUtils.getCheckedSkus(this.cartBean);
                // Uses the delivery date of the first checked SKU whose type is 6. If no day below
                // matches it, the fallback picks position 0.
                String deliveryDate = "";
                if (CollectionUtils.isNotEmpty(checkedSkus)) {
                    for (SkuBean skuBean : checkedSkus) {
                        if (skuBean.getSkuType() == 6) {
                            deliveryDate = skuBean.getDeliveryDate();
                            break;
                        }
                    }
                }
                for (int i = 0; i < items.size(); i++) {
                    DeliveryDayRpcDto day = items.get(i);
                    if (TextUtils.equals(day.getDeliverDay(), deliveryDate)) {
                        selectedPosition = i;
                        // 选中的天数
                        selectedDay = day.getDeliverDay();
                        selections.put(tabKey, selectedDay);
                        restore = true;

                        // 通知选中的日期
                        if (callback != null) {
                            // selectedDay was just copied from a day equal to deliveryDate, so
                            // this reports true whenever that day is non-null.
                            boolean selectedCycleBuyAUTO = isSelectedCycleBuy(selectedDay, deliveryDate);
                            callback.onItemChecked(selectedPosition, selectedCycleBuyAUTO);
                        }
                        break;
                    }
                }
            } else if (checkTimeBean != null) {
                /*
                 * 1.从配送时间列表中判断是否选中了相同的item
                 */
                for (int i = 0; i < items.size(); i++) {
                    // Matches the earlier pick by both day and time area across every day's time
                    // list, so a slot that still exists keeps its day selected even if its index
                    // changed. For example, a pick found on the third day selects position 2.
                    // selectedDay is not set on this path.
                    DeliveryDayRpcDto day = items.get(i);
                    // breakNow carries the inner loop's hit outward so the outer loop stops at the
                    // first match.
                    boolean breakNow = false;
                    // 遍历time
                    for (DeliveryTimeRpcDto time : day.getDeliverTime()) {
                        if (TextUtils.equals(time.getDeliverDay(), checkTimeBean.getDeliverDay()) &&
                                TextUtils.equals(time.getTimeArea(), checkTimeBean.getTimeArea())) {
                            // 选中的天数
                            selections.put(tabKey, time.getDeliverDay());
                            selectedPosition = i;
                            restore = true; // 相同的元素存在，需要回复
                            breakNow = true;
                            break;
                        }
                    }
                    if (breakNow) {
                        break;
                    }
                }
            }

            // Fallback when nothing was restored: the first day is selected, and unlike the
            // cycle-buy match, the callback is not told.
            if (!restore && items != null && items.size() > 0) {
                selectedPosition = 0;
                selections.put(tabKey, items.get(0).getDeliverDay());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void bindData(ViewHolder holder, DeliveryDayRpcDto data, int position) {
        // 结算类型为6时是周期购，展示周期购的配送日期
        final String deliverDay = data.getDeliverDay();
        int settlementType = cartBean.getSettlementType();
        if (settlementType == 6) {
            // deliveryMode stays 1 when no SKU is checked; otherwise it is read from the first
            // checked SKU.
            int deliveryMode = 1;
            if (CollectionUtils.isNotEmpty(CartUtils.getCheckedSkus(cartBean))) {
                deliveryMode = CartUtils.getCheckedSkus(cartBean).get(0).getDeliveryMode();
            }

            // A mode above 1 shows the short date over a bracketed weekday, so yyyy-MM-dd shows as
            // MM-dd over （周二）. Mode 1 shows a repeating weekday such as 每周二 over the bracketed
            // MM-dd.
            if (deliveryMode > 1) {
                holder.setText(R.id.date_item, getShortDate(deliverDay));
                holder.setText(R.id.date_desc, getWeekdayDescLabel(deliverDay));
            } else {
                holder.setText(R.id.date_item, getWeekdayLabel(deliverDay));
                holder.setText(R.id.date_desc, formatDescLabel(deliverDay));
            }
            holder.setVisible(R.id.date_desc, true);
        } else if (TextUtils.equals(DateUtils.today(), deliverDay)) {
            // 今日
            holder.setText(R.id.date_item, "今日");
            holder.setVisible(R.id.date_desc, false);
        } else if (TextUtils.equals(DateUtils.tomorrowDate(), deliverDay)) {
            // 明日
            holder.setText(R.id.date_item, "明日");
            holder.setText(R.id.date_desc, formatDescLabel(deliverDay));
            holder.setVisible(R.id.date_desc, true);
        } else {
            // 具体日期
            holder.setText(R.id.date_item, getDayLabel(deliverDay));
            holder.setVisible(R.id.date_desc, false);
        }

        // 设置选中与未选中的效果
        String itemSeleted = selections.get(tabKey);

        // Colour and flag follow the day string stored for the current tab, so a day picked in
        // another tab is not highlighted here. The flag only shows when the settlement type is 6.
        if (itemSeleted != null && TextUtils.equals(itemSeleted, deliverDay)) {
            holder.setTextColor(R.id.date_item, context.getResources().getColor(R.color.color_222222));
            holder.setTextColor(R.id.date_desc, context.getResources().getColor(R.color.color_222222));
            holder.setVisible(R.id.date_flag, settlementType == 6);
        } else {
            holder.setTextColor(R.id.date_item, context.getResources().getColor(R.color.color_aaaaaa));
            holder.setTextColor(R.id.date_desc, context.getResources().getColor(R.color.color_aaaaaa));
            holder.setVisible(R.id.date_flag, false);
        }

        // Background follows selectedPosition. The row above the chosen one gets
        // date_item_r_b_conner and the row below gets date_item_r_t_conner, so selecting 2 gives 1
        // r_b, 2 white and 3 r_t. After reset (-1) every row is gray.
        if (position == selectedPosition) {
            holder.setBackgroundRes(R.id.date_ll, R.drawable.date_item_white_bg);
        } else if ((position + 1) == selectedPosition) {
            holder.setBackgroundRes(R.id.date_ll, R.drawable.date_item_r_b_conner);
        } else if ((position - 1) == selectedPosition) {
            holder.setBackgroundRes(R.id.date_ll, R.drawable.date_item_r_t_conner);
        } else {
            holder.setBackgroundRes(R.id.date_ll, R.drawable.date_item_gray_bg);
        }

        // The lambda captures this bind's position and day. onDateSelected refreshes all rows, so
        // the captures are renewed after each pick.
        holder.setOnClickListener(R.id.date_ll, view -> onDateSelected(position, deliverDay, view));
    }

    /**
     * 获取day显示文字
     */
    public final String getDayLabel(String day) {
        if (TextUtils.equals(DateUtils.tomorrowDate(), day)) {
            return "明日";
        } else {
            // Returns the text after the first '-', so yyyy-MM-dd gives MM-dd. A string without
            // '-' is returned whole, because indexOf gives -1 and the substring starts at 0.
            return day.substring(day.indexOf("-") + 1);
        }
    }

    /**
     * 获取desc显示文字
     */
    public final String formatDescLabel(String day) {
        return "（" + day.substring(day.indexOf("-") + 1) + "）";
    }

    /**
     * 获取day显示文字 MM-dd
     */
    public final String getShortDate(String day) {
        return day.substring(day.indexOf("-") + 1);
    }

    /**
     * 获取星期显示文字
     */
    public final String getWeekdayLabel(String day) {
        try {
            // Input must be "yyyy-MM-dd"; a parse failure is printed and yields "". DAY_OF_WEEK
            // runs from 1 (Sunday) to 7, so dayIndex is 0–6 and indexes an array that starts on
            // Sunday.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String[] weekDays = {"每周日", "每周一", "每周二", "每周三", "每周四", "每周五", "每周六"};
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(day));
            int dayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            return weekDays[dayIndex < 0 ? 0 : dayIndex];
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 获取星期显示文字
     */
    public final String getWeekdayDescLabel(String day) {
        try {
            // Same parsing and Sunday-first indexing as getWeekdayLabel, but yields bracketed
            // short names such as （周三）. An unparsable string returns an empty label.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String[] weekDays = {"（周日）", "（周一）", "（周二）", "（周三）", "（周四）", "（周五）", "（周六）"};
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(day));
            int dayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            return weekDays[dayIndex < 0 ? 0 : dayIndex];
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 选择日期
     *
     * @param position position
     */
    private void onDateSelected(final int position, final String deliverDay, View view) {
        selectedPosition = position;
        // Keeps the merge-pack tab's pick and all other tabs' picks mutually exclusive. Choosing
        // in another tab drops only the merge-pack entry, while choosing in the merge-pack tab
        // wipes every tab.
        if (!TextUtils.equals(tabKey, "merge_tab_pack")) {
            /*
             * 不是合并打包面板
             * 清空合并打包面板选中的数据
             */
            selections.remove("merge_tab_pack");
        } else {
            /*
             * 若当前是合并打包面板
             * 清空所有面板选中数据
             */
            selections.clear();
        }

        selections.put(tabKey, deliverDay);
        notifyDataSetChanged();

        if (callback != null) {
            // selectedDay is only set by restoreSelection's cycle-buy branch. So this is true only
            // in a cycle-buy cart when the tapped day equals the day restored from the order.
            boolean selectedCycleBuyAUTO = isSelectedCycleBuy(selectedDay, deliverDay);
            callback.onItemChecked(position, selectedCycleBuyAUTO);
        }
    }

    /**
     * 是否为周期购且选中的日期与配送日期一致
     */
    public final boolean isSelectedCycleBuy(String selectedDay, String deliverDay) {
        return cartBean.getSettlementType() == SettlementType.CYCLE_BUY.getCode()
                && selectedDay != null && TextUtils.equals(selectedDay, deliverDay);
    }

    /**
     * 重置已选择的数据，包括选中项
     */
    public void reset() {
        // Does not refresh the list. With selectedPosition at -1, the next bind gives every row
        // the gray background and highlights no day.
        selections.clear();
        selectedPosition = -1;
    }
}
