/*
 * Callback that reports a chosen City along with an int type.
 */
package com.jy.t11.my.adapter;

import com.jy.t11.my.bean.City;

public interface InnerListener {
    void onSelected(int type, City city);
}
