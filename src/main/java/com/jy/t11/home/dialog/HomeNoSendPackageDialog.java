/*
 * Bottom dialog with two buttons: the left one opens the store-list route and closes the dialog,
 * and the right one only closes it.
 */
package com.jy.t11.home.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.home.R;

public class HomeNoSendPackageDialog extends BaseBottomDialog {

    public HomeNoSendPackageDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_no_send_package_view;
    }

    @Override
    public void initViews() {
        findViewById(R.id.btn_left).setOnClickListener(this::onGoStoreListClick);
        findViewById(R.id.btn_right).setOnClickListener(this::onCancelClick);
    }

    /**
     * 前往门店列表
     */
    private void onGoStoreListClick(View v) {
        // Navigation starts before dismiss, so the store list opens while this dialog closes.
        ARouter.getInstance().build("/home/storeList").navigation();
        dismiss();
    }

    /**
     * 取消
     */
    private void onCancelClick(View v) {
        dismiss();
    }
}
