/*
 * Confirms the user's identity with an SMS code before moving on to changing the phone number.
 * ARouter fills releaseCount and phone, initView wires the views and the input rules, and initData
 * builds the 60-second resend timer and fills in the texts. It reads views that initView assigns,
 * so initView has to run first. A successful send starts the countdown that locks the resend
 * button. A successful check opens "/my/modifyPhone" and closes this screen.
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
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.my.contract.AuthUserContract;
import com.jy.t11.my.presenter.AuthUserPresenter;

@Route(path = "/my/authUser")
public class AuthUserActivity extends BaseActivity<AuthUserPresenter> implements
        AuthUserContract.View {

    public TextView countText, phoneText, smsButton;
    public EditText smsEdit;
    public Button confirmButton;
    /**
     * Injected from the "releaseCount" extra and shown as how many changes remain this month.
     */
    @Autowired
    public int releaseCount;
    @Autowired
    public String phone;
    public TimeCount timeCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_user;
    }

    @Override
    public void initData() {
        // Counts down 60 seconds in one-second steps; it is started only after a code is sent.
        timeCount = new TimeCount(60000, 1000);

        countText.setText("本月还有" + releaseCount + "次修改机会");
        phoneText.setText("请输入" + phone + "收到的短信验证码");
    }

    @Override
    public void initView() {
        countText = findViewById(R.id.auth_count);
        phoneText = findViewById(R.id.auth_phone);
        smsEdit = findViewById(R.id.auth_sms);
        smsButton = findViewById(R.id.auth_get_sms);
        confirmButton = findViewById(R.id.auth_confirm);

        smsEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code text turns bold as soon as anything is typed.
                if (s.length() > 0) {
                    smsEdit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    smsEdit.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                // Confirm is enabled only at exactly six characters; the click handler trims the
                // text and checks the length again before sending.
                if (s.length() == 6) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }
        });
        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendVerifyCode();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String code = smsEdit.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    toShowToast("请输入验证码");
                } else if (code.length() != 6) {
                    toShowToast("验证码必须为6位数字");
                } else {
                    presenter.checkVerifyCode(code);
                }
            }
        });
    }

    @Override
    public void onCheckCodeSuccess() {
        // The identity check passed, so the phone-change screen opens and this one is closed and
        // cannot be returned to with Back.
        ARouter.getInstance().build("/my/modifyPhone").navigation();
        finish();
    }

    @Override
    public void onFailure(ApiBean resultBean) {
        toShowToast(resultBean.getRtnMsg());
        //校验接口
        if (TextUtils.equals(resultBean.getUrl(), "market-vip/IMemberInfoRpcService/checkVerifyCode")) {
            // Only a failed code check disables confirm; a failed send just shows the toast.
            // Editing the code back to six characters enables it again.
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public void onSmsSuccess() {
        toShowToast("验证码发送成功");
        // Starts the countdown only once the server reports that the code was sent.
        timeCount.start();
    }

    @Override
    public void hideLoading(String msg) {
        NGLoadingBar.dismiss();
    }

    @Override
    public void showLoading(String msg) {
        NGLoadingBar.show(context);
    }

    @Override
    public AuthUserPresenter initPresenter() {
        return new AuthUserPresenter();
    }

    @Override
    public String initTitle() {
        return "身份验证";
    }

    /**
     * Locks the resend button and shows the remaining seconds while it runs, then unlocks it with
     * "重新获取" when it ends.
     */
    public class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            smsButton.setText("重新获取");
            smsButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            smsButton.setEnabled(false);
            // Whole seconds by integer division: 45,500 ms remaining shows 45s.
            smsButton.setText("重新验证(" + millisUntilFinished / 1000 + "s)");
        }
    }
}
