/*
 * Static helpers that send cart and presale requests for a store, sometimes after the user picks
 * product options in ProductPropsSelectDialog. The reserve path runs addReserveSku, then the
 * dialog, then buyPresaleSku's buy-confirm call, then loadCartOrder, which opens the order
 * confirmation page with the loaded cart. The take-self path runs addCartWithAdditionProps, an
 * option lookup, the dialog or a direct add, then addTakeselfCart, which animates and posts a
 * TakeSelfCartEvent. reverseAddCycleCart and addReserveSkuToCart add cycle and reserve items
 * straight to the user cart, then ask the cart service to reload. Most failures show the server's
 * message as a top toast.
 */
package com.jy.t11.core.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.aservice.cart.ICartCallback;
import com.jy.t11.core.aservice.cart.ICartService;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.CycleAttributeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ProductAdditionPropBean;
import com.jy.t11.core.bean.ProductPropsDialogBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.bean.reverse.ReserveListBean;
import com.jy.t11.core.bean.sku.SkuType;
import com.jy.t11.core.event.TakeSelfCartEvent;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.core.widget.product.SkuPropsUtil;
import com.jy.t11.core.widget.specSelect.ProductPropsSelectDialog;

import java.util.HashMap;
import java.util.Map;

public class AddCartAgent {
    /**
     * Only forwards to loadCartOrder with the same context and store.
     */
    public static void confirmCartOrder(final Context context,final String storeId) {
        loadCartOrder(context,storeId);
    }

    public static void buyPresaleSku(final Context context,
                                     final long skuId,
                                     final SkuAddCartPropsBean skuProps,
                                     final SkuType skuType,
                                     final double amount,
                                     final String storeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("skuId", skuId);
        map.put("storeId", storeId);
        // The service tag, the spec props and the cycle block are each sent only when present.
        if (skuProps != null) {
            if (!TextUtils.isEmpty(skuProps.getServiceTag())) {
                map.put("processType", skuProps.getServiceTag());
            }
            if (skuProps.getSkuSpecProp() != null) {
                map.put("skuProps", skuProps.getSkuSpecProp());
            }
            if (skuProps.getCycleAttributeBean() != null) {
                // Delivery mode and times are written into the cycle attribute object before it
                // goes into the map, so the serialized attribute matches the top-level fields.
                // buyCartType 1 is sent only for cycle items.
                skuProps.getCycleAttributeBean().setDeliveryMode(skuProps.getDeliveryMode());
                skuProps.getCycleAttributeBean().setDeliveryTimes(skuProps.getDeliveryTimes());
                map.put("cycleAttribute", skuProps.getCycleAttributeBean());
                map.put("deliveryTimes", skuProps.getDeliveryTimes());
                map.put("deliveryMode", skuProps.getDeliveryMode());
                map.put("deliveryCycle", skuProps.getDeliveryCycle());
                map.put("buyCartType", 1);
            }
        }
        // For cycle delivery type 3, the amount comes from skuProps and the send-mode date fields
        // are filled in. Any other case, including no props, uses the amount argument.
        if (skuProps != null && skuProps.getCycleAttributeBean() != null && skuProps.getCycleDeliveryType() == 3){
            skuProps.getCycleAttributeBean().getSendMode().setDateStr(skuProps.getDateStr());
            skuProps.getCycleAttributeBean().getSendMode().setDeliveryDate(Long.valueOf(skuProps.getDeliveryDate()));
            map.put("amount", skuProps.getAmount());
        }else {
            map.put("amount", amount);
        }
        // skuType must be non-null, since its key is read unconditionally.
        map.put("skuType", skuType.getKey());
        if (skuProps != null) {
            map.put("saleAmount",skuProps.getSaleAmount());
        }
        // The loading bar shown here is dismissed first in both callbacks.
        NGLoadingBar.show(context);
        RequestFactory.getRequestManager("buyPreSku")
                .post("s11-oms/IPreSaleRpcService/buyConfirm", map, new OkHttpRequestCallback<ObjBean<CartBean>
                        >() {
                    @Override
                    public void success(ObjBean<CartBean> response) {
                        NGLoadingBar.dismiss();
                        // The buy-confirm response body is not read; success moves straight on to
                        // loading the cart and opening order confirmation.
                        confirmCartOrder(context,storeId);
                    }

                    @Override
                    public void failure(ApiBean error) {
                        NGLoadingBar.dismiss();
                        ToastUtils.showTopToast(context, error.getRtnMsg());
                    }
                });
    }
    /**
     * Posts a take-self cart add (buyCartType 6, skuType 1) for propsBean's SKU, with
     * processSingleAmount as the amount. The addType argument only steers the animation. The
     * addType sent to the server is 2 when skuProps is given and 1 otherwise.
     */
    public static void addTakeselfCart(final Context context, final View startView, final View endView, final int addType, final ProductPropsDialogBean propsBean, SkuAddCartPropsBean skuProps, double processSingleAmount,final String storeId) {

        Map<String, Object> map = new HashMap<>();
        map.put("skuId", propsBean.getSkuId());
        map.put("amount", processSingleAmount);
        map.put("storeId",storeId);
        if (skuProps != null) {
            //非普通sku  则加上 处理标志  和 skuProps
            map.put("processType", skuProps.getServiceTag());
            map.put("skuProps", skuProps.getSkuSpecProp());
            map.put("addType", 2);
        } else {
            map.put("addType", 1);
        }
        map.put("skuType", 1);
        map.put("buyCartType", 6);

        RequestFactory.getRequestManager("doAddTakeselfCart")
                .post("s11-oms/IBuyCartV2RpcService/addUserCart", map, new OkHttpRequestCallback<ObjBean<CartBean>>() {
                    @Override
                    public void success(ObjBean<CartBean> response) {
                        AddCartAnimUtil flyMan = new AddCartAnimUtil(context);
                        // A given endView gets the image flown to it. Otherwise addType 1 or 2
                        // flies the image to the cart. Any other addType with no endView shows the
                        // added toast instead, because the toast check below is the exact
                        // complement of these two branches.
                        if (endView != null) {
                            flyMan.flyImageToView(startView, endView, propsBean.getImgUrl());
                        } else if (addType == 1 || addType == 2) {
                            flyMan.flyImageToCart(startView, addType, propsBean.getImgUrl());
                        }
                        // Event type 7 hands the updated cart from the response to EventBus
                        // subscribers.
                        TakeSelfCartEvent event = new TakeSelfCartEvent();
                        event.setType(7);
                        event.setCartBean(response.getData());
                        EventBusUtils.post(event);
                        if (endView == null && addType != 1 && addType != 2) {
                            ToastUtils.showTopToast(context, "已添加到购物车");
                        }
                    }

                    @Override
                    public void failure(ApiBean error) {
                        ToastUtils.showTopToast(context, error.getRtnMsg());
                    }
                });
    }

