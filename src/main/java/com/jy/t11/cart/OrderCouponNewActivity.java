/*
 * Shows the order's coupons in two tabs, usable and unusable, and lets the user pick coupons or
 * take the recommended set before a CartCouponDto is posted back over EventBus. The coupon data
 * comes from the CouponDataTempUtils singleton, not the intent; initView flattens it across stores
 * and snapshots the initially checked coupons by pack key. Every pick, every toggle of the
 * recommendation and "不使用" go through loadSettlement, which sends one settlement query per cart
 * and replaces couponDto with the server's answer. Leaving by back restores the snapshot's checked
 * flags before posting, while confirming posts the latest couponDto as it is.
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
import com.jy.t11.cart.util.CartUtils;
import com.jy.t11.cart.util.CouponDataTempUtils;
import com.jy.t11.core.activity.BaseFragmentActivity;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.CartCouponDto;
import com.jy.t11.core.bean.CartCouponWrapBean;
import com.jy.t11.core.bean.CouponBean;
import com.jy.t11.core.bean.CouponTypeValue;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.SettlementQueryRpcDto;
import com.jy.t11.core.bean.SettlementResultRpcDto;
import com.jy.t11.core.enums.CouponTypeEnum;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.widget.NGLoadingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单优惠券页面
 */
@Route(path = "/cart/orderCouponNew")
public class OrderCouponNewActivity extends BaseFragmentActivity {

    /**
     * Flattened across all stores in initView and never rebuilt, so it still holds the initial
     * coupons after a settlement replaces couponDto; the failure path shows it again.
     */
    public List<CouponBean> usableCoupons = new ArrayList<>();
    public List<CouponBean> unusableCoupons = new ArrayList<>();
    /**
     * Coupons that were checked when the page opened, keyed by store pack key; buildCheckedCoupons
     * uses it to undo the user's changes when they leave by back.
     */
    public Map<String, List<CouponBean>> checkedCouponsByPack = new HashMap<>();
    /**
     * Per pack key, the type, value and code of the chosen coupons, sent as each cart's coupons in
     * the settlement query; a pack with no entry sends null.
     */
    public Map<String, List<CouponTypeValue>> selectedCouponTypes = new HashMap<>();

    public TextView couponCheckView;
    /**
     * Whether the recommended coupon set is in force. It decides the check icon, becomes the
     * autoChose flag of each query and is posted with the result on confirm.
     */
    public boolean autoChose = true;

