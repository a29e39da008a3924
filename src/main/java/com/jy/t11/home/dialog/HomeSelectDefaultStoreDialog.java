/*
 * Bottom-sheet dialog that displays a caller-supplied subtitle and closes when its right-hand
 * button is tapped.
 */
package com.jy.t11.home.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.home.R;

public class HomeSelectDefaultStoreDialog extends BaseBottomDialog {

    public HomeSelectDefaultStoreDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_home_select_default_store_view;
    }

    @Override
    public void initViews() {
        TextView subTitleTv = findViewById(R.id.tv_sub_title);
        // The right-hand button only closes the dialog; no result is passed back to the caller.
        findViewById(R.id.btn_right).setOnClickListener(this::onDismissClicked);
    }

    private void onDismissClicked(View view) {
        dismiss();
    }

    public void showWithSubtitle(String subtitle) {
        TextView subTitleTv = findViewById(R.id.tv_sub_title);
        // The subtitle is written before show() so the text is already in place when the dialog
        // appears.
        subTitleTv.setText(subtitle);
        show();
    }
}
