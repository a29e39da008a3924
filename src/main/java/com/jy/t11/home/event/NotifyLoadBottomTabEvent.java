/*
 * Event with no fields; subscribers react to its type alone.
 */
package com.jy.t11.home.event;

import com.jy.t11.core.event.BaseEvent;

public class NotifyLoadBottomTabEvent extends BaseEvent {
}
