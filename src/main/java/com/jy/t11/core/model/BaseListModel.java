/*
 * Pairs an int view type with any data object to form one list item. The enabled flag starts true
 * and can be switched off for each item separately.
 */
package com.jy.t11.core.model;

import java.io.Serializable;

public class BaseListModel implements Serializable {

    public int type;
    public boolean enabled = true;
    public Object data;

    public BaseListModel(int type, Object data) {
        this.type = type;
        this.data = data;
    }

}
