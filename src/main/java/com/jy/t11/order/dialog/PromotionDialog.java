package com.jy.t11.order.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.widget.flowlayout.TagFlowLayout;
import com.jy.t11.order.R;

/**
 * 优惠明细
 */
public class PromotionDialog extends BaseBottomDialog implements View.OnClickListener {

    public Button knowButton;

    protected PromotionDialog() {
        super(null);
    }

    /**
     * Lets PromotionTagAdapter inflate tag views with this dialog's context.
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

        TagFlowLayout labelRv = findViewById(R.id.label_rv);
        knowButton = findViewById(R.id.know_btn);
        knowButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.know_btn){
            dismiss();
        }
    }
}
