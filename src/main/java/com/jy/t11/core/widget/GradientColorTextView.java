/*
 * A TextView whose text is painted through a horizontal LinearGradient from startColor to
 * endColor. The colors come from XML attributes or from setGradientColor, and the shader is
 * rebuilt whenever the width changes, because the gradient spans the view's full width.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.jy.t11.core.R;

/**
 * 文字颜色为水平渐变（startColor → endColor）的 TextView。
 */
public class GradientColorTextView extends AppCompatTextView {

    /**
     * When neither color is set, both default to white and the text is plain white.
     */
    public int startColor = Color.WHITE;
    public int endColor = Color.WHITE;

    public GradientColorTextView(Context context) {
        this(context, null);
    }

    public GradientColorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GradientColorTextView, defStyleAttr, 0);
            startColor = ta.getColor(R.styleable.GradientColorTextView_startColor, Color.WHITE);
            endColor = ta.getColor(R.styleable.GradientColorTextView_endColor, Color.WHITE);
            ta.recycle();
        }
    }

    public void setGradientColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        // Before the first layout getWidth() is 0, so the colors are only stored here and
        // onSizeChanged builds the shader.
        updateShader(getWidth());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader(w);
    }

    public final void updateShader(int width) {
        // Nothing is built for a zero width, and any earlier shader stays until a real size
        // arrives.
        if (width <= 0) {
            return;
        }
        // The span is the view width, not the text width: on a 300px view the color runs from x 0
        // to 300, and short left-aligned text shows only the start of it. CLAMP holds the end
        // colors beyond the span.
        getPaint().setShader(new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP));
    }
}
