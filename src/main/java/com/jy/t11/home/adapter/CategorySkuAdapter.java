/*
 * Shows category product rows by converting each CategorySkuBean into the shared CommonSkuListBean
 * and handing it to a SkuListViewHolderUtil, which binds the common product widgets. The adapter
 * then adds its own hot-rank, vip-price and spacing adjustments. The two constructors differ only
 * in how that helper is set up: the first sets view type 257, and the second sets 259 and routes
 * add-to-cart through a callback that fills the group-buying cart. Inside bindData the order of
 * steps matters, because the margins are computed last from the final visibility of the promo
 * tags, the description row, the hot-rank tip and the vip price.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.CommonSkuListBean;
import com.jy.t11.core.bean.ProductBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.T11VipPriceWidgetLayout;
import com.jy.t11.core.widget.adapter.AddCartActionCallbackBig;
import com.jy.t11.core.widget.adapter.SkuListViewHolderUtil;
import com.jy.t11.core.widget.flowlayout.FlowLayout;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.BigGroupBuyingBean;
import com.jy.t11.home.bean.CategorySkuBean;

import java.util.ArrayList;
import java.util.List;

public class CategorySkuAdapter extends CommonAdapter<CategorySkuBean> {

    public View parentView;
    public SkuListViewHolderUtil skuListViewHolderUtil;

    /**
     * Plain row setup: the helper gets view type 257 and no callback is installed.
     */
    public CategorySkuAdapter(Context context, int layoutId, View parentView) {
        super(context, layoutId);
        this.parentView = parentView;
        skuListViewHolderUtil = new SkuListViewHolderUtil(context);
        skuListViewHolderUtil.setViewType(257);
    }

    /**
     * The boolean argument is never read; choosing this overload is what switches the helper to
     * group-buying mode.
     */
    public CategorySkuAdapter(Context context, int layoutId, View parentView, boolean bigGroupCart) {
        super(context, layoutId);
        this.parentView = parentView;
        skuListViewHolderUtil = new SkuListViewHolderUtil(context);
        skuListViewHolderUtil.setViewType(259);
        skuListViewHolderUtil.setUseCallback(true);
        skuListViewHolderUtil.setCallbackBig(new AddCartActionCallbackBig() {
            @Override
            public void onAddToCartBig(CommonSkuListBean bean, SkuAddCartPropsBean skuAddCartPropsBean, double skuCount) {
                BigGroupBuyingBean buyingBean = new BigGroupBuyingBean();
                buyingBean.setBuyRule(bean.getBuyRule());
                buyingBean.setBuyUnit(bean.getBuyUnit().getType());
                buyingBean.setImgUrl(bean.getImgUrl());
                buyingBean.setSaleMode(bean.getSaleMode());
                buyingBean.setSkuDesc(bean.getSkuDesc());
                buyingBean.setSkuId(bean.getSkuId());
                buyingBean.setSkuName(bean.getSkuName());
                buyingBean.setAmount(bean.getBuyRule().getStartBuyUnitNum());
                BigGroupBuyingBean.plusToCart(buyingBean);
            }
        });
    }

    @Override
    public void bindData(ViewHolder holder, CategorySkuBean bean, int position) {
        // A fresh CommonSkuListBean is built on every bind, so the helper never sees state left
        // over from a previously bound row.
        CommonSkuListBean skuBean = new CommonSkuListBean();//转商品通用对象
        skuBean.mAddCartBuyStr = bean.mAddCartBuyStr;
        skuBean.setSkuId(bean.getSkuId());// 商品id
        skuBean.setImgUrl(bean.getSkuImgUrl());// 商品图片地址
        skuBean.setSkuName(bean.getSkuName());// 商品名称
        skuBean.setSkuDesc(bean.getAdWords());// 商品描述
        skuBean.mMemberPrice = bean.mMemberPrice;
        skuBean.mPriceType = bean.mPriceType;
        skuBean.setStoreId(bean.storeId);

        // A null or empty promo list skips this block, leaving the vip price and promo tags unset
        // on the new bean.
        if (bean.getPromtSkuDtoList() != null && bean.getPromtSkuDtoList().size() > 0) {
            List<CategorySkuBean.PromtSkuDtoListBean> promtSkuDtoList = bean.getPromtSkuDtoList();
            List<String> taglist = new ArrayList<>();
            for (int j = 0; j < promtSkuDtoList.size(); j++) {
                // Any entry of type 100 with interests flag 1 makes the promo price the vip price,
                // and every entry's label, matched or not, is added to the tag list in list order.
                if (promtSkuDtoList.get(j).getType() == 100 && promtSkuDtoList.get(j).getInterestsFlag() == 1) {
                    skuBean.setVipPrice(bean.getPromtPrice());// 会员价
                }
                taglist.add(promtSkuDtoList.get(j).getLabel());
            }
            skuBean.setPromtTagList(taglist);// 优惠信息
        }
        skuBean.setPromtPrice(bean.getPromtPrice());// 商品折后价
        skuBean.setOrigePrice(bean.getPrice());// 商品原价
        skuBean.setBuyUnit(bean.getBuyUnit());// 商品单位
        skuBean.setSaleMode(bean.getSaleMode());// 销售模式
        skuBean.setHasStock(bean.isStkStatus());// 是否有货
        skuBean.setSkuAdditionProps(bean.getSkuAdditionProps());// 商品加购项
        skuBean.setServiceTags(bean.getServiceTags());// 商品服务标签
        skuBean.setBuyRule(bean.getBuyRule());//购买规则
        skuBean.setTempContrl(bean.getTempControl());//温控标
        skuBean.setLabelIcon(bean.getLabelIcon());
        skuBean.setLabelWords(bean.getLabelWords());
        skuBean.mSkuType = bean.mSkuType;
        skuBean.setCloudTips(bean.cloudTipList);
        skuBean.operationsNature = bean.operationsNature;
        skuBean.operationsNatureDesc = bean.operationsNatureDesc;

        GlideUtils.loadImageWithPlaceholder(bean.mCateImg, holder.getView(R.id.iv_left_top_tip), 0, R.drawable.empty_drawable);
        GlideUtils.loadImageWithPlaceholder(bean.mTempControlImgUrl, holder.getView(R.id.iv_right_top_tip), 0, R.drawable.empty_drawable);
        holder.setText(R.id.tv_near_buy_count, bean.mBuyLabel);
        // The description row stays visible if either the near-buy label or the description is
        // non-empty; it is hidden only when both are empty.
        holder.setVisible(R.id.fl_desc_near_buy, !TextUtils.isEmpty(bean.mBuyLabel) || !TextUtils.isEmpty(skuBean.getSkuDesc()));

        // The spacing logic below reads view visibilities after this call, so the helper must bind
        // first.
        skuListViewHolderUtil.bindView(holder, skuBean, parentView);

        ProductBean.HotSaleBean mBdLabelBean = bean.mBdLabelBean;
        // The tip shows only when there is a hot-sale bean with a non-empty label. Otherwise the
        // tip is hidden and its listener cleared, so a recycled view cannot open a previous row's
        // rank page.
        if (null != mBdLabelBean && !TextUtils.isEmpty(mBdLabelBean.getBdLabel())) {
            holder.setVisible(R.id.tv_hot_rank_tip, true);
            holder.setText(R.id.tv_hot_rank_tip, bean.mBdLabelBean.getBdLabel());
            holder.setOnClickListener(R.id.tv_hot_rank_tip, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appends the selected location id, then the hot-sale bean's id as categoryId,
                    // to the base hot-rank URL.
                    String curUrl = HybridConfig.HOT_RANK_URL + StoreOptionManager.getInstance().getSelectedLocationId() + "&categoryId=" + bean.mBdLabelBean.id;
                    Postcard postcard = ARouter.getInstance().build("/commom/webview");
                    postcard.withString("curUrl", curUrl);
                    postcard.navigation();
                }
            });
        } else {
            holder.setVisible(R.id.tv_hot_rank_tip, false);
            holder.setOnClickListener(R.id.tv_hot_rank_tip, null);
        }

        T11VipPriceWidgetLayout vipPriceView = holder.getView(R.id.vip_price_view);
        vipPriceView.updatePrice(bean.mMemberPrice, T11VipPriceWidgetLayout.PageInfoEnum.PAGE_CATE_TYPE, bean.mPriceType);
        // When the vip price widget ends up visible, the old price is hidden; nothing here shows
        // it again, so in other cases it keeps whatever state the helper bind left.
        if (vipPriceView.getVisibility() == View.VISIBLE) {
            holder.getView(R.id.tv_old_price).setVisibility(View.GONE);
        }

        View lineView = holder.getView(R.id.item_line);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)lineView.getLayoutParams();
        ConstraintLayout.LayoutParams boomLp = (ConstraintLayout.LayoutParams)holder.getView(R.id.ll_bottom).getLayoutParams();
        // Case one is no promo tags and a gone description row. Its bottom margin is dp_27 with a
        // visible vip price or dp_45 without one, and its line margin is dp_5 only when the vip
        // price is visible and the hot-rank tip is gone, otherwise dp_10.
        if(!hasPromtTags(holder) && holder.getView(R.id.fl_desc_near_buy).getVisibility() == View.GONE){
            boomLp.topMargin = context.getResources().getDimensionPixelSize(vipPriceView.getVisibility() == View.VISIBLE ? R.dimen.dp_27 : R.dimen.dp_45);
            layoutParams.topMargin = context.getResources().getDimensionPixelSize(vipPriceView.getVisibility() == View.VISIBLE
                    && holder.getView(R.id.tv_hot_rank_tip).getVisibility() == View.GONE ? R.dimen.dp_5 : R.dimen.dp_10);
        }else{
            // When both the promo tags and the description row are present, the row gets the
            // largest bottom margin, dp_47, and a fixed dp_10 line margin.
            if(hasPromtTags(holder) && holder.getView(R.id.fl_desc_near_buy).getVisibility() == View.VISIBLE){
                boomLp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_47);
                layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
            }else{
                // Any remaining mix gets dp_45 without a vip price or dp_28 with one, and the same
                // line-margin rule as case one.
                boomLp.topMargin = context.getResources().getDimensionPixelSize(vipPriceView.getVisibility() == View.GONE ? R.dimen.dp_45 : R.dimen.dp_28);
                layoutParams.topMargin = context.getResources().getDimensionPixelSize(vipPriceView.getVisibility() == View.VISIBLE
                        && holder.getView(R.id.tv_hot_rank_tip).getVisibility() == View.GONE ? R.dimen.dp_5 : R.dimen.dp_10);
            }
        }
    }

    /**
     * True only when the promo flow layout is visible and has at least one child, so a visible but
     * empty layout counts as having no tags.
     */
    public final boolean hasPromtTags(ViewHolder holder) {
        FlowLayout promtView = holder.getView(R.id.ll_promt);
        return promtView.getVisibility() == View.VISIBLE && promtView.getChildCount() > 0;
    }


}
