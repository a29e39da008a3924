/*
 * Lets the user bind a phone number in two requests through BindPhonePresenter: one sends an SMS
 * code and one submits that code, with the presenter answering through the contract callbacks.
 * Both requests are only made after the number passes the empty and format checks, and submitting
 * also needs a non-empty code. A successful code request starts the two-minute TimeCount, which
 * keeps the get-code button unclickable and shows the remaining seconds on it. A successful submit
 * writes the number into the stored user, returns it to the caller and closes the screen.
 */
package com.jy.t11.my;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.UserBean;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.my.contract.BindPhoneContract;
import com.jy.t11.my.presenter.BindPhonePresenter;

@Route(path = "/my/bindPhone")
public class BindPhoneActivity extends BaseActivity<BindPhonePresenter>
        implements BindPhoneContract.View, View.OnClickListener {

    public Button getCodeButton;
    public Button submitButton;
    public EditText phoneInput;
    public EditText codeInput;
    /**
     * Created in initData and started by onGetCodeSuccess, so initData has to run before any
     * code-sent callback arrives.
     */
    public TimeCount timeCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public String initTitle() {
        return "绑定手机号";
    }

    @Override
    public void initData() {
        //初始倒计时 2分钟
        timeCount = new TimeCount(2 * 60 * 1000, 1000);
    }

    @Override
    public void initView() {
        phoneInput = findViewById(R.id.phone);
        codeInput = findViewById(R.id.code);
        getCodeButton = findViewById(R.id.getcode);
        getCodeButton.setOnClickListener(this);
        submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public BindPhonePresenter initPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    public void showLoading(String msg) {
        NGLoadingBar.show(context);
    }

    @Override
    public void hideLoading(String msg) {
        NGLoadingBar.dismiss();
    }

    @Override
    public void onGetCodeSuccess() {
        //开始倒计时
        timeCount.start();
    }

    @Override
    public void onSubmitSuccess() {
        // The number is read again from the field and trimmed, the same way submitBind read it
        // before the request.
        String phone = phoneInput.getText().toString().trim();
        UserBean userBean = UserManager.getInstance().getUser();
        // The user object from UserManager gets the new mobile and is then handed back with
        // setUser.
        userBean.setMobile(phone);
        UserManager.getInstance().setUser(userBean);
        toShowToast("绑定成功");
        Intent intent = new Intent();
        // The caller gets the bound number under the "phone" extra with RESULT_OK.
        intent.putExtra("phone", phone);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        // Shows the message text from the failed response.
        toShowToast(apiBean.getRtnMsg());
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v.getId() == R.id.getcode) { //获取验证码
            sendPhoneCode();
        } else if (v.getId() == R.id.submit) { //提交验证码
            submitBind();
        }
    }

    /**
     * 发送验证码
     */
    public final void sendPhoneCode() {
        String phone = phoneInput.getText().toString().trim();
        // Each check that fails shows a toast and returns before the presenter is called.
        if (TextUtils.isEmpty(phone)) {
            toShowToast("手机号不能为空");
            return;
        }
        //判断手机号是否正确
        boolean flag = RegexUtils.isMobile(phone);
        if (!flag) {
            toShowToast("手机号格式不正确");
            return;
        }
        presenter.sendSmsVerifyCode(phone);
    }

    /**
     * 提交绑定
     */
    public final void submitBind() {
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toShowToast("手机号不能为空");
            return;
        }
        //判断手机号是否正确
        boolean flag = RegexUtils.isMobile(phone);
        if (!flag) {
            toShowToast("手机号格式不正确");
            return;
        }
        String code = codeInput.getText().toString().trim();
        // The code is only checked for being non-empty; any further check is left to
        // verifySmsCode.
        if (TextUtils.isEmpty(code)) {
            toShowToast("验证码输入有误");
            return;
        }
        presenter.verifySmsCode(phone, code);
    }


    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() { //计时完毕时触发
            // When the count ends the button is relabelled for a new request and can be clicked
            // again.
            getCodeButton.setText("重新获取");
            getCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) { //计时过程显示
            // Set on every tick, so the button stays locked for the whole count.
            getCodeButton.setClickable(false);
            // Integer division drops the fraction, for example 119500 ms left shows 119 seconds.
            getCodeButton.setText(millisUntilFinished / 1000 + "秒");
        }
    }

}
