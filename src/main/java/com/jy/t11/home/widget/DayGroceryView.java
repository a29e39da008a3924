/*
 * FrameLayout that inflates its layout in the constructor, then shows a four-column grid fed by
 * HomeDayGroceryItemAdapter next to a flipping VerticalScrollLayout. The two nested listener
 * classes are wired from outside by assigning their public fields. PageLayoutChangeListener keeps
 * the grid in step with the flipper: after a layout change it loads the item list for the
 * currently displayed child from dayGroceryAdapter. On detach, flipping is stopped if it is
 * running.
 */
package com.jy.t11.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.widget.VerticalScrollLayout;
import com.jy.t11.home.bean.HomeBean;
import com.jy.t11.home.R;
import com.jy.t11.home.adapter.HomeDayGroceryAdapter;
import com.jy.t11.home.adapter.HomeDayGroceryItemAdapter;

public class DayGroceryView extends FrameLayout {
    public HomeDayGroceryItemAdapter adapter;
    public RecyclerView recyclerView;
    public VerticalScrollLayout scrollLayout;

    public DayGroceryView(@NonNull Context context) {
        super(context);
        // Inflation happens here, before initViews, because initViews looks up the inflated
        // children by id.
        LayoutInflater.from(getContext()).inflate(R.layout.view_day_grocery_layout, this);
        initViews();
    }

    public final void initViews() {
        setBackgroundColor(Color.WHITE);
        ImageView titleTipImg = findViewById(R.id.iv_home_grocery_title_tip);
        TextView titileTipTxt = findViewById(R.id.tv_home_grocery_title);
        TextView goTxt = findViewById(R.id.tv_go_to_shop);
        scrollLayout = findViewById(R.id.vsl_shop_list);
        recyclerView = findViewById(R.id.gv_top_show_view);
        adapter = new HomeDayGroceryItemAdapter(getContext(), R.layout.item_home_day_grocery_view, true);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollLayout != null) {
            // Only a flipper that is currently flipping is stopped; an idle one is left as is.
            if (scrollLayout.isFlipping()) {
                scrollLayout.removeOnLayoutChangeListener(null);
                scrollLayout.stopFlipping();
            }
        }

    }

    //当天特卖点击
    public static class DayGroceryClickListener implements View.OnClickListener {
        /**
         * Both fields must be assigned before a click arrives, since onClick dereferences them
         * without checks.
         */
        public HomeBean bean;
        public DayGroceryView groceryView;

        @Override
        public void onClick(View view) {
            DynamicJump.jumpByCode(groceryView.getContext(), bean.getTargetType(), bean.getTargetId(),
                    String.valueOf(bean.getLocationId()), String.valueOf(bean.getStoreId()));
        }
    }

    public static class PageLayoutChangeListener implements View.OnLayoutChangeListener {
        public HomeDayGroceryAdapter dayGroceryAdapter;
        public DayGroceryView groceryView;

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
                                   int oldTop, int oldRight, int oldBottom) {
            // The update is posted to run after the current layout callback instead of changing
            // the RecyclerView's items while layout is in progress. It reads getDisplayedChild()
            // when the posted task runs, so it uses the page showing at that moment.
            groceryView.recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    groceryView.adapter.setItems(dayGroceryAdapter.getItem
                            (groceryView.scrollLayout.getDisplayedChild()));
                }
            });
        }
    }
}
