/*
 * Carries an id string and a userAttentionFlag fixed by the constructor, plus a from value that
 * stays 0 until setFrom is called.
 */
package com.jy.t11.core.event;

public class VLogCategoryEvent extends BaseEvent {

    public String id;
    public int userAttentionFlag;

    public int from;

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public VLogCategoryEvent( String id, int userAttentionFlag) {
        this.id = id;
        this.userAttentionFlag = userAttentionFlag;
    }
}
