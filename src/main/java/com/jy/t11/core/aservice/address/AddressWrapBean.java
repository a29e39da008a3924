/*
 * Groups addresses into three lists: usable ones, ones without delivery support, and ones where
 * some SKUs are not supported.
 */
package com.jy.t11.core.aservice.address;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class AddressWrapBean extends Bean {
    /**
     * All three lists are null until their setters run, and the getters return the stored
     * reference, so callers must null-check and any change they make shows up in this bean.
     */
    private List<AddressBean> canUsedAddressList;
    private List<AddressBean> notSupportDeliveryList;
    private List<AddressBean> someSkuNotSupportedList;

    public List<AddressBean> getCanUsedAddressList() {
        return this.canUsedAddressList;
    }

    public List<AddressBean> getNotSupportDeliveryList() {
        return this.notSupportDeliveryList;
    }

    public List<AddressBean> getSomeSkuNotSupportedList() {
        return this.someSkuNotSupportedList;
    }

    public void setCanUsedAddressList(List<AddressBean> canUsedAddressList) {
        this.canUsedAddressList = canUsedAddressList;
    }

    public void setNotSupportDeliveryList(List<AddressBean> notSupportDeliveryList) {
        this.notSupportDeliveryList = notSupportDeliveryList;
    }

    public void setSomeSkuNotSupportedList(List<AddressBean> someSkuNotSupportedList) {
        this.someSkuNotSupportedList = someSkuNotSupportedList;
    }
}
