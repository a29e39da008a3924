/*
 * Shows service tags as text chips, at most one in the selected style. A row is highlighted when
 * its position equals selectedPosition and noSelection is false. A click stores the position,
 * clears noSelection, hands the tag to itemCallback if set, and rebinds every row so only the
 * clicked one stays highlighted.
 */
package com.jy.t11.core.widget.specSelect;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.core.R;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.ProductAdditionPropBean;

public class ProductMachineAdapter extends CommonAdapter<ProductAdditionPropBean.ServiceTag> {

    /**
     * Starts true, so nothing is highlighted until a click or setNoSelection(false).
     */
    public boolean noSelection = true;
    public int selectedPosition;
    public ItemCallback itemCallback;

    public ProductMachineAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setNoSelection(boolean noSelection) {
        this.noSelection = noSelection;
    }

    @Override
    public void bindData(ViewHolder holder, final ProductAdditionPropBean.ServiceTag item, final int position) {
        TextView tvItemText = holder.getView(R.id.tag_txt);
        tvItemText.setText(item.getTagLabel());
        // Both branches restyle the chip, so a recycled view shows only this row's state.
        if (this.selectedPosition == position && !noSelection) {
            tvItemText.setBackgroundResource(R.drawable.item_product_dialog_prom_text_select_shape);
            tvItemText.setTextColor(holder.itemView.getResources().getColor(R.color.color_cc2225));
        } else {
            tvItemText.setBackgroundResource(R.drawable.item_product_dialog_prom_text_nomal_shape);
            tvItemText.setTextColor(holder.itemView.getResources().getColor(R.color.color_696969));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured when this row was bound.
                ProductMachineAdapter.this.selectedPosition = position;
                ProductMachineAdapter.this.noSelection = false;
                if (itemCallback != null) {
                    itemCallback.onItemClick(item);
                }
                notifyDataSetChanged();
            }
        });

    }

    public interface ItemCallback{

        void onItemClick(ProductAdditionPropBean.ServiceTag item);

    }

    public void setItemCallback(ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    /**
     * Does not refresh the list; the new index shows after the next bind, and only while
     * noSelection is false.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
