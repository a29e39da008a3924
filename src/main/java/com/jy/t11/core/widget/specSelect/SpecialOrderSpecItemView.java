/*
 * Shows the times of the currently chosen delivery date as a three-column grid and turns taps into
 * updates of the shared SpecSelectDelegate and SpecSelectCallback notifications. bind creates the
 * adapter, runs validateSelection to preselect a time from the cycle attribute or the recommended
 * plan, and hides itself when the model has no dates. Otherwise it fills the grid from the
 * delegate's date or the first date. The delegate's date can be set by SpecialDeliverySpecItemView
 * in this package, so this view reads the date rather than choosing one. updateDeliveryTimes and
 * selectDeliveryTime let outside code swap the list or move the highlight after bind.
 */
package com.jy.t11.core.widget.specSelect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jy.t11.core.R;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.CycleAttributeBean;
import com.jy.t11.core.bean.SpecModel;
import com.jy.t11.core.bean.reverse.ReserveListBean;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.widget.DaySpaceItemDecoration;

import java.util.List;

/**
 * 特定配送时间[配送时刻]
 */
public class SpecialOrderSpecItemView extends BaseSpecItemView {
    /**
     * Null until bind; updateDeliveryTimes and selectDeliveryTime both check for that.
     */
    public ProductDayDeliveryTimesAdapter deliveryTimesAdapter;

    public SpecialOrderSpecItemView(Context context) {
        super(context);
    }

