/*
 * An ImageView that clips its drawing to a rounded rectangle whose four corner radii can differ.
 * Radii come from the XML attributes or the setters, and each setter asks for a redraw. onDraw
 * builds the clip path from the current view size on every draw, and skips clipping altogether
 * when no corner is rounded.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.jy.t11.core.R;

/**
 * 四个角可分别设置圆角半径的 ImageView（按圆角路径裁剪绘制）。
 */
public class RoundedImgView extends AppCompatImageView {

    public float leftTopRadius;
    public float rightTopRadius;
    public float leftBottomRadius;
    public float rightBottomRadius;
    public final Path clipPath = new Path();
    public final RectF rect = new RectF();

    public RoundedImgView(Context context) {
        this(context, null);
    }

    public RoundedImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundedImgView);
            // riv_radius is the default for each corner and a corner attribute overrides it, so
            // radius 8dp with left_top 0 rounds every corner but the top left.
            float radius = ta.getDimension(R.styleable.RoundedImgView_riv_radius, 0);
            leftTopRadius = ta.getDimension(R.styleable.RoundedImgView_riv_left_top_radius, radius);
            rightTopRadius = ta.getDimension(R.styleable.RoundedImgView_riv_right_top_radius, radius);
            leftBottomRadius = ta.getDimension(R.styleable.RoundedImgView_riv_left_bottom_radius, radius);
            rightBottomRadius = ta.getDimension(R.styleable.RoundedImgView_riv_right_bottom_radius, radius);
            // The TypedArray must be handed back once it has been read.
            ta.recycle();
        }
    }

    public void setRadius(float radius) {
        leftTopRadius = rightTopRadius = leftBottomRadius = rightBottomRadius = radius;
        invalidate();
    }

    public void setLeftTopRadius(float radius) {
        this.leftTopRadius = radius;
        invalidate();
    }

    public void setRightTopRadius(float radius) {
        this.rightTopRadius = radius;
        invalidate();
    }

    public void setLeftBottomRadius(float radius) {
        this.leftBottomRadius = radius;
        invalidate();
    }

    public void setRightBottomRadius(float radius) {
        this.rightBottomRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With every radius 0 or negative the image draws unclipped; a view made in code without
        // attrs starts this way.
        if (leftTopRadius <= 0 && rightTopRadius <= 0 && leftBottomRadius <= 0 && rightBottomRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The clip covers the whole view, padding included, and is rebuilt on each draw so it
        // follows size changes.
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // addRoundRect takes x,y radius pairs clockwise from the top left, so right bottom comes
        // before left bottom.
        clipPath.addRoundRect(rect, new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius}, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring to the saved count removes the clip before anything else draws on this canvas.
        canvas.restoreToCount(save);
    }
}
