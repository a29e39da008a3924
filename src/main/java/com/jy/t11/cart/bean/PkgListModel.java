/*
 * Pairs an int item type with an untyped payload; serializing an instance fails unless that
 * payload is itself serializable.
 */
package com.jy.t11.cart.bean;

import java.io.Serializable;

public class PkgListModel implements Serializable {
    public int mItemType;
    public Object mObject;

    public PkgListModel(int itemType, Object object) {
        mItemType = itemType;
        mObject = object;
    }
}
