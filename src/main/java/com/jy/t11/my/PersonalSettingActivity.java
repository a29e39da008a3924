/*
 * Shows the signed-in user's account and security settings and drives binding or unbinding of
 * WeChat and Alipay logins. The presenter loads a PersonalSettingBean into accountInfo, which both
 * the row labels and the click handler read; each successful bind or unbind, and any
 * PersonalSettingBean posted on the event bus, reloads it. WeChat binding runs from a dialog to an
 * auth request, then a WxEvent carrying a code, an access token, third-party user info, a confirm
 * dialog and the bind call. Alipay binding runs from a dialog to an auth string from the
 * presenter, then a background AuthTask, alipayHandler, and a user-info request keyed by the auth
 * code. Type 3 means WeChat throughout and any other type means Alipay (5 is passed).
 */
package com.jy.t11.my;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.AuthTask;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.AlipayAuthBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.dailog.CommonDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.event.WxEvent;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.util.share.WxUtils;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.my.bean.PersonalSettingBean;
import com.jy.t11.my.bean.ThirdUserInfoBean;
import com.jy.t11.my.bean.WxTokenBean;
import com.jy.t11.my.contract.PersonalSettingContract;
import com.jy.t11.my.presenter.PersonalSettingPresenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Map;

@Route(path = "/my/accountInfoSetting")
public class PersonalSettingActivity extends BaseActivity<PersonalSettingPresenter> implements PersonalSettingContract.View, View.OnClickListener {

    /**
     * Null until the first account load returns. Phone, WeChat and Alipay row taps are ignored
     * while it is null, and a null load result is replaced by an empty bean.
     */
    public PersonalSettingBean accountInfo;
    public TextView phoneText,wxText,zfbText,paySecretText,noSecretText,phoneNoCountText;
    /**
     * Alipay auth code kept from the last successful authorization and passed to
     * loadAlipayUserInfo.
     */
    public String authCode;

    @Override
    public boolean isNeedBusEvent(){
        // Returning true marks this screen as needing bus events, which the two @Subscribe
        // handlers below rely on.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_setting;
    }

    @Override
    public String initTitle() {
        return "账户与安全";
    }

    @Override
    public PersonalSettingPresenter initPresenter() {
        return new PersonalSettingPresenter();
    }

    @Override
    public void initView() {
        phoneText =findViewById(R.id.setting_phone_txt);
        wxText = findViewById(R.id.setting_wx_txt);
        zfbText = findViewById(R.id.setting_zfb_txt);
        paySecretText = findViewById(R.id.setting_pay_secret_txt);
        noSecretText = findViewById(R.id.setting_no_secret_txt);
        phoneNoCountText = findViewById(R.id.setting_phone_no_count);
        findViewById(R.id.setting_phone_lay).setOnClickListener(this);
        findViewById(R.id.setting_wx_lay).setOnClickListener(this);
        findViewById(R.id.setting_zfb_lay).setOnClickListener(this);
        findViewById(R.id.setting_pay_secret_lay).setOnClickListener(this);
        findViewById(R.id.setting_no_secret_lay).setOnClickListener(this);
        findViewById(R.id.setting_account_del_lay).setOnClickListener(this);
        findViewById(R.id.setting_privacy_lay).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // First load of the account info; the result arrives in onAccountInfoSuccess or onFailure.
        presenter.loadAccountInfo();
    }

    @Override
    public void showLoading(String msg) {
        NGLoadingBar.show(this.context);
    }

    @Override
    public void hideLoading(String msg) {
        NGLoadingBar.hide();
    }

