/*
 * Bottom dialog for entering a return shipment: a radio group chooses the return method, a type
 * field appears for some choices, and a code field is required. Each field has a clear button that
 * shows only while the field has text. Confirm validates the fields, hands type and code to the
 * listener given at construction and closes the dialog, and cancel just closes it.
 */
package com.jy.t11.my.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.util.KeyboardUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.my.R;

/**
 * 填写物流单号
 */
public class EditWuliuDialog extends BaseBottomDialog {

    // 物流类型布局
    private LinearLayout typeLayout;

    private ImageView clearTypeButton;

    private EditText typeEdit;

    private ImageView clearCodeButton;

    private EditText codeEdit;

    /**
     * May be null; confirm still validates and dismisses, only without a callback.
     */
    private final EditWuliuListener listener;

    public EditWuliuDialog(@NonNull Context context, EditWuliuListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_edit_wuliu_code_view;
    }

    @Override
    public void initViews() {
        typeLayout = findViewById(R.id.ll_wuliu_type);
        clearTypeButton = findViewById(R.id.iv_del_wuliu_type);
        typeEdit = findViewById(R.id.et_wuliu_type);
        clearCodeButton = findViewById(R.id.iv_del_wuliu_code);
        codeEdit = findViewById(R.id.et_wuliu_code);

        // typeEndRadio is the option that requires a return method. onTypeChecked hides the type row only
        // for rb_type_start.
        RadioGroup group = findViewById(R.id.rg_type);// 获取radiogrop组件
        RadioButton typeEndRadio = findViewById(R.id.rb_type_end);
        // Only changes of the checked id reach onTypeChecked, so the type row's starting
        // visibility comes from the layout.
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> onTypeChecked(radioGroup, checkedId));


        typeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editText = EditWuliuDialog.this.typeEdit.getText().toString();
                // Visibility follows the text after every edit, including setText calls from the
                // clear button or the radio handler, so the button hides itself once the field is
                // emptied.
                EditWuliuDialog.this.clearTypeButton.setVisibility(TextUtils.isEmpty(editText) ? View.GONE:View.VISIBLE);
            }
        });
        clearTypeButton.setOnClickListener(v -> onClearType(v));


        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editText = EditWuliuDialog.this.codeEdit.getText().toString();
                // The code field follows the same rule: its clear button shows only while it holds
                // text.
                EditWuliuDialog.this.clearCodeButton.setVisibility(TextUtils.isEmpty(editText) ? View.GONE:View.VISIBLE);
            }
        });
        clearCodeButton.setOnClickListener(v -> onClearCode(v));

        //取消按钮监听
        findViewById(R.id.btn_left).setOnClickListener(v -> onCancelClick(v));
        //确认按钮监听
        findViewById(R.id.btn_right).setOnClickListener(v -> onConfirmClick(typeEndRadio,v));
    }


    //寄回方式切换监听
    private void onTypeChecked(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_type_start) {// 选中该项时清空并隐藏寄回方式输入
            // Clearing matters because onConfirmClick reads the type field even while its row is
            // hidden; otherwise a type typed earlier would still be sent.
            typeEdit.setText(null);
            typeLayout.setVisibility(View.GONE);
        } else {
            typeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onClearType(View v) {
        // setText("") fires the watcher above, which hides this button; focus and the keyboard are
        // dropped as well.
        typeEdit.setText("");
        typeEdit.clearFocus();
        KeyboardUtil.hideKeyboard(context, v);
    }

    private void onClearCode(View v) {
        codeEdit.setText("");
        codeEdit.clearFocus();
        KeyboardUtil.hideKeyboard(context, v);
    }

    //取消按钮监听
    private void onCancelClick(View v) {
        dismiss();
    }

    //确认按钮监听
    private void onConfirmClick(RadioButton typeEndRadio, View v) {
        // The type is checked only when typeEndRadio is selected, so it may reach the listener as an empty
        // string.
        String editType = EditWuliuDialog.this.typeEdit.getText().toString();
        // The type is checked before the code, so when both are empty only the type prompt shows.
        if (typeEndRadio.isChecked() && TextUtils.isEmpty(editType)) {
            ToastUtils.showTopToast(context, "请填写寄回方式");
            return;
        }
        String editText = EditWuliuDialog.this.codeEdit.getText().toString();
        // A code of only spaces passes, since TextUtils.isEmpty checks length only.
        if (!TextUtils.isEmpty(editText)) {
            if (listener != null) {
                // The listener runs before dismiss; with an empty code the dialog stays open and
                // shows a prompt instead.
                listener.onConfirm(editType, editText);
            }
            dismiss();
        } else {
            ToastUtils.showTopToast(context, "请填写物流单号");
        }
    }


    /**
     * onConfirm gets a non-empty code. The type may be empty when typeEndRadio was not selected.
     */
    public interface EditWuliuListener {
        void onConfirm(String type, String code);
    }

}
