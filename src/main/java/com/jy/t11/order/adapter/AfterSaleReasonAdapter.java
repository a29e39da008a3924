/*
 * Renders a single-choice list of after-sale reasons, where each row shows its reason text and
 * only the row at selectedPosition shows the pick mark. Tapping a different row moves the
 * selection, redraws the whole list so the old mark clears, and then passes the chosen bean to
 * itemCallback if one is set.
 */
package com.jy.t11.order.adapter;

import android.content.Context;
import android.view.View;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.order.R;
import com.jy.t11.order.bean.AfterSaleReasonBean;

public class AfterSaleReasonAdapter extends CommonAdapter<AfterSaleReasonBean> {

    /**
     * An int field starts at 0, so the first row shows as picked until a tap or the caller changes
     * it.
     */
    public int selectedPosition;
    public ItemCallback<AfterSaleReasonBean> itemCallback;

    @Override
    public void bindData(ViewHolder holder, AfterSaleReasonBean data, int position) {
        if (selectedPosition == position) {
            holder.setVisible(R.id.reason_pick, true);
        } else {
            holder.setVisible(R.id.reason_pick, false);
        }
        holder.setText(R.id.reason_name, data.getReason());
        holder.setOnClickListener(R.id.reason_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already picked does nothing, so the callback fires only
                // when the selection changes.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (itemCallback != null) {
                        itemCallback.callback(data);
                    }
                }
            }
        });
    }

    public AfterSaleReasonAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
}
