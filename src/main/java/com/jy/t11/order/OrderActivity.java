/*
 * Shows an order list screen with four status tabs, each backed by its own OrderListFragment
 * inside a ViewPager. initData fills statusList and then builds the pager, which needs the tab and
 * pager views that initView looks up. curIndex is an @Autowired field that the routing injector
 * can set from a "curIndex" extra; it picks the opening tab and afterwards tracks the selected
 * page. Event-bus messages toggle the shimmer placeholder, reload order lists, and start a storage
 * permission request whose results come back through PermissionGen under request code 274.
 */
package com.jy.t11.order;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.androidkun.xtablayout.XTabLayout;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.event.OrderRefreshEvent;
import com.jy.t11.core.event.SaveEvent;
import com.jy.t11.core.event.ViewShimmerNetStatus;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.order.bean.OrderStatusBean;
import com.jy.t11.order.bean.ReceivingCalendarBean;
import com.jy.t11.order.bean.RedPacketBean;
import com.jy.t11.order.bean.SureReceiveBean;
import com.jy.t11.order.contract.OrderContract;
import com.jy.t11.order.fragment.OrderListFragment;
import com.jy.t11.order.presenter.OrderPresenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

@Route(path = "/order/list")
public class OrderActivity extends BaseActivity<OrderPresenter> implements OrderContract.View {

    public XTabLayout tabLayout;
    public ViewPager viewPager;
    public OrderPageAdapter pageAdapter;
    /**
     * OrderPageAdapter.createFragments appends to this list, one fragment per status in statusList
     * order, and getItem indexes it by page position.
     */
    public List<OrderListFragment> fragments = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initData() {

        // Status codes 0 to 3 become each tab's fragment "status" argument. The tab at position 0
        // is the one onRefreshEvent reloads in addition to the current tab.
        statusList.add(new OrderStatusBean(0, "全部"));

        statusList.add(new OrderStatusBean(1, "待支付"));

        statusList.add(new OrderStatusBean(2, "待发货"));

        statusList.add(new OrderStatusBean(3, "待收货"));

        // Must come after the four adds, because the adapter builds its fragments from the list
        // when it is constructed and the offscreen limit is read from the list size.
        setupViewPager();
    }


    @Override
    public int getShimmerLayoutId() {
        return R.layout.activity_order_shimmer;
    }