    /**
     * Looks up the store's extra options for the SKU and attaches them to propsBean before the
     * dialog reads it. If the dialog accepts the data, it is shown, and its confirmation performs
     * the add with the chosen props and amount. If the dialog rejects the data, or the lookup
     * fails, the SKU is added with no props and an amount of 1.
     */
    public static void addCartWithAdditionProps(final Context context, final View startView, final View endView,  final int addType, final ProductPropsDialogBean propsBean,final String storeId) {

        Map<String, Object> params = new HashMap<>();
        params.put("skuId", propsBean.getSkuId());
        params.put("storeId", storeId);
        RequestFactory.getRequestManager("singleLoadCart")
                .post("jy-psc/ISimpleSkuPriceMtRpcService/findMerchantStoreSkuProp", params, new OkHttpRequestCallback<ObjBean<ProductAdditionPropBean>>() {
                    @Override
                    public void success(final ObjBean<ProductAdditionPropBean> response) {
                        final ProductPropsSelectDialog dialog = new ProductPropsSelectDialog(context);
                        propsBean.setAdditionPropBean(response.getData());
                        if (dialog.setData(propsBean)) {
                            dialog.setCallback(new ProductPropsSelectDialog.ProductAddCartPropsCallback() {
                                @Override
                                public void onPropsConfirmed(SkuAddCartPropsBean bean, double processSingleAmount) {
                                    addTakeselfCart(context, startView,endView, addType, propsBean, bean, processSingleAmount,storeId);
                                }
                            });
                            dialog.show();
                        } else {
                            addTakeselfCart(context, startView, endView,addType, propsBean, null, 1,storeId);
                        }
                    }

                    @Override
                    public void failure(ApiBean error) {
                        addTakeselfCart(context, startView,endView, addType, propsBean, null, 1,storeId);
                    }
                });
    }

