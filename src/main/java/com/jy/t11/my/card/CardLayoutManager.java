/*
 * Positions RecyclerView items as overlapping cards, each laid out at the parent's top-left corner
 * at its measured size. Each layout pass that has items and is not a pre-layout scraps all
 * attached views and re-adds them by position, so the stack is rebuilt from scratch every time.
 * Position 0 is added last and so is drawn on top.
 */
package com.jy.t11.my.card;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.ScreenUtils;

public class CardLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (getItemCount() > 0 && !state.isPreLayout()) {
            // Scrapping first lets the same positions be fetched and added again on every pass
            // without duplicating views.
            detachAndScrapAttachedViews(recycler);
            // at most three cards are stacked, drawn from the back to the front
            final int viewCount = Math.min(getItemCount(),3);
            for (int i = viewCount - 1; i >= 0; i--){
                View view = recycler.getViewForPosition(i);
                // Width depends only on the card count: with 1 card it is MATCH_PARENT, with 2
                // cards each card is the screen width minus 32dp, and with 3 cards each keeps the
                // width from its own layout params.
                if (viewCount == 1) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    view.setLayoutParams(layoutParams);
                }else if (viewCount == 2) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.width = ScreenUtils.getScreenWidth(view.getContext()) - ScreenUtils.dp2px(view.getContext(),32.0F);
                    view.setLayoutParams(layoutParams);
                }
                addView(view);
                measureChildWithMargins(view,0,0);
                layoutDecoratedWithMargins(view, 0, 0, getDecoratedMeasuredWidth(view),
                        getDecoratedMeasuredHeight(view));
            }
        }
    }

}
