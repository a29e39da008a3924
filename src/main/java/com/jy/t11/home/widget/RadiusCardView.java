/*
 * Draws a CardView whose content is clipped to a rounded rectangle with four separately sized
 * corners read from XML attributes. The constructor zeroes CardView's own single corner radius and
 * replaces its background with a ColorDrawable. onDraw then clips the canvas to a path built from
 * the current drawing rect before the normal drawing runs.
 */
package com.jy.t11.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.jy.t11.home.R;

/**
 * 解决问题 卡片背景图4个角全部显示 圆角
 */
public class RadiusCardView extends CardView {

    public RadiusCardView(Context context) {
        this(context, null);
    }

    public RadiusCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.materialCardViewStyle);
    }
    /**
     * Corner radii in pixels from the rcv_ dimension attributes, 0 when unset; a zero radius
     * leaves that corner square.
     */
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomRightRadius;
    public float bottomLeftRadius;

    private RectF getRectF() {
        Rect rect = new Rect();
        getDrawingRect(rect);
        RectF rectF = new RectF(rect);
        return rectF;
    }

    @Override
    public void onDraw(Canvas canvas) {

        Path path = new Path();
        RectF rectF = getRectF();
        // 要裁剪的圆角半径
        float[] oradii = {topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};

        // Radii go in x, y pairs clockwise from top-left, the order addRoundRect expects.
        path.addRoundRect(rectF, oradii, Path.Direction.CW);
        // 按相交区域裁剪，去除圆角外的背景
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.onDraw(canvas);
    }

    public RadiusCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 去除原本的四角圆弧
        setRadius(0f);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadiusCardView);
        topLeftRadius = typedArray.getDimension(R.styleable.RadiusCardView_rcv_topLeftRadiu, 0f);
        topRightRadius = typedArray.getDimension(R.styleable.RadiusCardView_rcv_topRightRadiu, 0f);
        bottomRightRadius = typedArray.getDimension(R.styleable.RadiusCardView_rcv_bottomRightRadiu, 0f);
        bottomLeftRadius = typedArray.getDimension(R.styleable.RadiusCardView_rcv_bottomLeftRadiu, 0f);

        setBackground(new ColorDrawable());
    }
}
