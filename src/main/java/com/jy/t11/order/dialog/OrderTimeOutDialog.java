/*
 * Timeout notice with a single button. initViews makes the button run the optional callback and
 * then dismiss. It also registers a dismiss listener that runs the same callback whenever the
 * dialog closes.
 */
package com.jy.t11.order.dialog;

import android.content.Context;

import com.jy.t11.core.dailog.BaseDialog;
import com.jy.t11.order.R;

public class OrderTimeOutDialog extends BaseDialog {


    public ClickCallBack clickCallBack;


    public OrderTimeOutDialog(Context context) {
        super(context);
    }




    @Override
    public int getLayoutId() {
        return R.layout.dialog_order_timeout;
    }


    @Override
    public void initViews() {
        findViewById(R.id.single_button_lay).setOnClickListener(view -> {
            if (clickCallBack != null){
                clickCallBack.onClick();
            }

            dismiss();
        });

        // This listener covers closes that do not go through the button, so the callback sees
        // those as well.
        setOnDismissListener(dialog -> {
            if (clickCallBack != null){
                clickCallBack.onClick();
            }
        });
    }

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public static interface ClickCallBack {
        void onClick();
    }
}
