// Stand-in for FlycoDialog (com.flyco.dialog, 1.3.x; not served):
// an alert dialog with title, content and one to three buttons, styled through chained setters.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

/**
 * Title and content left-aligned with a line under the title ({@link #STYLE_ONE}) or both centred
 * ({@link #STYLE_TWO}); buttons in a row, each calling its OnBtnClickL (or just dismissing when it has none).
 */
public class NormalDialog extends Dialog {
    public static final int STYLE_ONE = 0;
    public static final int STYLE_TWO = 1;

    private String title = "温馨提示";
    private int titleTextColor = Color.parseColor("#61AEDC");
    private float titleTextSize = 22f;
    private String content = "";
    private int contentTextColor = Color.parseColor("#383838");
    private float contentTextSize = 17f;
    private int style = STYLE_ONE;
    private int bgColor = Color.WHITE;
    private float cornerRadius = 3f;
    private int dividerColor = Color.parseColor("#DCDCDC");
    private String[] btnTexts = {"取消", "确定"};
    private int[] btnTextColors = {Color.parseColor("#8a000000"), Color.parseColor("#8a000000")};
    private float[] btnTextSizes = {15f, 15f};
    private OnBtnClickL[] listeners = new OnBtnClickL[0];

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public NormalDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalDialog titleTextColor(int color) {
        this.titleTextColor = color;
        return this;
    }

    /** Size in sp. */
    public NormalDialog titleTextSize(float size) {
        this.titleTextSize = size;
        return this;
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog contentTextColor(int color) {
        this.contentTextColor = color;
        return this;
    }

    /** Size in sp. */
    public NormalDialog contentTextSize(float size) {
        this.contentTextSize = size;
        return this;
    }

    public NormalDialog style(int style) {
        this.style = style;
        return this;
    }

    public NormalDialog bgColor(int color) {
        this.bgColor = color;
        return this;
    }

    /** Radius in dp. */
    public NormalDialog cornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    public NormalDialog dividerColor(int color) {
        this.dividerColor = color;
        return this;
    }

    /** One to three button texts, left to right. */
    public NormalDialog btnText(String... texts) {
        if (texts != null && texts.length > 0 && texts.length <= 3) {
            this.btnTexts = texts;
        }
        return this;
    }

    public NormalDialog btnTextColor(int... colors) {
        if (colors != null && colors.length > 0) {
            this.btnTextColors = colors;
        }
        return this;
    }

    /** Sizes in sp. */
    public NormalDialog btnTextSize(float... sizes) {
        if (sizes != null && sizes.length > 0) {
            this.btnTextSizes = sizes;
        }
        return this;
    }

    /** Listeners in button order. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners == null ? new OnBtnClickL[0] : listeners;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);
        boolean centred = style == STYLE_TWO;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        bg.setCornerRadius(cornerRadius * density);
        root.setBackground(bg);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(titleTextColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        titleView.setGravity(centred ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        titleView.setPadding(pad, pad, pad, centred ? 0 : pad);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!centred) {
            root.addView(line(context, titleTextColor), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
        }

        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextColor(contentTextColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        contentView.setGravity(centred ? Gravity.CENTER : Gravity.START);
        contentView.setPadding(pad, pad, pad, pad);
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(line(context, dividerColor), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < btnTexts.length; i++) {
            if (i > 0) {
                buttons.addView(line(context, dividerColor), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // These buttons get no pressed-state background, unlike FlycoDialog's, which change
            // colour while pressed.
            TextView button = new TextView(context);
            button.setText(btnTexts[i]);
            button.setTextColor(btnTextColors[Math.min(i, btnTextColors.length - 1)]);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, btnTextSizes[Math.min(i, btnTextSizes.length - 1)]);
            button.setGravity(Gravity.CENTER);
            final int index = i;
            button.setOnClickListener(v -> {
                if (index < listeners.length && listeners[index] != null) {
                    listeners[index].onBtnClick();
                } else {
                    dismiss();
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, (int) (45 * density), 1));
        }
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.88f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static View line(Context context, int color) {
        View view = new View(context);
        view.setBackgroundColor(color);
        return view;
    }
}
