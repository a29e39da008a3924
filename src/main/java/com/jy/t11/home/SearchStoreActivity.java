/*
 * Product search screen that can be limited to one store. Pressing the keyboard's search key sends
 * a paged request through the presenter. Its answer reaches onSearchSuccess, which sends tracking,
 * rebuilds the adapters on the first page and passes the page to handleSearchResult. That method
 * filters the items and fills a single-column list or a two-column grid under a header strip of
 * shops; otherwise it shows an empty state with recommendations. Shared fields tie these steps
 * together: refreshListData resets pageNo and sets isRefreshing, loadMoreListData clears
 * isRefreshing, and handleSearchResult advances pageNo. Search history and the cart badge are kept
 * alongside.
 */
package com.jy.t11.home;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.MultiItemTypeAdapter;
import com.jy.t11.core.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.HotWordBean;
import com.jy.t11.core.bean.SearchBean;
import com.jy.t11.core.bean.ShopBean;
import com.jy.t11.core.event.CartEvent;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.log.expose.RealVisibleInterface;
import com.jy.t11.core.log.expose.T11RealVisibleUtil;
import com.jy.t11.core.manager.AMapManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.KeyboardUtil;
import com.jy.t11.home.adapter.ChannelItemDelegate;
import com.jy.t11.home.adapter.OptimizationActiveItemDelegate;
import com.jy.t11.home.adapter.ProductItemDelegete;
import com.jy.t11.home.adapter.RecommendAdapter;
import com.jy.t11.home.adapter.ShopListAdapter;
import com.jy.t11.home.bean.SearchAssociatedWrapBean;
import com.jy.t11.home.bean.SearchCategoryProp;
import com.jy.t11.home.bean.SearchHistoryBean;
import com.jy.t11.home.bean.SearchRecommendBean;
import com.jy.t11.home.bean.SearchResultWrapBean;
import com.jy.t11.home.bean.SearchWrapBean;
import com.jy.t11.home.contract.SearchContract;
import com.jy.t11.home.presenter.SearchPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/home/searchStore")
public class SearchStoreActivity extends BaseActivity<SearchPresenter>
        implements SearchContract.View, View.OnClickListener, OnRefreshLoadMoreListener ,TextWatcher, TextView.OnEditorActionListener {

    /**
     * Sent as the "from" request parameter and given to the product and recommend adapters. On a
     * failed search with nothing loaded, a value of 1 also hides the recommend block.
     */
    public int sourceType = 0;//搜索进入源头标记

    public RelativeLayout cartLayout;
    public TextView cartCountView;
    public TextView cancelView;
    public ImageView clearButton;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView productRecycler;
    public ImageView resultFootView;
    public ImageView resultTopView;
    public AutoCompleteTextView searchEdit;

    public List<ShopBean> shopList = new ArrayList<>();
    /**
     * Reported as "type_in" in the search-result tracking event.
     */
    @Autowired
    public String searchType;
    /**
     * When non-empty, requests use searchRangeType 5 and carry this value as mStoreId; otherwise
     * they use searchRangeType 4.
     */
    @Autowired
    public String locationId;
    public MultiItemTypeAdapter<SearchBean> singleColumnAdapter;// 一列商品适配器
    public MultiItemTypeAdapter<SearchBean> gridAdapter;//二列商品适配器
    public ShopListAdapter shopAdapter;
    public ProductItemDelegete productDelegate;
    public OptimizationActiveItemDelegate activeDelegate;
    public ChannelItemDelegate channelDelegate;
    public HeaderAndFooterWrapper headerFooterWrapper;

    /**
     * True while the pending request replaces the list (a new search or pull-to-refresh), false
     * while it appends a page; it is set before each request.
     */
    public boolean isRefreshing = false;
    /**
     * Page number for the next request. refreshListData resets it to 1, and handleSearchResult
     * advances it after every non-null response.
     */
    public int pageNo = 1;
    public int pageSize = 10;
    /**
     * 1 selects the single-column adapter and linear layout, 2 the two-column staggered grid; no
     * other value is handled.
     */
    public int viewType = 2;

    /**
     * Values of 0 or below leave the category filter out of the request.
     */
    public int categoryId = -1;
    public String sortBy;
    public String brandName = "";
    /**
     * Negative values mean no bound; requestListData sends each price only when it is 0 or more.
     */
    public double priceBegin = -1;
    public double priceEnd = -1;
    public LinearLayout recommendLayout;
    public RecyclerView recommendRecycler;
    public NestedScrollView noDataScrollView;
    public RecommendAdapter recommendAdapter;

    /**
     * Running sum of the product list's vertical scroll deltas since the last refresh, compared
     * with the screen height to show the back-to-top button.
     */
    public int scrollOffset = 0;

    public RecyclerView shopListView;
    /**
     * Pixel sizes for 12dp and 5dp, used in grid mode as the outer and inner column gaps.
     */
    public int spacingLarge;
    public int spacingSmall;
    public Drawable dividerDrawable;
    public DividerItemDecoration dividerDecoration;
    /**
     * In-memory copy of the stored history, loaded in initData; saveSearchHistory edits it and
     * then rewrites storage from it.
     */
    public List<SearchHistoryBean> historyList;
    /**
     * Last submitted search word, set by performSearch and sent as productName.
     */
    public String keyword;

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimming keeps the clear button hidden for input that is only whitespace.
        if (!TextUtils.isEmpty(editable.toString().trim())) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_store;
    }

    @Override
    public String initTitle() {
        return "";
    }

    @Override
    public void hideLoading(String showMsg) {

    }

    public final void trackSearchResult(Map<String, String> trackMap) {
        PointManager.getInstance()
                .sendClickEvent("app_search_result", trackMap);
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    /**
     * Reads the cart badge and the stored history, then registers exposure tracking on the product
     * list; the scroll listener added in initView triggers the visibility checks.
     */
    @Override
    public void initData() {
        updateCartCount();
        historyList = presenter.getSearchHistory();
        T11RealVisibleUtil.getInstance().register(productRecycler, new RealVisibleInterface.OnRealVisibleListener() {
                    @Override
                    public void onItemExposed(int position) {
                        // Exposure is reported only in grid mode, and positions beyond the grid
                        // items are skipped. If a type-999 item has an empty list, the event is
                        // sent with an empty map.
                        if (viewType == 2) {
                            if (position < gridAdapter.getItems().size()) {
                                SearchBean bean = gridAdapter.getItems().get(position);
                                // 热销榜的曝光
                                if (bean.getTargetType() == 999) {
                                    Map<String, String> trackMap = new HashMap<>();
                                    if (bean.getList() != null && bean.getList().size() > 0) {
                                        trackMap.put("id", String.valueOf(bean.getList().get(0).getActivityId()));
                                        trackMap.put("value", "热销榜");
                                    }
                                    PointManager.getInstance().sendExposeEvent("app_exposure_search_bestsellinglist", trackMap);
                                }
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void initView() {
        // Converted from dp to px once here; the grid decoration reads these values on every
        // layout pass.
        this.spacingLarge = ScreenUtils.dp2px(context, 12.0F);
        this.spacingSmall = ScreenUtils.dp2px(context, 5.0F);
        this.dividerDrawable = ContextCompat.getDrawable(context, R.drawable.empty_drawable);
        findViewById(R.id.iv_back).setOnClickListener(this);
        searchEdit = findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(this);
        searchEdit.requestFocus();

        clearButton = findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);

        cancelView = findViewById(R.id.tv_search_cancel);
        cancelView.setOnClickListener(this);

        cartLayout = findViewById(R.id.rl_cart);
        cartCountView = findViewById(R.id.tv_cart_count);
        cartLayout.setOnClickListener(this);

        refreshLayout = findViewById(R.id.refreshLayout);
        productRecycler = findViewById(R.id.rv_product);

        refreshLayout.setOnRefreshLoadMoreListener(this);

        // The shop strip is built in code rather than taken from the layout, so setupAdapters can
        // attach it as the header of whichever wrapper it creates.
        shopListView = new RecyclerView(this.context);
        shopListView.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        shopListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                int unit = ScreenUtils.dp2px(context, 6);
                if (position == 0) {
                    outRect.left = 0;
                }

                // All offsets are negative, so shop cards overlap their slots. With a 6dp unit:
                // left -12dp, right -3dp, top -6dp and bottom -10dp (6 + 4).
                outRect.left = -unit * 2;
                outRect.right = -unit / 2;
                outRect.top = -unit;
                outRect.bottom = -unit - ScreenUtils.dp2px(context, 4);
            }
        });
        shopAdapter = new ShopListAdapter(this.context, R.layout.search_result_mart_layout, this.shopList);
        shopListView.setAdapter(shopAdapter);
        // Captured once; both scroll listeners compare against it to decide whether to show the
        // back-to-top button.
        int screenHeight = ScreenUtils.getScreenHeight(this.context);

        productRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example with a screen height of 2000px: after 2100px of total downward scroll
                // the button shows, and scrolling back to 1900px hides it. resultTopView is
                // assigned later in initView, which finishes before any scroll event arrives.
                scrollOffset += dy;
                if (scrollOffset > screenHeight) {
                    resultTopView.setVisibility(View.VISIBLE);
                } else {
                    resultTopView.setVisibility(View.INVISIBLE);
                }
                // Each scroll re-checks item visibility, so the exposure listener from initData
                // can fire.
                T11RealVisibleUtil.getInstance().checkRealVisible();
            }
        });

        resultFootView = findViewById(R.id.iv_result_foot);
        resultTopView = findViewById(R.id.iv_result_top);
        resultFootView.setOnClickListener(this);
        resultTopView.setOnClickListener(this);
        noDataScrollView = findViewById(R.id.nsv_no_data);
        recommendLayout = findViewById(R.id.ll_recommend);
        recommendRecycler = findViewById(R.id.rv_recommend);
        recommendRecycler.setLayoutManager(new GridLayoutManager(this.context, 2));
        // Recommendations always use a two-column grid, whatever viewType is.
        recommendAdapter = new RecommendAdapter(this.context, R.layout.common_all_shopping_grid_item_layout, cartLayout, sourceType, keyword);
        recommendRecycler.setAdapter(recommendAdapter);
        // The empty-state view compares its own absolute scrollY, not scrollOffset, with the same
        // threshold.
        noDataScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > screenHeight) {
                    resultTopView.setVisibility(View.VISIBLE);
                } else {
                    resultTopView.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Both adapters exist from the start; setupAdapters attaches their delegates and the
        // layout manager on each first-page response.
        singleColumnAdapter = new MultiItemTypeAdapter<>(this.context);

        gridAdapter = new MultiItemTypeAdapter<>(this.context);
    }

    public final void performSearch() {
        // Typed text takes priority. With empty input the hint becomes the keyword, unless it is
        // the default reminder text, in which case a toast asks for input. A valid key restarts
        // from page 1 and is then saved to history.
        String key = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            String realKey = searchEdit.getHint().toString();
            if (!TextUtils.equals(realKey, getString(R.string.search_hint_remind))) {
                key = realKey;
            }
        }
        if (TextUtils.isEmpty(key)) {
            toShowToast("请输入需要搜索的关键词");
        } else {
            pageNo = 1;
            keyword = key;
            refreshListData();
            saveSearchHistory(key);
        }

    }

    public final void updateCartCount() {
        int sequence = AppConfigManager.getInstance().getCartCount();

        // A count of 0 hides the badge; any other count is shown as text.
        if (sequence == 0) {
            cartCountView.setVisibility(View.GONE);
        } else {
            cartCountView.setText(sequence + "");
            cartCountView.setVisibility(View.VISIBLE);
        }
    }

    public final void saveSearchHistory(String key) {
        SearchHistoryBean bean = new SearchHistoryBean(key);
        // Example: history [a, b, c] and a search for b. The insert gives [b, a, b, c], then the
        // loop removes the older b at index 2, giving [b, a, c]. Only the first later duplicate is
        // removed, and the list is trimmed back to 10 by dropping the last entry.
        historyList.add(0, bean);
        for (int i = 0; i < historyList.size(); i++) {
            if (historyList.get(i).getWord().equals(key) && i != 0) {
                historyList.remove(i);
                break;
            }
        }
        if (historyList.size() > 10) {
            historyList.remove(historyList.size() - 1);
        }
        // Storage is cleared and then rewritten entry by entry from historyList, so it follows the
        // in-memory order.
        presenter.clearSearchHistory();
        for (SearchHistoryBean history : historyList) {
            presenter.saveSearchKeyword(history.getWord());
        }

    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    /**
     * pageNo stays as handleSearchResult left it, so the following page is requested and appended.
     */
    public void loadMoreListData() {
        isRefreshing = false;
        requestListData();
    }

    /**
     * Runs on each first-page response. Clearing the current adapter's delegates first stops
     * repeated searches from stacking duplicate delegates, and the delegates are rebuilt so they
     * carry the current keyword.
     */
    public final void setupAdapters() {
        if (viewType == 1) {
            this.singleColumnAdapter.delegateManager.delegates.clear();
        } else if (viewType == 2) {
            this.gridAdapter.delegateManager.delegates.clear();
        }

        productDelegate = new ProductItemDelegete(context, viewType, cartLayout, sourceType, keyword);
        activeDelegate = new OptimizationActiveItemDelegate(context, viewType);

        channelDelegate = new ChannelItemDelegate(context);

        if (viewType == 1) {
            this.productRecycler.setLayoutManager(new LinearLayoutManager(this.context));
            this.singleColumnAdapter.addItemDelegate(this.productDelegate);
            this.singleColumnAdapter.addItemDelegate(this.activeDelegate);
            this.headerFooterWrapper = new HeaderAndFooterWrapper(this.singleColumnAdapter);
        } else if (viewType == 2) {
            // Two spans in vertical orientation.
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, 1);
            this.productRecycler.setLayoutManager(manager);
            // Removes the previously added decoration before adding it again, so it is not applied
            // twice.
            if (this.productRecycler.getItemDecorationCount() > 0) {
                this.productRecycler.removeItemDecorationAt(0);
            }

            if (dividerDecoration == null) {
                dividerDecoration = new DividerItemDecoration(context, 1) {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                        // With 12dp outer and 5dp inner spacing, each screen edge gets 12dp, the
                        // two columns are 10dp apart, and every item gets 5dp above and below.
                        if (lp.getSpanIndex() == 0) {// 第一列
                            outRect.left = spacingLarge;
                            outRect.right = spacingSmall;
                        } else {// 第二列
                            outRect.left = spacingSmall;
                            outRect.right = spacingLarge;
                        }
                        outRect.top = spacingSmall;
                        outRect.bottom = spacingSmall;
                    }
                };
            }
            this.productRecycler.addItemDecoration(dividerDecoration);
            // The decoration draws R.drawable.empty_drawable; the gaps come from the overridden
            // offsets.
            dividerDecoration.setDrawable(dividerDrawable);

            gridAdapter.addItemDelegate(productDelegate);
            gridAdapter.addItemDelegate(activeDelegate);
            gridAdapter.addItemDelegate(channelDelegate);
            this.headerFooterWrapper = new HeaderAndFooterWrapper(this.gridAdapter);
        }

        // The shop strip becomes the header of the new wrapper, which is set as the list's
        // adapter; handleSearchResult notifies this wrapper.
        headerFooterWrapper.addHeaderView(shopListView);
        this.productRecycler.setAdapter(headerFooterWrapper);
    }

    public void handleSearchResult(SearchResultWrapBean data) {
        // Both spinners are stopped first, on success and on failure alike.
        this.refreshLayout.finishRefresh();
        this.refreshLayout.finishLoadMore();
        if (data != null) {
            List<ShopBean> shopListData = data.getShopList();
            // An empty or missing shop list clears the header strip.
            if (CollectionUtils.isNotEmpty(shopListData)) {
                shopAdapter.setItems(shopListData);
            } else {
                shopAdapter.setItems(null);
            }
            List<SearchBean> list = data.getList();

            List<SearchBean> realList = new ArrayList<>();
            if (list != null) {
                for (SearchBean searchBean : list) {
                    // Types 2 and 6 are kept in both modes, 999 and 12 only in grid mode, and all
                    // other types are dropped.
                    if (searchBean.getTargetType() == 2
                            || searchBean.getTargetType() == 6) {
                        realList.add(searchBean);
                    }

                    if (viewType == 2) {
                        if (searchBean.getTargetType() == 999
                                || searchBean.getTargetType() == 12) {
                            realList.add(searchBean);
                        }
                    }
                }
            }

            if (realList.size() > 0) {
                this.noDataScrollView.setVisibility(View.GONE);
                this.refreshLayout.setVisibility(View.VISIBLE);
                // A refresh replaces the items in both adapters and resets the scroll state; a
                // load-more appends only to the adapter for the current viewType.
                if (isRefreshing) {
                    singleColumnAdapter.setItems(realList);
                    gridAdapter.setItems(realList);
                    productRecycler.scrollToPosition(0);
                    scrollOffset = 0;
                    resultTopView.setVisibility(View.INVISIBLE);
                } else {
                    if (viewType == 1) {
                        singleColumnAdapter.addItems(realList);
                    } else if (viewType == 2) {
                        gridAdapter.addItems(realList);
                    }
                }
                // The count before filtering is what is compared with pageSize. Example: with
                // pageSize 10, a page of 7 items takes the first branch.
                if (list.size() < pageSize) {
                    this.refreshLayout.setEnableLoadMore(false);
                    this.refreshLayout.setEnableRefresh(true);
                } else {
                    this.refreshLayout.setEnableRefresh(true);
                    this.refreshLayout.setEnableLoadMore(true);
                }
            } else {

                // The filtered page is empty. On page 1 with shops present, the products are
                // cleared but the shop header stays, with load-more off.
                if (pageNo == 1 && shopAdapter.getItemCount() > 0) {
                    singleColumnAdapter.setItems(realList);
                    gridAdapter.setItems(realList);
                    this.refreshLayout.setEnableRefresh(true);
                    this.refreshLayout.setEnableLoadMore(false);
                } else if (singleColumnAdapter.getItemCount() > 0 && !isRefreshing) {
                    this.refreshLayout.setEnableRefresh(true);
                    this.refreshLayout.setEnableLoadMore(list != null && list.size() >= pageSize);
                } else {
                    // Nothing can be shown, so the empty state with recommendations replaces the
                    // list.
                    this.refreshLayout.setEnableRefresh(false);
                    this.refreshLayout.setEnableLoadMore(false);
                    this.noDataScrollView.setVisibility(View.VISIBLE);
                    this.refreshLayout.setVisibility(View.GONE);
                    showRecommendList(data.getRecList());
                }
            }

            headerFooterWrapper.notifyDataSetChanged();
            // Advanced after any non-null response, even an empty one, so loadMoreListData asks
            // for the next page.
            ++pageNo;
        } else {
            // On failure the empty state appears only if nothing was loaded before; items already
            // shown stay in place.
            if (singleColumnAdapter.getItemCount() == 0) {
                this.refreshLayout.setEnableRefresh(false);
                this.refreshLayout.setEnableLoadMore(false);
                this.noDataScrollView.setVisibility(View.VISIBLE);
                this.refreshLayout.setVisibility(View.GONE);
                if (sourceType == 1) {
                    recommendLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void showRecommendList(List<SearchBean> data) {
        // A null or empty list hides the recommend block.
        if (data != null && data.size() > 0) {
            recommendLayout.setVisibility(View.VISIBLE);
            recommendAdapter.setItems(data);
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PointManager.getInstance().sendClick("app_click_search_back");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
            PointManager.getInstance().sendClick("app_click_search_back");
        } else if (v.getId() == R.id.rl_cart) {
            PointManager.getInstance().sendClick("app_click_search_shopcart");
            // Cart and footmark both navigate with the need_login extra set to 168.
            ARouter.getInstance()
                    .build("/cart/cartdetail")
                    .withInt("need_login", 168)
                    .navigation();

        } else if (v.getId() == R.id.iv_result_foot) {
            ARouter.getInstance()
                    .build("/my/footmark")
                    .withInt("need_login", 168)
                    .navigation();
        } else if (v.getId() == R.id.iv_result_top) {
            // Both views are scrolled because either the list or the empty state may be the one
            // showing.
            productRecycler.smoothScrollToPosition(0);
            noDataScrollView.smoothScrollTo(0, 0);
        } else if (v.getId() == R.id.iv_clear) {
            // Clearing the text fires afterTextChanged, which hides this button.
            searchEdit.getText().clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        // Failures are told apart by request URL. A failed search goes through
        // handleSearchResult(null) so the spinners stop; a failed add-to-cart shows the server's
        // message.
        if (apiBean.getUrl().contains("jy-pse/IStoreSkuSearchAppRpcService/searchForSkuPageApp")) {
            handleSearchResult(null);
        } else if ((apiBean.getUrl().contains("s11-oms/IBuyCartV2RpcService/addUserCart"))) {
            toShowToast(apiBean.getRtnMsg());
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMoreListData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh plays a sound and reloads page 1 with the same keyword and filters.
        AppConfigManager.getInstance().playRefreshVoice(context);
        refreshListData();
    }

    @Override
    public void onSearchSuccess(SearchWrapBean data) {

        // Builds the tracking values first; for example, skus 101 and 102 give result_skustring
        // "101_102_", with a trailing separator.
        Map<String, String> trackMap = new HashMap<>();
        if (data == null) {
            trackMap.put("categstring", "");
            trackMap.put("result_num", "");
            trackMap.put("result_skustring", "");

        } else {
            String categString = "";
            if (data.getPage() != null && data.getPage().getList() != null && data.getPage().getList().size() != 0) {
                List<SearchBean> list = data.getPage().getList();
                String skuList = "";
                for (SearchBean searchBean : list) {
                    skuList += searchBean.getSkuId() + "_";
                }
                trackMap.put("result_num", String.valueOf(list.size()));
                trackMap.put("result_skustring", skuList);

            } else {
                trackMap.put("result_num", "");
                trackMap.put("result_skustring", "");
            }
            if (data.getCategoryProps() != null && data.getCategoryProps().size() != 0) {
                for (SearchCategoryProp categoryProp : data.getCategoryProps()) {
                    categString += categoryProp.getfCategory1Id() + "_";
                }
                trackMap.put("categstring", categString);
            } else {
                trackMap.put("categstring", "");
            }
        }

        trackMap.put("keyword", keyword);
        // Read before handleSearchResult advances pageNo, so "0" marks a first-page response and
        // "1" a later page.
        trackMap.put("clicktype", pageNo == 1 ? "0" : "1");
        trackMap.put("type_in", searchType);
        trackSearchResult(trackMap);
        // setupAdapters has to run before handleSearchResult, so the wrapper that method notifies
        // is the one just attached.
        if (pageNo == 1) {
            setupAdapters();
        }

        if (data != null) {
            handleSearchResult(data.getPage());
        } else {
            handleSearchResult(null);
        }
    }

    @Override
    public void onAssociatedWordsSuccess(List<SearchAssociatedWrapBean.SearchAssociatedBean> list) {

    }

    @Override
    public void onGetRecommendDataSuccess(SearchRecommendBean data) {

    }

    @Override
    public void onHotWordsSuccess(List<HotWordBean> list) {

    }

    @Override
    public void onTakeSelfCartSuccess(CartBean data) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search action starts a search; returning false leaves the event unconsumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtil.hideKeyboard(context, searchEdit);
            performSearch();
        }
        return false;
    }

    /**
     * Keeps the badge in step with cart changes posted on the event bus, running on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCart(CartEvent event) {

        updateCartCount();
    }

    public void refreshListData() {
        // Resets to page 1 in replace mode; handleSearchResult then overwrites the lists.
        pageNo = 1;
        isRefreshing = true;
        requestListData();
    }

    public void requestListData() {
        // Builds the request from shared state: optional filters are added only when set, while
        // sortBy is always included, even when null.
        Map<String, Object> params = new HashMap<>();
        params.put("from", sourceType);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("productName", keyword);
        if (categoryId > 0) {
            params.put("category1Id", categoryId);
        }

        if (!TextUtils.isEmpty(brandName)) {
            params.put("brandName", brandName);
        }

        params.put("sortBy", sortBy);
        if (priceBegin >= 0) {
            params.put("priceBegin", priceBegin);
        }
        if (priceEnd >= 0) {
            params.put("priceEnd", priceEnd);
        }

        params.put("viewType", viewType);

        if (!TextUtils.isEmpty(locationId)) {
            params.put("searchRangeType", 5);
            params.put("mStoreId", locationId);
        } else {
            params.put("searchRangeType", 4);
        }

        // Coordinates are sent as strings.
        params.put("latitude", AMapManager.getInstance().getLatitude() + "");
        params.put("longitude", AMapManager.getInstance().getLongitude() + "");

        presenter.searchSkuPage(params);
    }

    @Override
    public void showLoading(String showMsg) {
        if (isRefreshing) {
        }
    }

    @Override
    public SearchPresenter initPresenter() {
        return new SearchPresenter();
    }
}
