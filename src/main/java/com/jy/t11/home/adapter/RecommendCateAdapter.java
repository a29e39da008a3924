/*
 * Renders hot-sale categories as rows, each holding a nested vertical list whose optional first
 * entry is a category title, followed by banner entries. A banner entry shows English and Chinese
 * titles, a banner image and two stacked sku thumbnails that flip from one to the other with a
 * staggered scale animation. When the flip on a row's last entry finishes, animListener receives
 * the outer category position so another carousel can start. The withTopMargin flag is shared by
 * the outer and nested adapters: when it is set, the nested list gets a 10dp top margin and no
 * title row.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.DiffItemCommonAdapter;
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
import com.jy.t11.home.widget.TouchUpRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendCateAdapter extends CommonAdapter<HotSaleCateBean> {

    /**
     * When true, the title row is dropped and every nested entry uses view type 1.
     */
    public boolean withTopMargin = false;

    /**
     * Must be set through setAnimListener before a last-entry flip completes, since onAnimationEnd
     * calls it without a null check.
     */
    public TouchUpRecyclerView.HotShopAnimListener animListener;

    public RecommendCateAdapter(Context context, int layoutId, boolean withTopMargin) {
        super(context, layoutId);
        this.withTopMargin = withTopMargin;
    }

    @Override
    public void bindData(ViewHolder holder, HotSaleCateBean item, int position) {
        // 处理最后一个
        if (position >= getItems().size() - 1) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(layoutParams);
        }
        RecyclerView rcBannerChild = holder.getView(R.id.recycleView);
        if (withTopMargin) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rcBannerChild.getLayoutParams();
            layoutParams.setMargins(0, ScreenUtils.dp2px(rcBannerChild.getContext(), 10.0f), 0, 0);
            rcBannerChild.setLayoutParams(layoutParams);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rcBannerChild.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            rcBannerChild.setLayoutParams(layoutParams);
        }
        rcBannerChild.setLayoutManager(new LinearLayoutManager(context));
        BannerChildCateAdapter adapter;
        // The nested adapter is created once per row view and reused when the row is rebound, with
        // only its data replaced by bindCategory.
        if (rcBannerChild.getAdapter() == null) {
            adapter = new BannerChildCateAdapter(context);
            rcBannerChild.setAdapter(adapter);
        } else {
            adapter = (BannerChildCateAdapter) rcBannerChild.getAdapter();
        }
        adapter.bindCategory(item, position);
    }

    public class BannerChildCateAdapter extends DiffItemCommonAdapter<HotSaleBannerBean> {

        /**
         * Corner radius for the two sku thumbnails, converted from 4dp once for each nested
         * adapter.
         */
        public int cornerRadius = ScreenUtils.dp2px(context, 4.0f);
        /**
         * Outer row index, passed on to onSlideStarted when this row's flip chain ends.
         */
        public int categoryPosition;

        public BannerChildCateAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            if (viewType == 1)
                return R.layout.item_hot_sale_banner_view;
            else if (viewType == 0) // 分类标题
                return R.layout.item_hot_sale_title_view;
            // Any view type other than 0 falls back to the banner layout.
            return R.layout.item_hot_sale_banner_view;
        }

        @Override
        public int getViewType(int position) {
            if (withTopMargin) return 1;
            if (position == 0) {
                return 0;
            }
            return 1;
        }

        @Override
        public void bindItem(ViewHolder holder, HotSaleBannerBean item, int position) {
            // A title row carries only the category name that bindCategory copied in.
            if (getItemViewType(position) == 0) {
                holder.setText(R.id.item_title, item.getName());
            }
            else {
                holder.setText(R.id.name_en, item.getBdTitleEn());
                holder.setText(R.id.name_zh, item.getBdTitleCn());
                ImageView logo = holder.getView(R.id.item_img);
                GlideUtils.loadImageWithRadius(item.getBdBanner(), logo,
                        ScreenUtils.dp2px(context, 2.0f));
                holder.setOnClickListener(R.id.item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> map = new HashMap<>();
                        map.put("id", String.valueOf(item.getId()));
                        map.put("value", item.getName());
                        PointManager.getInstance().sendClickEvent("app_click_sort_bestsellinglist", map);

                        // 打开销量列表
                        String url = HybridConfig.HOT_SALE_LIST_URL + StoreOptionManager.getInstance().getSelectedLocationId() + "&categoryId=" + item.getId();

                        Postcard postcard = ARouter.getInstance().build("/commom/webview");
                        postcard.withString("curUrl", url);
                        postcard.navigation();


                    }
                });

                final List<HotSaleProductBean> skuList = item.getSkuList();
                final ImageView topImgView = holder.getView(R.id.item_sku_anim_top);
                final ImageView bottomImgView = holder.getView(R.id.item_sku_anim_bottom);
                // At most two sku images are used: the first goes to the top view and the second
                // to the bottom. A missing image is loaded as null rather than leaving the view
                // unchanged.
                if (skuList != null && skuList.size() > 0) {
                    GlideUtils.loadImageWithRadius(skuList.get(0).getSkuImgUrl(), topImgView,
                            cornerRadius);
                    if (skuList.size() > 1) {
                        GlideUtils.loadImageWithRadius(skuList.get(1).getSkuImgUrl(), bottomImgView,
                                cornerRadius);
                    } else {
                        GlideUtils.loadImageWithRadius(null, bottomImgView,
                                cornerRadius);
                    }
                } else {
                    GlideUtils.loadImageWithRadius(null, topImgView,
                            cornerRadius);
                    GlideUtils.loadImageWithRadius(null, bottomImgView,
                            cornerRadius);
                }
                // The flag is consumed here, so a later rebind of the same entry takes the reset
                // branch instead of restarting the flip.
                if (item.isNeedStartAnim) {
                    // Compared against the nested item count, which includes the title row when
                    // one is present.
                    final boolean isLastItem = position >= getItemCount() - 1;
                    item.isNeedStartAnim = false;
                    ImageView prepareShowView; // 准备显示SKU view
                    ImageView hidView; // 准备隐藏SKU view
                    // Whichever thumbnail is currently hidden becomes the one to show, so repeated
                    // flips alternate between top and bottom.
                    if (topImgView.getVisibility() == View.GONE) {
                        prepareShowView = topImgView;
                        hidView = bottomImgView;
                    } else {
                        prepareShowView = bottomImgView;
                        hidView = topImgView;
                    }

                    startFlipAnimation(hidView, prepareShowView, categoryPosition, position, isLastItem);
                } else {
                    // Reset state: the top thumbnail is shown and the bottom hidden, with any
                    // running or filled animation cleared.
                    topImgView.clearAnimation();
                    bottomImgView.clearAnimation();
                    topImgView.setVisibility(View.VISIBLE);
                    bottomImgView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * 绑定全部数据
         */
        public void bindCategory(HotSaleCateBean category, int categoryPosition) {
            // Stored for startFlipAnimation, which reports it back through animListener.
            this.categoryPosition = categoryPosition;
            List<HotSaleBannerBean> lists = new ArrayList<>();
            // The synthetic title entry holds only the category name and takes index 0, which
            // matches getViewType.
            if (!withTopMargin) {
                HotSaleBannerBean bannerTop = new HotSaleBannerBean();
                bannerTop.setName(category.getName());
                lists.add(bannerTop);
            }
            // A null banner list leaves only the title entry, or an empty list when withTopMargin
            // is set.
            if (category.getBdList() != null) {
                lists.addAll(category.getBdList());
            }
            setItems(lists);
        }
    }

    /**
     * <h1>开始动画</h1>
     */
    public final void startFlipAnimation(final ImageView curView, final ImageView nextView,
                                    final int categoryPosition,
                                    final int position, final boolean isLastItem) {
        // Shrinks curView to nothing about its centre over 300 ms, after a delay of 600 ms per
        // entry index. For example, the entry at index 2 starts after 1200 ms, so entries flip one
        // after another; fillAfter keeps the view collapsed until the listener swaps visibility.
        ScaleAnimation scaleHidAnimation = new ScaleAnimation(1.0f,0.0f, 1.0f,0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleHidAnimation.setStartOffset(position * 600);
        scaleHidAnimation.setDuration(300);
        scaleHidAnimation.setFillAfter(true);
        // 开启top动画
        curView.startAnimation(scaleHidAnimation);
        scaleHidAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // The same listener runs at the end of up to three animations: the shrink, then either
            // the grow (for entries that are not last) or a timing animation (for the last entry).
            // Only the first call finds nextView hidden and performs the swap; later calls either
            // stop or, for the last entry, notify animListener.
            @Override
            public void onAnimationEnd(Animation animation) {
                // 下一张已显示
                if (nextView.getVisibility() == View.VISIBLE) {
                    // On the last entry, this later pass is where the next carousel is started
                    // with this row's category position.
                    if (isLastItem) {
                        // 开启下一个轮播
                        animListener.onSlideStarted(categoryPosition);
                    }
                    return;
                }
                // Swapping visibility before the grow animation makes the next pass through this
                // listener take the early return.
                curView.setVisibility(View.GONE);
                nextView.setVisibility(View.VISIBLE);
                ScaleAnimation scaleShowAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scaleShowAnimation.setDuration(200);
                scaleShowAnimation.setFillAfter(true);
                SpringScaleInterpolator interpolator = new SpringScaleInterpolator(0.6f);
                scaleShowAnimation.setInterpolator(interpolator);

                nextView.startAnimation(scaleShowAnimation);

                if (isLastItem) {
                    // An alpha from 1 to 1 changes nothing visible; its 1700 ms duration (200 ms
                    // of grow plus 1500 ms) is the wait before this listener runs again and
                    // notifies animListener.
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
                    alphaAnimation.setDuration(scaleShowAnimation.getDuration() + 1500);
                    alphaAnimation.setAnimationListener(this);
                    curView.startAnimation(alphaAnimation);
                } else {
                    // For every other entry, the end of the grow animation re-enters the listener
                    // only to return, which ends that entry's chain.
                    scaleShowAnimation.setAnimationListener(this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void setAnimListener(TouchUpRecyclerView.HotShopAnimListener animListener) {
        this.animListener = animListener;
    }
}
