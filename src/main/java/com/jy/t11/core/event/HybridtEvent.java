/*
 * Holds one JS-bridge event from H5. Every field is a plain string with a getter and setter, so a
 * JSON parser can fill it. The fields stay null until a parser or caller sets them.
 */
package com.jy.t11.core.event;

/**
 * H5 通过 JS 桥发来的事件（JSON 解析而来）。type 区分事件，data/params/other 为各事件自己的 JSON 串。
 */
public class HybridtEvent extends BaseEvent {
    /**
     * type is compared by the receivers to pick a handler, and that handler then reads the other
     * three fields.
     */
    public String type;
    public String data;
    public String params;
    public String other;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
