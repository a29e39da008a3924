/*
 * List adapter for delivery dates, where a click toggles a single selected row and reports it
 * through ItemCallback. A row is drawn highlighted only when its position equals selectedPosition
 * and selectable is false. Every click turns selectable off, so highlighting starts from the first
 * click.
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
 *   desc   : 送达时间
 */
public class ProductDayDeliveryDataAdapter extends CommonAdapter<ReserveListBean.DeliveryDateDtos> {

    public ItemCallback itemCallback;
    /**
     * -1 means no row is selected.
     */
    public int selectedPosition = -1;

    public ProductDayDeliveryDataAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, ReserveListBean.DeliveryDateDtos item, int position) {
        TextView tvText = holder.getView(R.id.tv_item_text);
        // A blank desc leaves the text view's current text as it is.
        if(!TextUtils.isEmpty(item.getDesc())){
            tvText.setText(item.getDesc());
        }
        if (selectedPosition == position&&!selectable) {
            tvText.setBackgroundResource(R.drawable.item_product_dialog_prom_text_select_shape);
            tvText.setTextColor(holder.itemView.getResources().getColor(R.color.color_cc2225));
        } else {
            tvText.setBackgroundResource(R.drawable.item_product_dialog_prom_text_nomal_shape);
            tvText.setTextColor(holder.itemView.getResources().getColor(R.color.color_696969));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the highlighted row clears the selection to -1, and the callback
                // receives -1; any other click selects that row. Example: with selectable true,
                // tapping row 2 stores 2 and highlights it; tapping row 2 again stores -1.
                if (selectedPosition == position && !selectable) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                }
                if(itemCallback!=null){
                    itemCallback.onItemSelected(item,selectedPosition);
                }
                selectable = false;
                // Redraws every row so the previous highlight is cleared.
                notifyDataSetChanged();
            }
        });
    }

    public void setItemCallback(ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Starts true, so a preset selectedPosition is not highlighted until this is set to false or a
     * row is clicked.
     */
    public boolean selectable = true;

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public interface ItemCallback {
        void onItemSelected(ReserveListBean.DeliveryDateDtos item, int position);
    }
}
