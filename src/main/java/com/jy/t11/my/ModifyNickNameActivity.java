/*
 * Lets the user edit a nickname. The routed nickName fills the field, and a watcher tints the
 * title's right-hand text and shows a clear icon while the field has text. Tapping that text
 * checks the length and the characters before NickNamePresenter submits the name. On success a
 * MemberEvent with the new nick is posted and the screen finishes; failures show the server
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
import com.jy.t11.my.contract.NickNameContract;
import com.jy.t11.my.presenter.NickNamePresenter;

@Route(path = "/my/modifyNick")
public class ModifyNickNameActivity extends BaseActivity<NickNamePresenter> implements NickNameContract.View {

    /**
     * Set from the "nickName" Intent extra during injection, and read only in initData.
     */
    @Autowired
    public String nickName;
    private ImageView clearIcon;
    private EditText editText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_nickname;
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(nickName)) {
            editText.setText(nickName);
            // Places the cursor after the last prefilled character. This needs initView to have
            // assigned editText.
            editText.setSelection(editText.getText().length());
        }
        editText.requestFocus();
    }

    @Override
    public void initView() {
        // The right-hand text's colour is set only by the watcher and the clear icon, so it turns
        // red once initData fills in a non-empty name.
        setTitleRightTxt("完成");
        clearIcon = findViewById(R.id.nick_del);
        editText = findViewById(R.id.nick_edit);
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged with an empty Editable, which also greys the
                // text and hides the icon.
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
        return "修改昵称";
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        String editNickNameStr = editText.getText().toString().trim();
        // Length is counted in UTF-16 chars after trimming. So "张三" (2) passes, "a" (1) fails, and
        // an 11-char name fails before the character check runs.
        if (editNickNameStr.length() < 2 || editNickNameStr.length() > 10) {//校验昵称合法性
            toShowToast("昵称在2-10个字之间");
        } else if (!RegexUtils.isValidName(editNickNameStr)) {
            toShowToast("昵称应该是中英文、数字或下划线");
        } else {
            // Only text that passed both checks is sent; the result arrives in onUpdateSuccess or
            // onFailure.
            presenter.updateNickName(editNickNameStr);
        }
    }


    @Override
    public void onUpdateSuccess() {
        toShowToast("修改成功");
        MemberEvent event = new MemberEvent();
        // Reads the field again at success time instead of keeping a copy of the submitted text.
        event.nick = editText.getText().toString().trim();
        EventBusUtils.post(event);
        finish();
    }

    @Override
    public void onFailure(ApiBean bean) {
        if (TextUtils.isEmpty(bean.getRtnMsg())) {
            toShowToast("修改失败");
        } else {
            toShowToast(bean.getRtnMsg());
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
    public NickNamePresenter initPresenter() {
        return new NickNamePresenter();
    }

}
