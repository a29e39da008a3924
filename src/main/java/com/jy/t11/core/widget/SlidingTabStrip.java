/*
 * Lays out the tab views in a row and draws the selection underline, a bottom border and the
 * dividers between tabs. SlidingTabLayout feeds it the selected position and the scroll offset
 * toward the next tab. onDraw interpolates the underline's bounds and color between the two tabs
 * and narrows the underline to the selected tab's text width. Each draw also restyles every tab's
 * text, using the selected or unselected style. Colors come from a custom colorizer when one is
 * set, otherwise from the default one, whose arrays cycle by position.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 这主要是提供绘图的指示符和分隔线的{@link SlidingTabLayout}。
 */
public class SlidingTabStrip extends LinearLayout {
  /**
   * Picks colors by position modulo array length, e.g. colors [A, B] give B for position 3; arrays
   * are kept by reference and must be non-empty, since their length is the divisor.
   */
  public static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
    public int[] indicatorColors;
    public int[] dividerColors;

    private SimpleTabColorizer() {
    }

    @Override
    public final int getIndicatorColor(int position) {
      return indicatorColors[position % indicatorColors.length];
    }

    @Override
    public final int getDividerColor(int position) {
      return dividerColors[position % dividerColors.length];
    }

    public void setIndicatorColors(int... colors) {
      indicatorColors = colors;
    }

