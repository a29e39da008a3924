/*
 * Holds one feedback type as a numeric id and a text label, both set and read through plain
 * accessors on the Bean base.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

/**
 * One feedback type from market-vip IMemberConfigurRpcService/queryMemberConfigurList (type 2):
 * the id is sent back as a configurItemId, the content is the tag text.
 */
public class FeedbackTypeBean extends Bean {

    /**
     * Stays 0 until set, as a Java long field does.
     */
    private long id;
    private String content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
