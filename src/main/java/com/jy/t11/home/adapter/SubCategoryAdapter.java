/*
 * Binds second-level category rows, each with a name, an image and an optional label image. A tap
 * logs a click event with the category's id and name, then routes to /home/categoryProduct with
 * that id as selectCategoryId.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.SecondCategoryBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 二级分类适配器
 */
public class SubCategoryAdapter extends CommonAdapter<SecondCategoryBean> {

    public SubCategoryAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, final SecondCategoryBean cateBean, int position) {

        // The listener is set again on every bind and captures that bind's cateBean, so a reused
        // row opens the category it currently shows.
        holder.setOnClickListener(R.id.cate_item, v -> {

            Map<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(cateBean.getId()));
            map.put("value", cateBean.getName());
            PointManager.getInstance().sendClickEvent("app_click_sort_2rdsort", map);

            Postcard postcard = ARouter.getInstance().build("/home/categoryProduct");
            // The id is cast to int for the route argument.
            postcard.withInt("selectCategoryId", (int) cateBean.getId());
            postcard.navigation();
        });
        holder.setText(R.id.cate_title, cateBean.getName());
        GlideUtils.loadImage(cateBean.getCateImg(), (ImageView) holder.getView(R.id.cate_img));

        ImageView tagView = holder.getView(R.id.cate_tag);
        // INVISIBLE rather than GONE keeps the tag's layout space whether or not a label image
        // exists.
        if (!TextUtils.isEmpty(cateBean.getLabelImg())) {
            tagView.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(cateBean.getLabelImg(), tagView);
        } else {
            tagView.setVisibility(View.INVISIBLE);
        }
    }
}
