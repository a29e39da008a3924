/*
 * Shows a fixed-size dialog, 275 by 160 dp, with two buttons. Both buttons close the dialog, and
 * the see-shop button also reports onSeeShop to the listener. The dialog registers itself as its
 * own dismiss listener, so every close, including a close through the buttons, reports
 * onDismissed.
 */
package com.jy.t11.home.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.dailog.BaseDialog;
import com.jy.t11.home.R;

public class DistributionScopeDialog extends BaseDialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * The listener is optional; each call site checks it for null.
     */
    public DialogStateListener stateListener;

    public DistributionScopeDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_distribution_scope_view;
    }

    @Override
    public void initViews() {
        // The window size is set in initViews instead of coming from the layout, so the dialog
        // keeps the same size whatever its content.
        this.getWindow().setLayout(ScreenUtils.dp2px(getContext(), 275), ScreenUtils.dp2px(getContext(), 160));

        findViewById(R.id.tv_go_stroll).setOnClickListener(this);
        findViewById(R.id.tv_see_shop).setOnClickListener(this);
        setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_go_stroll) {//逛一逛
            dismiss();
        } else if (id == R.id.tv_see_shop) {//查看店铺
            dismiss();
            if (stateListener != null) stateListener.onSeeShop();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (stateListener != null) stateListener.onDismissed();
    }

    public interface DialogStateListener {
        void onDismissed();

        void onSeeShop();
    }
}
