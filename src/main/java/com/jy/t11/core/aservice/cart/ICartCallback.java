/*
 * Extends ICallback with getCartInfo, which receives the cart wrapped in ObjBean.
 */
package com.jy.t11.core.aservice.cart;

import com.jy.t11.core.aservice.ICallback;
import com.jy.t11.core.bean.ObjBean;

public interface ICartCallback extends ICallback {
    void getCartInfo(ObjBean<CartBean> cartInfo);
}
