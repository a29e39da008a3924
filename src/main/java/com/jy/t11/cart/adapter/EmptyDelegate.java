/*
 * Binds the cart's empty-state view. It shows a horizontal strip of at most three circular
 * activity icons, plus an entry that opens a mini-program page when the free-activity detail is
 * present, and a button that goes back to home tab 0. bindActiveIcons creates the strip's layout
 * manager and IconAdapter on the first bind, reuses them afterwards, and feeds them from
 * getIconUrls.
 */
package com.jy.t11.cart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.cart.R;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartRefreshListener;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.web.HybridConfig;
import com.jy.uniapp.util.UniAppUtil;

import java.util.ArrayList;
import java.util.List;

public class EmptyDelegate {

    public final Context context;
    public CartRefreshListener refreshListener;

    public EmptyDelegate(Context context) {
        this.context = context;
    }

    @SuppressLint("StringFormatMatches")
    public void bindActiveIcons(ViewHolder holder, CartBean.FreeActiveBean freeActive, int freeActiveSaveScore) {
        RecyclerView rvIcon = holder.getView(R.id.rv_icon);
        IconAdapter adapter;
        // On rebinds the existing adapter is cast back to IconAdapter, so rv_icon must only
        // receive its adapter here.
        if (rvIcon.getAdapter() == null) {
            LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            rvIcon.setLayoutManager(manager);
            adapter = new IconAdapter(context, R.layout.cart_icon_item);
            rvIcon.setAdapter(adapter);
        } else {
            adapter = (IconAdapter) rvIcon.getAdapter();
        }
        // The icon list is replaced and redrawn on every bind, even when freeActive is null, so
        // old icons do not stay on screen.
        adapter.setItems(getIconUrls(freeActive));
        adapter.notifyDataSetChanged();
        if (freeActive == null || freeActive.getDetail() == null) {
            holder.setVisible(R.id.ll_collar_dish, false);
        } else {
            // The title and the tap action are only set when detail is present.
            holder.setVisible(R.id.ll_collar_dish, true);
            holder.setText(R.id.tv_activity_title, freeActive.getDetail().getTip());
            holder.setOnClickListener(R.id.ll_collar_dish, view -> openVipHome(view));
        }
        holder.setOnClickListener(R.id.tv_go_main_tab, view -> ActivityManager.getInstance().backToHomeTab(0));
    }

    private void openVipHome(View view) {
        PointManager.getInstance().sendClick("wx_click_shopcart_tplus_collar_dish");
        // The click point is sent first, then the route string resource is formatted with the
        // argument 1 and the mini program is opened.
        UniAppUtil.getInstance().openUniMP(context, "YOUR_UNI_APP_ID", context.getString(R.string.text_t11_vip_home_page_route, 1));
    }

    public final List<String> getIconUrls(CartBean.FreeActiveBean freeActive) {
        List<String> list;
        if (freeActive == null || freeActive.getDetail() == null) {
            list = new ArrayList<>();
        } else {
            list = freeActive.getDetail().getImgUrls();
        }
        // Caps the list at three. Longer lists are cut with subList, which views the detail's list
        // rather than copying it, so five URLs give the first three. Shorter lists are returned as
        // they are.
        return CollectionUtils.isNotEmpty(list) && list.size() > 3 ? list.subList(0, 3) : list;
    }

    public class IconAdapter extends CommonAdapter<String> {

        public IconAdapter(Context ct, int layoutId) {
            super(ct, layoutId);
        }

        @Override
        public void bindData(ViewHolder holder, String buyedBean, int position) {

            GlideUtils.loadCircleImage(buyedBean, holder.getView(R.id.iv_photo), true);
            try {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Every icon but the last gets a negative 10dp end margin so the icons overlap;
                // the last keeps a margin of 0.
                if (position == getItems().size() - 1) {
                    params.setMarginEnd(0);
                } else {
                    params.setMarginEnd(-ScreenUtils.dp2px(this.context, 10));
                }
                // New params replace the item's layout params on each bind. Any failure here is
                // printed, and the icon is still bound.
                holder.itemView.setLayoutParams(params);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Every icon opens the same activity page through the webview route, whatever its own
            // URL.
            holder.setOnClickListener(R.id.user_icon_ll, view -> {
                // 打开活动网页
                Postcard postcard = ARouter.getInstance().build("/commom/webview");
                postcard.withString("curUrl", HybridConfig.COMMUNITY_ACTIVITY_URL);
                postcard.navigation();
                // 点击活动gif埋点
                PointManager.getInstance().sendClick("app_click_community_activity_gif");
            });
        }
    }

    public void setRefreshListener(CartRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }


}
