/*
 * Adds section headers to a city list. getItemOffsets reserves space above the first row of each
 * section, and onDraw writes that section's name into the reserved space. A row starts a section
 * when it is position 0 or when its section string differs from the row before it. The sections
 * list must be indexed by the same layout positions the RecyclerView uses; positions outside the
 * list get neither space nor header.
 */
package com.jy.t11.my.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.my.R;
import com.jy.t11.my.bean.City;

import java.util.List;

public class SectionItemDecoration extends RecyclerView.ItemDecoration {
  /**
   * firstSectionOffset is the top gap for position 0 only, and hotTextOffset lifts the hot-city
   * header text above its row.
   */
  public final int firstSectionOffset,hotTextOffset;
  public final TextPaint sectionPaint;
  public final TextPaint hotPaint;
  public final Paint bgPaint;
  public final int sectionHeight;
  /**
   * The list is public and not final, so a caller can replace it; the new list takes effect on the
   * next layout and draw pass.
   */
  public List<City> sections;
  public final int textOffset;
  public final Rect textBounds;

  public SectionItemDecoration(Context context, List<City> sections) {
    this.sections = sections;
    firstSectionOffset = context.getResources().getDimensionPixelSize(R.dimen.dp_37);
    hotTextOffset = context.getResources().getDimensionPixelSize(R.dimen.dp_5);
    sectionHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_36);
    textOffset = context.getResources().getDimensionPixelSize(R.dimen.dp_0);

    bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    bgPaint.setColor(Color.RED);

    sectionPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    sectionPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp_18));
    sectionPaint.setColor(Color.parseColor("#222222"));
    sectionPaint.setTypeface(Typeface.DEFAULT_BOLD);

    // The copy keeps sectionPaint's anti-aliasing and color, then switches to a regular typeface
    // and a smaller text size for the hot-city header.
    hotPaint = new TextPaint(sectionPaint);
    hotPaint.setTypeface(Typeface.DEFAULT);
    hotPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp_14));

    textBounds = new Rect();
  }

  public final void drawSection(Canvas canvas, int parentLeft, int parentRight, View child, RecyclerView.LayoutParams params, int itemPosition) {
    sectionPaint.getTextBounds(sections.get(itemPosition).getSection(), 0, sections.get(itemPosition).getSection().length(), textBounds);
    // The hot-city section is matched by its exact title string and drawn with hotPaint and
    // hotTextOffset; every other section uses the bold paint and textOffset.
    if (TextUtils.equals(sections.get(itemPosition).getSection(), "热门城市")) {
      // The y argument of drawText is the text baseline, so subtracting an offset from the child's
      // top places the text inside the gap reserved above the child.
      canvas.drawText(sections.get(itemPosition).getSection(), child.getPaddingLeft(),
              child.getTop() - hotTextOffset, hotPaint);
    } else {
      canvas.drawText(sections.get(itemPosition).getSection(), child.getPaddingLeft(),
              child.getTop() - textOffset, sectionPaint);
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();

    int itemPosition = layoutParams.getViewLayoutPosition();

    if (sections != null && !sections.isEmpty()) {
      // Rows past the end of sections, or with no position (-1), keep the zero rect set by the
      // base class.
      if (itemPosition > sections.size() - 1 || itemPosition <= -1) {
        return;
      }
      // Position 0 always starts a section, whatever its section value.
      if (itemPosition == 0) {
        outRect.set(0, firstSectionOffset, 0, 0);
      } else {
        // Given sections A, A, B, position 1 matches A and gets no gap, while position 2 differs
        // and gets sectionHeight. A row whose own section is null never gets a header. A row with
        // a non-null section after a null one does get a header, because equals(null) is false.
        if (sections.get(itemPosition).getSection() != null && !sections.get(itemPosition).getSection().equals(sections.get(itemPosition - 1).getSection())) {
          outRect.set(0, sectionHeight, 0, 0);
        }
      }
    }
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
    int parentLeft = parent.getPaddingLeft();
    int parentRight = parent.getWidth() - parent.getPaddingRight();
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      int itemPosition = params.getViewLayoutPosition();
      if (sections != null && !sections.isEmpty()) {
        if (itemPosition > sections.size() - 1 || itemPosition <= -1) {
          continue;
        }
        if (itemPosition == 0) {
          drawSection(c, parentLeft, parentRight, child, params, itemPosition);
        } else {
          // This must stay identical to the test in getItemOffsets, so that text is drawn only
          // where space was reserved.
          if (sections.get(itemPosition).getSection() != null && !sections.get(itemPosition).getSection().equals(sections.get(itemPosition - 1).getSection())) {
            drawSection(c, parentLeft, parentRight, child, params, itemPosition);
          }
        }
      }
    }
  }

}
