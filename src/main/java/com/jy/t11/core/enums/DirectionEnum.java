/*
 * Four directions numbered 1 to 4 in the order left, top, right, bottom.
 */
package com.jy.t11.core.enums;

public enum  DirectionEnum {

    LEFT(1), TOP(2), RIGHT(3), BOTTOM(4);

    public int value;

    DirectionEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
