/*
 * Routes add-to-cart requests by cart type and SKU type. addCartWithDialog is the main entry
 * point: it first lets the user choose specs in ProductPropsSelectDialog when the product has any,
 * then calls dispatchAddCart. dispatchAddCart sends special SKU kinds to AddCartAgent and sends
 * ordinary and group products to addCartWithAnimation. That method uses AddCartAnimUtil for the
 * request and, on success, for the fly animation and toast. The int type passed along is 1 when no
 * dialog was shown and 2 after the dialog confirms.
 */
package com.jy.t11.core.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ProductPropsDialogBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.bean.reverse.ReserveListBean;
import com.jy.t11.core.bean.sku.SkuType;
import com.jy.t11.core.enums.AddCartType;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.widget.product.SkuPropsUtil;
import com.jy.t11.core.widget.specSelect.ProductPropsSelectDialog;

import java.util.HashMap;
import java.util.Map;

public class CartUtil {
    /**
     * Only the ORDINARY case looks at the SKU type. Cycle-buy and reserve SKUs go to AddCartAgent,
     * and any other SKU goes to addCartNormal. A cartType not listed in the switch does nothing.
     */
    public static void dispatchAddCart(int type, final Context context, final View view, final View seat, final int position, SkuAddCartPropsBean addCartPropsBean, final double price
            , AddCartType cartType, final ProductPropsDialogBean productPropsBean, String source){
        switch (cartType){//添加加车类型
            case ORDINARY:
                switch (SkuType.getEnumByKey(productPropsBean.getSkuType())) {
                    case CYCLE_BUY_SKU://周期购商品
                        AddCartAgent.reverseAddCycleCart(type, context, view, position, productPropsBean, productPropsBean.getSkuId(), addCartPropsBean.getDeliveryTimes(), addCartPropsBean.getDeliveryMode(), price, addCartPropsBean.getCycleAttributeBean(), addCartPropsBean, source);
                        break;
                    case RESERVE_SKU://预约商品
                        AddCartAgent.addReserveSkuToCart(type, context, view, seat, position, productPropsBean, productPropsBean.getSkuId(), price, addCartPropsBean, source);
                        break;
                    default://普通商品加车
                        addCartNormal(context, view, seat, position, productPropsBean, addCartPropsBean, price, source);
                        break;
                }
                break;
            case TAKE_SELF://门店自提
                AddCartAgent.addTakeselfCart(context, view, seat, position, productPropsBean, addCartPropsBean, price, source);
                break;
            case BIG_GROUP://大宗团购
                // Bulk group buy only shows a toast here; no cart request is sent.
                ToastUtils.showTopToast(context, "大宗团购加车");
                break;
            case PRE_SALE://预售商品
                AddCartAgent.buyPresaleSku(context, productPropsBean.getSkuId(), addCartPropsBean, SkuType.getEnumByKey(productPropsBean.getSkuType()), price, source);
                break;
            case GROUP://拼团商品
                // Group products take the animated path with isGroup true, so the cart detail page
                // opens after a successful add.
                addCartWithAnimation(context, view, seat, position, productPropsBean, addCartPropsBean, price, true, source);
                break;
        }
    }

    /**
     * 普通商品加车
     */
    public static void addCartNormal(Context context, View v, View seat, int from, final ProductPropsDialogBean productPropsBean,
                                      SkuAddCartPropsBean addCartPropsBean, double price, String source){
        addCartWithAnimation(context, v, seat, from, productPropsBean, addCartPropsBean, price, false, source);
    }

    /**
     * Delegates to addCartDirect, with no animation and no success toast.
     */
    public static void addCart(final Context context, final ProductPropsDialogBean productPropsBean,
                               SkuAddCartPropsBean addCartPropsBean, double price, String source){
        addCartDirect(context, productPropsBean, addCartPropsBean, price, source);
    }

    public static void addCartByType(int type,Context context, View view, View seat, final int from, SkuAddCartPropsBean addCartPropsBean, double price,
                                     AddCartType cartType, final ProductPropsDialogBean productPropsBean, String source){
        dispatchAddCart(type,context,view,seat,from,addCartPropsBean,price,cartType,productPropsBean,source);
    }
    /**
     * If the dialog accepts the product, the add waits for the user to confirm specs. Otherwise
     * the product is added at once with no props and price 1.
     */
    public static void addCartWithPropsDialog(final Context context, final ProductPropsDialogBean productPropsBean
            , String source){
        ProductPropsSelectDialog dialog = new ProductPropsSelectDialog(context);
        if(dialog.setData(productPropsBean)){
            dialog.setCallback(new ProductPropsSelectDialog.ProductAddCartPropsCallback() {
                @Override
                public void onPropsConfirmed(SkuAddCartPropsBean addCartPropsBean,double price) {
                    addCart(context,productPropsBean, addCartPropsBean,price, source);
                }
            });
            dialog.show();
        } else {
            addCartDirect(context,productPropsBean, null, 1,source);
        }
    }

