/*
 * Draws a vertical column of index titles and turns touches on it into a selected row. Each title
 * sits in a row itemHeight tall with itemSpacing between rows. onMeasure, onDraw and onTouchEvent
 * all use that same row stride, so the measured height, the drawn rows and the touch lookup stay
 * in step. A touch picks a row, highlights it, shows the optional hintView with that title and
 * notifies the listener. Every redraw moves the hintView vertically so it lines up with the
 * highlighted row. setTitles should run before layout so the measured height covers every title.
 */
package com.jy.t11.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jy.t11.core.APP;
import com.jy.t11.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧边索引
 */

public class SideIndexBar extends View {

    /**
     * Copied from getWidth() in onSizeChanged and used by onDraw to center each title
     * horizontally, so it stays 0 until the first size change.
     */
    public float viewWidth;

    /**
     * item高度
     */
    public float itemHeight;

    /**
     * 数据源
     */
    public List<String> titles;

    public Paint normalPaint;

    public Paint selectedPaint;

    /**
     * 文字大小
     */
    public float textSize;

    /**
     * 文字默认颜色
     */
    public int normalColor;

    /**
     * 文字选择颜色
     */
    public int selectedColor;

    /**
     * 选中索引
     */
    public int selectedIndex = -1;
    /**
     * Gap in pixels between rows; added to itemHeight it gives the row stride used for drawing,
     * measuring and touch lookup.
     */
    public int itemSpacing;
    /**
     * 点击触摸视图
     */
    public TextView hintView;
    /**
     * 偏移量，固定布局设置
     */
    public int hintOffset;

    public SideIndexBar(Context context) {
        this(context, null);
    }
    
    public SideIndexBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideIndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Both paints get the same text size, so selected and normal titles differ only in color;
     * hintOffset is read through the APP application's resources rather than the passed context.
     */
    public final void init(Context context) {
        titles = new ArrayList<>();

        textSize = context.getResources().getDimension(R.dimen.sp_11);

        normalColor = Color.parseColor("#aaaaaa");
        selectedColor = Color.parseColor("#222222");
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setTextSize(textSize);
        normalPaint.setColor(normalColor);

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(selectedColor);
        itemSpacing = context.getResources().getDimensionPixelSize(R.dimen.dp_2);
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.sp_15);
        hintOffset = APP.getApp().getResources().getDimensionPixelSize(R.dimen.dp_164);

    }

    public SideIndexBar setTouchedListener(OnIndexTouchedChangedListener touchedListener) {
        this.touchedListener = touchedListener;
        return this;
    }

    public OnIndexTouchedChangedListener touchedListener;

    /**
     * 设置点击索引显示文本view
     */
    public SideIndexBar setHintView(TextView hintView) {
        this.hintView = hintView;
        return this;
    }

    /**
     * A null or empty list is ignored and the previous titles stay; a new list is kept by
     * reference and moves the selection to the first row.
     */
    public void setTitles(List<String> titles) {
        if (titles != null && !titles.isEmpty()) {
            this.titles = titles;
            selectedIndex = 0;
            invalidate();
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < titles.size(); i++) {
            String title = titles.get(i);
            Paint paint = i == selectedIndex ? selectedPaint : normalPaint;
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();

            float wordWidth = normalPaint.measureText(title);
            float x = (viewWidth - wordWidth) / 2;
            // Centers the glyph box vertically in the row: half the row height plus half the box
            // height, minus the part below the baseline, gives the baseline.
            float baseLineY = itemHeight / 2 + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;

            // Each row is shifted down by one stride, e.g. with itemHeight 15 and itemSpacing 2,
            // row 3's baseline sits 51px below row 0's.
            float y = baseLineY + i * (itemHeight + itemSpacing);

            canvas.drawText(title, x, y, paint);

            if (i == selectedIndex && hintView != null) {
                int[] location = new int[2];
                getLocationInWindow(location);

                // Turns the drawn text's center into a translation for the hint: add this view's
                // top in the window, then subtract hintOffset and half the hint's height so the
                // hint's center meets the selected title.
                float textCenterY = y - (fontMetrics.descent - fontMetrics.ascent) / 2f;//文字中心的Y坐标

                float suggestY = location[1] - hintOffset - hintView.getMeasuredHeight() / 2f + textCenterY;//score提示view放置的Y轴位置

                hintView.setTranslationY(suggestY);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces an exact height that fits all rows and the gaps between them, whatever the parent
        // asks; e.g. 5 titles at 15px with 2px gaps gives 75 + 8 = 83, and no titles gives 0. The
        // width spec passes through unchanged.
        int resultHeightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (itemHeight * titles.size() + itemSpacing * Math.max(0, titles.size() - 1)), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, resultHeightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for every event, each move included, before the action is handled.
        performClick();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                int itemCount = titles.size();
                // Truncating y by the stride gives the row, e.g. y 40 with stride 17 is row 2;
                // touches above or below clamp to the first or last row, and with no titles the
                // clamp gives -1, which the range check then rejects.
                int index = (int) (y / (itemHeight + itemSpacing));
                if (index < 0) {
                    index = 0;
                } else if (index >= itemCount) {
                    index = itemCount - 1;
                }
                // Selection, hint and redraw change only when a listener is set and the row
                // differs from the current one, so moving inside one row does nothing and, without
                // a listener, touches never change the selection.
                if (touchedListener != null && index >= 0 && index < itemCount && index != selectedIndex) {
                    selectedIndex = index;

                    if (hintView != null) {
                        hintView.setVisibility(VISIBLE);
                        hintView.setText(titles.get(index));
                    }

                    touchedListener.onIndexTouched(titles.get(index), index);
                    invalidate();
                }
            }
            break;
            // Release or cancel hides the hint but keeps selectedIndex, so the last touched row
            // stays highlighted.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (hintView != null) {
                    hintView.setVisibility(GONE);
                }
                invalidate();
                // 使其窗口消失
            }
            break;
        }

        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Uppercases the first character and looks it up in titles without calling the listener; when
     * there is no match, selectedIndex becomes -1 and no row is highlighted.
     */
    public void setCheckValue(final String city) {
        if (TextUtils.isEmpty(city)) return;
        final String key = city.substring(0, 1);
        final int index = titles.indexOf(key.toUpperCase());
        if (index != selectedIndex) {
            selectedIndex = index;
            invalidate();
        }
    }

    public interface OnIndexTouchedChangedListener {

        void onIndexTouched(String index, int position);

    }
}
