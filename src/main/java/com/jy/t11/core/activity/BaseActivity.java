/*
 * Base activity that builds each page's view tree in code. The root is a FrameLayout holding a
 * vertical content column: an optional title bar, then either the page layout or, when offline at
 * creation, a network-error layout. An optional shimmer placeholder container is stacked above
 * that column. onCreate runs a fixed sequence of hooks (route injection, before/after hooks,
 * presenter attach, page reporting, then initView and initData) that subclasses fill in. The
 * reloaded flag links the shimmer, loading-bar and error-page logic: once it is true, shimmer is
 * neither shown nor hidden again. The class also rescales fonts for elder mode, pauses image
 * loading while stopped and forwards activity results to sharing.
 */
package com.jy.t11.core.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jy.t11.core.APP;
import com.jy.t11.core.R;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.dailog.PermissionRequestInstructionsDialog;
import com.jy.t11.core.event.ElderEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.NetWorkUtil;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.util.share.ShareManager;
import com.jy.t11.core.view.ShimmerBaseView;
import com.jy.t11.core.widget.NGLoadingBar;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/****
 * 基本的公用Activity
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements ShimmerBaseView {

    /**
     * Created by initPresenter in onCreate and attached to this activity; it may be null, so every
     * use here checks for null first.
     */
    public T presenter;
    /**
     * Set to this only after super.onCreate, so it is still null inside beforeSuperOnCreate.
     */
    public Context context = null;
    public FrameLayout rootLayout = null;
    /**
     * True when launched with the isReload extra or once hideShimmer has run; while true, shimmer
     * show/hide calls do nothing and showLoading is no longer suppressed for shimmer pages.
     */
    public boolean reloaded = false;
    public LinearLayout contentLayout = null;
    public LinearLayout shimmerContainer = null;
    public ShimmerFrameLayout shimmerLayout = null;
    /**
     * Assigned only when the page was offline in onCreate; otherwise it stays null and
     * showNetErrorPage and hideNetErrorPage do nothing.
     */
    public View netErrorView = null;
    public PermissionRequestInstructionsDialog permissionDialog;
    /**
     * Read from the "pageUrl" intent extra in onCreate and used as the key of the page-view
     * reports; it is null before that.
     */
    public String pageUrl;

    // 标题栏
    public View titleLayout;
    /**
     * Title bar views are bound in initTitleBar and stay null when isWithTitle returns false.
     */
    public TextView titleName;
    public ImageView titleCenterImageView;
    public LinearLayout titleRightContainer;

    public TextView leftTxt;
    public TextView rightTxt;

    /**
     * Reads the theme's window attributes through the platform's internal styleable array, then
     * calls the hidden ActivityInfo.isTranslucentOrFloating by reflection; any reflection failure
     * is logged and treated as not translucent.
     */
    public final boolean isTranslucentWindow() {
        boolean translucent = false;
        try {
            TypedArray ta = obtainStyledAttributes((int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null));
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            translucent = (boolean) method.invoke(null, ta);
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return translucent;
    }

    // 是否允许横竖屏切换
    public boolean canExchangeScreen() {
        return false;
    }

    /**
     * 是否自动上报页面日志
     */
    public boolean isUploadLogAuto() {
        return true;
    }

    /**
     * Parameters and extras attached to the automatic page-view report; both are null by default.
     */
    public Map<String, String> getReportParams() {
        return null;
    }

    public Map<String, String> getReportExtras() {
        return null;
    }

    /**
     * 上报日志
     */
    public final void uploadLog() {
        // Subclasses opt out by overriding isUploadLogAuto; otherwise the report uses pageUrl,
        // which is null if this runs before onCreate reads it.
        if (!isUploadLogAuto()) {
            return;
        }
        PointManager.getInstance().sendPageView(pageUrl, getReportParams(), getReportExtras());
    }

    // 是否全屏
    public boolean isFullScreen() {
        return false;
    }

    /**
     * 重设标题栏的右侧的自定义View
     * 如果标题栏右侧预设的样式均无法满足需求，可使用该方法重新定制右侧View
     */
    public void setTitleRightView(View view) {
        // Clears everything in the right container, including the default right text view, so
        // setTitleRightTxt has no visible effect after this.
        titleRightContainer.removeAllViews();
        titleRightContainer.addView(view);
    }

    /**
     * 是否需要注册路由
     */
    public boolean isNeedRegisterARoute() {
        return true;
    }

    /**
     * 启动activity之前，如果需要搞些前置操作，在这里搞
     */
    public void beforeSuperOnCreate() {
    }

    /**
     * 在initView之前执行的通用初始化
     */
    public void afterSuperOnCreate(Bundle savedInstanceState) {

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only on Android 8.0 with a translucent window: the manifest orientation is cleared
        // before super.onCreate, and setRequestedOrientation below skips this same case.
        if(Build.VERSION.SDK_INT==Build.VERSION_CODES.O && isTranslucentWindow()) {
            LogUtils.e("onCreate fixOrientation when Oreo, result = " + clearScreenOrientation());
        }
        // The error view's reload button restarts this activity with this extra, so shimmer is not
        // shown again on the restarted page.
        if (getIntent().getBooleanExtra("isReload", false)) {
            reloaded = true;
        }

        if (isNeedRegisterARoute()) {
            // Injection runs before super.onCreate, so injected fields are already filled for
            // beforeSuperOnCreate and every later hook.
            ARouter.getInstance().inject(this);
        }
        beforeSuperOnCreate();
        super.onCreate(savedInstanceState);
        this.context = this;

        // Registered here and removed in onDestroy.
        ActivityManager.getInstance().addActivity(this);

        // 禁止横竖屏切换
        if (!canExchangeScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        rootLayout = new FrameLayout(this);
        rootLayout.setFitsSystemWindows(true);
        // 内容区域
        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // The title bar is inflated into contentLayout first, so it sits above the page layout or
        // the error view.
        if (isWithTitle()) {
            initTitleBar();
        }

        // The error branch needs a positive error layout id, no network at creation and no
        // opt-out. The page layout is still inflated into the root but hidden, so lookups of its
        // views in initView still find them.
        if (getNetErrorLayoutId() > 0 && !NetWorkUtil.isNetworkAvailable(APP.getApp()) && !shouldSkipNetErrorPage()) {
            View rootView = LayoutInflater.from(this).inflate(getLayoutId(), null);
            if (rootView != null) {
                rootLayout.addView(rootView);
                rootView.setVisibility(View.GONE);
            }
            // Inflating with a parent attaches the layout and returns that parent, so netErrorView
            // refers to contentLayout and the lookups below search the whole column.
            netErrorView = LayoutInflater.from(this).inflate(getNetErrorLayoutId(), contentLayout);

            if (isNetErrorDark()) {
                netErrorView.findViewById(R.id.rl_container).setBackgroundColor(Color.BLACK);
                ((TextView) netErrorView.findViewById(R.id.tv_no_net_work)).setTextColor(Color.WHITE);
                TextView tvReload = netErrorView.findViewById(R.id.tv_reload);
                // The dark style gives the reload button 18dp horizontal and 6dp vertical padding,
                // converted to pixels.
                int paddingHorizontal = ScreenUtils.dp2px(context, 18f);
                int paddingVertical = ScreenUtils.dp2px(context, 6f);
                tvReload.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                tvReload.setBackgroundResource(R.drawable.shape_btn_empty_light_bg);

                // mutate keeps the alpha change off other users of the same drawable; 255 / 5 =
                // 51, about 20% opacity.
                tvReload.getBackground().mutate().setAlpha(255 / 5);
            }

            netErrorView.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While still offline, only a toast is shown and the page stays as it is.
                    if (!NetWorkUtil.isNetworkAvailable(APP.getApp())) {
                        ToastUtils.showTopToast(context, getResources().getString(R.string.network_error_reload_next_time));
                    } else {
                        // Restarts the same intent with isReload set, with transitions disabled on
                        // both the close and the open; putExtra after finish still works because
                        // startActivity reads the intent afterwards.
                        finish();
                        overridePendingTransition(0, 0);
                        getIntent().putExtra("isReload", true);
                        startActivity(getIntent());
                        overridePendingTransition(0, 0);
                    }
                }
            });
            netErrorView.setVisibility(View.VISIBLE);
        } else {
            // Without the error branch, a layout id of zero or below is rejected with
            // IllegalStateException.
            if (getLayoutId() <= 0) {
                throw new IllegalStateException("please init layout res...");
            } else {
                LayoutInflater.from(this).inflate(getLayoutId(), contentLayout);
            }
        }

        rootLayout.addView(contentLayout);

        // The container is always created but only added to the root when a shimmer layout id is
        // positive.
        shimmerContainer = new LinearLayout(this);
        shimmerContainer.setOrientation(LinearLayout.VERTICAL);
        shimmerContainer.setFitsSystemWindows(true);
        if (getExtraLayoutId() > 0) {
            // The extra layout goes first in the container, so it sits above the shimmer layout.
            LayoutInflater.from(this).inflate(getExtraLayoutId(), shimmerContainer);
        }

        if (getShimmerLayoutId() > 0) {
            // attachToRoot is false, so the returned view is the layout's own root; that root must
            // be a ShimmerFrameLayout or the cast fails.
            shimmerLayout = (ShimmerFrameLayout) LayoutInflater.from(this).inflate(getShimmerLayoutId(), shimmerContainer, false);
            if (shimmerContainer != null) {
                shimmerContainer.addView(shimmerLayout);
                // Added after contentLayout, so it draws over the content in the FrameLayout; it
                // starts GONE until showShimmer.
                rootLayout.addView(shimmerContainer);
                shimmerContainer.setVisibility(View.GONE);
            }
        }
        setContentView(rootLayout);

        // 全面屏的展示区域问题处理
        if (isFullScreen()) {
            // 显示全屏
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The fullscreen flags hide the status bar and let the content extend into its area.
            this.getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);

            // 兼容刘海区域
            if (Build.VERSION.SDK_INT >= 28) {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                // On API 28 and up, NEVER keeps the window out of the display cutout area.
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
                getWindow().setAttributes(attributes);
            }
        }

        // The navigation bar is forced to black for every page, fullscreen or not.
        getWindow().setNavigationBarColor(Color.BLACK);

        // 加入事件总线
        if (isNeedBusEvent()) {
            // onDestroy unregisters under the same check, so isNeedBusEvent must return the same
            // value both times.
            EventBusUtils.register(this);
        }
        // 初始化presenter
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attach(this, this);
        }
        // Read before reportPageOpen and uploadLog, which both depend on it.
        pageUrl = getIntent().getStringExtra("pageUrl");
        // reportPageOpen runs before initView, so it counts only fragments that already exist;
        // uploadLogIfNoFragments runs after initView and initData, so fragments added there also
        // suppress the upload.
        reportPageOpen();
        afterSuperOnCreate(savedInstanceState);

        initView();
        initData();
        uploadLogIfNoFragments();
    }

    public final void reportPageOpen() {
        if(!hasFragments()) {
            PointManager.getInstance().pushPageWithRefer(pageUrl,getPageParam());
        }
    }

    public final void uploadLogIfNoFragments() {
        if (!hasFragments()) {
            uploadLog();
        }
    }

    public String getPageParam() {
        return "";
    }

    /**
     * 标题栏创建
     */
    public void initTitleBar() {
        // With contentLayout as parent this returns the column itself, so the id lookups below
        // search it.
        View titleView = LayoutInflater.from(this).inflate(R.layout.customer_title_bar, contentLayout);
        titleLayout = titleView.findViewById(R.id.title_lay);
        titleName = titleView.findViewById(R.id.title_name);

        titleCenterImageView = titleView.findViewById(R.id.title_center_iv);
        // Both the left and right areas share titleClickListener, which dispatches on the view id.
        titleView.findViewById(R.id.left_con).setOnClickListener(titleClickListener);

        leftTxt = titleView.findViewById(R.id.left_txt);

        titleRightContainer = titleView.findViewById(R.id.right_con);
        rightTxt = titleView.findViewById(R.id.right_txt);
        titleRightContainer.setOnClickListener(titleClickListener);
        // The title text comes from the subclass through initTitle.
        titleName.setText(initTitle());
    }

    /**
     * 点击标题栏左边区域
     */
    public void onLeftClick() {
        // 关闭页面
        onBackPressed();
    }

    /**
     * 点击标题栏右边区域
     */
    public void onRightClick() {

    }

    /**
     * 设置标题栏左边图片
     */
    public void setTitleLeftDrawable(int res) {
        if (leftTxt != null) {
            // Goes through the overridden getResources, which reapplies the font configuration on
            // each call.
            Drawable drawable = getResources().getDrawable(res);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            leftTxt.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 设置标题栏的中心颜色
     */
    public void setTitleCenterColor(int color) {
        if (titleName != null) {
            titleName.setTextColor(color);
        }
    }

    /**
     * 设置标题栏右边图片
     */
    public void setTitleRightDrawable(int res) {
        // -1 clears the right drawable; any other value is a drawable resource placed at the end
        // of the text.
        if (res == -1) {
            rightTxt.setCompoundDrawables(null, null, null, null);
        } else {
            if (rightTxt != null) {
                Drawable drawable = getResources().getDrawable(res);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                rightTxt.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    /**
     * 设置标题栏右侧
     */
    public void setTitleRightTxt(String txt) {
        if (rightTxt != null) {
            rightTxt.setText(txt);
        }
    }

    public void setTitleRightTxt(String txt, int color) {
        if (rightTxt != null) {
            rightTxt.setText(txt);
            rightTxt.setTextColor(color);
        }
    }

    /**
     * 获取标题栏右侧自定义View
     */
    public View getTitleRightCustomView(int layoutId) {
        // Inflated without a parent, so layout_ attributes on the layout's root are not applied.
        View rightView = LayoutInflater.from(context).inflate(layoutId, null);
        setTitleRightView(rightView);
        return rightView;
    }

    /**
     * A field initializer, so it exists before onCreate; it must exist before initTitleBar uses
     * it.
     */
    public View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.left_con) {
                onLeftClick();
            } else if (v.getId() == R.id.right_con) {
                onRightClick();
            }
        }
    };

    /**
     * 是否注册事件总线
     */
    public boolean isNeedBusEvent() {
        return false;
    }

    /**
     * 初始化标题
     */
    public abstract String initTitle();

    /**
     * 初始化view
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 返回页面ID
     */
    public abstract int getLayoutId();

    /**
     * 初始化P层
     */
    public abstract T initPresenter();

    /**
     * 是否有标题栏
     */
    public boolean isWithTitle() {
        return true;
    }

    /**
     * 无网络时是否跳过网络错误页面
     */
    public boolean shouldSkipNetErrorPage() {
        return false;
    }

    /**
     * 获取网络错误界面布局资源id
     * 如果无需网络错误页面，可重写并返回-1
     */
    public int getNetErrorLayoutId() {
        return R.layout.layout_network_status_bad;
    }

    /**
     * 网络错误界面是否为暗色
     */
    public boolean isNetErrorDark() {
        return false;
    }

    @Override
    public Resources getResources() {
        // Runs on every resource lookup and rewrites the configuration each time. In elder mode,
        // fontScale 1.15 makes scaledDensity 1.15 × density (density 3.0 gives 3.45), so sp text
        // is 15% larger. Otherwise defaults reset fontScale to 1, so the system font size is not
        // applied.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        if (SPManager.getInstance().getBoolean("key_elder_model")) {
            config.fontScale = 1.15f;
            DisplayMetrics metrics = res.getDisplayMetrics();
            metrics.scaledDensity = config.fontScale * metrics.density;
            res.updateConfiguration(config, metrics);
        } else {
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        return res;
    }

    /**
     * 适老模式切换时重建页面
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onElderEvent(ElderEvent event) {
        // Recreating rebuilds the views so getResources applies the new font scale; this is only
        // received when isNeedBusEvent returns true.
        recreate();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Glide requests for this activity are resumed here and paused in onStop.
        GlideUtils.resumeRequests(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 防止系统字体变化导致的app变化
        if (newConfig.fontScale != 1) {
            // When the system font scale differs from 1, this reapplies the app's own scale before
            // super handles the change.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStop() {
        super.onStop();
        GlideUtils.pauseRequests(this);
    }

    @Override
    public void finish() {
        if (presenter != null) {
            // Each finish, including back presses and the reload restart, first calls start on the
            // presenter.
            presenter.start();
        }
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isNeedBusEvent()) {
            // Mirrors the registration in onCreate.
            EventBusUtils.unregister(this);
        }
        ActivityManager.getInstance().removeActivity(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so default back handling such as popping a fragment back stack does
        // not run.
        finish();
    }

    // Android 8.0 透明窗口时不设置方向
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // This also drops the portrait lock from onCreate in that case.
        if(Build.VERSION.SDK_INT==Build.VERSION_CODES.O && isTranslucentWindow()) {
            LogUtils.e("avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public final boolean clearScreenOrientation () {
        //兼容 Android 8：清空Activity方向信息
        try {
            // Sets screenOrientation on the private mActivityInfo to unspecified by reflection; it
            // returns true on success, or logs the failure and returns false.
            Field activityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            activityInfoField.setAccessible(true);
            ((ActivityInfo)activityInfoField.get(this)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfoField.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public Application getApp() {
        return APP.getApp();
    }

    /**
     * 登录判断, 全局通用
     */
    public boolean isLogin() {
        return UserManager.getInstance().isLoggedIn();
    }

    /**
     * log
     */
    public void debug(String message) {
        LogUtils.d(message);
    }

    public void toShowToast(String tip) {
        // Null or empty tips are ignored.
        if (!TextUtils.isEmpty(tip)) {
            ToastUtils.showTopToast(this, tip);
        }
    }

    public void showPermissionDialog(int requestCode) {
        // Index 0 and 1 are passed as the dialog's two texts; a dialog already showing is
        // dismissed and replaced.
        String[] strings = PermissionUtil.getPermissionTips(requestCode);
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        permissionDialog = new PermissionRequestInstructionsDialog(this);
        permissionDialog.showInstructions(strings[0], strings[1]);
    }

    public void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    public void showNetErrorPage() {
        // Shows the shimmer container and the error view and hides the content column, only when
        // the error view exists.
        if (netErrorView != null && getNetErrorLayoutId() > 0) {
            if (shimmerContainer != null) {
                shimmerContainer.setVisibility(View.VISIBLE);
            }
            if (netErrorView != null) {
                netErrorView.setVisibility(View.VISIBLE);
            }
            contentLayout.setVisibility(View.GONE);
        }
    }

    public void hideNetErrorPage() {
        if (netErrorView != null && getNetErrorLayoutId() > 0) {
            if (shimmerContainer != null) {
                shimmerContainer.setVisibility(View.GONE);
            }
            if (netErrorView != null) {
                netErrorView.setVisibility(View.GONE);
            }
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示加载框
     */
    @Override
    public void showLoading(String tip) {
        // 存在扫光布局且未加载完成时，就屏蔽
        if (getShimmerLayoutId() > 0 && !reloaded)
            return;

        // Uses context, which is null before onCreate.
        NGLoadingBar.show(context);
    }

    /**
     * 隐藏加载框
     */
    @Override
    public void hideLoading(String tip) {
        NGLoadingBar.dismiss();
    }

    @Override
    public void showShimmer() {
        // The placeholder appears only before the first hide and only when online; offline, the
        // current views are left as they are.
        if (shimmerContainer != null && !reloaded && getShimmerLayoutId() > 0) {
            if (NetWorkUtil.isNetworkAvailable(APP.getApp())) {
                shimmerContainer.setVisibility(View.VISIBLE);
                if (netErrorView != null) {
                    netErrorView.setVisibility(View.GONE);
                }
                contentLayout.setVisibility(View.GONE);
            }
        }

        if (shimmerLayout != null && !reloaded && getShimmerLayoutId() > 0) {
            // The animation starts even offline whenever the shimmer layout exists.
            shimmerLayout.startShimmer();

            //闪光超时处理
            rootLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (shimmerLayout != null && !reloaded) {
                        ToastUtils.showTopToast(context, getResources().getString(R.string.network_error_tip));
                        LogUtils.errorLog("BaseActivity showShimmer 错误 过来了15秒还没有调用隐藏扫光，请检查调用的presenter的回调");
                        hideShimmer();
                    }
                }
            }, 15 * 1000);
        }
    }

    @Override
    public void showShimmer(int color) {
        // color is a colour resource id; only a positive id changes the status bar, and only
        // before the first hide.
        if (shimmerContainer != null && !reloaded && color > 0) {
            StatesBarUtil.setStatusBarColor(this, getResources().getColor(color), StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
        }
        showShimmer();
    }

    /**
     * 扫光布局id，子类可覆写
     */
    public int getShimmerLayoutId() {
        return 0;
    }

    // 扫光容器中位于扫光布局之前的额外布局id
    public int getExtraLayoutId() {
        return 0;
    }

    @Override
    public void hideShimmer() {
        if (shimmerLayout != null && !reloaded && getShimmerLayoutId() > 0) {
            shimmerLayout.stopShimmer();
            shimmerContainer.setVisibility(View.GONE);
            // The content reappears only when online; offline it stays hidden behind whatever else
            // is visible.
            if (NetWorkUtil.isNetworkAvailable(context)) {
                if (netErrorView != null && netErrorView.getVisibility() == View.VISIBLE) {
                    netErrorView.setVisibility(View.GONE);
                }
            }

            if (NetWorkUtil.isNetworkAvailable(context)) {
                contentLayout.setVisibility(View.VISIBLE);
            }
        }

        // Set even when nothing was hidden, so later shimmer calls and any pending timeout do
        // nothing.
        reloaded = true;
    }

    @Override
    public void hideShimmer(int color) {
        // Same rule as showShimmer(int): a positive colour resource id, and only before reloaded
        // is set.
        if (!reloaded && color > 0) {
            StatesBarUtil.setStatusBarColor(this, getResources().getColor(color), StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
        }
        hideShimmer();
    }

    @Override
    public void onFailure(ApiBean response) {

    }
    public boolean hasFragments() {
        // Counts the support fragments other than Glide's own lifecycle fragment
        // (SupportRequestManagerFragment); an empty list gives false.
        int activeFragmentCnt = 0;
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            String clsName = fragment.getClass().getName();
            if (!clsName.equals("com.bumptech.glide.manager.SupportRequestManagerFragment")) {
                activeFragmentCnt++;
            }
        }
        return activeFragmentCnt > 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0x1113 with RESULT_OK shows the sku_not_enough_str message; every result is
        // then passed to ShareManager.
        if (requestCode == 0x1113 && resultCode == Activity.RESULT_OK) {
            toShowToast(getString(R.string.sku_not_enough_str));
        }
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
