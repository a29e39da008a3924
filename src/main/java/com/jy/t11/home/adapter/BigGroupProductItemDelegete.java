/*
 * Renders search results whose target type is 2 as group-buying product rows and lets the user add
 * one to the group-buying cart. The multi-type adapter asks isForViewType for each item, inflates
 * the returned layout and then calls convert. convert fills in the image, name and ad words, and
 * wires the add button to build a BigGroupBuyingBean from the search item and pass it to
 * BigGroupBuyingBean.plusToCart.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jy.t11.core.adapter.recyclerview.base.ItemViewDelegate;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.SearchBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.BigGroupBuyingBean;

public class BigGroupProductItemDelegete implements ItemViewDelegate<SearchBean> {

    public Context mContext;
    public View view;

    /**
     * Keeps the context for the toast and stores the view; the int argument is not used.
     */
    public BigGroupProductItemDelegete(Context context, View view, int i) {
        mContext = context;
        this.view = view;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.big_group_item_search_result;
    }

    @Override
    public boolean isForViewType(SearchBean item, int position) {
        return item.getTargetType() == 2;
    }

    @Override
    public void convert(ViewHolder holder, SearchBean item, int position) {
        // A null URL is swapped for an empty string, so the loader is still called on every bind
        // instead of being skipped.
        if (item.getSquareImgUrl() != null) {
            GlideUtils.loadImage(item.getSquareImgUrl(), (ImageView) holder.getView(R.id.iv_sku));
        } else {
            GlideUtils.loadImage("", (ImageView) holder.getView(R.id.iv_sku));
        }
        holder.setText(R.id.tv_sku_name, item.getProductName());
        holder.setText(R.id.tv_sku_desc, item.getAdWords());

        holder.setOnClickListener(R.id.cat_add_cart, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BigGroupBuyingBean bean = new BigGroupBuyingBean();
                bean.setBuyRule(item.getBuyRule());
                // Items that reach this click must carry both a buy unit and a buy rule, because
                // both are dereferenced here without checks.
                bean.setBuyUnit(item.getBuyUnit().getType());
                bean.setImgUrl(item.getSquareImgUrl());
                bean.setSaleMode(item.getSaleMode());
                bean.setSkuDesc(item.getAdWords());
                bean.setSkuId(item.getSkuId());
                bean.setSkuName(item.getProductName());
                // The amount is set to the rule's starting unit count rather than to 1 before the
                // bean goes to plusToCart.
                bean.setAmount(item.getBuyRule().getStartBuyUnitNum());
                BigGroupBuyingBean.plusToCart(bean);
                ToastUtils.showTopToast(mContext,"商品已添加");
            }
        });
    }
}
