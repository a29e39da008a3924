/*
 * Delivers connectivity changes to registered objects. register scans a subscriber once for
 * annotated methods and starts a CONNECTIVITY_ACTION receiver on the first registration;
 * unregistering the last subscriber stops it. Each broadcast becomes a NetWorkState, and only a
 * change from lastState is sent, to methods whose monitorFilter lists the new state.
 */
package com.jy.t11.core.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.jy.t11.core.APP;
import com.jy.t11.core.enums.NetWorkState;
import com.jy.t11.core.interfaces.NetWorkMonitor;
import com.jy.t11.core.util.NetWorkUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络状态监听：注册的对象里带 {@link NetWorkMonitor} 的方法在网络变化时被回调。
 */
public class NetWorkMonitorManager {
    public static volatile NetWorkMonitorManager instance;

    /** 注册对象 → 它的监听方法 */
    public final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();
    public NetWorkState lastState;
    public boolean receiverRegistered;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                onNetWorkChanged(NetWorkUtil.getNetWorkState(context));
            }
        }
    };

    public static NetWorkMonitorManager getInstance() {
        if (instance == null) {
            synchronized (NetWorkMonitorManager.class) {
                if (instance == null) {
                    instance = new NetWorkMonitorManager();
                }
            }
        }
        return instance;
    }

    public synchronized void register(Object subscriber) {
        // Subscribers are held strongly until unregister, and registering an equal object again is
        // ignored. A subscriber with no matching methods is still stored and keeps the receiver
        // registered.
        if (subscriber == null || subscribers.containsKey(subscriber)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        // getMethods returns public methods, inherited ones included, so private or protected
        // annotated methods are never called.
        for (Method m : subscriber.getClass().getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            if (m.isAnnotationPresent(NetWorkMonitor.class) && types.length == 1 && types[0] == NetWorkState.class) {
                methods.add(m);
            }
        }
        subscribers.put(subscriber, methods);
        if (!receiverRegistered) {
            // lastState is read before the receiver starts, so a first broadcast that reports the
            // same state notifies nobody.
            lastState = NetWorkUtil.getNetWorkState(APP.getApp());
            APP.getApp().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
        // lastState stays as it is after the receiver stops and is read again on the next first
        // register.
        if (subscribers.isEmpty() && receiverRegistered) {
            APP.getApp().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    /** 状态有变化时通知过滤条件包含该状态的方法 */
    public void onNetWorkChanged(NetWorkState state) {
        List<Map.Entry<Object, List<Method>>> entries;
        synchronized (this) {
            if (state == lastState) {
                return;
            }
            lastState = state;
            // The entries are copied under the lock and the methods run outside it, so a callback
            // may register or unregister without disturbing this loop.
            entries = new ArrayList<>(subscribers.entrySet());
        }
        for (Map.Entry<Object, List<Method>> e : entries) {
            for (Method m : e.getValue()) {
                for (NetWorkState s : m.getAnnotation(NetWorkMonitor.class).monitorFilter()) {
                    if (s == state) {
                        try {
                            // Example: with lastState WIFI and a NONE broadcast, methods whose
                            // filter holds NONE get NONE, and a repeated NONE is dropped. The
                            // break keeps a state listed twice from calling a method twice.
                            m.invoke(e.getKey(), state);
                        } catch (Exception ex) {
                            // The exception leaves onReceive, and subscribers after this one miss
                            // this change.
                            throw new IllegalStateException("network monitor failed: " + m, ex);
                        }
                        break;
                    }
                }
            }
        }
    }
}
