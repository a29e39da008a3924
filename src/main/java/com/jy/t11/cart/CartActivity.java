/*
 * Hosts the cart screen: the base fragment activity shows a CartWrapFragment created here, and the
 * activity only handles chrome and bus events. It subscribes to two event types on the main
 * thread. A shimmer network-status event switches the status bar between a transparent white-text
 * look and a dark-text look, and a mall event re-runs the login check. The presenter is a
 * CartPresenter, but every contract callback is left empty, so presenter results are not acted on
 * at this level.
 */
package com.jy.t11.cart;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jy.t11.cart.contract.CartContract;
import com.jy.t11.cart.fragment.CartWrapFragment;
import com.jy.t11.cart.presenter.CartPresenter;
import com.jy.t11.core.activity.BaseFragmentActivity;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.RecommendBean;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.event.ViewShimmerNetStatus;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.StatesBarUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * 购物车页面
 */
@Route(path = "/cart/cartdetail")
public class CartActivity extends BaseFragmentActivity implements CartContract.View {

    /**
     * Once a type-1 shimmer event clears this flag, it is never set back to true, so the status
     * bar keeps the dark-text style from then on.
     */
    public boolean statusBarWhite = true;

    @Override
    public Fragment createFragment() {
        Fragment fragment = new CartWrapFragment();
        Bundle bundle = new Bundle();
        // The wrapped fragment receives its page path through the "pageUrl" argument key.
        bundle.putString("pageUrl", "/cart/wrap");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String initTitle() {
        return "购物车";
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        // Sets color 0 with white text and clears the root layout padding, after the base initView
        // has run.
        StatesBarUtil.setStatusBarColor(this, 0, StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
        rootLayout.setPadding(0, 0, 0, 0);
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean shouldSkipNetErrorPage() {
        return true;
    }

    @Override
    public CartPresenter initPresenter() {
        return new CartPresenter();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The click point for the cart back action is sent after the base back handling.
        PointManager.getInstance().sendClick("app_click_shopcart_back");
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCartViewShimmerNetStatusEvent(ViewShimmerNetStatus event) {
        // Only type-1 events are handled. For example, status true while the flag is still true
        // gives color -1 with white text; any other combination clears the flag and sets color 0
        // with dark text.
        if (event != null && event.getType() == 1) {
            if (event.isStatus() && statusBarWhite) {
                StatesBarUtil.setStatusBarColor(this, -1, StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
            } else {
                statusBarWhite = false;
                StatesBarUtil.setStatusBarColor(this, 0, StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChangeStoreEvent(MallEvent event) {
        // A store change only re-runs the inherited login check; the cart itself is not reloaded
        // here.
        isLogin();
    }

    @Override
    public void onFirstRequestSuccess(CartResult cartResult, List<RecommendBean> list) {

    }

    @Override
    public void onDelSuccess(ObjBean<Boolean> resultBean) {

    }

    @Override
    public void onFailure(ApiBean api) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading(String msg) {

    }

    @Override
    public void onSuccessRecommendList(List<RecommendBean> recommendBeans) {

    }
}
