/*
 * Holds one short-video entry with its channel details, counters, per-user flags, dimensions,
 * playback state and a list of linked products. Most fields are private behind plain getters and
 * setters. isCanPlayVoice is a public field read and written directly. No method computes
 * anything; every accessor returns or stores its field as is.
 */
package com.jy.t11.core.bean;

import java.util.List;

public class VLogBean extends Bean {

    private String shareTitle;

    /**
     * collectCount and likesCount are ints, limited to 2,147,483,647, while viewCount and
     * shareCount use long.
     */
    private int collectCount;
    private String storeId;
    private String channelName;
    private String channelAvatar;

    private int videoTotalCount;
    private String videoDesc;
    private String videoUrl;
    private String videoImgUrl;
    private String videoName;
    private long createDate;
    private long channelId;
    /**
     * Stored next to videoMarkUrl, but this class does not relate the two values.
     */
    private long videoMarkSize;
    private String videoMarkUrl;
    private int videoCollectFlag;	//视频收藏标记，1收藏，0未收藏
    private int videoLikeFlag;	//视频点赞标记，1点赞，0未点赞
    private int channelLikeFlag;	//频道关注标记，1关注，0未关注

    /**
     * An int id, while channelId is a long; values are kept exactly as given.
     */
    private int foodieVideoId;
    private int likesCount;	//喜欢、点赞
    private long viewCount;	//视频浏览/查看
    private long shareCount;

    /**
     * Both default to 0 when unset, so any aspect ratio built from them must handle a zero height.
     */
    private int width;
    private int height;

    /**
     * The accessors are isPlay() and setPlay(), so bean-based mapping exposes this as the property
     * "play".
     */
    private boolean isPlay;
    /**
     * Public and with no getter or setter, unlike the other fields, so it is read and written
     * directly.
     */
    public boolean isCanPlayVoice;
    /**
     * getSkuList returns this same list object, not a copy, and it is null until set.
     */
    private List<ProductListBean> skuList;


    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getChannelAvatar() {
        return channelAvatar;
    }

    public void setChannelAvatar(String channelAvatar) {
        this.channelAvatar = channelAvatar;
    }

    public List<ProductListBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<ProductListBean> skuList) {
        this.skuList = skuList;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public int getVideoTotalCount() {
        return videoTotalCount;
    }

    public void setVideoTotalCount(int videoTotalCount) {
        this.videoTotalCount = videoTotalCount;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }


    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }


    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }


    public long getShareCount() {
        return shareCount;
    }

    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
    }

    public int getFoodieVideoId() {
        return foodieVideoId;
    }

    public void setFoodieVideoId(int foodieVideoId) {
        this.foodieVideoId = foodieVideoId;
    }


    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public long getVideoMarkSize() {
        return videoMarkSize;
    }

    public void setVideoMarkSize(long videoMarkSize) {
        this.videoMarkSize = videoMarkSize;
    }

    public String getVideoMarkUrl() {
        return videoMarkUrl;
    }

    public void setVideoMarkUrl(String videoMarkUrl) {
        this.videoMarkUrl = videoMarkUrl;
    }

    public int getVideoCollectFlag() {
        return videoCollectFlag;
    }

    public void setVideoCollectFlag(int videoCollectFlag) {
        this.videoCollectFlag = videoCollectFlag;
    }

    public int getVideoLikeFlag() {
        return videoLikeFlag;
    }

    public void setVideoLikeFlag(int videoLikeFlag) {
        this.videoLikeFlag = videoLikeFlag;
    }

    public int getChannelLikeFlag() {
        return channelLikeFlag;
    }

    public void setChannelLikeFlag(int channelLikeFlag) {
        this.channelLikeFlag = channelLikeFlag;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }


}
