/*
 * Carries a scan result back to the H5 page that asked for the scan. The no-arg constructor leaves
 * result null until setResult is called.
 */
package com.jy.t11.core.event;

/**
 * H5 发起扫码后的扫码结果。
 */
public class DeskEvent extends BaseEvent {
    public String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
