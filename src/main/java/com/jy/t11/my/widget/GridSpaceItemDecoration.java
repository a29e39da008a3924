/*
 * Spaces the items of a RecyclerView grid. Each item's column comes from its adapter position, and
 * its left and right offsets are shared out so that every gap between neighbouring columns equals
 * spacing, with none at the outer edges. Rows after the first also get verticalSpacing on top.
 */
package com.jy.t11.my.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int verticalSpacing;
    public int spacing;

    public GridSpaceItemDecoration(int spanCount, int verticalSpacing,int spacing) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.spacing = spacing;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Column is position modulo spanCount, which assumes every item takes one span.
        int column = position % spanCount;

        //列之间的间距，如果为左右整个列表留间距spacing-(column+1)*spacing/spanCount，自身位置为column*spacing/spanCount
        //如果为左右完全没有间距则为spacing-(column+1)*spacing/(spanCount-1)，自身位置为column*spacing/(spanCount-1)
        outRect.left = column * spacing / spanCount;
        // Example with spanCount 4 and spacing 19 (as in CardRightsView): the left/right offsets
        // are 0/15, 4/10, 9/5 and 14/0. Each inner gap, such as 15+4 or 10+9, is 19 under integer
        // division.
        outRect.right = spacing - (column + 1) * spacing / spanCount;

        //只处理列的左右间距
        if (position>=spanCount){//如果不是第一行
            // The first row gets no top offset.
            outRect.top = verticalSpacing;
        }
    }
}
