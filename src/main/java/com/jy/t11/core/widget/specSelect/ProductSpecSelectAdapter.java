/*
 * Shows option names as text chips, at most one drawn as selected. A row is highlighted when its
 * position equals selectedPosition and noSelection is false. Clicking stores the position, clears
 * noSelection, forwards the option to itemCallback if set, and rebinds all rows.
 */
package com.jy.t11.core.widget.specSelect;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.core.R;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.ProductAdditionPropBean;

public class ProductSpecSelectAdapter extends CommonAdapter<ProductAdditionPropBean.Option> {

    /**
     * Unlike the other chip adapters here, this defaults to false, so with selectedPosition at 0
     * the first option is highlighted from the first bind.
     */
    public boolean noSelection;
    public int selectedPosition;
    public ItemCallback itemCallback;

    public ProductSpecSelectAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setNoSelection(boolean noSelection) {
        this.noSelection = noSelection;
    }

    @Override
    public void bindData(ViewHolder holder, final ProductAdditionPropBean.Option item, final int position) {
        holder.setText(R.id.tag_txt,item.getOptionName());
        TextView tvItemText = holder.getView(R.id.tag_txt);
        // Both branches restyle the chip, so a reused view never keeps a stale highlight.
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
                ProductSpecSelectAdapter.this.selectedPosition = position;
                ProductSpecSelectAdapter.this.noSelection = false;
                if (itemCallback != null) {
                    itemCallback.onItemClick(item);
                }
                // Rebinding every row moves the highlight off the previously selected chip.
                notifyDataSetChanged();
            }
        });

    }

    public interface ItemCallback{

        void onItemClick(ProductAdditionPropBean.Option item);

    }

    public void setItemCallback(ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    /**
     * Takes effect on the next bind, and only while noSelection is false.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
