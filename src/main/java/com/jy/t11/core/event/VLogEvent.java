/*
 * Holds a long id and a skuAttentionFlag set by the constructor; from and likeCount stay 0 until
 * their setters run.
 */
package com.jy.t11.core.event;

public class VLogEvent extends BaseEvent {
    /**
     * This id is a long, unlike the String id in VLogCategoryEvent and the int id in
     * VLogCollectEvent.
     */
    public long id;
    public int skuAttentionFlag;
    public int from;

    public int likeCount;

    public int getFrom() {
        return from;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public VLogEvent( long id, int skuAttentionFlag) {
        this.id = id;
        this.skuAttentionFlag = skuAttentionFlag;
    }
}
