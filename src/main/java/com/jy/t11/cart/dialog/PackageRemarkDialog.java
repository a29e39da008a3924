/*
 * Bottom dialog for editing a package remark, with a live character counter and a hard length cap.
 * Text typed beyond maxLength is cut back and a toast is shown. On confirm, non-empty text goes to
 * the registered callback and the dialog closes. setRemark and showWithFocus use the input field,
 * so initViews must run before either is called.
 */
package com.jy.t11.cart.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jy.t11.cart.R;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.util.ToastUtils;

/**
 * 包裹备注
 */
public class PackageRemarkDialog extends BaseBottomDialog {

    /**
     * Limit used for truncation in the text watcher.
     */
    public int maxLength = 50;
    public EditText remarkInput;
    public TextView lengthText;
    public Button confirmButton;

    public OnEditContentCallback callback;


    public PackageRemarkDialog(Context context) {

        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_order_remark;
    }

    @Override
    public void initViews() {
        remarkInput = findViewById(R.id.et_remark);
        lengthText = findViewById(R.id.tv_et_input_length);
        confirmButton = findViewById(R.id.btn_confirm);


        remarkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputStr = s.toString();

                // On overflow the text is cut to its first maxLength characters, so pasting 60
                // characters keeps the first 50. Calling setText fires this watcher again, but the
                // shorter text is within the limit, so it does not recurse further. The cursor is
                // then moved to the end.
                if (inputStr.length() > maxLength) {

                    ToastUtils.showTopToast(context,"最多可输入50个文字");

                    remarkInput.setText(inputStr.substring(0, maxLength));
                    remarkInput.requestFocus();
                    remarkInput.setSelection(remarkInput.getText().length());
                }
                // Reads the field after any truncation, so the counter never shows more than the
                // cut length.
                lengthText.setText(remarkInput.getText().length() + "/50");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        confirmButton.setOnClickListener(v -> onConfirm(v));

    }

    /**
     * 设置回调监听器
     */
    public void setCallback(OnEditContentCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置输入框内容
     */
    public void setRemark(String remark) {
        remarkInput.setText(remark);
    }

    private void onConfirm(View view) {
        // Empty input never reaches the callback, while the dialog dismisses in every case, with
        // or without a callback.
        if (null != callback) {
            if (!TextUtils.isEmpty(remarkInput.getText().toString())) {
                callback.onContentEdited(remarkInput.getText().toString());
            }
        }
        dismiss();
    }

    public interface OnEditContentCallback {
        /**
         * 修改回调
         *
         * @param content 最新的订单备注
         */
        void onContentEdited(String content);
    }

    /**
     * 光标移到末尾并获取焦点后显示
     */
    public void showWithFocus(){
        // Puts the cursor after the existing text and focuses the field before showing, so editing
        // continues at the end.
        remarkInput.setSelection(remarkInput.getText().toString().length());
        remarkInput.requestFocus();
        this.show();
    }

}
