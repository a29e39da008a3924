/*
 * Lets the user edit an email address. The value passed in through routing fills the field, and
 * while the field holds text the title's right-hand text is red and a clear icon shows. Tapping
 * that text validates the trimmed input before ModifyEmailPresenter saves it. The presenter
 * answers through the contract callbacks, which drive the loading bar and the toasts. On success
 * they post a MemberEvent carrying the new email and close the screen.
 */
package com.jy.t11.my;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.event.MemberEvent;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.my.contract.ModifyEmailContract;
import com.jy.t11.my.presenter.ModifyEmailPresenter;

@Route(path = "/my/modifyEmail")
public class ModifyEmailActivity extends BaseActivity<ModifyEmailPresenter> implements ModifyEmailContract.View {

    private EditText editText;
    private ImageView clearIcon;

    /**
     * Filled from the "email" Intent extra, and overwritten with the submitted text in
     * onRightClick.
     */
    @Autowired
    public String email;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_email;
    }

    @Override
    public void initData() {
        // Uses editText, so initView must already have run. A null or empty email leaves the field
        // blank; otherwise the cursor goes after the last character.
        if (!TextUtils.isEmpty(email)) {
            editText.setText(email);
            editText.setSelection(email.length());
        }
        editText.requestFocus();
    }

    @Override
    public void initView() {
        setTitleRightTxt("完成");
        // Starts grey. afterTextChanged switches it to red once the field holds text and back to
        // grey when the field is emptied.
        rightTxt.setTextColor(Color.parseColor("#aaaaaa"));
        clearIcon = findViewById(R.id.nick_del);
        editText = findViewById(R.id.nick_edit);
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires afterTextChanged, which applies the same grey
                // colour and hides the icon.
                editText.setText("");
                clearIcon.setVisibility(View.GONE);
                rightTxt.setTextColor(Color.parseColor("#aaaaaa"));
                clearIcon.setVisibility(View.GONE);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    rightTxt.setTextColor(Color.parseColor("#cc2225"));
                    clearIcon.setVisibility(View.VISIBLE);
                } else {
                    rightTxt.setTextColor(Color.parseColor("#aaaaaa"));
                    clearIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public String initTitle() {
        return "邮箱";
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        email = editText.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            toShowToast("请输入您的邮箱");
        } else if (!RegexUtils.isEmail(email)) {
            toShowToast("邮箱格式不正确");
        } else {
            presenter.updateEmail(email);
        }
    }

    @Override
    public void showLoading(String msg) {
        NGLoadingBar.show(context);
    }

    @Override
    public void hideLoading(String msg) {
        NGLoadingBar.hide();
    }

    @Override
    public void onUpdateSuccess() {
        toShowToast("修改成功");
        MemberEvent event = new MemberEvent();
        event.email = email;
        EventBusUtils.post(event);
        finish();
    }

    @Override
    public void onFailure(ApiBean bean) {
        // Shows the server's rtnMsg when it has text, and a generic failure message otherwise.
        if (TextUtils.isEmpty(bean.getRtnMsg())) {
            toShowToast("修改失败");
        } else {
            toShowToast(bean.getRtnMsg());
        }
    }

    @Override
    public ModifyEmailPresenter initPresenter() {
        return new ModifyEmailPresenter();
    }
}
