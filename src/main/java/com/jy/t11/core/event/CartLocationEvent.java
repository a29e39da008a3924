/*
 * Carries the cart page's delivery address list, which may be null.
 */
package com.jy.t11.core.event;

import com.jy.t11.core.aservice.address.AddressBean;

import java.util.List;

/**
 * 购物车页拿到的用户收货地址列表（没有时为 null）。
 */
public class CartLocationEvent extends BaseEvent {
    public List<AddressBean> addressList;

    public CartLocationEvent(List<AddressBean> addressList) {
        this.addressList = addressList;
    }

    public List<AddressBean> getAddressList() {
        return addressList;
    }
}
