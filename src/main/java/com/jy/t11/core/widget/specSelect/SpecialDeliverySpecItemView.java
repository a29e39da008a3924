/*
 * Shows the product's delivery dates as a three-column grid and turns a tap on a date into updates
 * of the shared SpecSelectDelegate and a series of SpecSelectCallback notifications. bind builds
 * the adapter, runs validateSelection to preselect a date from the cycle attribute or the
 * recommended plan, wires the tap handler and only then hands the date list to the adapter. The
 * tap handler does one of three things. It keeps the first day and shows a date range, or it
 * carries the earlier delivery time over to the new date by matching its count, or, for a negative
 * position, it clears both date and time. The delegate holds the chosen date, which
 * SpecialOrderSpecItemView in this package also reads.
 */
package com.jy.t11.core.widget.specSelect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jy.t11.calendar.CalendarUtil;
import com.jy.t11.core.R;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.SpecModel;
import com.jy.t11.core.bean.reverse.ReserveListBean;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.widget.DaySpaceItemDecoration;

/**
 * 特定配送时间[日]
 */
public class SpecialDeliverySpecItemView extends BaseSpecItemView {
    /**
     * Created anew on each bind and null before the first bind.
     */
    public ProductDayDeliveryDataAdapter dayDeliveryAdapter;

    public SpecialDeliverySpecItemView(Context context) {
        super(context);
    }

