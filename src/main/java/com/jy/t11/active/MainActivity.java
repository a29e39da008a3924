/*
 * Hosts a two-tab group-buying screen reached at "/group/home". initView finds the tab views, sets
 * up the blurred bottom bar and then builds the pager, whose last step applies the starting tab.
 * Both tab clicks and posted GroupTabEvents go through selectTab. selectTab holds currentIndex,
 * the shown page, the tab icons and colours and the status bar in step, and it sends logged-out
 * users to login instead of opening tab 1. The two pages are fragments created through ARouter and
 * served by MainFragmentAdapter.
 */
package com.jy.t11.active;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.active.contract.GroupContract;
import com.jy.t11.active.fragment.ActiveGroupFragment;
import com.jy.t11.active.fragment.UserGroupFragment;
import com.jy.t11.active.presenter.GroupPresenter;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.event.GroupTabEvent;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.widget.NoScrollViewPager;
import com.jy.t11.core.widget.blurview.BlurView;
import com.jy.t11.core.widget.blurview.RenderScriptBlur;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

@Route(path = "/group/home")
public class MainActivity extends BaseActivity<GroupPresenter> implements GroupContract.View, View.OnClickListener {
    /**
     * Tab to show first. ARouter's generated injector sets it from the "currIndex" extra, and
     * selectTab then keeps it equal to the shown page. Only 0 and 1 match a page.
     */
    @Autowired
    public int currentIndex;
    public ImageView homeIcon;
    public TextView homeText;
    public ImageView userIcon;
    public TextView userText;
    public BlurView blurView;
    public NoScrollViewPager viewPager;
    public ActiveGroupFragment activeGroupFragment;
    public UserGroupFragment userGroupFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_activity;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.viewpage);
        viewPager.setNoScrollViewPagerStateCallBack(() -> false);
        findViewById(R.id.group_home).setOnClickListener(this);
        findViewById(R.id.group_user).setOnClickListener(this);
        homeIcon = findViewById(R.id.group_home_img);
        homeText = findViewById(R.id.group_home_txt);
        userIcon = findViewById(R.id.group_user_img);
        userText = findViewById(R.id.group_user_txt);

        blurView = findViewById(R.id.bl_group_bottom_view);
        // The view lookups must come before initViewPager, because it ends in selectTab, which
        // writes to the icon and text views. setupBlur needs blurView found first.
        setupBlur();
        initViewPager();
    }

    @Override
    public void initData() {

    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PointManager.getInstance().sendClick("app_click_grouporder_back");
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.group_home) {
            selectTab(0);
            PointManager.getInstance().sendClick("app_click_grouporder_home");
        } else if(v.getId() == R.id.group_user) {
            selectTab(1);
            PointManager.getInstance().sendClick("app_click_grouporder_my");
        }
    }

    /**
     * Lets other code switch tabs by posting a GroupTabEvent. The login check in selectTab still
     * applies, so index 1 while logged out opens the login page instead.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GroupTabEvent event) {
        selectTab(event.getIndex());
    }

    public final void setupBlur() {
        // Blurs the window's content root behind blurView. The decor view's background clears each
        // frame, and auto-update redraws the blur as that content changes.
        View targetView = getWindow().getDecorView();
        ViewGroup rootView = targetView.findViewById(android.R.id.content);
        Drawable windowBackground = targetView.getBackground();
        blurView.setupWith(rootView)
                .setFrameClearDrawable(windowBackground)
                .setBlurAlgorithm(new RenderScriptBlur(this))
                .setBlurAutoUpdate(true)
                .setHasFixedTransformationMatrix(true);
    }

    /**
     * List order fixes the page indexes: the "/group/list" fragment is page 0 and the
     * "/group/orderList" fragment is page 1, matching the cases in selectTab. Each path must
     * resolve to the fragment type it is cast to, and each fragment gets its own path as
     * "pageUrl".
     */
    public final ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        Postcard postcard = ARouter.getInstance().build("/group/list");
        postcard.withString("pageUrl", "/group/list");
        activeGroupFragment = (ActiveGroupFragment)postcard.navigation();
        fragments.add(activeGroupFragment);
        postcard = ARouter.getInstance().build("/group/orderList");
        postcard.withString("pageUrl", "/group/orderList");
        userGroupFragment = (UserGroupFragment) postcard.navigation();
        fragments.add(userGroupFragment);
        return fragments;
    }

    public final void initViewPager() {
        ArrayList<Fragment> items = createFragments();
        viewPager.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(),items));
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either one.
        viewPager.setOffscreenPageLimit(2);
        // Applies the injected starting tab, which also sets the tab icons, the colours and the
        // status bar.
        selectTab(currentIndex);
    }

    /**
     * Example: index 1 with isLogin() false opens "/my/login" and returns, leaving currentIndex,
     * the page and the tab look unchanged. Index 0 needs no login.
     */
    public final void selectTab(int index) {
        if (!isLogin() && index == 1) {
            ARouter.getInstance().build("/my/login").navigation();
            return;
        }
        currentIndex = index;
        // false switches the page without the slide animation.
        viewPager.setCurrentItem(currentIndex, false);
        // An index other than 0 or 1 moves the pager but updates no tab look. Page 0 gets a
        // transparent status bar with white text, and page 1 a white bar with the other word
        // colour.
        switch (currentIndex) {
            case 0:
                homeIcon.setImageResource(R.drawable.home_actived);
                homeText.setTextColor(context.getResources().getColor(R.color.color_cc2225));
                userIcon.setImageResource(R.drawable.user_unactived);
                userText.setTextColor(context.getResources().getColor(R.color.color_aaaaaa));
                StatesBarUtil.setStatusBarColor(this, Color.TRANSPARENT, StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
                rootLayout.setPadding(0, 0, 0, 0);
                break;
            case 1:
                homeIcon.setImageResource(R.drawable.home_unactived);
                homeText.setTextColor(context.getResources().getColor(R.color.color_aaaaaa));
                userIcon.setImageResource(R.drawable.user_actived);
                userText.setTextColor(context.getResources().getColor(R.color.color_cc2225));
                StatesBarUtil.setStatusBarColor(this, Color.WHITE, StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
                rootLayout.setPadding(0,0,0,0);
              break;
        }
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public boolean shouldSkipNetErrorPage() {
        return true;
    }

    @Override
    public GroupPresenter initPresenter() {
        return new GroupPresenter();
    }

    @Override
    public boolean hasFragments() {
        return true;
    }

    @Override
    public void onFailure(ApiBean apiBean) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading(String msg) {

    }

    /**
     * Serves the list built in createFragments by position instead of making new fragments.
     * getCount is that list's size.
     */
    public static class MainFragmentAdapter extends FragmentPagerAdapter {
        public ArrayList<Fragment> fragments;

        public MainFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }
    }

}
