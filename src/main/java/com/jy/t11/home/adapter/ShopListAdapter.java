/*
 * Binds store cards in a RecyclerView list. Each ShopBean fills in a logo, name and business type,
 * plus optional 30-day sales, a delivery-time or out-of-range text, a tip line and a promotion
 * line. The enter-store button opens a uni-app mini program at a route built from the store id.
 * Every optional field either sets and shows its view or hides it, because recycled holders keep
 * whatever visibility the previous item left behind.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.ShopBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.home.R;
import com.jy.uniapp.util.UniAppUtil;

import java.util.List;

public class ShopListAdapter extends CommonAdapter<ShopBean> {

    public ShopListAdapter(Context context, int layoutId, List<ShopBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void bindData(ViewHolder holder, ShopBean data, int position) {
        View mart_layout_item = holder.getView(R.id.mart_item);
        // The cast assumes the card root is a direct child of a RecyclerView. With a single store
        // the card fills the row. Otherwise it is the screen width minus 50dp: on a 1080px screen
        // at density 3 that is 1080 - 150 = 930px.
        RecyclerView.LayoutParams mart_layout_lp = (RecyclerView.LayoutParams) mart_layout_item.getLayoutParams();
        if (getItems().size() == 1) {
            mart_layout_lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            mart_layout_lp.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 50F);
        }

        GlideUtils.loadImageWithRadius(data.getLogo(), (ImageView) holder.getView(R.id.mart_iv), ScreenUtils.dp2px(context, 6f));
        holder.setText(R.id.mart_name_tv, data.getStoreName());
        holder.setText(R.id.food_country_tv, data.getBusinessType());
        // A null count hides the sales line, but a count of zero is still shown through the
        // formatted string.
        if (data.getSaleNum30d() != null) {
            holder.setText(R.id.month_sale_tv, context.getString(R.string.shop_monthly_sales_text, data.getSaleNum30d()));
            holder.setVisible(R.id.month_sale_tv, true);
        } else {
            holder.setVisible(R.id.month_sale_tv, false);
        }

        Long deliveryTime = data.getDeliveryTime();
        if (deliveryTime != null) {
            // -1 marks a store outside the delivery range. Any other value, including 0, is
            // formatted into the delivery-time string.
            if (deliveryTime == -1L) {
                holder.setText(R.id.mart_desc_tv, context.getString(R.string.shop_out_of_range_text));
            } else {
                holder.setText(R.id.mart_desc_tv, context.getString(R.string.shop_delivery_time_text, deliveryTime));
            }
            holder.setVisible(R.id.mart_desc_tv, true);
        } else {
            holder.setVisible(R.id.mart_desc_tv, false);
        }

        if (!TextUtils.isEmpty(data.getDesc())) {
            TextView clock_tv = (TextView) holder.getView(R.id.clock_tv);
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_home_card_tip);
            // setCompoundDrawables draws the drawable at whatever bounds it already has, so they
            // are first set to its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            clock_tv.setCompoundDrawables(drawable, null, null, null);
            String desc = data.getDesc();
            // Every '#' is removed, so "#Open#" is shown as "Open". A desc made only of '#' still
            // shows the tip row, with empty text.
            if (desc.contains("#")) {
                desc = desc.replace("#", "");
            }
            clock_tv.setText(desc);
            holder.setVisible(R.id.clock_tv, true);
        } else {
            holder.setVisible(R.id.clock_tv, false);
        }
        if (!TextUtils.isEmpty(data.getSalePromotion())) {
            holder.setText(R.id.coupon_tv, data.getSalePromotion());
            holder.setVisible(R.id.coupon_tv, true);
        } else {
            holder.setVisible(R.id.coupon_tv, false);
        }

        holder.getView(R.id.into_store_btn);
        holder.setOnClickListener(R.id.into_store_btn, v -> {
            openStoreDetail(data, v);
        });
    }

    /**
     * The store id is turned into text and placed into the route string resource. That route is
     * opened inside the fixed mini-program id, using the adapter's context.
     */
    private void openStoreDetail(ShopBean data, View v) {
        UniAppUtil.getInstance().openUniMP(context, "__UNI__8B69DE0", context.getString(R.string.text_t11_market_store_single_detail_page_route,
                (data.getmStoreId() + "")));

    }
}
