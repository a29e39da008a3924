/*
 * List adapter for delivery dates that shows a description and a date string per row. A click
 * always selects the tapped row, never clears it, and reports it through ItemCallback.
 * OrdinaryDeliverySpecItemView drives it with setSelectable and setSelectedPosition to preset the
 * highlighted date.
 */
package com.jy.t11.core.widget.specSelect;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.jy.t11.core.R;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.reverse.ReserveListBean;

/**
 *   desc   : 送达时间日期adapter
 */
public class ProductDeliveryDataAdapter extends CommonAdapter<ReserveListBean.DeliveryDateDtos> {

    public ItemCallback itemCallback;
    /**
     * Defaults to 0, so once selectable is false with no position set, row 0 is drawn as selected.
     */
    public int selectedPosition;
    /**
     * While this is true, no row is highlighted; a click or setSelectable(false) turns it off.
     */
    public boolean selectable = true;

    public ProductDeliveryDataAdapter(Context context, int layoutId) {
        super(context, layoutId);

    }

    @Override
    public void bindData(ViewHolder holder, ReserveListBean.DeliveryDateDtos item, int position) {
        TextView descText = holder.getView(R.id.tv_data);
        TextView dateText = holder.getView(R.id.tv_data_time);
        // A blank desc or date string leaves that text view unchanged.
        if(!TextUtils.isEmpty(item.getDesc())){
            descText.setText(item.getDesc());
        }
        if(!TextUtils.isEmpty(item.getDateStr())){
            dateText.setText(item.getDateStr());
        }
        // Both text views and the item background switch together between the selected and the
        // normal styles.
        if (selectedPosition == position && !selectable) {
            holder.itemView.setBackgroundResource(R.drawable.item_product_dialog_prom_text_select_shape);
            descText.setTextColor(holder.itemView.getResources().getColor(R.color.color_cc2225));
            dateText.setTextColor(holder.itemView.getResources().getColor(R.color.color_cc2225));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.item_product_dialog_prom_text_nomal_shape);
            descText.setTextColor(holder.itemView.getResources().getColor(R.color.color_696969));
            dateText.setTextColor(holder.itemView.getResources().getColor(R.color.color_696969));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the selected row again keeps it selected; unlike the day adapters, there
                // is no toggle back to -1.
                selectedPosition = position;
                selectable = false;
                if(itemCallback!=null){
                    itemCallback.onItemSelected(item,position);
                }
                // The full redraw clears the old highlight.
                notifyDataSetChanged();
            }
        });
    }


    public void setItemCallback(ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public interface ItemCallback {
        void onItemSelected(ReserveListBean.DeliveryDateDtos item,int position);
    }
}
