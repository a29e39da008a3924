/*
 * Shifts drawing so that the left compound drawable and the text sit centred together across the
 * view's width.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * desc : 文字和drawbeleft整体水平居中
 */
public class DCenterTextView  extends AppCompatTextView {
    public DCenterTextView(Context context) {
        super(context);
    }

    public DCenterTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DCenterTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The body width is the drawable's intrinsic width plus the measured text plus the drawable
     * padding. The canvas is moved right by half of the space left over before the base class
     * draws. Example: width 300, drawable 24, text 100, padding 8 gives a body of 132 and a shift
     * of 84. Without a left drawable no shift is applied. The text is measured as one line.
     */
    @Override
    public void onDraw(Canvas canvas) {
        float bodyWidth=0;
        Drawable[] drawables = this.getCompoundDrawables();
        if (drawables != null) {
            Drawable leftDrawable = drawables[0];
            if (leftDrawable != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                bodyWidth=leftDrawable.getIntrinsicWidth()+textWidth+drawablePadding;
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
