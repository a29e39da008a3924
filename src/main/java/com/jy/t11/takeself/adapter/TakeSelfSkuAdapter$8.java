package com.jy.t11.takeself.adapter;

import android.view.View;

import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.dailog.CommonDialog;
import com.jy.t11.core.dailog.DialogClickListener;

/**
 * All three fields must be set before the dialog shows.
 */
public class TakeSelfSkuAdapter$8 implements DialogClickListener {
    public CommonDialog dialog;
    public SkuBean sku;
    public TakeSelfSkuAdapter adapter;

    @Override
    public void onConfirmClick(View view) {
        // Confirm removes the sku before dismissing; cancel only dismisses.
        adapter.removeSku(sku);
        dialog.dismiss();
    }

    @Override
    public void onCancelClick(View view) {
        dialog.dismiss();
    }

    @Override
    public void onSingleClick(View view) {
    }
}
