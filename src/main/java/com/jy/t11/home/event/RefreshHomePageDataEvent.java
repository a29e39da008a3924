/*
 * Event with no fields; its type alone is the signal.
 */
package com.jy.t11.home.event;

import com.jy.t11.core.event.BaseEvent;

public class RefreshHomePageDataEvent extends BaseEvent {
}
