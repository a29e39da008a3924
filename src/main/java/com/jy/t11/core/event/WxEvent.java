/*
 * Carries the result of a WeChat callback. type names the kind of callback, and code carries data
 * when that kind has any.
 */
package com.jy.t11.core.event;

/**
 * 微信回调结果。type：1 登录授权（code 为授权码），2 分享成功，4 支付分开通（code "1" 成功 / "2" 失败）。
 */
public class WxEvent extends BaseEvent {
    public String code;
    public int type;

    /**
     * This constructor is for results without data, so code stays null.
     */
    public WxEvent(int type) {
        this.type = type;
    }

    public WxEvent(String code, int type) {
        this.code = code;
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public int getType() {
        return type;
    }
}
