/*
 * Holds home page texts and share details; every field is nullable and defaults to an empty
 * string.
 */
package com.t11.jy_t11market.bean

import androidx.annotation.Keep
import com.jy.t11.core.bean.Bean

@Keep
data class T11MarketHomeInfoBean(
    val homeTitle: String? = "",
    val shareTitle: String? = "",
    val shareImgUrl:String? = "",
    val name:String? ="",
    val shareDesc: String? = "",
    val backImgUrl: String? = ""
) : Bean()
