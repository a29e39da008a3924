/*
 * Lets the user bind a gift card by typing its number and password. Tapping bind validates the
 * inputs locally, looks the card up by number and, when a card is found, opens a confirmation
 * sheet showing its balance. Confirming sends the number and password to the bind endpoint;
 * success closes this dialog and hands the outcome to GiftCardUtil, while failure keeps it open
 * and shows the server message.
 */
package com.jy.t11.my.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.dailog.CommonBottomDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.dailog.DialogUtil;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.KeyboardUtil;
import com.jy.t11.my.R;
import com.jy.t11.my.bean.GiftPacketBean;
import com.jy.t11.my.model.GiftBindModel;
import com.jy.t11.my.util.GiftCardUtil;

public class CardInputDialog extends BaseBottomDialog implements View.OnClickListener {

    public EditText cardNumberEt;
    public EditText passwordEt;
    public Button cancelBtn,bindBtn;

    /**
     * focusCardInput uses cardNumberEt, so the view fields must already be assigned when the
     * constructor runs it.
     */
    public CardInputDialog(Context context) {
        super(context);
        focusCardInput();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_card_input;
    }

    @Override
    public void initViews() {
        cardNumberEt = findViewById(R.id.e_card);

        passwordEt = findViewById(R.id.e_pass);
        cancelBtn = findViewById(R.id.cancel_btn);
        bindBtn = findViewById(R.id.bind_btn);

        cancelBtn.setOnClickListener(this);
        bindBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.cancel_btn) {
            dismiss();
        } else if (viewId == R.id.bind_btn) {
            // Trims and also removes inner spaces, so a number typed as grouped digits is sent as
            // one string.
            String cardNumber = cardNumberEt.getText().toString().trim().replace(" ","");
            if (TextUtils.isEmpty(cardNumber)) {
                DialogUtil.showTopNotice(context,"请输入卡号");
                return;
            }

            String password = passwordEt.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                DialogUtil.showTopNotice(context,"请输入密码");
                return;
            }

            // The password must be exactly 16 characters after trimming; anything else stops
            // before any request.
            if (password.length() != 16) {
                DialogUtil.showTopNotice(context,"账号密码有误，请重新输入");
                return;
            }

            GiftBindModel bindModel = new GiftBindModel();
            // The lookup uses only the card number; the password is first checked by the bind call
            // after confirmation.
            bindModel.batchQueryGiftCardInfo(cardNumber, new OkHttpRequestCallback<ArrBean<GiftPacketBean>>() {
                @Override
                public void success(ArrBean<GiftPacketBean> data) {
                    GiftPacketBean bean = null;
                    // A null or empty result list means no card was found and shows the
                    // wrong-number-or-password notice.
                    if (data.getData() != null && data.getData().size() > 0) {
                        bean = data.getData().get(0);
                    }
                    if (bean == null) {
                        DialogUtil.showTopNotice(context,"卡号或密码有误，请重新输入");
                        return;
                    }
                    // Only the first returned card's balance is shown in the confirmation.
                    showBindConfirmDialog(bean.getBalance());
                }

                @Override
                public void failure(ApiBean apiBean) {

                }
            });
        }
    }

    public final void focusCardInput() {
        cardNumberEt.requestFocus();
        // Focus is requested at once but the keyboard is shown after 200 ms.
        cardNumberEt.postDelayed(() -> {
            showCardKeyboard();
        },200);
    }

    private void showCardKeyboard() {
        KeyboardUtil.showKeyboard(context,cardNumberEt);
    }

    public final void showBindConfirmDialog(double price) {
        CommonBottomDialog dialog = new CommonBottomDialog(context, "礼品卡绑定后无法撤销哦", "确定绑定金额¥"+ DigitFormatUtils.formatPrice(price), "取消", "确定");
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onCancelClick(View v) {
                dialog.dismiss();
            }

            @Override
            public void onConfirmClick(View v) {
                // The fields are read again at confirm time, so any edit made after the lookup is
                // what gets bound.
                String cardNumber = cardNumberEt.getText().toString().trim().replace(" ","");
                String password = passwordEt.getText().toString().trim();

                GiftBindModel model = new GiftBindModel();
                model.bindGiftCard(1, cardNumber, password, new OkHttpRequestCallback<ObjBean<GiftPacketBean>>() {
                    @Override
                    public void success(ObjBean<GiftPacketBean> data) {
                        // The input dialog closes on any success response; processBindResult is
                        // told the bind worked only when the return status is "0".
                        dismiss();
                        KeyboardUtil.hideKeyboard(context,cardNumberEt.isFocused() ? cardNumberEt : passwordEt);
                        GiftCardUtil.processBindResult("0".equals(data.getRtnStatus()), context, false);
                    }

                    @Override
                    public void failure(ApiBean apiBean) {
                        // Hides the keyboard from whichever field has focus and shows the server
                        // message with a warning icon only when it is non-empty.
                        KeyboardUtil.hideKeyboard(context,cardNumberEt.isFocused() ? cardNumberEt : passwordEt);
                        if (!TextUtils.isEmpty(apiBean.getRtnMsg())) {
                            DialogUtil.showTopNoticeWithIcon(context, apiBean.getRtnMsg(),context.getResources().getDrawable(R.drawable.ic_warning));
                        }
                    }
                });
                // The confirmation sheet closes right after the request is sent, before any
                // response arrives.
                dialog.dismiss();
            }

            @Override
            public void onSingleClick(View v) {

            }
        });
        dialog.show();
    }
}
