/*
 * Runs the settings screen: it shows the update status and cache size, toggles notifications,
 * voice playback and elder mode, opens other routed screens and handles logout. initData asks the
 * presenter for update info, and onCheckSuccess sets hasNewVersion from the reply. Tapping the
 * version row starts a separate XUpdate flow whose prompter, on confirm, stores its listener and
 * then requests storage permission with code 274, but only when hasNewVersion is true.
 * PermissionGen sends the result back through onRequestPermissionsResult to the matching annotated
 * method, and success runs the stored listener. The notification switch follows the system setting
 * and is re-read on every onResume.
 */
package com.jy.t11.my;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.UpdateInfoBean;
import com.jy.t11.core.dailog.CommonDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.event.ElderEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.update.CustomUpdateParser;
import com.jy.t11.core.manager.update.CustomUpdatePrompter;
import com.jy.t11.core.util.AndroidUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.FileUtils;
import com.jy.t11.core.util.NotificationUtils;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.T11Util;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.my.contract.SettingContract;
import com.jy.t11.my.presenter.SettingPresenter;
import com.xuexiang.xupdate.UpdateManager;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * desc  : 设置
 */
@Route(path = "/my/setting")
public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingContract.View,View.OnClickListener {

    /**
     * Set only in onCheckSuccess. While it stays false, requestStoragePermission does nothing, so
     * the update prompter's confirm never reaches the download listener.
     */
    public boolean hasNewVersion = false;

    public TextView versionTv,cacheSizeTv;
    public CheckBox notifySwitch,playVoicesSwitch;
    /**
     * Measured once in initView and shown in the toast after clearing, then replaced by "0M". It
     * is not measured again while the screen is open.
     */
    public String cacheSize;

    public NotificationUtils notificationUtils;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public String initTitle() {
        return "设置";
    }

    @Override
    public void initData() {
        notificationUtils = new NotificationUtils(context);
        // The reply arrives in onCheckSuccess, which decides the version label and hasNewVersion.
        presenter.checkUpdate();
    }

    @Override
    public void initView() {
        versionTv = findViewById(R.id.ll_cur_version_txt);
        cacheSizeTv = findViewById(R.id.ll_clear_cache_size);
        cacheSize = FileUtils.getCacheSize(context);
        cacheSizeTv.setText(cacheSize);
        findViewById(R.id.ll_cur_version).setOnClickListener(this);
        findViewById(R.id.ll_about_t11).setOnClickListener(this);
        findViewById(R.id.ll_privacy_protocol).setOnClickListener(this);
        findViewById(R.id.ll_clear_cache).setOnClickListener(this);
        findViewById(R.id.ll_system_quit).setOnClickListener(this);
        findViewById(R.id.ll_account_secure).setOnClickListener(this);
        View debugSettingView = findViewById(R.id.ll_debug_setting);
        debugSettingView.setOnClickListener(this);
        // Gets a click listener but is hidden with GONE, so it takes no space in the layout.
        debugSettingView.setVisibility(View.GONE);
        notifySwitch = findViewById(R.id.ll_notify_switch);
        // Uses a click listener rather than a checked-change listener because the checkbox only
        // mirrors the system setting. The click opens system settings, and updateNotifySwitch
        // rewrites the checked state on the next onResume.
        notifySwitch.setOnClickListener(this);
        playVoicesSwitch = findViewById(R.id.ll_play_voices_switch);
        // The stored value is applied before the listener is attached, so restoring it does not
        // write it back.
        playVoicesSwitch.setChecked(SPManager.getInstance().getBoolean("key_play_voices"));
        playVoicesSwitch.setOnCheckedChangeListener(((buttonView, isChecked) -> SPManager.getInstance().put("key_play_voices",isChecked)));
        elderSwitch = findViewById(R.id.cb_elder_switch);
        // Restoring the checked state before attaching the listener matters here. If setChecked
        // fired setElderMode, the activity would call recreate() every time it was built.
        elderSwitch.setChecked(SPManager.getInstance().getBoolean("key_elder_model"));
        elderSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> setElderMode(buttonView,isChecked));
    }

    public CheckBox elderSwitch;

    /**
     * Saves the flag first, then posts ElderEvent for other subscribers, then recreates this
     * activity. After recreate, initView reads the saved flag again, so the checkbox matches the
     * new mode.
     */
    private void setElderMode(CompoundButton buttonView, boolean isChecked) {
        SPManager.getInstance().put("key_elder_model",isChecked);
        EventBusUtils.post(new ElderEvent());
        recreate();
    }

    @Override
    public SettingPresenter initPresenter() {
        return new SettingPresenter();
    }

    @Override
    public void onCheckSuccess(UpdateInfoBean bean) {
        // A null reply is shown as the current version being the latest.
        if(bean == null){
            versionTv.setText(String.format("已是最新版本(V%s)", AndroidUtils.getVersionName(context)));
            versionTv.setCompoundDrawables(null,null,null,null);
        }else{
            // fileVersion is parsed as an integer and compared with the installed versionCode. For
            // example, "205" against versionCode 204 gives true, and "204" gives false. A string
            // that is not a number throws NumberFormatException here.
            hasNewVersion = Integer.parseInt(bean.getFileVersion()) > AndroidUtils.getVersionCode(context);
            if(hasNewVersion){
                versionTv.setText("当前有可更新版本");
            }else{
                versionTv.setText(String.format("已是最新版本(V%s)", AndroidUtils.getVersionName(context)));
                versionTv.setCompoundDrawables(null,null,null,null);
            }
        }
    }

    @Override
    public void showLoading(String text) {

    }

    @Override
    public void hideLoading(String msg) {

    }

    @Override
    public void onFailure(ApiBean bean) {

    }

    @Override
    @SuppressLint("SdCardPath")
    public void onClick(View v) {
        // Dispatches on the id of the tapped row. Each branch either calls a local method or
        // navigates by ARouter path.
        if(v.getId() == R.id.ll_cur_version) {//当前版本
            checkUpdate();
        }else if(v.getId() == R.id.ll_about_t11){//关于T11
            ARouter.getInstance().build("/my/aboutT11Bridge").navigation();
        }else if(v.getId() == R.id.ll_privacy_protocol){//隐私协议
            String url = HybridConfig.PRIVACY_URL;
            Postcard pcAub = ARouter.getInstance().build("/commom/webview");
            pcAub.withString("curUrl", url);
            pcAub.withString("title", "隐私协议");
            pcAub.navigation();
        }else if(v.getId() == R.id.ll_clear_cache){//清除缓存
            // Clears the app cache files, then the WebView databases, then the Glide disk cache.
            // The toast reports the size measured in initView, before any of this ran.
            FileUtils.clearAllCache(this);
            clearWebViewCache();
            GlideUtils.clearDiskCache(context);
            toShowToast("清除了"+cacheSize+"的缓存");
            // The size text is set to "0M" rather than measured again after clearing.
            cacheSize="0M";
            cacheSizeTv.setText("0M");

        }else if(v.getId() == R.id.ll_system_quit){//退出当前系统
            showLogoutDialog();
        }else if(v.getId() == R.id.ll_notify_switch){//消息通知按钮
            toggleNotify();
        }else if(v.getId() == R.id.ll_account_secure){///我的-个人设置-账户与安全
            ARouter.getInstance().build("/my/accountInfoSetting").navigation();
        }else if(v.getId() == R.id.ll_debug_setting){//开发环境切换
            ARouter.getInstance().build("/common/env").navigation();
        }
    }

    /**
     * deleteDatabase only returns false for a database that does not exist. Any exception is
     * printed and swallowed so the rest of the cache clearing still runs.
     */
    public void clearWebViewCache() {
        //清理Webview缓存数据库
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
            deleteDatabase("webview.db-journal");
            deleteDatabase("webviewCookiesChromium.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showLogoutDialog(){
        // Confirm calls T11Util.logout(false) and closes the dialog. Cancel only closes it.
        CommonDialog dialog = new CommonDialog(context,null,"确定退出当前账户吗","取消","确定");
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onConfirmClick(View v) {
                T11Util.logout(false);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(View v) {
                dialog.dismiss();
            }

            @Override
            public void onSingleClick(View v) {

            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to PermissionGen, which calls the @PermissionSuccess or
        // @PermissionFail method whose requestCode matches (274 here).
        PermissionGen.onRequestPermissionsResult(this,requestCode,permissions,grantResults);

    }

    /**
     * Builds and starts the XUpdate check. It is separate from presenter.checkUpdate(), yet its
     * prompter only proceeds when that earlier check has set hasNewVersion.
     */
    public final void checkUpdate() {
        String url = "jy-shop/IAppUpdateRpcService2/getNewApp";
        //请求更新接口
        Map<String, Object> params = new HashMap<>();
        // Sent as a request parameter so the endpoint can select the Android package.
        params.put("deviceType", "ANDROID");

        //请求版本更新
        UpdateManager.Builder builder = XUpdate.newBuild(context);
        builder.updateUrl(url);
        builder.supportBackgroundUpdate(true);
        builder.params(params);
        builder.updateChecker(new DefaultUpdateChecker(){
            @Override
            public void onBeforeCheck() {
                super.onBeforeCheck();
            }

            @Override
            public void onAfterCheck() {
                super.onAfterCheck();
            }
        });
        builder.updateParser(new CustomUpdateParser() {
            @Override
            public void onHasUpdate(boolean value) {

            }

            @Override
            public boolean isAsyncParser() {
                return false;
            }

            @Override
            public void parseJson(String json, IUpdateParseCallback callback) throws Exception {

            }
        });
        builder.updatePrompter(new CustomUpdatePrompter(context) {
            @Override
            public void runOnConfirm(CustomUpdatePrompter.AddStoragePermissionListener listener) {
                // The listener is stored before the permission request. If the request reports
                // success straight away, requestStorageSuccess already has a listener to run.
                SettingActivity.setStoragePermissionListener(SettingActivity.this, listener);
                SettingActivity.this.requestStoragePermission();
            }

            @Override
            public void setDialogVisible(boolean isVisible) {

            }
        });
        // Downloaded packages are saved in the app's download directory from FileUtils.
        builder.apkCacheDir(FileUtils.getDownloadDir(context).getAbsolutePath());
        builder.update();
    }

    /**
     * Its requestCode must match addRequestCode in requestStoragePermission, or PermissionGen will
     * not route the denial here.
     */
    @PermissionFail(requestCode = 274)
    public void requestStorageFail(){
        PermissionUtil.showPermissionDeniedDialog(this,274);
    }

    public CustomUpdatePrompter.AddStoragePermissionListener storagePermissionListener;

    /**
     * Writes the listener into the activity's field and returns the same listener.
     */
    public static CustomUpdatePrompter.AddStoragePermissionListener setStoragePermissionListener(SettingActivity activity, CustomUpdatePrompter.AddStoragePermissionListener storagePermissionListener) {
        activity.storagePermissionListener = storagePermissionListener;
        return storagePermissionListener;
    }

    public void requestStoragePermission() {
        // No request is made unless the presenter's check found a newer versionCode.
        if(hasNewVersion) {
            PermissionGen.with(this)
                    .addRequestCode(274)
                    .permissions(PermissionUtil.STORAGE_PERMISSIONS).request();
        }
    }

    /**
     * Matched to the request by code 274.
     */
    @PermissionSuccess(requestCode = 274)
    public void requestStorageSuccess(){
        // Stays null until the update prompter's confirm has stored a listener.
        if(storagePermissionListener!=null){
            storagePermissionListener.execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the system notification state, which picks up changes the user made in system
        // settings after toggleNotify.
        updateNotifySwitch();
    }

    // 切换消息通知设置
    public final void toggleNotify() {
        // Leaves the checkbox unchanged. onResume applies the real state when the user comes back.
        notificationUtils.openNotificationSettings();
    }

    public final void updateNotifySwitch(){
        if(notificationUtils.areNotificationsEnabled()){
            notifySwitch.setChecked(true);
        }else{
            notifySwitch.setChecked(false);
        }
    }
}
