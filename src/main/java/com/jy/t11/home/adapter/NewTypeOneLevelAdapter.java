/*
 * Renders first-level category names and marks the row whose position the callback reports as
 * selected. The adapter keeps no selection itself. A tap refreshes every row, passes the item and
 * position to the callback, and sends a click event with the category id and name.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.NewTypeOneLevelTypeBean;

import java.util.HashMap;
import java.util.Map;

public class NewTypeOneLevelAdapter extends CommonAdapter<NewTypeOneLevelTypeBean> {

    /**
     * The owner of this callback holds the selected position, and the adapter reads it on each
     * bind to set the selected state.
     */
    public interface SelectorCateCallback {
        void onItemSelected(NewTypeOneLevelTypeBean classifyBean, int position);

        int getSelectedPosition();
    }

    public SelectorCateCallback selectorCallback;


    public NewTypeOneLevelAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, NewTypeOneLevelTypeBean data, int position) {
        TextView textView = holder.getView(R.id.third_item);
        textView.setText(data.mName);
        // The callback is called here without a null check, so setSelectorCallback must run before
        // any row is bound.
        textView.setSelected(position == selectorCallback.getSelectedPosition());

        holder.setOnClickListener(R.id.third_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The rebind happens on a later layout pass, so the selection the callback records
                // below is what the refreshed rows will show.
                notifyDataSetChanged();
                if (getSelectorCallback(NewTypeOneLevelAdapter.this) != null) {
                    // The position passed is the one captured when this row was bound.
                    getSelectorCallback(NewTypeOneLevelAdapter.this).onItemSelected(data, position);
                }

                Map<String, String> map = new HashMap<>();
                map.put("id", data.mId);
                map.put("value", data.mName);
                PointManager.getInstance().sendClickEvent("app_click_categoryshop_sort_choose", map);

            }
        });
    }

    public static SelectorCateCallback getSelectorCallback(NewTypeOneLevelAdapter adapter) {
        return adapter.selectorCallback;
    }

    public void setSelectorCallback(SelectorCateCallback callback) {
        selectorCallback = callback;
    }

}
