/*
 * Lets the user edit their real name. The routed userName fills the field, and the title's
 * right-hand text starts grey, turning red with a visible clear icon while the field has text.
 * Tapping that text checks the length and the characters before UserNamePresenter submits the
 * name. On success a MemberEvent is posted and the screen finishes; failures show the server
 * message or a fallback toast.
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
import com.jy.t11.my.contract.UserNameContract;
import com.jy.t11.my.presenter.UserNamePresenter;

@Route(path = "/my/modifyUserName")
public class ModifyUserNameActivity extends BaseActivity<UserNamePresenter> implements UserNameContract.View {

    /**
     * Filled from the "userName" Intent extra during injection, and read only in initData.
     */
    @Autowired
    public String userName;
    private ImageView clearIcon;
    private EditText editText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_username;
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(userName)) {
            editText.setText(userName);
            // The cursor goes after the last prefilled character. editText must already have been
            // assigned by initView.
            editText.setSelection(userName.length());
        }
        editText.requestFocus();
    }

    @Override
    public void initView() {
        setTitleRightTxt("完成");
        // Stays grey until the watcher sees text; clearing with the icon also returns it to grey.
        rightTxt.setTextColor(Color.parseColor("#aaaaaa"));
        clearIcon = findViewById(R.id.nick_del);
        editText = findViewById(R.id.nick_edit);
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which also hides the icon and greys
                // the text.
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
        return "真实姓名";
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        String userNameStr = editText.getText().toString().trim();
        // The trimmed length must be 2 to 10 UTF-16 chars: " 李 " trims to 1 and fails, while "李雷"
        // passes on to the character check.
        if (userNameStr.length() < 2 || userNameStr.length() > 10) {
            toShowToast("姓名在2-10个字之间");
        } else if (!RegexUtils.isValidName(userNameStr)) {
            toShowToast("姓名应该是中英文、数字或下划线");
        } else {
            // The outcome comes back through onUpdateSuccess or onFailure.
            presenter.updateUserName(userNameStr);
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
        // The entered trimmed name goes into the event's email field, read again from the field at
        // success time.
        event.email = editText.getText().toString().trim();
        EventBusUtils.post(event);
        finish();
    }

    @Override
    public void onFailure(ApiBean bean) {
        // Falls back to a generic failure toast when the server's rtnMsg is null or empty.
        if (TextUtils.isEmpty(bean.getRtnMsg())) {
            toShowToast("修改失败");
        } else {
            toShowToast(bean.getRtnMsg());
        }
    }

    @Override
    public UserNamePresenter initPresenter() {
        return new UserNamePresenter();
    }
}
