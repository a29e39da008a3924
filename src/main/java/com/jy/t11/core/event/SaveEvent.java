/*
 * Empty subclass of BaseEvent; it carries no data beyond its class.
 */
package com.jy.t11.core.event;

public class SaveEvent extends BaseEvent {
}
