/*
 * Bottom dialog with two check boxes, alipayBox and wxBox, that act as a single choice, followed
 * by a confirm button that closes the dialog and shows a toast. Both boxes may be unchecked, and
 * the confirm handler reports that case with a prompt toast.
 */
package com.jy.t11.my.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.my.R;

/**
 * 充值方式选择
 */
public class RechargeWayDialog extends BaseBottomDialog implements View.OnClickListener {

    public CheckBox alipayBox;
    public CheckBox wxBox;

    public RechargeWayDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_recharge_way;
    }

    @Override
    public void initViews() {
        findViewById(R.id.tv_recharge).setOnClickListener(this);
        alipayBox = findViewById(R.id.cb_alipay);
        wxBox = findViewById(R.id.cb_wx);

        alipayBox.setOnCheckedChangeListener(this::onAlipayCheckedChanged);
        wxBox.setOnCheckedChangeListener(this::onWxCheckedChanged);
    }

    /**
     * Checking one box unchecks the other. That uncheck fires the other listener with isChecked
     * false, which changes nothing, so the two listeners never loop.
     */
    private void onAlipayCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked
                && wxBox.isChecked())
            wxBox.setChecked(false);
    }

    private void onWxCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked
                && alipayBox.isChecked()) {
            alipayBox.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_recharge) {
            // The dialog closes before the toast in every case, including when no box is checked.
            // Because the listeners keep at most one box checked, the order of the checks does not
            // change the result.
            dismiss();
            if (alipayBox.isChecked()) {
                ToastUtils.showTopToast(context, "支付宝充值成功");
            } else if (wxBox.isChecked()) {
                ToastUtils.showTopToast(context, "微信充值成功");
            } else {
                ToastUtils.showTopToast(context, "请选择支付方式");
            }
        }
    }
}
