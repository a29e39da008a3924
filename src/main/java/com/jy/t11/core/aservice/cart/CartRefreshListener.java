/*
 * Callbacks: refresh takes a CartBean; guideShow takes an Android View and a show flag.
 */
package com.jy.t11.core.aservice.cart;

import android.view.View;

public interface CartRefreshListener {

    public void refresh(CartBean bean);

    public void guideShow(View itemView, boolean isShow);
}
