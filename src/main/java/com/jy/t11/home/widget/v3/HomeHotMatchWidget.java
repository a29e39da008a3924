/*
 * Shows hot-match cards in a two-column grid on a non-scrolling RecyclerView, each card drawn by
 * HomeShortCardV3View. onFinishInflate sets up the grid layout manager, an overlap decoration and
 * the adapter. setData must therefore wait until inflation has finished, after which it only hands
 * the list to the adapter.
 */
package com.jy.t11.home.widget.v3;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.widget.NoScrollRecyclerView;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.HomeHotMatchBean;

import java.util.List;

public class HomeHotMatchWidget extends NoScrollRecyclerView {
    public Context context;
    public CommonAdapter<HomeHotMatchBean> adapter;

    public HomeHotMatchWidget(@NonNull Context context) {
        super(context);
    }

    public HomeHotMatchWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeHotMatchWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        context = getContext();
        super.onFinishInflate();
        initView();
    }

    public void setData(List<HomeHotMatchBean> beans) {
        // The adapter exists only after initView, so calling this before inflation finishes has no
        // adapter to fill.
        adapter.setItems(beans);
    }

    public final void initView() {
        setLayoutManager(new GridLayoutManager(context, 2));
        addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Positions 0 and 1 fill the first grid row and keep a zero top offset.
                int position = parent.getChildLayoutPosition(view);
                // Every row below the first overlaps the previous one
                if (position != 0 && position != 1) {
                    // The offset is negative, so each later card is drawn dp_10 pixels higher than
                    // the grid would place it.
                    outRect.top = -context.getResources().getDimensionPixelSize(R.dimen.dp_10);
                }

            }
        });
        adapter = new CommonAdapter<HomeHotMatchBean>(context, R.layout.feeds_short_card_item_v3_layout) {
            @Override
            public void bindData(com.jy.t11.core.adapter.recyclerview.base.ViewHolder holder, HomeHotMatchBean bean, int position) {
                HomeShortCardV3View itemView = (HomeShortCardV3View) holder.itemView;
                // Counted on every bind, so the last-row flag follows the current list size.
                int count = getItemCount();
                // Items in the last row of the two-column grid
                boolean isLast = (count % 2 == 0) ? (position == count - 2 || position == count - 1) : (position == count - 1);
                // For example, with 5 items only position 4 is in the last row; with 6 items
                // positions 4 and 5 both are. The flag goes to bindCard with the position and the
                // home feeds page.
                itemView.bindCard(bean, position, PageEnum.HOME_FEEDS_PAGE, isLast);
            }
        };

        setAdapter(adapter);
    }
}
