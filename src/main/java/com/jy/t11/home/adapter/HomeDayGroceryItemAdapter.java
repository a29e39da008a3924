/*
 * Binds one grocery product per row. In grocery mode it fills the title, promotion label, buy unit
 * and price text, shows them, and loads a rounded image. Otherwise it hides every text view and
 * shows only the image. The mode is fixed at construction and read on each bind, so all rows of
 * one adapter share one style.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.jy.t11.core.APP;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.BuyUnit;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.HomeBean;

public class HomeDayGroceryItemAdapter extends CommonAdapter<HomeBean.ResultDetailDtosBean> {

    /**
     * Public and mutable, but it is read only inside bindData, so a change affects only rows bound
     * after it.
     */
    public boolean groceryMode;

    public HomeDayGroceryItemAdapter(Context context, int layoutId, boolean groceryMode) {
        super(context, layoutId);
        this.groceryMode=groceryMode;
    }

    @Override
    public void bindData(ViewHolder holder, HomeBean.ResultDetailDtosBean item, int position) {
        //先显示文字
        if (groceryMode){
            holder.setText(R.id.tv_shop_title,item.getSkuName());

            //是否属于单品促销或折扣
            HomeBean.ResultDetailDtosBean.PromtSkuDtoListBean skuChildInfo = null;
            // Only the first promotion entry is used. A null or empty list leaves skuChildInfo
            // null, which blanks the label text and hides the tip view below.
            if (item.getPromtSkuDtoList() != null && !item.getPromtSkuDtoList().isEmpty()){
                skuChildInfo = item.getPromtSkuDtoList().get(0);
            }
            holder.setText(R.id.tv_left_top_tip,skuChildInfo==null?"":skuChildInfo.getLabel());
            holder.setText(R.id.tv_shop_kg, BuyUnit.getEnumUnit(item.getBuyUnit()));

            //如果是单品促销或者折扣网单显示直接价格
            holder.setText(R.id.tv_shop_price, APP.getApp().getString(R.string.text_home_grocery_item_price_tip,String.valueOf(item.getDirectPrice()>0?item.getDirectPrice():item.getPrice())));
            holder.setVisible(R.id.tv_left_top_tip,skuChildInfo != null);
            holder.setVisible(R.id.tv_shop_title,true);
            holder.setVisible(R.id.tv_shop_price,true);
            holder.setVisible(R.id.tv_shop_kg,true);
            holder.setVisible(R.id.iv_shop_pic,true);
            GlideUtils.loadImageWithRadius(item.getImgUrlX(), (ImageView) holder.getView(R.id.iv_shop_pic),ScreenUtils.dp2px(context,5));
        }else{
            // Every view's visibility is set in both branches, so a recycled holder never keeps
            // the other mode's state.
            holder.setVisible(R.id.tv_left_top_tip,false);
            holder.setVisible(R.id.tv_shop_title,false);
            holder.setVisible(R.id.tv_shop_price,false);
            holder.setVisible(R.id.tv_shop_kg,false);
            holder.setVisible(R.id.iv_shop_pic,true);
            GlideUtils.loadImageWithRadius(item.getImgUrlX(), (ImageView) holder.getView(R.id.iv_shop_pic),ScreenUtils.dp2px(context,5));
        }
    }
}
