/*
 * Debug screen for switching the backend the app talks to (a numbered environment or a typed base
 * URL) and then ending the process so the next launch starts fresh with the new setting. It also
 * shows the WebView user agent and the local and public IP, switches the current store or user,
 * and starts WeChat pay-score authorization. initView wires every control, and onClick dispatches
 * by view id. The public IP lookup runs on a worker thread and posts its result to the main-thread
 * handler as a message with what 1. onDestroy clears and nulls that handler, so late results and
 * pending exit tasks are dropped.
 */
package com.jy.t11.core.env;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jy.t11.core.R;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.UserBean;
import com.jy.t11.core.bean.WxZffAuthBean;
import com.jy.t11.core.event.LoginEvent;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.event.WxEvent;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.manager.ApiManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.share.WxUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 环境切换
 */
@Route(path = "/common/env")
public class EnvSwitchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each radio stands for an environment value: dev is 1, test is 2, online is 3. initView
     * checks the one matching the current value, and the OK button writes the checked one back.
     */
    public RadioButton devRadio;
    public RadioButton testRadio;
    public RadioButton onlineRadio;
    public Button okButton;
    public TextView uaText;
    public TextView localIpText;
    public TextView outIpText;
    public EditText storeEdit,userEdit,baseUrlEdit;
    public Switch baseUrlEncrySwitch;

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there and may
     * touch views. Only what 1 is handled; its obj is the public IP string from getOutNetIP, or
     * null when it could not be parsed.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                LogUtils.log("外网IP:" + msg.obj);
                outIpText.setText((String) msg.obj);
            }
        }
    };

    @Override
    public String initTitle() {
        return "环境切换";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_env_switch;
    }

    @Override
    public void initView() {
        RadioGroup switch_group = findViewById(R.id.switch_group);
        devRadio = findViewById(R.id.switch_dev);
        testRadio = findViewById(R.id.switch_test);
        onlineRadio = findViewById(R.id.switch_online);
        okButton = findViewById(R.id.switch_ok);
        // A value other than 1, 2 or 3 leaves every radio unchecked. OK then sets no environment
        // but still clears preferences and exits.
        int env = ApiManager.getInstance().getEnv();
        if (env == 1) {
            devRadio.setChecked(true);
        } else if (env == 2) {
            testRadio.setChecked(true);
        } else if (env == 3) {
            onlineRadio.setChecked(true);
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preferences are wiped before the new environment is set, so nothing stored under
                // the old backend is read after the restart.
                SPManager.getInstance().clear();
                if (devRadio.isChecked()) {
                    ApiManager.getInstance().setEnv(1);
                } else if (testRadio.isChecked()) {
                    ApiManager.getInstance().setEnv(2);
                } else if (onlineRadio.isChecked()) {
                    ApiManager.getInstance().setEnv(3);
                }
                // The exit runs one second later through handler. If the activity is destroyed
                // first, onDestroy removes this runnable and the process keeps running.
                // System.exit(0) ends the process, so on the next launch singletons such as
                // ApiManager are built again.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityManager.getInstance().exit();
                        finishAffinity();
                        System.exit(0);
                    }
                }, 1000L);
            }
        });
        uaText = (TextView) findViewById(R.id.ua);
        localIpText = (TextView) findViewById(R.id.localIP);
        outIpText = (TextView) findViewById(R.id.outIP);
        findViewById(R.id.getua).setOnClickListener(this);
        findViewById(R.id.getlocalip).setOnClickListener(this);
        findViewById(R.id.getoutip).setOnClickListener(this);
        findViewById(R.id.wxzff).setOnClickListener(this);
        storeEdit=(EditText) findViewById(R.id.storeChange);
        userEdit=(EditText) findViewById(R.id.userChange);
        // The lambda ignores the helper's result and returns false, so the keyboard still performs
        // its default action after the switch.
        storeEdit.setOnEditorActionListener((v, actionId, event) -> {
            onStoreEditorAction(v, actionId, event);
            return false;
        });
        userEdit.setOnEditorActionListener((v, actionId, event) -> {
            onUserEditorAction(v, actionId, event);
            return false;
        });
        findViewById(R.id.userChangeAction).setOnClickListener(this);
        findViewById(R.id.storeChangeAction).setOnClickListener(this);

        findViewById(R.id.baseUrlChangeAction).setOnClickListener(view -> applyCustomBaseUrl(view));
        baseUrlEdit = (EditText) findViewById(R.id.baseUrl);
        baseUrlEncrySwitch = (Switch) findViewById(R.id.baseUrlEncry);
    }

    /**
     * Only the IME "go" action triggers a switch; other actions and plain key events do nothing.
     * The method always returns false.
     */
    private boolean onStoreEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            // 输入法“前往”键触发门店切换
            switchStore();
        }
        return false;
    }
    private boolean onUserEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            // 输入法“前往”键触发用户切换
            switchUser();
        }
        return false;
    }

    //应用自定义baseUrl，并退出App
    private void applyCustomBaseUrl(View view) {
        String cusBaseUrl = baseUrlEdit.getText().toString().trim().replace(" ","");
        if (!cusBaseUrl.startsWith("http") || !cusBaseUrl.endsWith("/")) {
            toShowToast("自定义URL必须以http开头，以斜杆\"/\"结尾");
        } else {
            ApiManager.getInstance().setCustomBaseUrl(cusBaseUrl);
            ApiManager.getInstance().setNeedEncry(baseUrlEncrySwitch.isChecked());
            // The saved location and the current user are cleared, so the next launch against the
            // new host starts with no store selected and no user logged in.
            SPManager.getInstance().put("selectLocationId", null);
            UserManager.getInstance().setUser(null);
            // Unlike the OK button, this path waits 500 ms and does not call ActivityManager.exit
            // before ending the process.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishAffinity();
                    System.exit(0);
                }
            }, 500L);
        }
    }

    @Override
    public void initData() {

    }

    public void showLoading(String tag) {
        //不显示加载框,不弹出提示
    }

    public void hideLoading(String tag) {
        //不显示加载框,不弹出提示
    }

    /**
     * Returning null means the screen has no presenter.
     */
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.getua) {
            getUA();
        } else if (viewId == R.id.getlocalip) {
            // getLocalIpV4Address runs twice here, once for the log and once for the view, and
            // each call enumerates the interfaces again. The result may be null.
            LogUtils.log("内网IP：" + getLocalIpV4Address());
            localIpText.setText(getLocalIpV4Address());
        } else if (viewId == R.id.getoutip) {
            getOutIP();
        } else if (viewId == R.id.wxzff) {
            //支付分开通
            Map<String, Object> params = new HashMap<>();
            // The appType value "2" is sent to the service unchanged.
            params.put("appType", "2");

            RequestFactory.getRequestManager(this).post("market-vip/ITxRpcService/getUserInfo", params,
                    new OkHttpRequestCallback<ObjBean<WxZffAuthBean>>() {
                        @Override
                        public void success(ObjBean<WxZffAuthBean> bean) {
                            if (bean != null && bean.getData() != null) {
                                // Only authStatus "0" opens the WeChat pay-score flow with the
                                // returned data. Any other status shows the already-authorized
                                // toast, and a missing body or data shows a system error toast.
                                if (TextUtils.equals(bean.getData().getAuthStatus(), "0")) {
                                    WxUtils.openWxPayScore(context, bean.getData());
                                } else {
                                    toShowToast("已授权");
                                }
                            } else {
                                toShowToast("系统错误");
                            }
                        }

                        @Override
                        public void failure(ApiBean bean) {
                            // On failure the server's message is shown as the toast.
                            toShowToast(bean.getRtnMsg());
                        }
                    });
        } else if (viewId == R.id.userChangeAction) {
            switchUser();
        } else if (viewId == R.id.storeChangeAction) {
            switchStore();
        }
    }

    /**
     * If no location list is loaded, the method returns without a toast and the screen stays open.
     * Otherwise it compares each locationId, as a string, with the raw field text. There is no
     * trim, so "1001 " never matches "1001". The first match is sent to StoreOptionManager as a
     * MallEvent. The screen always closes afterwards, whether or not a store matched.
     */
    public final void switchStore() {
        if (StoreOptionManager.getInstance().getLocations() == null) {
            return;
        }
        boolean matchStore = false;
        for (LocationListBean bean : StoreOptionManager.getInstance().getLocations()) {
            if (TextUtils.equals(String.valueOf(bean.getLocationId()), storeEdit.getText().toString())) {
                StoreOptionManager.getInstance().onMallEvent(new MallEvent(bean));
                matchStore = true;
                break;
            }
        }
        toShowToast(matchStore ? "mall切换成功" : "mall切换失败");
        finish();
    }

    /**
     * Sends the user id text as typed. When the response carries a user, that user becomes
     * current, a LoginEvent with the user's red card benefits is posted, RESULT_OK is set and the
     * screen closes. A response with no data and any failure leave everything unchanged and show
     * nothing.
     */
    public final void switchUser() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userEdit.getText().toString());

        RequestFactory.getRequestManager(this).post("market-rpc/IUserRpcService/findUserByUserId", params,
                new OkHttpRequestCallback<ObjBean<UserBean>>() {
                    @Override
                    public void success(ObjBean<UserBean> bean) {
                        UserBean data = bean.getData();
                        if(data != null){
                            toShowToast("用户切换成功");
                            UserManager.getInstance().setUser(data);
                            EventBusUtils.post(new LoginEvent(true, data.getRedCardBenefitList()));
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void failure(ApiBean bean) {

                    }
                });
    }

    public void getUA() {
        // A WebView is created only to read the system WebView's default user agent string; it is
        // never attached to the layout.
        WebView webview = new WebView(this);
        String ua = webview.getSettings().getUserAgentString();
        LogUtils.log("UA信息：" + ua);
        uaText.setText("UA信息：" + ua);

    }

    public void getLocalIP() {
        // Unlike the getlocalip click path, this adds a label before the address.
        localIpText.setText("内网ip:" + getLocalIpV4Address());
    }

    public void getOutIP() {
        getOutNetIP();
    }


    /**
     * The lookup runs on a new thread because Android does not allow network I/O on the main
     * thread.
     */
    public void getOutNetIP() {
        new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    // Only an HTTP 200 response goes on to parse and post a message. Any other
                    // code, and any I/O error, leaves the public IP text unchanged.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = urlConnection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
                        String line;
                        StringBuilder ss = new StringBuilder();
                        while ((line = reader.readLine()) != null) {
                            ss.append(line + "\n");
                        }
                        is.close();
                        // The text from the first "{" to the first "}" is taken as JSON. For
                        // example, abc{"cip":"x"}; yields {"cip":"x"}. If either brace is missing
                        // or "}" comes first, cityJson is null, and a nested object would be cut
                        // short at its first closing brace.
                        int start = ss.indexOf("{");
                        int end = ss.indexOf("}");
                        String cityJson = (start >= 0 && end > start) ? ss.substring(start, end + 1) : null;
                        String ip = null;
                        if (cityJson != null) {
                            try {
                                JSONObject info = new JSONObject(cityJson);
                                // optString returns an empty string when "cip" is absent, so the
                                // view can show an empty value without any error.
                                ip = info.optString("cip");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        Message message = new Message();
                        message.what = 1;
                        message.obj = ip;
                        // The field is read once into a local copy, because onDestroy may set it
                        // to null on the main thread between the null check and sendMessage.
                        Handler h = handler;
                        if (h != null) {
                            h.sendMessage(message);
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Returns the first address that is neither loopback nor link-local, in the order the
     * interfaces and their addresses are enumerated. It returns null when none qualifies or when
     * enumeration throws SocketException.
     */
    public String getLocalIpV4Address() {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && !addr.isLinkLocalAddress()) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("localip", e.toString());
        }
        return null;
    }

    @Override
    public void onFailure(ApiBean bean) {

    }

    /**
     * removeCallbacksAndMessages(null) drops both pending exit runnables and any queued IP
     * message. Nulling the field makes a still-running lookup thread skip sending its result.
     */
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 微信事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onWxEvent(WxEvent event) {
        // Only events of type 4 are handled here. Code "1" shows the success toast, and any other
        // code, including null, shows the failure toast.
        if (event.getType() == 4) {//支付分开通结果
            if (TextUtils.equals(event.getCode(), "1")) {
                toShowToast("支付分开通成功");
            } else {
                toShowToast("支付分开通失败");
            }
        }
    }
}
