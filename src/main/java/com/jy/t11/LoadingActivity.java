/*
 * Splash screen: initData either starts loading right away or first shows the agreement dialog,
 * whose confirm callback starts the same load. When the presenter reports the start data, the
 * screen forwards the ads and home properties to the next screen and closes itself. Loading,
 * hiding and failure callbacks do nothing here.
 */
package com.jy.t11;

import com.jy.t11.contract.LoadingContract;
import com.jy.t11.core.APP;
import com.jy.t11.core.activity.BaseLoadingSimpleActivity;
import com.jy.t11.core.bean.AdBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.home.HomePropBean;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.home.HomeActivity;
import com.jy.t11.home.StoreInitStateActivity;
import com.jy.t11.home.dialog.HomePromtDialog;
import com.jy.t11.presenter.LoadingPresenter;

import java.util.List;

/**
 * 启动页：首次启动先征得隐私协议同意，然后拉取启动数据（广告、首页配置、灰色主题），
 * 三者都返回后进入首页；还没有选中门店时先进入门店初始页。
 */
public class LoadingActivity extends BaseLoadingSimpleActivity<LoadingPresenter> implements LoadingContract.View {

    @Override
    public int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    public LoadingPresenter initPresenter() {
        return new LoadingPresenter();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // The stored agreement flag decides whether the dialog is skipped on this launch.
        if (SPManager.getInstance().getBoolean(APP.KEY_AGREE_USE)) {
            presenter.loadData(true, true);
        } else {
            // The load starts only from the dialog's callback, so nothing is fetched before the
            // user confirms.
            new HomePromtDialog(this, () -> presenter.loadData(true, true)).show();
        }
    }

    @Override
    public void onStartInfoSuccess(List<AdBean> adList, HomePropBean homeProp) {
        // With no selected location, the user is sent to the store setup screen, which receives
        // the same start data.
        if (StoreOptionManager.getInstance().getSelectedLocation() == null) {
            StoreInitStateActivity.jump(this, adList, homeProp);
        } else {
            HomeActivity.jump(this, adList, homeProp);
        }
        // Finishing here keeps Back from returning to the splash screen.
        finish();
    }

    @Override
    public void showLoading(String message) {
    }

    @Override
    public void hideLoading(String message) {
    }

    @Override
    public void onFailure(ApiBean bean) {
    }
}
