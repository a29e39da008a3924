/*
 * Lists a coupon's unusable reason and its usage rules as stacked TextViews, one per line. setData
 * clears the children and rebuilds them from a CouponBean, and addLine creates each text view with
 * the shared style and spacing.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.t11.core.bean.CouponBean;

/**
 * 优惠券使用规则：不可用原因（如有）和每条规则各占一行，自动换行。
 */
public class LineFeedView extends LinearLayout {

    public LineFeedView(Context context) {
        this(context, null);
    }

    public LineFeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Rebuilds the lines from the coupon; a coupon with neither reason nor rules leaves the view empty.
     */
    public void setData(CouponBean couponBean) {
        // Clearing first lets setData be called again with a new coupon without stacking old
        // lines; a null coupon leaves the view empty.
        removeAllViews();
        if (couponBean == null) {
            return;
        }
        // The reason line always comes first and uses its own color, distinct from the rule lines.
        if (!TextUtils.isEmpty(couponBean.getUselessReason())) {
            addLine("不可用原因：" + couponBean.getUselessReason(), Color.parseColor("#CC2225"));
        }
        String[] rules = couponBean.getUseRuleList();
        if (rules != null) {
            for (String rule : rules) {
                // Null or empty rules are skipped, so they add neither a line nor a gap.
                if (!TextUtils.isEmpty(rule)) {
                    addLine(rule, Color.parseColor("#696969"));
                }
            }
        }
    }

    public final void addLine(String text, int color) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // Multiplier 1.2 with no extra pixels; it spaces the wrapped lines within one entry.
        textView.setLineSpacing(0, 1.2f);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The 4dp top margin goes only on lines after the first, so three lines get two gaps and
        // none above the top line.
        if (getChildCount() > 0) {
            lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        }
        addView(textView, lp);
    }
}
