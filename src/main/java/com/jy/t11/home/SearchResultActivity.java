/*
 * Shows a paged product search for one keyword, with sort, category and delivery-range filters, a
 * list/grid toggle and a cart badge. Clicks, pull-to-refresh, load-more, category picks and
 * store-change events change the filter, sort and page fields. They then call refreshListData
 * (page 1) or loadMoreListData (next page), and both end in requestListData, which sends a
 * parameter map to presenter.searchSkuPage. The presenter answers through onSearchSuccess or
 * onFailure. onSearchSuccess tracks the result, builds the category popup once, rebuilds the
 * adapters on page 1 through setupResultList, and then hands the page to onResultLoaded.
 * onResultLoaded filters items by target type, replaces or appends adapter data, switches the
 * empty and recommend states, and advances pageNo.
 */
package com.jy.t11.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.MultiItemTypeAdapter;
import com.jy.t11.core.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartItemBean;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.HotWordBean;
import com.jy.t11.core.bean.SearchBean;
import com.jy.t11.core.bean.ShopBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.enums.LocationEnum;
import com.jy.t11.core.enums.SearchType;
import com.jy.t11.core.event.CartEvent;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.event.TakeSelfCartEvent;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.log.expose.RealVisibleInterface;
import com.jy.t11.core.log.expose.T11RealVisibleUtil;
import com.jy.t11.core.manager.AMapManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.home.adapter.ChannelItemDelegate;
import com.jy.t11.home.adapter.OptimizationActiveItemDelegate;
import com.jy.t11.home.adapter.ProductItemDelegete;
import com.jy.t11.home.adapter.RecommendAdapter;
import com.jy.t11.home.adapter.SearchResultCategoryFilterAdapter;
import com.jy.t11.home.adapter.ShopListAdapter;
import com.jy.t11.home.bean.SearchAssociatedWrapBean;
import com.jy.t11.home.bean.SearchCategoryProp;
import com.jy.t11.home.bean.SearchRecommendBean;
import com.jy.t11.home.bean.SearchResultWrapBean;
import com.jy.t11.home.bean.SearchWrapBean;
import com.jy.t11.home.contract.SearchContract;
import com.jy.t11.home.presenter.SearchPresenter;
import com.jy.t11.home.widget.GridItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/home/searchResult")
public class SearchResultActivity extends BaseActivity<SearchPresenter> implements SearchContract.View,
        View.OnClickListener,
        OnRefreshLoadMoreListener {

    /**
     * Its refresh and load-more callbacks are onRefresh and onLoadMore; onResultLoaded ends both
     * animations and turns load-more on or off.
     */
    public SmartRefreshLayout refreshLayout;
    /**
     * Its scroll position decides whether topImage shows, and scrollToTop smooth-scrolls it back
     * to 0.
     */
    public NestedScrollView scrollView;
    public RecyclerView productRecyclerView;
    /**
     * Built in code, not taken from the layout; setupResultList adds it as a header of the product
     * list only when the first page carries shops.
     */
    public RecyclerView shopListRecyclerView;
    public ShopListAdapter shopListAdapter;

    /**
     * Recomputed from each first-page response in setupResultList, and read by showResultState to
     * pick which layouts show in the empty state.
     */
    public boolean hasShops = false;
    /**
     * 是否为刷新后的第一页新请求
     */
    public boolean isNewSearch = false;
    /**
     * 标记下拉成功后，在走第一页加载时，不显示loading
     */
    public boolean isRefreshing = false;
    /**
     * The page the next request will ask for, starting at 1. refreshListData resets it to 1, and
     * onResultLoaded adds one only after a non-null page. It therefore stays unchanged after a
     * failed request, so the next load-more asks for the same page again.
     */
    public int pageNo = 1;
    /**
     * Also the threshold for "last page": fewer returned items than this ends paging.
     */
    public int pageSize = 10;
    /**
     * 自提时的门店id
     */
    @Autowired
    public String storeId;
    /**
     * 来源，1为自提
     */
    @Autowired
    public int from;
    /**
     * 一览视图：1代表列表；2代表宫格；
     */
    public int viewType = 2;
    /**
     * 价格排序类型：1-升序，2-降序，0-原状态
     */
    public int priceSortType = 0;
    /**
     * 销量排序类型：2-降序，0-原状态
     */
    public int saleSortType = 0;
    /**
     * 配送状态筛选类型
     */
    public int deliveryRangeType = 0;
    /**
     * -1 means no category. Only values above 0 are sent, so the synthetic first popup entry with
     * id -1 clears the filter.
     */
    public int category1Id = -1;
    /**
     * Sent as brandName only when non-empty.
     */
    public String brandName = "";
    /**
     * 排序字段
     */
    public String sortByValue;
    /**
     * A negative bound means no limit; priceBegin and priceEnd are sent only when they are 0 or
     * more.
     */
    public double priceBegin = -1;
    public double priceEnd = -1;

    /**
     * 分类属性数据是否已加载
     */
    public boolean categoryPropsLoaded = false;


    public LinearLayout searchContentLayout;
    public LinearLayout searchWordTagLayout;
    public RelativeLayout cartLayout;
    public TextView cartCountText;
    public LinearLayout noDataLayout;
    public LinearLayout emptyLayout;
    public LinearLayout recommendLayout;
    public RecyclerView recommendRecyclerView;

    public ImageView footImage;
    public ImageView topImage;

    public LinearLayout filterLayout;
    public LinearLayout synthesizeFilterLayout;
    public TextView categoryNameText;
    public ImageView filterArrowIcon;

    /**
     * 12dp. Used as the list top margin and as the outer edge gap of grid cells.
     */
    public int listTopMargin;
    /**
     * 5dp. Used as the inner gap between grid cells and as the grid top margin when there is no
     * shop header.
     */
    public int gridSpacing;

    public LinearLayout priceFilterLayout;
    public LinearLayout priceNormalLayout;
    public LinearLayout priceIncreaseLayout;
    public LinearLayout priceDescLayout;

    public LinearLayout saleAmountLayout;
    public TextView saleNumText;

    public LinearLayout showTypeLayout;
    public ImageView showTypeIcon;

    public LinearLayout allFilterLayout;
    public TextView allFilterText;
    public View allFilterLine;
    public LinearLayout speedFilterLayout;
    public TextView speedFilterText;
    public View speedFilterLine;
    public LinearLayout marketFilterLayout;
    public TextView marketFilterText;
    public View marketFilterLine;
    public View filterDivider;
    public LinearLayout outBuyFilterLayout;
    public TextView outBuyFilterText;
    public View outBuyFilterLine;

    public AppBarLayout appBarLayout;
    public HorizontalScrollView filterScrollView;
    public FrameLayout topMenuLayout;

    /**
     * Stays null until the first search response reaches showCategoryPopup; taps on the synthetic
     * filter do nothing before that.
     */
    public PopupWindow categoryPopup;
    public SearchResultCategoryFilterAdapter categoryFilterAdapter;
    public SearchCategoryProp selectedCategoryProp;
    /**
     * setupResultList replaces this or gridAdapter, whichever matches viewType, on every first
     * page; the adapter not in use keeps its old items.
     */
    public MultiItemTypeAdapter<SearchBean> listAdapter;
    @Autowired
    public String keyword;
    public MultiItemTypeAdapter<SearchBean> gridAdapter;
    @Autowired
    public String searchType;
    public ProductItemDelegete productDelegate;
    public OptimizationActiveItemDelegate optimizationActiveDelegate;
    public ChannelItemDelegate channelDelegate;
    /**
     * The adapter actually set on productRecyclerView, wrapping listAdapter or gridAdapter;
     * onResultLoaded sends its change notices through it.
     */
    public HeaderAndFooterWrapper headerFooterAdapter;

    public List<ShopBean> shopList = new ArrayList<>();
    /**
     * Holds the keywords shown as removable tags; initData fills it with only the routed keyword.
     */
    public List<String> keywordList;


    public RecommendAdapter recommendAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initView() {
        // Converted once to pixels here and then read by the item decorations on every layout
        // pass.
        listTopMargin = ScreenUtils.dp2px(context, 12);
        gridSpacing = ScreenUtils.dp2px(context, 5);
        // Set as the grid divider's drawable in setupResultList.
        dividerDrawable = ContextCompat.getDrawable(context,R.drawable.empty_drawable);
        bottomLogoTip = findViewById(R.id.layout_bottom_logo_tip);

        findViewById(R.id.ll_back).setOnClickListener(this);
        // The back icon inside the network-error view is wired only when BaseActivity has supplied
        // that view.
        if(netErrorView != null){
            findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        searchContentLayout = findViewById(R.id.ll_search_content);
        searchContentLayout.setOnClickListener(this);
        searchWordTagLayout = findViewById(R.id.ll_search_word_tag);
        cartLayout = findViewById(R.id.rl_cart);
        cartCountText = findViewById(R.id.tv_cart_count);
        cartLayout.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        scrollView = findViewById(R.id.ns_result);
        productRecyclerView = findViewById(R.id.rv_product);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Horizontal row of shops, later added as a header of the product list; its decoration is
        // swapped per view type in setupResultList.
        shopListRecyclerView = new RecyclerView(context);
        shopListRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        shopListAdapter = new ShopListAdapter(context, R.layout.search_result_mart_layout, shopList);
        shopListRecyclerView.setAdapter(shopListAdapter);

        footImage = findViewById(R.id.iv_result_foot);
        topImage = findViewById(R.id.iv_result_top);
        footImage.setOnClickListener(this);
        topImage.setOnClickListener(this);

        // Read once, so the back-to-top button appears once the scroll offset passes one screen
        // height. For example, with a 2000px screen, scrollY 2100 shows it and 1500 hides it.
        int screenHeight = ScreenUtils.getScreenHeight(context);
        scrollView.setOnScrollChangeListener((NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) -> {
            if (scrollY > screenHeight) {
                topImage.setVisibility(View.VISIBLE);
            } else {
                topImage.setVisibility(View.INVISIBLE);
            }
        });

        filterLayout = findViewById(R.id.ll_filter);
        filterDivider = findViewById(R.id.line_filter);
        synthesizeFilterLayout = findViewById(R.id.ll_filter_synthetic);
        synthesizeFilterLayout.setOnClickListener(this);
        LinearLayout deliveryStatusLayout = findViewById(R.id.ll_delivery_status);
        allFilterLayout = findViewById(R.id.ll_filter_all);
        allFilterLayout.setOnClickListener(this);
        allFilterText = findViewById(R.id.tv_filter_all);
        allFilterLine = findViewById(R.id.line_filter_all);
        speedFilterLayout = findViewById(R.id.ll_filter_speed);
        speedFilterLayout.setOnClickListener(this);
        speedFilterText = findViewById(R.id.tv_filter_speed);
        speedFilterLine = findViewById(R.id.line_filter_speed);
        marketFilterLayout = findViewById(R.id.ll_filter_market);
        marketFilterLayout.setOnClickListener(this);
        marketFilterText = findViewById(R.id.tv_filter_market);
        marketFilterLine = findViewById(R.id.line_filter_market);
        outBuyFilterLayout = findViewById(R.id.ll_filter_out_buy);
        outBuyFilterLayout.setOnClickListener(this);
        outBuyFilterText = findViewById(R.id.tv_filter_out_buy);
        outBuyFilterLine = findViewById(R.id.line_filter_out_buy);
        categoryNameText = findViewById(R.id.tv_filter_category_name);
        filterArrowIcon = findViewById(R.id.iv_filter_all);

        priceFilterLayout = findViewById(R.id.ll_filter_price);
        priceFilterLayout.setOnClickListener(this);
        priceNormalLayout = findViewById(R.id.ll_sort_price_normal);
        priceIncreaseLayout = findViewById(R.id.ll_sort_price_increase);
        priceDescLayout = findViewById(R.id.ll_sort_price_desc);
        saleAmountLayout = findViewById(R.id.ll_filter_sale_amount);
        saleAmountLayout.setOnClickListener(this);
        saleNumText = findViewById(R.id.tv_sale_num);
        showTypeLayout = findViewById(R.id.ll_show_type);
        showTypeIcon = findViewById(R.id.iv_show_type);
        showTypeLayout.setOnClickListener(this);

        appBarLayout = findViewById(R.id.app_bar_layout);
        topMenuLayout = findViewById(R.id.fl_top_menu);
        updateFilterVisibility();

        filterScrollView = findViewById(R.id.hsv_tab);

        noDataLayout = findViewById(R.id.ll_no_data);
        emptyLayout = findViewById(R.id.ll_empty);
        recommendLayout = findViewById(R.id.ll_recommend);
        recommendRecyclerView = findViewById(R.id.rv_recommend);
        int edgeSpacing = ScreenUtils.dp2px(context, 12);
        int innerSpacing = ScreenUtils.dp2px(context, 4.5f);
        recommendRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Left-column items get 12dp on the outside and 4.5dp inside, and right-column items the
        // mirror of that. Two columns are therefore 9dp apart, and each item gets 9dp below it.
        recommendRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = innerSpacing * 2;
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                if (params.getSpanIndex() == 0) {
                    outRect.left = edgeSpacing;
                    outRect.right = innerSpacing;
                } else {
                    outRect.left = innerSpacing;
                    outRect.right = edgeSpacing;
                }


            }
        });
        recommendAdapter = new RecommendAdapter(context, R.layout.common_sku_grid_item_layout, cartLayout,from,keyword);
        recommendRecyclerView.setAdapter(recommendAdapter);

        // Self-pickup mode hides the filter bar and the footprint button and fixes the list view.
        // It runs before any request, so the first setupResultList already uses viewType 1.
        if (from == 1) {
            filterLayout.setVisibility(View.GONE);
            viewType = 1;
            footImage.setVisibility(View.GONE);
        }
        // Both adapters must exist before any response arrives, because onFailure can reach
        // onResultLoaded, which reads their item counts, before setupResultList has run.
        listAdapter = new MultiItemTypeAdapter<>(context);
        gridAdapter = new MultiItemTypeAdapter<>(context);
    }

    @Override
    public void initData() {
        // In self-pickup mode the badge comes from the store cart fetched by the presenter;
        // otherwise it comes from the app-wide cart count.
        if (from == 1) {
            presenter.loadBuyerCart(storeId);
        } else {
            refreshCartBadge();
        }

        // A fresh list on every call, so a store change resets the tags to the single routed
        // keyword.
        keywordList = new ArrayList<>();
        keywordList.add(keyword);
        buildKeywordTags();
        // Resets to page 1 and starts the first request.
        refreshListData();
        // Sends an exposure event for grid items whose target type is 999. The event carries the
        // first inner item's activity id and a fixed label when that inner list is non-empty, and
        // no parameters otherwise.
        T11RealVisibleUtil.getInstance().register(productRecyclerView, new RealVisibleInterface.OnRealVisibleListener() {
            @Override
            public void onItemExposed(int position) {
                // The size check keeps a position past the end of the grid items from reading out
                // of bounds; list view sends no exposure events here.
                if (getViewType(SearchResultActivity.this) == 2 && position < getGridAdapter(SearchResultActivity.this).getItems().size()) {
                    SearchBean searchBean = getGridAdapter(SearchResultActivity.this).getItems().get(position);
                    if (searchBean.getTargetType() == 999) {
                        Map<String, String> param = new HashMap<>();
                        if (searchBean.getList() != null && searchBean.getList().size() > 0) {
                            param.put("id", String.valueOf(((SearchBean.SearchBeanExtaBean) searchBean.getList().get(0)).getActivityId()));
                            param.put("value", "热销榜");
                        }
                        PointManager.getInstance().sendExposeEvent("app_exposure_search_bestsellinglist", param);
                    }


                }
            }
        });
    }

    /**
     * 构建关键字标签，点击标签时删除该关键字
     */
    public final void buildKeywordTags() {
        // Clears old tags first so that repeated calls rebuild the row instead of adding
        // duplicates.
        searchWordTagLayout.removeAllViews();
        for (int i = 0; i < keywordList.size(); i++) {
            // The index is captured per tag at build time and used to remove that keyword from
            // keywordList on click.
            final int position = i;
            final String keyword = keywordList.get(i);
            final TextView tag = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.rightMargin = ScreenUtils.dp2px(context, 6);
            tag.setText(keyword);
            tag.setBackgroundResource(R.drawable.shape_search_result_keyword_tag_bg);
            tag.setTextColor(Color.parseColor("#FFFFFF"));
            tag.setTextSize(12f);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_search_word_delete);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tag.setCompoundDrawables(null, null, drawable, null);
            tag.setCompoundDrawablePadding(ScreenUtils.dp2px(context, 4));
            tag.setPadding(ScreenUtils.dp2px(context, 12), 0, ScreenUtils.dp2px(context, 12), 0);
            tag.setLayoutParams(layoutParams);
            tag.setLines(1);
            tag.setEllipsize(TextUtils.TruncateAt.END);
            tag.setGravity(Gravity.CENTER);
            // Removing a tag changes only the tag row and keywordList; no new search starts.
            // Removing the last tag closes the page.
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchWordTagLayout.removeView(tag);
                    keywordList.remove(position);
                    if (keywordList.size() == 0) {
                        finish();
                    }
                    PointManager.getInstance().sendClick("app_click_search_delete");
                }
            });
            searchWordTagLayout.addView(tag);
        }
    }

    /**
     * 分割线
     */
    public DividerItemDecoration gridDivider;
    public Drawable dividerDrawable;
    public FrameLayout bottomLogoTip;

    /**
     * 搜索结果返回第一页时，按视图类型配置结果列表
     *
     * @param data 搜索结果
     */
    public final void setupResultList(SearchWrapBean data) {
        // True only when the response, its page and a non-empty shop list all exist.
        hasShops = data != null && data.getPage() != null && CollectionUtils.isNotEmpty(data.getPage().getShopList());
        // Captured by the list-mode shop decoration below; it keeps the value from this first page
        // even if later pages change the shop list.
        int shopCount = hasShops ? data.getPage().getShopList().size() : 0;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) productRecyclerView.getLayoutParams();

        //切换列表/宫格样式
        if (viewType == 1) {
            listAdapter = new MultiItemTypeAdapter<>(context);
        } else if (viewType == 2) {
            gridAdapter = new MultiItemTypeAdapter<>(context);
        }

        // Delegates are rebuilt each time so that they carry the current viewType.
        productDelegate = new ProductItemDelegete(context, viewType, cartLayout, from, keyword);
        optimizationActiveDelegate = new OptimizationActiveItemDelegate(context, viewType);
        channelDelegate = new ChannelItemDelegate(context);
        if (viewType == 1) {
            // Drops the previous shop decoration before adding a new one, so offsets do not stack
            // up across searches.
            if (shopListRecyclerView.getItemDecorationCount() > 0) {
                shopListRecyclerView.removeItemDecorationAt(0);
            }
            // With more than one shop, every item gets a negative right offset of 15dp, so
            // neighbours overlap by that much. A single shop gets no offset.
            shopListRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int index = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                    int size = ScreenUtils.dp2px(getGridContext(SearchResultActivity.this), 15);
                    if (index == 0) {
                        outRect.left = 0;
                    }
                    outRect.left = 0;
                    outRect.right = shopCount > 1 ? -size : 0;
                    outRect.top = 0;
                    outRect.bottom = 0;
                }
            });
            // List mode uses a 12dp top margin, a white background and a vertical linear layout.
            layoutParams.topMargin = listTopMargin;
            productRecyclerView.setLayoutParams(layoutParams);
            productRecyclerView.setBackgroundResource(R.color.white);
            productRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Removes the grid decoration left from a previous grid first page, so list rows get
            // no grid gaps.
            if (productRecyclerView.getItemDecorationCount() > 0) {
                productRecyclerView.removeItemDecorationAt(0);
            }
            listAdapter.addItemDelegate(productDelegate);
            listAdapter.addItemDelegate(optimizationActiveDelegate);
            headerFooterAdapter = new HeaderAndFooterWrapper(listAdapter);
        } else if (viewType == 2) {
            if (shopListRecyclerView.getItemDecorationCount() > 0) {
                shopListRecyclerView.removeItemDecorationAt(0);
            }
            // Grid mode pulls every shop item outward with negative offsets. With 6dp as the base
            // size, the offsets are left -12dp, right -3dp, top -6dp and bottom -10dp (-6 - 4).
            shopListRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int index = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                    int size = ScreenUtils.dp2px(getDecorationContext(SearchResultActivity.this), 6);
                    if (index == 0) {
                        outRect.left = 0;
                    }

                    outRect.left = -size * 2;
                    outRect.right = -ScreenUtils.dp2px(getOffsetContext(SearchResultActivity.this),3);
                    outRect.top = -size;
                    outRect.bottom = -size - ScreenUtils.dp2px(getHeaderContext(SearchResultActivity.this),4);

                }
            });
            // With a shop header the grid starts flush at the top; without one it starts 5dp down.
            layoutParams.topMargin = hasShops ? 0 : gridSpacing;
            productRecyclerView.setLayoutParams(layoutParams);
            productRecyclerView.setBackgroundResource(R.color.content_bg);
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            productRecyclerView.setLayoutManager(layoutManager);
            if (productRecyclerView.getItemDecorationCount() > 0) {
                productRecyclerView.removeItemDecorationAt(0);
            }

            // The divider is created once and reused on later first pages. Column 0 gets 12dp
            // outside and 5dp inside, and column 1 the mirror of that. With 5dp above and below,
            // columns end up 10dp apart and rows 10dp apart.
            productRecyclerView.addItemDecoration(gridDivider == null ? (gridDivider = new DividerItemDecoration(context,LinearLayoutManager.VERTICAL){
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int _position = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                    if (_position != 0) {
                        outRect.left = gridSpacing;
                        outRect.right = listTopMargin;
                    }else {
                        outRect.left = listTopMargin;
                        outRect.right = gridSpacing;
                    }
                    outRect.top = gridSpacing;
                    outRect.bottom = gridSpacing;
                }
            }) : gridDivider);
            // Applied on each call because the reused divider keeps the same drawable field.
            gridDivider.setDrawable(dividerDrawable);
            gridAdapter.addItemDelegate(productDelegate);
            gridAdapter.addItemDelegate(optimizationActiveDelegate);
            // Only the grid adapter can show channel items; list view has no channel delegate.
            gridAdapter.addItemDelegate(channelDelegate);
            headerFooterAdapter = new HeaderAndFooterWrapper(gridAdapter);

        }
        // Added after the wrapper is created, so the shop row sits at adapter position 0 ahead of
        // the products.
        if (hasShops) {
            headerFooterAdapter.addHeaderView(shopListRecyclerView);
        }
        productRecyclerView.setAdapter(headerFooterAdapter);
    }

    /**
     * 请求分页数据
     */
    public void loadMoreListData() {
        // Leaves pageNo as advanced by the last onResultLoaded, so the request asks for the next
        // page, and marks the result to be appended.
        isNewSearch = false;
        requestListData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PointManager.getInstance().sendClick("app_click_search_back");
    }

    /**
     * After a store change the delivery tabs are re-checked and initData runs again. That reloads
     * the cart badge, resets the keyword tags and requests page 1. Filter and sort fields keep
     * their current values.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChangeStoreEvent(MallEvent mallEvent) {
        updateFilterVisibility();
        initData();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        //返回页面
        if (id == R.id.ll_back) {
            finish();
            PointManager.getInstance().sendClick("app_click_search_back");
        } else if (id == R.id.ll_search_content) {
            finish();
        } else if (id == R.id.rl_cart) {
            PointManager.getInstance().sendClick("app_click_search_shopcart");
            // In self-pickup mode checkout opens only when the badge is showing, which
            // updateCartCount does only for a non-zero count.
            if(from == 1){//自提
                if(cartCountText.getVisibility() == View.GONE){
                    toShowToast("请先选择需要的商品");
                    return;
                }
                ARouter.getInstance().build("/takeself/pay")
                        .withObject("selectedStore", StoreOptionManager.getInstance().getSelectedLocation())
                        .withInt("need_login", 168)
                        .navigation();
            }else {
                ARouter.getInstance().build("/cart/cartdetail")
                        .withInt("need_login", 168)
                        .navigation();
            }
        } else if (id == R.id.ll_filter_synthetic) {
            PointManager.getInstance().sendClick("app_click_search_filter_all");
            // Shows the popup only if it was built and is not already open. The up arrow is drawn
            // highlighted when a category is selected.
            if (categoryPopup != null && !categoryPopup.isShowing()) {
                categoryPopup.showAsDropDown(categoryNameText, 0, ScreenUtils.dp2px(context, 10));
                if (category1Id > 0) {
                    filterArrowIcon.setImageResource(R.drawable.ic_arrow_selected_up);
                } else {
                    filterArrowIcon.setImageResource(R.drawable.ic_arrow_normal_up);
                }
            }
        } else if (id == R.id.ll_filter_price) {
            // Price sort cycles 0 → 1 → 2 → 1 → 2; this button never returns to 0. For example,
            // three taps from the start give ascending, then descending, then ascending. Choosing
            // a price sort clears the sales sort.
            if (priceSortType == 0) {  // 升序排列
                priceSortType = 1;
                sortByValue = "price asc";
            } else if (priceSortType == 1) {   // 降序排列
                priceSortType = 2;
                sortByValue = "price desc";
            } else if (priceSortType == 2) {   // 升序排列
                priceSortType = 1;
                sortByValue = "price asc";
            }
            saleSortType = 0;
            updateSortViews();
            refreshListData();

            Map<String, String> trackParams = new HashMap<>();
            trackParams.put("type_id", priceSortType + "");
            PointManager.getInstance().sendClickEvent("app_click_search_filter_price", trackParams);
        } else if (id == R.id.ll_filter_sale_amount) {
            // Sales sort toggles between 2 (descending by sales) and 0 (no sort, sortBy ""). Any
            // sales tap clears the price sort back to 0.
            if (saleSortType == 0 || saleSortType == 1) {
                saleSortType = 2;
                sortByValue = "salesNum desc";
            } else if (saleSortType == 2) {
                saleSortType = 0;
                sortByValue = "";
            }
            priceSortType = 0;
            updateSortViews();
            refreshListData();

            Map<String, String> trackParams = new HashMap<>();
            trackParams.put("type_id", saleSortType + "");
            PointManager.getInstance().sendClick("app_click_search_filter_sales");
        } else if (id == R.id.ll_show_type) {
            // The icon shows the mode a tap will switch to. refreshListData then makes
            // setupResultList rebuild the adapter and layout manager for the new viewType.
            if (viewType == 1) {
                viewType = 2;
                showTypeIcon.setImageResource(R.drawable.ic_show_list);
            } else if (viewType == 2) {
                viewType = 1;
                showTypeIcon.setImageResource(R.drawable.ic_show_grid);
            }
            refreshListData();

            Map<String, String> trackParams = new HashMap<>();
            trackParams.put("type_id", String.valueOf(viewType));
            PointManager.getInstance().sendClickEvent("app_click_search_filter_show", trackParams);
        } else if (id == R.id.iv_result_foot) {
            ARouter.getInstance().build("/my/footmark")
                    .withInt("need_login", 168)
                    .navigation();
        } else if (id == R.id.iv_result_top) {
            scrollToTop();
        } else if (id == R.id.ll_filter_all || id == R.id.ll_filter_speed
                || id == R.id.ll_filter_market || id == R.id.ll_filter_out_buy) {
            onFilterTabSelected(id);
            refreshListData();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * These static helpers let the anonymous callbacks below read and write activity fields. Each
     * one returns or assigns the matching field, and the setters return the value they assign.
     */
    public static int getListSpacing(SearchResultActivity activity) {
        return activity.listTopMargin;
    }

    public static int getGridSpacing(SearchResultActivity activity) {
        return activity.gridSpacing;
    }

    public static MultiItemTypeAdapter<SearchBean> getGridAdapter(SearchResultActivity activity) {
        return activity.gridAdapter;
    }

    public static LinearLayout getSearchWordTagLayout(SearchResultActivity activity) {
        return activity.searchWordTagLayout;
    }

    public static List<String> getKeywordList(SearchResultActivity activity) {
        return activity.keywordList;
    }

    public static SearchCategoryProp getSelectedCategoryProp(SearchResultActivity activity) {
        return activity.selectedCategoryProp;
    }

    public static SearchCategoryProp setSelectedCategoryProp(SearchResultActivity activity, SearchCategoryProp searchCategoryProp) {
        return activity.selectedCategoryProp = searchCategoryProp;
    }

    public static int getSelectedCategoryId(SearchResultActivity activity) {
        return activity.category1Id;
    }

    public static int setSelectedCategoryId(SearchResultActivity activity, int categoryId) {
        return activity.category1Id = categoryId;
    }

    public static PopupWindow getFilterPopup(SearchResultActivity activity) {
        return activity.categoryPopup;
    }

    public static TextView getCategoryNameText(SearchResultActivity activity) {
        return activity.categoryNameText;
    }

    /**
     * Every context helper in this group returns the same activity context.
     */
    public static Context getFilterColorContext(SearchResultActivity activity) {
        return activity.context;
    }

    public static int setPriceSortType(SearchResultActivity activity, int priceSortType) {
        return activity.priceSortType = priceSortType;
    }

    public static int setSaleSortType(SearchResultActivity activity, int saleSortType) {
        return activity.saleSortType = saleSortType;
    }

    public static String setSortBy(SearchResultActivity activity, String sortByValue) {
        return activity.sortByValue = sortByValue;
    }

    public static void updateSortViewsOf(SearchResultActivity activity) {
        activity.updateSortViews();
    }

    public static Context getCategoryColorContext(SearchResultActivity activity) {
        return activity.context;
    }

    public static ImageView getFilterArrowIcon(SearchResultActivity activity) {
        return activity.filterArrowIcon;
    }

    public static int getViewType(SearchResultActivity activity) {
        return activity.viewType;
    }

    public static Context getGridContext(SearchResultActivity activity) {
        return activity.context;
    }
    public static Context getDecorationContext(SearchResultActivity activity) {
        return activity.context;
    }
    public static Context getOffsetContext(SearchResultActivity activity) {
        return activity.context;
    }
    public static Context getHeaderContext(SearchResultActivity activity) {
        return activity.context;
    }

    @Override
    public String initTitle() {
        return "";
    }

    @Override
    public SearchPresenter initPresenter() {
        return new SearchPresenter();
    }

    @Override
    public boolean isNeedBusEvent() {

        return true;
    }

    /**
     * A failed search call is treated like an empty response, so the refresh animations stop and
     * the empty state can show. A failed add-to-cart shows the server's message. Other failures
     * are ignored here.
     */
    @Override
    public void onFailure(ApiBean bean) {
        if (bean.getUrl().contains("jy-pse/IStoreSkuSearchAppRpcService/searchForSkuPageApp")
                || bean.getUrl().contains("jy-pse/IStoreSkuSearchAppRpcService/searchForSelfPickUpPageApp")) {
            onResultLoaded(null);
        } else if (bean.getUrl().contains("s11-oms/IBuyCartV2RpcService/addUserCart")) {
            toShowToast(bean.getRtnMsg());
        }
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public int getNetErrorLayoutId() {
        return R.layout.layout_network_bad_general_no_top_marging;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Marks the request as a pull refresh so that showLoading skips the loading dialog for
        // page 1.
        isRefreshing = true;
        AppConfigManager.getInstance().playRefreshVoice(context);
        refreshListData();

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Clears the pull-refresh flag so that the loading dialog shows for the next page.
        isRefreshing = false;
        loadMoreListData();
    }

    @Override
    public void onHotWordsSuccess(List<HotWordBean> hotWord) {

    }

    @Override
    public void onGetRecommendDataSuccess(SearchRecommendBean recommendBean) {

    }

    @Override
    public void onSearchSuccess(SearchWrapBean data) {
        // Builds one tracking event per response. skuStr joins each SKU id with a trailing "_", so
        // SKUs 101 and 102 give "101_102_". The category ids are joined the same way.
        Map<String, String> param = new HashMap<>();
        String categoryStr = "";
        if (data == null) {
            param.put("categstring", "");
            param.put("result_num", "");
            param.put("result_skustring", "");

        } else {
            if (data.getPage() != null && data.getPage().getList() != null && data.getPage().getList().size() != 0) {
                List<SearchBean> skuList = data.getPage().getList();
                String skuStr = "";
                for (SearchBean searchBean : skuList) {
                    skuStr = skuStr + searchBean.getSkuId() + "_";
                }
                param.put("result_num", String.valueOf(skuList.size()));
                param.put("result_skustring", skuStr);
            } else {
                param.put("result_num", "");
                param.put("result_skustring", "");
            }

            if (data.getCategoryProps() != null && data.getCategoryProps().size() != 0) {
                for (SearchCategoryProp prop : data.getCategoryProps()) {
                    categoryStr = categoryStr + prop.getfCategory1Id() + "_";
                }
                param.put("categstring", categoryStr);
            } else {
                param.put("categstring", "");
            }

        }
        param.put("keyword", keyword);
        // "0" marks a first-page result and "1" a later page; pageNo has not been advanced yet at
        // this point.
        param.put("clicktype", pageNo == 1 ? "0" : "1");
        param.put("type_in", searchType);
        trackSearchResult(param);
        // The popup is built only from the first response, even if that response is null and
        // builds nothing.
        if (!categoryPropsLoaded) {
            categoryPropsLoaded = true;
            updateFilterDataView(data);
        }
        // Must run before onResultLoaded on page 1, because onResultLoaded fills the adapter and
        // notifies the wrapper that setupResultList creates.
        if (pageNo == 1) {
            setupResultList(data);
        }
        if (data != null) {
            onResultLoaded(data.getPage());
        } else {
            onResultLoaded(null);
        }


    }

    /**
     * Ends both refresh and load-more animations first, whichever one started the request,
     * including when data is null.
     */
    public void onResultLoaded(SearchResultWrapBean data) {

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        if (data != null) {
            List<ShopBean> shops = data.getShopList();
            if (CollectionUtils.isNotEmpty(shops)) {
                // The shop row is replaced on every page; an empty or missing list clears it.
                shopListAdapter.updateItems(shops, true);
            } else {
                shopListAdapter.updateItems(null, true);
            }

            List<SearchBean> skus = data.getList();
            List<SearchBean> shownSkus = new ArrayList<>();
            // The wrapper's count before any update, used as the start of the change range
            // notified at the end.
            int currentCount = productRecyclerView.getAdapter().getItemCount();
            if (skus != null) {
                for (SearchBean sku : skus) {
                    // Types 2 and 6 are kept in both views. Type 999 with a non-empty inner list,
                    // and type 12, are kept only in grid view. Every other type is dropped; paging
                    // is judged on the returned count.
                    if(sku.getTargetType() == 2||sku.getTargetType() == 6){
                        shownSkus.add(sku);
                    }
                    if(viewType == 2 && ((sku.getTargetType() == 999 && CollectionUtils.isNotEmpty(sku.getList()) )|| sku.getTargetType() == 12)){
                        shownSkus.add(sku);
                    }
                }
            }
            // A later page that comes back empty still takes this branch, so the items already
            // shown stay on screen and the empty state is not shown. Its count of 0 is below
            // pageSize, so the bottom tip appears.
            if (shownSkus.size() > 0 || pageNo > 1) {
                showResultState(false);
                // A new search replaces the items and jumps back to the top, so the back-to-top
                // button is hidden as well.
                if (isNewSearch) {
                    if (viewType == 1) {
                        listAdapter.updateItems(shownSkus, true);
                    } else if (viewType == 2) {
                        gridAdapter.updateItems(shownSkus, true);
                    }
                    productRecyclerView.scrollToPosition(0);
                    topImage.setVisibility(View.INVISIBLE);
                } else {
                    // A later page is appended to the items already in the adapter.
                    if (viewType == 1) {
                        listAdapter.updateItems(shownSkus, false);
                    } else if (viewType == 2) {
                        gridAdapter.updateItems(shownSkus, false);
                    }

                }
                //不足一页
                if (skus == null || skus.size() < pageSize) {
                    // Reached when the server returns fewer than pageSize items, for
                    // example 7 returned when pageSize is 10.
                    bottomLogoTip.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableLoadMore(false);

                } else {
                    bottomLogoTip.setVisibility(View.GONE);
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                // This branch runs only on page 1 with nothing to show. After refreshListData,
                // isNewSearch is true, so the else path shows the empty state together with the
                // response's recommendations.
                if (listAdapter.getItemCount() > 0 && !isNewSearch) { // 下拉无更多
                    bottomLogoTip.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    bottomLogoTip.setVisibility(View.GONE);
                    refreshLayout.setEnableLoadMore(false);
                    showResultState(true);
                    showRecommendList(data.getRecList());
                }

            }
            // Notifies from the old count onward. The updateItems calls above replace or append
            // the data this range covers.
            headerFooterAdapter.notifyItemRangeChanged(currentCount, shownSkus.size());
            // Advanced only when a page arrived, so pageNo always names the next page to request.
            pageNo++;
        } else if ((viewType == 1 ? listAdapter : gridAdapter).getItemCount() == 0) {
            refreshLayout.setEnableLoadMore(false);
            showResultState(true);
            if(from == 1){
                recommendLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Not empty: the list and view toggle show, and both the no-data and recommend layouts are
     * hidden. Empty without shops: the list hides and no-data shows. Empty with shops: the list
     * stays visible for the shop header, emptyLayout hides and the recommend area shows.
     * showRecommendList may override that last visibility afterwards.
     */
    public final void showResultState(boolean showEmpty) {
        filterLayout.setVisibility(from==1?View.GONE:View.VISIBLE);
        productRecyclerView.setVisibility(showEmpty && !hasShops ? View.GONE : View.VISIBLE);
        showTypeLayout.setVisibility(showEmpty ? View.GONE : View.VISIBLE);
        noDataLayout.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(showEmpty && hasShops ? View.GONE : View.VISIBLE);
        recommendLayout.setVisibility(showEmpty && hasShops ? View.VISIBLE : View.GONE);
    }

    public final void showRecommendList(List<SearchBean> data) {
        // An empty or null recommendation list hides the section rather than showing an empty
        // grid.
        if (data != null && data.size() > 0) {
            recommendLayout.setVisibility(View.VISIBLE);
            recommendAdapter.setItems(data);
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 自提购物车加购成功
     */
    @Override
    public void onTakeSelfCartSuccess(CartBean data) {
        // The badge is updated from the returned cart first; the same cart is then posted as a
        // TakeSelfCartEvent for other subscribers.
        updateCartCount(data);
        TakeSelfCartEvent takeSelfCartEvent = new TakeSelfCartEvent();
        takeSelfCartEvent.setType(3);
        takeSelfCartEvent.setCartBean(data);
        EventBusUtils.post(takeSelfCartEvent);
    }

    /**
     * 下拉刷新后加载第一页时不显示loading
     */
    @Override
    public void showLoading(String msg) {
        // Skips the dialog only for a pull refresh of page 1, because the refresh header already
        // shows progress; load-more and filter changes still show it.
        if (isRefreshing && pageNo == 1) {
            return;
        } else {
            super.showLoading(msg);
        }

    }

    @Override
    public void hideLoading(String msg) {
        // Dismisses the dialog directly, without going through the base class.
        NGLoadingBar.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCart(CartEvent event) {
        refreshCartBadge();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshTakeSelfCart(TakeSelfCartEvent event) {
        updateCartCount(event.getCartBean());
    }

    public final void refreshCartBadge() {
        // Reads the cart count from the app-wide config; a count of 0 hides the badge.
        int count = AppConfigManager.getInstance().getCartCount();
        if (count == 0) {
            cartCountText.setVisibility(View.GONE);
        } else {
            cartCountText.setText(count + "");
            cartCountText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds up the store cart item by item. A SKU with sale mode 2 adds 1, and any other SKU adds
     * its sale amount truncated to an int. For example, one mode-2 SKU plus one SKU with amount
     * 2.5 gives 1 + 2 = 3. A null or empty cart gives 0 and hides the badge.
     */
    public final void updateCartCount(CartBean data) {
        int count = 0;
        if(data != null && data.getItems() != null && data.getItems().size()>0){
            List<CartItemBean> infos = data.getItems();
            for (int i=0; i<infos.size();i++) {
                List<SkuBean> skuList = infos.get(i).getSkus();
                if(skuList != null){
                    for (int a = 0; a < skuList.size(); a++) {
                        if (skuList.get(a).getSaleMode() == 2) {
                            count++;
                        } else {
                            int amount = (int) skuList.get(a).getSaleAmount();
                            count = count + amount;
                        }
                    }
                }
            }
        }
        if (count == 0) {
            cartCountText.setVisibility(View.GONE);
        } else {
            cartCountText.setText(count + "");
            cartCountText.setVisibility(View.VISIBLE);
        }
    }

    public void onAssociatedWordsSuccess(List<SearchAssociatedWrapBean.SearchAssociatedBean> data) {

    }

    /**
     * 商品点击埋点
     *
     * @param param 埋点参数
     */
    public void clickProductPoint(Map<String, String> param) {
        // Adds the keyword to the caller's map itself before sending the event.
        param.put("keyword", keyword);
        PointManager.getInstance().sendClickEvent("app_search_product", param);
    }

    public final void trackSearchResult(Map<String, String> param) {
        PointManager.getInstance().sendClickEvent("app_search_result", param);
    }

    public void updateFilterDataView(SearchWrapBean data) {
        // A null response builds no popup, so categoryPopup stays null and the synthetic filter
        // tap does nothing.
        if (data != null) {
            showCategoryPopup(data.getCategoryProps());
        }
    }

    /**
     * 根据营销类型展示顶部筛选栏   速达，云超，线下购
     */
    public final void updateFilterVisibility() {
        // Each delivery tab shows only if the selected store supports that delivery type.
        boolean hasSpeed = StoreOptionManager.getInstance().getSelectedLocationType() == LocationEnum.SPEED.getValue();
        boolean hasMarket = StoreOptionManager.getInstance().isSelectedSupportCloud();
        boolean hasOutBuy = StoreOptionManager.getInstance().isSelectedSupportOutBuy();

        speedFilterLayout.setVisibility(hasSpeed ? View.VISIBLE : View.GONE);
        marketFilterLayout.setVisibility(hasMarket ? View.VISIBLE : View.GONE);
        outBuyFilterLayout.setVisibility(hasOutBuy ? View.VISIBLE : View.GONE);

        //最多只有一种类型时，不展示顶部的    全部  速达 云超 线下购 按钮层
        if ((!hasSpeed && !hasMarket && !hasOutBuy)
                || (hasSpeed && !hasMarket && !hasOutBuy)
                || (!hasSpeed && hasMarket && !hasOutBuy)
                || (!hasSpeed && !hasMarket && hasOutBuy)) {
            topMenuLayout.setVisibility(View.GONE);
        } else {
            topMenuLayout.setVisibility(View.VISIBLE);
        }

    }

    public final void updateSortViews() {
        // Exactly one of the three price icons shows, matching priceSortType 0, 1 or 2.
        if (priceSortType == 0) {
            priceNormalLayout.setVisibility(View.VISIBLE);
            priceIncreaseLayout.setVisibility(View.GONE);
            priceDescLayout.setVisibility(View.GONE);
        } else if (priceSortType == 1) {
            priceNormalLayout.setVisibility(View.GONE);
            priceIncreaseLayout.setVisibility(View.VISIBLE);
            priceDescLayout.setVisibility(View.GONE);
        } else if (priceSortType == 2) {
            priceNormalLayout.setVisibility(View.GONE);
            priceIncreaseLayout.setVisibility(View.GONE);
            priceDescLayout.setVisibility(View.VISIBLE);
        }
        // Sales text is grey when unsorted and red when sorted descending; a value of 1 matches
        // neither branch and leaves the colour unchanged.
        if (saleSortType == 0) {
            saleNumText.setTextColor(context.getResources().getColor(R.color.color_696969));
        } else if (saleSortType == 2) {
            saleNumText.setTextColor(context.getResources().getColor(R.color.color_cc2225));
        }
    }

    public final void showCategoryPopup(List<SearchCategoryProp> categoryProps) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.content_popwindow_category_list, null, false);
        RecyclerView categoryRecyclerView = contentView.findViewById(R.id.rv_category);
        contentView.findViewById(R.id.view_category_outside).setOnClickListener(view -> dismissCategoryPopup(view));

        // An empty or null list is replaced by a new list; a non-empty list from the response gets
        // the synthetic entry inserted into it directly.
        if (!CollectionUtils.isNotEmpty(categoryProps)) {
            categoryProps = new ArrayList<>();
        }
        // The synthetic first entry stands for all categories; it starts checked and has id -1.
        SearchCategoryProp prop = new SearchCategoryProp();
        prop.setChecked(true);
        prop.setfCategory1Id(-1L);
        prop.setfCategory1Name(getString(R.string.search_filter_synthetic));
        categoryProps.add(0, prop);
        categoryFilterAdapter = new SearchResultCategoryFilterAdapter(context, R.layout.item_category_filter, categoryProps);
        categoryFilterAdapter.setCallback(new SearchResultCategoryFilterAdapter.CategorySelectCallback() {
            @Override
            public void onCategorySelected(SearchCategoryProp prop) {
                PointManager.getInstance().sendClick("app_click_search_filter_sort");
                selectedCategoryProp = prop;
                // The synthetic entry is recognised by its display name, not by its -1 id. Picking
                // it sets category1Id back to -1.
                if (getSelectedCategoryProp(SearchResultActivity.this).getfCategory1Name().equals(getString(R.string.search_filter_synthetic))) {
                    category1Id = -1;
                } else {
                    // The category id is a long and is narrowed to int here before being sent as
                    // category1Id.
                    category1Id = (int) getSelectedCategoryProp(SearchResultActivity.this).getfCategory1Id();
                }

                getFilterPopup(SearchResultActivity.this).dismiss();
                getCategoryNameText(SearchResultActivity.this).setText(getSelectedCategoryProp(SearchResultActivity.this).getfCategory1Name());
                // Clearing the category also resets both sort types and sortBy to "" and redraws
                // the sort views. Picking a real category keeps the current sort and turns the
                // label red.
                if (getSelectedCategoryId(SearchResultActivity.this) == -1) {
                    getCategoryNameText(SearchResultActivity.this).setTextColor(getFilterColorContext(SearchResultActivity.this).getResources().getColor(R.color.color_696969));
                    setPriceSortType(SearchResultActivity.this, 0);
                    setSaleSortType(SearchResultActivity.this, 0);
                    setSortBy(SearchResultActivity.this, "");
                    updateSortViewsOf(SearchResultActivity.this);
                } else {
                    getCategoryNameText(SearchResultActivity.this).setTextColor(getCategoryColorContext(SearchResultActivity.this).getResources().getColor(R.color.color_cc2225));
                }
                refreshListData();
            }
        });

        categoryRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        categoryRecyclerView.addItemDecoration(new GridItemDecoration(ScreenUtils.dp2px(context, 12), 0));
        categoryRecyclerView.setAdapter(categoryFilterAdapter);

        // A focusable popup as wide as the screen; touches outside it and taps on the outside view
        // both dismiss it.
        categoryPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        categoryPopup.setOutsideTouchable(true);
        categoryPopup.setTouchable(true);
        categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On every dismissal, whether a pick was made or not, the arrow turns back down,
                // highlighted when a category is set.
                if (getSelectedCategoryId(SearchResultActivity.this) > 0) {
                    getFilterArrowIcon(SearchResultActivity.this).setImageResource(R.drawable.ic_arrow_selected_down);
                } else {
                    getFilterArrowIcon(SearchResultActivity.this).setImageResource(R.drawable.ic_arrow_normal_down);
                }
            }
        });

    }

    /**
     * 点击分类弹窗外部区域时关闭弹窗
     */
    private void dismissCategoryPopup(View view) {
        if (categoryPopup != null) {
            categoryPopup.dismiss();
        }
    }

    /**
     * 页面滚动到最顶部
     */
    public final void scrollToTop() {
        // Works only when the app bar uses AppBarLayout.Behavior. It moves the app bar by minus
        // the filter bar's y position, then smooth-scrolls the content to the top; with any other
        // behavior nothing happens.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset((int) -filterLayout.getY());
            scrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * 全部 速达 云超 线下 tab 切换
     */
    public final void onFilterTabSelected(int id) {
        // Each branch returns early if its tab is already selected, then marks its tab red with a
        // visible underline and resets the other three. The speed icon is swapped between its
        // checked and normal drawables.
        if (id == R.id.ll_filter_all) {
            if (deliveryRangeType == SearchType.ALL.getCode()) {
                return;
            }
            deliveryRangeType = SearchType.ALL.getCode();
            allFilterText.setTextColor(getResources().getColor(R.color.color_cc2225));
            allFilterLine.setVisibility(View.VISIBLE);
            speedFilterText.setTextColor(getResources().getColor(R.color.color_222222));
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_speed_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            speedFilterText.setCompoundDrawables(drawable, null, null, null);
            speedFilterLine.setVisibility(View.INVISIBLE);
            marketFilterText.setTextColor(getResources().getColor(R.color.color_222222));
            marketFilterLine.setVisibility(View.INVISIBLE);
            outBuyFilterText.setTextColor(getResources().getColor(R.color.color_222222));
            outBuyFilterLine.setVisibility(View.INVISIBLE);
        } else if (id == R.id.ll_filter_speed) {
            if (deliveryRangeType == SearchType.STORE.getCode()) {
                return;
            }
            deliveryRangeType = SearchType.STORE.getCode();
            allFilterText.setTextColor(getResources().getColor(R.color.color_222222));
            allFilterLine.setVisibility(View.INVISIBLE);
            speedFilterText.setTextColor(getResources().getColor(R.color.color_cc2225));
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_speed_checked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            speedFilterText.setCompoundDrawables(drawable, null, null, null);
            speedFilterLine.setVisibility(View.VISIBLE);
            marketFilterText.setTextColor(getResources().getColor(R.color.color_222222));
            marketFilterLine.setVisibility(View.INVISIBLE);
            outBuyFilterText.setTextColor(getResources().getColor(R.color.color_222222));
            outBuyFilterLine.setVisibility(View.INVISIBLE);
            // Selecting speed scrolls the tab strip to its start; selecting market passes
            // Integer.MAX_VALUE, which the scroll view clamps to the far end.
            filterScrollView.smoothScrollTo(0, 0);
        } else if (id == R.id.ll_filter_market) {
            if (deliveryRangeType == SearchType.CLOUD_MARKET.getCode()) {
                return;
            }
            deliveryRangeType = SearchType.CLOUD_MARKET.getCode();
            allFilterText.setTextColor(getResources().getColor(R.color.color_222222));
            allFilterLine.setVisibility(View.INVISIBLE);
            speedFilterText.setTextColor(getResources().getColor(R.color.color_222222));
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_speed_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            speedFilterText.setCompoundDrawables(drawable, null, null, null);
            speedFilterLine.setVisibility(View.INVISIBLE);
            marketFilterText.setTextColor(getResources().getColor(R.color.color_cc2225));
            marketFilterLine.setVisibility(View.VISIBLE);
            outBuyFilterText.setTextColor(getResources().getColor(R.color.color_222222));
            outBuyFilterLine.setVisibility(View.INVISIBLE);

            filterScrollView.smoothScrollTo(Integer.MAX_VALUE, 0);
        } else if (id == R.id.ll_filter_out_buy) {
            if (deliveryRangeType == SearchType.OUT_BUY.getCode()) {
                return;
            }
            deliveryRangeType = SearchType.OUT_BUY.getCode();
            allFilterText.setTextColor(getResources().getColor(R.color.color_222222));
            allFilterLine.setVisibility(View.INVISIBLE);
            speedFilterText.setTextColor(getResources().getColor(R.color.color_222222));
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_speed_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            speedFilterText.setCompoundDrawables(drawable, null, null, null);
            speedFilterLine.setVisibility(View.INVISIBLE);
            marketFilterText.setTextColor(getResources().getColor(R.color.color_222222));
            marketFilterLine.setVisibility(View.INVISIBLE);
            outBuyFilterText.setTextColor(getResources().getColor(R.color.color_cc2225));
            outBuyFilterLine.setVisibility(View.VISIBLE);
        }
    }

    public void refreshListData() {
        // Every new search, filter change or sort change comes through here: page 1 is requested
        // and its result replaces the list.
        pageNo = 1;
        isNewSearch = true;
        requestListData();

    }

    /**
     * 请求列表数据
     */
    public void requestListData() {
        // Builds the search parameters from the current filter and sort fields, leaving out the
        // optional ones when unset. storeId is added only in self-pickup mode. Latitude and
        // longitude are sent as strings taken from the map manager.
        Map<String, Object> params = new HashMap<>();
        params.put("from", from);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("productName", keyword);
        if (category1Id > 0) {
            params.put("category1Id", category1Id);
        }
        if (!TextUtils.isEmpty(brandName)) {
            params.put("brandName", brandName);
        }
        params.put("sortBy", sortByValue);
        if (priceBegin >= 0) {
            params.put("priceBegin", priceBegin);
        }
        if (priceEnd >= 0) {
            params.put("priceEnd", priceEnd);
        }
        if (from == 1) {
            params.put("storeId", storeId);
        }

        params.put("viewType", viewType);
        params.put("searchRangeType", 3);
        params.put("deliveryRangeType", deliveryRangeType);
        params.put("latitude", AMapManager.getInstance().getLatitude() + "");
        params.put("longitude", AMapManager.getInstance().getLongitude() + "");

        // The presenter answers through onSearchSuccess or onFailure; this method returns right
        // after making the call.
        presenter.searchSkuPage(params);

    }


    /**
     * 自提加购
     *
     * @param skuId         商品id
     * @param cartPropsBean 加购属性
     * @param times         数量
     */
    public void addTakeSelfCart(long skuId, SkuAddCartPropsBean cartPropsBean, double times) {
        // The presenter reports success through onTakeSelfCartSuccess, and onFailure shows the
        // server message when adding fails.
        presenter.addToCart(skuId, cartPropsBean, times);
    }

}
