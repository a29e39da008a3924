/*
 * Fills each store row of the market list from a T11MarketStoreInfoBean. The row shows the logo,
 * name, type, sales, description, closed label, delivery and cost texts, and a nested list of
 * promotions. The texts are formatted through the owning fragment's getString. The nested
 * promotion list is set up once per row view and then only refilled. A throttled tap on the row
 * logs a click event and opens the store detail mini program.
 */
package com.t11.jy_t11market.fragment

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jy.t11.core.ScreenUtils
import com.jy.t11.core.adapter.recyclerview.CommonAdapter
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder
import com.jy.t11.core.glide.GlideUtils
import com.jy.t11.core.log.PointManager
import com.jy.uniapp.util.UniAppUtil
import com.t11.jy_t11market.R
import com.t11.jy_t11market.bean.T11MarketStoreInfoBean
import com.t11.jy_t11market.bean.T11MarketStorePromtInfoBean
import com.t11.jy_t11market.util.setThrottledClickListeners

/**
 * 店铺列表适配器
 */
class StoreListAdapter(
    context: Context?, layoutId: Int, private val fragment: T11MarketListPageFragment,
) : CommonAdapter<T11MarketStoreInfoBean>(
    context, layoutId
) {
    /**
     * Runs for every bind of a recycled row, so each view's visibility is set both ways here;
     * otherwise a value from the previous store would stay visible.
     */
    override fun bindData(
        holder: ViewHolder,
        bean: T11MarketStoreInfoBean,
        position: Int,
    ) {

        val itemView = holder.convertView

        GlideUtils.loadImageWithRadius(
            bean.logo,
            itemView.findViewById<ImageView>(R.id.iv_store_pic)!!,
            ScreenUtils.dp2px(context, 10f)
        )


        val storeNameView = itemView.findViewById<TextView>(R.id.tv_store_name)!!
        storeNameView.text = bean.storeName


        val typeView = itemView.findViewById<TextView>(R.id.tv_store_type)!!
        typeView.text = bean.businessType


        val saleView = itemView.findViewById<TextView>(R.id.tv_store_sale)!!
        saleView.text = fragment.getString(
            R.string.text_t11_market_month_sale_tip, bean.monthlySales.toString()
        )
        // A null count is treated as 0. For example, 0 or null hides the line, while 25 shows it.
        saleView.visibility = if ((bean.monthlySales ?: 0L) > 0) View.VISIBLE else View.GONE

        val tipView = itemView.findViewById<TextView>(R.id.tv_store_tip)!!
        tipView.visibility = if (TextUtils.isEmpty(bean.desc)) View.GONE else View.VISIBLE
        tipView.text = bean.desc

        val closeLabelView = itemView.findViewById<TextView>(R.id.tv_store_close_label)!!
        // The closed label shows only when closeFlag equals 1. A null flag or any other value
        // hides it.
        closeLabelView.visibility = if (bean.closeFlag
                ?.equals(1) == true
        ) View.VISIBLE else View.GONE

        val launchTimeView = itemView.findViewById<TextView>(R.id.tv_store_launch_time)!!
        launchTimeView.text = bean.deliveryDesc

        val payView = itemView.findViewById<TextView>(R.id.tv_store_pay)!!
        payView.text = fragment.getString(R.string.text_t11_market_each_pay_tip, bean.perCost)

        val distributionBaseView = itemView.findViewById<TextView>(R.id.tv_store_distribution_base)!!
        distributionBaseView.text = fragment.getString(
            R.string.text_t11_market_distribution_base_tip, bean.deliveryAmount
        )

        val distributionPayView = itemView.findViewById<TextView>(R.id.tv_store_distribution_pay)!!
        distributionPayView.text = fragment.getString(
            R.string.text_t11_market_distribution_pay_tip, bean.discount
        )

        val discountView = itemView.findViewById<RecyclerView>(R.id.rv_store_discount)!!

        // Rows are recycled and the nested RecyclerView keeps its adapter and decoration from an
        // earlier bind. Both are therefore added only on the first bind of a view, because adding
        // the decoration on every bind would stack the gaps.
        if (discountView.adapter == null) {

            discountView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State,
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val layoutPosition = parent.getChildLayoutPosition(view)
                    // The first promotion gets no top gap and each later one gets 6dp, so the gaps
                    // sit only between entries.
                    if (layoutPosition == 0) return
                    outRect.top = ScreenUtils.dp2px(context, 6f)
                }
            })

            // this and bean are handed to the adapter's constructor, but the row's text comes only
            // from each promotion bean's adword.
            discountView.adapter =
                StoreDiscountAdapter(
                    context,
                    R.layout.layout_t11_market_store_discount_item_view,
                    bean.promts ?: listOf(),
                    this,
                    bean
                )


        }else{
            // The view already holds the StoreDiscountAdapter made on its first bind. Its items
            // are swapped for this store's promotions, and a null list becomes an empty one.
            val adapter =
                discountView.adapter as CommonAdapter<T11MarketStorePromtInfoBean>
            adapter.setItems(bean.promts ?: arrayListOf())
        }

        // Taps go through the throttled listener. Each accepted tap first sends the click event
        // with this store's id, then opens the mini program at the detail route formatted with
        // that same id.
        setThrottledClickListeners(itemView.findViewById<ConstraintLayout>(R.id.cl_main_layout)!!){
            PointManager.getInstance().sendClickEvent(
                "app_click_tmart_home_shop_list",
                mutableMapOf(Pair("store_id",bean.id.toString()))
            )

            UniAppUtil.getInstance().openUniMP(
                context,
                "UNIMP_APP_ID_PLACEHOLDER",
                fragment.getString(R.string.text_t11_market_store_single_detail_page_route,  bean.id.toString())
            )
        }


    }


}
