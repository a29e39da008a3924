/*
 * Builds a bottom-anchored list dialog in code each time showList runs: an optional bold title, a
 * scrollable column of option rows split by thin lines, a grey gap and a cancel row. An option row
 * closes the dialog and reports its index in the DialogBean, while cancel or a tap outside only
 * closes it. Only the most recent dialog is held, in the dialog field, and dismiss acts on that
 * one.
 */
package com.jy.t11.core.widget.dialogList;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 底部单选列表弹窗：标题 + 选项列表（当前值高亮）+ 取消。点选后回调位置并关闭。
 */
public class DialogList {

    /**
     * Gets the position of the tapped option.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public Context context;
    public Dialog dialog;
    public OnItemClickListener onItemClickListener;

    public DialogList(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Shows the list; the option equal to selected is drawn in red.
     */
    public void showList(String title, DialogBean bean, String selected) {
        // Closes a list still showing from an earlier call, because the field is about to be
        // replaced.
        dismiss();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // A null or empty title leaves out both the title row and its divider.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = createRow(title);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextColor(Color.parseColor("#222222"));
            root.addView(titleView);
            root.addView(createLine());
        }

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < bean.size(); i++) {
            // Copied into a final local so each row's listener reports its own index.
            final int position = i;
            String item = bean.getItem(i);
            TextView row = createRow(item);
            // TextUtils.equals accepts nulls, so a null selected highlights nothing. Every option
            // whose text equals selected is highlighted, including duplicates.
            row.setTextColor(TextUtils.equals(item, selected) ? Color.parseColor("#CC2225") : Color.parseColor("#222222"));
            row.setOnClickListener(v -> {
                // The dialog is closed before the listener runs, so the listener may open another
                // list.
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
            list.addView(row);
            list.addView(createLine());
        }
        // The option column sits in a ScrollView so a long list can scroll.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(list);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View gap = new View(context);
        gap.setBackgroundColor(Color.parseColor("#F5F5F5"));
        root.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(8)));
        TextView cancel = createRow("取消");
        cancel.setTextColor(Color.parseColor("#696969"));
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // When getWindow returns null, the dialog still shows but keeps its default window
        // settings.
        if (window != null) {
            // A transparent background, bottom gravity and full width make the content span the
            // bottom edge of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        // Does nothing when no dialog has been built yet or the last one is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public final TextView createRow(String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        return row;
    }

    public final View createLine() {
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#F0EFEF"));
        // The divider height is 1 raw pixel, not dp, so it stays one pixel thick on every density.
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    /**
     * The cast drops the fraction, so 50 dp at density 2.75 becomes 137 pixels, not 137.5.
     */
    public final int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
