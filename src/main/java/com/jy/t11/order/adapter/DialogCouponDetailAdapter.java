/*
 * Lists the coupon lines of a discount-detail dialog, showing each coupon's name and the amount it
 * contributes.
 */
package com.jy.t11.order.adapter;

import android.content.Context;

import com.jy.t11.core.R;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.OrderDetailBean;

/**
 * 优惠详情Adapter
 */
public class DialogCouponDetailAdapter extends CommonAdapter<OrderDetailBean.CouponRpcDto> {

    @Override
    public void bindData(ViewHolder holder, OrderDetailBean.CouponRpcDto data, int position) {

        holder.setText(R.id.tv_type, data.getCouponName());
        // A nonzero giftSkuId marks a gift coupon: the gift's price goes into the
        // dtv_freight_delete view and the fee column shows ¥0. Otherwise that view is hidden and
        // the fee shows the discount as a negative amount, so a discount of 5 gives "-¥5".
        if (data.getGiftSkuId() != 0) {
            holder.setText(R.id.dtv_freight_delete, "¥" + data.getGiftPrice());
            holder.setVisible(R.id.dtv_freight_delete, true);

            holder.setText(R.id.tv_fee, "¥" + "0");
        } else {
            holder.setVisible(R.id.dtv_freight_delete, false);
            holder.setText(R.id.tv_fee, "-¥" + data.getCouponDiscount());
        }


    }

    public DialogCouponDetailAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
}
