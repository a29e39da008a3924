/*
 * Button handler for a cart item's delete dialog, wired up by setting its three public fields
 * before the dialog is shown.
 */
package com.jy.t11.cart.adapter;

import android.view.View;

import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.dailog.CommonDialog;
import com.jy.t11.core.dailog.DialogClickListener;

/**
 * Delete confirmation. Confirm deletes skuBean through adapter and then closes; cancel only
 * closes. All fields must be set first.
 */
public class DeleteSkuConfirmListener implements DialogClickListener {
    public CommonDialog dialog;
    public SkuBean skuBean;
    public SkuAdapter adapter;

    /**
     * The single-button click is ignored.
     */
    @Override
    public void onSingleClick(View view) {

    }

    @Override
    public void onConfirmClick(View view) {

        adapter.deleteSku( skuBean);
        // Dismissed only after deleteSku has returned normally.
        dialog.dismiss();
    }

    @Override
    public void onCancelClick(View view) {

        dialog.dismiss();
    }
}