    public SpecialDeliverySpecItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialDeliverySpecItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Order matters here. The adapter must exist before validateSelection, which writes selectable
     * state and the preselected position into it. setItems comes last, after the tap callback is
     * attached.
     */
    @Override
    public void bind(SpecSelectDelegate specDelegate, SpecModel data, SpecSelectCallback callback) {
        super.bind(specDelegate, data, callback);
        titleView.setText(getContext().getResources().getString(R.string.order_way));
        dayDeliveryAdapter = new ProductDayDeliveryDataAdapter(getContext(), R.layout.item_product_delivery_day_time);
        validateSelection();
        dayDeliveryAdapter.setItemCallback(new ProductDayDeliveryDataAdapter.ItemCallback() {
            // Receives the tapped date and its position, and a negative position is treated as
            // clearing the date. The delegate's date index is updated first, before any branch
            // below decides.
            @Override
            public void onItemSelected(ReserveListBean.DeliveryDateDtos dayBean, int position) {
                //点击配送方式
                delegate.setSelectedDateIndex(position);
                // Entered not from fromType 1, list selectable, first day tapped, and a time
                // already chosen: keep day 0 selected, refresh the promotion and show a date range
                // or a prompt.
                if (dayDeliveryAdapter.isSelectable() && dayDeliveryAdapter.getSelectedPosition() == 0 && delegate.getDeliveryTime() != null && propsBean.getFromType() != 1) {
                    // Re-asserts position 0 and redraws, so the first day stays highlighted.
                    dayDeliveryAdapter.setSelectedPosition(0);
                    dayDeliveryAdapter.notifyDataSetChanged();
                    callback.onPromotionRefresh();
                    callback.onConfirmTextChanged(false);
                    // A range can't be formatted without a positive date in millis and both range
                    // ends. In that case the red prompt is shown with the icon visible instead.
                    if (delegate.getDeliveryDateMillis() == 0 || delegate.getStartCalendar() == null || delegate.getEndCalendar() == null) {
                        callback.onReserveTimesChanged(getResources().getString(R.string.prompt_specifications_dialog12), View.VISIBLE, getContext().getResources().getColor(R.color.color_cc2225));
                    } else {
                        // Each end is written as month.day plus its week text, and the two ends
                        // are joined by "~". For example, start 3/5 and end 3/12 give "3.5" + week
                        // text + "~3.12" + week text.
                        String date = delegate.getStartCalendar().getMonth() + "."
                                + delegate.getStartCalendar().getDay()
                                + CalendarUtil.getWeekText(delegate.getStartCalendar().getWeek())
                                + "~"
                                + delegate.getEndCalendar().getMonth()
                                + "."
                                + delegate.getEndCalendar().getDay()
                                + CalendarUtil.getWeekText(delegate.getEndCalendar().getWeek());
                        // The second argument is the visibility of the reserve-times icon.
                        callback.onReserveTimesChanged(date, View.GONE, getContext().getResources().getColor(R.color.color_cc2225));
                    }
                } else {
                    if (position > -1) {
                        // Switching dates: the earlier time belongs to the old date, so it is
                        // looked up again by count in the new date's time list.
                        delegate.setDeliveryDate(dayBean);
                        int deliveryCount = 0;
                        if (delegate.getDeliveryTime() != null) {
                            boolean hasMatch = false;
                            // Example: an earlier time with count 3, checked against new times
                            // with counts 1, 3, 5, matches index 1. deliveryCount becomes 1 and
                            // the new date's own time object replaces the old one. Against counts
                            // 2, 4 nothing matches and the time is cleared.
                            for (int i = 0; i < delegate.getDeliveryDate().getDayDeliveryTimesDtos().size(); i++) {
                                if (delegate.getDeliveryDate().getDayDeliveryTimesDtos().get(i).getCount() == delegate.getDeliveryTime().getCount()) {
                                    delegate.setDeliveryTime(delegate.getDeliveryDate().getDayDeliveryTimesDtos().get(i));
                                    deliveryCount = i;
                                    hasMatch = true;
                                    break;
                                }
                            }
                            if (!hasMatch) {
                                delegate.setDeliveryTime(null);
                            }
                        }
                        // Time callbacks fire only when the new date has times. An empty list
                        // skips them, but the panel is still shown below.
                        if (!CollectionUtils.isEmpty(delegate.getDeliveryDate().getDayDeliveryTimesDtos())) {
                            if (delegate.getDeliveryTime() == null) {
                                // No time was carried over, so an unselected state at index 0 is
                                // reported and the grey prompt is shown.
                                callback.onDeliveryTimeSelected(true, 0);
                                callback.onReserveTimesChanged(getContext().getResources().getString(R.string.prompt_specifications_dialog6), View.GONE, getContext().getResources().getColor(R.color.color_aaaaaa));
                            } else {
                                // deliveryCount is the matched index in the new date's list, so
                                // the callback receives the position of the kept time.
                                callback.onDeliveryTimeSelected(false, deliveryCount);
                                String date = "";
                                if (delegate.getDeliveryDateMillis() > 0 && delegate.getStartCalendar() != null && delegate.getEndCalendar() != null) {
                                    date = delegate.getStartCalendar().getMonth() + "."
                                            + delegate.getStartCalendar().getDay()
                                            + CalendarUtil.getWeekText(delegate.getStartCalendar().getWeek())
                                            + "~"
                                            + delegate.getEndCalendar().getMonth()
                                            + "."
                                            + delegate.getEndCalendar().getDay()
                                            + CalendarUtil.getWeekText(delegate.getEndCalendar().getWeek());
                                } else {
                                    date = getContext().getResources().getString(R.string.prompt_specifications_dialog12);
                                }
                                callback.onReserveTimesChanged(date, View.VISIBLE, getContext().getResources().getColor(R.color.color_cc2225));
                            }
                            callback.onDeliveryTimesLoaded(
                                    delegate.getDeliveryDate().getDayDeliveryTimesDtos()
                            );
                        }
                        callback.onPanelVisibleChanged(true);
                    } else {
                        // For a negative position, both date and time are cleared along with both
                        // indexes, and the first date's times are passed on. This requires
                        // getDeliveryDateDtos to have at least one entry.
                        delegate.setDeliveryTime(null);
                        delegate.setDeliveryDate(null);
                        callback.onDeliveryTimeSelected(false, -1);
                        callback.onDeliveryTimesLoaded(
                                propsBean.getDeliveryDateDtos().get(0).getDayDeliveryTimesDtos()
                        );
                        dayDeliveryAdapter.setSelectedPosition(-1);
                        delegate.setSelectedDateIndex(-1);
                        dayDeliveryAdapter.notifyDataSetChanged();
                        callback.onSelectDateVisibilityChanged(false);
                        callback.onPanelVisibleChanged(false);
                        callback.onReserveTimesChanged(getContext().getResources().getString(R.string.prompt_specifications_dialog11), View.GONE, getContext().getResources().getColor(R.color.color_aaaaaa));
                    }
                    // Both date-change paths re-enable the confirm text; only the first-day branch
                    // above passes false.
                    callback.onConfirmTextChanged(true);
                }
                // Runs after every branch, so the cycle price and the selected-times text are
                // recomputed for any tap.
                callback.onCycleCountPriceChanged();
                callback.onSelectTimesChanged();
            }
        });
        recyclerView.setAdapter(dayDeliveryAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Posted so it runs after layout, when the RecyclerView and its first child have real
        // sizes. The first child's size is taken as the cell size.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int recyclerViewWidth = recyclerView.getWidth();
                int itemWidth = 0, itemHeight = 0;
                try {
                    // If no child is laid out yet, getChildAt(0) returns null. The
                    // NullPointerException is caught, both sizes stay 0, and the decoration is
                    // still added.
                    itemWidth = recyclerView.getLayoutManager().getChildAt(0).getWidth();
                    itemHeight = recyclerView.getLayoutManager().getChildAt(0).getHeight();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // Walks backwards so that removals don't shift the indexes still to visit. Earlier
                // DaySpaceItemDecoration instances are dropped, so repeated binds or posts don't
                // stack spacing.
                for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                    if (recyclerView.getItemDecorationAt(i) instanceof DaySpaceItemDecoration) {
                        recyclerView.removeItemDecorationAt(i);
                    }
                }
                // 12dp spacing across 3 columns, the same span count the GridLayoutManager uses.
                recyclerView.addItemDecoration(new DaySpaceItemDecoration(ScreenUtils.dp2px(getContext(), 12.0f), 3, recyclerViewWidth, itemHeight, itemWidth));
            }
        });
        dayDeliveryAdapter.setItems(propsBean.getDeliveryDateDtos());
    }

    /**
     * Preselects a date from the model before any tap. fromType 1 always locks the adapter, even
     * when no date matches. fromType 2 locks it only when a date's num equals the plan's subscribe
     * mode num.
     */
    @Override
    public void validateSelection() {
        super.validateSelection();
        if (propsBean.getCycleAttributeBean() != null && propsBean.getCycleAttributeBean().getSendMode() != null && propsBean.getFromType() == 1) {
            //判断是否是定期达进入，并且存在定期达配置
            //初始化不可选中的状态
            dayDeliveryAdapter.setSelectable(false);
            for (int i = 0; i < propsBean.getDeliveryDateDtos().size(); i++) {
                // Takes the first date whose num equals the send mode num, and stores it together
                // with its highlight and index.
                if (propsBean.getDeliveryDateDtos().get(i).getNum() == propsBean.getCycleAttributeBean().getSendMode().getNum()) {
                    delegate.setDeliveryDate(propsBean.getDeliveryDateDtos().get(i));
                    dayDeliveryAdapter.setSelectedPosition(i);
                    delegate.setSelectedDateIndex(i);
                    callback.onPanelVisibleChanged(true);
                    break;
                }
            }
        }
        // This block and the one above test different fromType values, so at most one of them sets
        // the date.
        if (propsBean.getRecommendedPlanDto() != null && propsBean.getFromType() == 2) {
            for (int i = 0; i < propsBean.getDeliveryDateDtos().size(); i++) {
                if (propsBean.getDeliveryDateDtos().get(i).getNum() == propsBean.getRecommendedPlanDto().getSubscribeModeNum()) {
                    delegate.setDeliveryDate(propsBean.getDeliveryDateDtos().get(i));
                    dayDeliveryAdapter.setSelectedPosition(i);
                    delegate.setSelectedDateIndex(i);
                    dayDeliveryAdapter.setSelectable(false);
                    // The recommended path also refreshes the cycle price and times text at once,
                    // so callback must already be usable during bind.
                    callback.onCycleCountPriceChanged();
                    callback.onSelectTimesChanged();
                    break;
                }
            }
        }
        // Fallback when the delegate still has no date: use the first date, which requires a
        // non-empty list. The adapter highlight and the date index are left untouched.
        if (delegate.getDeliveryDate() == null) {
            delegate.setDeliveryDate(propsBean.getDeliveryDateDtos().get(0));
        }
    }
}
