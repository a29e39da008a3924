/*
 * Callback for a picked City and its position in the list.
 */
package com.jy.t11.my.adapter;

import com.jy.t11.my.bean.City;

public interface OnPickListener {
    /**
     * 在这个方法中获取选择的城市
     */
    void onPick(int position, City data);
}
