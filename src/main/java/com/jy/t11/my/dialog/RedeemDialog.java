/*
 * Bottom dialog with a text field for a redeem code. The delete icon and the confirm button follow
 * whether the field holds text, and confirming passes the trimmed text to an optional
 * ItemCallback. The dialog opens with the field focused and asks for the soft keyboard.
 */
package com.jy.t11.my.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.my.R;

public class RedeemDialog extends BaseBottomDialog {

    public EditText redeemEdit;
    public ImageView redeemDelBtn;
    public TextView redeemOkBtn;
    public ItemCallback<String> resultCallback = null;

    public RedeemDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_redeem;
    }

    @Override
    public void initViews() {
        redeemEdit = findViewById(R.id.redeem_edit);
        redeemDelBtn = findViewById(R.id.redeem_edit_del);
        redeemDelBtn.setOnClickListener(this::clearInput);
        redeemEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character, spaces included, shows the delete icon and enables confirm. An
                // empty field hides the icon and disables confirm.
                if(s.length() > 0){
                    redeemDelBtn.setVisibility(View.VISIBLE);
                    redeemOkBtn.setEnabled(true);
                }else{
                    redeemDelBtn.setVisibility(View.GONE);
                    redeemOkBtn.setEnabled(false);
                }
            }
        });

        findViewById(R.id.redeem_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        redeemOkBtn = findViewById(R.id.redeem_ok);
        redeemOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here, so the caller decides when to close it.
                // Trimming turns "  AB12 " into "AB12", and a spaces-only entry into an empty
                // string.
                if (null != resultCallback) {
                    resultCallback.callback(redeemEdit.getText().toString().trim());
                }
            }
        });
        redeemEdit.setFocusable(true);
        redeemEdit.setFocusableInTouchMode(true);
        redeemEdit.requestFocus();
        // This asks for the soft keyboard to be shown, which pairs with the focus request just
        // above.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Clearing the field fires afterTextChanged, which hides the delete icon and disables confirm.
     */
    private void clearInput(View view){
        redeemEdit.setText("");
    }

    public void setResultCallback(ItemCallback<String> resultCallback) {
        this.resultCallback = resultCallback;
    }
}
