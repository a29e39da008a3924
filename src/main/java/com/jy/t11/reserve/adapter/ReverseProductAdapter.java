/*
 * Renders reservation product cards in a RecyclerView, with an optional extra view added as the
 * last row even though it is called a header. getItemCount and getItemViewType count that row only
 * when headerView is set. onBindViewHolder fills only product rows and picks the tag, price and
 * unit text by the product's type. Tapping a card opens the product page through ARouter, and the
 * cart button goes through addToCart, which sends guests to login first. setProducts replaces the
 * list, and appendProducts grows it.
 */
package com.jy.t11.reserve.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.ProductPropsDialogBean;
import com.jy.t11.core.bean.reverse.ReserveListBean;
import com.jy.t11.core.enums.AddCartType;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CartUtil;
import com.jy.t11.core.util.ClickUtil;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.widget.DeleteTextView;
import com.jy.t11.core.widget.product.SkuPropsUtil;
import com.jy.t11.reserve.R;

import java.util.ArrayList;
import java.util.List;

public class ReverseProductAdapter extends RecyclerView.Adapter<ViewHolder> {
    public Context context;
    public List<ReserveListBean> products = new ArrayList<>();
    public View headerView;

    /**
     * TYPE_HEADER marks the extra view row, and TYPE_ITEM marks every product row.
     */
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_HEADER = 1;


    public ReverseProductAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The extra view is reused as given rather than inflated. Every other view type inflates
        // the product item layout.
        if (headerView != null && viewType == TYPE_HEADER) {
            return new ViewHolder(context, headerView);
        } else {
           View view = LayoutInflater.from(parent.getContext())
                   .inflate(R.layout.reserve_list_item_layout, parent, false);
           return new ViewHolder(context, view);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The extra row is left unbound. Because it sits after all products, an item row's
        // position equals its index in products.
        if (getItemViewType(position) == TYPE_ITEM) {
            if (holder instanceof ViewHolder) {
                final ReserveListBean bean = products.get(position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Postcard postcard = ARouter.getInstance().build("/home/productInfo");
                        postcard.withLong("skuId", bean.getSkuId());
                        postcard.withString("storeId", bean.storeId);
                        postcard.navigation();
                    }
                });

                // Corner radius is 6dp, converted to pixels for the current screen.
                GlideUtils.loadImageWithRadius(bean.getImgUrl(), (ImageView) holder.getView(R.id.iv_sku), ScreenUtils.dp2px(context, 6.0F));

                TextView tvTag = holder.getView(R.id.tv_tag);
                TextView tvHotTg = holder.getView(R.id.tv_hot_tg);

                // The hot label shows only the first promotion's label, and only when the
                // promotion list is non-empty and that label is non-empty.
                if (CollectionUtils.isNotEmpty(bean.getPromtSkuDtoList()) && !TextUtils.isEmpty(bean.getPromtSkuDtoList().get(0).getLabel())) {
                    tvHotTg.setVisibility(View.VISIBLE);
                    tvHotTg.setText(bean.getPromtSkuDtoList().get(0).getLabel());
                } else {
                    tvHotTg.setVisibility(View.GONE);
                }

                // The price font is loaded from assets on every bind.
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "day_buy_text.ttf");
                holder.setTypeface(typeface, R.id.tv_price);

