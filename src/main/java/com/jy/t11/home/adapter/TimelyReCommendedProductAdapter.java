/*
 * Binds one recommended product card per item: image, promo label, a single display price, unit,
 * stock state and an add-to-cart icon. Each bind also wires two click paths: tapping the card
 * hands the item to the optional ItemCallback, while tapping the cart icon either opens the login
 * route or adds the product through CartUtil. Every bind sends an exposure event for the item, so
 * a card that is re-bound while scrolling reports again.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.ProductPropsDialogBean;
import com.jy.t11.core.bean.home.StoreTimelyArrivalConfigBean;
import com.jy.t11.core.bean.reverse.ReserveListBean;
import com.jy.t11.core.bean.sku.SkuType;
import com.jy.t11.core.enums.AddCartType;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CartUtil;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.widget.T11TextView;
import com.jy.t11.core.widget.T11VipPriceWidgetLayout;
import com.jy.t11.core.widget.product.SkuPropsUtil;
import com.jy.t11.home.R;

import java.util.HashMap;
import java.util.Map;

public class TimelyReCommendedProductAdapter extends CommonAdapter<StoreTimelyArrivalConfigBean.TimelyRecommendSku> {
    /**
     * Stays null until setItemCallback or direct assignment; while null, taps on the card body do
     * nothing.
     */
    public ItemCallback itemCallback;

    public TimelyReCommendedProductAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Each call overwrites every view and listener it touches, so a recycled holder keeps nothing
     * from the item it showed before.
     */
    @Override
    public void bindData(ViewHolder holder, StoreTimelyArrivalConfigBean.TimelyRecommendSku sku, int position) {
        ImageView ivProductImg = holder.getView(R.id.iv_product_img);
        GlideUtils.loadImage(sku.getImgUrl(), ivProductImg);

        T11VipPriceWidgetLayout vipPriceWidgetLayout = holder.getView(R.id.vip_price_view);
        vipPriceWidgetLayout.updatePrice(sku.mMemberPrice, T11VipPriceWidgetLayout.PageInfoEnum.PAGE_TIMELY_RECOMMEND_TYPE,sku.mPriceType);

        // Only the first promotion entry is read; the label row shows only when the list is
        // non-empty and that entry's label is non-empty, and otherwise it is cleared and hidden.
        if (CollectionUtils.isNotEmpty(sku.getPromtSkuDtoList()) && !TextUtils.isEmpty(((ReserveListBean.PromtSkuDto) sku.getPromtSkuDtoList().get(0)).getLabel())) {
            holder.setText(R.id.tv_result_detail_dtos, ((ReserveListBean.PromtSkuDto) sku.getPromtSkuDtoList().get(0)).getLabel());
            holder.setVisible(R.id.tv_result_detail_dtos, true);
        } else {
            holder.setText(R.id.tv_result_detail_dtos, "");
            holder.setVisible(R.id.tv_result_detail_dtos, false);
        }
        holder.setText(R.id.tv_product_name, sku.getProductName());
        //获取价格
        T11TextView tvProductPrice = holder.getView(R.id.tv_product_price);

        // Picks the first positive price among direct, promotion and list price; for example,
        // direct 0, promotion 5.5 and list 7 gives "5.5". The list price is used even when it is
        // zero.
        String strPrice = "";
        if (sku.getDirectPrice() > 0) {
            strPrice = String.valueOf(sku.getDirectPrice());
        } else if (sku.getPromtPrice() > 0) {
            strPrice = String.valueOf(sku.getPromtPrice());
        } else {
            strPrice = String.valueOf(sku.getPrice());
        }
        PriceUtil.setPriceText(tvProductPrice, strPrice, 12);
        holder.setText(R.id.tv_product_unit, sku.getBuyUnit().getUnit());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemCallback != null) {
                    itemCallback.onItemClick(sku);
                }
            }
        });
        ImageView ivCart = holder.getView(R.id.iv_cart);
        // When in stock, the sold-out text and overlay are hidden and the normal cart icon is
        // shown; otherwise both appear and the icon turns gray.
        if (sku.isStkStatus()) {
            holder.setVisible(R.id.tv_sale_out, false);
            holder.setVisible(R.id.ll_view, false);
            ivCart.setImageResource(R.drawable.cart_icon_shopping);
        } else {
            holder.setVisible(R.id.tv_sale_out, true);
            holder.setVisible(R.id.ll_view, true);
            ivCart.setImageResource(R.drawable.cart_icon_shopping_gray);

        }
        // The click listener does not check stock state; it branches only on login and sku type.
        holder.getView(R.id.iv_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().isLoggedIn()) {
                    ARouter.getInstance().build("/my/login").navigation();
                } else {
                    // Reserve skus go through the reserve add path with the sku and store ids.
                    // Other skus are first converted to a ProductPropsDialogBean and then added as
                    // an ordinary cart item.
                    if (SkuType.isReserveSku(sku.getSkuType())) {
                        CartUtil.addReserveSku(context, holder.getView(R.id.iv_cart), null, -1, sku.getSkuId(), sku.storeId);
                    } else {
                        ProductPropsDialogBean mProductPropsBean = SkuPropsUtil.fromTimelyRecommendSku(sku);
                        CartUtil.addCartNoPosition(context, holder.getView(R.id.iv_cart), null, mProductPropsBean, AddCartType.ORDINARY, sku.storeId);
                    }
                }
            }
        });
        // This reads the VIP widget's visibility after updatePrice has run for this item, so the
        // price pins to the bottom only when no VIP price row takes that space. removeRule undoes
        // the rule on a recycled view.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvProductPrice.getLayoutParams();
        if (vipPriceWidgetLayout.getVisibility() == View.GONE) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        //即时推荐商品曝光
        Map<String, String> map = new HashMap<>();
        // The exposure payload holds the sku id as "id" and the product name as "value".
        map.put("id", String.valueOf(sku.getSkuId()));
        map.put("value", sku.getProductName());
        PointManager.getInstance().sendExposeEvent("app_exposure_instant_delivery_recommendation", map);

    }

    public void setItemCallback(ItemCallback cb) {
        this.itemCallback = cb;
    }

    /**
     * Receives the bound item itself, not its position.
     */
    public interface ItemCallback {
        void onItemClick(StoreTimelyArrivalConfigBean.TimelyRecommendSku recommendSku);
    }

}