    public SpecialOrderSpecItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialOrderSpecItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(SpecSelectDelegate specDelegate, SpecModel data, SpecSelectCallback callback) {
        super.bind(specDelegate, data, callback);
        titleView.setText(getContext().getResources().getString(R.string.delivery_times));
        // Must be created before validateSelection, which sets selectable state and positions on
        // it.
        deliveryTimesAdapter = new ProductDayDeliveryTimesAdapter(getContext(), R.layout.item_product_delivery_data);
        // Runs before the empty check below, so its preselection and callbacks happen even when
        // this view is then hidden.
        validateSelection();
        // With no dates at all, the view is hidden and no tap handler, layout or items are set up.
        if (!CollectionUtils.isNotEmpty(propsBean.getDeliveryDateDtos())) {
            this.setVisibility(GONE);
            return;
        }
        deliveryTimesAdapter.setItemCallback(new ProductDayDeliveryTimesAdapter.ItemCallback() {
            // A negative position means the time was deselected. The index is stored on the
            // delegate before branching, and the checks below read it back from the delegate.
            @Override
            public void onItemSelected(ReserveListBean.DeliveryTimesDtos timeBean, int position) {
                //时间选中
                delegate.setSelectedTimeIndex(position);
                if (position > -1) {
                    delegate.setDeliveryTime(timeBean);
                    // If the delegate reports index -1 while the periodic flag is set, only the
                    // grey prompt is shown. The price, promotion and confirm callbacks are
                    // skipped.
                    if (delegate.getSelectedTimeIndex() == -1 && delegate.isPeriodicFlag()) {
                        if (delegate.getSelectedTimeIndex() == -1) {
                            callback.onReserveTimesChanged(getContext().getResources().getString(R.string.prompt_specifications_dialog7), View.GONE, getContext().getResources().getColor(R.color.color_aaaaaa));
                        }
                    } else {
                        // false marks a tap, while the preselection in validateSelection passes
                        // true.
                        callback.onCountPriceChanged(false);
                        if (delegate.getSelectedTimeIndex() == -1) {
                            callback.onReserveTimesChanged(getContext().getResources().getString(R.string.prompt_specifications_dialog7), View.GONE, getContext().getResources().getColor(R.color.color_aaaaaa));
                        } else {
                            // A chosen time gets the red prompt with the icon visible.
                            callback.onReserveTimesChanged(getContext().getResources().getString(R.string.prompt_specifications_dialog12), View.VISIBLE, getContext().getResources().getColor(R.color.color_cc2225));
                        }
                        // Refreshes the promotion only when both a date and a time are held by
                        // the delegate.
                        if (delegate.getDeliveryDate() != null && delegate.getDeliveryTime() != null) {
                            //如果配送日期和时间都选中了，关闭弹框
                            callback.onPromotionRefresh();
                        }
                        // After a real choice, the confirm text is switched off and the reserve
                        // date range is refreshed.
                        callback.onConfirmTextChanged(false);
                        callback.onReserveDateRangeChanged();
                    }
                } else {
                    // Deselection clears the time and the highlight and shows the grey prompt. The
                    // delivery date is left as it is.
                    delegate.setDeliveryTime(null);
                    deliveryTimesAdapter.setSelectedPosition(-1);
                    deliveryTimesAdapter.notifyDataSetChanged();
                    callback.onReserveTimesChanged(getContext().getResources().getString(R.string.prompt_specifications_dialog6), View.GONE, getContext().getResources().getColor(R.color.color_aaaaaa));
                    callback.onConfirmTextChanged(true);
                }
                // Runs after every branch, so the times text and cycle price follow each tap.
                callback.onSelectTimesChanged();
                callback.onCycleCountPriceChanged();
            }
        });
        recyclerView.setAdapter(deliveryTimesAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Same deferred spacing setup as the date grid. It runs after layout and reads the first
        // cell's size, which stays 0 when no cell exists yet. Any earlier DaySpaceItemDecoration
        // is replaced.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int recyclerViewWidth = recyclerView.getWidth();
                int itemWidth = 0, itemHeight = 0;
                try {
                    itemWidth = recyclerView.getLayoutManager().getChildAt(0).getWidth();
                    itemHeight = recyclerView.getLayoutManager().getChildAt(0).getHeight();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                    if (recyclerView.getItemDecorationAt(i) instanceof DaySpaceItemDecoration) {
                        recyclerView.removeItemDecorationAt(i);
                    }
                }
                recyclerView.addItemDecoration(new DaySpaceItemDecoration(ScreenUtils.dp2px(getContext(), 12.0f), 3, recyclerViewWidth, itemHeight, itemWidth));
            }
        });
        // Shows the times of the delegate's current delivery date, or of the first date when none
        // is set.
        deliveryTimesAdapter.setItems((delegate.getDeliveryDate() != null ? delegate.getDeliveryDate() : propsBean.getDeliveryDateDtos().get(0)).getDayDeliveryTimesDtos());

    }

    /**
     * Picks the time matching the model's plan for the delegate's current date, and every block
     * does nothing when the delegate has no date. The first block only stores the time and leaves
     * the highlight and index alone; the later blocks also highlight it.
     */
    @Override
    public void validateSelection() {
        super.validateSelection();
        CycleAttributeBean cycleAttributeBean = propsBean.getCycleAttributeBean();
        // Example: deliveryTimes 4 against times with counts 2, 4, 8 stores the entry at index 1.
        // If no time has count 4, the delegate keeps whatever time it had.
        if (cycleAttributeBean != null && propsBean.getCycleAttributeBean().getSendType() != null && delegate.getDeliveryDate() != null) {
            //判断配送日期，把对应的配送时间赋值给变量
            for (int i = 0; i < delegate.getDeliveryDate().getDayDeliveryTimesDtos().size(); i++) {
                if (CollectionUtils.isEmpty(delegate.getDeliveryDate().getDayDeliveryTimesDtos())) {
                    continue;
                }
                if (delegate.getDeliveryDate().getDayDeliveryTimesDtos().get(i).getCount() == propsBean.getCycleAttributeBean().getDeliveryTimes()) {
                    delegate.setDeliveryTime(delegate.getDeliveryDate().getDayDeliveryTimesDtos().get(i));
                    break;
                }
            }

        }
        // fromType 2: preselects the time whose count equals the reserve num, shows the confirmed
        // prompt and refreshes the promotion. Nothing happens when no count matches.
        if (propsBean.getRecommendedPlanDto() != null && propsBean.getFromType() == 2 && delegate.getDeliveryDate() != null) {
            for (int i = 0; i < delegate.getDeliveryDate().getDayDeliveryTimesDtos().size(); i++) {
                if (delegate.getDeliveryDate().getDayDeliveryTimesDtos().get(i).getCount() == propsBean.getRecommendedPlanDto().getReserveNum()) {
                    // The grid is made unselectable only when a matching time exists.
                    deliveryTimesAdapter.setSelectable(false);
                    delegate.setDeliveryTime(delegate.getDeliveryDate().getDayDeliveryTimesDtos().get(i));
                    deliveryTimesAdapter.setSelectedPosition(i);
                    delegate.setSelectedTimeIndex(i);
                    callback.onCountPriceChanged(true);
                    //如果配送日期和时间都选中了，关闭弹框
                    if (delegate.getDeliveryDate() != null && delegate.getDeliveryTime() != null) {
                        // With both date and time held, the reduce tip is hidden before the
                        // promotion is refreshed.
                        callback.onReduceTipVisibilityChanged(false);
                        callback.onPromotionRefresh();
                    }
                    callback.onReserveTimesChanged(getContext().getResources().getString(R.string.prompt_specifications_dialog12), View.VISIBLE, getContext().getResources().getColor(R.color.color_cc2225));
                    callback.onConfirmTextChanged(false);
                    callback.onReserveDateRangeChanged();
                    break;
                }
            }

        }
        // fromType 1 with a send type: highlights the matching time. The cycle price, cycle
        // attribute and setSelectable steps that follow run even when no match is found.
        if (propsBean.getCycleAttributeBean() != null && propsBean.getCycleAttributeBean().getSendType() != null && propsBean.getFromType() == 1 && delegate.getDeliveryDate() != null) {
            //判断是否是定期达进入，并且存在定期达配置
            for (int i = 0; i < delegate.getDeliveryDate().getDayDeliveryTimesDtos().size(); i++) {
                if (!CollectionUtils.isEmpty(delegate.getDeliveryDate().getDayDeliveryTimesDtos())) {
                    if (delegate.getDeliveryDate().getDayDeliveryTimesDtos().get(i).getCount() == propsBean.getCycleAttributeBean().getDeliveryTimes()) {
                        delegate.setDeliveryTime(delegate.getDeliveryDate().getDayDeliveryTimesDtos().get(i));
                        deliveryTimesAdapter.setSelectedPosition(i);
                        delegate.setSelectedTimeIndex(i);
                        break;
                    }
                }
            }
            // For fromType 1 these run and the grid is locked whether or not a time matched.
            callback.onCycleCountPriceChanged();
            callback.onCycleAttributesChanged();
            deliveryTimesAdapter.setSelectable(false);
            if (CollectionUtils.isEmpty(delegate.getDeliveryDate().getDayDeliveryTimesDtos())) {
                for (int i = 0; i < delegate.getDeliveryDate().getDayDeliveryTimesDtos().size(); i++) {
                    if (propsBean.getDeliveryTimesDtos().get(i).getCount() == delegate.getDeliveryTime().getCount()) {
                        deliveryTimesAdapter.setSelectedPosition(i);
                        delegate.setSelectedTimeIndex(i);
                        break;
                    }
                }
            }
        }
    }


    /**
     * Replaces the shown times. A null or empty list, or a call before bind, is ignored and the
     * earlier items stay.
     */
    public void updateDeliveryTimes(List<ReserveListBean.DeliveryTimesDtos> timesDtos) {
        if (deliveryTimesAdapter != null && !CollectionUtils.isEmpty(timesDtos)) {
            deliveryTimesAdapter.setItems(timesDtos);
        }
    }

    /**
     * position is a list position, and -1 clears the highlight. Does nothing before bind.
     */
    public void selectDeliveryTime(boolean selectable, int position) {
        if (deliveryTimesAdapter != null) {
            // Selectable is set before the position, and the position is mirrored into the
            // delegate so both agree.
            deliveryTimesAdapter.setSelectable(selectable);
            deliveryTimesAdapter.setSelectedPosition(position);
            delegate.setSelectedTimeIndex(position);
        }
    }
}
