/*
 * A lazily built process-wide singleton that passes coupon data between screens through weak
 * references, so stored values can be collected once no other code holds them.
 */
package com.jy.t11.cart.util;

import com.jy.t11.core.bean.CartCouponDto;
import com.jy.t11.core.bean.CouponBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CouponDataTempUtils {

    /**
     * Volatile together with the second null check inside the lock, so only one instance is built
     * even when threads race.
     */
    public static volatile CouponDataTempUtils instance;

    public WeakReference<CartCouponDto> cartCouponDto;
    public WeakReference<List<CouponBean>> availableCouponList;
    public WeakReference<List<CouponBean>> couponList;

    public static CouponDataTempUtils getInstance() {
        if (instance == null) {
            synchronized (CouponDataTempUtils.class) {
                if (instance == null) {
                    instance = new CouponDataTempUtils();
                }
            }
        }
        return instance;
    }

    public CartCouponDto getCartCouponDto() {
        // Null both when nothing was stored and when the stored object was collected.
        return cartCouponDto == null ? null : cartCouponDto.get();
    }

    public List<CouponBean> getAvailableCoupons() {
        // An empty list only when nothing was set; after the list is collected, get() returns
        // null.
        return availableCouponList == null ? new ArrayList<>() :availableCouponList.get();
    }

    public List<CouponBean> getCouponList() {
        return couponList == null ? new ArrayList<>() : couponList.get();
    }

    public void clearCartCouponDto() {
        if(cartCouponDto != null){
            // Clearing drops only the reference; the coupon objects themselves are not changed.
            cartCouponDto.clear();
            cartCouponDto = null;
        }
    }

    public void clearCouponLists() {
        if(couponList != null){
            couponList.clear();
            couponList = null;
        }
        if(availableCouponList != null){
            availableCouponList.clear();
            availableCouponList = null;
        }
    }

    public void setCartCouponDto(CartCouponDto cartCouponDto) {
        if(this.cartCouponDto != null){
            this.cartCouponDto = null;
        }
        // Only a weak hold is kept, so the caller must keep its own reference for as long as other
        // screens need the value.
        this.cartCouponDto = new WeakReference<>(cartCouponDto);
    }

    public void setAvailableCoupons(List<CouponBean> availableCouponList) {
        if(this.availableCouponList != null){
            this.availableCouponList.clear();
            this.availableCouponList = null;
        }
        this.availableCouponList = new WeakReference<>(availableCouponList);
    }

    public void setCouponList(List<CouponBean> couponList) {
        if(this.couponList != null){
            this.couponList.clear();
            this.couponList = null;
        }
        this.couponList = new WeakReference<>(couponList);
    }
}