    /**
     * The autowired fields are filled by the generated injector from the route extras before
     * initView reads them.
     */
    @Autowired
    public CartResult cartResult;
    @Autowired
    public AddressBean address;
    @Autowired
    public boolean checkedDefault;
    @Autowired
    public Map<String,String> timeAreas;
    @Autowired
    public int orderType;
    @Autowired
    public int tab;
    public List<OrderCouponFragment> fragments;
    /**
     * The current coupon data: first taken from the temp store, then replaced by each settlement
     * response, and set to null after a failed one.
     */
    public CartCouponDto couponDto;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_coupon;
    }

    @Override
    public Fragment createFragment() {
        return null;
    }

    @Override
    public String initTitle() {
        return "选择优惠券";
    }

    @Override
    public void initView(){
        setTitleCenterColor(getResources().getColor(R.color.color_222222));
        setTitleRightTxt("不使用",getResources().getColor(R.color.color_222222));

        couponCheckView = (TextView)findViewById(R.id.coupon_check);
        couponCheckView.setOnClickListener(view -> onCouponCheckClick(view));
        findViewById(R.id.coupon_confirm).setOnClickListener(view -> onConfirmClick(view));

        // The recommendation toggle starts from the state the caller passed in.
        autoChose = checkedDefault;
        this.couponDto = CouponDataTempUtils.getInstance().getCartCouponDto();
        // Without coupon data there is nothing to show, so the page closes at once.
        if(couponDto == null){
            finish();
            return;
        }
        // Only stores with usable coupons get a snapshot entry, and that entry is an empty list
        // when none of their coupons was checked.
        for(CartCouponWrapBean couponWrapBean : couponDto.getStoreList()){
            if(CollectionUtils.isNotEmpty(couponWrapBean.getResultList())) {
                List<CouponBean> checkedCoupons = new ArrayList<>();
                for(CouponBean couponBean : couponWrapBean.getResultList()){
                    if(couponBean.isChecked()){
                        checkedCoupons.add(couponBean);
                    }
                }
                checkedCouponsByPack.put(couponWrapBean.getPackKey(), checkedCoupons);
                usableCoupons.addAll(couponWrapBean.getResultList());
            }
            if(CollectionUtils.isNotEmpty(couponWrapBean.getUnuseList())) {
                unusableCoupons.addAll(couponWrapBean.getUnuseList());
            }
        }

        fragments = new ArrayList<>();
        viewPager = (ViewPager)findViewById(R.id.viewPager2);
        tabLayout = findViewById(R.id.tabLayout);

        tabTitles.clear();
        // The tab titles carry the counts; for example, 3 usable and 1 unusable coupon give
        // "可用(3)" and "不可用(1)".
        tabTitles.add("可用(" + usableCoupons.size() + ")");
        tabTitles.add("不可用(" + unusableCoupons.size() + ")");
        adapter = new TabViewPagerAdapter(getSupportFragmentManager(),tabTitles);
        adapter.initFragments();
        adapter.notifyDataSetChanged();
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both tab pages attached instead of destroying them while the user
        // swipes.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);

        // The header shows the saving of the initial data. For example, a totalPrice of 12.5
        // renders as "使用推荐优惠 节省:¥" followed by formatPrice(12.5), with the "节省:¥…" part coloured.
        double totalPrice = couponDto.getTotalPrice();
        Drawable checkedDrawable = context.getResources().getDrawable(checkedDefault ? R.drawable.ic_checked : R.drawable.ic_unchecked);
        // 确定绘图资源的界限
        checkedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(), checkedDrawable.getMinimumHeight());
        couponCheckView.setCompoundDrawables(checkedDrawable, null, null, null);

        String couponText = "使用推荐优惠 节省:¥" + DigitFormatUtils.formatPrice(totalPrice);
        String text = "节省:¥" + DigitFormatUtils.formatPrice(totalPrice);
        couponCheckView.setText(TextViewUtils.styleFirstWithColor(couponText, text, 1, context.getResources().getColor(R.color.color_cc2225)));

    }

    /**
     * Toggles the recommendation. Mode 3 discards manual picks, so the query relies on the
     * autoChose flag alone.
     */
    private void onCouponCheckClick(View v) {
        loadSettlement(3,!autoChose,false);
    }

    /**
     * Confirm posts the current couponDto without restoring the snapshot.
     */
    private void onConfirmClick(View v) {
        finishWithResult(false);
    }

    /**
     * With isOutBack true (back arrow or system back), the snapshot-restored data is posted
     * together with the original checkedDefault. With false, couponDto is posted as the last
     * settlement left it, together with the current autoChose. Nothing is posted when that data is
     * null, for example after a failed settlement, but the page still finishes.
     */
    public final void finishWithResult(boolean isOutBack){
        CartCouponDto couponDto = null;
        if(isOutBack){
            couponDto = buildCheckedCoupons();
        }else{
            couponDto = this.couponDto;
        }
        if(couponDto != null){
            couponDto.setDefaultChecked(isOutBack ? checkedDefault : autoChose);
            EventBusUtils.post(couponDto);
        }
        finish();
    }

    /**
     * Changes couponDto in place: every usable coupon is first unchecked, then checked again if
     * its coupon code matches one in the snapshot for the same pack key. Example: the snapshot for
     * pack A holds code X, and the current list has X unchecked and Y checked; afterwards X is
     * checked and Y is not. Returns null when couponDto is null.
     */
    public final CartCouponDto buildCheckedCoupons(){

        if(couponDto != null && CollectionUtils.isNotEmpty(couponDto.getStoreList())){
            for(CartCouponWrapBean couponWrapBean : couponDto.getStoreList()){
                if(CollectionUtils.isNotEmpty(couponWrapBean.getResultList())) {
                    for(CouponBean couponBean : couponWrapBean.getResultList()){
                         couponBean.setChecked(false);
                    }
                    for(CouponBean couponBean : couponWrapBean.getResultList()){
                        if(checkedCouponsByPack.get(couponWrapBean.getPackKey()) != null) {
                            for (CouponBean checkedCouponBean : checkedCouponsByPack.get(couponWrapBean.getPackKey())) {
                                if (checkedCouponBean.getCouponCode().equals(couponBean.getCouponCode())) {
                                    couponBean.setChecked(true);
                                }
                            }
                        }
                    }
                }
            }
        }
        return couponDto;
    }

    @Override
    public void onLeftClick() {
        finishWithResult(true);
    }

    /**
     * "不使用" clears all picks, turns the recommendation off and closes the page with the server's
     * result once the query returns.
     */
    @Override
    public void onRightClick() {
        loadSettlement(3,false,true);
    }

    @Override
    public void onBackPressed() {
        finishWithResult(true);
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared lists are cleared only when the page is really leaving, so pausing to the
        // background keeps them for the fragments.
        if (isFinishing() || isDestroyed()) {
            CouponDataTempUtils.getInstance().clearCouponLists();
        }
    }

    /**
     * Here deliveryType selects how coupons are chosen: 3 drops all manual picks, and any other
     * value rebuilds them from the current checked flags. isBack makes both response paths finish
     * with a result. When cartResult has no carts, only the flag and the icon change; no request
     * is sent and isBack does not close the page.
     */
    public final void loadSettlement(int deliveryType, boolean autoChose, boolean isBack){
        this.autoChose = autoChose;
        Drawable checkedDrawable = context.getResources().getDrawable(this.autoChose ? R.drawable.ic_checked : R.drawable.ic_unchecked);
        // 确定绘图资源的界限
        checkedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(), checkedDrawable.getMinimumHeight());
        couponCheckView.setCompoundDrawables(checkedDrawable, null, null, null);

        if(deliveryType != 3){
            for(CartCouponWrapBean couponWrapBean : couponDto.getStoreList()){
                if(CollectionUtils.isNotEmpty(couponWrapBean.getResultList())) {
                    List<CouponTypeValue> couponTypeValues = new ArrayList<>();
                    for(int i=0;i<couponWrapBean.getResultList().size();i++){
                        CouponBean couponBean = couponWrapBean.getResultList().get(i);
                        if(couponBean.isChecked()){
                            CouponTypeValue couponTypeValue = new CouponTypeValue(couponBean.getType(),couponBean.getValue(),couponBean.getCouponCode());
                            couponTypeValues.add(couponTypeValue);
                        }
                        // Each pack's map entry is written once, after its last coupon, so it
                        // holds every checked coupon of that store. A store with no checked coupon
                        // gets an empty list.
                        if(i == couponWrapBean.getResultList().size() -1){
                            selectedCouponTypes.put(couponWrapBean.getPackKey(),couponTypeValues);
                        }
                    }

                }
            }
        }else{
            selectedCouponTypes.clear();
        }

        if(cartResult != null && CollectionUtils.isNotEmpty(cartResult.getCarts())) {
            List<SettlementQueryRpcDto> list = new ArrayList<>();
            // There is one query per cart. Its coupons and delivery time slot are matched by the
            // cart's pack key, and its delivery type comes from the cart for the current tab.
            for(CartBean cartBean : cartResult.getCarts()){
                SettlementQueryRpcDto queryRpcDto = new SettlementQueryRpcDto();
                queryRpcDto.setOrderType(orderType);
                queryRpcDto.setAutoChose(autoChose);
                queryRpcDto.setDeliveryType(cartBean.getDeliveryType(tab));
                queryRpcDto.setCoupons(selectedCouponTypes.get(cartBean.getPackKey()));
                queryRpcDto.setItems(CartUtils.getCheckedBuyerItems(cartBean));
                queryRpcDto.setGoodsPrice(cartBean.getTotalPrice());
                queryRpcDto.setSettlementType(cartBean.getSettlementType());
                queryRpcDto.setSelfMerchant(cartBean.isSelfMerchant() ? 1 : 0);
                if(timeAreas!=null){
                    queryRpcDto.setDateTimeArea(timeAreas.get(cartBean.getPackKey()));
                }

                queryRpcDto.setStoreId(cartBean.getStoreId());

                list.add(queryRpcDto);
            }

            // Without an address, both coordinates are sent as empty strings; otherwise the
            // numbers are turned into strings by concatenation.
            String longitude ="";
            String latitude= "";
            if (address != null){
                longitude=(address.getLongitude() + "");
                latitude=(address.getLatitude() + "");
            }
            NGLoadingBar.show(this);
            new OrderModel().getSettlementInfo(list,longitude,latitude, new OkHttpRequestCallback<ObjBean<SettlementResultRpcDto>>() {
                @Override
                public void success(ObjBean<SettlementResultRpcDto> result) {
                    NGLoadingBar.dismiss();
                    if(result != null && result.getData() != null){
                        // A missing coupon block shows a saving of ¥0 and hands the usable tab
                        // null. couponDto also becomes null, so a later confirm posts nothing.
                        CartCouponDto couponBean = result.getData().getCoupon();
                        double totalPrice = couponBean == null ? 0 : couponBean.getTotalPrice();
                        String couponText = "使用推荐优惠 节省:¥" + DigitFormatUtils.formatPrice(totalPrice);
                        String text = "节省:¥" + DigitFormatUtils.formatPrice(totalPrice);
                        couponCheckView.setText(TextViewUtils.highlightFirstWithColorAndSize(couponText, text, getAppContext().getResources().getColor(R.color.color_cc2225), 14));
                        List<CouponBean> couponBeans = new ArrayList<>();
                        if (couponBean != null && CollectionUtils.isNotEmpty(couponBean.getStoreList())) {
                            for (CartCouponWrapBean cartCouponWrapBean : couponBean.getStoreList()) {
                                if (CollectionUtils.isNotEmpty(cartCouponWrapBean.getResultList())) {
                                    couponBeans.addAll(cartCouponWrapBean.getResultList());
                                }
                            }
                        }

                        // Only the usable tab is refreshed; the unusable tab keeps the list it got
                        // in initView.
                        fragments.get(0).setCoupons(couponBean == null ? null : couponBeans);
                        OrderCouponNewActivity.this.couponDto = couponBean;
                    }
                    if(isBack){
                        finishWithResult(false);
                    }
                }

                @Override
                public void failure(ApiBean apiBean) {
                    NGLoadingBar.dismiss();
                    OrderCouponNewActivity.this.couponDto = null;
                    couponCheckView.setText(TextViewUtils.highlightFirstWithColorAndSize("使用推荐优惠 节省:¥0", "节省:¥0", getActivityContext().getResources().getColor(R.color.color_cc2225), 16));
                    fragments.get(0).setCoupons(getUsableCoupons());
                    if(isBack){
                        finishWithResult(false);
                    }
                }
            });
        }
    }

    public XTabLayout tabLayout;
    public ViewPager viewPager;
    public TabViewPagerAdapter adapter;
    public List<String> tabTitles = new ArrayList<>();

    /**
     * Pages are taken from the activity's fragments list, and POSITION_NONE makes every
     * notifyDataSetChanged rebuild the pages.
     */
    public class TabViewPagerAdapter extends FragmentStatePagerAdapter {

        public List<String> titles;

        public TabViewPagerAdapter(FragmentManager fm,List<String> list){
            super(fm);
            this.titles = list;
            initFragments();
        }

        /**
         * Clears selectedCouponTypes, then builds one fragment per title and passes each its index
         * in the "position" argument. Index 0 is paired with the usable list in the temp store,
         * and every other index with the unusable list. Each fragment gets the same callback for
         * coupon taps.
         */
        public final void initFragments(){
            if(CollectionUtils.isEmpty(titles)){
                return;
            }
            getSelectedCouponTypes().clear();
            for(int i=0;i<titles.size();i++){
                OrderCouponFragment fragment = new OrderCouponFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position",i);
                if(i == 0){
                    CouponDataTempUtils.getInstance().setCouponList(usableCoupons);
                }else{
                    CouponDataTempUtils.getInstance().setAvailableCoupons(unusableCoupons);
                }
                fragment.setCouponCallback(new OrderCouponAdapter.CouponCallback() {
                    @Override
                    public void onCouponChecked(int position) {
                        // position indexes the flattened usable list. Out-of-range taps and taps
                        // without coupon data are ignored.
                        if(couponDto != null && getUsableCoupons() != null && getUsableCoupons().size()>position) {
                            autoChose = true;
                            //设置选中的优惠券
                            if(CollectionUtils.isNotEmpty(couponDto.getStoreList())) {
                                for (CartCouponWrapBean couponWrapBean : couponDto.getStoreList()) {
                                    if (CollectionUtils.isNotEmpty(couponWrapBean.getResultList())) {
                                        List<CouponTypeValue> couponTypeValues = new ArrayList<>();
                                        for (int i = 0; i < couponWrapBean.getResultList().size(); i++) {
                                            // Within each store only the coupon at the tapped
                                            // index is checked, and it is recorded for its pack
                                            // only if it is already marked checked.
                                            if (i == position) {
                                                CouponBean couponBean = couponWrapBean.getResultList().get(i);
                                                if (couponBean.isChecked()) {
                                                    CouponTypeValue couponTypeValue = new CouponTypeValue(couponBean.getType(), couponBean.getValue(),couponBean.getCouponCode());
                                                    couponTypeValues.add(couponTypeValue);
                                                    getSelectedCouponTypes().put(couponWrapBean.getPackKey(), couponTypeValues);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Freight coupons map to mode 2 and all others to 1. Neither is 3, so
                            // loadSettlement rebuilds the picks from the checked flags and queries
                            // with autoChose false.
                            int type = getUsableCoupons().get(position).getType() == CouponTypeEnum.FREIGHT_COUPON.getValue() ? 2:1;
                            //计算优惠价格
                            refreshSettlement(type, false,false);
                        }
                    }
                });
                fragment.setArguments(bundle);
                getFragments3().add(fragment);
            }

        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return getFragments3().get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }


    }

    private List<OrderCouponFragment> getFragments3() {
        return fragments;
    }

    /**
     * Both context accessors return the same base-class context field.
     */
    private Context getAppContext() {
        return context;
    }

    private List<CouponBean> getUsableCoupons() {
        return usableCoupons;
    }

    private Map<String, List<CouponTypeValue>> getSelectedCouponTypes() {
        return selectedCouponTypes;
    }

    private Context getActivityContext() {
        return context;
    }

    /**
     * Forwards the adapter callback's request to loadSettlement unchanged.
     */
    private void refreshSettlement(int type, boolean b, boolean isBack) {
        loadSettlement(type,b,isBack);
    }


}
