/*
 * Returns a user's addresses as two lists, one for usable addresses and one for unused ones,
 * through plain getters and setters that a JSON mapper can fill. Either list stays null if the
 * reply lacks it.
 */
package com.jy.t11.core.bean;

import com.jy.t11.core.aservice.address.AddressBean;

import java.util.List;

public class AddressCloudWrapBean extends Bean {

    private List<AddressBean> canUsedAddressList;

    private List<AddressBean> unusedList;

    public List<AddressBean> getCanUsedAddressList() {
        return canUsedAddressList;
    }

    public List<AddressBean> getUnusedList() {
        return unusedList;
    }

    public void setCanUsedAddressList(List<AddressBean> canUsedAddressList) {
        this.canUsedAddressList = canUsedAddressList;
    }

    public void setUnusedList(List<AddressBean> unusedList) {
        this.unusedList = unusedList;
    }
}
