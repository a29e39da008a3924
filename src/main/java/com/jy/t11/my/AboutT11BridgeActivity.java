/*
 * Shows the installed app version and three links: about, privacy policy and business licence.
 * Each link tap builds a URL and opens it through the shared web-view route, together with a page
 * title. Two of the URLs carry the currently selected location id.
 */
package com.jy.t11.my;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.AndroidUtils;
import com.jy.t11.core.web.HybridConfig;

/**
 * ARouter opens this screen by this path string, so callers must use it unchanged.
 */
@Route(path = "/my/aboutT11Bridge")
public class AboutT11BridgeActivity extends BaseActivity implements View.OnClickListener {

    public TextView versionText;
    @Override
    public int getLayoutId() {
        return R.layout.activity_about_t11_bridge;
    }

    @Override
    public void onFailure(ApiBean apiBean) {

    }

    @Override
    public String initTitle() {
        return "关于T11";
    }


    @Override
    public void initView() {
        versionText = findViewById(R.id.about_version);
        // The version name from AndroidUtils is appended directly after the "v" prefix.
        versionText.setText("当前版本号v" + AndroidUtils.getVersionName(context));
        findViewById(R.id.about_t11).setOnClickListener(this);
        findViewById(R.id.about_protocal).setOnClickListener(this);
        findViewById(R.id.about_zizhi).setOnClickListener(this);


    }

    @Override
    public void initData() {

    }



    @Override
    public BasePresenter initPresenter() {
        // No presenter is created; initData and onFailure are empty as well.
        return null;
    }

    @Override
    public void onClick(View v) {
        // Each branch passes the same two extras, curUrl and title, to the web-view route.
        int viewId = v.getId();
        if (viewId == R.id.about_t11) {
            // The base URL is followed by the selected location id and a fixed suffix; for
            // location id 12 this gives ABOUT_T11_URL + "12/-3?t11About=1".
            String curUrl = HybridConfig.ABOUT_T11_URL + StoreOptionManager.getInstance().getSelectedLocationId()+"/-3?t11About=1";
            // The route string must match the web-view screen's registered path exactly, spelling
            // included.
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            postcard.withString("curUrl", curUrl);
            postcard.withString("title", "关于T11");
            postcard.navigation();
        } else if (viewId == R.id.about_protocal) {
            // The privacy policy URL is used as is, with no location id added.
            String curUrl = HybridConfig.PRIVACY_POLICY_URL;
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            postcard.withString("curUrl", curUrl);
            postcard.withString("title", "隐私政策");
            postcard.navigation();
        }else if (viewId == R.id.about_zizhi) {
            // This uses the same pattern as the about link, but with the business_license query
            // value.
            String curUrl = HybridConfig.BUSINESS_LICENSE_URL+StoreOptionManager.getInstance().getSelectedLocationId()+"/-3?t11About=business_license";
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            postcard.withString("curUrl", curUrl);
            postcard.withString("title", "营业执照");
            postcard.navigation();
        }
    }


}
