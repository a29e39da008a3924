// Stand-in for the app maker's fork of mylhyl Android-PageStateLayout: com.mylhyl.pagestate.T11LoadingView (not served).
package com.mylhyl.pagestate;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jy.t11.core.R;

/** The loading look: a spinning progress with a "加载中" line under it, centred. */
public class T11LoadingView extends LinearLayout {

    public T11LoadingView(Context context) {
        this(context, null);
    }

    public T11LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public T11LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;

        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        int size = (int) (36 * density);
        addView(progress, new LayoutParams(size, size));

        TextView text = new TextView(context);
        text.setText(R.string.pagestate_loading);
        text.setTextColor(0xff999999);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (8 * density);
        addView(text, lp);
    }
}
