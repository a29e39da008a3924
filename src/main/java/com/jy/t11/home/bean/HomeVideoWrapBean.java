/*
 * Holds a list of video entries and a subscriptions count, both private, with plain accessors and
 * no checks.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class HomeVideoWrapBean extends Bean {

    private List<HomeVideoBean> adPlaceList;
    /**
     * Reads as 0 when never set, so a zero count cannot be told apart from a missing value.
     */
    private int subscriptions;

    public List<HomeVideoBean> getAdPlaceList() {
        return adPlaceList;
    }

    public int getSubscriptions() {
        return subscriptions;
    }

    public void setAdPlaceList(List<HomeVideoBean> adPlaceList) {
        this.adPlaceList = adPlaceList;
    }

    public void setSubscriptions(int subscriptions) {
        this.subscriptions = subscriptions;
    }
}
