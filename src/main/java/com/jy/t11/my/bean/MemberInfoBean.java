/*
 * Holds a member's profile as fastjson binds it from JSON: identity, contact, demographics,
 * membership tier and order history. All fields but one are private and reached through plain
 * accessors with no checks, so every value is stored as sent, and absent keys leave null, 0 or
 * false. Several codes come in pairs of a raw value and its display text: gender and genderName,
 * educationBackground and educationBackgroundName, and maritalStatus and maritalStatusName. Times
 * are longs, while birthday is a String.
 */
package com.jy.t11.my.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

/**
 * 用户信息实体类
 *
 */

public class MemberInfoBean extends Bean {

    /**
     * userCode, nickname, name, username and realName are separate strings; nothing here falls
     * back from one to another when one is empty.
     */
    private String userCode;
    private String nickname;
    private String name;//名称
    private String username;//用户名
    private int type;     //会员类型
    private String avatar;//头像
    /**
     * The raw gender value; the text shown to the user is kept in genderName, and the two are set
     * independently.
     */
    private String gender;//性别
    private String genderName;//性别文字
    /**
     * A String, unlike registerTime and plusEndTime, which are longs, so comparing it with them
     * requires parsing first.
     */
    private String birthday;//生日
    private String mobile;//手机号
    private String email;//邮箱
    private String country;//国别
    private String language;//语种
    private String realName;//真实姓名
    private int vipId;//vip号
    /**
     * A key absent from the JSON leaves 0 in these long times, which readers have to tell apart
     * from a real value.
     */
    private long registerTime;   //注册时间
    private long plusEndTime;  //plusVip到期时间
    /**
     * autoPay, closingExpireFlag and source are ints kept as sent; this class gives no meaning to
     * their values.
     */
    private int autoPay;
    private String typeIcon;
    /**
     * Bound through setCheckin from the key checkin, and read through isCheckin.
     */
    private boolean checkin;

    private int closingExpireFlag;
    private long firstOrderTime;     //首单时间
    /**
     * Held as sent rather than computed from registerTime, so the two can disagree if only one of
     * them is updated.
     */
    private int userRegisterDays;    //注册天数
    /**
     * Each of these two codes has a paired display name, and both are set separately, so changing
     * a code does not update its name.
     */
    private String educationBackground;
    private String educationBackgroundName;
    private String maritalStatus;
    private String maritalStatusName;

    private long firstOrderId;
    /**
     * Explicitly set to 0, which is also the int default, so JSON without this key leaves it at 0.
     */
    private int tplusFlag=0;

    private int source;
    /**
     * Public and mapped to the key typeIcon2, so it is bound separately from typeIcon above, and
     * neither value replaces the other.
     */
    @JSONField(name = "typeIcon2")
    public String mUserCodeTypeIcon;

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

    public String getEducationBackground() {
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

    public String getGender() {
        return gender;
    }

    public String getGenderName() {
        return genderName;
    }

    public String getLanguage() {
        return language;
    }

    public String getMaritalStatus() {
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

    public int getTplusFlag() {
        return tplusFlag;
    }

    public int getType() {
        return type;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public String getUserCode() {
        return userCode;
    }

    public int getUserRegisterDays() {
        return userRegisterDays;
    }

    public String getUsername() {
        return username;
    }

    public int getVipId() {
        return vipId;
    }

    public boolean isCheckin() {
        return checkin;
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

    public void setCheckin(boolean checkin) {
        this.checkin = checkin;
    }

    public void setClosingExpireFlag(int closingExpireFlag) {
        this.closingExpireFlag = closingExpireFlag;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEducationBackground(String educationBackground) {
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

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGenderName(String genderName) {
        this.genderName = genderName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMaritalStatus(String maritalStatus) {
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

    public void setTplusFlag(int tplusFlag) {
        this.tplusFlag = tplusFlag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserRegisterDays(int userRegisterDays) {
        this.userRegisterDays = userRegisterDays;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }
}
