/*
 * Declares the change notifications a spec-selection panel can receive, covering times, spec text,
 * reduction tip, reserve dates, prices, panels and cycle attributes. In the shown code only
 * `queryPromotion` takes an implementation, and it checks it only for non-null before showing the
 * reduction tip.
 */
package com.jy.t11.core.widget.specSelect;

import com.jy.t11.core.bean.reverse.ReserveListBean;

import java.util.List;

public interface SpecSelectCallback {
    void onSelectTimesChanged();

    void onSpecTextChanged();

    void onReduceTipVisibilityChanged(boolean visible);

    void onReserveTimesChanged(String timeText, int visibility,int timeColor);

    void onPromotionRefresh();

    void onCycleCountPriceChanged();

    void onPanelVisibleChanged(boolean visible);

    void onReserveDateRangeChanged();

    void onSelectDateVisibilityChanged(boolean visible);

    void onConfirmTextChanged(boolean visible);

    void onCountPriceChanged(boolean must);

    void onDeliveryTimeSelected(boolean selectable, int position);

    void onDeliveryTimesLoaded(List<ReserveListBean.DeliveryTimesDtos> deliveryTime);

    void onCycleAttributesChanged();
}
