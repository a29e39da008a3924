/*
 * Handles the reply to a cart request. On success it opens the order-confirm screen with the
 * returned cart data and two fixed type codes. On failure it shows the server message as a toast,
 * using the context of the assigned delegate.
 */
package com.jy.t11.home.adapter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.util.ToastUtils;

public class CartOrderCallback extends OkHttpRequestCallback<ObjBean<CartBean>> {

    /**
     * Must be assigned before a failure arrives, because failure reads its context; success never
     * touches it.
     */
    public ProductItemDelegete delegate;

    @Override
    public void success(ObjBean<CartBean> obj) {
        // 跳转到确认订单页面
        Postcard postcard = ARouter.getInstance().build("/cart/orderConfirm");
        postcard.withObject("cartBean", obj.getData());
        postcard.withInt("buyCartType", 4);
        postcard.withInt("orderType", 40);
        postcard.navigation();
    }

    @Override
    public void failure(ApiBean error) {
        ToastUtils.show(delegate.context, error.getRtnMsg());
    }


}
