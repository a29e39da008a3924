/*
 * Holds invite-gift share data: a title, text and image for the app share, plus a message, a share
 * URL and an int type code.
 */
package com.jy.t11.core.bean;

public class InviteGiftShareBean extends Bean {
    private String appShareDoc;
    private String appShareImg;
    private String appShareTitle;
    /**
     * msg, shareUrl and type are public and also have accessors, so they can be read or written
     * directly; the three appShare fields are private and go through their getters and setters.
     */
    public String msg;
    public String shareUrl;
    public int type;

    public String getAppShareDoc() {
        return appShareDoc;
    }

    public String getAppShareImg() {
        return appShareImg;
    }

    public String getAppShareTitle() {
        return appShareTitle;
    }

    public String getMsg() {
        return msg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getType() {
        return type;
    }

    public void setAppShareDoc(String appShareDoc) {
        this.appShareDoc = appShareDoc;
    }

    public void setAppShareImg(String appShareImg) {
        this.appShareImg = appShareImg;
    }

    public void setAppShareTitle(String appShareTitle) {
        this.appShareTitle = appShareTitle;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setType(int type) {
        this.type = type;
    }
}
