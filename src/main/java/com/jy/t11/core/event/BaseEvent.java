/*
 * Empty base type, extending Bean, for the event classes in this package; it adds no members.
 */
package com.jy.t11.core.event;

import com.jy.t11.core.bean.Bean;

public class BaseEvent extends Bean {
}
