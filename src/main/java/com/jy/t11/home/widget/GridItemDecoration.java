/*
 * Splits horizontalSpacing over the columns of a GridLayoutManager so every gap between
 * neighbouring columns is the same width, and adds verticalSpacing above every row but the first.
 * The layout manager must be a GridLayoutManager, or the cast fails.
 */
package com.jy.t11.home.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    public int horizontalSpacing = 10;
    public int verticalSpacing = 10;

    public GridItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();


        int spanCount = layoutManager.getSpanCount();
        int itemPos = parent.getChildLayoutPosition(view);
        // With 3 spans and spacing 10: column 0 gets left 0, right 7; column 1 gets left 3, right
        // 4; column 2 gets left 6, right 0. Each gap is therefore 10.
        int column = itemPos % spanCount;
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;

        if (itemPos >= spanCount) {
            outRect.top = verticalSpacing;
        }

    }
}
