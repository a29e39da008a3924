/*
 * Shows the user's coupons in four ViewPager tabs and lets the user redeem a code through a
 * dialog. The adapter is built in initView over the shared tabTitles list, which stays empty until
 * a load succeeds. Each load goes through presenter.findUserCouponByType, and
 * onCouponListByTypeSuccess rewrites the four titles with their counts, stores tabKey and
 * couponType, rebuilds the fragments and reattaches the tab bar. Every fragment gets
 * callbackListener, through which it reads the latest tabKey and couponType and can ask for a
 * reload. The same reload also runs after a successful redemption and in onRestart.
 */
package com.jy.t11.my;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.androidkun.xtablayout.XTabLayout;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.CouponBean;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.my.contract.ConponContract;
import com.jy.t11.my.dialog.RedeemDialog;
import com.jy.t11.my.fragment.CouponListFragment;
import com.jy.t11.my.presenter.ConponPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/my/couponList")
public class CouponListActivity extends BaseActivity<ConponPresenter> implements ConponContract.View {


    /**
     * Filled from the intent's "source" int extra at injection time.
     */
    @Autowired
    public int sourceType;

    public ViewPager viewPager;
    public XTabLayout tabLayout;
    public TabViewPagerAdapter tabAdapter;

    //viewpager
    public List<CouponListFragment> fragments = new ArrayList<CouponListFragment>();
    /**
     * The adapter keeps this same list instance, so clearing and refilling it here changes what
     * the adapter reports for count and titles.
     */
    public List<String> tabTitles = new ArrayList<String>(4);

    /**
     * Set on each successful load and read by fragments only through callbackListener, so they
     * always see the values from the latest load.
     */
    public String tabKey;
    public int couponType;
    /**
     * Holds the most recent dialog so onRedeemSuccess and onDestroy can dismiss it; each
     * showRedeemDialog call replaces it.
     */
    public RedeemDialog redeemDialog = null;       // 兑换码弹框

    @Override
    public ConponPresenter initPresenter() {
        return new ConponPresenter();
    }

    @Override
    public String initTitle() {
        return "优惠券";
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        showRedeemDialog();
    }

    public final void showRedeemDialog() {
        // A new dialog is created on every call. An empty code only shows a toast, and a non-empty
        // one is passed to presenter.publishSecretOrder.
        redeemDialog = new RedeemDialog(this);
        redeemDialog.setResultCallback(new ItemCallback<String>() {
            @Override
            public void callback(String code) {
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showTopToast(context, "请输入兑换码");
                } else {
                    presenter.publishSecretOrder(code);
                }
            }
        });
        redeemDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void hideLoading(String tip) {
        NGLoadingBar.dismiss();
    }

    @Override
    public void initView() {
        // initTabs adds nothing, so tabTitles may still be empty here and the pager then starts
        // with zero pages until the first load succeeds.
        initTabs();
        //设置右侧按钮
        setTitleCenterColor(getResources().getColor(R.color.color_222222));
        setTitleRightTxt("兑换", getResources().getColor(R.color.color_cc2225));

        tabLayout = findViewById(R.id.slidingTabLayout);     // 优惠券分类
        viewPager = findViewById(R.id.viewPager);
        // A limit of 3 keeps all four pages alive: the current page plus the three others.
        viewPager.setOffscreenPageLimit(3);

        // The constructor runs createFragments at once. callbackListener is a field initializer
        // and has already run by now, so every fragment gets a non-null listener.
        tabAdapter = new TabViewPagerAdapter(getSupportFragmentManager(),tabTitles);
        viewPager.setAdapter(tabAdapter);
    }

    @Override
    public void initData() {
        // Every reload in this class repeats these exact arguments.
        presenter.findUserCouponByType("1",1 );                    // 调用接口获取优惠券列表
    }

