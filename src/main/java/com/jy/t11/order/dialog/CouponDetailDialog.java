/*
 * Centered dialog that shows coupon details in a vertical list and closes from a single button.
 * initViews creates an empty adapter and exposes it through a public field so callers can fill it
 * after the views exist.
 */
package com.jy.t11.order.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.dailog.BaseDialog;
import com.jy.t11.order.R;
import com.jy.t11.order.adapter.DialogCouponDetailAdapter;

public class CouponDetailDialog extends BaseDialog {

    public RecyclerView recyclerView;

    public DialogCouponDetailAdapter adapter;

    public CouponDetailDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_coupon_detail;
    }

    @Override
    public void initViews() {
        findViewById(R.id.single_button_lay).setOnClickListener(this::onCloseClicked);

        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Created empty here; callers fill it with items through the public adapter field once
        // initViews has run.
        adapter = new DialogCouponDetailAdapter(getContext(), R.layout.dialog_coupon_detial_item);
        recyclerView.setAdapter(adapter);

        setWidthRatio(0.73);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }
}
