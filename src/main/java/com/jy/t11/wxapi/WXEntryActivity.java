/*
 * Receives WeChat callbacks for login, sharing, mini-program launches and business views, and
 * turns them into app events. onCreate and onNewIntent pass each incoming intent to the WeChat API
 * object, which calls back onReq or onResp here. onResp acts only while a flag in UserManager is
 * clear: it sets the flag, and onDestroy clears it, so any further response to the same instance
 * just closes the screen. Outcomes leave as WxEvent posts on the event bus, a ShareManager
 * notification or a toast, and the activity finishes after each response.
 */
package com.jy.t11.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jy.t11.R;
import com.jy.t11.core.event.WxEvent;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.share.PlatformEnum;
import com.jy.t11.core.util.share.ShareManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

/**
 *
 * description: 授权分享回调activity
 **/
public class WXEntryActivity extends AbsWXCallbackActivity
        implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent reuses it, so onCreate must have run first.
     */
    public IWXAPI api;

    public final void showMessageDetails(ShowMessageFromWX.Req showReq) {
        WXMediaMessage wxMsg = showReq.message;
        WXAppExtendObject extendObject = (WXAppExtendObject) wxMsg.mediaObject;

        StringBuffer msg = new StringBuffer(); // 组织一个待显示的消息内容
        msg.append("description: ");
        msg.append(wxMsg.description);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(extendObject.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(extendObject.filePath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view is an empty layout; the screen shows nothing and its work happens in
        // the callbacks.
        View view = new LinearLayout(this);
        setContentView(view);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the flag that onResp checks, so the next instance of this activity processes its
        // first response again.
        UserManager.getInstance().setUserFlag(false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest intent before it is handed to
        // WeChat.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        LogUtils.logVerboseStub("wx req:" + req.getType());
        if (req instanceof SendMessageToWX.Req) {
            super.onReq(req);
        }

        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX: {
                onOtherResult();
                break;
            }
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX: {
                showMessageDetails((ShowMessageFromWX.Req) req);
                break;
            }

            case ConstantsAPI.COMMAND_LAUNCH_BY_WX: {
                Toast.makeText(this, "launch by wx", Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        LogUtils.logVerboseStub("wx resp:" + resp.errCode);
        boolean isSend = resp instanceof SendMessageToWX.Resp;
        if (isSend) {
            super.onResp(resp);
        }

        // Only the response that finds the flag clear is processed, and it sets the flag. Example:
        // if two responses reach this instance, the first posts its event and the second only
        // finishes.
        if (UserManager.getInstance().isUserFlag()) {
            finish();
            return;
        } else {
            UserManager.getInstance().setUserFlag(true);
        }

        // Mini-program responses only log extMsg and then continue to the error-code switch below.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            String extMsg = ((WXLaunchMiniProgram.Resp) resp).extMsg;
            LogUtils.logVerboseStub("小程序回传消息：" + extMsg);
        } else if (resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW) {
            // Business-view results post WxEvent type 4 with "1" for ERR_OK and "2" otherwise,
            // then finish without setResult or a toast.
            EventBusUtils.post(new WxEvent(
                    resp.errCode == BaseResp.ErrCode.ERR_OK ? "1" : "2", 4));
            finish();
            return;
        }

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    // A code equal to the stored channel code was already delivered, so the screen
                    // closes without posting it again; a new code is stored first, so a later
                    // repeat is caught here.
                    if (TextUtils.equals(authResp.code, UserManager.getInstance().getChannelCode())) {
                        LogUtils.logVerboseStub("重复返回同一个code:" + authResp.code);
                        finish();
                        return;
                    }
                    UserManager.getInstance().setChannelCode(authResp.code);
                    EventBusUtils.post(new WxEvent(authResp.code, 1));
                } else if (isSend) {
                    // Share success posts a type 2 event and notifies ShareManager for the WeChat
                    // friend platform.
                    EventBusUtils.post(new WxEvent(2));
                    ShareManager.getInstance().notifyPlatform(PlatformEnum.WX_FRIEND);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, getString(R.string.errcode_cancel),
                        Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this, getString(R.string.errcode_deny),
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this, getString(R.string.errcode_unknown),
                        Toast.LENGTH_SHORT).show();
                break;
        }
        // Reached for every outcome that did not return early, including cancel, denial and
        // unknown errors.
        setResult(RESULT_OK);
        finish();
    }

    public final void onOtherResult() {
    }
}
