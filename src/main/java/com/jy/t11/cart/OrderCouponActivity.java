/*
 * Lets the user pick order coupons across two tabs, available and unusable, and sends the choice
 * back through an event bus. initView copies the routed extras into working fields, builds one
 * OrderCouponFragment per tab title, and hands each tab's coupon list to the CouponDataTempUtils
 * singleton. Ticking a coupon, toggling the recommended-coupon check and pressing the right title
 * button all go through loadCoupons. loadCoupons asks OrderModel to recompute the settlement, then
 * replaces couponWrap, the first tab's list and the savings text with the reply. confirmSelection
 * posts couponWrap with the current checked flag and closes the screen, and the left title button
 * does the same.
 */
package com.jy.t11.cart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.androidkun.xtablayout.XTabLayout;
import com.jy.t11.cart.adapter.OrderCouponAdapter;
import com.jy.t11.cart.fragment.OrderCouponFragment;
import com.jy.t11.cart.model.OrderModel;
import com.jy.t11.cart.util.CouponDataTempUtils;
import com.jy.t11.core.activity.BaseFragmentActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.BuyerItemDto;
import com.jy.t11.core.bean.CartCouponWrapBean;
import com.jy.t11.core.bean.CouponBean;
import com.jy.t11.core.bean.CouponTypeValue;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.bean.confimrorder.TotalAndExtraFeeBean;
import com.jy.t11.core.enums.CouponTypeEnum;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.widget.NGLoadingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单优惠券选择
 */
@Route(path = "/cart/ordercoupon")
public class OrderCouponActivity extends BaseFragmentActivity {

    //是否默认勾选【使用推荐优惠】
    @Autowired
    public boolean checkedDefault;

    @Autowired
    public CartCouponWrapBean cartCoupon;

    @Autowired
    public List<BuyerItemDto> cartItem;

    @Autowired
    public double cartTotalPrice;

    @Autowired
    public int orderType;

    @Autowired
    public String hasSelectedDeliveryTime;

    @Autowired
    public String freightAmount;

    @Autowired
    public String time;

    @Autowired
    public StoreBean selectedStore;

