/*
 * Carries whether a gift-card bind succeeded.
 */
package com.jy.t11.core.event;

/**
 * 礼品卡绑定结果。
 */
public class BindEvent extends BaseEvent {
    public boolean bind;

    public BindEvent(boolean bind) {
        this.bind = bind;
    }

    /** 是否绑定成功 */
    public boolean isBind() {
        return bind;
    }
}
