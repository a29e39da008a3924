/*
 * Holds a user's invite progress: the award list, the invite record list, the current stage
 * progress number and the invited-user count. The two lists are private behind accessors, while
 * the two counts are public and also have getters and setters.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class InviteInfoBean extends Bean {

    private List<InviteAwardBean> awardList; // 券包信息列表
    /**
     * InviteRecordBean has no import, so it resolves from this same package.
     */
    private List<InviteRecordBean> inviteList; // 邀请信息列表
    public int currProgressNum; //当前阶段的进度数字
    public int inviteNum; // 已邀请用户数

    public List<InviteAwardBean> getAwardList() {
        return awardList;
    }

    public int getCurrProgressNum() {
        return currProgressNum;
    }

    public List<InviteRecordBean> getInviteList() {
        return inviteList;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public void setAwardList(List<InviteAwardBean> awardList) {
        this.awardList = awardList;
    }

    public void setCurrProgressNum(int currProgressNum) {
        this.currProgressNum = currProgressNum;
    }

    public void setInviteList(List<InviteRecordBean> inviteList) {
        this.inviteList = inviteList;
    }

    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }

}
