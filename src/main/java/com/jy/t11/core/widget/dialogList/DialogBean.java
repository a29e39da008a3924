/*
 * Ordered option texts for DialogList; the position of a text here is the position reported when
 * its row is tapped.
 */
package com.jy.t11.core.widget.dialogList;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表弹窗的选项。
 */
public class DialogBean {

    public List<String> items = new ArrayList<>();

    public void addItem(String item) {
        items.add(item);
    }

    public String getItem(int position) {
        return items.get(position);
    }

    public int size() {
        return items.size();
    }

    public List<String> getItems() {
        return items;
    }
}
