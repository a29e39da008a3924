/*
 * Binds one extra-charge row: the area name is the label, and the fee text comes from either the
 * area text list or the plain area value. Only rows with code "1" get a question-mark icon on the
 * label, which opens a FreightDetailDialog with the row's area detail. All other rows have the
 * icon and click cleared again, since views are reused.
 */
package com.jy.t11.core.adapter.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.core.R;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.confimrorder.TotalAndExtraFeeBean;
import com.jy.t11.core.dailog.FreightDetailDialog;

//有无配送费配送费 有运费的情况跳出去展示配送范围
public class ExtraFeeAdapter extends CommonAdapter<TotalAndExtraFeeBean.AdditionalChargeBean> {

    public ExtraFeeAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, final TotalAndExtraFeeBean.AdditionalChargeBean item, int position) {

        holder.setText(R.id.tv_fee_type, item.getAreaName());

        // Hidden on every bind and shown again only when there are two or more area texts.
        holder.setVisible(R.id.dtv_freight_delete, false);


        // Area-text branch. A single entry is the fee itself. With two or more entries, entry 0
        // goes to the secondary view and entry 1 is the fee.
        if(!TextUtils.isEmpty(item.getCode()) && TextUtils.equals(item.getCode(),"1")) {
            if(item.getAreaText() != null  && item.getAreaText().size() > 0){
                if(item.getAreaText().size() == 1){
                    // The "free shipping" text is shown as "¥0", in a different color from a real
                    // amount.
                    if(TextUtils.equals("免运费",item.getAreaText().get(0).getText())) {
                        holder.setTextColor(R.id.tv_fee, Color.parseColor("#696969"));
                    }else{
                        holder.setTextColor(R.id.tv_fee, Color.parseColor("#222222"));
                    }
                    if(item.getAreaText().get(0).getText().equals("免运费")){
                        holder.setText(R.id.tv_fee, "\u00a50");
                    }else{
                        holder.setText(R.id.tv_fee, item.getAreaText().get(0).getText());
                    }
                }else {

                    holder.setVisible(R.id.dtv_freight_delete, true);
                    if(item.getAreaText().get(1).getText().equals("免运费")){
                        holder.setText(R.id.tv_fee, "\u00a50");
                    }else{
                        holder.setText(R.id.tv_fee, item.getAreaText().get(1).getText());
                    }

                    holder.setText(R.id.dtv_freight_delete, item.getAreaText().get(0).getText());
                    holder.setTextColor(R.id.tv_fee, Color.parseColor("#222222"));
                    holder.setTextColor(R.id.dtv_freight_delete, Color.parseColor("#aaaaaa"));
                }
            }else{
                // With no area texts both fee texts are cleared, so a reused row shows nothing
                // from its previous item.
                holder.setText(R.id.tv_fee, "");
                holder.setText(R.id.dtv_freight_delete, "");
            }

            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_detail_question);
            // setCompoundDrawables draws nothing without bounds, so the bounds are first set to
            // the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            TextView tv_fee_type = holder.getView(R.id.tv_fee_type);
            tv_fee_type.setCompoundDrawables(null, null, drawable, null);
            holder.setOnClickListener(R.id.tv_fee_type, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFreightDetail(item.getAreaDetail());
                }
            });
        }else{
            // Undoes what the code "1" branch sets up, because this row may have shown such an
            // item before.
            holder.setOnClickListener(R.id.tv_fee_type, null);
            holder.setText(R.id.tv_fee, item.getAreaValue());
            TextView tv_fee_type = holder.getView(R.id.tv_fee_type);
            tv_fee_type.setCompoundDrawables(null, null, null, null);
        }
    }

    public final void showFreightDetail(TotalAndExtraFeeBean.AdditionalChargeBean.AreaDetailBean bean) {
        new FreightDetailDialog(context).showDetail(bean);
    }
}
