/*
 * Callback that receives a fragment's new visibility as a boolean.
 */
package com.jy.t11.core.activity;

public interface OnFragmentVisibilityChangedListener {
    void onVisibilityChanged(boolean visible);
}
