/*
 * Binds SearchBean items with target type 2 into a recycler list, in one of two layouts chosen by
 * layoutType. Layout 1 builds a full list row field by field; layout 2 converts the item and hands
 * it to SkuGridItemView. In the list row, cloud-tip, reservation, presale and server labels are
 * merged into one list. That list drives both the tag FlowLayout and the later margin choice. The
 * row also picks a promotion or sale price, switches buttons by stock, and wires reminder,
 * add-cart, shop and row clicks. Clicks send tracking events, then route through ARouter or a
 * mini-program, and pageType plus the presale flag pick the add-cart type code.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.base.ItemViewDelegate;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ProductPropsDialogBean;
import com.jy.t11.core.bean.SearchBean;
import com.jy.t11.core.bean.ShopBean;
import com.jy.t11.core.bean.sku.SkuType;
import com.jy.t11.core.enums.AddCartType;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CartUtil;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.T11VipUtil;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.T11VipPriceWidgetLayout;
import com.jy.t11.core.widget.flowlayout.FlowLayout;
import com.jy.t11.core.widget.product.ProductUtils;
import com.jy.t11.core.widget.product.SkuGridItemView;
import com.jy.t11.core.widget.product.SkuPropsUtil;
import com.jy.t11.home.R;
import com.jy.t11.home.SearchResultActivity;
import com.jy.t11.home.model.ProductDetailModel;
import com.jy.uniapp.util.UniAppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductItemDelegete implements ItemViewDelegate<SearchBean> {
    /**
     * Also read by CartOrderCallback for its failure toast. reportProductClick only sends anything
     * when this is a SearchResultActivity.
     */
    public Context context;
    /**
     * 1 selects the list row and 2 the grid item. Any other value makes getItemViewLayoutId return
     * -1 and makes convert bind nothing.
     */
    public int layoutType;
    /**
     * Passed unchanged to CartUtil and SkuGridItemView together with the product image view on
     * every add-cart path.
     */
    public View anchorView;
    /**
     * With pageType 1, add-cart uses type 3 and the detail page gets from code 258. Any other
     * value uses type 1, or 5 for presale items, and from code 272.
     */
    public int pageType;
    /**
     * Sent as "value" in both the add-cart and the item-click tracking events.
     */
    public String searchWord;

    public ProductItemDelegete(Context context, int layoutType, View anchorView, int pageType, String searchWord) {
        this.context = context;
        this.layoutType = layoutType;
        this.anchorView = anchorView;
        this.pageType = pageType;
        this.searchWord = searchWord;
    }

    @Override
    public int getItemViewLayoutId() {
        // For example, layoutType 2 returns the shared grid item layout, and layoutType 3 falls
        // through both checks to -1.
        return layoutType == 1 ? R.layout.search_result_item_layout_list : (layoutType == 2 ? R.layout.common_sku_grid_item_layout : -1);
    }

    @Override
    public boolean isForViewType(SearchBean searchBean, int position) {
        // Returns false for every target type other than 2, so this delegate never binds those
        // items.
        return searchBean.getTargetType() == 2;
    }

    /**
     * Holders are reused across items, so each visible view gets its state set on both sides of
     * every branch. This includes clearing click listeners and removing old tag views.
     */
    @Override
    public void convert(ViewHolder holder, SearchBean bean, int position) {
        if (layoutType == 1) {
            // A null url still goes through GlideUtils as an empty string, so the reused ImageView
            // is reloaded instead of being left with the previous item's picture.
            if (bean.getSquareImgUrl() != null) {
                GlideUtils.loadImage(bean.getSquareImgUrl(), (ImageView) holder.getView(R.id.iv_sku));
            } else {
                GlideUtils.loadImage("", (ImageView) holder.getView(R.id.iv_sku));
            }

            // Only the first label word is shown; the rest of the list is ignored.
            if (CollectionUtils.isNotEmpty(bean.getLabelWords())) {
                holder.setText(R.id.item_nucleus, bean.getLabelWords().get(0));
                holder.setVisible(R.id.item_nucleus, true);
            } else {
                holder.setVisible(R.id.item_nucleus, false);
            }

            GlideUtils.loadImageWithPlaceholder(bean.getCateImg(), holder.getView(R.id.iv_left_top_tip),0, R.drawable.empty_drawable);
            GlideUtils.loadCircleImageWithPlaceholder(bean.mTempControlImgUrl, holder.getView(R.id.iv_right_top_tip), false, R.drawable.empty_drawable);
            FrameLayout flSaleOut = holder.getView(R.id.fl_sale_out);
            // 起售标题
            TextView tvStartTitleTip = holder.getView(R.id.tv_start_title_tip);
            // The start tip shows operationsNatureDesc only for out-buy skus. Its visibility is
            // read just below to decide whether the name is indented.
            if (bean.isOutBuySku()) {
                tvStartTitleTip.setVisibility(View.VISIBLE);
                tvStartTitleTip.setText(bean.operationsNatureDesc);
            } else {
                tvStartTitleTip.setVisibility(View.GONE);
            }
            // 商品名称
            TextView tvSkuName = holder.getView(R.id.tv_sku_name);
            // The indent is the measured text width of the tip plus dp_6, so the name's first line
            // leaves room for the tip.
            if (tvStartTitleTip.getVisibility() == View.VISIBLE) {
                tvSkuName.setText(TextViewUtils.indentText(TextViewUtils.measureTextWidth(tvStartTitleTip)
                        + context.getResources().getDimensionPixelSize(com.jy.t11.core.R.dimen.dp_6), bean.getProductName()));
            } else {
                tvSkuName.setText(bean.getProductName());
            }

            holder.setText(R.id.tv_sku_desc, bean.getAdWords());
            holder.setText(R.id.tv_near_buy_count, bean.getBuyLabel());
            // 描述跟附近x人购买互斥
            if (!TextUtils.isEmpty(bean.getBuyLabel())) {
                holder.setVisible(R.id.tv_sku_desc, false);
                holder.setVisible(R.id.tv_near_buy_count, true);
            } else {
                holder.setVisible(R.id.tv_near_buy_count, false);
                holder.setVisible(R.id.tv_sku_desc, !TextUtils.isEmpty(bean.getAdWords()));
            }
            // 描述和附近x人购买两个都不显示也是要隐藏的
            holder.getView(R.id.fl_desc_near_buy).setVisibility(TextUtils.isEmpty(bean.getAdWords())
                    && TextUtils.isEmpty(bean.getBuyLabel()) ? View.GONE : View.VISIBLE);
            // 这里标签包含：云洞察+标签
            List<SearchBean.PromtSkuDtoListBean> promtSkuDtoListBeanList = new ArrayList<>();
            // Only the first cloud tip is used. Its type and desc are copied into a label bean so
            // that it goes through the same styling as server labels, where type 10 gets the blue
            // style.
            if (CollectionUtils.isNotEmpty(bean.cloudTips)) {
                SearchBean.PromtSkuDtoListBean dtoListBean = new SearchBean.PromtSkuDtoListBean();
                dtoListBean.setType(bean.cloudTips.get(0).getType());
                dtoListBean.setLabel(bean.cloudTips.get(0).getDesc());
                promtSkuDtoListBeanList.add(dtoListBean);
            }

            // 预定标签
            if (bean.getSkuType() == 6 || bean.getSkuType() == 7) {
                SearchBean.PromtSkuDtoListBean skuDtoListBean = new SearchBean.PromtSkuDtoListBean();
                skuDtoListBean.setLabel(context.getString(bean.getSkuType() == 7 ? R.string.reservation : R.string.periodic_reservation));
                promtSkuDtoListBeanList.add(skuDtoListBean);
            }

            // 预售标签
            if (bean.getIsPresale() == 1) {
                SearchBean.PromtSkuDtoListBean skuDtoListBean = new SearchBean.PromtSkuDtoListBean();
                skuDtoListBean.setLabel("预售");
                promtSkuDtoListBeanList.add(skuDtoListBean);
            }

            // 热卖榜
            TextView tvHotRankTip = holder.getView(R.id.tv_hot_rank_tip);
            // The listener is cleared in the else branch so that a reused row without a ranking
            // does not keep the previous item's link.
            if (bean.getSkuBdDto() != null && !TextUtils.isEmpty(bean.getSkuBdDto().getBdLabel())) {
                tvHotRankTip.setVisibility(View.VISIBLE);
                tvHotRankTip.setText(bean.getSkuBdDto().getBdLabel());
                tvHotRankTip.setOnClickListener(v -> {
                    // The url is the hot-rank base url, then the selected location id, then
                    // categoryId from the ranking DTO. It opens in the generic webview route.
                    String url = HybridConfig.HOT_RANK_URL + StoreOptionManager.getInstance().getSelectedLocationId() + "&categoryId=" + bean.getSkuBdDto().getId();
                    Postcard postcard = ARouter.getInstance().build("/commom/webview");
                    postcard.withString("curUrl", url);
                    postcard.navigation();
                });
            } else {
                tvHotRankTip.setVisibility(View.GONE);
                tvHotRankTip.setOnClickListener(null);
            }

            // 这里列表标签
            if (bean.getPromtSkuDtoList() != null && bean.getPromtSkuDtoList().size() > 0) {
                promtSkuDtoListBeanList.addAll(bean.getPromtSkuDtoList());
            }

            FlowLayout skuLabelLayout = holder.getView(R.id.ll_sku_label);
            // An empty list makes the row INVISIBLE rather than GONE, so it still takes up its
            // space in the layout.
            if (promtSkuDtoListBeanList.size() > 0) {
                skuLabelLayout.setVisibility(View.VISIBLE);
                // Without this, tags from earlier bindings of a reused holder would pile up.
                skuLabelLayout.removeAllViews();

                for (int i = 0; i < promtSkuDtoListBeanList.size(); i++) {
                    final String labelValue = promtSkuDtoListBeanList.get(i).getLabel();
                    // Empty labels are skipped, but their index still counts when deciding margins
                    // for their neighbours.
                    if (!TextUtils.isEmpty(labelValue)) {
                        final TextView text = new TextView(context);
                        text.setText(labelValue);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        // Margins are set by index. With three labels, the first gets only a 2dp
                        // right margin, the middle one gets both, and the last gets only a 2dp
                        // left margin.
                        if (i > 0) {
                            params.leftMargin = ScreenUtils.dp2px(context, 2);
                        }
                        if (i < promtSkuDtoListBeanList.size() - 1) {
                            params.rightMargin = ScreenUtils.dp2px(context, 2);
                        }

                        text.setLayoutParams(params);
                        text.setPadding(ScreenUtils.dp2px(context, 4), 0, ScreenUtils.dp2px(context, 4), 0);
                        // setTextSize takes sp, so the sp_10 dimension, which is read in pixels,
                        // is converted back to sp first.
                        text.setTextSize(ScreenUtils.px2sp(context, context.getResources().getDimensionPixelSize(R.dimen.sp_10)));
                        text.setSingleLine(true);
                        text.setIncludeFontPadding(false);
                        text.setEllipsize(TextUtils.TruncateAt.END);
                        text.setGravity(Gravity.CENTER);

                        // Styling is chosen by comparing the displayed text. The reservation
                        // strings get white text on blue or yellow, and the presale text is styled
                        // but then skipped by continue.
                        if (TextUtils.equals(labelValue, context.getString(R.string.reservation))) {
                            text.setTextColor(Color.WHITE);
                            text.setBackgroundResource(R.drawable.shape_reserve_bg_blue);
                        } else if (TextUtils.equals(labelValue, context.getString(R.string.periodic_reservation))) {
                            text.setTextColor(Color.WHITE);
                            text.setBackgroundResource(R.drawable.shape_reserve_bg_yellow);
                        } else if (TextUtils.equals(labelValue, "预售")) {
                            text.setTextColor(Color.parseColor("#FFFFFF"));
                            text.setBackgroundResource(R.drawable.shape_search_result_sku_presale_bg);
                            // 预售标签不加入标签布局
                            continue;
                        } else {
                            // For all other labels, detected wins first with green, then a
                            // positive rankNum gives orange-red. Otherwise cloud-tip type 10 gives
                            // blue and anything else gives red.
                            if (promtSkuDtoListBeanList.get(i).isDetected()) {
                                text.setTextColor(Color.parseColor("#0D9F15"));
                                text.setBackgroundResource(R.drawable.shape_common_sku_green_promt_bg);
                            } else {
                                if (promtSkuDtoListBeanList.get(i).getRankNum() > 0) {
                                    text.setTextColor(Color.parseColor("#FF4100"));
                                    text.setBackgroundResource(com.jy.t11.core.R.drawable.shape_home_cate_sku_promt_bg);
                                } else { // 云洞察
                                    if (promtSkuDtoListBeanList.get(i).getType() == 10) {
                                        text.setTextColor(Color.parseColor("#2E90FF"));
                                        text.setBackgroundResource(com.jy.t11.core.R.drawable.cloud_tips_bg);
                                    } else {
                                        text.setTextColor(Color.parseColor("#cc2225"));
                                        text.setBackgroundResource(R.drawable.shape_category_sku_promt_bg);
                                    }
                                }
                            }
                        }
                        skuLabelLayout.addView(text);
                    }
                }
            } else {
                skuLabelLayout.setVisibility(View.INVISIBLE);
            }

            final TextView textLabel = holder.getView(R.id.cat_price);
            double purePrice = 0;
            // A promotion price above 0 becomes the main price, and the sale price moves to the
            // "¥" old-price line. A promotion price of 0 or less shows the sale price and hides
            // the old price.
            if (bean.getPromtPrice() > 0) {
                purePrice = bean.getPromtPrice();
                holder.setVisible(R.id.cat_old_price, true);
                final String originPrice = "¥" + bean.getBuyUnitSalePrice4Show();
                holder.setText(R.id.cat_old_price, originPrice);
            } else {
                holder.setVisible(R.id.cat_old_price, false);
                purePrice = bean.getBuyUnitSalePrice4Show();
            }
            LinearLayout.LayoutParams priceLp = (LinearLayout.LayoutParams) textLabel.getLayoutParams();
            LinearLayout.LayoutParams catUnitLp = (LinearLayout.LayoutParams) holder.getView(R.id.cat_unit).getLayoutParams();
            // 会员价格类型时价格大小跟布局改变
            boolean hideT11Prices = UserManager.getInstance().isTplusFlag();
            boolean canDisplayT11Prices = T11VipUtil.isVipLevelFour(bean.mPriceType) || T11VipUtil.isVipLevelThree(bean.mPriceType);
            if (hideT11Prices && canDisplayT11Prices) {
                textLabel.setTextSize(15);
                textLabel.setText("¥ " + purePrice);
                priceLp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                // 克单位
                catUnitLp.bottomMargin = ScreenUtils.dp2px(context, bean.getBuyUnit().getUnit().contains("g") ? 0 : 1);
            } else {
                textLabel.setTextSize(21);
                PriceUtil.setPriceText(textLabel, purePrice + "", 12);
                priceLp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                catUnitLp.bottomMargin = ScreenUtils.dp2px(context, 1);
            }
            holder.setText(R.id.cat_unit, bean.getBuyUnit().getUnit());

            // 库存判断 stkStatus=true 有货 false 缺货
            if (bean.isStkStatus()) {
                flSaleOut.setVisibility(View.GONE);
                // 添加购物车
                if (!TextUtils.isEmpty(bean.getAddCartBuyStr())) {
                    holder.setText(R.id.tv_purchase_quantity, bean.getAddCartBuyStr());
                    holder.setVisible(R.id.tv_purchase_quantity, true);
                    holder.setVisible(R.id.cat_add_cart, false);
                } else {
                    holder.setVisible(R.id.tv_purchase_quantity, false);
                    holder.setVisible(R.id.cat_add_cart, true);
                }
                holder.setVisible(R.id.cat_remind, false);
            } else {
                flSaleOut.setVisibility(View.VISIBLE);
                holder.setVisible(R.id.tv_purchase_quantity, false);
                holder.setVisible(R.id.cat_add_cart, false);
                holder.setVisible(R.id.cat_remind, true);

            }

            // 提醒
            holder.setOnClickListener(R.id.cat_remind, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out user is sent to login and no notice is submitted. Otherwise
                    // store, user and sku ids are submitted, and either the server error or a
                    // success string is shown as a toast.
                    if (!UserManager.getInstance().isLoggedIn()) {
                        ARouter.getInstance().build("/my/login").navigation();
                        return;
                    }
                    new ProductDetailModel().submitSkuNotice(bean.getStoreId(), UserManager.getInstance().getUserId(), bean.getSkuId(), new OkHttpRequestCallback<ApiBean>() {
                        @Override
                        public void failure(ApiBean error) {
                            ToastUtils.show(context, error.getRtnMsg());
                        }

                        @Override
                        public void success(ApiBean obj) {
                            ToastUtils.show(context, context.getResources().getString(com.jy.t11.core.R.string.remind_sku_success));
                        }
                    });
                }
            });
            // add cart for view
            ImageView addViewIv = holder.getView(R.id.cat_add_cart);
            // Tapping the quantity text forwards to the add-cart icon's handler. Both controls
            // therefore share one path, even though the icon is hidden whenever the text shows.
            holder.setOnClickListener(R.id.tv_purchase_quantity, v -> addViewIv.performClick());
            // 添加购物车
            holder.setOnClickListener(R.id.cat_add_cart, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // First sends the search add-cart event, then reports with contentId "2".
                    // After that, reserve skus go to CartUtil.addReserveSku with -1, and all other
                    // skus go through addToCart with its login check.
                    Map<String, String> map = new HashMap<>();
                    map.put("skuid", String.valueOf(bean.getSkuId()));
                    map.put("value", searchWord);
                    PointManager.getInstance().sendClickEvent("app_click_search_addcart", map);
                    //搜索结果页 点击加购埋点
                    reportProductClick(bean, position, "2");
                    if (SkuType.isReserveSku(bean.getSkuType())) {
                        CartUtil.addReserveSku(context, holder.getView(R.id.iv_sku), anchorView, -1, bean.getSkuId(), bean.getStoreId());
                    } else {
                        addToCart(bean, holder.getView(R.id.iv_sku));
                    }
                }
            });

            ShopBean shop = bean.getShop();
            // The shop strip shows only when the item is from a third platform and has a shop. It
            // replaces the divider line, and a tap opens the store mini-program page.
            if (shop != null && bean.isThirdPlat()) {
                View merchantCL = holder.getView(R.id.merchant_cl);
                merchantCL.setVisibility(View.VISIBLE);
                holder.getView(R.id.item_line).setVisibility(View.GONE);
                GlideUtils.loadCircleImage(shop.getLogo(), (ImageView) holder.getView(R.id.store_iv), true);
                holder.setText(R.id.store_tv, shop.getStoreName());
                holder.setOnClickListener(R.id.merchant_cl, v -> {
                    openStoreDetail(shop, v);
                });
            } else {
                holder.getView(R.id.merchant_cl).setVisibility(View.GONE);
                holder.getView(R.id.item_line).setVisibility(View.VISIBLE);
            }

            // The whole row opens the product detail, which also sends click tracking.
            holder.setOnClickListener(R.id.ll_search_list_item, v -> openProductDetail(bean, position, v));

            T11VipPriceWidgetLayout vipPriceWidgetLayout = holder.getView(com.jy.t11.my.R.id.vip_price_view);
            // The widget decides its own visibility from the member price and price type. When it
            // shows, it overrides the old-price visibility set earlier.
            vipPriceWidgetLayout.updatePrice(bean.mMemberPrice, T11VipPriceWidgetLayout.PageInfoEnum.PAGE_SEARCH_TYPE, bean.mPriceType);
            // 显示vip价格时隐藏原价
            if (vipPriceWidgetLayout.getVisibility() == View.VISIBLE) {
                holder.getView(R.id.cat_old_price).setVisibility(View.GONE);
            }

            ConstraintLayout.LayoutParams lineLp = (ConstraintLayout.LayoutParams) holder.getView(R.id.item_line).getLayoutParams();
            ConstraintLayout.LayoutParams bottomLp = (ConstraintLayout.LayoutParams) holder.getView(R.id.ll_bottom).getLayoutParams();
            // With no labels and no description, the bottom margin is 27dp when the vip widget
            // shows and 45dp when it does not. The line margin is 6dp only when the vip widget
            // shows and the hot-rank tip is gone; otherwise it is 10dp.
            if (CollectionUtils.isEmpty(promtSkuDtoListBeanList) && holder.getView(R.id.fl_desc_near_buy).getVisibility() == View.GONE) { // 隐藏标签
                bottomLp.topMargin = context.getResources().getDimensionPixelSize(vipPriceWidgetLayout.getVisibility() == View.VISIBLE ? R.dimen.dp_27 : R.dimen.dp_45);
                lineLp.topMargin = context.getResources().getDimensionPixelSize(vipPriceWidgetLayout.getVisibility() == View.VISIBLE && holder.getView(R.id.tv_hot_rank_tip).getVisibility() == View.GONE ? R.dimen.dp_6 : R.dimen.dp_10);
            } else if (!CollectionUtils.isEmpty(promtSkuDtoListBeanList) && holder.getView(R.id.fl_desc_near_buy).getVisibility() == View.VISIBLE) {
                bottomLp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_47);
                lineLp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
            } else {
                // When only one of labels or description is present, the bottom margin is 45dp
                // without the vip widget and 28dp with it. The line margin uses the same rule as
                // the first case.
                bottomLp.topMargin = context.getResources().getDimensionPixelSize(vipPriceWidgetLayout.getVisibility() == View.GONE ? R.dimen.dp_45 : R.dimen.dp_28);
                lineLp.topMargin = context.getResources().getDimensionPixelSize(vipPriceWidgetLayout.getVisibility() == View.VISIBLE && holder.getView(R.id.tv_hot_rank_tip).getVisibility() == View.GONE ? R.dimen.dp_6 : R.dimen.dp_10);
            }
        } else if (layoutType == 2) {
            // Uses the same type rule as addToCart: 3 for pageType 1, 5 for presale items on other
            // pages, otherwise 1.
            int addViewType = 1;
            if (pageType == 1) {
                addViewType = 3;
            } else {
                // 预售商品
                if (bean.getIsPresale() == 1) {
                    addViewType = 5;
                }
            }
            SkuGridItemView skuGridItemView = (SkuGridItemView) holder.itemView;
            // The grid view receives position minus one, while the list row passes position
            // unchanged to its tracking.
            skuGridItemView.bindWithView(ProductUtils.toSkuListFromSearchSku(bean), position - 1, PageEnum.SEARCH_GRID, anchorView, addViewType);
        }
    }

    private void openStoreDetail(ShopBean shop, View v) {
        // Fills the store-page route string resource with the store id and opens it in the
        // mini-program.
        String url = context.getString(R.string.text_t11_market_store_single_detail_page_route, shop.getmStoreId() + "");
        UniAppUtil.getInstance().openUniMP(context, "__UNI__APP_ID__", url);
    }

    /**
     * Reports with contentId "1" and sends the search click event before navigating.
     * Third-platform items open the mini-program sku page; all others open the native product page
     * with fixed from and group codes.
     */
    private void openProductDetail(SearchBean bean, int position, View v) {

        //搜索结果页 点击商品埋点
        reportProductClick(bean, position, "1");

        Map<String, String> map = new HashMap<>();
        map.put("skuid", String.valueOf(bean.getSkuId()));
        map.put("value", searchWord);
        PointManager.getInstance().sendClickEvent("app_click_search_click", map);
        if (bean.isThirdPlat()) {
            String url = context.getString(R.string.text_t11_market_store_sku_detail_page_route, bean.getStoreId(), bean.getSkuId() + "");
            UniAppUtil.getInstance().openUniMP(context, "__UNI__APP_ID__", url);
        } else {
            Postcard postcard = ARouter.getInstance().build("/home/productInfo");
            postcard.withInt("from", pageType == 1 ? 258 : 272);
            postcard.withString("storeId", bean.getStoreId());
            postcard.withLong("skuId", bean.getSkuId());
            postcard.withInt("product_group", 158);
            postcard.navigation();
        }

    }

    /**
     * Logged-out users are sent to login and nothing is added. For example, a presale item on a
     * page other than pageType 1 gets type 5. The item is then converted to a props bean and added
     * with that store id.
     */
    public final void addToCart(SearchBean item, View view) {
        if (!UserManager.getInstance().isLoggedIn()) {
            ARouter.getInstance().build("/my/login").navigation();
            return;
        }
        int type = 1;
        if (pageType == 1) {
            type = 3;
        } else if (item.getIsPresale() == 1) {
            // 预售商品
            type = 5;
        }
        ProductPropsDialogBean bean = SkuPropsUtil.fromSearch(item);
        CartUtil.addCartNoPosition(context, view, anchorView, bean, AddCartType.fromCode(type), item.getStoreId());
    }

    /**
     * 搜索结果页 点击商品埋点
     * @param bean
     * @param position 0 起
     * @param contentId 1-点击商品  2-加购
     */
    public final void reportProductClick(SearchBean bean, int position, String contentId) {
        // Nothing is reported unless the context is SearchResultActivity. The position becomes
        // 1-based, so position 0 is sent as "1", and result_type is always "0".
        if (context instanceof SearchResultActivity){
            SearchResultActivity browseRecordActivity = (SearchResultActivity) context;
            Map<String, String> reportParams = new HashMap<>();
            reportParams.put("sku_name", bean.getProductName());
            reportParams.put("sku_id", String.valueOf(bean.getSkuId()));
            reportParams.put("position_id", String.valueOf(position + 1));
            reportParams.put("content_id", contentId);
            reportParams.put("result_type", "0");
            browseRecordActivity.clickProductPoint(reportParams);
        }
    }

}
