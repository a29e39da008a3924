/*
 * Bottom dialog with a subtitle and one button that only dismisses; setTipText fills the subtitle
 * and needs initViews to have assigned subTitleText first.
 */
package com.jy.t11.home.dialog;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.core.APP;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.home.R;

public class HomeSendPackageDialog extends BaseBottomDialog {

    public TextView subTitleText;

    public HomeSendPackageDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_home_send_package_view;
    }

    @Override
    public void initViews() {
        subTitleText = findViewById(R.id.tv_sub_title);
        findViewById(R.id.btn_right).setOnClickListener(this::onRightButtonClick);
    }

    private void onRightButtonClick(View view) {
        dismiss();
    }

    public void setTipText(boolean showTwo, String isEnjoyText) {
        // showTwo picks between two string resources and isEnjoyText fills the format argument;
        // the result is parsed as HTML so markup in the resource shows as styled text.
        Spanned toolText = Html.fromHtml(APP.getApp().getString(showTwo?R.string.text_home_send_package_tip2:R.string.text_home_send_package_tip, isEnjoyText));
        subTitleText.setText(toolText);
    }
}
