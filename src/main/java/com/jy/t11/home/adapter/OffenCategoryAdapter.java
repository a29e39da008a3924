/*
 * Shows each frequent category's first-level image and, on tap, opens the category product page
 * with that bean's first-level category id as selectCategoryId.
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
import com.jy.t11.home.R;
import com.jy.t11.home.bean.SearchRecommendBean;

public class OffenCategoryAdapter extends CommonAdapter<SearchRecommendBean.SearchRecommendProducItemtBean> {
    public OffenCategoryAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, final SearchRecommendBean.SearchRecommendProducItemtBean bean, int position) {
        holder.getView(R.id.ll_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Postcard card = ARouter.getInstance().build("/home/categoryProduct");
                // The id is narrowed to int for withInt; if the getter returns a wider type, only
                // its low 32 bits are kept.
                card.withInt("selectCategoryId",(int)bean.getCategory1Id());
                card.navigation();
            }
        });
        GlideUtils.loadImage(bean.getCategory1ImgUrl(), (ImageView) holder.getView(R.id.riv_category));
    }
}
