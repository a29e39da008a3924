package com.jy.t11.my.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view whose text is painted with a horizontal gradient between two colours set by
 * {@link #setGradientColors(int, int)}. Without colours it draws like a plain text view.
 */
public class T11GradientTextView extends AppCompatTextView {
    public int startColor;
    public int endColor;
    public boolean hasGradient = false;

    public T11GradientTextView(Context context) {
        super(context);
    }

    public T11GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T11GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the left and right colour of the text gradient and redraws.
     */
    public void setGradientColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.hasGradient = true;
        applyShader(getWidth());
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyShader(w);
    }

    private void applyShader(int width) {
        if (!hasGradient) {
            return;
        }
        if (width <= 0 || startColor == endColor) {
            // 无宽度或单色时直接用文字颜色
            getPaint().setShader(null);
            setTextColor(startColor);
            return;
        }
        getPaint().setShader(new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP));
    }
}
