/*
 * A FrameLayout that caps its measured width and height at optional maximums and raises them to
 * the view's minimum size. The adjusted size then goes to normal FrameLayout measuring. Limits
 * come from the ml_maxheight and ml_maxWidth attributes or from the setters, and -1 means no cap.
 */
package com.jy.t11.home.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jy.t11.home.R;

/**
 * 参数控制的布局
 */
public class LimitLayout extends FrameLayout {

  /**
   * Limits are in pixels, and -1 disables the cap for that dimension. The setters take effect on
   * the next measure pass.
   */
  private float maxHeight = -1;
  private float maxWidth = -1;

  public float getMaxHeight() {
    return maxHeight;
  }

  public float getMaxWidth() {
    return maxWidth;
  }

  private Context context;

  public void setMaxHeight(float maxHeight) {
    this.maxHeight = maxHeight;
  }

  public void setMaxWidth(float maxWidth) {
    this.maxWidth = maxWidth;
  }

  public LimitLayout(Context context) {
    this(context, null);
  }

  public LimitLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LimitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    readAttributes(attrs);
  }

  private void readAttributes(AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LimitLayout);

    // getDimension converts the attribute to pixels. -1 is used when the attribute is absent.
    maxHeight = typedArray.getDimension(R.styleable.LimitLayout_ml_maxheight, -1);
    maxWidth = typedArray.getDimension(R.styleable.LimitLayout_ml_maxWidth, -1);

    // The TypedArray is recycled once both values are read, since it is not needed afterwards.
    typedArray.recycle();
  }

  @SuppressLint("WrongConstant")
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);

    // Only the sizes are clamped. The parent's measure modes are reused unchanged.
    widthSize = clampWidth(widthSize);
    heightSize = clampHeight(heightSize);

    heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
    widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * The maximum beats the minimum. For example, with maxHeight 300, a heightSize of 500 gives 300
   * even if minHeight is 400. A heightSize of 200 with minHeight 250 gives 250.
   */
  private int clampHeight(int heightSize) {
    int minHeight = getMinimumHeight();
    if (maxHeight == -1) {
      return (minHeight >= heightSize) ? minHeight : heightSize;
    }

    if (heightSize >= maxHeight) {
      return (int) maxHeight;
    }

    return (minHeight >= heightSize) ? minHeight : heightSize;
  }

  /**
   * Applies the same rules as clampHeight, to the width.
   */
  private int clampWidth(int widthSize) {
    int minWidth = getMinimumWidth();
    if (maxWidth == -1) {
      return (minWidth >= widthSize) ? minWidth : widthSize;
    }

    if (widthSize >= maxWidth) {
      return (int) maxWidth;
    }
    return (minWidth >= widthSize) ? minWidth : widthSize;
  }
}
