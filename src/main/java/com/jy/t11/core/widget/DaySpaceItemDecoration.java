/*
 * An ItemDecoration for a grid. Each child gets half the spacing above and below, except the first
 * row (no top) and the last row (no bottom). Left and right offsets then depend on the child's
 * column.
 */
package com.jy.t11.core.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>网格GridLayoutManager 间隔</p>
 */
public class DaySpaceItemDecoration extends RecyclerView.ItemDecoration {


    /**
     * 布局总宽度
     */
    public int totalWidth;

    /**
     * 间隔
     */
    public final int spacing;
    /**
     * 布局列数
     */
    public final int spanCount;
    /**
     * 单个条目宽度 */
    public int itemWidth;
    /**
     * itemHeight is accepted but not stored.
     */
    public DaySpaceItemDecoration(int spacing, int spanCount,int totalWidth,int itemHeight,int itemWidth) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.itemWidth=itemWidth;
        this.totalWidth=totalWidth;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //当前条目位置
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        //总条目数
        int itemCount = parent.getAdapter().getItemCount();
        //自己布局位置
        int viewLayoutPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        outRect.top = spacing / 2;
        outRect.bottom = spacing / 2;
        // Example: totalWidth 1000, itemWidth 10, spanCount 4 gives (1000-40)/12 = 80, so left is
        // 80 × column.
        double columnWidth=((double) totalWidth-itemWidth*spanCount)/(spanCount*(spanCount-1));
        outRect.left = (int) (columnWidth*(childAdapterPosition%spanCount));
        if (childAdapterPosition < spanCount)
            outRect.top = 0;
        // Rounds itemCount up to whole rows and then takes off one row to find the first position
        // in the last row. Example: 10 items, 4 columns gives 12 - 4 = 8, so positions 8 and 9 get
        // bottom 0.
        if (childAdapterPosition>=(int)(Math.ceil((double)itemCount/spanCount)*spanCount)-spanCount)
            outRect.bottom = 0;

        // This branch replaces the left offset set above for middle and last columns, so only
        // first-column children keep the computed value.
        if (viewLayoutPosition % spanCount == 0) {
            //左1边缘
            outRect.right = spacing / 2;
        } else if (viewLayoutPosition % spanCount == spanCount - 1) {
            //右边缘
            outRect.left = spacing / 2;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }
    }
}
