/*
 * Shows delivery-time options as text chips with an optional label badge, at most one of them
 * drawn in the selected style. A row is highlighted only when its position equals selectedPosition
 * and noSelection is false. Clicking a row stores its position, clears noSelection, passes the
 * item to itemCallback if one is set, then rebinds the whole list so the old highlight is redrawn
 * in the normal style.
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

public class ProductDeliveryTimesAdapter extends CommonAdapter<ReserveListBean.DeliveryTimesDtos> {

    /**
     * Starts true, so no row is highlighted even though selectedPosition defaults to 0.
     */
    public boolean noSelection = true;
    public int selectedPosition;
    public ItemCallback itemCallback;
    public ProductDeliveryTimesAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setNoSelection(boolean noSelection) {
        this.noSelection = noSelection;
    }

    @Override
    public void bindData(ViewHolder holder, final ReserveListBean.DeliveryTimesDtos item, final int position) {
        TextView tvItemText = holder.getView(R.id.tv_item_text);
        TextView tvTop = holder.getView(R.id.tv_top);

        String top = "";

        // top is always empty at this point, so both branches give the same result: top becomes
        // the label when it is non-empty, and stays empty otherwise.
        if (!TextUtils.isEmpty(item.getSkuLabel())) {
            if (TextUtils.isEmpty(top)) {
                top = top + item.getSkuLabel();
            } else {
                top = top + item.getSkuLabel();
            }
        }
        // Hiding the badge with GONE when there is no label also clears a badge left on a recycled
        // view.
        if (!TextUtils.isEmpty(top)) {
            tvTop.setVisibility(View.VISIBLE);
            tvTop.setText(top);
        } else {
            tvTop.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getCopywritingDesc())) {
            tvItemText.setText(item.getCopywritingDesc());
        }
        // Both branches set the background and text colour, so a reused view never keeps another
        // row's selection state.
        if (this.selectedPosition == position && !noSelection) {
            tvItemText.setBackgroundResource(R.drawable.item_product_dialog_prom_text_select_shape);
            tvItemText.setTextColor(holder.itemView.getResources().getColor(R.color.color_cc2225));
        } else {
            tvItemText.setBackgroundResource(R.drawable.item_product_dialog_prom_text_nomal_shape);
            tvItemText.setTextColor(holder.itemView.getResources().getColor(R.color.color_696969));
        }

        // position is the index captured when this row was bound, and the click stores exactly
        // that value.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDeliveryTimesAdapter.this.selectedPosition = position;
                ProductDeliveryTimesAdapter.this.noSelection = false;
                if (itemCallback != null) {
                    itemCallback.onItemClick(item);
                }
                notifyDataSetChanged();
            }
        });

    }

    public interface ItemCallback{

        void onItemClick(ReserveListBean.DeliveryTimesDtos item);

    }

    public void setItemCallback(ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    /**
     * Only stores the index; it is drawn on the next bind and only while noSelection is false.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


}
