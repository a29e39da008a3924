/*
 * Shows hot search words as list items; tapping any word opens the /home/search route through
 * ARouter, and the tapped word is not passed along.
 */
package com.jy.t11.home.adapter;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.HotWordBean;
import com.jy.t11.home.R;

/**
 * 首页热门搜索Adapter
 */
public class HotWordAdapter extends CommonAdapter<HotWordBean> {
    protected HotWordAdapter() {
        super(null, 0);
    }

    @Override
    public void bindData(ViewHolder holder, HotWordBean data, int position) {
        holder.setText(R.id.item_txt,data.getWord());
        holder.setOnClickListener(R.id.item_txt, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转搜索页
                ARouter.getInstance().build("/home/search").navigation();
            }
        });
    }

}
