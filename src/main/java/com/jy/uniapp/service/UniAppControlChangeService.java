/*
 * Bound service that delivers payment outcomes from another process back to the script that asked
 * for payment. Each AIDL call looks up IUniAppDataProvider and, if it holds a pending pay
 * callback, invokes it with a JSON object whose payResult code is "1" for success or "2" for
 * failure.
 */
package com.jy.uniapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.jy.uniapp.IUniAppPayCallbackAidlInterface;
import com.jy.uniapp.provider.IUniAppDataProvider;

/**
 * 支付结果回调
 */

public class UniAppControlChangeService extends Service {

  @Nullable @Override public IBinder onBind(Intent intent)
  {

    return new IUniAppPayCallbackAidlInterface.Stub()
    {
      @Override public void onPaySuccess() throws RemoteException
      {
        // The provider is fetched again on every call and used without a null check, so an
        // unregistered provider makes this call throw.
        IUniAppDataProvider provider = ARouter.getInstance().navigation(IUniAppDataProvider.class);
        if(provider.getPayCallback()!=null){
          JSONObject resultMsg = new JSONObject();
          resultMsg.put("payResult", "1");
          // JSCallback.invoke hands the result to the script once; the callback is not cleared
          // here, so that is left to the provider.
          provider.getPayCallback().invoke(resultMsg);
        }

      }

      @Override public void onPayFailure() throws RemoteException
      {
        IUniAppDataProvider provider = ARouter.getInstance().navigation(IUniAppDataProvider.class);
        if(provider.getPayCallback()!=null){
          JSONObject resultMsg = new JSONObject();
          // Failure uses code "2"; the script side tells the outcomes apart only by this string.
          resultMsg.put("payResult", "2");
          provider.getPayCallback().invoke(resultMsg);
        }
      }
    };
  }
}
