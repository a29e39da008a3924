/*
 * Holds one member's profile as plain properties: each private field has a matching getter and
 * setter that read or assign it directly, with no checks, conversions or links between fields.
 * Numeric fields start at 0 and String fields at null until a setter runs, so callers must treat 0
 * or null as not set. Coded int fields sit beside separate name strings, and birthday is kept as
 * text while the other time values are longs.
 */
package com.jy.t11.active.bean;

import com.jy.t11.core.bean.Bean;

public class MemberInfoBean extends Bean {
    /**
     * Kept as an int rather than a boolean; setAutoPay accepts any value without a range check.
     */
    private int autoPay;//是否自动付费
    private String avatar;// 头像
    /**
     * Kept as text, unlike registerTime and firstOrderTime, so no date parsing or format check
     * happens here.
     */
    private String birthday;//生日
    private int closingExpireFlag;
    private String country;//国籍
    /**
     * Code value; educationBackgroundName below is stored separately, so setting one never updates
     * the other and the two can disagree unless the caller sets both.
     */
    private int educationBackground;
    private String educationBackgroundName;//文化程度
    private String email;
    /**
     * Both first-order fields are primitive longs, so an unset value reads back as 0, not null.
     */
    private long firstOrderId;
    private long firstOrderTime;
    /**
     * Same pairing as educationBackground: gender holds the code and genderName the text, each set
     * on its own.
     */
    private int gender;     //性别
    private String genderName;
    private String language;
    /**
     * maritalStatus and maritalStatusName follow the same code-plus-text pairing, with no sync
     * between them.
     */
    private int maritalStatus;
    private String maritalStatusName;//婚姻状况
    private String mobile;
    private String name;
    private String nickname;
    /**
     * Long value with no unit stated or converted here; getPlusEndTime returns exactly what was
     * last set, or 0 if nothing was.
     */
    private long plusEndTime;
    private String realName;//真实姓名
    /**
     * Stored raw like the other long time fields; this bean has no formatted string companion for
     * it.
     */
    private long registerTime;
    /**
     * source and type are ints whose setters take any value without a range check.
     */
    private int source;
    private int type;
    private String userCode;
    private String username;

    public int getAutoPay() {
        return autoPay;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getClosingExpireFlag() {
        return closingExpireFlag;
    }

    public String getCountry() {
        return country;
    }

    public int getEducationBackground() {
        return educationBackground;
    }

    public String getEducationBackgroundName() {
        return educationBackgroundName;
    }


    public String getEmail() {
        return email;
    }

    public long getFirstOrderId() {
        return firstOrderId;
    }

    public long getFirstOrderTime() {
        return firstOrderTime;
    }

    public int getGender() {
        return gender;
    }

    public String getGenderName() {
        return genderName;
    }

    public String getLanguage() {
        return language;
    }

    public int getMaritalStatus() {
        return maritalStatus;
    }

    public String getMaritalStatusName() {
        return maritalStatusName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public long getPlusEndTime() {
        return plusEndTime;
    }

    public String getRealName() {
        return realName;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public int getSource() {
        return source;
    }

    public int getType() {
        return type;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUsername() {
        return username;
    }

    public void setAutoPay(int autoPay) {
        this.autoPay = autoPay;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setClosingExpireFlag(int closingExpireFlag) {
        this.closingExpireFlag = closingExpireFlag;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEducationBackground(int educationBackground) {
        this.educationBackground = educationBackground;
    }

    public void setEducationBackgroundName(String educationBackgroundName) {
        this.educationBackgroundName = educationBackgroundName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstOrderId(long firstOrderId) {
        this.firstOrderId = firstOrderId;
    }

    public void setFirstOrderTime(long firstOrderTime) {
        this.firstOrderTime = firstOrderTime;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGenderName(String genderName) {
        this.genderName = genderName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMaritalStatus(int maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setMaritalStatusName(String maritalStatusName) {
        this.maritalStatusName = maritalStatusName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPlusEndTime(long plusEndTime) {
        this.plusEndTime = plusEndTime;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
