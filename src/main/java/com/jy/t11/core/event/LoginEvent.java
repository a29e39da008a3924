/*
 * Immutable pair of a login success flag and a list of BenefitBean entries, both set only by the
 * constructor and read through getters.
 */
package com.jy.t11.core.event;

import com.jy.t11.core.bean.BenefitBean;

import java.util.List;

/**
 * 登录
 */
public class LoginEvent extends BaseEvent {

    private boolean success;
    /**
     * The list reference is stored as given, so later changes made by the caller show through
     * getVipList.
     */
    private List<BenefitBean> vipList;

    public LoginEvent(boolean success, List<BenefitBean> vipList) {
        this.success = success;
        this.vipList = vipList;
    }

    public List<BenefitBean> getVipList() {
        return vipList;
    }

    public boolean isSuccess() {
        return success;
    }

}
