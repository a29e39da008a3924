/*
 * Thin static wrappers over the default EventBus instance, giving one place to post plain or
 * sticky events and to register or unregister subscribers.
 */
package com.jy.t11.core.util;

import com.jy.t11.core.event.BaseEvent;

import de.greenrobot.event.EventBus;

public class EventBusUtils {

    /**
     * The typed variants accept only BaseEvent subclasses, while post and postSticky accept any
     * object.
     */
    public static <T extends BaseEvent> void postEvent(T t) {
        EventBus.getDefault().post(t);
    }

    /**
     * A sticky post keeps the latest event of its type, so subscribers registering later still
     * receive it.
     */
    public static <T extends BaseEvent> void postStickyEvent(T t) {
        EventBus.getDefault().postSticky(t);
    }

    /** 发送任意事件对象 */
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Checks isRegistered first so repeated register calls are harmless; register and unregister
     * simply delegate to these guarded versions.
     */
    public static void registerSafely(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregisterSafely(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void register(Object subscriber) {
        registerSafely(subscriber);
    }

    public static void unregister(Object subscriber) {
        unregisterSafely(subscriber);
    }
}
