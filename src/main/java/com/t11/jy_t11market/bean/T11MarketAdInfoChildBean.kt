/*
 * Holds one child ad entry: image URL, target id, place id, index, title and description.
 */
package com.t11.jy_t11market.bean

import androidx.annotation.Keep
import com.jy.t11.core.bean.Bean

@Keep
data class T11MarketAdInfoChildBean(
    val imgUrl: String? ="",
    val targetId: String? = "",
    val adPlaceId: Int? = 0,
    val index: Int? = 0,
    val title: String? = "",
    val desc: String? = ""
) : Bean()
