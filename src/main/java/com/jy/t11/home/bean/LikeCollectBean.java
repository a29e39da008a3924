/*
 * Carries a like result as three ints (count, flag and type) through getters and setters that copy
 * values unchanged; any field never set reads 0.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;

/**
 * 点赞返回的数据的Bean
 */
public class LikeCollectBean extends Bean {
    private int likeCount;
    private int likeFlag;
    private int type;

    public int getLikeCount() {
        return likeCount;
    }

    public int getLikeFlag() {
        return likeFlag;
    }

    public int getType() {
        return type;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }

    public void setType(int type) {
        this.type = type;
    }
}
