/*
 * Drives the login screen: onClick checks the input and the agreement box, then calls a presenter,
 * and the presenters answer through the View callbacks below, which carry the flow on. For phone
 * login, sendSmsVerifyCode success starts a one-second countdown on handler, and login or geeLogin
 * success goes to finishLogin. WeChat answers come in as a bus event and go through getAccessToken
 * and then getWxUserInfo. Alipay auth runs on a worker thread and its result comes back through
 * alipayHandler. Both third-party paths end in loginOrBind, which either binds a phone or finishes
 * the login.
 */
package com.jy.t11.my;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.AuthTask;
import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.jy.t11.core.APP;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.AlipayAuthBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.UserBean;
import com.jy.t11.core.event.LoginEvent;
import com.jy.t11.core.event.WxEvent;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.util.share.WxUtils;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.my.bean.UserWrapBean;
import com.jy.t11.my.bean.WxTokenBean;
import com.jy.t11.my.contract.AlipayContract;
import com.jy.t11.my.contract.LoginContract;
import com.jy.t11.my.contract.WxContract;
import com.jy.t11.my.presenter.AlipayPresenter;
import com.jy.t11.my.presenter.LoginPresenter;
import com.jy.t11.my.presenter.WxPresenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import org.json.JSONObject;

import java.util.Map;

/**
 * Login screen behind the route /my/login (LoginInterceptor sends every need_login=168 route
 * here). The user logs in with phone number and SMS code; one-tap login asks the Geetest helper
 * and falls back to the code when it is not available; WeChat and Alipay log in through their
 * auth codes, and a third-party user without a bound phone goes on to /my/bindRegisterPhone.
 * On success the user is stored in UserManager, a LoginEvent is posted and the screen closes
 * with RESULT_OK.
 */
