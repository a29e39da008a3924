/*
 * Renders the top category strip as a single-selection list keyed by category id rather than by
 * position. A tap on an unselected row records its id, tells the CategoryCallback, redraws every
 * row and sends a navigation click event. Each bind compares the row's id with selectedId to
 * choose the highlight background, red bold text or grey normal text. getSelectedPosition maps the
 * stored id back to a list index.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.TopCategoryBean;
import com.jy.t11.home.listener.CategoryCallback;

public class TopCategoryFilterAdapter extends CommonAdapter<TopCategoryBean> {
    /**
     * -1 stands for no selection until setSelectedId or a tap assigns a real id.
     */
    public long selectedId = -1;

    public CategoryCallback callback;

    public TopCategoryFilterAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, TopCategoryBean item, int position) {
        holder.setText(R.id.tv_name, item.getName());
        // setCallback must be called before the first tap on an unselected row, since the handler
        // calls callback without a null check.
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap on the selected row does nothing: no callback, no redraw and no
                // event.
                if (selectedId != item.getId()) {
                    selectedId = item.getId();
                    callback.onTopSelected(item);
                    // The whole list is redrawn so the old row loses its highlight and the new one
                    // gains it.
                    TopCategoryFilterAdapter.this.notifyDataSetChanged();
                    PointManager.getInstance().sendClick("app_click_weaksort_navigation");
                }
            }
        });

        ImageView itemImg = holder.getView(R.id.item_img);
        // The corner radius is 15 dp converted to pixels for the current screen.
        GlideUtils.loadImageWithRadius(item.getCircleImg(), itemImg, ScreenUtils.dp2px(this.context, 15.0F));

        ImageView topRightTipImg = holder.getView(R.id.iv_top_right_tip);
        // iv_top_right_tip loads the optional category label image with an empty placeholder.
        GlideUtils.loadImageWithPlaceholder(item.mCateLabelImg, topRightTipImg, 0, R.drawable.empty_drawable);

        if (selectedId == item.getId()) {
            holder.setVisible(R.id.item_img_bg, true);
            holder.setTextColor(R.id.tv_name, Color.parseColor("#cc2225"));
        } else {
            holder.setVisible(R.id.item_img_bg, false);
            holder.setTextColor(R.id.tv_name, Color.parseColor("#373333"));
        }
        TextView textView = holder.getView(R.id.tv_name);
        if (selectedId == item.getId()) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Scans the list in order and returns the first index whose id equals selectedId. An empty or
     * null list, or an id not in the list, gives -1.
     */
    public int getSelectedPosition() {

        if (getItems() != null && getItems().size() > 0) {
            for (int i = 0; i < getItems().size(); i++) {
                TopCategoryBean bean = getItems().get(i);
                if (selectedId == bean.getId()) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void setCallback(CategoryCallback callback) {
        this.callback = callback;
    }

    /**
     * Does not redraw; callers must refresh the list themselves for the highlight to move.
     */
    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }
}
