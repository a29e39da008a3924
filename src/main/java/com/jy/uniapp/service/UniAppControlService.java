/*
 * Bound service exposing control of the mini program over AIDL. It closes the running mini program
 * through the UniAppUtil singleton, or posts a cart refresh event on the default EventBus.
 */
package com.jy.uniapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.jy.uniapp.IUniAppControlAidlInterface;
import com.jy.uniapp.event.NeedFreshCartEventBean;
import com.jy.uniapp.util.UniAppUtil;

import de.greenrobot.event.EventBus;

public class UniAppControlService extends Service {

  @Nullable @Override public IBinder onBind(Intent intent)
  {
    return new IUniAppControlAidlInterface.Stub()
    {

      @Override public void closeUniApp() throws RemoteException
      {
        // Does nothing when no mini program has been opened or it is no longer running.
        UniAppUtil.getInstance().closeUniMP();
      }

      /**
       * 刷新购物车
       */
      @Override public void refreshCart() throws RemoteException
      {
        // Only EventBus subscribers registered for NeedFreshCartEventBean react, and the call
        // returns without waiting for them.
        EventBus.getDefault().post(new NeedFreshCartEventBean());
      }

    };
  }
}
