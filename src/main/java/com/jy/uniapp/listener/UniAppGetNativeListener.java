/*
 * Exposes native features to uni-app JavaScript as a UniModule whose annotated methods receive a
 * JSON object and act on its "type" or "imgUrl" key. Five of the six methods look up an
 * IUniAppDataProvider through ARouter on each call. They do nothing, or return null, when that
 * provider, the JSON object or the key is missing, and otherwise leave the work to the provider,
 * passing the instance's Context where needed. freshAppCartData instead binds to a service in the
 * app's own package through bindAidlService, calls refreshCart on the control interface it gets
 * back, then unbinds.
 */
package com.jy.uniapp.listener;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.jy.uniapp.IUniAppControlAidlInterface;
import com.jy.uniapp.IUniAppPayCallbackAidlInterface;
import com.jy.uniapp.provider.IUniAppDataProvider;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

public class UniAppGetNativeListener extends UniModule {


    /**
     * Binding is asynchronous: this method returns right after bindService, and callBack runs
     * later from onServiceConnected. The callback receives the connection so it can unbind it.
     * Without a Context nothing is bound and callBack never runs.
     */
    private void bindAidlService(UniAppProcessCallBack callBack) {
        if (mWXSDKInstance.getContext() == null) {
            return;
        }
        ServiceConnection serviceConnect = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                IUniAppControlAidlInterface control = IUniAppControlAidlInterface.Stub.asInterface(service);
                // A null interface, from a null service binder, means the callback is not called
                // at all.
                if (control != null) {
                    callBack.onServiceReady(control, this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {}
        };
        Intent intentService = new Intent();
        intentService.setAction("com.jy.uniapp.service.DataControlService");
        // Setting the package makes the intent explicit to this app, which Android requires for
        // bindService; the action alone picks the service.
        intentService.setPackage(mWXSDKInstance.getContext().getPackageName());
        // BIND_AUTO_CREATE starts the service if it is not running and keeps it alive while bound.
        mWXSDKInstance.getContext().bindService(intentService, serviceConnect,   Context.BIND_AUTO_CREATE);
    }

    @UniJSMethod(uiThread = false)
    public void doUniAppPoint(JSONObject jsonObj){
        IUniAppDataProvider mUniAppDataProvider = ARouter.getInstance().navigation(IUniAppDataProvider.class);
        // The "type" key must exist, but its value is not read; the whole object is forwarded
        // unchanged.
        if (jsonObj != null && mUniAppDataProvider != null && jsonObj.containsKey("type")) {
            mUniAppDataProvider.sendPointEvent(jsonObj);
        }
    }

    @UniJSMethod(uiThread = false)
    public void freshAppCartData(){
        bindAidlService(new UniAppProcessCallBack() {
            @Override
            public void onServiceReady(IUniAppControlAidlInterface control,ServiceConnection connect) {
                try {
                    // Across processes refreshCart is synchronous, so the service has finished it
                    // before the unbind below.
                    control.refreshCart();
                    // The Context is checked again because the connection arrives some time after
                    // the bind request.
                    if (mWXSDKInstance.getContext() != null) {
                        mWXSDKInstance.getContext().unbindService(connect);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @UniJSMethod(uiThread = false)
    public void getAsynchronizationData(JSONObject jsonObj, JSCallback mJSCallback){
        IUniAppDataProvider mUniAppDataProvider = ARouter.getInstance().navigation(IUniAppDataProvider.class);
        // Only type "pay" is handled; for any other type mJSCallback is never invoked, so the
        // JavaScript side gets no answer.
        if (jsonObj != null && mUniAppDataProvider != null && jsonObj.containsKey("type")) {
            String type  = jsonObj.getString("type");
            if (TextUtils.equals(type,"pay")){
                // The provider receives the callback and is left to answer the JavaScript side
                // once payment completes.
                mUniAppDataProvider.requestPay(mWXSDKInstance.getContext(),jsonObj.getString("payType"),jsonObj.getString("other"),jsonObj.getString("payParams"),mJSCallback);
            }
        }
    }


    @UniJSMethod(uiThread = false)
    public JSONObject getSynchronizationData(JSONObject jsonObj){
        IUniAppDataProvider mUniAppDataProvider = ARouter.getInstance().navigation(IUniAppDataProvider.class);
        if (jsonObj != null && mUniAppDataProvider != null && jsonObj.containsKey("type")) {
            String type  = jsonObj.getString("type");
            if (TextUtils.equals(type,"type_user_info")){
                return mUniAppDataProvider.getUserInfoJson();
            }else if (TextUtils.equals(type,"type_current_locationId")){
                return mUniAppDataProvider.getCurrentLocationJson();
            }else if (TextUtils.equals(type,"type_is_app_type")){
                // This type is answered with a fixed value built here, not by the provider.
                JSONObject mJson = new JSONObject();
                mJson.put("type_is_app_type","T11_Android");
                return mJson;
            }else if (TextUtils.equals(type,"type_app_version")){
                return mUniAppDataProvider.getAppVersionJson();
            }else if (TextUtils.equals(type,"type_app_env")){
                return mUniAppDataProvider.getAppEnvJson();
            }else if (TextUtils.equals(type,"type_point_common_params")){
                return mUniAppDataProvider.getPointCommonParamsJson();
            } else if (TextUtils.equals(type,"type_apns_state")){
                return mUniAppDataProvider.getNotificationStateJson();
            }else if (TextUtils.equals(type,"type_user_location_info")){
                return mUniAppDataProvider.getUserLocationJson();
            }
        }
        return null;
    }

    @UniJSMethod(uiThread = false)
    public void gotoNativePage(JSONObject jsonObj){
        IUniAppDataProvider mUniAppDataProvider = ARouter.getInstance().navigation(IUniAppDataProvider.class);
        // The type codes below select a native page. Codes not listed, such as "14" or "22", are
        // silently ignored, and TextUtils.equals tolerates a null type.
        if (jsonObj == null || mUniAppDataProvider == null || !jsonObj.containsKey("type")){ return;}
        String type  = jsonObj.getString("type");
        if (TextUtils.equals(type,"1")){
            mUniAppDataProvider.openCouponList(mWXSDKInstance.getContext());
        }else if (TextUtils.equals(type,"2")){
            mUniAppDataProvider.onHomeClicked();
        }else if (TextUtils.equals(type,"3")){
            mUniAppDataProvider.loadMemberInfoAndOpen(mWXSDKInstance.getContext());
        }else if (TextUtils.equals(type,"4")){
            mUniAppDataProvider.openUserPage(mWXSDKInstance.getContext());
        }else if (TextUtils.equals(type,"5")){
            // getLong yields a boxed Long that is unboxed into a primitive, so a null skuId throws
            // NullPointerException; couponId and targetId below behave the same way.
            long skuId = jsonObj.getLong("skuId");
            String storeId =   jsonObj.getString("storeId");
            mUniAppDataProvider.openProductDetail(mWXSDKInstance.getContext(),skuId,storeId);
        }else if (TextUtils.equals(type,"6")){
            String url  =   jsonObj.getString("url");
            mUniAppDataProvider.openWebPage(mWXSDKInstance.getContext(),url);
        }else if (TextUtils.equals(type,"7")){
            long couponId = jsonObj.getLong("couponId");
            String title =   jsonObj.getString("title");
            mUniAppDataProvider.openCouponProducts(mWXSDKInstance.getContext(),couponId,title);
        }else if (TextUtils.equals(type,"8")){
            mUniAppDataProvider.openNotificationSettings();
        }else if (TextUtils.equals(type,"9")){
            mUniAppDataProvider.openLogin(mWXSDKInstance.getContext());
        }else if (TextUtils.equals(type,"10")){
            mUniAppDataProvider.onCartClicked();
        }else if (TextUtils.equals(type,"11")){
            int targetId = jsonObj.getInteger("targetId");
            mUniAppDataProvider.openTabPage(mWXSDKInstance.getContext(),targetId);
        }else if (TextUtils.equals(type,"12")){
            int targetId = jsonObj.getInteger("targetId");
            mUniAppDataProvider.openCategoryProduct(mWXSDKInstance.getContext(),targetId);
        }else if (TextUtils.equals(type,"13")){
            int targetId = jsonObj.getInteger("targetId");
            mUniAppDataProvider.openCategoryProductV2(mWXSDKInstance.getContext(),targetId);
        }else if (TextUtils.equals(type,"15")){
            // Unlike type "12", this calls the openCategoryProduct overload that takes no target
            // id.
            mUniAppDataProvider.openCategoryProduct(mWXSDKInstance.getContext());
        }else if (TextUtils.equals(type,"16")){
            String locationId =  jsonObj.getString("locationId");
            mUniAppDataProvider.openStoreSearch(mWXSDKInstance.getContext(),locationId);
        }else if (TextUtils.equals(type,"17")){
            mUniAppDataProvider.openCustomerService(mWXSDKInstance.getContext());
        }else if (TextUtils.equals(type,"18")){
            mUniAppDataProvider.openOrderList(mWXSDKInstance.getContext());
        }else if (TextUtils.equals(type,"19")){
            String orderId =  jsonObj.getString("orderId");
            mUniAppDataProvider.openOrderDetail(mWXSDKInstance.getContext(),orderId);
        }else if (TextUtils.equals(type,"20")){
            String orderId =  jsonObj.getString("orderId");
            String giftCardPay =   jsonObj.getString("giftCardPay");
            String wechatPay = jsonObj.getString("wechatPay");
            String aliPay =jsonObj.getString("aliPay");
            mUniAppDataProvider.jumpPaySuccess(mWXSDKInstance.getContext(),orderId,giftCardPay,wechatPay,aliPay);
        }else if (TextUtils.equals(type,"21")){
            mUniAppDataProvider.openCart(mWXSDKInstance.getContext());
        }else if (TextUtils.equals(type,"23")){
            mUniAppDataProvider.openMemberInfo(mWXSDKInstance.getContext());
        }else if (TextUtils.equals(type,"24")){
            mUniAppDataProvider.openMemberCard(mWXSDKInstance.getContext());
        }else if (TextUtils.equals(type,"25")){
            String storeAddress =  jsonObj.getString("storeAddress");
            // getDoubleValue yields a primitive, so a missing coordinate reaches showMapChoice as
            // 0 instead of throwing.
            double storeLatitude = jsonObj.getDoubleValue("storeLatitude");
            double storeLongitude =   jsonObj.getDoubleValue("storeLongitude");
            mUniAppDataProvider.showMapChoice(mWXSDKInstance.getContext(),storeAddress,storeLatitude,storeLongitude);
        }
    }

    @UniJSMethod(uiThread = false)
    public void saveArticlePlaybill(JSONObject jsonObj){
        IUniAppDataProvider mUniAppDataProvider = ARouter.getInstance().navigation(IUniAppDataProvider.class);
        // Besides "imgUrl", a live Context is required, since saveImage is given it.
        if (jsonObj != null && mUniAppDataProvider != null && jsonObj.containsKey("imgUrl") && mWXSDKInstance.getContext() != null && jsonObj!= null) {
            // Any exception from saveImage is caught and discarded, so JavaScript receives no
            // error signal.
            try {
                if (jsonObj.containsKey("imgUrl")) {
                    String localImg = jsonObj.getString("imgUrl");
                    mUniAppDataProvider.saveImage(mWXSDKInstance.getContext(),localImg);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The implementer receives the connected control interface plus its connection and owns the
     * unbind.
     */
    public interface  UniAppProcessCallBack{
         void onServiceReady(IUniAppControlAidlInterface control, ServiceConnection connect);
    }

    /**
     * Same shape as UniAppProcessCallBack, but it hands over the payment-result interface instead
     * of the control interface.
     */
    public interface  UniAppPayProcessCallBack{
        void onPayServiceReady(IUniAppPayCallbackAidlInterface control, ServiceConnection connect);
    }

}
