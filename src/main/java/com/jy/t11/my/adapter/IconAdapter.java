/*
 * Binds a horizontal row of circular user avatars that overlap one another, with the more icon
 * shown only on the last item. Tapping any avatar opens the community activity URL through the
 * shared web view route and logs a click point.
 */
package com.jy.t11.my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.my.R;
import com.jy.t11.my.bean.CommunityUserBean;

public class IconAdapter extends CommonAdapter<CommunityUserBean> {

    public IconAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, CommunityUserBean bean, int position) {
        GlideUtils.loadCircleImage(bean.getAvatar(),holder.getView(R.id.iv_user_photo),true);
        ImageView iv_rund_more = holder.getView(R.id.iv_rund_more);
        try {
            // Layout params are rebuilt on every bind because holders are recycled, so both the
            // last-item margin and the overlap margin must be set explicitly.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            if (position == getItems().size()-1) {
                //最后一个
                iv_rund_more.setVisibility(View.VISIBLE);
                params.setMarginEnd(0);
            }else{
                iv_rund_more.setVisibility(View.GONE);
                // The negative 10dp end margin pulls the next avatar left so the two overlap. With
                // 3 items, positions 0 and 1 get it and position 2 does not.
                params.setMarginEnd(-ScreenUtils.dp2px(context,10f));
            }
            holder.itemView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.setOnClickListener(R.id.user_icon_ll, (view) -> {
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            postcard.withString("curUrl", HybridConfig.COMMUNITY_ACTIVITY_URL);
            postcard.navigation();
            PointManager.getInstance().sendClick("app_click_community_activity_gif");
        });
    }

}
