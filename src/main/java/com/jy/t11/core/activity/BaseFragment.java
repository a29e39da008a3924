/*
 * Builds the fragment's view in code: a FrameLayout root holds an optional shimmer placeholder
 * layer, a vertical content layout (an optional title bar, then the subclass layout) and, when
 * offline, an optional blank view on top. onCreateView runs in a fixed order: route injection,
 * view building, EventBus registration, presenter attach, reading the page URL from the arguments,
 * initViews, then a first tryLoadData. Loading and page-entry tracking wait until the fragment is
 * first visible; pagePointPending pairs each page-start push with the page-view report sent when
 * the fragment is hidden. shimmerFinished flips to true once, after which the shimmer calls do
 * nothing and showLoading falls back to the loading bar.
 */
package com.jy.t11.core.activity;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jy.t11.core.APP;
import com.jy.t11.core.R;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.ContextUtil;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.NetWorkUtil;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.view.ShimmerBaseView;
import com.jy.t11.core.widget.NGLoadingBar;

import java.util.Map;

public abstract class BaseFragment< T extends BasePresenter > extends BaseVisibilityFragment implements ShimmerBaseView {

    /**
     * Read from the "pageUrl" argument in onCreateView and used as the page key for both tracking
     * calls; it stays null when the fragment has no arguments.
     */
    public String pageUrl;
    public Context context = null;
    public FrameLayout rootLayout = null;
    /**
     * Set by tryLoadData after the first loadData; nothing in this class resets it, so loadData
     * runs at most once per fragment instance, even if the view is created again.
     */
    public boolean initialized = false;

    public TextView titleView;
    public T presenter;

    /**
     * 页面进入埋点是否待上报
     */
    public boolean pagePointPending = true;

    /**
     * 内容部分
     */
    public LinearLayout contentLayout = null;
    public LinearLayout shimmerLayout = null;
    public ShimmerFrameLayout shimmerView = null;

    public View blankView = null;
    /**
     * Becomes true in hideShimmer and never goes back, so a shimmer can be shown only once per
     * instance.
     */
    public boolean shimmerFinished = false;

