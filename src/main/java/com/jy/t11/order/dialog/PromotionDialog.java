/*
 * Bottom sheet that lists an order's promotion labels as tags. setTitles wraps the strings in a
 * PromotionTagAdapter linked back to this dialog, and the know button closes the sheet.
 */
package com.jy.t11.order.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.widget.flowlayout.TagFlowLayout;
import com.jy.t11.order.R;

import java.util.List;

/**
 * 优惠明细
 */
public class PromotionDialog extends BaseBottomDialog implements View.OnClickListener {

    public Button knowButton;
    public TagFlowLayout labelRv;

    public PromotionDialog(Context context) {
        super(context);
    }

    /**
     * Gives PromotionTagAdapter, a separate class, access to this dialog's context for inflating
     * tag views.
     */
    public static Context contextOf(PromotionDialog dialog) {
        return dialog.context;
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_promote;
    }

    @Override
    public void initViews() {

        labelRv = findViewById(R.id.label_rv);
        knowButton = findViewById(R.id.know_btn);
        knowButton.setOnClickListener(this);
    }


    /**
     * 显示订单的优惠标签
     */
    public void setTitles(List<String> titles) {
        // Each call builds a new adapter that replaces any earlier titles, and it needs labelRv
        // already assigned by initViews.
        PromotionTagAdapter adapter = new PromotionTagAdapter(titles);
        adapter.dialog = this;
        labelRv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.know_btn){
            dismiss();
        }
    }
}
