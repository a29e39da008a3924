/*
 * Coordinates three startup requests (launch ads, home page properties and the grey-theme switch)
 * and reports to the view only after all three have settled. loadData resets the ready flags and
 * starts each load. Each callback sets its flag, stores its result (null on failure) and calls
 * showStartInfoIfReady, which passes the ad list and property bean to the view once every flag is
 * true. A load the caller skips is settled at once through its failure path, so it never holds up
 * the others.
 */
package com.jy.t11.presenter;

import com.jy.t11.contract.LoadingContract;
import com.jy.t11.core.bean.AdBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ConfigBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.home.HomePropBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.model.LoadingModel;

import java.util.List;

public class LoadingPresenter extends BasePresenter<LoadingContract.View> implements LoadingContract.Presenter {

    /**
     * Ready flags for the join. loadData resets themeLoaded, while loadAd and loadHomeProp reset
     * their own flag only when they actually send a request.
     */
    public boolean themeLoaded = false;
    public boolean adLoaded;
    public boolean propLoaded;

    public List<AdBean> adList;
    public HomePropBean homeProp;

    public LoadingModel model = new LoadingModel();

    @Override
    public void onStart() {
        model.cancel();
    }

    public OkHttpRequestCallback<ArrBean<AdBean>> adCallback = new OkHttpRequestCallback<ArrBean<AdBean>>(true) {

        @Override
        public void failure(ApiBean bean) {
            adLoaded = true;

            adList = null;
            showStartInfoIfReady();
        }

        @Override
        public void success(ArrBean<AdBean> data) {
            adLoaded = true;

            adList = data.getData();
            showStartInfoIfReady();
        }
    };

    public OkHttpRequestCallback<ObjBean<HomePropBean>> propCallback = new OkHttpRequestCallback<ObjBean<HomePropBean>>(true) {

        @Override
        public void failure(ApiBean bean) {
            propLoaded = true;

            homeProp = null;
            showStartInfoIfReady();
        }

        @Override
        public void success(ObjBean<HomePropBean> data) {
            propLoaded = true;
            homeProp = data.getData();

            showStartInfoIfReady();
        }
    };

    /**
     * Join point: it notifies the view only when all three flags are true, so adList and homeProp
     * arrive together; either may be null after a failed or skipped load.
     */
    public final void showStartInfoIfReady() {
        if (adLoaded && propLoaded && themeLoaded) {
            view.onStartInfoSuccess(adList, homeProp);
        }
    }

    public final void loadAd(boolean needLoad) {
        if (needLoad) {
            adLoaded = false;
            model.queryAppStartInfo(adCallback);
        } else {
            // A skipped load is treated as a failure, so adLoaded becomes true with a null adList
            // and the join doesn't wait for a request that was never sent.
            adCallback.failure(null);
        }
    }

    public final void loadHomeProp(boolean needLoad) {
        if (needLoad) {
            propLoaded = false;
            model.queryPagePropsByCodes(propCallback);
        } else {
            propCallback.failure(null);
        }
    }

    public final void loadSadTheme() {
        model.fetchGreyThemeSwitch(new OkHttpRequestCallback<ArrBean<ConfigBean>>() {

            @Override
            public void failure(ApiBean bean) {
                themeLoaded = true;
                showStartInfoIfReady();
            }

            @Override
            public void success(ArrBean<ConfigBean> data) {
                themeLoaded = true;

                // Stores true only when the first config entry's value is "1". An empty list
                // stores false, and a failed request leaves the stored value unchanged.
                if (CollectionUtils.isNotEmpty(data.getData())) {
                    boolean sad = "1".equals(data.getData().get(0).value);
                    SPManager.getInstance().put("key_sad_theme", sad);
                } else {
                    SPManager.getInstance().put("key_sad_theme", Boolean.FALSE);
                }

                showStartInfoIfReady();
            }
        });
    }

    public void loadData(boolean needLoadAd, boolean needLoadProp) {
        // Nothing starts without an attached view, since the join ends in a call on view.
        if (!isAttached()) return;

        // Reset before loadAd and loadHomeProp because a skipped load settles synchronously; with
        // themeLoaded still true from an earlier run, the view could be notified before the theme
        // switch is fetched.
        themeLoaded = false;
        loadAd(needLoadAd);
        loadHomeProp(needLoadProp);
        loadSadTheme();
    }
}
