/*
 * Shows third-level categories as a single-choice list in which each row's selected state mirrors
 * its bean's checked flag. A tap checks that row, unchecks all others, redraws the list and
 * reports the choice to the CategoryCallback.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.ThirdCategoryBean;
import com.jy.t11.home.listener.CategoryCallback;

/**
 * 分类页相关adapter
 */
public class ThirdCategoryAdapter extends CommonAdapter<ThirdCategoryBean> {

    /**
     * Optional listener. When it is null, a tap still changes the selection but sends neither the
     * click event nor the callback.
     */
    public CategoryCallback callback;

    public ThirdCategoryAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, final ThirdCategoryBean categoryBean, final int position) {
        TextView categoryTextView = holder.getView(R.id.third_item);
        categoryTextView.setText(categoryBean.getName());
        categoryTextView.setSelected(categoryBean.isChecked());
        holder.setOnClickListener(R.id.third_item, view -> selectItem(position, categoryBean, view));
    }

    /**
     * Walks all items so that exactly one, the tapped position, ends up checked.
     * notifyDataSetChanged then rebinds every row so setSelected reflects the new flags.
     */
    private void selectItem(int position, ThirdCategoryBean third, View view) {
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                items.get(i).setChecked(true);
            } else {
                items.get(i).setChecked(false);
            }
        }
        this.notifyDataSetChanged();
        if (callback != null) {
            PointManager.getInstance().sendClick("app_click_weaksort_3rdsort");
            callback.onThirdSelected(third, position);
        }
    }

    public void setCallback(CategoryCallback callback) {
        this.callback = callback;
    }

}
