/*
 * List adapter for ordering entries that works like the day delivery-date adapter. A click toggles
 * a single selected row and reports the item and the new position, which is -1 when the selection
 * is cleared. Rows show only the count description, because the second text view is hidden on
 * every bind.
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
 *   desc   : 订货方式
 */
public class ProductDayDeliveryTimesAdapter extends CommonAdapter<ReserveListBean.DeliveryTimesDtos> {

    public ItemCallback itemCallback;
    public int selectedPosition = -1;

    public ProductDayDeliveryTimesAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, ReserveListBean.DeliveryTimesDtos item, int position) {
        TextView tvCount = holder.getView(R.id.tv_data);
        TextView tvText = holder.getView(R.id.tv_data_time);

        // A blank count description leaves the current text unchanged.
        if(!TextUtils.isEmpty(item.getCountDesc())){
            tvCount.setText(item.getCountDesc());
        }
        tvText.setVisibility(View.GONE);
        // A row is highlighted only when it is selected and selectable is false. The background
        // goes on the whole item view rather than on the text.
        if (selectedPosition == position&&!selectable) {
            holder.itemView.setBackgroundResource(R.drawable.item_product_dialog_prom_text_select_shape);
            tvCount.setTextColor(holder.itemView.getResources().getColor(R.color.color_cc2225));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.item_product_dialog_prom_text_nomal_shape);
            tvCount.setTextColor(holder.itemView.getResources().getColor(R.color.color_696969));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with selectable still true, tapping row 1 stores 1 and reports 1.
                // Tapping it again, now that selectable is false, stores -1 and reports -1.
                if (selectedPosition == position && !selectable) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                }
                if(itemCallback!=null){
                    itemCallback.onItemSelected(item,selectedPosition);
                }
                // Set after the callback runs, so the callback's code still sees the pre-click
                // selectable value.
                selectable = false;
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

    /**
     * Starts true, so setSelectedPosition alone does not highlight a row.
     */
    public boolean selectable = true;

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public interface ItemCallback {
        void onItemSelected(ReserveListBean.DeliveryTimesDtos item, int position);
    }
}
