/*
 * Holds one ad location's time fields, texts, status, background images and its list of child ad
 * entries.
 */
package com.t11.jy_t11market.bean

import androidx.annotation.Keep
import com.jy.t11.core.bean.Bean

@Keep
data class T11MarketAdInfoBean(
    val effectBeginTime: Long? = 0L,
    val index: Int? = 0,
    val effectEndTime: Long? = 0L,
    val locationId:Int?=0,
    val title:String?="",
    val type:Int?=0,
    val list:ArrayList<T11MarketAdInfoChildBean>? = arrayListOf(),
    val desc:String?="",
    val status:Int?= 0,
    val backImgUrl:String?="",
    val appBackImgUrl:String?="",
):Bean()