    @Override
    public int getExtraLayoutId() {
        return R.layout.toolbar_activity_order_shimmer;
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    @Override
    public void initView() {
        StatesBarUtil.setStatusBarColor(this,getResources().getColor(R.color.content_bg),  StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
        tabLayout = findViewById(R.id.tabs_c);
        viewPager = findViewById(R.id.pager_c);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.content_bg));


        // The back control inside the shimmer placeholder closes the screen, so the user can still
        // leave while the placeholder covers the toolbar.
        View shimmerLayout = shimmerContainer.findViewById(R.id.iv_order_back_shimmer);
        shimmerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Acts only on type 1 events: status true shows the shimmer with white, false hides it with
     * the content background color. Null events and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCartViewShimmerNetStatusEvent(ViewShimmerNetStatus event) {
        if (event != null) {
            if (event.getType() == 1) {
                if (event.isStatus()) {
                    showShimmer(R.color.white);
                } else {
                    hideShimmer(R.color.content_bg);
                }
            }
        }
    }

    /**
     * Tab definitions in display order. The adapter holds this same list, so an entry's index
     * equals its page position.
     */
    public List<OrderStatusBean> statusList = new ArrayList<>();

    public final void setupViewPager() {
        // A limit equal to the tab count (4) keeps every page's fragment alive once created,
        // rather than dropping pages more than one step from the current page.
        viewPager.setOffscreenPageLimit(statusList.size());
        pageAdapter = new OrderPageAdapter(getSupportFragmentManager(),statusList);
        viewPager.setAdapter(pageAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Called after setupWithViewPager so the tab indicator follows the chosen page. For
        // example, curIndex 2 opens the third tab. ViewPager clamps an out-of-range index to the
        // nearest valid page.
        viewPager.setCurrentItem(curIndex);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Keeps curIndex in step with the visible page so onRefreshEvent reloads the right
                // fragment.
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Serves the prebuilt fragments from the activity's fragments list and takes the page count
     * and titles from the status list.
     */
    public class OrderPageAdapter extends FragmentPagerAdapter {

        public List<OrderStatusBean> statuses;

        public OrderPageAdapter(FragmentManager fm, List<OrderStatusBean> statuses) {
            super(fm);
            this.statuses = statuses;
            createFragments();

        }

        public final void createFragments() {
            if(statuses == null) {
                return;
            }

            for (int i = 0; i < statuses.size(); i++) {
                Bundle bundle = new Bundle();
                // The status code travels as a string; for example, status 2 becomes "2". The tab
                // name goes with it.
                bundle.putString("status", "" + statuses.get(i).getStatus());
                bundle.putString("name", statuses.get(i).getName());
                OrderListFragment fragment = new OrderListFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when its fragment manager holds no fragment for
            // the position yet.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return statuses.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return statuses.get(position).getName() ;
        }

    }

    /**
     * On a refresh request, reloads the first page of the position 0 tab and of the current tab.
     * When curIndex is already 0, the first call is skipped so that tab reloads once. Example:
     * curIndex 3 reloads positions 0 and 3.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRefreshEvent(OrderRefreshEvent event) {
        if (event != null) {
            if (event.isNeedRefresh()) {
                if (curIndex != 0) {
                    OrderListFragment orderListFragment = getPageFragment(0);
                    orderListFragment.reloadFirstPage();
                }
                OrderListFragment orderListFragment = getPageFragment(curIndex);
                orderListFragment.reloadFirstPage();
            }
        }
    }

    /**
     * Gets the page's fragment through instantiateItem, which returns the one the fragment manager
     * already holds. The call is wrapped in startUpdate and finishUpdate so that any transaction
     * it opens is committed.
     */
    private OrderListFragment getPageFragment(int position) {
        pageAdapter.startUpdate(viewPager);
        OrderListFragment fragment = (OrderListFragment) pageAdapter.instantiateItem(viewPager, position);
        pageAdapter.finishUpdate(viewPager);
        return fragment;
    }

    /**
     * 请求保存图片的权限成功
     */
    @PermissionSuccess(requestCode = 274)
    public void requestStorageSuccess() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen dispatches the result to the @PermissionSuccess or @PermissionFail method
        // registered for the request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 请求保存图片的权限失败
     */
    @PermissionFail(requestCode = 274)
    public void requestStorageFail() {
        // Passes the same request code, 274, to the shared denial handler.
        PermissionUtil.handlePermissionDenied(this, 274);
    }

    /**
     * 请求保存图片的权限
     */
    public void requestStoragePer() {
        // Request code 274 ties this request to requestStorageSuccess and requestStorageFail.
        PermissionGen.with(this)
                .addRequestCode(274)
                .permissions(PermissionUtil.STORAGE_PERMISSIONS)
                .request();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void saveImg(SaveEvent event) {
        // Any SaveEvent starts the storage permission request; the event's contents are not read.
        requestStoragePer();
    }


    /**
     * Opening page, 0 unless the injector sets it. It is non-private because the injector assigns
     * it directly.
     */
    @Autowired
    public int curIndex = 0;

    @Override
    public OrderPresenter initPresenter() {
        return new OrderPresenter();
    }

    @Override
    public void hideLoading(String key) {
    }

    @Override
    public String initTitle() {
        return "我的订单";
    }

    /**
     * These contract callbacks have empty bodies, so any result delivered through them leaves this
     * screen unchanged.
     */
    @Override
    public void onCopySuccess(ApiBean apiBean) {
    }

    @Override
    public void onDeleteSuccess(ApiBean apiBean) {
    }

    @Override
    public void onFailure(ApiBean bean) {
    }

    @Override
    public void onGetGoodsList(SureReceiveBean bean) {
    }

    @Override
    public void onGetWxProgramCodeSuccess(String url) {
    }

    @Override
    public void onQueryOrderCycleDeliveryState(ReceivingCalendarBean data) {
    }

    @Override
    public void onQueryRedPacketSuccess(RedPacketBean data) {
    }

    @Override
    public void onSureReceiveSuccess(boolean success) {
    }

    @Override
    public void showLoading(String key) {
    }

}
