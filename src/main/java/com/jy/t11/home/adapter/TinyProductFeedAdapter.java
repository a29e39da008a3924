/*
 * Shows product feed cards in a RecyclerView, with an optional footer row after the last feed.
 * Feeds come in through setFeeds, which replaces the list, or addFeeds, which appends it;
 * getItemCount and getItemViewType then decide whether a position is a feed card (type 2) or the
 * footer (type 1). onBindViewHolder fills a feed card: a square media banner or placeholder,
 * prices that depend on VIP state, tags, a category-attribute grid, a horizontal review strip and
 * an add-to-cart or remind button. Nested CommonAdapters for attributes and reviews are rebuilt on
 * every bind. Their listeners capture the bound feed, so every tap targets the item that was shown
 * last.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.ProductAttrBean;
import com.jy.t11.core.bean.ProductPropsDialogBean;
import com.jy.t11.core.bean.TinyDetailFeedsBean;
import com.jy.t11.core.bean.sku.SkuType;
import com.jy.t11.core.enums.AddCartType;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CartUtil;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.T11VipUtil;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.RecycleViewDivider;
import com.jy.t11.core.widget.T11DefaultDrawable;
import com.jy.t11.core.widget.T11VipPriceWidgetLayout;
import com.jy.t11.core.widget.product.SkuPropsUtil;
import com.jy.t11.home.R;
import com.jy.t11.home.listener.TinyVideoPlayCallback;
import com.jy.t11.home.manager.ScollLinearLayoutManager;
import com.jy.t11.home.widget.TinyVideoBannerView;

import java.util.ArrayList;
import java.util.List;

public class TinyProductFeedAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Indexed directly by adapter position in onBindViewHolder, so feed positions start at 0 and
     * the footer always comes after the last feed.
     */
    public List<TinyDetailFeedsBean> feeds = new ArrayList<>();
    /**
     * When non-null, adds exactly one trailing row, and this same View instance is returned as
     * that row.
     */
    public View footerView;
    public boolean hasFooter;
    public Context context;

    public TinyProductFeedAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends items and notifies only the inserted range. For example, 10 existing feeds plus 5
     * new ones notifies an insert at 10 with count 5. A null argument inserts nothing.
     */
    public void addFeeds(List<TinyDetailFeedsBean> newFeeds) {
        if (newFeeds == null) {
            newFeeds = new ArrayList<TinyDetailFeedsBean>();
        }
        if (feeds == null) {
            feeds = new ArrayList<TinyDetailFeedsBean>();
        }
        int positionStart = feeds.size();
        feeds.addAll(newFeeds);
        notifyItemRangeInserted(positionStart, newFeeds.size());
    }

    /**
     * Keeps the caller's list reference instead of copying it, so later changes the caller makes
     * show up here without a notify call.
     */
    public void setFeeds(List<TinyDetailFeedsBean> feeds) {
        this.feeds = feeds;
        notifyDataSetChanged();
    }

    /**
     * Lazily replaces a null list with an empty one, so callers always receive a list they can
     * modify.
     */
    public List<TinyDetailFeedsBean> getFeeds() {
        if (feeds == null) {
            feeds = new ArrayList<TinyDetailFeedsBean>();
        }
        return feeds;
    }

    /**
     * The footer is assigned before notifying, so getItemCount already includes it. With 5 feeds
     * the count is 6, and position 5 is announced as inserted.
     */
    public void setFooterView(View footerView){
        this.footerView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * The feed count, plus one when a footer is set.
     */
    @Override
    public int getItemCount() {
        int begin = feeds.size();
        if (footerView == null) {
            return begin;
        } else if (footerView != null) {
            return begin + 1;
        }
        return begin + 2;
    }

    /**
     * Type 1 marks the footer, which is only ever the last position and only when a footer is set;
     * every other position is type 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (footerView == null) {
            return 2;
        }
        if (position == getItemCount() - 1) {
            //最后一个,应该加载Footer
            return 1;
        }
        return 2;
    }

    /**
     * Feed rows inflate a fresh layout per holder, while the footer row wraps the shared
     * footerView.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (footerView != null && viewType == 1) {
            return new ViewHolder(context,footerView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tiny_detail_feeds, parent, false);
        return new ViewHolder(context,view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is tagged on every row, the footer included, before the footer returns
        // early.
        holder.itemView.setTag(position);
        if (getItemViewType(position) == 1) {
            return;
        }
        if (holder instanceof ViewHolder) {
            TinyDetailFeedsBean feed = feeds.get(position);
            TinyVideoBannerView bannerView = holder.getView(R.id.iv_tiny_video_banner);
            FrameLayout flLayout = holder.getView(R.id.fl_layout);
            // Makes the media area a square whose side is the screen width minus 24dp.
            flLayout.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 24),
                    ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 24)));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Postcard postcard = ARouter.getInstance().build("/home/productInfo");
                    postcard.withString("storeId", feed.storeId);
                    postcard.withLong("skuId", feed.skuId);
                    postcard.navigation();
                }
            });

            // Only onPlay acts. It posts stopAutoPlay to the banner's message queue, so
            // auto-rotation stops after the current play callback returns.
            bannerView.setTinyVideoPlayCallback(new TinyVideoPlayCallback() {
                @Override
                public void editPlayIcon(boolean playIconVisible, boolean healthProduct, int position) {

                }

                @Override
                public void onPlay(int position) {
                    bannerView.post(new Runnable() {
                        @Override
                        public void run() {
                            bannerView.stopAutoPlay();
                        }
                    });
                }

                @Override
                public void onCompletion(int position) {

                }

                @Override
                public void onBufferUpdate(int position, int percent) {

                }
            });

            // A placeholder drawable is shown only when there is no main video and the image list
            // is null or empty; the banner stays INVISIBLE so it keeps its layout space.
            if (feed.mainVideo == null && (feed.mainAndAssistImgList == null || (feed.mainAndAssistImgList != null && feed.mainAndAssistImgList.size() == 0))) {
                int imgDefaultId = R.id.iv_sku_img_def_iv;
                holder.setImageDrawable(imgDefaultId, new T11DefaultDrawable((ImageView) holder.getView(imgDefaultId)));
                holder.setVisible(imgDefaultId, true);
                bannerView.setVisibility(View.INVISIBLE);
            } else {
                holder.setVisible(R.id.iv_sku_img_def_iv, false);
                bannerView.setFeedsData(feed, feed.mainVideo, feed.mainAndAssistImgList, String.valueOf(feed.skuId), position);
                bannerView.setVisibility(View.VISIBLE);
            }


            // With a positive promotion price, that becomes the main price and the list price
            // becomes the struck "old" price: promotion 8.8 and list 10 shows 8.8 and "¥10.0".
            // Otherwise the list price is the main price and price is 0, which hides the old
            // price.
            double price = 0;
            double promtPrice = 0;
            if (feed.promtPrice > 0) {
                //大于零有营销价
                promtPrice = feed.promtPrice;
                price = feed.price;
            } else {
                //等于0处理价格显示
                promtPrice = feed.price;
                price = 0;
            }

            TextView tvProductPrice = holder.getView(R.id.tv_tiny_price);

            // For a T-plus user on a level-three or level-four price type, the main price shows
            // the member price string; all other cases show the promotion-derived price.
            if (UserManager.getInstance().isTplusFlag() && (T11VipUtil.isVipLevelThree(feed.mPriceType) || T11VipUtil.isVipLevelFour(feed.mPriceType))) {
                PriceUtil.setPriceText(tvProductPrice, feed.mMemberPrice, 18);
            } else {
                PriceUtil.setPriceText(tvProductPrice, promtPrice + "", 18);
            }

            ImageView imageViewVipPrice = holder.getView(R.id.iv_start_vip_price_tip);
            // This repeats the same VIP condition to pick a dark text color and a tier badge
            // image; in all other cases the text is red and the badge is hidden.
            if (UserManager.getInstance().isTplusFlag() && (T11VipUtil.isVipLevelThree(feed.mPriceType) || T11VipUtil.isVipLevelFour(feed.mPriceType))) {
                tvProductPrice.setTextColor(Color.parseColor("#2D1E42"));
                String imgUrl = null;
                if (T11VipUtil.isVipLevelThree(feed.mPriceType)) {
                    imgUrl = "https://cdn.example:443/0315_1662600962128_prod.png";
                } else if (T11VipUtil.isVipLevelFour(feed.mPriceType)) {
                    imgUrl = "https://cdn.example:443/mpcz_1662600984303_prod.png";
                }
                imageViewVipPrice.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(imgUrl, imageViewVipPrice);
            } else {
                tvProductPrice.setTextColor(Color.parseColor("#CC2225"));
                imageViewVipPrice.setVisibility(View.GONE);
            }
            holder.setText(R.id.tv_tiny_unit, feed.buyUnit.getUnit());

            // Can still be hidden later, when the VIP price widget is visible.
            if (price > 0) {
                holder.setVisible(R.id.tv_tiny_old_price, true);
                holder.setText(R.id.tv_tiny_old_price, "¥" + price);
            } else {
                holder.setVisible(R.id.tv_tiny_old_price, false);
            }

            if (feed.points > 0) {
                holder.setVisible(R.id.tv_tiny_integral, true);
                holder.setText(R.id.tv_tiny_integral, context.getString(R.string.back_point_str, "" + feed.points));
            } else {
                holder.setVisible(R.id.tv_tiny_integral, false);
            }
            if (CollectionUtils.isNotEmpty(feed.cloudTips)) {
                holder.setVisible(R.id.tv_cloud_tip, true);
            } else {
                holder.setVisible(R.id.tv_cloud_tip, false);
            }

            // When the title tip is shown, the product name is indented by the tip's measured text
            // width plus 6dp so the name starts after the tip.
            TextView tvStartTitleTip = holder.getView(R.id.tv_start_title_tip);
            if (feed.isOutBuySku()) {
                tvStartTitleTip.setVisibility(View.VISIBLE);
                tvStartTitleTip.setText(feed.operationsNatureDesc);
            } else {
                tvStartTitleTip.setVisibility(View.GONE);
            }

            TextView itemName = holder.getView(R.id.item_name);
            if (tvStartTitleTip.getVisibility() == View.VISIBLE) {
                itemName.setText(TextViewUtils.indentText(TextViewUtils.measureTextWidth(tvStartTitleTip)
                        + context.getResources().getDimensionPixelSize(com.jy.t11.core.R.dimen.dp_6), feed.productName));
            } else {
                itemName.setText(feed.productName);
            }

            if (TextUtils.isEmpty(feed.adWords)) {
                holder.setVisible(R.id.tv_hot_words, false);
                holder.setText(R.id.tv_hot_words, "");
            } else {
                holder.setVisible(R.id.tv_hot_words, true);
                holder.setText(R.id.tv_hot_words, feed.adWords);
            }


            RecyclerView rvCatetory = holder.getView(R.id.rv_category);
            // The attribute grid is shown only with two or more attributes; an empty list or a
            // single attribute hides it.
            if (CollectionUtils.isNotEmpty(feed.skuCategoryProps) && feed.skuCategoryProps.size() > 1) {
                rvCatetory.setVisibility(View.VISIBLE);
                final CommonAdapter<ProductAttrBean> productAttrBeanCommonAdapter = new CommonAdapter<ProductAttrBean>(context, R.layout.adapter_tiny_detail_category) {
                    @Override
                    public void bindData(ViewHolder holder, final ProductAttrBean productAttrBean, int position) {
                        holder.setText(R.id.tv_name, productAttrBean.getName());
                        holder.setText(R.id.tv_value, productAttrBean.getValue());
                        // A dashed divider follows every attribute except the last one.
                        if (position != feed.skuCategoryProps.size() - 1) {
                            holder.setVisible(R.id.view_dash_line, true);
                        } else {
                            holder.setVisible(R.id.view_dash_line, false);
                        }
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Postcard postcard = ARouter.getInstance().build("/home/productInfo");
                                postcard.withLong("skuId", feed.skuId);
                                postcard.withString("storeId", feed.storeId);
                                postcard.navigation();
                            }
                        });

                    }
                };
                // The span count equals the attribute count, so all attributes sit in a single
                // row.
                rvCatetory.setLayoutManager(new GridLayoutManager(context, feed.skuCategoryProps.size()));
                rvCatetory.setAdapter(productAttrBeanCommonAdapter);
                productAttrBeanCommonAdapter.setItems(feed.skuCategoryProps);
            } else {
                rvCatetory.setVisibility(View.GONE);
            }

            // Hidden only when the formatted monthly sales string is exactly "0".
            if (!feed.saleMount1FormatStr.equals("0")) {
                holder.setVisible(R.id.tv_monthly_sales, true);
                holder.setText(R.id.tv_monthly_sales, "月售 " + feed.saleMount1FormatStr);
            } else {
                holder.setVisible(R.id.tv_monthly_sales, false);
            }

            RecyclerView viewFlipper = holder.getView(R.id.view_flipper);
            if (CollectionUtils.isNotEmpty(feed.evaluateList)) {
                holder.setVisible(R.id.fl_mask, true);
                viewFlipper.setVisibility(View.VISIBLE);
                CommonAdapter<TinyDetailFeedsBean.Evaluate> evaluateCommonAdapter = new CommonAdapter<TinyDetailFeedsBean.Evaluate>(context, R.layout.layout_tiny_detail_marquee_view) {
                    @Override
                    public void bindData(ViewHolder holder, TinyDetailFeedsBean.Evaluate evaluate, int position) {
                        holder.setText(R.id.tv_header_words, evaluate.opinion);
                        GlideUtils.loadImageWithRadius(evaluate.avatar, (ImageView) holder.getView(R.id.iv_header),ScreenUtils.dp2px(context,6f));
                    }
                };
                // Reviews are laid out horizontally, and the strip smooth-scrolls toward the last
                // review right after its items are set.
                LinearLayoutManager linearLayoutManager = new ScollLinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                viewFlipper.setLayoutManager(linearLayoutManager);
                viewFlipper.setAdapter(evaluateCommonAdapter);
                evaluateCommonAdapter.setItems(feed.evaluateList);
                viewFlipper.smoothScrollToPosition(feed.evaluateList.size() - 1);
                // Holders are recycled, so the divider is added only while none is present; this
                // keeps spacing from stacking on each rebind.
                if (viewFlipper.getItemDecorationCount() == 0) {
                    viewFlipper.addItemDecoration(RecycleViewDivider.create(context,LinearLayoutManager.HORIZONTAL, ScreenUtils.dp2px(context,6f)));
                }
            } else {
                holder.setVisible(R.id.fl_mask, false);
                viewFlipper.setVisibility(View.GONE);
            }

            // The button text and background reflect stock state only. What a tap does is decided
            // again inside the click listener.
            if (feed.stkStatus) {
                holder.setText(R.id.tv_add_cart, context.getResources().getString(R.string.pd_add_cart));
                holder.setBackgroundRes(R.id.tv_add_cart, R.drawable.shape_tint_detail_add_cart_bg);
            } else {
                holder.setText(R.id.tv_add_cart, context.getResources().getString(R.string.pd_remind));
                holder.setBackgroundRes(R.id.tv_add_cart, R.drawable.shape_tint_detail_add_cart_default_bg);
            }

            holder.setOnClickListener(R.id.item_name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Postcard postcard = ARouter.getInstance().build("/home/productInfo");
                    postcard.withLong("skuId", feed.skuId);
                    postcard.withString("storeId", feed.storeId);
                    postcard.navigation();
                }
            });
            if (!TextUtils.isEmpty(feed.mFloatingImg)) {
                holder.setVisible(R.id.item_atmosphere_img, true);
                ImageView mAtmosphereImg = holder.getView(R.id.item_atmosphere_img);
                GlideUtils.loadImageWithPlaceholder(feed.mFloatingImg, mAtmosphereImg, ScreenUtils.dp2px(context, 20), R.drawable.empty_drawable);
            } else {
                holder.setVisible(R.id.item_atmosphere_img, false);
            }

            T11VipPriceWidgetLayout vipPriceWidgetLayout = holder.getView(R.id.vip_price_view);
            String priceT11VipDiscount = "";
            // This swaps the values used for the main price: in the VIP case the widget receives
            // the promotion-derived price, and otherwise it receives the member price.
            if (UserManager.getInstance().isTplusFlag() && (T11VipUtil.isVipLevelThree(feed.mPriceType) || T11VipUtil.isVipLevelFour(feed.mPriceType))) {
                priceT11VipDiscount = String.valueOf(promtPrice);
            } else {
                priceT11VipDiscount = feed.mMemberPrice;
            }
            vipPriceWidgetLayout.updatePrice(priceT11VipDiscount, T11VipPriceWidgetLayout.PageInfoEnum.PAGE_LITTLE_LIST_TYPE, feed.mPriceType);
            // This runs after the old-price line was set, so a visible VIP widget always hides the
            // struck price.
            if (vipPriceWidgetLayout.getVisibility() == View.VISIBLE) {
                holder.getView(R.id.tv_tiny_old_price).setVisibility(View.GONE);
            }

            // In stock: the user goes to login when logged out, sees a toast for reserve skus, and
            // otherwise opens the add-to-cart dialog. Out of stock: only the remind-success toast
            // is shown.
            holder.setOnClickListener(R.id.tv_add_cart, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (feed.stkStatus) {
                        if (!UserManager.getInstance().isLoggedIn()) {
                            ARouter.getInstance().build("/my/login").navigation();
                        } else {
                            if (SkuType.isReserveSku(feed.skuType)) {
                                ToastUtils.showTopToast(context, "暂时不支持订划算商品");
                            } else {
                                ProductPropsDialogBean mProductPropsBean = SkuPropsUtil.fromTinyDetailFeeds(feed);
                                CartUtil.addCartWithDialog(context, holder.getView(R.id.tv_add_cart), null, 3, mProductPropsBean, AddCartType.ORDINARY, feed.storeId);
                            }
                        }
                    } else {
                        ToastUtils.showTopToast(context, context.getResources().getString(R.string.remind_sku_success));
                    }

                }
            });
        }
    }
}
