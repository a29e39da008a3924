package com.jy.t11.core.util;

import com.jy.t11.core.event.BaseEvent;

import de.greenrobot.event.EventBus;

public class EventBusUtils {

    public static <T extends BaseEvent> void postEvent(T t) {
        EventBus.c().j(t);
    }

    public static <T extends BaseEvent> void postStickyEvent(T t) {
        EventBus.c().m(t);
    }

    public static void registerSafely(Object subscriber) {
        if (!EventBus.c().h(subscriber)) {
            EventBus.c().o(subscriber);
        }
    }

    public static void unregisterSafely(Object subscriber) {
        if (EventBus.c().h(subscriber)) {
            EventBus.c().q(subscriber);
        }
    }
}
