/*
 * Hosts the user's group-buy orders as three swipeable tabs, one per group status. initViews finds
 * the tab layout and the pager, and fills statusList with statuses 1 to 3. loadData, which also
 * runs on reload, builds the pager adapter; the adapter creates one UserGroupListFragment per
 * status and stores it in the shared fragments list. The first tab comes from the routed
 * currentIndex. Each later tab change updates currentIndex, reloads that page's list and sends one
 * click event. The contract's View callbacks do nothing, because this fragment makes no request of
 * its own.
 */
package com.jy.t11.active.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.androidkun.xtablayout.XTabLayout;
import com.jy.t11.active.R;
import com.jy.t11.active.contract.UserGroupContract;
import com.jy.t11.active.presenter.UserGroupPresenter;
import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.log.PointManager;

import java.util.ArrayList;
import java.util.List;

/*** 拼团订单页面*/
@Route(path = "/group/orderList")
public class UserGroupFragment extends BaseFragment<UserGroupPresenter> implements UserGroupContract.View {
    /**
     * Position of the selected tab. It is filled from the "curIndex" route argument and
     * overwritten on every page change.
     */
    @Autowired
    public int currentIndex = 0;
    /**
     * Page fragments in tab order. The adapter appends them, instantiateItem replaces them, and
     * the page listener reads them by position.
     */
    public List<UserGroupListFragment> fragments = new ArrayList<>();
    /*** 拼团状态列表*/
    public List<GroupStatusBean> statusList = new ArrayList<>();
    /*** 页面view*/
    public ViewPager viewPager;
    /*** tab标题*/
    public XTabLayout tabLayout;
    /*** 适配器*/
    public UserGroupPageAdapter pageAdapter;
    @Override
    public void initViews(View view) {
        // blankView may be null, so the back button on the bad-network layout is wired only when
        // that view exists; tapping it finishes the host activity.
        if (blankView != null) {
            blankView.findViewById(R.id.iv_back2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
        }
        tabLayout = view.findViewById(R.id.tabs_c);
        viewPager = view.findViewById(R.id.pager_c);

        // The order of this list fixes the tab order: position 0 is status 1, position 1 is status
        // 2 and position 2 is status 3. The click events in the page listener assume the same
        // order.
        statusList.add(new GroupStatusBean(1, "拼团中"));
        statusList.add(new GroupStatusBean(2, "已成功"));
        statusList.add(new GroupStatusBean(3, "已失效"));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_user_group;
    }

    @Override
    public int getBlankLayoutRes() {
        return R.layout.fragment_user_group_network_bad_status;
    }

    @Override
    public void onReloadClick() {
        // A retry from the blank layout rebuilds the pager through loadData.
        loadData();
    }

    @Override
    public void loadData() {
        initViewPager();
    }

    public final void initViewPager(){
        // With a limit equal to the page count, here 3, every page stays attached, so switching
        // tabs never tears a list down.
        viewPager.setOffscreenPageLimit(statusList.size());
        // getChildFragmentManager makes the pages children of this fragment. Building the adapter
        // also creates the page fragments.
        pageAdapter = new UserGroupPageAdapter(getChildFragmentManager(), statusList);
        viewPager.setAdapter(pageAdapter);
        // Each tab title comes from the adapter's getPageTitle, which is the status name.
        tabLayout.setupWithViewPager(viewPager);
        // The tab is selected before the listener is attached, so the initial tab neither reloads
        // nor sends a click event.
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // This runs on every selection, by swipe or by tab tap. The stored fragment is the
                // instance that instantiateItem recorded, so the reload reaches the page on
                // screen.
                fragments.get(currentIndex).reloadFirstPage();
                // Positions map to event names in statusList order; any other position sends no
                // event.
                switch (position){
                    case 0:
                        PointManager.getInstance().sendClick("app_click_grouporder_my_ingrouporder");
                        break;
                    case 1:
                        PointManager.getInstance().sendClick("app_click_grouporder_my_success");
                        break;
                    case 2:
                        PointManager.getInstance().sendClick("app_click_grouporder_my_failure");
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public UserGroupPresenter createPresenter() {
        return new UserGroupPresenter();
    }

    @Override
    public String getTitleText() {
        return "我的拼团";
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    public boolean isLazyLoad() {
        return true;
    }

    /**
     * The three View callbacks are no-ops; each page's list fragment handles its own requests.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading(String msg) {

    }

    @Override
    public void onFailure(ApiBean apiBean) {

    }

    /*** 拼团状态*/
    public class GroupStatusBean {
        /*** 拼团名称*/
        public String name;
        /*** 拼团状态*/
        public int status;

        /**
         * Pairs the status code sent to the server with the tab title shown for it.
         */
        public GroupStatusBean(int status, String name) {
            this.status = status;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }
    }

    /*** 拼团状态页面适配器*/
    public class UserGroupPageAdapter extends FragmentPagerAdapter {
        public List<GroupStatusBean> statusList;

        public UserGroupPageAdapter(FragmentManager fm, List<GroupStatusBean> statusList) {
            super(fm);
            this.statusList = statusList;
            populateFragments();
        }

        /**填充fragment*/
        public final void populateFragments(){
            // A null list produces no page fragments.
            if (statusList == null){
                return;
            }
            for (int i = 0; i < statusList.size(); i++) {
                Bundle bundle = new Bundle();
                // The status is stored as a string, so status 2 becomes "2"; UserGroupListFragment
                // later sends it as its "state" request parameter.
                bundle.putString("status", statusList.get(i).getStatus()+"");
                bundle.putString("name", statusList.get(i).getName());
                Fragment fragment = new UserGroupListFragment();
                fragment.setArguments(bundle);
                // Appended to the outer fragment's list, so getItem and the page listener can find
                // it by position.
                fragments.add((UserGroupListFragment) fragment);
            }
        }

        @Override
        public int getCount() {
            return statusList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter may hand back a fragment the FragmentManager already holds, for
            // example one restored after recreation, without calling getItem. Storing that
            // instance keeps fragments in step with what is shown.
            Object item = super.instantiateItem(container, position);
            fragments.set(position, (UserGroupListFragment) item);
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return statusList.get(position).getName();
        }
    }
}
