/*
 * Pairs a name with a category id, defaulting to empty and zero.
 */
package com.t11.jy_t11market.bean

import androidx.annotation.Keep
import com.jy.t11.core.bean.Bean

@Keep
data class T11MarketPageTipBean(
    val name:String? = "",
    val categoryId:Int? = 0
):Bean()
