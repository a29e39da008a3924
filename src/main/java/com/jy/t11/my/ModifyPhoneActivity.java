/*
 * Changes the account's phone number in steps that each wait on a server check. Typing a number
 * that RegexUtils.isMobile accepts calls checkMobile, and its result enables or disables the
 * send-code text. A successful sendSms starts a 60-second countdown that keeps that text disabled.
 * A six-character code triggers checkVerifyCode, whose result enables or disables the confirm
 * button. Confirm checks both fields again locally before modifyPhone, and success posts a
 * PersonalSettingBean and closes the screen. onFailure tells the checks apart by the request URL
 * carried in ApiBean.
 */
package com.jy.t11.my;

import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.my.bean.PersonalSettingBean;
import com.jy.t11.my.contract.ModifyPhoneContract;
import com.jy.t11.my.presenter.ModifyPhonePresenter;

@Route(path = "/my/modifyPhone")
public class ModifyPhoneActivity extends BaseActivity<ModifyPhonePresenter> implements ModifyPhoneContract.View, View.OnClickListener {


    private EditText phoneEdit, smsEdit;
    private TextView sendSmsView;
    private ImageView closeIcon;
    private Button confirmButton;
    /**
     * Created in initData and started by onSmsSuccess, so a send-code success must not arrive
     * before initData has run.
     */
    private TimeCount timeCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void initView() {
        phoneEdit = findViewById(R.id.modify_phone);
        closeIcon = findViewById(R.id.modify_close);
        smsEdit = findViewById(R.id.modify_sms);
        sendSmsView = findViewById(R.id.modify_get_sms);
        confirmButton = findViewById(R.id.modify_confirm);
        closeIcon.setOnClickListener(this);
        sendSmsView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    phoneEdit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    closeIcon.setVisibility(View.VISIBLE);
                } else {
                    phoneEdit.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    closeIcon.setVisibility(View.GONE);
                }
                // Fires on every edit while the trimmed text matches the mobile pattern, so each
                // matching change sends another checkMobile.
                if (RegexUtils.isMobile(s.toString().trim())) {
                    presenter.checkMobile(s.toString().trim());
                }
            }
        });
        smsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    smsEdit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    smsEdit.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                // Triggers only when the code reaches exactly six characters, and pairs it with
                // the phone field's current trimmed text.
                if (s.length() == 6) {
                    presenter.checkVerifyCode(phoneEdit.getText().toString().trim(), s.toString().trim());
                }
            }
        });
        phoneEdit.requestFocus();
    }

    @Override
    public void initData() {
        // 60 * 1000 = 60,000 ms in total, with a tick every 1,000 ms, which gives roughly sixty
        // onTick calls.
        timeCount = new TimeCount(60 * 1000, 1000);
    }

    @Override
    public String initTitle() {
        return "修改手机号";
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
    public ModifyPhonePresenter initPresenter() {
        return new ModifyPhonePresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.modify_close) {
            // Emptying the field runs the phone watcher, which restores the normal typeface and
            // hides this icon.
            phoneEdit.setText("");
        } else if (id == R.id.modify_get_sms) {
            String phone = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                toShowToast("请输入手机号");
            } else if (!RegexUtils.isMobile(phone)) {
                toShowToast("请输入正确的手机号");
            } else {
                presenter.sendSms(phone);
            }
        } else if (id == R.id.modify_confirm) {
            String phoneTxt = phoneEdit.getText().toString().trim();
            String smsTxt = smsEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phoneTxt)) {
                toShowToast("请输入手机号");
            } else if (!RegexUtils.isMobile(phoneTxt)) {
                toShowToast("请输入正确的手机号");
            } else if (TextUtils.isEmpty(smsTxt)) {
                toShowToast("请输入验证码");
            } else if (smsTxt.length() != 6) {
                toShowToast("验证码必须为6位数字");
            } else {
                presenter.modifyPhone(phoneTxt, smsTxt);
            }
        }
    }


    /**
     * Declared non-static so its callbacks can reach sendSmsView. Each tick keeps the view
     * disabled and shows the whole seconds left.
     */
    public class TimeCount extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendSmsView.setEnabled(false);
            // Integer division drops the remainder; for example 59,987 ms remaining shows as 59s.
            sendSmsView.setText("重新验证(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            // Re-enables the send-code text when the countdown ends, whatever the last checkMobile
            // result was.
            sendSmsView.setText("重新获取");
            sendSmsView.setEnabled(true);
        }
    }


    @Override
    public void onSmsSuccess() {
        toShowToast("验证码发送成功");
        timeCount.start();
    }

    @Override
    public void onModifySuccess() {
        toShowToast("手机号修改成功");
        // Posts a newly built PersonalSettingBean as the event through EventBusUtils, then closes
        // the screen.
        EventBusUtils.post(new PersonalSettingBean());
        finish();
    }

    @Override
    public void onFailure(ApiBean bean) {
        toShowToast(bean.getRtnMsg());
        // The failing request's URL decides what to lock. A failed number check disables send-code
        // and a failed code check disables confirm; other failures, such as sendSms or
        // modifyPhone, only show the toast.
        if (TextUtils.equals(bean.getUrl(), "market-vip/IMemberInfoRpcService/checkMobile")) {
            sendSmsView.setEnabled(false);
        } else if (TextUtils.equals(bean.getUrl(), "market-vip/IMemberInfoRpcService/checkVerifyCode")) {
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public void onCheckSuccess() {
        // Pairs with the checkVerifyCode branch in onFailure, which disables this button.
        confirmButton.setEnabled(true);
    }

    @Override
    public void onCheckPhoneSuccess() {
        sendSmsView.setEnabled(true);
    }
}