    public ViewPager viewPager;
    public XTabLayout tabLayout;
    /**
     * State of the recommended-coupon toggle. initView overwrites it with checkedDefault, and
     * every loadCoupons call sets it again.
     */
    public boolean checked = true;
    public TabViewPagerAdapter pagerAdapter;
    /**
     * Filled by TabViewPagerAdapter.populateFragments in title order. Index 0 is the available
     * tab, and it is the only one loadCoupons refreshes.
     */
    public List<OrderCouponFragment> fragments;
    /**
     * Codes of the checked coupons in couponWrap's available list. It is cleared before each
     * refill, so a code never appears twice.
     */
    public List<String> selectedCodes = new ArrayList<>();
    public List<String> tabTitles = new ArrayList<>();
    /**
     * Working copy that starts as the routed cartCoupon and is replaced by each settlement reply.
     * confirmSelection posts whatever it holds at that moment.
     */
    public CartCouponWrapBean couponWrap;
    public double totalPrice;
    public List<BuyerItemDto> buyerItems;
    public TextView checkView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_coupon;
    }

    @Override
    public void initView() {
        setTitleRightTxt("不使用");
        checkView = findViewById(R.id.coupon_check);
        checkView.setOnClickListener(this::onCheckClick);
        findViewById(R.id.coupon_confirm).setOnClickListener(this::onConfirmClick);

        // The routed extras are copied into working fields so that later requests and replies
        // change these copies rather than the injected values.
        checked = checkedDefault;
        couponWrap = this.cartCoupon;
        buyerItems = this.cartItem;
        totalPrice = this.cartTotalPrice;

        // finish only schedules the close, so the return is needed to stop the code below from
        // dereferencing a null wrapper.
        if (couponWrap == null) {
            //优惠券为空，直接退出
            finish();
            return;
        }

        // Seeds the selection from coupons the caller already marked as checked in the available
        // list.
        selectedCodes.clear();
        for (CouponBean coupon : this.couponWrap.getResultList()) {
            if (coupon.isChecked()) {
                selectedCodes.add(coupon.getCouponCode());
            }
        }
        // This list must exist before the adapter is constructed, because the adapter's
        // constructor fills it.
        fragments = new ArrayList<>();
        viewPager = findViewById(R.id.viewPager2);
        tabLayout = findViewById(R.id.tabLayout);
        tabTitles.clear();
        // The count in each title is the list size, e.g. three available coupons give the title
        // 可用(3).
        tabTitles.add("可用" + "(" + cartCoupon.getResultList().size() + ")");
        tabTitles.add("不可用" + "(" + cartCoupon.getUnuseList().size() + ")");

        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), tabTitles);
        // The constructor has already populated the fragments. This second call rebuilds both
        // fragments from scratch, since populateFragments clears the list first.
        pagerAdapter.populateFragments();
        pagerAdapter.notifyDataSetChanged();

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);

        //全部优惠
        double wrapTotalPrice = cartCoupon.getTotalPrice();

        // The icon reflects the flag the caller passed in, which at this point equals checked.
        Drawable drawable = null;
        if (checkedDefault) {
            drawable = context.getResources().getDrawable(R.drawable.ic_checked);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.cart_icon_unchecked);
        }
        // setCompoundDrawables draws nothing without explicit bounds, so the intrinsic minimum
        // size is applied first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        checkView.setCompoundDrawables(drawable, null, null, null);
        // savingText is the tail of fullText, so the helper can locate it and recolour and resize
        // only the savings part.
        String fullText = "使用推荐优惠 节省:¥" + DigitFormatUtils.format(wrapTotalPrice);
        String savingText = "节省:¥" + DigitFormatUtils.format(wrapTotalPrice);
        CharSequence result =
                TextViewUtils.highlightFirstWithColorAndSize(fullText, savingText, context.getResources().getColor(R.color.color_cc2225), 14);
        checkView.setText(result);

    }

    /**
     * Flips the recommended toggle. Type 3 makes loadCoupons send no coupon list, only the new
     * flag.
     */
    private void onCheckClick(View view) {
        selectedCodes.clear();
        loadCoupons(3, !checked, false);
    }

    private void onConfirmClick(View view) {
        confirmSelection();
    }

    @Override
    public void onLeftClick() {
        confirmSelection();
    }

    /**
     * Deselects every available coupon and makes each one selectable again. It then requests
     * settlement with the toggle off. Passing sendEvent true makes the reply, success or failure,
     * post the result and close the screen.
     */
    @Override
    public void onRightClick() {
        selectedCodes.clear();
        //点击不使用 将checked属性设置为false
        if (couponWrap != null && couponWrap.getResultList() != null) {
            for (CouponBean couponBean : couponWrap.getResultList()) {
                couponBean.setChecked(false);
                couponBean.setCheckable(true);

            }
        }
        loadCoupons(3, false, true);
    }

    /**
     * When couponWrap is null, for example after a failed request, no event is posted but the
     * screen still closes.
     */
    public final void confirmSelection() {
        if (couponWrap != null) {
            couponWrap.setDefaultChecked(checked);
            EventBusUtils.post(couponWrap);
        }
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared coupon cache is cleared only when the screen is really going away, so an
        // ordinary pause keeps the data the fragments read.
        if (isFinishing() || isDestroyed()) {
            CouponDataTempUtils.getInstance().clearCouponLists();
        }
    }

    @Override
    public String initTitle() {
        return "选择优惠券";
    }

    @Override
    public Fragment createFragment() {
        return null;
    }


    /**
     * Uses the activity's fragments list and cartCoupon, so it only works as an inner class
     * created after both are set.
     */
    public class TabViewPagerAdapter extends FragmentStatePagerAdapter {
        public List<String> titles;

        public TabViewPagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            this.titles = titles;
            populateFragments();
        }

        /**
         * Position 0 pairs with the available coupon list and position 1 with the unusable list.
         * Both lists go into the singleton cache, and each fragment only receives its position in
         * the bundle.
         */
        public final void populateFragments() {
            if (titles == null) {
                return;
            }

            fragments.clear();
            for (int i = 0; i < titles.size(); i++) {
                OrderCouponFragment fragment = new OrderCouponFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", i);

                // 设置数据到缓存类
                if (i == 0) {
                    // The cache is written once per tab, in title order, so a third title would
                    // overwrite the unusable list again.
                    CouponDataTempUtils.getInstance().setCouponList(cartCoupon.getResultList()); // 可用优惠券数据
                } else {
                    CouponDataTempUtils.getInstance().setAvailableCoupons(cartCoupon.getUnuseList()); // 不可用优惠券数据
                }
                fragment.setCouponCallback(new OrderCouponAdapter.CouponCallback() {
                    @Override
                    public void onCouponChecked(int position) {
                        // The bounds check keeps a stale position from a list that was replaced by
                        // a newer reply from reaching get(position).
                        if (couponWrap != null && couponWrap.getResultList() != null && couponWrap.getResultList().size() > position) {
                            selectedCodes.clear();
                            for (CouponBean couponBean : couponWrap.getResultList()) {
                                if (couponBean.isChecked()) {
                                    selectedCodes.add(couponBean.getCouponCode());
                                }
                            }
                            checked = true;
                            int type;
                            // The coupon just toggled decides the request type. A freight coupon
                            // sends 2 and any other kind sends 1, so the settlement call can tell
                            // which kind changed.
                            if (couponWrap.getResultList().get(position).getType() == CouponTypeEnum.FREIGHT_COUPON.getValue()) {
                                type = 2;
                            } else {
                                type = 1;
                            }


                            loadCoupons(type, false, false);
                        }
                    }
                });

                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager discard and recreate every page on
            // notifyDataSetChanged instead of keeping old fragments.
            return POSITION_NONE;
        }
    }

    /**
     * Shows the toggle state at once, then sends the settlement request with the current totals,
     * time, items, flag, type and orderType. type 3 sends a null coupon list. Any other type sends
     * a CouponTypeValue for every checked available coupon. sendEvent decides whether the reply
     * ends with confirmSelection.
     */
    public final void loadCoupons(int type, boolean check, boolean sendEvent) {
        checked = check;
        Drawable drawable = null;
        if (checked) {
            drawable = context.getResources().getDrawable(R.drawable.ic_checked);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.cart_icon_unchecked);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        checkView.setCompoundDrawables(drawable, null, null, null);
        OrderModel orderModel = new OrderModel();
        //选择的优惠券集合
        List<CouponTypeValue> list = null;
        if (type != 3 && couponWrap != null && couponWrap.getResultList() != null) {
            list = new ArrayList<>();
            for (CouponBean couponBean : couponWrap.getResultList()) {
                if (couponBean.isChecked()) {
                    CouponTypeValue couponTypeValue = new CouponTypeValue(couponBean.getType(), couponBean.getValue(), couponBean.getCouponCode());
                    list.add(couponTypeValue);
                }
            }
        }

        // The loading bar is dismissed in both callbacks, so each path of the request closes it.
        NGLoadingBar.show(this);//显示加载框
        orderModel.createSettleViewArea(totalPrice, time, list, buyerItems,
                checked, type, orderType, new OkHttpRequestCallback<ObjBean<TotalAndExtraFeeBean>>() {
                    @Override
                    public void success(ObjBean<TotalAndExtraFeeBean> response) {
                        NGLoadingBar.dismiss();
                        if (response != null && response.getData() != null) {
                            // The reply's coupon wrapper replaces the local one wholesale,
                            // including which coupons are checked.
                            couponWrap = response.getData().getCoupon();

                            double totalPrice = 0;


                            if (couponWrap != null) {
                                // A missing wrapper leaves the saving at 0, so the text still
                                // renders with a zero amount.
                                totalPrice = couponWrap.getTotalPrice();

                            }
                            String fullText = "使用推荐优惠 节省:¥" + DigitFormatUtils.format(totalPrice);
                            String savingText = "节省:¥" + DigitFormatUtils.format(totalPrice);
                            CharSequence result =
                                    TextViewUtils.highlightFirstWithColorAndSize(fullText, savingText, context.getResources().getColor(R.color.color_cc2225), 14);
                            checkView.setText(result);
                            // Only the available tab is refreshed. The unusable tab keeps the list
                            // cached when the screen opened.
                            fragments.get(0).setCoupons(couponWrap != null ? couponWrap.getResultList() : null);
                            selectedCodes.clear();
                            if (couponWrap != null && couponWrap.getResultList().size() > 0) {
                                for (CouponBean couponBean : couponWrap.getResultList()) {
                                    if (couponBean.isChecked()) {
                                        selectedCodes.add(couponBean.getCouponCode());
                                    }
                                }
                            }


                        }
                        // Runs after a reply with or without data, so a null response still posts
                        // the old wrapper and closes the screen.
                        if (sendEvent) {
                            confirmSelection();

                        }
                    }

                    @Override
                    public void failure(ApiBean error) {
                        NGLoadingBar.dismiss();
                        couponWrap = null;
                        double totalPrice = 0;
                        if (couponWrap != null) {
                            totalPrice = couponWrap.getTotalPrice();

                        }
                        String fullText = "使用推荐优惠 节省:¥" + DigitFormatUtils.format(totalPrice);
                        String savingText = "节省:¥" + DigitFormatUtils.format(totalPrice);
                        CharSequence result =
                                TextViewUtils.highlightFirstWithColorAndSize(fullText, savingText, context.getResources().getColor(R.color.color_cc2225), 16);
                        checkView.setText(result);
                        fragments.get(0).setCoupons(couponWrap != null ? couponWrap.getResultList() : null);
                        selectedCodes.clear();
                        if (sendEvent) {
                            confirmSelection();

                        }
                    }
                });
    }

}
