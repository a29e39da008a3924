/*
 * Bottom dialog whose close icon dismisses it and whose tv_recharge button dismisses it and opens
 * RechargeWayDialog.
 */
package com.jy.t11.my.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.my.R;

/**
 * 充值Dialog
 */
public class RechargeDialog extends BaseBottomDialog implements View.OnClickListener {

    public RechargeDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_recharge;
    }

    @Override
    public void initViews() {
        ImageView ivDismiss = findViewById(R.id.iv_dismiss);
        ImageView ivVip = findViewById(R.id.iv_vip_card);
        TextView tvRemainMoney = findViewById(R.id.tv_remain_money);
        EditText etRechargeAmount = findViewById(R.id.et_recharge_amount);
        TextView tvRecharge = findViewById(R.id.tv_recharge);

        ivDismiss.setOnClickListener(this);
        tvRecharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_dismiss) {
            dismiss();
        } else if (v.getId() == R.id.tv_recharge) {
            // This dialog is dismissed first and the next dialog is built with the same context,
            // so only the new dialog stays on screen.
            dismiss();
            new RechargeWayDialog(context).show();
        }
    }
}
