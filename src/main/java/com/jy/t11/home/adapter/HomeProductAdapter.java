/*
 * Shows best-seller category banners, each with a banner image and two stacked SKU thumbnails.
 * setBanner or setCategory replaces the items. bindData loads images and wires a click that logs a
 * point and opens the category web page through ARouter. When the bean's isNeedStartAnim flag is
 * set, bindData also starts a staggered swap between the two thumbnails. The flag is cleared on
 * that bind, so later binds show the static state with the top thumbnail visible.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.home.HotSaleBannerBean;
import com.jy.t11.core.bean.home.HotSaleProductBean;
import com.jy.t11.core.bean.hotsale.HotSaleCateBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.home.R;
import com.jy.t11.home.widget.SpringScaleInterpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeProductAdapter extends CommonAdapter<HotSaleBannerBean> {

    /**
     * Corner radius in pixels for the SKU thumbnails, computed once when the adapter is built.
     */
    public final int imageSize = ScreenUtils.dp2px(context, 4);

    public HomeProductAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }


    @Override
    public void bindData(ViewHolder holder, HotSaleBannerBean item, final int position) {
        // The banner image uses a 2dp radius and shows the empty drawable while loading.
        GlideUtils.loadImageWithPlaceholder(item.getBdBanner(), (ImageView) holder.getView(R.id.item_img), ScreenUtils.dp2px(context, 2), R.drawable.empty_drawable);
        final HotSaleBannerBean banner = item;
        holder.setOnClickListener(R.id.item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> contentMap = new HashMap<>();
                contentMap.put("id", String.valueOf(banner.getId()));
                contentMap.put("value", banner.getName());
                PointManager.getInstance().sendClickEvent("app_click_sort_bestsellinglist", contentMap);

                // The link is webBaseUrl + the selected location id + "&categoryId=" + banner id.
                // For example, location 12 and category 5 append "12&categoryId=5" to the base.
                String curUrl = HybridConfig.webBaseUrl + StoreOptionManager.getInstance().getSelectedLocationId()
                        + "&categoryId=" + banner.getId();//当前链接
                Postcard postcard = ARouter.getInstance().build("/commom/webview");
                postcard.withString("curUrl", curUrl);
                postcard.navigation();
            }
        });

        ImageView topView = holder.getView(R.id.item_sku_anim_top);
        ImageView bottomView = holder.getView(R.id.item_sku_anim_bottom);
        List<HotSaleProductBean> skuList = item.getSkuList();
        // Both slots are loaded on every bind, with null where no SKU exists. One SKU fills the
        // top slot and passes null for the bottom.
        if(skuList != null && skuList.size() > 0){
            GlideUtils.loadImageWithRadius(skuList.get(0).getSkuImgUrl(), topView, imageSize);
            if(skuList.size() > 1){
                GlideUtils.loadImageWithRadius(skuList.get(1).getSkuImgUrl(), bottomView, imageSize);
            }else{
                GlideUtils.loadImageWithRadius(null, bottomView, imageSize);
            }
        }else{
            GlideUtils.loadImageWithRadius(null, topView, imageSize);
            GlideUtils.loadImageWithRadius(null, bottomView, imageSize);
        }

        if(item.isNeedStartAnim){
            // True only for the final position. Only that row chains the longer hold animation
            // below.
            boolean isLast = position < getItemCount() -1 ? false : true;
            // Cleared before starting, so any rebind of this bean takes the static branch instead
            // of replaying.
            item.isNeedStartAnim = false;
            // If an earlier swap left the top view GONE, the roles are exchanged so the visible
            // thumbnail scales out and the hidden one scales in.
            if(topView.getVisibility() == View.GONE){
                ImageView temp = topView;
                topView = bottomView;
                bottomView = temp;
            }
            //播放动画
            startSkuAnimation(topView, bottomView, position, isLast);
        }else{
            // Static state: any running animation is stopped, the top thumbnail is shown and the
            // bottom one is hidden.
            topView.clearAnimation();
            bottomView.clearAnimation();
            topView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.GONE);
        }
    }

    public void setBanner(HotSaleBannerBean banner){
        if(banner != null){
            List<HotSaleBannerBean> list = new ArrayList<>();
            list.add(banner);
            setItems(list);
        }else{
            // A null banner empties the list instead of leaving old items.
            setItems(new ArrayList<HotSaleBannerBean>());
        }

    }

    /**
     * The category must be non-null. A null bdList leaves the current items unchanged.
     */
    public void setCategory(HotSaleCateBean category){
        if(category.getBdList() != null){
            setItems(category.getBdList());
        }

    }

    /**
     * The row at position p waits p × 600 ms, then shrinks view1 to zero about its center in 300
     * ms; for example, position 2 starts at 1200 ms. When that ends, unless view2 is already
     * visible, view1 is hidden and view2 springs back in over 200 ms.
     */
    public final void startSkuAnimation(final ImageView view1, final ImageView view2, int position, final boolean isLast) {
        ScaleAnimation outAnim = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF,
                .5f, Animation.RELATIVE_TO_SELF, .5f);
        outAnim.setStartOffset(position * 600);
        outAnim.setDuration(300);
        outAnim.setFillAfter(true);
        view1.startAnimation(outAnim);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The same listener is attached again below. When it fires the second time, view2
                // is already visible, so this guard ends the chain.
                if(view2.getVisibility() == View.VISIBLE){
                    return;
                }
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
                ScaleAnimation inAnim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF,
                        .5f, Animation.RELATIVE_TO_SELF, .5f);
                inAnim.setDuration(200);
                inAnim.setFillAfter(true);
                inAnim.setInterpolator(new SpringScaleInterpolator(0.6f));
                view2.startAnimation(inAnim);
                // For the last row, a no-change alpha animation runs on the hidden view1 for 1500
                // + 200 = 1700 ms before re-entering this listener. Other rows re-enter when
                // inAnim finishes after 200 ms.
                if(isLast){
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 1f);
                    alphaAnimation.setDuration(1500 + inAnim.getDuration());
                    alphaAnimation.setAnimationListener(this);
                    view1.startAnimation(alphaAnimation);
                }else{
                    inAnim.setAnimationListener(this);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