    /**
     * from selects the animation end point in addCartWithAnimation (1, 2 or 3), and a non-null
     * seat overrides it.
     */
    public static void addCartWithDialog(final Context context, final View v, final View seat, final int from,
                                         final ProductPropsDialogBean productPropsBean, AddCartType cartType, final String source){
        /**
         * 只有普通商品(OrdinarySKU)才需要判断是否第三方商品
         */
        if(productPropsBean.isThirdPlat() && cartType == AddCartType.ORDINARY){
            // Third-platform products of type ORDINARY skip the spec dialog and go straight to
            // AddCartAgent.
            AddCartAgent.addCartWithAdditionProps(context, v, seat, from, productPropsBean, source);
            return;
        }
        ProductPropsSelectDialog dialog = new ProductPropsSelectDialog(context);
        if(dialog.setData(productPropsBean)){
            dialog.setCallback(new ProductPropsSelectDialog.ProductAddCartPropsCallback() {
                @Override
                public void onPropsConfirmed(SkuAddCartPropsBean addCartPropsBean,double price) {
                    // Passes type 2 to mark an add that came from a confirmed spec choice.
                    addCartByType(2,context,v,seat,from,addCartPropsBean,price,cartType,productPropsBean, source);
                }
            });
            dialog.show();
        } else {
            // With no spec dialog, dispatches with type 1, null props and price 1.
            dispatchAddCart(1,context, v, seat, from, null, 1,cartType,productPropsBean, source);
        }
    }

    public static void addCartNoPosition(Context context, View v, View seat,
                                         ProductPropsDialogBean productPropsBean, AddCartType cartType,String source){
        // Passing -1 as from means no animation plays unless seat is given, and the default toast
        // shows instead.
        addCartWithDialog(context,v,seat,-1,productPropsBean,cartType,source);
    }

    public static void addReserveSku(final Context context, final View v, final View seat, final int from,
                                  long skuId, final String source){
        Map<String, Object> param = new HashMap<>();
        param.put("skuId",skuId);
        // Fetches the reserve SKU details first. On success it converts the data into dialog data
        // and opens the normal dialog flow as ORDINARY. On failure it shows the server message.
        RequestFactory.getRequestManager("queryReserveSkuDetail").post("market-app/IAppReserveQueryRpcService/queryReserveSkuDetail", param,new OkHttpRequestCallback<ObjBean<ReserveListBean>>(){
            @Override
            public void success(ObjBean<ReserveListBean> data) {
                // A success with no data ends silently; nothing is added and no toast is shown.
                if(data.getData() != null){
                    // Builds the dialog data from index 0 of the reserve data.
                    ProductPropsDialogBean productPropsBean = SkuPropsUtil.fromReserveList(data.getData(),0);
                    CartUtil.addCartWithDialog(context,v,seat,from,productPropsBean,AddCartType.ORDINARY, source);
                }
            }

            @Override
            public void failure(ApiBean apiBean) {
                ToastUtils.showTopToast(context, apiBean.getRtnMsg());
            }
        });
    }
    public static void addCartByAgent(Context context, final ProductPropsDialogBean productPropsDialogBean,
                                      long skuId, int fromWhere, String source){
        // Delegates entirely to AddCartAgent.addReserveSku.
        AddCartAgent.addReserveSku(context, productPropsDialogBean, skuId, fromWhere, source);
    }

    public static void addCartWithAnimation(final Context context, final View view, final View seat, final int from,
                                             final ProductPropsDialogBean productPropsBean, SkuAddCartPropsBean addCartPropsBean,
                                             double price, final boolean isGroup, String source){
        final AddCartAnimUtil animUtil = new AddCartAnimUtil(context);
        // The product's isThirdPlat flag fills the isFromCyleCart argument of
        // AddCartAnimUtil.addCart.
        animUtil.addCart(productPropsBean.getSkuType(), productPropsBean.getSkuId(), source, productPropsBean.isThirdPlat(), addCartPropsBean, price, new AddCartAnimUtil.AddCartUtilCallback() {
            @Override
            public void onResult(ObjBean<CartBean> result) {
                //动画
                if(seat!=null){
                    // A non-null seat makes the image fly to that view. Otherwise, only from
                    // values 1 to 3 play the fixed-position animation.
                    animUtil.flyImageToView(view,seat,productPropsBean.getImgUrl());
                }else if(from ==1 || from ==2 || from ==3){
                    animUtil.flyImageToCart(view,from,productPropsBean.getImgUrl());
                }
                //提示
                if(!TextUtils.isEmpty(result.getRtnMsg())){
                    ToastUtils.showTopToast(context,result.getRtnMsg());
                }else if(seat ==  null && from !=1 && from !=2 && from !=3){
                    ToastUtils.showTopToast(context,"已添加到购物车");
                }
                //跳转
                if(isGroup){
                    Postcard postcard = ARouter.getInstance().build("/cart/cartdetail");
                    // Sends need_login with the fixed value 168 to the cart detail route.
                    postcard.withInt("need_login",168);
                    postcard.navigation();
                }
            }
        });
    }

    /**
     * Adds without animation or success feedback, because the callback ignores the result. A
     * failure still shows the server message through AddCartAnimUtil.
     */
    public static void addCartDirect(Context context, final ProductPropsDialogBean productPropsBean, SkuAddCartPropsBean addCartPropsBean, double price, String source){
        new AddCartAnimUtil(context).addCart(productPropsBean.getSkuType(), productPropsBean.getSkuId(), source, productPropsBean.isThirdPlat(), addCartPropsBean, price, new AddCartAnimUtil.AddCartUtilCallback() {
            @Override
            public void onResult(ObjBean<CartBean> result) {
            }
        });
    }


}
