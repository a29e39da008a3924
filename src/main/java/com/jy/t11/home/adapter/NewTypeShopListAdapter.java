/*
 * Feeds a staggered-grid RecyclerView for a category shop page. It mixes a top menu of
 * second-level categories, a banner, a hot-rank header, a bottom tip and many card types, each
 * chosen by the model's numeric type. getViewType drives both getItemLayoutId, which picks the
 * layout, and bindItem, which casts the model's payload and binds it. onBindViewHolder first
 * decides whether the row spans the full width. The top menu splits its entries between two nested
 * adapters, MenuShowAdapter and MenuCollapseAdapter, which share one ExpandLinearLayout as their
 * expand state and navigate with the parsed categoryId.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.DiffItemCommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.model.BaseListModel;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.widget.ExpandLinearLayout;
import com.jy.t11.core.widget.product.ProductUtils;
import com.jy.t11.core.widget.product.SkuGridItemView;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.NewTypeSecondTypeBean;
import com.jy.t11.home.bean.NewTypeTwoLevelTypeBean;
import com.jy.t11.home.widget.v2.ActiveCardView;
import com.jy.t11.home.widget.v2.CookbookItemView;
import com.jy.t11.home.widget.v2.FoodieStationItemView;
import com.jy.t11.home.widget.v2.HotCardView;
import com.jy.t11.home.widget.v2.LiveCardView;
import com.jy.t11.home.widget.v2.MorningNoonEveningItemView;
import com.jy.t11.home.widget.v2.NewCardView;
import com.jy.t11.home.widget.v2.PreSaleItemView;
import com.jy.t11.home.widget.v2.ShortCardView;
import com.jy.t11.home.widget.v2.StateFreshItemView;
import com.jy.t11.home.widget.v2.TikToView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewTypeShopListAdapter<T extends BaseListModel> extends DiffItemCommonAdapter<T> {
    /**
     * Parent category id handed to both menu adapters and sent as selectCategoryId on navigation;
     * it is 0 when the constructor's string could not be parsed.
     */
    public int categoryId;

    public NewTypeShopListAdapter(Context context, String categoryId) {
        super(context);
        // Any parse failure, such as a null or non-numeric string, falls back to 0 instead of
        // failing construction.
        try {
            this.categoryId = Integer.parseInt(categoryId);
        } catch (Exception e) {
            this.categoryId = 0;
        }
    }

    @Override
    public int getViewType(int position) {
        // The model's own type field is the view type, so the same number selects the layout in
        // getItemLayoutId and the binding branch in bindItem.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int viewType = getViewType(position);
        // The cast assumes the list uses a StaggeredGridLayoutManager; params from any other
        // layout manager would throw ClassCastException here.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        // Menu, banner, hot-rank and bottom-tip rows take the whole width, while every card type
        // occupies a single span.
        params.setFullSpan(viewType == 1000 ||
                viewType == 1001 ||
                viewType == 1002 ||
                viewType == 1048577);
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void bindItem(ViewHolder holder, T data, int position) {
        int viewType = getViewType(position);
        if (viewType == 1000) {
//            一级分类上部的按钮
            ExpandLinearLayout collapseLayout = holder.getView(R.id.umExpandLayout);

            // The menu row's payload is the full list of second-level categories. The first ten
            // stay in the always-visible list and the rest go to the collapsible list.
            List<NewTypeSecondTypeBean> allSecondMenus = (List<NewTypeSecondTypeBean>) data.data;
            List<NewTypeSecondTypeBean> beforeTopFiveOrElves = new ArrayList<>();
            List<NewTypeSecondTypeBean> afterTopFiveOrElves10 = new ArrayList<>();
            // With more than ten entries, the tenth (index 9) becomes the expand entry and borrows
            // the eleventh entry's image, so it can show two stacked images while collapsed. With
            // ten or fewer, everything goes to the visible list and the collapsible list stays
            // empty.
            if (allSecondMenus.size() > 10) {
                allSecondMenus.get(9).isExpandBean = true;
                allSecondMenus.get(9).mNextCateImg = allSecondMenus.get(10).mCateImg;
                beforeTopFiveOrElves.addAll(allSecondMenus.subList(0, 10));
                afterTopFiveOrElves10.addAll(allSecondMenus.subList(10, allSecondMenus.size()));
                int allSize = allSecondMenus.size();
                // Pads the collapsible list by adding 5 - size % 5 items and ends it with one
                // collapse entry. For 13 entries, 3 go after the first ten and 13 % 5 = 3, so i
                // runs 1..2: one blank, then the collapse entry, 5 items in all. For 15 entries,
                // 15 % 5 = 0, so four blanks plus the collapse entry are added.
                for (int i = 1; i <= 5 - allSize % 5; i++) {
                    NewTypeSecondTypeBean item = new NewTypeSecondTypeBean();
                    // Only the last padded item is the collapse entry; the others are blanks that
                    // MenuCollapseAdapter hides.
                    if (i == 5 - allSize % 5) {
                        item.isBlankBean = false;
                        item.isCollapseBean = true;
                    } else {
                        item.isBlankBean = true;
                    }
                    afterTopFiveOrElves10.add(item);
                }
            } else {
                beforeTopFiveOrElves.addAll(allSecondMenus);
            }

            RecyclerView rvOpenMenu = holder.getView(R.id.rv_top_type_shop_expend);
            MenuShowAdapter showAdapter = null;
            // Nested adapters are created only on the first bind of this holder. Later binds leave
            // the existing adapters and their lists untouched, which also keeps the decoration
            // from being added twice.
            if (rvOpenMenu.getAdapter() == null) {
                showAdapter = new MenuShowAdapter(context, R.layout.item_new_type_shop_show_view, collapseLayout, categoryId);
                rvOpenMenu.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        // Every entry after the first five gets a 10dp top gap.
                        int position = parent.getChildLayoutPosition(view);
                        if (position >= 5) {
                            outRect.top = ScreenUtils.dp2px(context, 10f);
                        }
                    }
                });
                rvOpenMenu.setAdapter(showAdapter);
                showAdapter.setItems(beforeTopFiveOrElves);
            }

            RecyclerView rvCollapseMenu = holder.getView(R.id.rv_top_type_shop_collapse);
            if (rvCollapseMenu.getAdapter() == null) {
                rvCollapseMenu.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        // Every collapsible entry gets a 10dp top gap, separating it from the row
                        // above.
                        outRect.top = ScreenUtils.dp2px(context, 10f);
                    }
                });
                // The collapse adapter holds the show adapter so its collapse entry can refresh
                // the expand entry at index 9.
                MenuCollapseAdapter collapseAdapter = new MenuCollapseAdapter(context, R.layout.item_new_type_shop_collesed_view, collapseLayout, showAdapter, categoryId);
                rvCollapseMenu.setAdapter(collapseAdapter);
                collapseAdapter.setItems(afterTopFiveOrElves10);
            }
        } else if (viewType == 1001) {
            // For the banner, the image is loaded with a 6dp corner radius. A tap anywhere on the
            // row jumps by the entity's target type and ids, then logs its id and desc.
            NewTypeTwoLevelTypeBean.NewTypeBannerAndHotRankBean entity = (NewTypeTwoLevelTypeBean.NewTypeBannerAndHotRankBean) data.data;
            ImageView ivBanner = holder.getView(R.id.iv_cover);
            GlideUtils.loadImageWithRadius(entity.mImgUrl, ivBanner, ScreenUtils.dp2px(context, 6f));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String skuId = entity.mTargetIds;
                    DynamicJump.jumpByCode(context, entity.mTargetType, skuId, null, null);
//                    埋点
                    Map<String, String> maps = new HashMap<>();
                    maps.put("id", entity.id);
                    maps.put("value", entity.desc);
                    PointManager.getInstance().sendClickEvent("app_click_categoryshop_specialoperation", maps);
                }
            });
        } else if (viewType == 1002) {
            NewTypeTwoLevelTypeBean.NewTypeBannerAndHotRankBean entity = (NewTypeTwoLevelTypeBean.NewTypeBannerAndHotRankBean) data.data;
            TextView tvTitle = holder.getView(R.id.tv_title);
            // The title is inserted into a string resource and parsed as HTML, so markup in that
            // resource styles the text around mTitle.
            tvTitle.setText(Html.fromHtml(context.getString(R.string.text_new_type_hot_rank_tip, entity.mTitle)));

            // Only the see-info button is clickable here, unlike the banner, where the whole row
            // is. The event logs mTargetIds as the id.
            holder.setOnClickListener(R.id.tv_see_info, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DynamicJump.jumpByCode(context, entity.mTargetType, entity.mTargetIds, null, null);
//                    埋点
                    Map<String, String> maps = new HashMap<>();
                    maps.put("id", entity.mTargetIds);
                    maps.put("value", entity.mTitle);
                    PointManager.getInstance().sendClickEvent("app_click_categoryshop_click_sort_bestsellinglist", maps);
                }
            });
        } else {
            // All remaining types carry a CardBean. Each case casts itemView to a view class, so
            // the layout that getItemLayoutId picks for that type must have that class as its
            // root, and the two switches must stay in step. Types with no case bind nothing.
            CardBean item = (CardBean) data.data;
            switch (viewType) {
//            卡片类型
                case 0:
                    ShortCardView vShort = ((ShortCardView) holder.itemView);
                    vShort.bind(item, position, PageEnum.HOME_FEEDS_PAGE);
                    break;
                case 1:
                case 12:
                    ActiveCardView vActive = ((ActiveCardView) holder.itemView);
                    vActive.bind(item, position, PageEnum.HOME_FEEDS_PAGE);
                    break;
                case 2:
                case 3:
                case 11:
                    HotCardView vHot = ((HotCardView) holder.itemView);
                    vHot.bind(item, position, PageEnum.HOME_FEEDS_PAGE);
                    break;
                case 4:
                    LiveCardView vLive = ((LiveCardView) holder.itemView);
                    vLive.bind(item, position, PageEnum.HOME_FEEDS_PAGE);
                    break;
                case 5:
                case 6:
                    PreSaleItemView preView = ((PreSaleItemView) holder.itemView);
                    preView.bindCard(item, position, PageEnum.HOME_FEEDS_PAGE);
                    break;
                case 7:
                case 8:
                case 9:
                case 10:
                    NewCardView vNew = ((NewCardView) holder.itemView);
                    vNew.bindCard(item, position, PageEnum.HOME_FEEDS_PAGE);
                    break;
//    抖音短视频
                case 998:
                    TikToView view = (TikToView) holder.itemView;
                    view.bind(item, position, PageEnum.HOME_FEEDS_PAGE);
                    break;
//            商品样式
                case 999:
                    SkuGridItemView vSku = (SkuGridItemView) holder.itemView;
                    // Product cards are converted to SKU list data first, since SkuGridItemView is
                    // bound with that form rather than the CardBean.
                    vSku.bind(ProductUtils.toSkuListFromCard(item), position, PageEnum.HOME_FEEDS_PAGE);
                    break;
                case 13:
                    FoodieStationItemView foodieItemView = ((FoodieStationItemView) holder.itemView);
                    foodieItemView.bind(item, position, PageEnum.HOME_FEEDS_PAGE);
                    break;
                case 14:
                    CookbookItemView cookbookItemView = ((CookbookItemView) holder.itemView);
                    cookbookItemView.bind(item, position, PageEnum.HOME_FEEDS_PAGE);
                    break;
                case 15:
                    MorningNoonEveningItemView mNEItemView = ((MorningNoonEveningItemView) holder.itemView);
                    mNEItemView.bind(item, position, PageEnum.HOME_FEEDS_PAGE);
                    break;
                case 16:
                    StateFreshItemView sfItemView = ((StateFreshItemView) holder.itemView);
                    sfItemView.bind(item, position, PageEnum.HOME_FEEDS_PAGE);
                    break;
            }
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Layout choice mirrors bindItem: the four special types are checked first, then the card
        // types.
        if (viewType == 1000) {
            return R.layout.layout_new_type_top_menu_view;
        } else if (viewType == 1001) {
            return R.layout.layout_new_type_banner_view;
        } else if (viewType == 1002) {
            return R.layout.layout_new_type_hot_rank_view;
        } else if (viewType == 1048577) {
//            没有更多数据Tip
            return R.layout.layout_listview_bottom_logo_tip_view;
        }
        switch (viewType) {
            //抖音短视频
            case 998:
                return R.layout.feeds_tikto_cart_item_layout;
            case 999:
                return R.layout.common_sku_grid_item_layout;
            case 0:
                return R.layout.feeds_short_card_item_layout;
            case 1:
            case 12:
                return R.layout.feeds_active_card_item_layout;
            case 2:
            case 3:
            case 11:
                return R.layout.feeds_hot_card_item_layout;
            case 4:
                return R.layout.card_live_item_layout;
            case 5:
            case 6:
                return R.layout.item_card_member_layout;
            case 7:
            case 8:
            case 9:
            case 10:
                return R.layout.feeds_new_card_item_layout;
            case 13:
                return R.layout.item_card_foodie_layout;
            case 14:
                return R.layout.item_card_recipe_layout;
            case 15:
                return R.layout.item_morning_noon_evening_layout;
            case 16:
                return R.layout.item_card_fresh_layout;
            // An unknown type inflates the top menu layout, but bindItem binds nothing for it
            // because no card case matches.
            default:
                return R.layout.layout_new_type_top_menu_view;
        }
    }

    /**
     * Adapter for the always-visible menu entries. Ordinary entries open the category product
     * page. The expand entry, flagged by bindItem at index 9, either unfolds the shared
     * ExpandLinearLayout or, once unfolded, behaves like an ordinary entry.
     */
    public static class MenuShowAdapter extends CommonAdapter<NewTypeSecondTypeBean> {
        public final ExpandLinearLayout expandLayout;
        public final int categoryId;

        public MenuShowAdapter(Context context, int layoutId, ExpandLinearLayout expandLayout, int categoryId) {
            super(context, layoutId);
            this.expandLayout = expandLayout;
            this.categoryId = categoryId;
        }

        @Override
        public void bindData(ViewHolder holder, final NewTypeSecondTypeBean bean, int position) {
            TextView tvTitle = holder.getView(R.id.tv_title);
            LinearLayout llDoubleImg = holder.getView(R.id.ll_double_shop);
            ImageView ivSingle = holder.getView(R.id.iv_single_shop);

            // The expand entry's look depends on the shared expand state, so it must be rebound
            // whenever that state changes; both click handlers do this via notifyItemChanged.
            if (bean.isExpandBean) {
//                展开按钮项
                if (expandLayout.isExpand()) {
//                    已经展开
                    GlideUtils.loadImage(bean.mCateImg, ivSingle);
                    ivSingle.setVisibility(View.VISIBLE);
                    llDoubleImg.setVisibility(View.GONE);
                    tvTitle.setText(bean.mName);
                } else {
//                    没有展开
                    ImageView ivOne = holder.getView(R.id.iv_bottom_shop);
                    ImageView ivTwo = (ImageView) holder.getView(R.id.iv_top_shop);
                    GlideUtils.loadCircleImageWithBorder(bean.mCateImg, ivTwo, true, ScreenUtils.dp2px(context, 1f)
                            , Color.parseColor("#f4f4f4"));
                    GlideUtils.loadCircleImageWithBorder(bean.mNextCateImg, ivOne, true, ScreenUtils.dp2px(context, 1f)
                            , Color.parseColor("#f4f4f4"));
                    // Hides the single image and shows the two-image stack instead: this entry's
                    // image on top, the next category's image beneath, and an unfold label.
                    ivSingle.setVisibility(View.GONE);
                    llDoubleImg.setVisibility(View.VISIBLE);
                    tvTitle.setText("展开全部");
                }
//                点击事件
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // State is read at click time rather than bind time, so the tap follows
                        // the current expand state even if the item was bound before it changed.
                        if (expandLayout.isExpand()) {
//                            展开跳转
                            //埋点
                            Map<String, String> maps = new HashMap<>();
                            maps.put("id", String.valueOf(bean.mId));
                            maps.put("value", bean.mName);
                            PointManager.getInstance().sendClickEvent("app_click_categoryshop_diamond", maps);

                            // Navigation sends the parent id from the constructor and this entry's
                            // mId as the third-level selection.
                            Postcard card = ARouter.getInstance().build("/home/categoryProduct");
                            card.withInt("selectCategoryId", categoryId);
                            card.withInt("selectThirdCategoryId", bean.mId);
                            card.navigation();
                        } else {
//                            直接展开
                            expandLayout.setIsExpand(true);
                            // Rebinding only this position switches the expand entry to its
                            // single-image, named form.
                            notifyItemChanged(position);
                            //埋点
                            PointManager.getInstance().sendClick("app_click_categoryshop_unfold");
                        }
                    }
                });
            } else {
//                普通分类项
                GlideUtils.loadImage(bean.mCateImg, ivSingle);
                // Visibility is reset both ways because a recycled holder may have shown the
                // two-image expand form.
                ivSingle.setVisibility(View.VISIBLE);
                llDoubleImg.setVisibility(View.GONE);
                tvTitle.setText(bean.mName);
//                直接跳转
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //埋点
                        Map<String, String> maps = new HashMap<>();
                        maps.put("id", String.valueOf(bean.mId));
                        maps.put("value", bean.mName);
                        PointManager.getInstance().sendClickEvent("app_click_categoryshop_diamond", maps);

                        Postcard card = ARouter.getInstance().build("/home/categoryProduct");
                        card.withInt("selectCategoryId", categoryId);
                        card.withInt("selectThirdCategoryId", bean.mId);
                        card.navigation();
                    }
                });
            }
        }
    }

    /**
     * Adapter for the entries past the tenth, plus the blank padding and trailing collapse entry
     * built in bindItem. It shares the ExpandLinearLayout with MenuShowAdapter and refreshes that
     * adapter's expand entry when folding.
     */
    public static class MenuCollapseAdapter extends CommonAdapter<NewTypeSecondTypeBean> {
        public final ExpandLinearLayout expandLayout;
        public final MenuShowAdapter showAdapter;
        public final int categoryId;

        public MenuCollapseAdapter(Context context, int layoutId, ExpandLinearLayout expandLayout, MenuShowAdapter showAdapter, int categoryId) {
            super(context, layoutId);
            this.expandLayout = expandLayout;
            this.showAdapter = showAdapter;
            this.categoryId = categoryId;
        }

        @Override
        public void bindData(ViewHolder holder, final NewTypeSecondTypeBean bean, int position) {
            ImageView ivSingle = holder.getView(R.id.iv_single_shop);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivSingle.getLayoutParams();
            TextView tvTitle = holder.getView(R.id.tv_title);
//            判断是不是占位
            if (bean.isBlankBean) {
                ivSingle.setImageDrawable(null);
                holder.itemView.setVisibility(View.GONE);
            } else {
                // Made visible again because this holder may previously have held a blank.
                holder.itemView.setVisibility(View.VISIBLE);
//                判断是否是收起项
                if (bean.isCollapseBean) {
                    // Image size is set in both branches since recycled holders move between the
                    // 40dp collapse icon and 52dp category images.
                    layoutParams.width = ScreenUtils.dp2px(context, 40f);
                    layoutParams.height = ScreenUtils.dp2px(context, 40f);
                    ivSingle.setLayoutParams(layoutParams);
                    ivSingle.setImageResource(R.drawable.ic_new_type_menu_collapse);
                    tvTitle.setText("收起");
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Folding resets the shared state and rebinds index 9, the expand
                            // entry in the show adapter, so it returns to its two-image form.
                            expandLayout.setIsExpand(false);
                            showAdapter.notifyItemChanged(9);
//                            埋点
                            PointManager.getInstance().sendClick("app_click_categoryshop_collapse");
                        }
                    });
                } else {
                    GlideUtils.loadImage(bean.mCateImg, ivSingle);
                    layoutParams.width = ScreenUtils.dp2px(context, 52f);
                    layoutParams.height = ScreenUtils.dp2px(context, 52f);
                    ivSingle.setLayoutParams(layoutParams);
                    tvTitle.setText(bean.mName);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //            埋点
                            Map<String, String> maps = new HashMap<>();
                            maps.put("id", String.valueOf(bean.mId));
                            maps.put("value", bean.mName);
                            PointManager.getInstance().sendClickEvent("app_click_categoryshop_diamond", maps);

                            // Same navigation as the visible entries: the parent id plus this
                            // entry's mId.
                            Postcard card = ARouter.getInstance().build("/home/categoryProduct");
                            card.withInt("selectCategoryId", categoryId);
                            card.withInt("selectThirdCategoryId", bean.mId);
                            card.navigation();

                        }
                    });
                }
            }
        }
    }
}
