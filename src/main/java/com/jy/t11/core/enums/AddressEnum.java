/*
 * Kinds of address action: adding, deleting, updating, or tapping an address item.
 */
package com.jy.t11.core.enums;

public enum  AddressEnum {

    ADD,
    DELETE,
    /**
     * 更新地址
     */
    UPDATE,
    /**
     * 点击小地址
     */
    CLICK_ITEM
}