    /**
     * Adds a cycle-purchase SKU (cycleSkuId, not propsBean's id) to the user cart with buyCartType
     * 1. cycleAttr is required and is updated in place with delivery mode and times before being
     * sent.
     */
    public static void reverseAddCycleCart(final int addType, final Context context,final View startView,final int flyType, final ProductPropsDialogBean propsBean, long cycleSkuId, int deliveryTimes, int deliveryMode, double processSingleAmount, final CycleAttributeBean cycleAttr, final SkuAddCartPropsBean addCartBean, final String storeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("skuId", cycleSkuId);
        cycleAttr.setDeliveryMode(deliveryMode);
        cycleAttr.setDeliveryTimes(deliveryTimes);
        if (addCartBean != null) {
            if (!TextUtils.isEmpty(addCartBean.getServiceTag())) {
                map.put("processType", addCartBean.getServiceTag());
            }
            if (addCartBean.getSkuSpecProp() != null) {
                map.put("skuProps", addCartBean.getSkuSpecProp());
            }
        }
        // Type 3 reads the amount and date from addCartBean, so addCartBean must be non-null in
        // that case; other types use processSingleAmount.
        if (propsBean.getCycleDeliveryType() == 3) {
            cycleAttr.getSendMode().setDateStr(addCartBean.getDateStr());
            cycleAttr.getSendMode().setDeliveryDate(Long.valueOf(addCartBean.getDeliveryDate()));
            map.put("amount", addCartBean.getAmount());
        }else {
            map.put("amount", processSingleAmount);
        }

        map.put("skuType", SkuType.CYCLE_BUY_SKU.getKey());
        map.put("buyCartType", 1);
        map.put("cycleAttribute", cycleAttr);
        // The addType argument is sent as given, while flyType alone chooses the animation.
        map.put("addType", addType);
        map.put("storeId",storeId);

        RequestFactory.getRequestManager("reverseAddCar")
                .post("s11-oms/IBuyCartV2RpcService/addUserCart", map, new OkHttpRequestCallback<ObjBean<CartBean>>() {
                    @Override
                    public void success(ObjBean<CartBean> result) {
                        AddCartAnimUtil animUtil = new AddCartAnimUtil(context);
                        // flyType 1, 2 or 3 animates the product image toward the cart; any other
                        // value, for example 0, shows the added toast.
                        if (flyType == 1 || flyType == 2 || flyType == 3) {
                            animUtil.flyImageToCart(startView, flyType, propsBean.getImgUrl());
                        } else {
                            ToastUtils.showTopToast(context, "已添加到购物车");
                        }
                        // The cart service is fetched through ARouter on each success. Its reload
                        // result is ignored, and only a failure is shown.
                        ICartService cartService = (ICartService)ARouter.getInstance().build("/cart/service/addCart").navigation();
                        cartService.getCartInfo(new ICartCallback() {
                            @Override
                            public void getCartInfo(ObjBean<CartBean> response) {

                            }

                            @Override
                            public void failure(ApiBean bean) {
                                ToastUtils.showTopToast(context, bean.getRtnMsg());
                            }
                        });
                    }

                    @Override
                    public void failure(ApiBean error) {
                        ToastUtils.showTopToast(context, error.getRtnMsg());
                    }
                });
    }


