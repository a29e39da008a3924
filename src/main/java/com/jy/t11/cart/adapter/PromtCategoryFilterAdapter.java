/*
 * Shows first-level promotion categories as checkboxes and keeps one selection. A click marks as
 * checked every item whose cate1Id equals the clicked one and clears the rest. It then redraws the
 * list and reports the clicked item to the callback, if one is registered.
 */
package com.jy.t11.cart.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.jy.t11.cart.R;
import com.jy.t11.cart.bean.PromtFirstCategoryBean;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PromtCategoryFilterAdapter extends CommonAdapter<PromtFirstCategoryBean> {
    public PromtCategoryFilterAdapter(Context context, int layoutId, List<PromtFirstCategoryBean> items) {
        super(context, layoutId, items);
    }

    @Override
    public void bindData(ViewHolder holder, PromtFirstCategoryBean category, int position) {

        CheckBox checkBox = holder.getView(R.id.cb_category);
        checkBox.setText(category.getCate1Name());
        // Checked state is set both ways because recycled holders keep the previous item's state.
        if (category.isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        checkBox.setOnClickListener(view -> onCategoryClick(category, view));
    }

    private void onCategoryClick(PromtFirstCategoryBean firstCategoryBean, View view) {
        // Any duplicates sharing the clicked id are all checked. The item flags must be updated
        // before notifyDataSetChanged so the rebind draws the new selection.
        for (PromtFirstCategoryBean categoryBean : items) {
            if (categoryBean.getCate1Id() == firstCategoryBean.getCate1Id()) {
                categoryBean.setChecked(true);
            } else {
                categoryBean.setChecked(false);
            }
        }
        notifyDataSetChanged();
        if (categorySelectCallback != null) {
            categorySelectCallback.onCategorySelected(firstCategoryBean);
        }
    }


    public void setCategorySelectCallback(CategorySelectCallback categorySelectCallback) {
        this.categorySelectCallback = categorySelectCallback;
    }
    /**
     * Optional listener; it stays null until setCategorySelectCallback is called, and clicks still
     * update the selection without it.
     */
    public CategorySelectCallback categorySelectCallback;

    public interface CategorySelectCallback {
        void onCategorySelected(PromtFirstCategoryBean categoryBean);
    }
}
