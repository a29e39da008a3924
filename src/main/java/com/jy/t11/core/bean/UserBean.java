/*
 * Holds a signed-in user's profile and session data: ids, names, avatar, level, mobile number,
 * token, open id, tags, a benefit list and an integer flag. Every field is private behind a getter
 * and setter with no checks. A missing int reads as 0, a missing boolean as false and a missing
 * String or List as null.
 */
package com.jy.t11.core.bean;

import java.util.List;

/**
 * 用户信息实体
 */
public class UserBean extends Bean{

    private String id;
    private String username;
    private String nickname;
    private String firstOrderId;
    private String avatar;
    private int levelType;
    private String mobile;
    /**
     * The accessors are isNewRecord() and setNewRecord(), so bean-based mapping sees this property
     * as "newRecord", not "isNewRecord".
     */
    private boolean isNewRecord;
    private String token;
    private String userCode;
    private String openId;
    /**
     * A separate flag from isNewRecord; the two are stored and set independently, and nothing here
     * keeps them in step.
     */
    private boolean realNewUser;
    private String userTags;
    /**
     * The getter returns the stored list itself, so a caller that changes it changes this bean,
     * and it is null until set.
     */
    private List<BenefitBean> redCardBenefitList;
    /**
     * The explicit 0 matches the int default, so the value stays 0 until setTplusFlag is called.
     */
    private int tplusFlag = 0;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFirstOrderId() {
        return firstOrderId;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getLevelType() {
        return levelType;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isNewRecord() {
        return isNewRecord;
    }

    public String getToken() {
        return token;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getOpenId() {
        return openId;
    }

    public boolean isRealNewUser() {
        return realNewUser;
    }

    public String getUserTags() {
        return userTags;
    }

    public List<BenefitBean> getRedCardBenefitList() {
        return redCardBenefitList;
    }

    public int getTplusFlag() {
        return tplusFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setFirstOrderId(String firstOrderId) {
        this.firstOrderId = firstOrderId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewRecord(boolean newRecord) {
        isNewRecord = newRecord;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setRealNewUser(boolean realNewUser) {
        this.realNewUser = realNewUser;
    }

    public void setUserTags(String userTags) {
        this.userTags = userTags;
    }

    public void setRedCardBenefitList(List<BenefitBean> redCardBenefitList) {
        this.redCardBenefitList = redCardBenefitList;
    }

    public void setTplusFlag(int tplusFlag) {
        this.tplusFlag = tplusFlag;
    }
}
