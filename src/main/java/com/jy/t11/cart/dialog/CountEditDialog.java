/*
 * Shows a dialog with a number field and two buttons: cancel simply closes it, while the sure
 * button parses the text as an int, hands it to the OnSubmitListener if one was set through
 * setSubmitListener, and then closes the dialog.
 */
package com.jy.t11.cart.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jy.t11.cart.R;
import com.jy.t11.core.dailog.BaseDialog;

public class CountEditDialog extends BaseDialog implements View.OnClickListener {

    public EditText countEdit;
    public Button cancelBtn;
    public Button sureBtn;
    public OnSubmitListener submitListener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_count_edit;
    }

    @Override
    public void initViews() {
        setCanceledOnTouchOutside(false);
        countEdit = findViewById(R.id.count_edit);
        cancelBtn = findViewById(R.id.cancel_btn);
        sureBtn = findViewById(R.id.sure_btn);

        countEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
            }
        });

        cancelBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_btn) {
            dismiss();
        } else if (id == R.id.sure_btn) {
            if (submitListener != null) {
                try {
                    // Integer.valueOf throws NumberFormatException on empty, non-numeric or
                    // out-of-range text such as 3000000000; the catch below prints it and submit
                    // is not called.
                    int value = Integer.valueOf(countEdit.getText().toString());
                    submitListener.submit(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs whether parsing succeeded, failed or no listener was set, so invalid input is
            // dropped rather than left for correction.
            dismiss();
        }
    }

    public void setSubmitListener(OnSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * The only constructor is protected and passes null to BaseDialog, so instances come from
     * subclasses or code in this package.
     */
    protected CountEditDialog() {
        super(null);
    }

    public interface OnSubmitListener {
        void submit(int value);
    }
}
