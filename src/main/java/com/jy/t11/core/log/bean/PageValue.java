/*
 * Holds one page's refer and the millisecond time the record was created; the currentPage argument
 * is accepted but not stored.
 */
package com.jy.t11.core.log.bean;

import java.io.Serializable;

public class PageValue implements Serializable {

    public PageValue(String refer, String currentPage) {
        this.refer = refer;
        this.timestamp = System.currentTimeMillis();
    }

    public String refer;
    public long timestamp;
}
