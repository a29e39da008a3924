/*
 * Drives a vertical list of second-level categories in which one row is selected at a time. Two
 * pieces of state work together: each bean's checked flag controls the marker, bold text and text
 * color, while selectedPosition controls the background shapes of the selected row and its two
 * neighbours. A tap updates both, redraws the list, sends a click event and passes the choice to
 * categoryCallback.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.SecondCategoryBean;
import com.jy.t11.home.listener.CategoryCallback;

import java.util.HashMap;
import java.util.Map;

public class SecondCategoryAdapter extends CommonAdapter<SecondCategoryBean> {

    public CategoryCallback categoryCallback;
    /**
     * Set by taps or by setSelectedPosition; setSelectedPosition does not redraw, so callers must
     * refresh the list themselves.
     */
    public int selectedPosition = 0;

    public SecondCategoryAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, final SecondCategoryBean item, final int position) {
        boolean selected = item.isChecked();
        holder.setOnClickListener(R.id.item, (v)-> onItemSelected(position, item, v));
        holder.setVisible(R.id.flag, selected);
        final FrameLayout container = holder.getView(R.id.item);
        // With selectedPosition 2, row 2 gets the white background, row 1 the bottom-right corner
        // shape, row 3 the top-right corner shape, and the other rows gray. Row 0 uses its top
        // variants.
        if (position == selectedPosition) {
            container.setBackgroundResource(position == 0 ? R.drawable.cate_item_white_top_bg : R.drawable.cate_item_white_bg);
        } else if (position + 1 == selectedPosition) {
            container.setBackgroundResource(position == 0 ? R.drawable.cate_item_right_bottom_top_conner : R.drawable.cate_item_right_bottom_conner);
        } else if (position - 1 == selectedPosition) {
            container.setBackgroundResource(R.drawable.cate_item_right_top_conner);
        } else {
            container.setBackgroundResource(position == 0 ? R.drawable.cate_item_gray_top_bg : R.drawable.cate_item_gray_bg);
        }
        TextView title = holder.getView(R.id.title);
        title.setText(item.getName());

        // The tip image is shown only when the bean has a non-empty image URL.
        holder.setVisible(R.id.iv_start_title_tip, !TextUtils.isEmpty(item.mAtmoImg));
        ImageView ivStartTip = holder.getView(R.id.iv_start_title_tip);
        GlideUtils.loadImageWithPlaceholder(item.mAtmoImg, ivStartTip
                , 0, R.drawable.empty_drawable);
        // 设置样式
        title.setTypeface(selected ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        title.setTextColor(Color.parseColor(selected ? "#cc2225" : "#696969"));

    }

    private void onItemSelected(int position, SecondCategoryBean item, View v){
        // Tapping the row that is already checked returns early, with no redraw, event or
        // callback.
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                if (items.get(i).isChecked()) {
                    return;
                }
                items.get(i).setChecked(true);
            } else {
                items.get(i).setChecked(false);
            }
        }
        // 设置选中样式
        if (selectedPosition != position) {
            selectedPosition = position ;
        }

        notifyDataSetChanged();

        // The click event is sent only when a callback is registered, and hot-list entries report
        // "T11" as both id and value.
        if (categoryCallback != null) {
            Map<String, String> map = new HashMap<>();
            map.put("id", item.isHotList() ? "T11" : item.getId() + "");
            map.put("value", item.isHotList() ? "T11" : item.getName());
            PointManager.getInstance().sendClickEvent("app_click_weaksort_2rdsort", map);
            categoryCallback.onSubSelected(item, position);
        }
    }

    public void setCategoryCallback(CategoryCallback categoryCallback) {
        this.categoryCallback = categoryCallback;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
