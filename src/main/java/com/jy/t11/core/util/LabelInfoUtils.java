/*
 * Styles a TextView that shows an address label. The label text is compared with the app's home,
 * school and company strings to pick a matching background drawable and text color, and any other
 * text gets a fourth look. setLabelText applies one fixed look per kind. setLabelState and
 * setLabelStyle also switch between a checked look and a shared unchecked drawable and gray color,
 * and dim the view when the label is not supported. Every styling method first sets the text,
 * centers it and drops the font padding, so callers need not prepare the view.
 */
package com.jy.t11.core.util;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jy.t11.core.APP;
import com.jy.t11.core.R;

public class LabelInfoUtils {
    /**
     * Matching uses TextUtils.equals against strings read from the application resources on each
     * call. A label with extra spaces, in another language, or null therefore falls to the last
     * branch.
     */
    public static void setLabelText(TextView tvLabel, String label) {
        tvLabel.setText(label);
        tvLabel.setGravity(Gravity.CENTER);
        tvLabel.setIncludeFontPadding(false);
        if (TextUtils.equals(label, APP.getApp().getString(R.string.home))) {
            tvLabel.setBackgroundResource(R.drawable.order_address_home_bg);
            tvLabel.setTextColor(Color.parseColor("#FF724C"));
        } else if (TextUtils.equals(label, APP.getApp().getString(R.string.school))) {
            tvLabel.setBackgroundResource(R.drawable.order_address_school_bg);
            tvLabel.setTextColor(Color.parseColor("#58AD6F"));
        } else if (TextUtils.equals(label, APP.getApp().getString(R.string.company))) {
            tvLabel.setBackgroundResource(R.drawable.order_address_company_bg);
            tvLabel.setTextColor(Color.parseColor("#2E90FF"));
        } else {
            tvLabel.setBackgroundResource(R.drawable.order_address_other_bg);
            tvLabel.setTextColor(Color.parseColor("#7478FF"));
        }
    }

    /**
     * Same as setLabelState with isUserSupport true, so the label is always drawn at full opacity.
     */
    @SuppressLint("ResourceAsColor")
    public static void setCheckedLabel(TextView label_tv, String label, boolean isChecked) {
        setLabelState(label_tv, label, isChecked, true);
    }

    /**
     * Unchecked labels of every kind share addr_tag_normal_order and the color_696969 resource, so
     * only the checked state reveals the kind. For example, the school label unchecked looks the
     * same as the company label unchecked.
     */
    @SuppressLint("ResourceAsColor")
    public static void setLabelState(TextView label_tv, String label, boolean isChecked, boolean isUserSupport) {
        label_tv.setText(label);
        label_tv.setGravity(Gravity.CENTER);
        label_tv.setIncludeFontPadding(false);

        if (TextUtils.equals(label, APP.getApp().getString(R.string.home))) {
            label_tv.setBackgroundResource(isChecked ?
                    R.drawable.addr_home_tag_checked_order : R.drawable.addr_tag_normal_order);
            label_tv.setTextColor(isChecked ?
                    Color.parseColor("#FF724C") : ContextCompat.getColor(APP.getApp(), R.color.color_696969));
        } else if (TextUtils.equals(label, APP.getApp().getString(R.string.school))) {
            label_tv.setBackgroundResource(isChecked ? R.drawable.addr_school_tag_checked_order : R.drawable.addr_tag_normal_order);
            label_tv.setTextColor(isChecked ?
                    Color.parseColor("#58AD6F") : ContextCompat.getColor(APP.getApp(), R.color.color_696969));
        } else if (TextUtils.equals(label, APP.getApp().getString(R.string.company))) {
            label_tv.setBackgroundResource(isChecked ? R.drawable.addr_company_tag_checked_order : R.drawable.addr_tag_normal_order);
            label_tv.setTextColor(isChecked ?
                    Color.parseColor("#2E90FF") : ContextCompat.getColor(APP.getApp(), R.color.color_696969));
        } else {
            label_tv.setBackgroundResource(isChecked ? R.drawable.addr_other_tag_checked_order : R.drawable.addr_tag_normal_order);
            label_tv.setTextColor(isChecked ?
                    Color.parseColor("#7478FF") : ContextCompat.getColor(APP.getApp(), R.color.color_696969));
        }
        // Set after the branch and independent of it: alpha 0.5 marks a label the user cannot use,
        // 1.0 otherwise. Because alpha is set on every call, a reused view is restored to full
        // opacity when support returns.
        label_tv.setAlpha(isUserSupport ? 1.0f : 0.5f);
    }

    /**
     * Only hides the view; none of the styling methods set visibility, so a caller reusing a
     * hidden view must make it visible itself.
     */
    public static void hide(TextView tv_list_label) {
        tv_list_label.setVisibility(View.GONE);
    }

    /**
     * Its body matches setLabelState line for line, so callers of either get the same look.
     * Changing one without the other makes the two diverge.
     */
    @SuppressLint("ResourceAsColor")
    public static void setLabelStyle(TextView label_tv, String label, boolean isChecked, boolean isUserSupport) {
        label_tv.setText(label);
        label_tv.setGravity(Gravity.CENTER);
        label_tv.setIncludeFontPadding(false);

        if (TextUtils.equals(label, APP.getApp().getString(R.string.home))) {
            label_tv.setBackgroundResource(isChecked ?
                    R.drawable.addr_home_tag_checked_order : R.drawable.addr_tag_normal_order);
            label_tv.setTextColor(isChecked ?
                    Color.parseColor("#FF724C") : ContextCompat.getColor(APP.getApp(), R.color.color_696969));
        } else if (TextUtils.equals(label, APP.getApp().getString(R.string.school))) {
            label_tv.setBackgroundResource(isChecked ? R.drawable.addr_school_tag_checked_order : R.drawable.addr_tag_normal_order);
            label_tv.setTextColor(isChecked ?
                    Color.parseColor("#58AD6F") : ContextCompat.getColor(APP.getApp(), R.color.color_696969));
        } else if (TextUtils.equals(label, APP.getApp().getString(R.string.company))) {
            label_tv.setBackgroundResource(isChecked ? R.drawable.addr_company_tag_checked_order : R.drawable.addr_tag_normal_order);
            label_tv.setTextColor(isChecked ?
                    Color.parseColor("#2E90FF") : ContextCompat.getColor(APP.getApp(), R.color.color_696969));
        } else {
            label_tv.setBackgroundResource(isChecked ? R.drawable.addr_other_tag_checked_order : R.drawable.addr_tag_normal_order);
            label_tv.setTextColor(isChecked ?
                    Color.parseColor("#7478FF") : ContextCompat.getColor(APP.getApp(), R.color.color_696969));
        }
        label_tv.setAlpha(isUserSupport ? 1.0f : 0.5f);
    }
}
