/*
 * Declares an empty subclass of Bean with no fields or methods.
 */
package com.jy.t11.active.bean;

import com.jy.t11.core.bean.Bean;

public class GlobalGoodProduct extends Bean {
}
