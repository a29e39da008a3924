/*
 * Bottom dialog that asks the user to confirm opening an external payment app. initViews binds the
 * title and the two buttons: cancel dismisses the dialog, and confirm only passes the tapped view
 * to the registered callback.
 */
package com.jy.t11.my.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.my.R;

public class T11LoginOpenDialog extends BaseBottomDialog {

    public interface ConfirmCallback {
        /*点击确认时回调*/
        void onConfirm(View view);
    }

    //标题,根据支付方式而定
    public TextView titleText;
    //确认时回调
    public ConfirmCallback confirmCallback;

    /*取消*/
    private void onCancelClick(View view) {
        dismiss();
    }

    /*确认*/
    private void onConfirmClick(View view) {
        // The callback is called without a null check, so setConfirmCallback must run before
        // confirm is tapped. The dialog stays open unless the callback closes it.
        confirmCallback.onConfirm(view);
    }

    public T11LoginOpenDialog(Context context) {
        super(context);

    }

    @Override
    public int getLayoutId() {
        return R.layout.content_t11_open;
    }

    @Override
    public void initViews() {
        titleText = findViewById(R.id.tv_title);
        findViewById(R.id.tv_cancel).setOnClickListener(view -> onCancelClick(view));
        findViewById(R.id.tv_confirm).setOnClickListener(view -> onConfirmClick(view));
    }

    /*设置确认回调*/
    public void setConfirmCallback(ConfirmCallback callback) {
        confirmCallback = callback;
    }

    /**
     * Only "alipay" and "wechat" change the title, and any other value leaves it unchanged. A null
     * argument throws in the string switch, and titleText is set only once initViews has run.
     */
    public void setPayTypeText(String payTypeBean) {
        switch (payTypeBean) {
            case "alipay":
                titleText.setText("“优选商城”想要打开“支付宝”");
                break;
            case "wechat":
                titleText.setText("“优选商城”想要打开“微信”");
                break;
        }
    }
}