    public void setDividerColors(int... colors) {
      dividerColors = colors;
    }
  }

  /**
   * A size of -1 or a color of -111 means unset, and onDraw then keeps the current size or uses a
   * fallback color.
   */
  public int unselectedTextSize = -1;
  public int unselectedTextColor = -111;
  public int selectedTextSize = -1;
  public int selectedTextColor = -111;

  public static final int DEFAULT_TEXT_COLOR = Color.parseColor("#222222");

  /**
   * ratio weights color1, e.g. ratio 0.25 with reds 200 and 100 gives 50 + 75 = 125; alpha is
   * dropped, so the result is opaque.
   */
  public static int blendColors(int color1, int color2, float ratio) {
    final float inverseRatio = 1f - ratio;
    float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
    float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
    float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
    return Color.rgb((int) r, (int) g, (int) b);
  }

  /**
   * Keeps the RGB channels and replaces only the alpha.
   */
  public static int withAlpha(int color, byte alpha) {
    return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
  }

  public final int borderThickness;
  public final Paint borderPaint;

  public final int indicatorThickness;
  public final Paint indicatorPaint;

  public final float dividerFraction;
  public final Paint dividerPaint;

  public final int borderColor;

  public final SimpleTabColorizer defaultColorizer;
  public SlidingTabLayout.TabColorizer customColorizer;

  public int selectedPosition;
  public float positionOffset;
  public int tabTextId;

  public SlidingTabStrip(Context context) {
    this(context, null);
  }

  public SlidingTabStrip(Context context, AttributeSet attrs) {
    super(context, attrs);
    // LinearLayout skips onDraw when it has no background unless this flag is cleared.
    setWillNotDraw(false);

    final float density = getResources().getDisplayMetrics().density;

    TypedValue outValue = new TypedValue();
    // The theme's colorForeground, resolved to its raw data, is the base for the border and
    // default divider colors.
    context.getTheme().resolveAttribute(android.R.attr.colorForeground,
            outValue, true);
    final int densityColor = outValue.data;

    // 默认使用colorForeground背景颜色的alpha设置38
    borderColor = withAlpha(densityColor, (byte) 38);

    final int accentColor = Color.parseColor("#e60012");
    defaultColorizer = new SimpleTabColorizer();
    defaultColorizer.setIndicatorColors(accentColor);
    // 默认使用colorForeground背景颜色的alpha设置32
    defaultColorizer.setDividerColors(withAlpha(densityColor, (byte) 32));

    // A thickness of 0 gives the bottom border rect zero height.
    borderThickness = (int) (0f * density);
    borderPaint = new Paint();
    borderPaint.setColor(borderColor);

    indicatorThickness = (int) (2f * density);
    indicatorPaint = new Paint();

    // With 0 here, separatorTop in onDraw is 0, so divider lines have zero length.
    dividerFraction = 0f;
    dividerPaint = new Paint();
    dividerPaint.setStrokeWidth((int) (1 * density));

    setGravity(Gravity.CENTER_VERTICAL);
  }

  /**
   * Takes the left-hand tab of the scroll and the fraction moved toward the next tab, from 0 up to
   * but not including 1.
   */
  public void setScrollPosition(int position, float positionOffset) {
    selectedPosition = position;
    this.positionOffset = positionOffset;
    invalidate();
  }

  public void setCustomColorizer(SlidingTabLayout.TabColorizer customColorizer) {
    this.customColorizer = customColorizer;
    invalidate();
  }

  public void setTabTextId(int tabTextId) {
    this.tabTextId = tabTextId;
  }

  public void setDividerColors(int... colors) {
    customColorizer = null;
    defaultColorizer.setDividerColors(colors);
    invalidate();
  }

  public void setSelectedTextStyle(int color, int size) {
    this.selectedTextColor = color;
    this.selectedTextSize = size;
  }

  public void setSelectedIndicatorColors(int... colors) {
    customColorizer = null;
    defaultColorizer.setIndicatorColors(colors);
    invalidate();
  }

  public void setUnselectedTextStyle(int color, int size) {
    this.unselectedTextColor = color;
    this.unselectedTextSize = size;
  }

  @Override
  public void onDraw(Canvas canvas) {
    final int height = getMeasuredHeight();
    final int childCount = getChildCount();
    final float thicknessFraction = Math.min(Math.max(0f, dividerFraction), 1f);
    final int separatorTop = (int) (height * thicknessFraction);
    // A custom colorizer, when set, wins over the default one.
    final SlidingTabLayout.TabColorizer tabColorizer = customColorizer != null ? customColorizer : defaultColorizer;

    if (childCount > 0) {//下划线

      // selectedPosition must be a valid child index; the layout only passes positions it has
      // checked against the child count.
      View selectedChild = getChildAt(selectedPosition);
      int left = selectedChild.getLeft();
      int right = selectedChild.getRight();
      int color = tabColorizer.getIndicatorColor(selectedPosition);

      // Bounds move linearly toward the next tab, e.g. offset 0.25 with left 0 and next left 100
      // gives left 25.
      if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
        int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
        if (color != nextColor) {
          // nextColor is passed first, so the color approaches the next tab's as the offset grows.
          color = blendColors(nextColor, color, positionOffset);
        }

        // 在偏移量过程中移动下划线
        View nextChild = getChildAt(selectedPosition + 1);
        left = (int) (positionOffset * nextChild.getLeft() + (1f - positionOffset) * left);
        right = (int) (positionOffset * nextChild.getRight() + (1f - positionOffset) * right);
      }

      indicatorPaint.setColor(color);
      int width = 0;
      int textWidth;
      Paint paint = new Paint();
      if(tabTextId == 0) {
        if(selectedChild instanceof TextView) {
          TextView textView = (TextView) selectedChild;
          float textSize = textView.getTextSize();
          paint.setTextSize(textSize);
          String text = textView.getText().toString();
          // 测量文字长度
          textWidth = (int) paint.measureText(text);
          // Inset on each side by half the leftover width so the underline spans only the text,
          // centered, e.g. a 120px tab with 60px of text is inset 30px each side; a selected child
          // that is not a TextView leaves width 0 and a full-width line.
          width = selectedChild.getMeasuredWidth() - textWidth;
        }
      }else {
        // With a custom layout, the text view is looked up inside the tab by tabTextId.
        TextView textView = selectedChild.findViewById(tabTextId);
        float textSize = textView.getTextSize();
        paint.setTextSize(textSize);
        String text = textView.getText().toString();
        // 测量文字长度
        textWidth = (int) paint.measureText(text);
        width = selectedChild.getMeasuredWidth() - textWidth;
      }

      canvas.drawRect(left + width / 2, height - indicatorThickness, right - width / 2,
              height, indicatorPaint);
    }

    // 图钉底部边线
    canvas.drawRect(0, height - borderThickness, getWidth(), height, borderPaint);

    // 垂直分隔符
    final int dividerTop = (height - separatorTop) / 2;
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);

      View view = child;
      if (tabTextId != 0) {
        view = child.findViewById(tabTextId);
      }
      if (view instanceof TextView) {
        TextView textView = (TextView) view;
        // Applied on every draw, so text colors follow selectedPosition as it changes; sizes are
        // treated as sp by setTextSize(float).
        if (i == selectedPosition) {
          // 选择选定值
          if (selectedTextSize != -1) {
            textView.setTextSize(selectedTextSize);
          }

          if (selectedTextColor != -111) {
            textView.setTextColor(selectedTextColor);
          }else {
            // With no selected color set, the selected text takes that position's indicator color.
            textView.setTextColor(tabColorizer.getIndicatorColor(selectedPosition));
          }
        }else {
          if (unselectedTextSize != -1) {
            textView.setTextSize(unselectedTextSize);
          }

          if (unselectedTextColor != -111) {
            textView.setTextColor(unselectedTextColor);
          } else {
            textView.setTextColor(DEFAULT_TEXT_COLOR);
          }
        }

      }

      // Dividers go only between tabs, at the right edge of the tab or, with tabTextId, of its
      // inner text view.
      if (i < (childCount - 1)) {
        // 标签之间的分隔线
        dividerPaint.setColor(tabColorizer.getDividerColor(i));
        canvas.drawLine(view.getRight(), dividerTop, view.getRight(),
                dividerTop + separatorTop, dividerPaint);
      }
    }
  }

}