    /**
     * The posted bean's contents are ignored; it only signals that security info changed, so the
     * page reloads from the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onModifySafeInfo(PersonalSettingBean event) {
        presenter.loadAccountInfo();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onWxLogin(WxEvent event){
        // Only events of type 1 lead to a token request; other WxEvent types are ignored.
        if(event.getType() == 1){
            LogUtils.logVerboseStub("wxcode received");
            // Exchanges the WeChat code for a token; the flow continues in onAccessTokenSuccess.
            presenter.fetchAccessToken(event.getCode());
        }
    }

    /**
     * Asks permission to open WeChat (type 3) or Alipay (any other type) and, on confirm, starts
     * that platform's authorization; cancel only closes the dialog.
     */
    public final void showBindDialog(final int type){
        CommonDialog dialog = new CommonDialog(this.context,null,"\"T11\"想要打开\""+(type==3?"微信\"":"支付宝\""),"取消","确认");
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onSingleClick(View v) {

            }

            @Override
            public void onConfirmClick(View v) {
                if(type == 3){
                    // WeChat replies asynchronously, and its code comes back through onWxLogin.
                    WxUtils.sendAuthRequest(context);
                }else{
                    // The auth string returns via onGetAlipayAuthInfoStringSuccess, which launches
                    // alipayAuthAsyn.
                    presenter.loadAlipayAuthInfo();
                }
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Confirming sends the unbind request for the given type; onUnbindSuccess then reloads the
     * account info so the row label updates.
     */
    public final void showUnbindDialog(final int type){
        CommonDialog dialog = new CommonDialog(this.context,null,type == 3 ? "确认解绑微信账号吗" : "确认解绑支付宝账号吗","取消","确认");
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onSingleClick(View v) {

            }

            @Override
            public void onConfirmClick(View v) {
                presenter.unbindUserAuth(type);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Receives the Alipay result posted from the auth thread. onDestroy clears its pending
     * messages and nulls it.
     */
    @SuppressLint("HandlerLeak")
    public Handler alipayHandler = new Handler() {
        public void handleMessage(Message msg) {
            // 100 is the what value alipayAuthAsyn sets; other messages are ignored.
            if (msg.what == 100) {
                @SuppressWarnings("unchecked")
                Map<String, String> map = (Map<String, String>) msg.obj;
                AlipayAuthBean resultObj = new AlipayAuthBean(map,true);
                debug("授权信息"+resultObj.getResultStatus());
                // 授权成功（result_code等于200）
                // 授权失败(result_code不等于200)
                String resultStatus = resultObj.getResultStatus();
                String resultCode = resultObj.getResultCode();
                // Both checks must pass. For example, status "9000" with any code other than "200"
                // still shows the failure toast.
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resultCode,"200")) {
                    authCode = resultObj.getAuthCode();
                    presenter.loadAlipayUserInfo(authCode);
                } else {
                    ToastUtils.showTopToast(PersonalSettingActivity.this.context,"授权失败");
                }
            }
        }
    };

    /**
     * Hands the Alipay result map back to the handler's thread through alipayHandler, where it is
     * checked before any user-info request.
     */
    public void alipayAuthAsyn(final String authInfo){
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(PersonalSettingActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = 100;
                msg.obj = result;
                // Read into a local once because onDestroy may null the field; if the screen is
                // already destroyed, the result is dropped.
                Handler handler = alipayHandler;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        };

        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    @Override
    public void onFailure(ApiBean result) {
        // Shared by every presenter request, so a failed load, bind or unbind only shows the
        // server message.
        toShowToast(result.getRtnMsg());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // These three rows dereference accountInfo, so taps before the first load returns are
        // ignored instead of throwing.
        if (accountInfo == null && (id == R.id.setting_phone_lay || id == R.id.setting_wx_lay || id == R.id.setting_zfb_lay)) {
            return;
        }
        if (id == R.id.setting_phone_lay) {
            // Passes the current mobile number and the remaining change count to the phone
            // authentication page.
            Postcard postcard = ARouter.getInstance().build("/my/authUser");
            postcard.withString("phone",accountInfo.getMobile());
            postcard.withInt("releaseCount",accountInfo.getMobileRemainTimes());
            postcard.navigation();
        } else if (id == R.id.setting_wx_lay) {
            // Flag 1 means already bound, so the tap offers unbind; any other value offers bind. 3
            // selects WeChat and 5 selects Alipay in the dialogs and presenter calls.
            if(accountInfo.getWechatFlag() == 1){
                showUnbindDialog(3);
            }else {
                showBindDialog(3);
            }
        } else if (id == R.id.setting_zfb_lay) {
            if(accountInfo.getAlipayFlag() == 1){
                showUnbindDialog(5);
            }else {
                showBindDialog(5);
            }
        } else if (id == R.id.setting_pay_secret_lay) {
            toShowToast("功能开发中，敬请期待");
        } else if (id == R.id.setting_no_secret_lay) {
            toShowToast("功能开发中，敬请期待");
        } else if (id == R.id.setting_account_del_lay) {
            String url = HybridConfig.accountDelUrl;
            String userCode = UserManager.getInstance().getUserCode();
            // The user code is appended directly to the configured deletion URL and opened in the
            // shared web view.
            String appendUrl=url+userCode;
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            postcard.withString("curUrl",appendUrl);
            postcard.withString("title","账号注销");
            postcard.navigation();
        } else if (id == R.id.setting_privacy_lay) {
            ARouter.getInstance().build("/my/Individual").navigation();
        }
    }

    @Override
    public void onAccountInfoSuccess(PersonalSettingBean resultBean) {
        // Stored before the null check so that onClick sees the latest result.
        this.accountInfo = resultBean;
        if(accountInfo != null){
            phoneText.setText(accountInfo.getMobile());
            // Each flag equal to 1 shows the bound or set label; any other value shows the unbound
            // or unset one.
            wxText.setText(accountInfo.getWechatFlag() ==1 ? "已绑定" : "未绑定");
            zfbText.setText(accountInfo.getAlipayFlag() == 1 ? "已绑定" : "未绑定");
            paySecretText.setText(accountInfo.getPaymentPasswordFlag() == 1 ? "已设置" : "未设置");
            noSecretText.setText(accountInfo.getAutoPay() == 1 ? "已设置" : "未设置");
            // With zero remaining changes, the phone row shows the no-count notice, stops taking
            // taps and loses its drawables.
            if(accountInfo.getMobileRemainTimes() == 0){
                phoneNoCountText.setVisibility(View.VISIBLE);
                findViewById(R.id.setting_phone_lay).setEnabled(false);
                phoneText.setCompoundDrawables(null,null,null,null);
            }
        }else {
            // An empty bean lets row taps pass the null guard in onClick after a null result.
            accountInfo = new PersonalSettingBean();
        }
    }

    @Override
    public void onGetAlipayAuthInfoStringSuccess(String authString) {
        // Starts the Alipay SDK authorization with the string the presenter returned.
        alipayAuthAsyn(authString);
    }

    @Override
    public void onBindSuccess(int type) {
        if(type == 3){
            toShowToast("微信绑定成功");
        }else {
            toShowToast("支付宝绑定成功");
        }
        // Reloads so the row labels reflect the new binding.
        presenter.loadAccountInfo();
    }

    @Override
    public void onUnbindSuccess() {
        toShowToast("解绑成功");
        presenter.loadAccountInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(alipayHandler!=null){
            // Drops any queued auth result and nulls the field, so the auth thread's null check
            // discards late results.
            alipayHandler.removeCallbacksAndMessages(null);
            alipayHandler=null;
        }
    }

    @Override
    public void onAccessTokenSuccess(WxTokenBean resultBean) {
        // Next step of WeChat binding: the open id and tokens go to the presenter, which fetches
        // the profile for onThirdUserInfoSuccess.
        presenter.loadWxUserInfo(resultBean.getOpenid(),resultBean.getAccess_token(),resultBean.getRefresh_token());
    }

    @Override
    public void onThirdUserInfoSuccess(final ThirdUserInfoBean resultBean) {
        showThirdBindDialog(resultBean);
    }

    /**
     * Quotes the nickname only when it is present, and names WeChat for identity type 3 and Alipay
     * otherwise. Confirming sends the third-party identity to bindUserAuth, whose success lands in
     * onBindSuccess.
     */
    public final void showThirdBindDialog(final ThirdUserInfoBean resultBean){
        String message = "";
        if(TextUtils.isEmpty(resultBean.getNickname())){
            message = "将" + (resultBean.getIdentityType() == 3 ? "微信账号" : "支付宝账号")+ "绑定至当前T11账户？";
        }else {
            message = "将\"" + resultBean.getNickname() + "\""+ (resultBean.getIdentityType() == 3 ? "微信账号" : "支付宝账号")+ "绑定至当前T11账户？";
        }
        CommonDialog dialog = new CommonDialog(this.context,"是否确认",message,"取消","确认");
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onSingleClick(View v) {

            }

            @Override
            public void onConfirmClick(View v) {
                presenter.bindUserAuth(resultBean.getIdentityType(),resultBean.getIdentifier(),resultBean.getPlatformIdentifier(),resultBean.getNickname());
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
