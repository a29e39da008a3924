/*
 * Declares the cart operations other modules obtain as an ARouter provider: loading the cart,
 * adding a SKU, editing lines through a parameter map, and fetching the item count. Results come
 * back through callbacks, not return values.
 */
package com.jy.t11.core.aservice.cart;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

import java.util.Map;

public interface ICartService extends IProvider {

    /**
     * Returns nothing, so cart data is only available once the callback fires.
     */
    void getCartInfo(ICartCallback callback);

    /**
     * 添加商品到购物车
     *
     * @param skuId   商品Id
     * @param storeId 店铺id
     */
    void addCartInfo(long skuId, String storeId, ICartCallback callback);

    void addCartInfo(long skuId, String storeId, SkuAddCartPropsBean skuAddCartPropsBean, double skuAddAmount, ICartCallback callback);

    /**
     * 加入购物车
     * @param type 购物车类型： 1非T10预售、2T10预售
     * @param skuId   商品Id
     * @param storeId 店铺id
     */
    void addCartInfo(int type, long skuId, String storeId, boolean isEnableTplusPrice, ICartCallback callback);

    /**
     * Combines the cart type and T-plus flag with selected props and a double amount.
     */
    void addCartInfo(int type, long skuId, String storeId, boolean isEnableTplusPrice, SkuAddCartPropsBean skuAddCartPropsBean, double skuAddAmount, ICartCallback callback);

    /**
     * 编辑购物车：包括 数量增加 减少，已选中未选中。删除购物车商品。购物车类型切换。
     */
    void editCartInfo(Map<String, Object> map, ICartCallback callback);

    /**
     * 编辑购物车：包括 数量增加 减少，已选中未选中。删除购物车商品。购物车类型切换。
     */
    void editCartInfoNew(Map<String, Object> map, ICartCallback callback);

    /**
     * Unlike the other calls, this reports through an OkHttp callback whose ObjBean wraps the
     * integer count.
     */
    void getCartCount(OkHttpRequestCallback<ObjBean<Integer>> okHttpRequestCallback);

    /**
     * Redeclared from IProvider; ARouter passes a Context here when it creates the provider
     * instance.
     */
    @Override
    void init(Context context);

}
