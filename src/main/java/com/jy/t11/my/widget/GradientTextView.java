/*
 * Paints its text with a horizontal linear gradient between two color resources that spans the
 * view's width. The shader is rebuilt in onSizeChanged because its end point is the width in
 * pixels. A redraw is then requested so the new gradient shows at once.
 */
package com.jy.t11.my.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.jy.t11.my.R;

public class GradientTextView extends AppCompatTextView {

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        /**
         * 以控件宽度设置水平线性渐变作为文字着色器
         *
         * TileMode.CLAMP：超出范围时重复边缘颜色
         */
        TextPaint paint = getPaint();
        // Until the first size change, this view's paint has no gradient shader.
        LinearGradient shader = new LinearGradient(0, 0, w, 0,
                getResources().getColor(R.color.color_A81D2C),
                getResources().getColor(R.color.color_61040B),
                Shader.TileMode.CLAMP);
        paint.setShader(shader);
        invalidate();
    }
}
