/*
 * Describes one invite campaign: its name, status and type, daily limit, receive window, rule and
 * share images, share text, and two gift lists. The inviter list and the invitee list are both
 * typed as the nested InviterGiftBean. Outer fields are private behind getters and setters, while
 * the nested gift bean has public fields plus accessors. Record metadata such as creator, dates,
 * delete flag and version is carried along unchanged.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class InviteBean extends Bean {

    /**
     * createBy and updateBy are kept as strings and createDate and updateDate as longs, exactly as
     * received; this class does no conversion.
     */
    private String createBy;
    private long createDate;
    /**
     * dayUserLimit is a plain int with no check here, and 0 is also what an unset value reads as.
     */
    private int dayUserLimit;
    /**
     * delFlag is an int passed through untouched; nothing in this class filters out deleted
     * records.
     */
    private int delFlag;
    private long id;
    private String imgUrl; //	总规则
    private String imgUrlMin; //	min规则
    private String imgUrlShare; //	分享规则
    /**
     * The invitee list reuses InviterGiftBean, the same type as the inviter list. Which side a
     * gift belongs to is shown by the list it sits in and by that gift's inviteType.
     */
    private List<InviterGiftBean> inviteeGiftList; //	被邀请人礼品列表
    private String inviteeBackgroundImg; //	被邀请人背景
    /**
     * inviteeType and inviterType are int codes, and this class defines no values for them.
     */
    private int inviteeType; //	被邀请人奖励类型
    private List<InviterGiftBean> inviterGiftList; //	邀请人礼品列表
    private int inviterType; //	邀请人奖励类型
    /**
     * isNewRecord has two getter names, isIsNewRecord and isNewRecord, and two setter names,
     * setIsNewRecord and setNewRecord. All four read or write this one field.
     */
    private boolean isNewRecord;
    private String name; // 活动的名称
    /**
     * receiveBeginTime and receiveEndTime bound the receive window as longs; this class does not
     * check that begin comes before end.
     */
    private long receiveBeginTime;
    private long receiveEndTime;
    private String shareDoc;
    private String shareImg;
    private String shareTitle;
    private int status; //	0：禁用    1：启用
    private String updateBy;
    private long updateDate;
    private int type; //	0 不限 1 新用户
    /**
     * version is stored as given and is never changed by this class.
     */
    private int version;

    public String getCreateBy() {
        return createBy;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getDayUserLimit() {
        return dayUserLimit;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgUrlMin() {
        return imgUrlMin;
    }

    public String getImgUrlShare() {
        return imgUrlShare;
    }

    public String getInviteeBackgroundImg() {
        return inviteeBackgroundImg;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this bean;
     * it is null if never set.
     */
    public List<InviterGiftBean> getInviteeGiftList() {
        return inviteeGiftList;
    }

    public int getInviteeType() {
        return inviteeType;
    }

    public List<InviterGiftBean> getInviterGiftList() {
        return inviterGiftList;
    }

    public int getInviterType() {
        return inviterType;
    }

    public String getName() {
        return name;
    }

    public long getReceiveBeginTime() {
        return receiveBeginTime;
    }

    public long getReceiveEndTime() {
        return receiveEndTime;
    }

    public String getShareDoc() {
        return shareDoc;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Returns the same field as isNewRecord().
     */
    public boolean isIsNewRecord() {
        return isNewRecord;
    }

    public boolean isNewRecord() {
        return isNewRecord;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDayUserLimit(int dayUserLimit) {
        this.dayUserLimit = dayUserLimit;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgUrlMin(String imgUrlMin) {
        this.imgUrlMin = imgUrlMin;
    }

    public void setImgUrlShare(String imgUrlShare) {
        this.imgUrlShare = imgUrlShare;
    }

    public void setInviteeBackgroundImg(String inviteeBackgroundImg) {
        this.inviteeBackgroundImg = inviteeBackgroundImg;
    }

    /**
     * Stores the caller's list reference, not a copy, so later edits to that list show through
     * this bean.
     */
    public void setInviteeGiftList(List<InviterGiftBean> inviteeGiftList) {
        this.inviteeGiftList = inviteeGiftList;
    }

    public void setInviteeType(int inviteeType) {
        this.inviteeType = inviteeType;
    }

    public void setInviterGiftList(List<InviterGiftBean> inviterGiftList) {
        this.inviterGiftList = inviterGiftList;
    }

    public void setInviterType(int inviterType) {
        this.inviterType = inviterType;
    }

    public void setIsNewRecord(boolean isNewRecord) {
        this.isNewRecord = isNewRecord;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes the same field as setIsNewRecord, so whichever of the two is called last wins.
     */
    public void setNewRecord(boolean newRecord) {
        isNewRecord = newRecord;
    }

    public void setReceiveBeginTime(long receiveBeginTime) {
        this.receiveBeginTime = receiveBeginTime;
    }

    public void setReceiveEndTime(long receiveEndTime) {
        this.receiveEndTime = receiveEndTime;
    }

    public void setShareDoc(String shareDoc) {
        this.shareDoc = shareDoc;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * A static nested class that needs no InviteBean instance and is reachable outside as
     * InviteBean.InviterGiftBean. It holds one coupon-package gift: code, id, validity times,
     * image, invite count, big and small types, display site, sort order and face value. Its
     * fields are public and also have getters and setters.
     */
    public static class InviterGiftBean extends Bean {

        public String couponCode; //	券包编号
        public long couponId;		//	券包id
        /**
         * The validity times are strings kept as sent; nothing here parses or compares them.
         */
        public String effectBeginTime;//	有效开始时间
        public String effectEndTime; //	有效结束时间
        public String giftImg; //	卷包小图片
        /**
         * inviteNum is a plain int, and this class never compares it with any invite count.
         */
        public int inviteNum;//	礼包发放的邀请人数
        public int inviteType; //	大类型（邀请人：1、被邀请人：2）
        public String name; //	券包名称
        public long publishId;//	卷包发放id
        public String remark;//	卷包内容箭头指向所指文字
        /**
         * sites is an int code and sitesName is a separate text; this class keeps them independent
         * and derives neither from the other.
         */
        public int sites;//	先显示
        public String sitesName;//	显示位置名称 0：红包上面优惠券下面，1：红包下面优惠券上面
        /**
         * sort is only stored and neither gift list is sorted here, so any ascending order comes
         * from the data or from the code that shows the gifts.
         */
        public int sort; //	排序顺序 升序排列
        public int type; //	小类型（邀请人：、被邀请人：）
        public String typeName; //	小类型名称
        /**
         * value is a double, so a face value such as 0.1 is a binary approximation and can show
         * extra digits if printed raw.
         */
        public double value; //	卷包面值

        public String getCouponCode() {
            return couponCode;
        }

        public long getCouponId() {
            return couponId;
        }

        public String getEffectBeginTime() {
            return effectBeginTime;
        }

        public String getEffectEndTime() {
            return effectEndTime;
        }

        public String getGiftImg() {
            return giftImg;
        }

        public int getInviteNum() {
            return inviteNum;
        }

        public int getInviteType() {
            return inviteType;
        }

        public String getName() {
            return name;
        }

        public long getPublishId() {
            return publishId;
        }

        public String getRemark() {
            return remark;
        }

        public int getSites() {
            return sites;
        }

        public String getSitesName() {
            return sitesName;
        }

        public int getSort() {
            return sort;
        }

        public int getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        /**
         * Returns the face value as stored, with no rounding or currency formatting.
         */
        public double getValue() {
            return value;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public void setCouponId(long couponId) {
            this.couponId = couponId;
        }

        public void setEffectBeginTime(String effectBeginTime) {
            this.effectBeginTime = effectBeginTime;
        }

        public void setEffectEndTime(String effectEndTime) {
            this.effectEndTime = effectEndTime;
        }

        public void setGiftImg(String giftImg) {
            this.giftImg = giftImg;
        }

        public void setInviteNum(int inviteNum) {
            this.inviteNum = inviteNum;
        }

        public void setInviteType(int inviteType) {
            this.inviteType = inviteType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPublishId(long publishId) {
            this.publishId = publishId;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSites(int sites) {
            this.sites = sites;
        }

        public void setSitesName(String sitesName) {
            this.sitesName = sitesName;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }
}
