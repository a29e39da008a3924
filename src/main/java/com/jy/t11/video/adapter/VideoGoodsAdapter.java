/*
 * Binds rows for a list of products shown with a video: each row gets a name with an optional tip
 * prefix, chips for cloud tips and service tags, a price, a stock state, a member price and layout
 * margins. Tapping a row opens the product detail route. The add-cart button adds an in-stock
 * product to the cart, or else opens the detail route too. Every click that proceeds is reported
 * by reportProductClick, which sends the ids of all items plus the channel value given to the
 * constructor.
 */
package com.jy.t11.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.CloudTipsBean;
import com.jy.t11.core.bean.ProductListBean;
import com.jy.t11.core.bean.ProductPropsDialogBean;
import com.jy.t11.core.bean.sku.SkuServiceBean;
import com.jy.t11.core.enums.AddCartType;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CartUtil;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.T11VipUtil;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.widget.T11VipPriceWidgetLayout;
import com.jy.t11.core.widget.flowlayout.FlowLayout;
import com.jy.t11.core.widget.product.SkuPropsUtil;
import com.jy.t11.video.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoGoodsAdapter extends CommonAdapter<ProductListBean> {
    /**
     * Sent as channel_value with every product click event.
     */
    private String channelValue;

    public VideoGoodsAdapter(Context context, int layoutResId, List<ProductListBean> data,String channelValue) {
        super(context, layoutResId, data);
        this.channelValue=channelValue;
    }

    @Override
    public void bindData(ViewHolder holder, ProductListBean data, final int position) {
        TextView tvTips = holder.getView(R.id.tv_start_title_tip);
        // Only products flagged by isOutBuySku get the tip label, and its text is
        // operationsNatureDesc.
        if(data.isOutBuySku()){
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(data.operationsNatureDesc);
        }else{
            tvTips.setVisibility(View.GONE);
        }
        TextView tvTitle = holder.getView(R.id.tv_sku_name);
        if(tvTips.getVisibility()==View.VISIBLE){
            // The name is indented by the tip's measured text width plus dp_6, so the first line
            // of the name clears the tip.
            tvTitle.setText(TextViewUtils.indentText(TextViewUtils.measureTextWidth(tvTips)+context.getResources().getDimensionPixelSize(com.jy.t11.core.R.dimen.dp_6),data.getSkuName()));
        } else {
            tvTitle.setText(data.getSkuName());
        }

        // The visibility of fl_desc_near_buy follows the ad words, and the margin logic at the end
        // of bindData reads it back.
        if (!TextUtils.isEmpty(data.getAdWords())) {
            holder.getView(R.id.fl_desc_near_buy).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.fl_desc_near_buy).setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_sku_desc, data.getAdWords());

        FlowLayout linearLayout = holder.getView(R.id.ll_promt);
        List<SkuServiceBean> tagList = data.getServiceTags();
        //第一已经存在服务标签
        if ((tagList != null && data.getServiceTags().size() > 0) || CollectionUtils.isNotEmpty(data.cloudTips)) {
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.removeAllViews();
            if (CollectionUtils.isNotEmpty(data.cloudTips)) {
                for (CloudTipsBean cloudTipsBean : data.cloudTips) {
                    // Cloud tips with an empty description add no chip.
                    if (TextUtils.isEmpty(cloudTipsBean.getDesc())){
                        continue;
                    }
                    // Only cloud tips of type 10 become chips; other types are ignored.
                    if (cloudTipsBean.getType() == 10) {
                        TextView mTvTipContent = new TextView(context);
                        mTvTipContent.setText(cloudTipsBean.getDesc());
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The 2dp right margin separates this chip from the service tags that
                        // follow and is added only when such tags exist.
                        if (data.getServiceTags() != null && data.getServiceTags().size() > 0) {
                            layoutParams1.rightMargin = ScreenUtils.dp2px(context, 2);
                        }
                        mTvTipContent.setGravity(Gravity.CENTER);
                        mTvTipContent.setLayoutParams(layoutParams1);
                        mTvTipContent.setTextSize(10);
                        mTvTipContent.setSingleLine(true);
                        mTvTipContent.setIncludeFontPadding(false);
                        mTvTipContent.setPadding(ScreenUtils.dp2px(context, 4), ScreenUtils.dp2px(context, 1), ScreenUtils.dp2px(context, 4), ScreenUtils.dp2px(context, 1));
                        mTvTipContent.setEllipsize(TextUtils.TruncateAt.END);
                        mTvTipContent.setTextColor(Color.parseColor("#2E90FF"));
                        mTvTipContent.setBackgroundResource(com.jy.t11.core.R.drawable.cloud_tips_bg);
                        linearLayout.addView(mTvTipContent);
                    }
                }
            }

            if (data.getServiceTags() != null && data.getServiceTags().size() > 0) {
                // Only indices 0 to 2 are considered, and empty labels are skipped but still use
                // up one of those slots. For example, the tags [A, "", B, C] show A and B, and C
                // at k=3 is dropped.
                for (int k = 0; k < tagList.size(); k++) {
                    if (k > 2) {
                        break;
                    } else {
                        TextView mTvTipContent = new TextView(context);

                        if (TextUtils.isEmpty(tagList.get(k).getTagLabel())) {
                            continue;
                        } else {
                            mTvTipContent.setText(tagList.get(k).getTagLabel());
                        }

                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Both margins depend on the index in the full list, not among the chips
                        // shown. So with five tags the chip at k=2 still gets a right margin.
                        if (k > 0) {
                            layoutParams1.leftMargin = ScreenUtils.dp2px(context, 2);
                        }

                        if (k < tagList.size() - 1) {
                            layoutParams1.rightMargin = ScreenUtils.dp2px(context, 2);
                        }

                        mTvTipContent.setGravity(Gravity.CENTER);
                        mTvTipContent.setLayoutParams(layoutParams1);
                        mTvTipContent.setTextSize(10);
                        mTvTipContent.setIncludeFontPadding(false);
                        mTvTipContent.setSingleLine(true);
                        mTvTipContent.setEllipsize(TextUtils.TruncateAt.END);
                        mTvTipContent.setTextColor(Color.parseColor("#cc2225"));
                        mTvTipContent.setBackgroundResource(R.drawable.shape_common_sku_promt_bg);

                        linearLayout.addView(mTvTipContent);
                    }
                }
            }
        } else {
            // INVISIBLE keeps the row's space, so rows without chips keep the same height.
            linearLayout.setVisibility(View.INVISIBLE);
        }

        double price;
        final TextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvUnit = holder.getView(R.id.tv_unit);
        // A positive promotional price replaces the regular one, and the regular price moves to
        // the old-price view. For example, a promotional price of 9.9 with a price of 12.5 shows
        // 9.9 and "¥12.5".
        if (data.getPromtPrice() > 0) {
            price = data.getPromtPrice();
            holder.setVisible(R.id.tv_old_price, true);
            holder.setText(R.id.tv_old_price, "¥" + data.getPrice());
        } else {
            price = data.getPrice();
            holder.setVisible(R.id.tv_old_price, false);
        }

        LinearLayout.LayoutParams priceLp = (LinearLayout.LayoutParams) tvPrice.getLayoutParams();

        LinearLayout.LayoutParams tvUnitLP = (LinearLayout.LayoutParams) tvUnit.getLayoutParams();
        // T-plus users seeing a level three or four price type get 15sp text with a "¥ " prefix.
        // Their unit gets a zero bottom margin when the unit text contains "g", and 1dp otherwise.
        // Everyone else gets 21sp text through PriceUtil with a 1dp unit margin. Both branches
        // require getBuyUnit to be non-null.
        if (UserManager.getInstance().isTplusFlag() && (T11VipUtil.isVipLevelThree(data.mPriceType) || T11VipUtil.isVipLevelFour(data.mPriceType))) {
            tvPrice.setTextSize(15);
            tvPrice.setText("¥ " + DigitFormatUtils.formatPrice(price));
            priceLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvUnitLP.bottomMargin = ScreenUtils.dp2px(context, data.getBuyUnit().getUnit().contains("g") ? 0f : 1f);
        } else {
            tvPrice.setTextSize(21);
            PriceUtil.setPriceText(tvPrice, price + "", 12);
            priceLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvUnitLP.bottomMargin = ScreenUtils.dp2px(context, 1f);
        }

        // In stock shows the add-cart button; out of stock shows the sold-out overlay and the
        // remind label. Both states hide the disabled add-cart icon and the presale label.
        if (data.isStkStatus()) {
            holder.getView(R.id.fl_sale_out).setVisibility(View.GONE);
            holder.getView(R.id.iv_add_cart).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_add_cart_disable).setVisibility(View.GONE);
            holder.getView(R.id.tv_remind).setVisibility(View.GONE);
            holder.getView(R.id.tv_presale).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.fl_sale_out).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_add_cart).setVisibility(View.GONE);
            holder.getView(R.id.iv_add_cart_disable).setVisibility(View.GONE);
            holder.getView(R.id.tv_remind).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_presale).setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_unit, data.getBuyUnit().getUnit());
        GlideUtils.loadImage(data.getSkuImgUrl(), holder.getView(R.id.iv_sku));
        // The listeners capture this final reference to the bound item.
        final ProductListBean product = data;
        holder.setOnClickListener(R.id.sku_container, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The content id "1" marks a click that leads to the product detail page, and "2"
                // marks an add-cart click.
                reportProductClick("1",String.valueOf(product.getSkuId()));
                Postcard postcard = ARouter.getInstance().build("/home/productInfo");
                postcard.withInt("from", 288);
                postcard.withString("storeId", product.storeId);
                postcard.withLong("skuId", product.getSkuId());
                postcard.withInt("product_group", 158);
                postcard.navigation();

            }
        });

        holder.setOnClickListener(R.id.iv_add_cart, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An in-stock product needs a logged-in user. A guest is sent to the login route
                // and no click is reported. Out-of-stock products fall through to the same detail
                // navigation as a row tap.
                if (product.isStkStatus()) {

                    if (!UserManager.getInstance().isLoggedIn()) {
                        ARouter.getInstance().build("/my/login").navigation();
                        return;
                    }
                    reportProductClick("2",String.valueOf(product.getSkuId()));
                    ProductPropsDialogBean productPropsDialogBean = SkuPropsUtil.fromProductList(product);
                    // The store id is passed to the cart as a string.
                    CartUtil.addCartNoPosition(context, null,null, productPropsDialogBean, AddCartType.ORDINARY,String.valueOf(product.storeId));

                } else {
                    reportProductClick("1",String.valueOf(product.getSkuId()));
                    Postcard postcard = ARouter.getInstance().build("/home/productInfo");
                    postcard.withInt("from", 288);
                    postcard.withLong("skuId", product.getSkuId());
                    postcard.withString("storeId", product.storeId);
                    postcard.withInt("product_group", 158);
                    postcard.navigation();
                }
            }
        });

        T11VipPriceWidgetLayout vipPriceWidgetLayout = holder.getView(R.id.vip_price_view);
        // The widget decides its own visibility from the member price and price type. When it is
        // shown, the old price is hidden, overriding the visibility set earlier.
        vipPriceWidgetLayout.updatePrice(data.mMemberPrice, T11VipPriceWidgetLayout.PageInfoEnum.PAGE_PROMT_LIST_TYPE, data.mPriceType);

        if (vipPriceWidgetLayout.getVisibility() == View.VISIBLE) {
            holder.getView(R.id.tv_old_price).setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.item_line).getLayoutParams();
        ConstraintLayout.LayoutParams specLayoutParams = (ConstraintLayout.LayoutParams) holder.getView(R.id.ll_bottom).getLayoutParams();
        // Margins depend on the ad words and on whether the member price is visible. Without ad
        // words, the bottom block gets dp_27 when the member price shows and dp_45 when it does
        // not, and the divider gets dp_5 or dp_10. With ad words they get dp_47 and dp_10.
        if (TextUtils.isEmpty(data.getAdWords()) && holder.getView(R.id.fl_desc_near_buy).getVisibility() == View.GONE) {
            specLayoutParams.topMargin = context.getResources().getDimensionPixelSize(vipPriceWidgetLayout.getVisibility() == View.VISIBLE ? R.dimen.dp_27 : R.dimen.dp_45);
            layoutParams.topMargin = context.getResources().getDimensionPixelSize(vipPriceWidgetLayout.getVisibility() == View.VISIBLE ? R.dimen.dp_5 : R.dimen.dp_10);
        } else if(!TextUtils.isEmpty(data.getAdWords()) && holder.getView(R.id.fl_desc_near_buy).getVisibility()==View.VISIBLE){
            specLayoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_47);
            layoutParams.topMargin = context.getResources().getDimensionPixelSize( R.dimen.dp_10);
        } else{
            specLayoutParams.topMargin = context.getResources().getDimensionPixelSize(vipPriceWidgetLayout.getVisibility() == View.GONE ? R.dimen.dp_45 : R.dimen.dp_28);
            layoutParams.topMargin = context.getResources().getDimensionPixelSize( vipPriceWidgetLayout.getVisibility() == View.VISIBLE ? R.dimen.dp_5 : R.dimen.dp_10);
        }
    }
    /**
     * Joins the ids of all current items with "_" and then drops the trailing separator, so the
     * ids 11 and 12 become "11_12". It is called only from item clicks, so the list holds at least
     * the clicked item when the last character is cut.
     */
    private void reportProductClick(String source,String skuId) {
        List<ProductListBean> productSkus =getItems();
        String skuIds = "";
        if (productSkus != null) {
            for (ProductListBean skuBean : productSkus) {
                skuIds = skuIds + skuBean.getSkuId() + "_";
            }
        }
        skuIds = skuIds.substring(0, skuIds.length() - 1);
        Map<String, String> params = new HashMap<>();
        params.put("sku_ids", skuIds);
        params.put("sku_id", skuId);
        params.put("content_id", source);
        params.put("channel_value", channelValue);
        params.put("multiple_prod_jump", "1");
        // All five parameters go out under a single event name.
        PointManager.getInstance().sendClickEvent("food_vlog_prod_click", params);
    }
}
