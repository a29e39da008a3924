/*
 * Shows a centred notice whose title, content and button text are all fixed in the constructor.
 * The button only dismisses it. setButtonTextColor is the one later change the class offers.
 */
package com.jy.t11.core.dailog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.core.R;

/**
 * Centred notice with a title, a text and one button that closes it.
 */
public class SingleCommonDialog extends BaseDialog {

    public TextView titleText;
    public TextView contentText;
    public TextView buttonText;

    public SingleCommonDialog(Context context, String title, String content, String button) {
        super(context);
        // The texts are set right after super(context), which requires initViews to have bound
        // these views by then.
        titleText.setText(title);
        // Only the title collapses when empty. The content and button always show whatever text
        // they were given.
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentText.setText(content);
        buttonText.setText(button);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_single_common;
    }

    @Override
    public void initViews() {
        titleText = findViewById(R.id.tv_single_title);
        contentText = findViewById(R.id.tv_single_content);
        buttonText = findViewById(R.id.tv_single_button);
        // No callback can be attached, so the button can only close the dialog.
        buttonText.setOnClickListener(v -> dismiss());
    }

    public void setButtonTextColor(int color) {
        // The color is applied directly to the button view, so it can be changed while the dialog
        // is showing.
        buttonText.setTextColor(color);
    }
}
