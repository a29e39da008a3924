/*
 * Holds a member profile as a flat set of private fields behind getters and setters that store and
 * return each value unchanged, with no checks or derived values. Coded fields come in pairs with a
 * text: gender and genderName, educationBackground and educationBackgroundName, maritalStatus and
 * maritalStatusName. The class keeps no link between the two halves, so setting one leaves the
 * other as it was. Times such as firstOrderTime, plusEndTime and registerTime are longs, while
 * birthday is a String.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;

public class MemberInfoBean extends Bean {

    /**
     * autoPay and closingExpireFlag are plain ints; when never set they read 0, which callers
     * cannot tell apart from a 0 that was set explicitly.
     */
    private int autoPay;
    private String avatar;
    private String birthday;
    private int closingExpireFlag;
    private String country;
    private int educationBackground;
    private String educationBackgroundName;
    private String email;
    /**
     * firstOrderId and firstOrderTime are longs that default to 0, so getFirstOrderId returns 0
     * when the data carries no first order id.
     */
    private long firstOrderId;
    private long firstOrderTime;
    private int gender;
    private String genderName;
    private String language;
    private int maritalStatus;
    private String maritalStatusName;
    /**
     * mobile and email are stored exactly as given, with no format check.
     */
    private String mobile;
    private String name;
    private String nickname;
    /**
     * A long rather than a formatted string, so any display needs a conversion outside this class;
     * the class fixes no unit for it.
     */
    private long plusEndTime;
    /**
     * name, realName, nickname and username are four separate strings; none falls back to another
     * when null.
     */
    private String realName;
    private long registerTime;
    private int source;
    private int type;
    /**
     * userCode is a String, while the type, source and value beside it are ints that default to 0.
     */
    private String userCode;
    private String username;
    /**
     * A plain int with no range check; setValue accepts negatives as well.
     */
    private int value;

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

    public int getValue() {
        return value;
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

    public void setValue(int value) {
        this.value = value;
    }

}
