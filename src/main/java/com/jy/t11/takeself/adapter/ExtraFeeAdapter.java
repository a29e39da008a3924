/*
 * Binds one additional-charge row, with the charge name as its label. The row whose name matches
 * the delivery-fee label shows its first text entry as the fee. When that row has more than one
 * text entry, it also shows the second entry in the extra fee view, and it gets a question icon
 * beside its label. Every other row shows its plain value, and its icon and click listener are
 * cleared.
 */
package com.jy.t11.takeself.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.confimrorder.TotalAndExtraFeeBean;
import com.jy.t11.takeself.R;

/**
 * 额外费用
 */
public class ExtraFeeAdapter extends CommonAdapter<TotalAndExtraFeeBean.AdditionalChargeBean> {

    public ExtraFeeAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(final ViewHolder helper, TotalAndExtraFeeBean.AdditionalChargeBean item, int position) {
        helper.setText(R.id.tv_fee_type, item.getAreaName());
        // Hidden on every bind because rows are recycled; only a delivery-fee row with more than
        // one text entry shows it again.
        helper.setVisible(R.id.dtv_freight_delete, false);
        if (TextUtils.equals("配送费",item.getAreaName())) {//说明是运费
            if (item.getAreaText() != null) {
                if (item.getAreaText().size() == 1) {
                    helper.setText(R.id.tv_fee, item.getAreaText().get(0).getText());
                } else {
                    helper.setVisible(R.id.dtv_freight_delete, true);
                    //划线
                    helper.setText(R.id.tv_fee, item.getAreaText().get(0).getText());
                    helper.setText(R.id.dtv_freight_delete, item.getAreaText().get(1).getText());
                }

            }
            // The bounds are set to the drawable's minimum size because setCompoundDrawables draws
            // with whatever bounds the drawable already has.
            Drawable drawable = context.getResources().getDrawable(R.drawable.common_question_icon);
            //此为必须写的
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) helper.getView(R.id.tv_fee_type)).setCompoundDrawables(null, null, drawable, null);
            helper.setOnClickListener(R.id.tv_fee_type, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            // Clearing the listener and the icon undoes what a recycled delivery-fee row may have
            // set on these views.
            helper.setOnClickListener(R.id.tv_fee_type, null);
            helper.setText(R.id.tv_fee, item.getAreaValue());
            Drawable drawable = null;
            ((TextView) helper.getView(R.id.tv_fee_type)).setCompoundDrawables(null, null, drawable, null);
        }
    }
}
