/*
 * A horizontal strip holds two text views: a tip that fills the spare width, and a fixed action
 * label on its right, on a light rounded background. Callers use one of three entry points:
 * showOpenTips for the open-membership text, showRenew for text built from a RenewBean, or
 * setLeftDays for a plain day count. Each one sets both texts and makes the strip visible, and the
 * first two hide it on empty input.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.t11.core.bean.RenewBean;

/**
 * 会员续费提示条：到期/已过期的续费提示，或开通会员提示。点击由调用方处理。
 */
public class MemberRenewView extends LinearLayout {

    public TextView tipView;
    public TextView actionView;

    public MemberRenewView(Context context) {
        this(context, null);
    }

    public MemberRenewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberRenewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(10);
        setPadding(padding, dp(6), padding, dp(6));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#FFF5E6"));
        bg.setCornerRadius(dp(6));
        setBackground(bg);

        tipView = new TextView(context);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tipView.setTextColor(Color.parseColor("#8C5A1E"));
        tipView.setSingleLine(true);
        tipView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 gives the tip all the space the action label leaves, so a long tip
        // is cut with an ellipsis instead of pushing the label out.
        addView(tipView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        actionView = new TextView(context);
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        actionView.setTextColor(Color.parseColor("#CC2225"));
        addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public final int dp(float value) {
        // Converts dp to px for the current screen and truncates; at density 3, dp(6) is 18 and
        // dp(10) is 30.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows the open-membership tip; an empty tip hides the view.
     */
    public void showOpenTips(String tips) {
        if (TextUtils.isEmpty(tips)) {
            setVisibility(GONE);
            return;
        }
        tipView.setText(tips);
        actionView.setText("立即开通 >");
        setVisibility(VISIBLE);
    }

    /**
     * Shows the renew tip. expired picks the expired text (with expired days), otherwise the
     * days left from the renew info.
     */
    public void showRenew(RenewBean bean, boolean expired) {
        if (bean == null) {
            setVisibility(GONE);
            return;
        }
        String tip;
        // Either the caller's flag or the bean's own flag selects the expired text. A day count of
        // 0 or less drops the number, so 3 gives 会员已过期3天 and 0 gives just 会员已过期.
        if (expired || bean.isExpireFlag()) {
            tip = bean.getExpiredDays() > 0 ? "会员已过期" + bean.getExpiredDays() + "天" : "会员已过期";
        } else {
            // A missing renewDto reads as 0 days left.
            int leftDays = bean.getRenewDto() != null ? bean.getRenewDto().getLeftDays() : 0;
            tip = "会员还有" + leftDays + "天到期";
        }
        // The saving is appended to either text only when positive, e.g. 12.5 adds 已为您省12.50元.
        if (bean.getPromotionAmount() > 0) {
            tip += "，已为您省" + formatAmount(bean.getPromotionAmount()) + "元";
        }
        tipView.setText(tip);
        actionView.setText("立即续费 >");
        setVisibility(VISIBLE);
    }

    /**
     * Shows the days-left renew tip.
     */
    public void setLeftDays(int leftDays) {
        tipView.setText("会员还有" + leftDays + "天到期");
        actionView.setText("立即续费 >");
        setVisibility(VISIBLE);
    }

    public static String formatAmount(double amount) {
        // Whole amounts print without decimals (12.0 gives 12), others with two (12.5 gives
        // 12.50); Locale.CHINA keeps the dot as the decimal separator whatever the device locale.
        if (amount == (long) amount) {
            return String.valueOf((long) amount);
        }
        return String.format(java.util.Locale.CHINA, "%.2f", amount);
    }
}
