package com.jy.t11.my;

import android.view.View;

import com.jy.t11.core.dailog.CommonDialog;
import com.jy.t11.core.dailog.DialogClickListener;

public class StoreOrderActivity$3$3$1 implements DialogClickListener {
    public final StoreOrderActivity$3$3 outerClick;
    public final CommonDialog dialog;
    public StoreOrderActivity$3$3$1(StoreOrderActivity$3$3 outerClick,CommonDialog dialog) {
        super();
        this.outerClick = outerClick;
        this.dialog = dialog;
    }

    /**
     * The item is removed locally and the list redrawn before the server request is sent. The
     * empty-state check runs after the removal, so removing the last store updates the page state.
     */
    @Override
    public void onConfirmClick(View v) {
        this.dialog.dismiss();
        this.outerClick.layout.close();
        // Removes by object identity from the adapter's backing list, so the bean captured at bind
        // time must still be in that list.
        StoreOrderActivity$3.getDataList(this.outerClick.outerAdapter).remove(this.outerClick.bean);
        this.outerClick.outerAdapter.notifyDataSetChanged();
        StoreOrderActivity.callShowCancelTip(this.outerClick.outerAdapter.activity);
        StoreOrderActivity.callCancelFollow(this.outerClick.outerAdapter.activity, this.outerClick.bean.locationId);
        StoreOrderActivity.callUpdateEmptyState(this.outerClick.outerAdapter.activity);
    }

    @Override
    public void onCancelClick(View v) {
        this.dialog.dismiss();
        this.outerClick.layout.close();
    }

    @Override
    public void onSingleClick(View v) {
    }
}
