/*
 * Holds the single message text the page asks to show; it is null when the call sends none.
 */
package com.jy.t11.core.bean;

/**
 * Data of the H5 "show top toast" call.
 */
public class JsShowTopToastBean extends Bean {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
