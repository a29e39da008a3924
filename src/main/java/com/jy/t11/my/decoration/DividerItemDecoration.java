/*
 * Draws thin horizontal dividers between RecyclerView rows. getItemOffsets reserves dividerHeight
 * pixels below every row except position 0, and onDraw fills a rectangle of that height in the
 * reserved gap. Both methods must apply the same position rule, or a divider is painted over
 * content or space is left empty.
 */
package com.jy.t11.my.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.my.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

  public final Paint paint;
  public final int dividerHeight;

  public DividerItemDecoration(Context context) {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.parseColor("#F4F4F4"));
    // The height comes from a dimension resource converted to pixels. It is used both to reserve
    // space and to size the drawn rectangle.
    dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_0_5);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    int position = parent.getChildLayoutPosition(view);
    // Position 0 gets no bottom gap. Every later position gets dividerHeight, so a list of three
    // rows reserves two gaps.
    outRect.bottom = (position == 0) ? 0 : dividerHeight;
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    int childCount = parent.getChildCount();
    int left = parent.getPaddingLeft();
    // The divider spans the parent's width minus its horizontal padding, so it lines up with
    // padded content.
    int right = parent.getWidth() - parent.getPaddingRight();

    // 只绘制项之间的间隔，不绘制项的上方和第一项的下方
    for (int i = 0; i < childCount - 1; i++) {
      View child = parent.getChildAt(i);
      int position = parent.getChildLayoutPosition(child);
      // This mirrors the offset rule: row 0 has no reserved gap, so drawing under it would overlap
      // the next row. The loop bound stops before the last attached child, so that child's gap is
      // not drawn.
      if (position != 0) {
        c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight, paint);
      }
    }
  }
}
