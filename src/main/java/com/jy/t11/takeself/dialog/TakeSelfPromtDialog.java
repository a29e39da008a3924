/*
 * Notice dialog saying that self-pickup orders placed after a given time are collected the next
 * morning, with the store's opening hours shown below. The OK button only dismisses it.
 */
package com.jy.t11.takeself.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.core.dailog.BaseDialog;
import com.jy.t11.takeself.R;

public class TakeSelfPromtDialog extends BaseDialog {

    public TextView titleText;
    public TextView contentText;

    /**
     * titleText and contentText are assigned only in initViews, so this relies on the super
     * constructor having already run initViews.
     */
    public TakeSelfPromtDialog(Context context, String time, String times) {
        super(context);
        titleText.setText("超过" + time + "以后的自提单\n需于明早领取");
        contentText.setText("门店营业时间：" + times);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_take_self_time_promt;
    }

    @Override
    public void initViews() {
        titleText = findViewById(R.id.text1);
        contentText = findViewById(R.id.text2);
        findViewById(R.id.ok).setOnClickListener(this::onOkClick);
    }

    private void onOkClick(View view) {
        dismiss();
    }
}
