package com.jy.t11.core.widget.specSelect;

import com.jy.t11.core.bean.reverse.ReserveListBean;

import java.util.List;

/**
 * Host of the spec dialog implements this; queryPromotion only needs it non-null before showing
 * the reduction text.
 */
public interface SpecSelectCallback {
    void onBuyNow();

    void onConfirm();

    void onVipChanged(boolean visible);

    void onSpecChanged(String timeText, int visibility,int timeColor);

    void onClose();

    void onReset();

    void onPanelVisibleChanged(boolean visible);

    void onCancel();

    void onLoadingChanged(boolean must);

    void onFavoriteChanged(boolean sync);

    void onTimesChanged(boolean must);

    void onCountChanged(boolean vip, int pricetype);

    void onDeliveryTimesLoaded(List<ReserveListBean.DeliveryTimesDtos> deliveryTime);

    void onDateSelected();
}
