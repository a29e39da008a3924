/*
 * Shows a paged, pull-to-refresh list of SKUs for one category, with the category id and display
 * options taken from the bundle built by newInstance. Every request goes through
 * presenter.loadSkuList using the current page and the query params supplied by the
 * RefreshLoadMoreListener, so nothing loads until a listener is set. Results arrive in
 * onCategorySkuSuccess, which restarts skuList on page 1, appends on later pages, and switches to
 * the end-of-data state when a later page is empty. Pull-to-refresh is handed entirely to the
 * listener, network errors show a retry view, and login events redraw the current rows.
 */
package com.jy.t11.home.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.bean.hotsale.HotSaleCateBean;
import com.jy.t11.core.event.LoginEvent;
import com.jy.t11.core.widget.refresh.T11CateRefreshFooter;
import com.jy.t11.home.CategoryProductActivity;
import com.jy.t11.home.HomeActivity;
import com.jy.t11.home.R;
import com.jy.t11.home.adapter.CategorySkuAdapter;
import com.jy.t11.home.bean.CategorySkuBean;
import com.jy.t11.home.bean.NewTypeOneLevelTypeBean;
import com.jy.t11.home.bean.NewTypeTwoLevelTypeBean;
import com.jy.t11.home.bean.TopCategoryBean;
import com.jy.t11.home.contract.CategoryProductContract;
import com.jy.t11.home.presenter.CategoryProductPresenter;
import com.mylhyl.pagestate.PageState;
import com.mylhyl.pagestate.PageStateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CategoryProductListFragment extends BaseFragment<CategoryProductPresenter> implements CategoryProductContract.View {


    /**
     * Read from the "categoryId" argument in initViews and sent with every SKU request.
     */
    public long categoryId;

    public RecyclerView skuRecyclerView;
    public CategorySkuAdapter skuAdapter;
    public List<CategorySkuBean> skuList;
    public SmartRefreshLayout refreshLayout;
    public T11CateRefreshFooter footer;
    public PageState pageState;
    /**
     * One-based page number: loadData resets it to 1, and onLoadMore increments it before
     * requesting the next page.
     */
    public int page;
    /**
     * Set once a later page comes back empty; after that, load-more requests are not sent and the
     * listener is asked to finish the gesture instead.
     */
    public boolean noMoreData;
    /**
     * Supplies the request params and receives paging callbacks; loadData returns early while it
     * is null.
     */
    public RefreshLoadMoreListener loadMoreListener;
    public View cartView;
    /**
     * A value of 0 selects the three-argument adapter constructor; any other value passes true as
     * a fourth argument.
     */
    public int from;
    public View addCartView;

    /**
     * Starts in the same state that loadData resets to: page 1 with more data available.
     */
    public CategoryProductListFragment() {
        page = 1;
        noMoreData = false;
    }


    /**
     * The bundle keys used here must match those read in initViews.
     */
    public static CategoryProductListFragment newInstance(long categoryId, int from, boolean notBottomPadding) {
        CategoryProductListFragment instance = new CategoryProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("categoryId", categoryId);
        bundle.putInt("from", from);
        bundle.putBoolean("notBottomPadding", notBottomPadding);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_category_product_list;
    }

    @Override
    public void initViews(View rootView) {
        categoryId = getArguments().getLong("categoryId");
        // Defaults to 0 when the argument is absent, which selects the default adapter.
        from = getArguments().getInt("from", 0);

        addCartView = rootView.findViewById(R.id.rl_addCart);
        footer = rootView.findViewById(R.id.cate_sku_footer);
        // The footer starts with the load-more text; it switches to the end-of-list text once an
        // empty later page arrives.
        footer.updateContent(getString(R.string.cate_load_more_sku_str), false);
        if (getArguments() != null) {
            boolean notBottomPadding = getArguments().getBoolean("notBottomPadding", false);
            if (notBottomPadding) {
                footer.setPadding(0, 0, 0, 0);
            }
        }
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Auto load-more stays on until onCategorySkuSuccess turns it off at the end of the data.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after page 1 has loaded, scrolling to the bottom makes page 2 and
                // requests it with the listener's current params.
                if (!noMoreData) {
                    page++;
                    presenter.loadSkuList(categoryId,
                            page,
                           loadMoreListener.getParams());
                } else {
                    // With no more data, no request is sent, so the listener must end the
                    // load-more gesture itself.
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMoreCompleted(refreshLayout);
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The fragment does not reload itself on pull-down; the listener decides what to
                // do, such as calling refreshData.
                if (loadMoreListener != null) {
                    loadMoreListener.onRefresh(refreshLayout);
                }
            }
        });

        skuRecyclerView = rootView.findViewById(R.id.sku_list);
        // The cart view is taken from the parent TopCategoryFragment inside
        // CategoryProductActivity or from the cart tab inside HomeActivity; under any other host
        // it stays null when passed to the adapter.
        if (getActivity() instanceof CategoryProductActivity) {
            cartView = ((TopCategoryFragment) getParentFragment()).getAddCartView();
        } else if (getActivity() instanceof HomeActivity) {
            cartView = ((HomeActivity) context).getCartTab();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        skuRecyclerView.setLayoutManager(layoutManager);
        if (this.from == 0) {
            skuAdapter = new CategorySkuAdapter(context, R.layout.item_category_sku, cartView);
        }else {
            skuAdapter = new CategorySkuAdapter(context, R.layout.item_category_sku, cartView,true);
        }


        skuRecyclerView.setAdapter(skuAdapter);

        // Wraps the refresh layout so loading, empty, error and content views can replace the
        // list; the empty view gets a search-style image and message.
        pageState = PageStateLayout.wrap(rootView, R.id.refreshLayout);
        ((ImageView) pageState.getEmptyImgView()).setImageResource(R.drawable.ic_empty_search_result);
        ((TextView) pageState.getEmptyMsgView()).setText(getString(R.string.cate_no_relevant_sku_str));
        ((TextView) pageState.getEmptyMsgView()).setTextColor(Color.parseColor("#ff696969"));
        ((TextView) pageState.getEmptyMsgView()).setTextSize(14);
        // Retry sends the request again with the current page instead of resetting to page 1.
        pageState.setOnErrorNetListener(() -> requestData());
    }



    @Override
    public CategoryProductPresenter createPresenter() {
        return new CategoryProductPresenter();
    }

    @Override
    public void loadData() {
        // The request params come from the listener, so without one there is nothing to send.
        if(loadMoreListener == null){
            return;
        }
        page = 1;
        noMoreData = false;
        // A fresh empty list lets onCategorySkuSuccess tell an empty first page (show the empty
        // view) from an empty later page (end of data).
        skuList = new ArrayList<>();
        presenter.loadSkuList(categoryId,
                page,
                loadMoreListener.getParams());
    }

    @Override
    public void onCategorySkuSuccess(List<CategorySkuBean> list) {
        //for refresh
        refreshLayout.finishRefresh();
        //for load more
        refreshLayout.finishLoadMore();
        // With an empty result, an empty skuList means the first page had nothing; a non-empty or
        // null skuList is treated as the end of the data.
        if (list == null || list.size() <= 0) {
            if (skuList != null && skuList.size() == 0) {
                if (loadMoreListener != null) {
                    loadMoreListener.onFirstPageLoaded();
                }
                pageState.showEmptyView();
            } else {
                noMoreData = true;
                pageState.showContentView();
                refreshLayout.setEnableAutoLoadMore(false);
                // getString needs the fragment to be attached, so the footer text is updated only
                // while it is attached.
                if (isAdded()) {
                    footer.updateContent(getString(R.string.cate_pull_up_down_str), true);
                }
            }
        } else {
            // Page 1 replaces the list and later pages append to it, so two pages of 20 give 40
            // rows, and the adapter always receives the whole accumulated list.
            if (skuList == null) {
                skuList = new ArrayList<>();
            }
            //page is first
            if (page == 1) {
                skuList.clear();
            }
            skuList.addAll(list);
            pageState.showContentView();
            // Only a first page scrolls back to the top and tells the listener, so appended pages
            // keep the current scroll position.
            if (page == 1) {
                skuRecyclerView.scrollToPosition(0);


                if (loadMoreListener != null) {
                    loadMoreListener.onFirstPageLoaded();
                }
            }
            skuAdapter.setItems(skuList);
        }
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        // Both indicators are stopped because the failure may belong to either a refresh or a load
        // more; the error view then replaces the list.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        pageState.showErrorNetView();
    }

    /**
     * 登录后刷新列表
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginEvent(LoginEvent event) {
        // Redraws the existing rows without fetching again, so the list and page are kept.
        if (skuAdapter != null)
            skuAdapter.notifyDataSetChanged();
    }

    /**
     * Restarts from page 1 through loadData, subject to the same need for a listener.
     */
    public void refreshData() {
        loadData();
    }

    /**
     * Unlike loadData, this keeps the current page and list, so it retries exactly the request
     * that failed.
     */
    private void requestData() {
        presenter.loadSkuList(categoryId,
                page,
                loadMoreListener.getParams());
    }

    /**
     * Must be called before loadData or refreshData will fetch anything.
     */
    public void setLoadMoreListener(RefreshLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public void showLoading(String content) {
        // Only showing is handled; the loading view is replaced later by the content, empty or
        // error view chosen in the result callbacks.
        pageState.showLoadingView();
    }

    @Override
    public void hideLoading(String content) {

    }

    @Override
    public void onCategoryHotSaleList(List<HotSaleCateBean> list) {

    }

    @Override
    public void onNewCategoryOneLevelSuccess(List<NewTypeOneLevelTypeBean> list) {

    }

    @Override
    public void onNewCategorySecondDetailSuccess(NewTypeTwoLevelTypeBean list) {

    }

    @Override
    public void onNewCategoryFeedShopSuccess(List<CardBean> list) {

    }

    @Override
    public void onCategorySuccuss(List<TopCategoryBean> list) {

    }

    /**
     * Implemented by the host to supply the SKU request params and to handle the end of a
     * load-more gesture, the arrival of a first page and pull-to-refresh.
     */
    public interface RefreshLoadMoreListener {
        Map<String, Integer> getParams();

        void onLoadMoreCompleted(RefreshLayout refreshLayout);

        void onFirstPageLoaded();

        void onRefresh(@NonNull RefreshLayout refreshLayout);
    }

}
