/*
 * Gives a text view a font loaded from the app's "day_buy_text.ttf" asset when it is built, and
 * lets callers switch between that font and the platform default later.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 设置为T11的字体
 */
public class T11TextView extends AppCompatTextView {
    public T11TextView(Context context) {
        super(context);
        initTypeface();
    }

    public T11TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface();
    }

    public T11TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeface();
    }

    //初始化字体
    public final void initTypeface() {
        // Skipped in the layout editor preview, where the asset font is not loaded, so the preview
        // keeps the default typeface.
        if (!isInEditMode()) {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "day_buy_text.ttf");
            this.setTypeface(typeface);
        }

    }

    /**
     * True reloads the asset font and false falls back to Typeface.DEFAULT; each true call creates
     * a new Typeface from the asset.
     */
    public void setT11Typeface(boolean t11Typeface) {
        if (t11Typeface) {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "day_buy_text.ttf");
            this.setTypeface(typeface);
        } else {
            this.setTypeface(Typeface.DEFAULT);
        }
    }
}
