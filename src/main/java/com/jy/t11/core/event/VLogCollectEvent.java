/*
 * Mutable holder of collect state: collectFlag, collectCount, from and id. These are exposed both
 * as public fields and through getters and setters. With no explicit constructor, all four start
 * at 0.
 */
package com.jy.t11.core.event;

public class VLogCollectEvent extends BaseEvent {

    public int collectFlag;
    public int collectCount;
    public int from;

    public int getCollectCount() {
        return collectCount;
    }

    public int getCollectFlag() {
        return collectFlag;
    }

    public int getFrom() {
        return from;
    }

    public int getId() {
        return id;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setCollectFlag(int collectFlag) {
        this.collectFlag = collectFlag;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Declared after the accessors but still initialised to 0 before any method runs, like the
     * other fields.
     */
    public int id;
}
