/*
 * Adds the same pixel spacing on all four sides of every item. Neighbors therefore sit twice that
 * far apart: a spacing of 8 px leaves a 16 px gap between two items, and 8 px at the outer edges.
 */
package com.jy.t11.my.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RvSpaceDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public RvSpaceDecoration(int decorationSpac){
        this.spacing = decorationSpac;
    }

    @Override
    public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view,
                               @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
        parent.getLayoutManager();

        outRect.top = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
    }
}
