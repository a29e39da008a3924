package com.jy.t11.home.widget;

import android.view.View;

import com.jy.t11.home.adapter.HomeDayGroceryAdapter;

public class DayGroceryView$2 implements View.OnLayoutChangeListener {
    public HomeDayGroceryAdapter dayGroceryAdapter;
    public DayGroceryView groceryView;

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        // Posted so the grid is refilled after the current layout pass, with the item list of the
        // page now displayed.
        groceryView.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                groceryView.adapter.setItems(dayGroceryAdapter.getItem
                        (groceryView.scrollLayout.getDisplayedChild()));
            }
        });
    }
}