    @Override
    public void onCouponListByTypeSuccess(List<CouponBean> couponList, int couponAmount, int discountAmount, int presentAmount, int couponType, int shippingAmount, String userCouponSource) {
        // A null list leaves the previous titles and fragments in place.
        if (couponList!= null) {
            tabTitles.clear();
            // Example: couponAmount 12 gives the title "全部(12)".
            tabTitles.add("全部(" + couponAmount +")");
            tabTitles.add("优惠券(" + discountAmount + ")");
            tabTitles.add("赠品券(" + presentAmount + ")");
            tabTitles.add("运费券(" + shippingAmount + ")");

            tabKey = userCouponSource;
            this.couponType = couponType;
            // The fragments must be rebuilt before notifyDataSetChanged so getItem returns the new
            // ones. setupWithViewPager then re-reads the page titles into the tab bar.
            tabAdapter.createFragments();
            tabAdapter.notifyDataSetChanged();
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @Override
    public void onCouponQuerySuccess(List<CouponBean> couponList, List<CouponBean> redPacketList) {

    }

    @Override
    public void onDeleteUserCouponSuccess(ApiBean response) { }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity's window.
        super.onDestroy();
        if (redeemDialog != null) {
            redeemDialog.dismiss();
            redeemDialog = null;
        }
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        // A failure with a null or empty message shows nothing.
        if (apiBean.getRtnMsg() != null && !TextUtils.isEmpty(apiBean.getRtnMsg())) {
            ToastUtils.showTopToast(context, apiBean.getRtnMsg());
        }
    }

    @Override
    public void onRedeemSuccess(ApiBean response) {
        ToastUtils.showTopToast(context, "兑换成功");
        if (redeemDialog != null) {
            redeemDialog.dismiss();
            redeemDialog = null;
        }
        // Reloads the counts and lists so the redeemed coupon appears.
        presenter.findUserCouponByType("1",1 );
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Refreshes the counts each time the activity restarts after being stopped.
        presenter.findUserCouponByType("1",1 );
    }

    @Override
    public void showLoading(String tip) {
        NGLoadingBar.show(context);
    }

    public final void initTabs() {
    }

    //创建viewpager的适配器，保证导航条的标签和每个item内容一致
    public class TabViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * This is the same list object as tabTitles in the outer activity.
         */
        public List<String> titles;

        public TabViewPagerAdapter(FragmentManager fm,List<String> titles) {
            super(fm);
            this.titles  = titles;
            createFragments();
        }

        public final void createFragments(){
            if(titles == null){
                return ;
            }
            // Clears the activity's shared fragments list and builds one fragment per title. The
            // "type" argument is index+1, except index 3, which gets 5. With four titles the types
            // are 1, 2, 3 and 5.
            fragments.clear();
            for (int i=0;i<titles.size();i++){
                Bundle mBundle = new Bundle();
                if (i == 3) {
                    mBundle.putInt("type",5);
                } else {
                    mBundle.putInt("type",i+1);
                }
                CouponListFragment fragment = new CouponListFragment();
                fragment.setArguments(mBundle);
                //注册领取回调
                fragment.setCouponListener(callbackListener);
                fragments.add(fragment);

            }
        }

        @Override
        public int getCount() {
            // The count follows titles, so fragments must be rebuilt whenever titles change size,
            // or getItem would index past the list.
            return titles.size();
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and recreate every page on
            // notifyDataSetChanged, so the new fragments replace the old ones.
            return POSITION_NONE;
        }
    }

    //列表刷新回调
    public final GetCouponCallbackListener callbackListener = new GetCouponCallbackListener() {

        @Override
        public void onRefresh() {
            presenter.findUserCouponByType("1",1 );
        }

        @Override
        public String getTabKey() {
            return tabKey;
        }

        @Override
        public int getCouponType() {
            return couponType;
        }
    };

    public interface GetCouponCallbackListener {
        //刷新列表
        void onRefresh();
        String getTabKey();
        int getCouponType();
    }
}
