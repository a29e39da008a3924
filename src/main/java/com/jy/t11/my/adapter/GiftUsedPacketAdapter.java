/*
 * Fills each row of used gift cards with its name, status text, amount and purchase date. A second
 * date also appears, and its label depends on the item status.
 */
package com.jy.t11.my.adapter;

import android.content.Context;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.my.R;
import com.jy.t11.my.bean.GiftCardDetailBean;
import com.sobot.chat.utils.DateUtil;

public class GiftUsedPacketAdapter extends CommonAdapter<GiftCardDetailBean> {
    public GiftUsedPacketAdapter(Context context, int layoutRId) {
        super(context, layoutRId);
    }

    @Override
    public void bindData(ViewHolder holder, GiftCardDetailBean bean, int position) {
        holder.setText(R.id.tv_card_name, bean.showName);
        holder.setText(R.id.tv_card_status, bean.getStatusStr());

        holder.setText(R.id.tv_card_amount, DigitFormatUtils.formatAmount(bean.getPrice()));
        // Dates are formatted with DateUtil from the Sobot chat library using its DATE_FORMAT0
        // pattern.
        holder.setText(R.id.tv_card_buy_time, context.getString(R.string.gift_card_buy_time_txt, DateUtil.toDate(bean.getBuyTime(), DateUtil.DATE_FORMAT0)));

        //状态为3时展示礼品卡赠送时间，否则展示绑定时间
        int giveTimeRes = bean.getItemStatus() == 3 ? R.string.gift_card_give_time_txt : R.string.gift_card_bind_time_txt;
        // Only the label changes with the status; both cases show the value of getBindTime2().
        holder.setText(R.id.tv_card_used_time, context.getString(giveTimeRes, DateUtil.toDate(bean.getBindTime2(), DateUtil.DATE_FORMAT0)));
    }

}
