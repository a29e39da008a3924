/*
 * Declares no fields or methods; whatever it holds comes from Bean.
 */
package com.jy.t11.takeself.bean;

import com.jy.t11.core.bean.Bean;

public class TakeSelfShopTipBean extends Bean {
}
