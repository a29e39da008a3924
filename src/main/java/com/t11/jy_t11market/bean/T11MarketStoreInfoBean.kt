/*
 * Holds one store's display data in a Bean subclass: descriptive text, numeric id and sales, cost
 * and discount strings, and a close flag. Its promotions are kept as a list of
 * T11MarketStorePromtInfoBean entries.
 */
package com.t11.jy_t11market.bean

import androidx.annotation.Keep
import com.jy.t11.core.bean.Bean

@Keep
data class T11MarketStoreInfoBean(
    /**门店描述*/
    val desc:String? = "",
    /**配送描述*/
    val deliveryDesc:String? = "",
    /**门店id*/
    val id:Int? = 0,
    /**门店名称*/
    val storeName:String? = "",
    /**门店logo url*/
    val logo:String? = "",
    val businessType:String? = "",
    val monthlySales:Long? = 0,
    /**人均消费*/
    val perCost:String? = "",
    /**满减*/
    val deliveryAmount:String? = "",
    /**折扣*/
    val discount:String? = "",
    /**门店是否打烊*/
    val closeFlag:Int? = 0,
    val promts:ArrayList<T11MarketStorePromtInfoBean>? = ArrayList()
):Bean()