@Route(path = "/my/login")
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View, WxContract.View, AlipayContract.View, View.OnClickListener {
    /** businessType of sendSmsVerifyCode for a login code. */
    public static final int SMS_TYPE_LOGIN = 1;
    /** accessType of /my/bindRegisterPhone: 1 WeChat, 2 Alipay. */
    public static final int ACCESS_WX = 1;
    public static final int ACCESS_ALIPAY = 2;

    public EditText phoneEdit;
    public EditText codeEdit;
    public TextView getCodeText;
    public TextView loginText;
    public CheckBox agreementCheck;

    /**
     * The presenters are created with the field but only attached in initView, so their callbacks
     * reach this screen only after initView has run.
     */
    public WxPresenter wxPresenter = new WxPresenter();
    public AlipayPresenter alipayPresenter = new AlipayPresenter();

    /** Seconds left before another code may be requested; 0 when none is pending. */
    public int countdown = 0;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run shows the seconds left and schedules itself one second later. With countdown = 60
     * the label runs from 60 down to 1; on the next run countdown is 0, so the button is enabled
     * again after about 60 s.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {
                getCodeText.setText(countdown + "s后重新获取");
                getCodeText.setEnabled(false);
                countdown--;
                handler.postDelayed(this, 1000);
            } else {
                getCodeText.setText("获取验证码");
                getCodeText.setEnabled(true);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public String initTitle() {
        return "登录";
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    @Override
    public void initView() {
        wxPresenter.attach(this, this);
        alipayPresenter.attach(this, this);
        phoneEdit = findViewById(R.id.et_login_phone);
        codeEdit = findViewById(R.id.et_login_code);
        getCodeText = findViewById(R.id.tv_login_get_code);
        loginText = findViewById(R.id.tv_login);
        agreementCheck = findViewById(R.id.cb_login_agreement);
        getCodeText.setOnClickListener(this);
        loginText.setOnClickListener(this);
        findViewById(R.id.tv_one_login).setOnClickListener(this);
        findViewById(R.id.iv_login_wx).setOnClickListener(this);
        findViewById(R.id.iv_login_alipay).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    /** The phone number as typed, without spaces. */
    public String getPhone() {
        // Spaces inside the number are removed as well as at the ends, so "138 0000 0000" is
        // checked as "13800000000".
        return phoneEdit.getText().toString().replace(" ", "").trim();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_login_get_code) {
            String phone = getPhone();
            // An empty number and a malformed number get different messages before any code is
            // requested.
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show(context, "请输入手机号");
            } else if (!RegexUtils.isMobile(phone)) {
                ToastUtils.show(context, "手机号格式错误");
            } else {
                presenter.sendSmsVerifyCode(phone, "", SMS_TYPE_LOGIN);
            }
        } else if (id == R.id.tv_login) {
            String phone = getPhone();
            String code = codeEdit.getText().toString().trim();
            if (!RegexUtils.isMobile(phone)) {
                ToastUtils.show(context, "请输入正确的手机号");
            } else if (code.length() != 6) {
                ToastUtils.show(context, "请输入6位验证码");
            } else if (!checkAgreement()) {
                return;
            } else {
                presenter.login(phone, code, "", 0);
            }
        } else if (id == R.id.tv_one_login) {
            if (checkAgreement()) {
                oneLogin();
            }
        } else if (id == R.id.iv_login_wx) {
            if (checkAgreement()) {
                WxUtils.sendAuthRequest(context);
            }
        } else if (id == R.id.iv_login_alipay) {
            if (checkAgreement()) {
                alipayPresenter.getAlipayAuthInfo();
            }
        }
    }

    /** Login needs the user agreement ticked; a toast asks for it otherwise. */
    public boolean checkAgreement() {
        // When the layout has no checkbox, agreementCheck is null and no consent is required.
        if (agreementCheck != null && !agreementCheck.isChecked()) {
            ToastUtils.show(context, "请先阅读并同意用户协议和隐私政策");
            return false;
        }
        return true;
    }

    /**
     * Asks the one-tap helper for a token. A valid pre-fetched token would go to geeLogin; when
     * the helper reports one-tap as unavailable the user is told to use the SMS code.
     */
    public void oneLogin() {
        if (OneLoginHelper.with().isPreGetTokenResultValidate()) {
            return;
        }
        OneLoginHelper.with().preGetToken("", 5000, new AbstractOneLoginListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                int status = jsonObject.optInt("status");
                // Only status 200 passes the process id, token and auth code to geeLogin. Any
                // other status tells the user to use the SMS code and moves focus to the code
                // field.
                if (status == 200) {
                    presenter.geeLogin(jsonObject.optString("process_id"), jsonObject.optString("token"), jsonObject.optString("authcode"));
                } else {
                    ToastUtils.show(context, "一键登录暂不可用，请使用验证码登录");
                    codeEdit.requestFocus();
                }
            }
        });
    }

    @Override
    public void onSendSmsVerifyCodeSuccess() {
        ToastUtils.show(context, "验证码已发送");
        // Removing pending callbacks before posting keeps a repeated send from starting a second
        // chain that would count down twice per second.
        countdown = 60;
        handler.removeCallbacks(countdownRunnable);
        handler.post(countdownRunnable);
        codeEdit.requestFocus();
    }

    @Override
    public void onCheckSmsVerifyCodeSuccess() {
    }

    @Override
    public void onLoginSuccess(UserBean userBean) {
        finishLogin(userBean);
    }

    @Override
    public void onGeeLoginSuccess(UserBean userBean) {
        finishLogin(userBean);
    }

    /**
     * Stores the user, tells the app and closes. A reply without a user is treated as a failure.
     */
    public void finishLogin(UserBean userBean) {
        if (userBean == null) {
            ToastUtils.show(context, "登录失败，请重试");
            return;
        }
        // The user is stored before LoginEvent is posted, so subscribers to the event can already
        // read it from UserManager.
        UserManager.getInstance().setUser(userBean);
        // 推送别名绑定为用户 id，退出登录时 T11Util 解绑
        AppConfigManager.getInstance().scheduleAliasBinding(APP.getApp(), userBean.getId());
        ToastUtils.show(context, "登录成功");
        EventBusUtils.post(new LoginEvent(true, null));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * A third-party user who has no phone yet binds one first; the bind screen logs in.
     */
    public void loginOrBind(UserBean userBean, int accessType) {
        if (userBean == null) {
            ToastUtils.show(context, "授权失败");
        } else if (TextUtils.isEmpty(userBean.getMobile())) {
            // The user is passed as a JSON string together with accessType, so the bind screen
            // knows which provider the account came from.
            ARouter.getInstance().build("/my/bindRegisterPhone")
                    .withInt("accessType", accessType)
                    .withString("userBean", JSON.toJSONString(userBean))
                    .navigation(this);
        } else {
            finishLogin(userBean);
        }
    }

    /** WeChat answers through WXEntryActivity with a type 1 event carrying the auth code. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onWxEvent(WxEvent event) {
        // Other event types and events with an empty code are ignored.
        if (event.getType() == 1 && !TextUtils.isEmpty(event.getCode())) {
            wxPresenter.getAccessToken(event.getCode());
        }
    }

    /** A login elsewhere (for example the bind screen) closes this screen too. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginEvent(LoginEvent event) {
        // This screen also receives the LoginEvent it posts from finishLogin; isFinishing skips
        // the event when the screen is already closing.
        if (event.isSuccess() && !isFinishing()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onAccessTokenSuccess(WxTokenBean wxTokenBean) {
        if (wxTokenBean == null) {
            ToastUtils.show(context, "微信授权失败");
            return;
        }
        // The open id, access token and union id from the token reply are passed on to fetch the
        // user, whose reply arrives in onWxUserInfoSuccess.
        wxPresenter.getWxUserInfo(wxTokenBean.getOpenid(), wxTokenBean.getAccess_token(), wxTokenBean.getUnionid());
    }

    @Override
    public void onWxUserInfoSuccess(UserWrapBean data) {
        loginOrBind(data == null ? null : data.getUser(), ACCESS_WX);
    }

    @Override
    public void onGetAlipayAuthInfoStringSuccess(final String authInfo) {
        // authV2 blocks until Alipay answers, so it runs on a worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result map is sent to alipayHandler so that the parsing and the toasts run
                // on the main thread.
                Map<String, String> result = new AuthTask(LoginActivity.this).authV2(authInfo, true);
                Message msg = alipayHandler.obtainMessage(100, result);
                alipayHandler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public Handler alipayHandler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Only messages with what 100, which is the code the auth thread sends, are handled.
            if (msg.what != 100) {
                return;
            }
            AlipayAuthBean resultObj = new AlipayAuthBean((Map<String, String>) msg.obj, true);
            // The auth code goes on to getAlipayUserInfo only when both the result status and the
            // result code match the expected values; any other result shows a failure toast.
            if (TextUtils.equals(resultObj.getResultStatus(), "9000") && TextUtils.equals(resultObj.getResultCode(), "200")) {
                alipayPresenter.getAlipayUserInfo(resultObj.getAuthCode());
            } else {
                ToastUtils.show(context, "授权失败");
            }
        }
    };

    @Override
    public void onGetAlipayUserInfoSuccess(UserBean userBean) {
        loginOrBind(userBean, ACCESS_ALIPAY);
    }

    @Override
    public void showLoading(String key) {
        // The key is ignored; every request shows the same loading bar.
        NGLoadingBar.show(context);
    }

    @Override
    public void hideLoading(String key) {
        NGLoadingBar.hide();
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        // A null ApiBean gets a generic network message; otherwise the server's rtnMsg is shown.
        ToastUtils.show(context, apiBean == null ? "网络异常，请稍后重试" : apiBean.getRtnMsg());
    }

    @Override
    public void onDestroy() {
        // Pending countdown ticks are removed so they cannot update getCodeText after the screen
        // is destroyed.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }
}