                // Type 1 is priced from directPrice when it is positive, otherwise from salePrice.
                // Type 2 uses the list minimum prices. Other types set none of the tag, price,
                // unit or old-price views.
                if (bean.getType() == 1) {
                    tvTag.setText(R.string.reservation);
                    tvTag.setBackgroundResource(R.drawable.shape_reserve_bg_blue);

                    // 优先展示活动价
                    PriceUtil.setPrice((TextView) holder.getView(R.id.tv_price), bean.getDirectPrice() > 0 ? bean.getDirectPrice() : bean.getSalePrice());

                    holder.setText(R.id.tv_unit, bean.getBuyUnit() != null ? bean.getBuyUnit().getUnit() : "");
                    // The struck-through old price shows salePrice only when a positive
                    // directPrice is shown instead. For example, directPrice 8 and salePrice 10
                    // show 8 with "¥10" crossed out.
                    if (bean.getDirectPrice() > 0) {
                        ((DeleteTextView) holder.getView(R.id.tv_old_price)).setText("¥" + bean.getSalePrice());
                    } else {
                        ((DeleteTextView) holder.getView(R.id.tv_old_price)).setText("");
                    }

                } else if (bean.getType() == 2) {
                    tvTag.setText(R.string.periodic_reservation);
                    tvTag.setBackgroundResource(R.drawable.shape_reserve_bg_yellow);
                    PriceUtil.setPrice((TextView) holder.getView(R.id.tv_price), bean.getListMinPromotionPrice() > 0 ? bean.getListMinPromotionPrice() : bean.getListMinOriginalPrice());

                    String buyUnitStr = bean.getBuyUnit() != null ? bean.getBuyUnit().getUnit() : "";
                    // When the minimum count is above 1, the count is inserted after each slash.
                    // For example, "/kg" with listMinCount 3 becomes "/3kg".
                    if (bean.getListMinCount() > 1 && buyUnitStr.contains("/")) {
                        buyUnitStr = buyUnitStr.replace("/", "/" + bean.getListMinCount());
                    }
                    holder.setText(R.id.tv_unit, buyUnitStr);

                    if (bean.getListMinPromotionPrice() > 0) {
                        ((DeleteTextView) holder.getView(R.id.tv_old_price)).setText("¥" + bean.getListMinOriginalPrice());
                    } else {
                        ((DeleteTextView) holder.getView(R.id.tv_old_price)).setText("");
                    }
                }

                holder.setText(R.id.tv_sku_name, bean.getSkuName());

                // TextUtils.isEmpty treats null as empty, so the description row is hidden for
                // null or blank ad words.
                if (!TextUtils.isEmpty(bean.getAdWords())) {
                    holder.setVisible(R.id.tv_sku_desc, true);
                    holder.setText(R.id.tv_sku_desc, bean.getAdWords());
                } else {
                    holder.setVisible(R.id.tv_sku_desc, false);
                }

                holder.setText(R.id.reserve_economical_time, bean.getDeliveryDateDesc());
                // The image view is captured so the cart action receives the card's image.
                final ImageView skuImage = holder.getView(R.id.iv_sku);
                holder.setOnClickListener(R.id.iv_add_cart, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeated taps within ClickUtil's long interval are ignored, which
                        // prevents duplicate cart requests.
                        if (ClickUtil.isFastClickLong()) {
                            return;
                        }
                        addToCart(bean, skuImage);
                    }
                });
            }

        }

    }

    @Override
    public int getItemCount() {
        // One extra row is counted only when an extra view is set.
        if (headerView == null) {
            return products.size();
        }
        return products.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView == null)
            return TYPE_ITEM;
        // With an extra view present, the last position always belongs to it.
        if (position == getItemCount() - 1) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    public void setProducts(List<ReserveListBean> products) {
        // A null or empty list is ignored and the current products stay shown. A non-empty list is
        // kept by reference.
        if (CollectionUtils.isNotEmpty(products)) {
            this.products = products;
            this.notifyDataSetChanged();
        }
    }

    public void appendProducts(List<ReserveListBean> products) {
        // Null is treated as empty, so zero rows are reported. Inserted rows start at the old
        // product count, which places them before the extra row.
        if (products == null) products = new ArrayList<>();

        if (this.products == null) {
            this.products = new ArrayList<>();
        }
        int curIndex = this.products.size();
        this.products.addAll(products);
        this.notifyItemRangeInserted(curIndex, products.size());
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Reports one insertion at the last position, where the newly set extra view now sits.
        this.notifyItemInserted(getItemCount() - 1);
    }

    /**
     * 未登录时跳转登录页，否则加入购物车
     *
     * @param reserveBean
     */
    public final void addToCart(ReserveListBean reserveBean, ImageView ivSku) {
        // Guests go to the login route, and nothing is added to the cart.
        if (!UserManager.getInstance().isLoggedIn()) {
            ARouter.getInstance().build("/my/login").navigation();
            return;
        }
        // Converts the bean into dialog data and hands it to CartUtil.addCartWithDialog, together
        // with the tapped image view and the product's store id.
        ProductPropsDialogBean dialogBean = SkuPropsUtil.fromReserveList(reserveBean, 0);
        CartUtil.addCartWithDialog(context, ivSku, null, 3, dialogBean, AddCartType.ORDINARY, reserveBean.storeId);
    }
}
