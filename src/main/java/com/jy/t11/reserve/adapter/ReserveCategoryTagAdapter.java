/*
 * Shows category names as selectable text chips in a list and tracks one selected index, drawn
 * blue with white text while the rest are white with dark text. A tap on an unselected chip moves
 * selectedPosition, redraws the whole list and passes the new index to clickCallback. updateData
 * swaps the list and the selection together.
 */
package com.jy.t11.reserve.adapter;

import android.content.Context;
import android.view.View;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.reserve.R;
import com.jy.t11.reserve.bean.ReserveCategoryBean;

import java.util.List;

public class ReserveCategoryTagAdapter extends CommonAdapter<ReserveCategoryBean> {
    /**
     * Index of the highlighted chip. It starts at 0, so the first item shows as selected before
     * any tap or updateData call.
     */
    public int selectedPosition = 0;
    public ItemCallback<Integer> clickCallback;

    public ReserveCategoryTagAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, ReserveCategoryBean bean, int position) {
        holder.setText(R.id.tv_text, bean.getName());
        if (selectedPosition == position){
            holder.setTextColor(R.id.tv_text, context.getResources().getColor(R.color.white));
            holder.setBackgroundRes(R.id.tv_text, R.drawable.shape_category_page_shap_blue);
        }else{
            holder.setTextColor(R.id.tv_text, context.getResources().getColor(R.color.color_222222));
            holder.setBackgroundRes(R.id.tv_text, R.drawable.shape_category_page_shap_white);
        }

        // The listener captures the position at bind time. Each selection change calls
        // notifyDataSetChanged, so all rows are rebound and the captured indexes stay current.
        holder.setOnClickListener(R.id.tv_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the chip that is already selected does nothing, so the callback fires
                // only on a real change.
                if (position != selectedPosition){
                    selectedPosition = position;
                    ReserveCategoryTagAdapter.this.notifyDataSetChanged();
                    if (null != clickCallback){
                        clickCallback.callback(selectedPosition);
                    }
                }
            }
        });
    }

    public void updateData(List<ReserveCategoryBean> categories, int selectPosition){
        // Replaces the list reference and the selection in one step, so the highlight and callback
        // indexes refer to the new list.
        this.items = categories;
        this.selectedPosition = selectPosition;
        this.notifyDataSetChanged();
    }

    public void setClickCallback(ItemCallback<Integer> clickCallback) {
        this.clickCallback = clickCallback;
    }
}
