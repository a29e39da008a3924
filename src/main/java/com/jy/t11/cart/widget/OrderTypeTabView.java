/*
 * Switches between tab type 1 and tab type 2, restyling both labels and the shared background and
 * reporting each change through TabChangeCallback. tabType is the one piece of state involved.
 * updateTabs reads it to choose which label is large and two-coloured, then calls updateFastText,
 * which uses the same value to choose which of the two fast-text views shows fastTxt. A click
 * changes tabType only when the other tab is tapped, so the callback fires once per real change.
 * setFastTxt can be called at any time and refreshes only the fast-text views.
 */
package com.jy.t11.cart.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jy.t11.cart.R;

public class OrderTypeTabView extends FrameLayout implements View.OnClickListener {
    public View psTab, tsTab;
    public TextView psText, tsText;
    /**
     * Null or empty hides both fast-text views.
     */
    public String fastTxt = null;
    // 1:配送  2:自提
    public int tabType = 1;
    public ConstraintLayout deliveryModeLayout;
    public TextView fastText;
    public TextView fastTopText;
    public TabChangeCallback callback;

    public void setCallback(TabChangeCallback callback) {
        this.callback = callback;
    }


    /**
     * Receives the new tabType, 1 or 2, after the view has already been restyled.
     */
    public interface TabChangeCallback {
        void onSelected(int type);
    }

    public OrderTypeTabView(@NonNull Context context) {
        this(context, null);
    }

    public OrderTypeTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public OrderTypeTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ordertype_tab_view, this);
        psTab = findViewById(R.id.order_ps_tab);
        psText = findViewById(R.id.order_ps_txt);
        tsTab = findViewById(R.id.order_ts_tab);
        tsText = findViewById(R.id.order_ts_txt);
        fastText = findViewById(R.id.fast_txt);
        fastTopText = findViewById(R.id.tv_fast_top);
        deliveryModeLayout = findViewById(R.id.delivery_mode_cl);
        psTab.setOnClickListener(this);
        tsTab.setOnClickListener(this);
        // Runs with the default tabType of 1, so the first tab is styled as selected before any
        // caller sets anything.
        updateTabs();
    }

    public final void updateFastText() {
        // With text present, tab 1 shows it in the top view and tab 2 in the other. Both views get
        // the same text, so switching tabs needs no new setFastTxt call.
        if (!TextUtils.isEmpty(fastTxt)) {
            fastTopText.setText(fastTxt);
            fastText.setText(fastTxt);
            if (tabType == 1) {
                fastText.setVisibility(GONE);
                fastTopText.setVisibility(VISIBLE);
            } else {
                fastTopText.setVisibility(GONE);
                fastText.setVisibility(VISIBLE);
            }
        } else {
            fastText.setVisibility(GONE);
            fastTopText.setVisibility(GONE);
        }
    }


    public final void updateTabs() {
        // The selected label gets 16sp text whose first two characters are color_222222 and the
        // rest color_cc2225. The other label goes back to plain 14sp color_222222. Each tab string
        // must have at least two characters, because the first span ends at index 2.
        if (tabType == 1) {
            deliveryModeLayout.setBackgroundResource(R.drawable.ic_left_tab);
            SpannableString ps = new SpannableString(getResources().getString(R.string.order_ps_tab_str));
            ps.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_222222)), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ps.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_cc2225)), 2, ps.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            psText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            psText.setText(ps);
            tsText.setTextColor(getResources().getColor(R.color.color_222222));
            tsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tsText.setText(getResources().getString(R.string.order_ts_tab_str));
        } else {
            // This mirrors the branch above with the roles of the two labels swapped and the
            // right-hand background used.
            deliveryModeLayout.setBackgroundResource(R.drawable.ic_right_tab);
            SpannableString ps = new SpannableString(getResources().getString(R.string.order_ts_tab_str));
            ps.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_222222)), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ps.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_cc2225)), 2, ps.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tsText.setText(ps);
            psText.setTextColor(getResources().getColor(R.color.color_222222));
            psText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            psText.setText(getResources().getString(R.string.order_ps_tab_str));
        }
        // Called last so the fast-text placement follows the tabType just applied.
        updateFastText();
    }

    public View getTsTab() {
        return tsText;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.order_ps_tab) {
            // Tapping the tab that is already selected does nothing: no restyle and no callback.
            if (tabType != 1) {
                tabType = 1;
                updateTabs();
                if (callback != null) {
                    callback.onSelected(tabType);
                }
            }
        } else if (id == R.id.order_ts_tab) {
            if (tabType != 2) {
                tabType = 2;
                updateTabs();
                if (callback != null) {
                    callback.onSelected(tabType);
                }
            }
        }
    }

    /**
     * Stored first so that later updateTabs calls keep showing the same text.
     */
    public void setFastTxt(String fastTxt) {
        this.fastTxt = fastTxt;
        updateFastText();
    }
}
