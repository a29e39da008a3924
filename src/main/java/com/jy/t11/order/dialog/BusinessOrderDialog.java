/*
 * Bottom sheet that offers two actions on a merchant order: refund and contact merchant. initViews
 * wires each button to a handler that forwards the tap to the optional ItemClickCallback and then
 * dismisses the sheet. The handlers read the callback field at tap time, so it can be set any time
 * before the user taps.
 */
package com.jy.t11.order.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.order.R;

public class BusinessOrderDialog extends BaseBottomDialog   {


    public TextView refundButton;

    public TextView contactMerchantButton;

    public ItemClickCallback itemClickCallback;

    public BusinessOrderDialog(Context context) {
        super(context);
    }



    @Override
    public int getLayoutId() {
        return R.layout.dialog_business_order;
    }

    /**
     * With no callback registered, a tap only closes the dialog.
     */
    private void onRefundClicked(View view) {
        if (itemClickCallback != null){
            itemClickCallback.refund();
        }

        dismiss();
    }

    private void onContactMerchantClicked(View view) {
        if (itemClickCallback != null){
            itemClickCallback.contactMerchant();
        }

        dismiss();
    }

    @Override
    public void initViews() {
        TextView titleTv = findViewById(R.id.tv_title);
        TextView tipsTv = findViewById(R.id.tv_tips);
        refundButton = findViewById(R.id.tv_refund);
        contactMerchantButton = findViewById(R.id.tv_contact_merchant);
        // Both ids must exist in dialog_business_order, or these calls fail on a null view.
        refundButton.setOnClickListener(view -> onRefundClicked(view));
        contactMerchantButton.setOnClickListener(view -> onContactMerchantClicked(view));
    }

    public void setItemClickCallback(ItemClickCallback itemClickCallback){
        this.itemClickCallback = itemClickCallback;
    }

    public static interface ItemClickCallback{
        void refund();

        void contactMerchant();
    }


}