    /**
     * For RESERVE_SKU, the given propsBean feeds the dialog directly, with the reserve layout, and
     * nothing happens if setData rejects it. Other types first load reserve details and build the
     * dialog data from them. Either way, the confirmed options go to buyPresaleSku.
     */
    public static void addReserveSku(final Context context, final ProductPropsDialogBean propsBean, final long skuId, int skuType,final String storeId) {
        final SkuType type = SkuType.getEnumByKey(skuType);
        if (type == SkuType.RESERVE_SKU) {
            ProductPropsSelectDialog dialog = new ProductPropsSelectDialog(context);
            if (dialog.setData(propsBean)) {
                dialog.setCallback(new ProductPropsSelectDialog.ProductAddCartPropsCallback() {
                    @Override
                    public void onPropsConfirmed(SkuAddCartPropsBean bean,double processSingleAmount) {
                        buyPresaleSku(context,skuId, bean, type,processSingleAmount,storeId);
                    }
                });
                // The reserve layout adjustment is applied only in this branch, before the dialog
                // is shown.
                dialog.adjustLayoutForReserve();
                dialog.show();
            }
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("skuId", skuId);
            params.put("storeId", storeId);
            RequestFactory.getRequestManager("queryReserveSkuDetail")
                    .post("market-app/IAppReserveQueryRpcService/queryReserveSkuDetail", params, new OkHttpRequestCallback<ObjBean<ReserveListBean>>() {
                        @Override
                        public void success(final ObjBean<ReserveListBean> response) {
                            if (response.getData() != null) {
                                // This local propsBean, built from the first entry (index 0) of
                                // the reserve detail, hides the parameter, so the caller's bean is
                                // not used in this branch.
                                ProductPropsDialogBean propsBean = SkuPropsUtil.fromReserveList(response.getData(), 0);
                                ProductPropsSelectDialog dialog = new ProductPropsSelectDialog(context);
                                if (dialog.setData(propsBean)) {
                                    dialog.setCallback(new ProductPropsSelectDialog.ProductAddCartPropsCallback() {
                                        @Override
                                        public void onPropsConfirmed(SkuAddCartPropsBean bean,double processSingleAmount) {
                                            // The type is looked up again from the captured int
                                            // key.
                                            buyPresaleSku(context,skuId, bean, SkuType.getEnumByKey(skuType),processSingleAmount,storeId);
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        }

                        @Override
                        public void failure(ApiBean error) {
                            ToastUtils.showTopToast(context, error.getRtnMsg());
                        }
                    });
        }
    }

    /**
     * Adds a reserve SKU (skuType RESERVE_SKU, buyCartType 1) to the user cart using
     * processSingleAmount and the given addType. The service tag and spec props are sent only when
     * present. Feedback and cart reload follow the same flyType rules as reverseAddCycleCart.
     */
    public static void addReserveSkuToCart(int addType, final Context context, final View startView, final View endView,
                                           final int flyType, final ProductPropsDialogBean propsBean, final long skuId,
                                           double processSingleAmount, SkuAddCartPropsBean addCartBean,final String storeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("skuId", skuId);
        map.put("amount", processSingleAmount);
        map.put("skuType", SkuType.RESERVE_SKU.getKey());
        map.put("buyCartType", 1);
        map.put("addType", addType);
        map.put("storeId", storeId);
        if (addCartBean != null) {
            if (!TextUtils.isEmpty(addCartBean.getServiceTag())) {
                map.put("processType", addCartBean.getServiceTag());
            }
            if (addCartBean.getSkuSpecProp() != null) {
                map.put("skuProps", addCartBean.getSkuSpecProp());
            }
        }
        // Shares the "reverseAddCar" request-manager key with reverseAddCycleCart.
        RequestFactory.getRequestManager("reverseAddCar")
                .post("s11-oms/IBuyCartV2RpcService/addUserCart", map, new OkHttpRequestCallback<ObjBean<CartBean>>() {
                    @Override
                    public void success(ObjBean<CartBean> response) {
                        if (flyType == 1 || flyType == 2 || flyType == 3) {
                            AddCartAnimUtil flyMan = new AddCartAnimUtil(context);
                            flyMan.flyImageToCart(startView, flyType, propsBean.getImgUrl());
                        } else {
                            ToastUtils.showTopToast(context, "已添加到购物车");
                        }
                        ICartService cartService = (ICartService)ARouter.getInstance().build("/cart/service/addCart").navigation();
                        cartService.getCartInfo(new ICartCallback() {
                            @Override
                            public void getCartInfo(ObjBean<CartBean> response) {

                            }

                            @Override
                            public void failure(ApiBean bean) {
                                ToastUtils.showTopToast(context, bean.getRtnMsg());
                            }
                        });
                    }

                    @Override
                    public void failure(ApiBean error) {
                        ToastUtils.showTopToast(context, error.getRtnMsg());
                    }
                });
    }

    /**
     * 加载购物车的信息
     */
    public static void loadCartOrder(final Context context,String storeId) {
        // Loads the single-item cart (buyCartType 4) for the store, then opens order confirmation
        // with that cart, buyCartType 4 and orderType 40.
        Map<String, Object> params = new HashMap<>();
        params.put("buyCartType", 4);
        params.put("storeId", storeId);
        RequestFactory.getRequestManager("singleLoadCart")
                .post("s11-oms/IReadShoppingCartRpcService/loadSingleShoppingCart", params, new OkHttpRequestCallback<ObjBean<CartResult>>() {
                    @Override
                    public void success(ObjBean<CartResult> cartResultObjBean) {
                        //跳到确认订单页面需要的参数
                        if (context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                            Postcard postcard = ARouter.getInstance().build("/cart/orderConfirm");
                            postcard.withObject("cartRes", cartResultObjBean.getData());
                            postcard.withInt("buyCartType", 4);
                            postcard.withInt("orderType", 40);
                            postcard.navigation((Activity) context, 4371);
                        } else {
                            Postcard postcard = ARouter.getInstance().build("/cart/orderConfirm");
                            postcard.withObject("cartRes", cartResultObjBean.getData());
                            postcard.withInt("buyCartType", 4);
                            postcard.withInt("orderType", 40);
                            postcard.navigation();
                        }
                    }

                    @Override
                    public void failure(ApiBean error) {
                        // The toast uses the current top activity rather than the given context.
                        // It is skipped when there is no top activity, no error, or an empty
                        // message.
                        if (ActivityManager.getInstance().getTopActivity() != null && error != null && !TextUtils.isEmpty(error.getRtnMsg())) {
                            ToastUtils.showTopToast(ActivityManager.getInstance().getTopActivity(), error.getRtnMsg());
                        }
                    }
                });
    }
}