    /********** 标题栏内部控件 begin **********/
    public View titleBar;
    public LinearLayout rightContainer;
    /********** 标题栏内部控件 end **********/

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both title blocks, so it branches on the clicked view's id.
            if (v.getId() == R.id.left_con) {
                onLeftClick();
            } else if (v.getId() == R.id.right_con) {
                onRightClick();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is the context for every inflate, toast and loading bar here; it is
        // set to null in onDestroyView.
        context = getActivity();
        if (needsRouteInject()) {
            ARouter.getInstance().inject(this);
        }
        rootLayout = new FrameLayout(context);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // The shimmer layer is built only when the subclass returns a positive layout id; it is
        // added to the root before the content, so it sits below the content, and it starts out
        // GONE.
        if (getShimmerLayoutRes() > 0) {
            shimmerLayout = new LinearLayout(context);
            shimmerLayout.setOrientation(LinearLayout.VERTICAL);
            // Optional static views go into the shimmer layout above the animated shimmer view.
            if (getShimmerContentRes() > 0){
                LayoutInflater.from(context).inflate(getShimmerContentRes(), shimmerLayout);
            }
            // attachToRoot is false, so the call returns the ShimmerFrameLayout itself, which can
            // be cast and is then added by hand.
            shimmerView = (ShimmerFrameLayout) LayoutInflater.from(context).inflate(getShimmerLayoutRes(), shimmerLayout, false);
            shimmerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            if (shimmerLayout != null) {
                shimmerLayout.addView(shimmerView);
            }
            rootLayout.addView(shimmerLayout);
            shimmerLayout.setVisibility(View.GONE);
        }

        /********** 标题内容 begin **********/
        if (hasTitleBar()) {
            // Inflating with contentLayout as the root attaches the bar and returns contentLayout
            // itself, so the findViewById calls below search the whole content layout; the bar
            // comes before the page layout in the vertical list.
            titleBar = LayoutInflater.from(context).inflate(R.layout.customer_title_bar, contentLayout);
            titleView = titleBar.findViewById(R.id.title_name);
            // 左块
            titleBar.findViewById(R.id.left_con).setOnClickListener(clickListener);
            // This replaces the listener set on the line above; both paths end in onLeftClick,
            // which finishes the activity by default.
            titleBar.findViewById(R.id.left_con).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftClick();
                }
            });
            // 右块
            TextView rightText = (TextView) titleBar.findViewById(R.id.right_txt);
            // The right block goes through clickListener to onRightClick, which does nothing
            // unless it is overridden.
            rightContainer = (LinearLayout) titleBar.findViewById(R.id.right_con);
            rightContainer.setOnClickListener(clickListener);
        }

        /********** 标题内容 end **********/
        if (getLayoutRes() <= 0) {
            // Every subclass must return a positive layout id; the fragment cannot be built
            // without one.
            throw new IllegalStateException("please init layout res...");
        }
        LayoutInflater.from(context).inflate(getLayoutRes(), contentLayout);
        rootLayout.addView(contentLayout);
        // This runs after the content is attached, so an offline blank view lands on top of it and
        // can hide it.
        showBlankView();


        if (needsEventBus()) {
            EventBusUtils.register(this);
        }

        // 设置标题
        if (hasTitleBar()) {
            titleView.setText(getTitleText());
        }

        // The presenter is created only after the view tree exists; a null return means the
        // fragment has no presenter.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attach(context, this);
        }

        if (getArguments() != null) {
            pageUrl = getArguments().getString("pageUrl");
        }
        // initViews gets the root frame, so subclasses can look up views in the content, shimmer
        // and blank layers.
        initViews(rootLayout);
        // This loads only if the fragment is already visible; otherwise onVisibilityChanged starts
        // the load when it becomes visible.
        tryLoadData();

        if (needsEventBus()) {
            EventBusUtils.register(this);
        }

        return rootLayout;
    }


    public abstract T createPresenter();

    /**
     * 初始化页面元素及适配器，布局使用已经加载完毕
     */
    public abstract void initViews(View parentView);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (needsEventBus()) {
            EventBusUtils.unregister(this);
        }
        if (presenter != null) {
            presenter.start();
        }
        // Code that runs after this point sees a null context; onShimmerTimeout checks for this
        // before it shows a toast.
        context = null;
    }

    // 重新加载
    public void onReloadClick() {

    }

    public boolean isLogin() {
        return UserManager.getInstance().isLoggedIn();
    }

    /**
     * 退出页面
     */
    public void exitActivity() {
        if (getActivity() == null) {
            return;
        }
        getActivity().finish();
    }

    public Application getApp() {
        return APP.getApp();
    }

    public void onLeftClick() {
        exitActivity();
    }

    public void onRightClick() {

    }

    /**
     * Returning true registers the fragment with EventBus in onCreateView and unregisters it in
     * onDestroyView.
     */
    public boolean needsEventBus() {
        return false;
    }

    /**
     * By default ARouter injects route extras into annotated fields before any view is built.
     */
    public boolean needsRouteInject() {
        return true;
    }

    /**
     * Only reportPageView checks this; reportPageStart still pushes the page when this returns
     * false.
     */
    public boolean needsPagePoint() {
        return true;
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        // Becoming visible can start the first load; becoming hidden sends the pending page-view
        // report.
        if (isVisibleToUser) {
            tryLoadData();
        } else {
            reportPendingPage();
        }
    }

    public final void reportPageView() {
        if (!needsPagePoint()) {
            return;
        }
        PointManager.getInstance().sendPageView(pageUrl,
                getPointParams(), getPointExtras());
    }

    public final void tryLoadData() {
        // Example: a fragment created off-screen in a pager does nothing here at first; when it is
        // shown, onVisibilityChanged(true) calls this again, the page start is reported, loadData
        // runs and initialized becomes true, so later calls do nothing.
        if (!initialized) {
            if (isFragmentVisible()) {
                reportPageStart();
                loadData();
                initialized = true;
            }
        }
    }

    //页面埋点
    public final void reportPageStart() {
        // The flag stops a second start push before the matching page-view report has been sent.
        if (pagePointPending) {
            pagePointPending = false;
            PointManager.getInstance().pushPageWithRefer(
                    pageUrl, getPageName());
        }
    }

    public final void reportPendingPage() {
        // Trace: first show pushes the start and clears the flag; the first hide sends the view
        // report and sets the flag again. Later shows skip reportPageStart because initialized is
        // true, so later hides return at the flag check.
        if (!initialized) {
            return;
        }
        if (pagePointPending) {
            return;
        }
        reportPageView();
        pagePointPending = true;
    }

    public void showToast(String msg) {
        // Null or empty messages are dropped without a toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showTopToast(context, msg);
        }
    }

    // 加载页面数据
    public abstract void loadData();

    public void logMessage(String content) {
        LogUtils.logVerboseStub(content);
    }

    @Override
    public void showLoading(String message) {
        // While a shimmer layer exists and has not finished, the skeleton replaces the loading
        // bar.
        if (getShimmerLayoutRes() > 0 && !shimmerFinished) {
            return;
        }
        NGLoadingBar.show(context);
    }

    @Override
    public void hideLoading(String message) {
        NGLoadingBar.dismiss();
    }

    @Override
    public void showShimmer(int delay) {
        // The delay argument is not used; the shimmer is shown at once.
        showShimmer();
    }

    @Override
    public void hideShimmer(int delay) {
        // The delay argument is not used; the shimmer is hidden at once.
        hideShimmer();
    }

    @Override
    public void showShimmer() {
        // The layers are swapped first; the animation starts only when a shimmer view exists and
        // has not finished.
        showShimmerLayout();
        if (shimmerView != null && !shimmerFinished && getShimmerLayoutRes() > 0) {
            shimmerView.startShimmer();
            // A 15-second watchdog: if hideShimmer has not run by then, onShimmerTimeout shows a
            // network error toast and hides the shimmer.
            rootLayout.postDelayed(()->onShimmerTimeout(), 1000 * 15);
        }
    }

    @Override
    public void hideShimmer() {
        if (shimmerView != null && !shimmerFinished && getShimmerLayoutRes() > 0) {
            shimmerView.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);

            // When offline, the content stays hidden so the blank view can stay on screen.
            if (NetWorkUtil.isNetworkAvailable(context)) {
                if (blankView != null && blankView.getVisibility() == View.VISIBLE) {
                    blankView.setVisibility(View.GONE);
                }
            }
            if (NetWorkUtil.isNetworkAvailable(context)) {
                contentLayout.setVisibility(View.VISIBLE);
            }
        }
        // This is set even when the branch above was skipped, so calling hideShimmer before any
        // shimmer turns the shimmer off for good.
        shimmerFinished = true;
    }

    //显示闪烁布局
    public void showShimmerLayout() {
        if (shimmerLayout != null && !shimmerFinished && getShimmerLayoutRes() > 0) {
            // When offline, the skeleton is not shown, which leaves the blank view in place.
            if (NetWorkUtil.isNetworkAvailable(APP.getApp())) {
                shimmerLayout.setVisibility(View.VISIBLE);
                if (blankView != null) {
                    blankView.setVisibility(View.GONE);
                }
                contentLayout.setVisibility(View.GONE);
            }
        }
    }

    //无网络时显示空布局
    public void showBlankView() {
        // The blank view is built only when the subclass supplies a layout, opts in through
        // hasBlankView, and the device is offline while the view is being created.
        if (getBlankLayoutRes() > 0) {
            if (hasBlankView() && !NetWorkUtil.isNetworkAvailable(getActivity())) {
                // It is inflated with no parent and then added to the root last, so it covers the
                // content with default FrameLayout params.
                blankView = LayoutInflater.from(context).inflate(getBlankLayoutRes(), null);
                StatesBarUtil.setStatusBarColor(getActivity(), 0, StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
                rootLayout.addView(blankView);
                blankView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                // The blank layout must contain a view with the id tv_reload.
                blankView.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The blank view is hidden only once the network is back; otherwise a
                        // toast asks the user to retry later.
                        if (!NetWorkUtil.isNetworkAvailable(APP.getApp())) {
                            ToastUtils.showTopToast(context,
                                    getResources().getString(R.string.network_error_reload_next_time));
                        } else {
                            blankView.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                            onReloadClick();
                        }

                    }
                });
            }
        }
    }

    public boolean hasTitleBar() {
        return false;
    }

    // 是否在无网络时添加空界面
    public boolean hasBlankView() {
        return false;
    }

    //空界面布局
    public int getBlankLayoutRes() {
        return 0;
    }

    public int getShimmerLayoutRes() {
        return 0;
    }

    public int getShimmerContentRes() {
        return 0;
    }

    public abstract int getLayoutRes();

    public String getTitleText() {
        return "";
    }

    public String getPageName() {
        return "";
    }


    public Map< String, String > getPointParams() {
        return null;
    }

    public Map< String, String > getPointExtras() {
        return null;
    }

    private void onShimmerTimeout() {
        // This returns early in the normal case, where a presenter callback already hid the
        // shimmer, or when the activity is gone.
        if (!ContextUtil.isActivityAlive(context) || shimmerView == null || shimmerFinished) {
            return;
        }
        ToastUtils.showTopToast(context, getResources().getString(R.string.network_error_tip));
        LogUtils.logInfo("BaseFragment showShimmer 错误 过了15秒还没有调用隐藏扫光，请检查调用的presenter的回调");
        hideShimmer();
    }
}
