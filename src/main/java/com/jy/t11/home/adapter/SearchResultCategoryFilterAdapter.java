/*
 * Lists first-level categories as checkboxes for filtering search results and keeps the selection
 * to one category id. A click checks the matching categories, clears the rest, redraws the list
 * and reports the choice through the optional callback.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.SearchCategoryProp;

import java.util.List;

public class SearchResultCategoryFilterAdapter extends CommonAdapter<SearchCategoryProp> {

    public CategorySelectCallback callback;

    public SearchResultCategoryFilterAdapter(Context context, int layoutId, List<SearchCategoryProp> list) {
        super(context, layoutId, list);
    }

    @Override
    public void bindData(ViewHolder holder, SearchCategoryProp item, int position) {
        final CheckBox cbCategory = holder.getView(R.id.cb_category);
        cbCategory.setText(item.getfCategory1Name());
        // The checkbox state always comes from the bean and overrides whatever toggle the click
        // made, because the list is redrawn after each click.
        if (item.isChecked())
            cbCategory.setChecked(true);
        else
            cbCategory.setChecked(false);
        cbCategory.setOnClickListener(v -> onCategoryClicked(item, v));
    }

    private void onCategoryClicked(SearchCategoryProp item, View v) {
        // Matching is by first-level category id, so entries that share an id are all checked;
        // clicking the entry that is already checked still notifies the callback.
        for (SearchCategoryProp category : items) {
            if (category.getfCategory1Id() == item.getfCategory1Id()) {
                category.setChecked(true);
            } else {
                category.setChecked(false);
            }
        }
        notifyDataSetChanged();
        if (callback != null)
            callback.onCategorySelected(item);
    }

    public void setCallback(CategorySelectCallback callback) {
        this.callback = callback;
    }

    public interface CategorySelectCallback {
        /**
         * 点击回调
         * @param category
         */
        void onCategorySelected(SearchCategoryProp category);
    }
}
