/*
 * Shows group-buying search results for one keyword. initData puts the keyword in a removable tag
 * and requests the first page. The presenter's reply comes back through onSearchSuccess, which
 * reports analytics and then passes the page to showSearchResult, which fills or extends the
 * product list. Paging relies on shared fields: refreshListData resets pageNo to 1 and sets
 * isRefresh, loadMoreListData clears isRefresh, and showSearchResult advances pageNo after each
 * non-null reply. A failed page request goes through showSearchResult(null), so the spinners stop
 * and the no-data view appears when nothing is listed.
 */
package com.jy.t11.home;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.MultiItemTypeAdapter;
import com.jy.t11.core.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.HotWordBean;
import com.jy.t11.core.bean.SearchBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.home.adapter.BigGroupProductItemDelegete;
import com.jy.t11.home.bean.SearchAssociatedWrapBean;
import com.jy.t11.home.bean.SearchCategoryProp;
import com.jy.t11.home.bean.SearchRecommendBean;
import com.jy.t11.home.bean.SearchResultWrapBean;
import com.jy.t11.home.bean.SearchWrapBean;
import com.jy.t11.home.contract.SearchContract;
import com.jy.t11.home.presenter.SearchPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = AppRouterPath.BIG_GROUP_BUYING_SEARCH_RESULT)
public class BigGroupSearchResultActivity extends BaseActivity<SearchPresenter> implements SearchContract.View,
        View.OnClickListener, OnRefreshLoadMoreListener {
    /**
     * Filled from the keyWords extra by this activity's ARouter injector, together with
     * searchType.
     */
    @Autowired
    public String keyword; //关键词
    @Autowired
    public String searchType; //搜索入口

    public LinearLayout searchContentLayout;
    public LinearLayout tagLayout;
    public RecyclerView productList;     //正常的产品显示列表
    public SmartRefreshLayout refreshLayout;
    public RelativeLayout dataLayout;
    public NestedScrollView noDataScroll;
    public ImageView footImage;       //足迹按钮
    public ImageView topImage;        //返回顶部

    public MultiItemTypeAdapter<SearchBean> adapter;
    public BigGroupProductItemDelegete productDelegate;
    public HeaderAndFooterWrapper wrapperAdapter;

    /**
     * True while the pending request is for page 1, so showSearchResult replaces the list instead
     * of appending to it.
     */
    public boolean isRefresh = false;  //当前操作类型
    /**
     * The next page to request. It starts at 1 and showSearchResult raises it after each non-null
     * reply.
     */
    public int pageNo = 1;
    /**
     * Also the test for more pages: a server page shorter than this turns load-more off.
     */
    public int pageSize = 10;
    /**
     * Sent as viewType. showSearchResult appends load-more pages only when it is 1.
     */
    public int viewType = 1;
    public int priceSort = 0; // 0:默认，1：升序，2：降序
    public int saleSort = 0; // 0:默认，2：降序
    /**
     * Sent as it stands: null before any sort tap, and empty after the sales sort is switched off.
     */
    public String sortBy;
    /**
     * Sent only when above 0, so -1 means no category.
     */
    public int categoryId = -1;

    public String brandName = "";
    /**
     * The price bounds are sent only when 0 or more, so -1 leaves them out of the request.
     */
    public double priceBegin = -1;
    public double priceEnd = -1;

    public List<String> keywordList; //搜索结果中展示的关键词
    public boolean searched = false; //是否已经展示过搜索结果
    /**
     * Running sum of the vertical dy from onScrolled. It is reset to 0 when a refresh replaces the
     * list.
     */
    public int scrollOffset = 0; //商品列表已滚动的距离

    @Override
    public String initTitle() {
        return "";
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_group_buying_search_result;
    }

    @Override
    public SearchPresenter initPresenter() {
        return new SearchPresenter();
    }

    @Override
    public void initData() {
        keywordList = new ArrayList<>();
        keywordList.add(keyword);
        showKeywordTags();

        refreshListData();
    }

    @Override
    public void initView() {
        RelativeLayout rootLayout = findViewById(R.id.rl_root);
        findViewById(R.id.ll_back).setOnClickListener(this);

        searchContentLayout = findViewById(R.id.ll_search_content);
        searchContentLayout.setOnClickListener(this);
        tagLayout = findViewById(R.id.ll_search_word_tag);

        dataLayout = findViewById(R.id.rl_has_data);
        refreshLayout = findViewById(R.id.refreshLayout);
        productList = findViewById(R.id.rv_product);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        //记录productList的滚动距离
        final int screenHeight = ScreenUtils.getScreenHeight(context);
        productList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down and negative when scrolling up, so the sum
                // tracks the distance from the top.
                scrollOffset += dy;
                LogUtils.logVerboseTaggedStub("onScrollStateChanged", scrollOffset + ".." + dy);
            }
        });

        footImage = findViewById(R.id.iv_result_foot);
        topImage = findViewById(R.id.iv_result_top);
        footImage.setOnClickListener(this);
        topImage.setOnClickListener(this);

        noDataScroll = findViewById(R.id.nsv_no_data);

        noDataScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LogUtils.logVerboseTaggedStub("onScrollStateChanged", scrollY + "");
                // Example: with a 1920 px screen, scrollY 2000 shows the button and 1500 hides it.
                // INVISIBLE keeps the button's layout space.
                if (scrollY > screenHeight) {
                    topImage.setVisibility(View.VISIBLE);
                } else {
                    topImage.setVisibility(View.INVISIBLE);
                }
            }
        });

        adapter = new MultiItemTypeAdapter<>(context);
        initAdapter();

        footImage.setVisibility(View.GONE);
    }

    /**
     * Adds the product delegate to the multi-type adapter and wraps the adapter in a
     * HeaderAndFooterWrapper. The RecyclerView holds the wrapper, so list changes are announced
     * through wrapperAdapter, as showSearchResult does.
     */
    public final void initAdapter() {
        if (productDelegate != null) {
            adapter.addItemDelegateFluent(productDelegate);
        }
        productDelegate = new BigGroupProductItemDelegete(context, searchContentLayout, 0);
        productList.setLayoutManager(new LinearLayoutManager(context));
        adapter.addItemDelegate(productDelegate);

        wrapperAdapter = new HeaderAndFooterWrapper(adapter);
        productList.setAdapter(wrapperAdapter);
    }

    /**
     * 展示搜索结果
     */
    public void showSearchResult(SearchResultWrapBean resultWrapBean) {
        //结束刷新和加载
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // Null means the request failed or returned no page. Otherwise the page is filtered and
        // handled by one of the three branches below.
        if (resultWrapBean != null) {
            List<SearchBean> modelList = resultWrapBean.getList();

            List<SearchBean> filterList = new ArrayList<>();
            if (modelList != null) {
                for (SearchBean item : modelList) {
                    // Only targetType 2, 5 or 6 items are listed. The size compared with pageSize
                    // below is the server page size before this filter.
                    if (item.getTargetType() == 2 || item.getTargetType() == 5 || item.getTargetType() == 6) {
                        filterList.add(item);
                    }
                }
            }

            // First branch, items to show: a refresh replaces the list and returns to the top, and
            // a load-more appends to it.
            if (filterList.size() > 0) {
                noDataScroll.setVisibility(View.GONE);
                dataLayout.setVisibility(View.VISIBLE);
                if (isRefresh) {
                    adapter.setItems(filterList);
                    productList.scrollToPosition(0);
                    scrollOffset = 0;
                    topImage.setVisibility(View.INVISIBLE);
                } else {
                    if (viewType == 1) {
                        adapter.addItems(filterList);
                    }
                }

                // Compares the unfiltered server count; modelList is non-null here because
                // filterList has entries. Example: with pageSize 10, a reply of 7 items turns
                // load-more off, while a reply of 10 keeps it on even if filtering left fewer.
                if (modelList.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.setEnableRefresh(true);
                } else {
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(true);
                }
            } else if (adapter.getItemCount() > 0 && !isRefresh) { //本次请求不是刷新请求，且列表已有数据
                refreshLayout.setEnableRefresh(true);
                // A full page whose items were all filtered out may still have pages after it, so
                // load-more stays on when 10 of 10 came back.
                refreshLayout.setEnableLoadMore(modelList != null && modelList.size() >= pageSize);
            } else {
                // A refresh with nothing kept, or an empty list: both gestures are disabled and
                // the no-data view is shown.
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                noDataScroll.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.GONE);
            }
            wrapperAdapter.notifyDataSetChanged();
            // Advances after every non-null reply, even one that added nothing, so the next
            // load-more asks for the following page.
            pageNo++;
        } else {
            // On failure, a list that already has items is kept as it is, and pageNo is unchanged,
            // so a later load-more requests the same page again.
            if (adapter.getItemCount() == 0) {
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                noDataScroll.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the tag row from keywordList, one single-line TextView per keyword with a delete
     * icon on its right.
     */
    public final void showKeywordTags() {
        tagLayout.removeAllViews();
        for (int i = 0; i < keywordList.size(); i++) {
            final String keyword = keywordList.get(i);
            final TextView tagView = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = ScreenUtils.dp2px(context, 6f);
            tagView.setText(keyword);
            tagView.setBackgroundResource(R.drawable.shape_search_result_keyword_tag_bg);
            tagView.setTextColor(Color.parseColor("#FFFFFF"));
            tagView.setTextSize(12);
            Drawable deleteDrawable = getResources().getDrawable(R.drawable.ic_search_word_delete);
            // setCompoundDrawables draws nothing without bounds, so the icon's minimum size is set
            // first.
            deleteDrawable.setBounds(0, 0, deleteDrawable.getMinimumWidth(), deleteDrawable.getMinimumHeight());
            tagView.setCompoundDrawables(null, null, deleteDrawable, null);
            tagView.setCompoundDrawablePadding(10);
            tagView.setPadding(ScreenUtils.dp2px(context, 12f)
                    , ScreenUtils.dp2px(context, 4f)
                    , ScreenUtils.dp2px(context, 12f)
                    , ScreenUtils.dp2px(context, 4f));
            tagView.setLayoutParams(params);
            tagView.setLines(1);
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            final int index = i;
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing the last keyword finishes the activity. initData puts only one
                    // keyword in the list, so tapping its tag closes the screen.
                    tagLayout.removeView(tagView);
                    keywordList.remove(index);
                    if (keywordList.size() == 0)
                        BigGroupSearchResultActivity.this.finish();
                }
            });
            tagLayout.addView(tagView);
        }
    }

    /**
     * Passes the add-to-cart request to the presenter. Its reply arrives in onTakeSelfCartSuccess,
     * which does nothing here.
     */
    public void addTakeSelfCart(long skuId, SkuAddCartPropsBean propsBean, double count) {
        presenter.addToCart(skuId, propsBean, count);
    }

    public void clickProductPoint(Map<String, String> param) {
        // Adds the current keyword to the caller's map, changing that map, before the product
        // click event is sent.
        param.put("keyword", keyword);
        PointManager.getInstance().sendClickEvent("app_search_product", param);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        } else if (v.getId() == R.id.ll_search_content) {
            finish();
        } else if (v.getId() == R.id.ll_filter_price) {
            // Price sort moves 0 to 1 (ascending), 1 to 2 (descending) and 2 back to 1. After the
            // first tap it only toggles between the two orders and never returns to the default.
            switch (priceSort) {
                case 0:
                    priceSort = 1;
                    sortBy = "price asc";
                    break;
                case 1:
                    priceSort = 2;
                    sortBy = "price desc";
                    break;
                case 2:
                    priceSort = 1;
                    sortBy = "price asc";
                    break;
                default:
                    break;
            }
            // Choosing a price order drops the sales sort. refreshListData then reloads from page
            // 1 with the new sortBy.
            saleSort = 0;
            refreshListData();

        } else if (v.getId() == R.id.ll_filter_sale_amount) {
            // 1、点销量筛选，不保留价格筛选
            switch (saleSort) {
                // 0 and 1 both move to sales descending, and 2 turns the sort off with an empty
                // sortBy.
                case 0:
                    saleSort = 2;
                    sortBy = "salesNum desc";
                    break;
                case 1:
                    saleSort = 2;
                    sortBy = "salesNum desc";
                    break;
                case 2:
                    saleSort = 0;
                    sortBy = "";
                    break;
                default:
                    break;
            }
            priceSort = 0;
            this.resetPriceFilter();
            refreshListData();
        } else if (v.getId() == R.id.iv_result_foot) {
            Postcard postcard = ARouter.getInstance().build("/my/footmark");
            postcard.withInt("need_login", 168);
            postcard.navigation();
        } else if (v.getId() == R.id.iv_result_top) {
            // Both views are scrolled, because either the product list or the no-data view may be
            // the one showing.
            productList.smoothScrollToPosition(0);
            noDataScroll.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        // Only a failed page request is handled, through the same path as a null reply. Other
        // failures are ignored.
        if (apiBean.getUrl().contains("jy-pse/IStoreSkuSearchAppRpcService/searchForSkuPageApp")) {
            showSearchResult(null);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        // Clears isRefresh and keeps the current pageNo, which showSearchResult has already
        // advanced.
        loadMoreListData();
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // A pull to refresh also plays the refresh sound before reloading page 1.
        AppConfigManager.getInstance().playRefreshVoice(context);
        refreshListData();
    }

    @Override
    public void onAssociatedWordsSuccess(List<SearchAssociatedWrapBean.SearchAssociatedBean> list) {

    }

    @Override
    public void onGetRecommendDataSuccess(SearchRecommendBean searchRecommendBean) {

    }

    @Override
    public void onSearchSuccess(SearchWrapBean searchWrapBean) {
        // Builds the analytics event before rendering. The result and category keys are set in
        // every branch, as empty strings when there is no data.
        Map<String, String> param = new HashMap<>();
        String categstring = "";
        if (searchWrapBean == null) {
            //搜索结果没有商品数据
            param.put("categstring", categstring);
            param.put("result_num", "");
            param.put("result_skustring", "");
        } else {
            if (searchWrapBean.getPage() != null && searchWrapBean.getPage().getList() != null && searchWrapBean.getPage().getList().size() != 0) {
                //有商品数据
                List<SearchBean> skuList = searchWrapBean.getPage().getList();
                String resultSkuString = "";
                for (SearchBean item : skuList) {
                    // Each SKU id is followed by an underscore: ids 101 and 202 give "101_202_".
                    resultSkuString = resultSkuString + item.getSkuId() + "_";
                }
                // result_num counts the server list before showSearchResult applies its targetType
                // filter.
                param.put("result_num", String.valueOf(skuList.size()));
                param.put("result_skustring", resultSkuString);
            } else {
                //没有商品数据
                param.put("result_num", "");
                param.put("result_skustring", "");
            }
            if (null == searchWrapBean.getCategoryProps() || searchWrapBean.getCategoryProps().size() == 0) {
                param.put("categstring", categstring);
            } else {
                List<SearchCategoryProp> categories = searchWrapBean.getCategoryProps();
                for (SearchCategoryProp category : categories) {
                    // Uses the same format as the SKU string: category ids 3 and 7 give "3_7_".
                    categstring = categstring + category.getfCategory1Id() + "_";
                }
                param.put("categstring", categstring);
            }
        }
        param.put("keyword", keyword);
        // Read before showSearchResult raises pageNo, so "0" marks a first-page search and "1" any
        // later page.
        param.put("clicktype", pageNo == 1 ? "0" : "1");
        param.put("type_in", searchType);
        //搜索结果埋点上报
        reportSearchResult(param);

        LogUtils.logVerboseTaggedStub("searchresult", JSON.toJSONString(searchWrapBean));
        // searched only ever changes from false to true.
        if (!searched) {
            searched = true;
        }
        // Only the page part reaches the list. A null wrapper takes the same path as a failure.
        if (searchWrapBean != null) {
            showSearchResult(searchWrapBean.getPage());
        } else {
            showSearchResult(null);
        }
    }

    public final void reportSearchResult(Map<String, String> param) {
        PointManager.getInstance().sendClickEvent("app_search_result", param);
    }

    @Override
    public void onTakeSelfCartSuccess(CartBean cartBean) {

    }

    @Override
    public void onHotWordsSuccess(List<HotWordBean> list) {

    }

    @Override
    public void showLoading(String loadMessage) {
        if (isRefresh) {
        }
    }

    @Override
    public void hideLoading(String loadMessage) {
    }

    /**
     * 加载更多商品
     */
    public void loadMoreListData() {
        // Leaves pageNo as showSearchResult set it, so this requests the page after the last one
        // shown.
        this.isRefresh = false;
        this.requestListData();
    }

    /**
     * 刷新列表商品信息
     */
    public void refreshListData() {
        // Page 1 together with isRefresh makes the reply replace the list and reset the scroll
        // position.
        this.pageNo = 1;
        this.isRefresh = true;
        this.requestListData();
    }

    /**
     * 请求列表数据
     */
    public void requestListData() {
        // Example: after one price tap with no filters, the map holds from 0, pageNo 1, pageSize
        // 10, productName keyword, sortBy "price asc" and viewType 1.
        Map<String, Object> params = new HashMap<>();
        params.put("from", 0);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("productName", keyword);
        // Optional filters are added only when set: categoryId above 0, a non-empty brandName, and
        // price bounds of 0 or more.
        if (categoryId > 0) {
            params.put("category1Id", categoryId);
        }
        if (!TextUtils.isEmpty(brandName)) {
            params.put("brandName", brandName);
        }
        params.put("sortBy", sortBy);
        //价格区间
        if (priceBegin >= 0) {
            params.put("priceBegin", priceBegin);
        }
        if (priceEnd >= 0) {
            params.put("priceEnd", priceEnd);
        }
        params.put("viewType", viewType);
        // The reply arrives in onSearchSuccess, and a failure in onFailure.
        presenter.searchSkuPage(params);
    }

    public final void resetPriceFilter() {
    }
}
