/*
 * Binds a phone number for a user who arrives with a userBean and an accessType, then logs that
 * user in. First the number is typed, spaced into 3-4-4 groups as it is entered. sendSmsVerifyCode
 * then strips the spaces, validates the number, keeps it in phoneNumber and asks LoginPresenter
 * for an SMS code. When the code is sent, the number layout is swapped for the code layout and a
 * 60-second Handler countdown runs before resending is offered. Once PhoneCode reports an entered
 * code, presenter.login is called. A successful login stores the user, posts a LoginEvent with a
 * shortened benefit list and finishes with RESULT_OK.
 */
package com.jy.t11.my;

import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.BenefitBean;
import com.jy.t11.core.bean.UserBean;
import com.jy.t11.core.event.LoginEvent;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.KeyboardUtil;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.my.contract.LoginContract;
import com.jy.t11.my.dialog.LoginTipDialog;
import com.jy.t11.my.presenter.LoginPresenter;
import com.jy.t11.my.widget.PhoneCode;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/my/bindRegisterPhone")
public class BindRegisterPhoneActivity extends BaseActivity<LoginPresenter> implements LoginContract.View, View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Sending a code needs it to be non-null, and logging in also needs its openId.
     */
    @Autowired
    public UserBean userBean;

    /**
     * 访问方式1-微信登录2-支付宝
     */
    @Autowired
    public int accessType;

    public LinearLayout phoneInputLayout;
    public EditText phoneEdit;
    public ImageView clearPhoneButton;
    public Button getVerifyCodeButton;
    public LinearLayout verifyCodeLayout;
    public TextView sendPhoneText;
    public PhoneCode phoneCode;
    /**
     * Digits-only number, stored when a code is requested and reused by the display, resend and
     * login.
     */
    public String phoneNumber;
    public TextView resendTipText;
    public TextView resendText;

    /**
     * Seconds still shown. It is decremented after each run of countdownRunnable and ends at -1.
     */
    public int countdown;

    public Handler handler = new Handler();
    /**
     * Each run shows the current count and, while it is above zero, schedules itself again one
     * second later.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            SpannableString spannableTxt = new SpannableString(countdown + "s后可重新获取");
            // The coloured, larger span covers the digits and the "s": "60s" is 3 characters,
            // while a one-digit count such as "9s" is 2. The rest of the text is grey at 14dp.
            if (countdown >= 10) {
                spannableTxt.setSpan(new ForegroundColorSpan(Color.parseColor("#cc2225")), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableTxt.setSpan(new AbsoluteSizeSpan(16, true), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableTxt.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 3, spannableTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableTxt.setSpan(new AbsoluteSizeSpan(14, true), 3, spannableTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableTxt.setSpan(new ForegroundColorSpan(Color.parseColor("#cc2225")), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableTxt.setSpan(new AbsoluteSizeSpan(16, true), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableTxt.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 2, spannableTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableTxt.setSpan(new AbsoluteSizeSpan(14, true), 2, spannableTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            resendTipText.setText(spannableTxt);
            // At zero the tip is hidden and the resend text is shown, with no further post.
            if (countdown > 0) {
                handler.postDelayed(this, 1000);
            } else {
                resendTipText.setVisibility(View.GONE);
                resendText.setVisibility(View.VISIBLE);
            }
            countdown--;
        }
    };

    public final List<BenefitBean> buildBenefitList(UserBean userBean) {
        // Stays null when there is no user or the benefit list is empty.
        List<BenefitBean> benefitList = null;
        if (userBean != null && CollectionUtils.isNotEmpty(userBean.getRedCardBenefitList())) {
            List<BenefitBean> tmpList = userBean.getRedCardBenefitList();
            // More than four, e.g. 6, gives the first 3 plus a placeholder of type -1, so 4 in
            // all. Four or fewer returns the user's own list object unchanged.
            if (userBean.getRedCardBenefitList().size() > 4) {
                // A copy, so the add below leaves the user's own benefit list as it is.
                tmpList = new ArrayList<>(userBean.getRedCardBenefitList().subList(0, 3));
                BenefitBean bean = new BenefitBean();
                bean.setType(-1);
                bean.setName(context.getString(R.string.user_more_rights_txt));
                tmpList.add(bean);
            }
            benefitList = tmpList;
        }
        return benefitList;
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_register_phone;
    }

    @Override
    public String initTitle() {
        return "绑定手机号";
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Status bar colour is set here, because isWithTitle returns false.
        StatesBarUtil.setStatusBarColor(this, Color.parseColor("#f1f1f1"), StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
        phoneInputLayout = findViewById(R.id.ll_input_phone);
        phoneEdit = findViewById(R.id.et_phonenum);
        clearPhoneButton = findViewById(R.id.iv_phone_delete);
        getVerifyCodeButton = findViewById(R.id.btn_get_verify_code);
        clearPhoneButton.setOnClickListener(this);
        getVerifyCodeButton.setOnClickListener(this);

        verifyCodeLayout = findViewById(R.id.ll_input_verifycode);
        sendPhoneText = findViewById(R.id.tv_send_phone);
        phoneCode = findViewById(R.id.phone_code);
        resendTipText = findViewById(R.id.tv_resend_tip);
        resendText = findViewById(R.id.tv_resend);
        resendText.setOnClickListener(this);

        findViewById(R.id.ll_back).setOnClickListener(this);

        phoneCode.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onInput() {
            }

            @Override
            public void onSuccess(String code) {
                int accessType = BindRegisterPhoneActivity.this.accessType;
                if (accessType == 1) {
                    if (userBean != null && !TextUtils.isEmpty(userBean.getOpenId())) {
                        presenter.login(phoneNumber, code, userBean.getOpenId(), 1);
                    } else {
                        ToastUtils.show(context, "无微信openid");
                    }
                } else if (accessType == 2) {
                    if (userBean != null && !TextUtils.isEmpty(userBean.getOpenId())) {
                        presenter.login(phoneNumber, code, userBean.getOpenId(), 2);
                    } else {
                        ToastUtils.show(context, "无支付宝openid");
                    }
                }
            }
        });

        phoneEdit.setOnEditorActionListener(this);
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //手动插入间隔空格
                if (count == 1 || count == 0) {
                    String mobileStr = phoneEdit.getText().toString().replace(" ", "");
                    if (mobileStr.length() <= 3) {
                        // Covers a deletion that leaves "138 ": the trailing space is dropped,
                        // giving "138".
                        if (s.toString().length() == 4) {
                            phoneEdit.setText(mobileStr);
                        }
                    }
                    // For example "1381" becomes "138 1", and "13812345" becomes "138 1234 5" in
                    // the next branch.
                    if (mobileStr.length() > 3 && mobileStr.length() < 8) {
                        phoneEdit.setText(mobileStr.substring(0, 3) + " " + mobileStr.substring(3, mobileStr.length()));
                    }
                    if (mobileStr.length() > 7) {
                        phoneEdit.setText(mobileStr.substring(0, 3) + " " + mobileStr.substring(3, 7)
                                + " " + mobileStr.substring(7, mobileStr.length()));
                    }
                    // Moves the caret to the end, since setText would otherwise leave it at the
                    // start.
                    phoneEdit.setSelection(phoneEdit.getText().toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The get-code button is only enabled while the field has text.
                if (s.toString().length() > 0) {
                    clearPhoneButton.setVisibility(View.VISIBLE);
                    getVerifyCodeButton.setEnabled(true);
                } else {
                    clearPhoneButton.setVisibility(View.GONE);
                    getVerifyCodeButton.setEnabled(false);
                }
            }
        });
        phoneEdit.requestFocus();
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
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
    public void onSendSmsVerifyCodeSuccess() {
        // Switches to the code step and brings up the keyboard on the code field.
        phoneInputLayout.setVisibility(View.GONE);
        verifyCodeLayout.setVisibility(View.VISIBLE);
        phoneCode.getEditText().requestFocus();
        KeyboardUtil.showSoftInput(context, phoneCode.getEditText());
        // For "13812345678", inserting at 3 and then at 8 gives "138 1234 5678".
        StringBuffer sb = new StringBuffer(phoneNumber);
        sb.insert(3, " ");
        sb.insert(8, " ");
        sendPhoneText.setText(sb.toString());
        resendTipText.setVisibility(View.VISIBLE);
        resendText.setVisibility(View.GONE);
        // Posted at once, so the first run shows "60s" and runs continue once a second down to
        // "0s".
        countdown = 60;
        handler.post(countdownRunnable);
    }

    @Override
    public void onCheckSmsVerifyCodeSuccess() {

    }

    @Override
    public void onLoginSuccess(UserBean userBean) {
        ToastUtils.show(context, "登录成功");
        finishLogin(userBean);
    }

    /**
     * Stores the user before posting the LoginEvent, then closes with RESULT_OK.
     */
    public final void finishLogin(UserBean userBean) {
        UserManager.getInstance().setUser(userBean);
        LoginEvent loginEvent = new LoginEvent(true, buildBenefitList(userBean));
        EventBusUtils.post(loginEvent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onGeeLoginSuccess(UserBean userBean) {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        } else if (v.getId() == R.id.iv_phone_delete) {
            phoneEdit.getText().clear();
        } else if (v.getId() == R.id.btn_get_verify_code) {
            sendSmsVerifyCode();
        } else if (v.getId() == R.id.tv_resend) {
            // Any code already entered is cleared before a new one is requested.
            if (!TextUtils.isEmpty(phoneCode.getPhoneCode())) {
                // Resend is only shown after the countdown ends. A new countdown starts only when
                // onSendSmsVerifyCodeSuccess fires again.
                phoneCode.getCodes().clear();
                phoneCode.refreshCodes();
            }
            // phoneNumber is only set after a validated request, so an empty value sends nothing.
            if (!TextUtils.isEmpty(phoneNumber)) {
                int accessType = BindRegisterPhoneActivity.this.accessType;
                if (accessType == 1) {
                    if (userBean != null) {
                        // Same arguments as the first request, including type 5.
                        presenter.sendSmsVerifyCode(phoneNumber, userBean.getId(), 5);
                    } else {
                        ToastUtils.show(context, "无微信用户信息");
                    }
                } else if (accessType == 2) {
                    if (userBean != null) {
                        presenter.sendSmsVerifyCode(phoneNumber, userBean.getId(), 5);
                    } else {
                        ToastUtils.show(context, "无支付宝用户信息");
                    }
                }
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            KeyboardUtil.hideSoftInput(context, phoneEdit);
            sendSmsVerifyCode();
        }
        // Returning false leaves the editor action to the default handling as well.
        return false;
    }

    public void sendSmsVerifyCode() {
        // Removes the grouping spaces added by the text watcher before validation.
        String phone = phoneEdit.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this, "请输入手机号");
            return;
        }
        if (!RegexUtils.isMobile(phone)) {
            ToastUtils.show(this, "手机号输入有误，请重新输入");
            return;
        }
        // Stored before the request is sent, so it holds even if that request fails.
        phoneNumber = phone;
        int accessType = BindRegisterPhoneActivity.this.accessType;
        if (accessType == 1) {
            if (userBean != null) {
                presenter.sendSmsVerifyCode(phone, userBean.getId(), 5);
            } else {
                ToastUtils.show(context, "无微信用户信息");
            }
        } else if (accessType == 2) {
            if (userBean != null) {
                presenter.sendSmsVerifyCode(phone, userBean.getId(), 5);
            } else {
                ToastUtils.show(context, "无支付宝用户信息");
            }
        }
    }

    public final void showLoginTipDialog(String msg) {
        LoginTipDialog dialog = new LoginTipDialog(context);
        dialog.setContent(msg);
        dialog.setDismissCallback(new LoginTipDialog.OnDismissCallback() {
            @Override
            public void onDismiss() {
                // A wrong-code message keeps the code step. The already-bound message clears the
                // codes and the number and returns to the number step.
                if (msg.equals("验证码错误")) {

                } else if (msg.equals("手机号已被其他用户绑定")) {
                    phoneCode.getCodes().clear();
                    phoneCode.refreshCodes();
                    verifyCodeLayout.setVisibility(View.GONE);
                    phoneInputLayout.setVisibility(View.VISIBLE);
                    phoneEdit.getText().clear();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        // Failures from the two bind-and-login endpoints open the tip dialog, and all others only
        // show a toast.
        if (apiBean.getUrl().equals("market-app/IAppRpcService/updateXcxMobileAndLogin")
                || apiBean.getUrl().equals("market-app/IAppRpcService/updateAlipayMobileAndLogin")) {
            showLoginTipDialog(apiBean.getRtnMsg());
        } else {
            ToastUtils.show(context, apiBean.getRtnMsg());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes the pending countdown run. The null check is needed because the handler is
            // set to null right after.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
