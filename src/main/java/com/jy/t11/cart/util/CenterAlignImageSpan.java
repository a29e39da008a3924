/*
 * An ImageSpan that draws its drawable vertically centered on the line's text rather than on the
 * baseline.
 */
package com.jy.t11.cart.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // y is the baseline and ascent is negative, so this averages text top and bottom; with y
        // 100, ascent -40, descent 10 it gives 85, and the drawable's middle is moved there.
        int fontCenterY = (y + y + fontMetricsInt.descent + fontMetricsInt.ascent) / 2;
        int dCenterY = drawable.getBounds().bottom / 2;
        int translateY = fontCenterY - dCenterY;
        canvas.save();
        canvas.translate(x, translateY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
