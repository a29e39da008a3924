/*
 * Binds recommended products in a list. Each item shows the product image, and a tap on its
 * container logs a recommendation click and opens the product info route. The route gets the
 * item's skuId and storeId plus a fixed product_group of 158. Items keep no other state, so every
 * bind simply replaces the listener and image.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.SearchRecommendBean;

public class OffenBuyRecommandAdapter extends CommonAdapter<SearchRecommendBean.SearchRecommendProducItemtBean> {
    public OffenBuyRecommandAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, SearchRecommendBean.SearchRecommendProducItemtBean bean, int position) {
        holder.getView(R.id.ll_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //            埋点
                PointManager.getInstance().sendClick("app_click_middlesearch_recommend");
                // Parameters come from the bean captured at bind time, so each listener opens its
                // own item.
                Postcard card = ARouter.getInstance().build("/home/productInfo");
                card.withLong("skuId", bean.getSkuId());
                card.withString("storeId", bean.getStoreId());
                card.withInt("product_group", 158);
                card.navigation();
            }
        });
        GlideUtils.loadImage(bean.getImgUrl(), (ImageView) holder.getView(R.id.image));
    }
}
