/*
 * Pairs a label with an adword as one entry in the promts list of T11MarketStoreInfoBean.
 */
package com.t11.jy_t11market.bean

import androidx.annotation.Keep
import com.jy.t11.core.bean.Bean

@Keep
data class T11MarketStorePromtInfoBean(
    val label:String? = "",
    val adword:String? = ""
):Bean()
