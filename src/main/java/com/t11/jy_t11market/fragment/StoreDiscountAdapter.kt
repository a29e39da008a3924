/*
 * Binds each promotion entry of one store to a row that shows only its adword text.
 * StoreListAdapter creates one of these per store row, and later replaces its items through
 * setItems when that row is rebound to another store.
 */
package com.t11.jy_t11market.fragment

import android.content.Context
import android.widget.TextView
import com.jy.t11.core.adapter.recyclerview.CommonAdapter
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder
import com.t11.jy_t11market.R
import com.t11.jy_t11market.bean.T11MarketStoreInfoBean
import com.t11.jy_t11market.bean.T11MarketStorePromtInfoBean

class StoreDiscountAdapter(
    context: Context?, layoutId: Int,
    items: List<T11MarketStorePromtInfoBean>,
    itemAdapter: StoreListAdapter,
    store: T11MarketStoreInfoBean
) : CommonAdapter<T11MarketStorePromtInfoBean>(context, layoutId, items) {


    override fun bindData(
        holder: ViewHolder,
        bean: T11MarketStorePromtInfoBean,
        position: Int
    ) {
        val contentView = holder.convertView.findViewById<TextView>(R.id.tv_discount_content)!!
        contentView.text = bean.adword
    }


}
