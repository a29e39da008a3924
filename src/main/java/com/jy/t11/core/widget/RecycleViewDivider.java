/*
 * An ItemDecoration that reserves gaps between RecyclerView items through getItemOffsets and, when
 * a colour is given, paints a line in each gap in onDraw. In a grid with more than one span, gaps
 * across the spans are split per cell, and gaps along the scroll axis go before every row but the
 * first. Any other layout manager is handled as a plain list, with a gap after every item but the
 * last. The side a gap falls on follows orientation, not the layout manager's own direction.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 分隔：item 之间留空，可选画一条分隔线。
 * orientation 为 LinearLayoutManager.HORIZONTAL 时在 item 右侧留空（网格中为列间距），
 * VERTICAL 时在 item 下方留空（网格中为行间距）。
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    public int orientation;
    /**
     * Gap in px; for a drawn line also its thickness.
     */
    public int size;
    /**
     * Line colour; 0 draws nothing.
     */
    public int color;
    /**
     * Line inset from both ends, px.
     */
    public int margin;
    /**
     * Also leaves the gap before the first and after the last item.
     */
    public boolean includeEdge;
    /**
     * Created only for a non-zero colour; null means onDraw paints nothing.
     */
    public Paint paint;

    public RecycleViewDivider(int orientation, int size, int color, int margin, boolean includeEdge) {
        this.orientation = orientation;
        this.size = size;
        this.color = color;
        this.margin = margin;
        this.includeEdge = includeEdge;
        if (color != 0) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * Gap of space px between items along orientation.
     */
    public static RecycleViewDivider create(Context context, int orientation, int space) {
        return new RecycleViewDivider(orientation, space, 0, 0, false);
    }

    /**
     * Gap of space px between items; includeEdge also pads before the first and after the last.
     */
    public static RecycleViewDivider create(Context context, int orientation, int space, boolean includeEdge) {
        return new RecycleViewDivider(orientation, space, 0, 0, includeEdge);
    }

    /**
     * Vertical list line of the given colour and height, inset margin px at both ends.
     */
    public static RecycleViewDivider create(Context context, int color, int height, int margin) {
        return new RecycleViewDivider(LinearLayoutManager.VERTICAL, height, color, margin, false);
    }

    /**
     * Gap between columns (HORIZONTAL) or rows (VERTICAL).
     */
    public static RecycleViewDivider createDivider(Context context, int orientation, int space) {
        return new RecycleViewDivider(orientation, space, 0, 0, false);
    }

    /**
     * Gap across orientation: between rows for HORIZONTAL, between columns for VERTICAL.
     */
    public static RecycleViewDivider createSpacingDivider(Context context, int orientation, int space) {
        // Swaps the axis, so a HORIZONTAL request makes row gaps and a VERTICAL one makes column
        // gaps.
        int cross = orientation == LinearLayoutManager.HORIZONTAL ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL;
        return new RecycleViewDivider(cross, space, 0, 0, false);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items being removed or not yet bound have no adapter position and get no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager && ((GridLayoutManager) lm).getSpanCount() > 1) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            int spanCount = glm.getSpanCount();
            int spanIndex = glm.getSpanSizeLookup().getSpanIndex(position, spanCount);
            int group = glm.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
            // True when the gap runs between spans: horizontal gaps in a vertical grid (between
            // columns) or vertical gaps in a horizontal grid (between rows).
            boolean acrossSpans = (orientation == LinearLayoutManager.HORIZONTAL) == (glm.getOrientation() == RecyclerView.VERTICAL);
            if (acrossSpans) {
                // Equal share of the gaps per cell, so every column keeps the same width.
                int left = includeEdge ? size - spanIndex * size / spanCount : spanIndex * size / spanCount;
                // With 3 spans and size 30, no edge gives start/end of 0/20, 10/10 and 20/0; with
                // includeEdge they are 30/10, 20/20 and 10/30. Each cell loses 20 or 40 px, so all
                // columns come out the same width.
                int right = includeEdge ? (spanIndex + 1) * size / spanCount : size - (spanIndex + 1) * size / spanCount;
                setStartEnd(outRect, left, right);
            } else if (group > 0 || includeEdge) {
                setTop(outRect, size);
            }
            return;
        }
        // Uses the adapter's item count from state, so the trailing gap is left off only after the
        // data's last item, not the last visible one.
        boolean last = position == count - 1;
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            if (includeEdge && position == 0) {
                outRect.left = size;
            }
            // With 3 items, size 10 and no edge, the trailing gaps are 10, 10, 0; includeEdge
            // makes them 10, 10, 10 and adds 10 before the first.
            if (!last || includeEdge) {
                outRect.right = size;
            }
        } else {
            if (includeEdge && position == 0) {
                outRect.top = size;
            }
            if (!last || includeEdge) {
                outRect.bottom = size;
            }
        }
    }

    public final void setStartEnd(Rect outRect, int start, int end) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.left = start;
            outRect.right = end;
        } else {
            outRect.top = start;
            outRect.bottom = end;
        }
    }

    /**
     * Puts the gap on the leading side along orientation: left for HORIZONTAL, top for VERTICAL.
     */
    public final void setTop(Rect outRect, int value) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.left = value;
        } else {
            outRect.top = value;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Matches getItemOffsets: no line after the last item unless includeEdge.
            if (position == state.getItemCount() - 1 && !includeEdge) {
                continue;
            }
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                int left = child.getRight();
                // Fills the gap to the right of the child, shortened by margin at the top and
                // bottom.
                c.drawRect(left, child.getTop() + margin, left + size, child.getBottom() - margin, paint);
            } else {
                int top = child.getBottom();
                // Fills the gap below the child, shortened by margin at the left and right.
                c.drawRect(child.getLeft() + margin, top, child.getRight() - margin, top + size, paint);
            }
        }
    }
}
