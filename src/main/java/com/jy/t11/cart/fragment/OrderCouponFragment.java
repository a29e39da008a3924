/*
 * Shows one tab of order coupons in a RecyclerView. Tab position 0 lists every coupon held in
 * CouponDataTempUtils, and any other position lists only the available ones. setCouponCallback
 * must be called before loadData builds the adapter, or the callback never reaches it. setCoupons
 * replaces the list only after loadData has run.
 */
package com.jy.t11.cart.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.cart.R;
import com.jy.t11.cart.adapter.OrderCouponAdapter;
import com.jy.t11.cart.util.CouponDataTempUtils;
import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.CouponBean;
import com.jy.t11.core.presenter.BasePresenter;

import java.util.List;

public class OrderCouponFragment extends BaseFragment {
    public RecyclerView couponRecyclerView;
    public List<CouponBean> couponList;
    public int position=0;
    public OrderCouponAdapter couponAdapter=null;

    @Override
    public void initViews(View rootView) {
        couponRecyclerView=rootView.findViewById(R.id.coupon_rv);
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        couponRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onFailure(ApiBean apiBean) {

    }

    @Override
    public BasePresenter createPresenter(){
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_order_coupon;
    }

    @Override
    public void loadData() {
        // Without a bundle, position stays 0 and couponList stays null.
        Bundle bundle=this.getArguments();
        if(bundle!=null){
            position=bundle.getInt("position");
            // Position 0 takes the full coupon list; every other position takes the available
            // subset.
            boolean isUnuseful=position==0?true:false;
            couponList=isUnuseful? CouponDataTempUtils.getInstance().getCouponList():
                    CouponDataTempUtils.getInstance().getAvailableCoupons();
        }
        // The adapter is told whether this is not the first tab (position != 0).
        couponAdapter=new OrderCouponAdapter(context, R.layout.coupon_common_item,position!=0);
        couponRecyclerView.setAdapter(couponAdapter);
        // The items are set without notify because the adapter was attached only just before.
        couponAdapter.setItemsWithoutNotify(couponList);

        // A callback set after this point is stored in the field but not passed to the adapter.
        if(couponCallback!=null){
            couponAdapter.setCallback(couponCallback);
        }
    }

    public OrderCouponAdapter.CouponCallback couponCallback;

    public void setCouponCallback(OrderCouponAdapter.CouponCallback couponCallback) {
        this.couponCallback = couponCallback;
    }

    public void setCoupons(List<CouponBean> couponBeanList){
        // Before loadData the adapter is null and the new list is dropped.
        if(couponAdapter!=null){
            couponAdapter.setItems(couponBeanList);
        }
    }

}
