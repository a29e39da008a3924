/*
 * Pairs an int type with a strategy string, both set by the single constructor and changeable
 * afterwards through setters that keep the field's spelling.
 */
package com.jy.t11.cart.bean;

public class StockOutStrategy {
    public int type;
    /** 策略 */
    public String startegy;

    public StockOutStrategy(int type, String startegy) {
        this.type = type;
        this.startegy = startegy;
    }

    public String getStartegy() {
        return startegy;
    }

    public int getType() {
        return type;
    }

    public void setStartegy(String startegy) {
        this.startegy = startegy;
    }

    public void setType(int type) {
        this.type = type;
    }
}
