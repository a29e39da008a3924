/*
 * Base fragment for a paged list. It builds a RecyclerView with the subclass's adapter, POSTs one
 * page at a time with pageNo and pageSize added to the subclass's parameters, and feeds each
 * returned list into the adapter. requestData blocks overlapping loads with isLoading, and
 * executeRequest sends the call. requestCallback routes both success and failure into
 * handleListResult, which ends the refresh or load-more animation, updates the adapter and picks
 * the content, empty or error view. Pull-to-refresh and error retry go through reloadFirstPage,
 * while pull-up goes through onLoadMore. Both share pageIndex and pageSize: reloadFirstPage may
 * enlarge pageSize and onLoadMore sets it back to 10.
 */
package com.jy.t11.core.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jy.t11.core.R;
import com.jy.t11.core.adapter.recyclerview.MultiItemTypeAdapter;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.http.IRequestManager;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.CollectionUtils;
import com.mylhyl.pagestate.OnErrorNetClickListener;
import com.mylhyl.pagestate.PageState;
import com.mylhyl.pagestate.PageStateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* RecyclerView + SmartRefreshLayout + PageStateLayout + MultiItemTypeAdapter 通畅封装
* 支持基本的 L线性布局 M网格布局 S 瀑布流布局
*
* */

public abstract class BaseRecyclerFragment2<T extends Bean, P extends BasePresenter> extends BaseFragment<P> implements OnRefreshListener, OnLoadMoreListener {
    public RecyclerView recyclerView;
    public MultiItemTypeAdapter<T> adapter;
    public SmartRefreshLayout refreshLayout;

    public PageState pageState;

    /**
     * Serves both as the requested page size and, in handleListResult, as the threshold below
     * which a page counts as the last one; reloadFirstPage may enlarge it and onLoadMore sets it
     * back to 10.
     */
    public int pageSize = 10;
    /**
     * One-based page sent as pageNo; handleListResult steps it back by one after an empty or
     * failed result, never below 1, so the next load-more asks for the same page again.
     */
    public int pageIndex = 1;

    /**
     * Set by requestData and cleared only by handleListResult; while it is set, further
     * requestData calls return without sending anything.
     */
    public boolean isLoading = false;

    /**
     * True for a first-page reload: the result then replaces the adapter items and ends the
     * refresh animation. Otherwise the result is appended and ends load-more. It is cleared after
     * each result.
     */
    public boolean isPullToRefresh = false;

    /**
     * Makes only the first requestData call show the loading view.
     */
    public boolean isFirstLoad = true;
    //是否页面报错
    public boolean isError = false;
    //页面状态layout
    public boolean pageStateEnabled = true;
    //是否开启更多
    public boolean loadMoreEnabled = true;
    //是否开启刷新
    public boolean refreshEnabled = true;

    public String requestUrl;
    public Map<String, Object> requestParams = null;
    public RecommendListInterface recommendListener;

    /**
     * Passed to requestCallback's constructor to parse the response as an ArrBean of T; it runs
     * during field initialisation, before subclass fields are set, so it must not depend on them.
     */
    public abstract Type getResponseType();
    //获取表格布局类型 默认线性布局
    public int getLayoutType(){
        return 0;
    }

    public abstract MultiItemTypeAdapter<T> createAdapter();

    public abstract String getRequestUrl();

    /**
     * Only "POST" is sent; executeRequest answers any other value with the error view.
     */
    public String getRequestMethod() {
        return "POST";
    }

    /**
     * May return null, in which case requestData starts from an empty map; a pageNo or pageSize
     * key set here is not overwritten.
     */
    public abstract Map<String, Object> createRequestParams();

    public String getPageNoKey() {
        return "pageNo";
    }

    public String getPageSizeKey() {
        return "pageSize";
    }

    public void setPageStateEnabled(boolean enabled) {
        this.pageStateEnabled = enabled;
    }

    public void setRecommendListener(RecommendListInterface recommendListener) {
        this.recommendListener = recommendListener;
    }



    @Override
    public int getLayoutRes() {
        return R.layout.jy_recycle_layout;
    }

    @Override
    public void initViews(View view) {
        // Retry from the error view reloads from page one, the same way pull-to-refresh does.
        pageState = PageStateLayout.wrap(view, R.id.refreshLayout);
        pageState.setOnErrorNetListener(new OnErrorNetClickListener() {
            @Override
            public void onErrorNetClick() {
                reloadFirstPage();
            }
        });
        adapter = createAdapter();
        refreshLayout = (SmartRefreshLayout) rootLayout.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) rootLayout.findViewById(R.id.rv);
        //目前只有3种布局
        RecyclerView.LayoutManager layoutManager = null;
        if(getLayoutType()==0) layoutManager = new LinearLayoutManager(context);
        else if(getLayoutType()==1) layoutManager = new GridLayoutManager(context,2);
        else if(getLayoutType()==2) layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // These flags are read here once, so they must be set before initViews; handleListResult
        // applies them again after each result.
        refreshLayout.setEnableRefresh(refreshEnabled);
        refreshLayout.setEnableLoadMore(loadMoreEnabled);
    }
    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading(String message) {

    }

    @Override
    public void onFailure(ApiBean bean) {

    }

    @Override
    public void loadData() {
        requestData();
    }

    //请求参数
    public void requestData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        requestUrl = getRequestUrl();
        requestParams = createRequestParams();
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        // Page values go out as strings, e.g. pageIndex 2 and pageSize 10 give pageNo "2" and
        // pageSize "10".
        if (!requestParams.containsKey(getPageNoKey()))
            requestParams.put(getPageNoKey(), "" + pageIndex);
        if (!requestParams.containsKey(getPageSizeKey()))
            requestParams.put(getPageSizeKey(), "" + pageSize);
        if (isFirstLoad) {
            if (pageStateEnabled) pageState.showLoadingView();
            isFirstLoad = false;
        }
        executeRequest();
    }

    //请求回调
    public OkHttpRequestCallback requestCallback = new OkHttpRequestCallback<ArrBean<T>>(getResponseType()) {
        @Override
        public void success(ArrBean<T> bean) {
            isError = false;
            // A null body or null data is handled as an empty page.
            if (bean != null && bean.getData() != null) {
                handleListResult(bean.getData());
            } else {
                handleListResult(null);
                if (pageStateEnabled && adapter.getItemCount() == 0) pageState.showEmptyView();
            }
        }

        @Override
        public void failure(ApiBean errBean) {
            isError = true;
            handleListResult(null);
            if (pageStateEnabled) pageState.showErrorNetView();
        }
    };
    //处理返回的数据
    public void handleListResult(List<T> list) {
        //形成自己的回调 回调是否有数据？
        if (pageIndex == 1 && recommendListener != null) {
            // Fires only for page one and reports whether it returned at least one item; a failure
            // reports false.
            recommendListener.onResult(list!=null && list.size() > 0);
        }
        isLoading = false;
        if (isPullToRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (CollectionUtils.isEmpty(list)) {
            // Undoes the advance made by onLoadMore, e.g. pageIndex 3 becomes 2, and the next
            // onLoadMore computes 2*10/10+1 = 3 again.
            pageIndex = pageIndex > 1 ? pageIndex - 1 : 1;
        }

        if (list != null && list.size() > 0) {
            onListLoaded(list);
            if (pageStateEnabled) pageState.showContentView();
            if (isPullToRefresh) {
                adapter.setItems(list);
            } else {
                adapter.addItems(list);
            }
            // A short page marks the end, e.g. with pageSize 10 a page of 7 items turns load-more
            // off until a later result.
            if (list.size() < pageSize) {
                refreshLayout.setEnableLoadMore(false);
                if (refreshEnabled) refreshLayout.setEnableRefresh(true);
            } else {
                if (refreshEnabled) refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(loadMoreEnabled);
            }
        } else {
            logMessage("count : " + adapter.getItemCount() + ", isPullToRefresh : " + isPullToRefresh);
            //第一页数据 并且不是刷新 判断成有数据 但是加载第一页就没有数据了, 或者当前是刷新 也判断成没数据
            if (adapter.getItemCount() > 0 && !isPullToRefresh) {
                if (pageStateEnabled) pageState.showContentView();
                // Refresh is switched off and then back on only when refreshEnabled holds, so in
                // the end it matches refreshEnabled.
                refreshLayout.setEnableRefresh(false);
                if (refreshEnabled) refreshLayout.setEnableRefresh(true);
            } else {
                // Reached on a refresh, or on a load with nothing on screen: the list is cleared
                // and the error view shows if the request failed, the empty view otherwise.
                refreshLayout.setEnableRefresh(false);
                if (refreshEnabled) refreshLayout.setEnableRefresh(true);
                adapter.setItems(null);
                if (pageStateEnabled) {
                    if (isError){
                        pageState.showErrorNetView();
                    }else {
                        pageState.showEmptyView();
                    }
                }
            }
        }
        // Reset so the next result takes the load-more path unless reloadFirstPage sets it again.
        isPullToRefresh = false;
    }

    //请求结果回调
    public void onListLoaded(List<T> list) {

    }

    /*
    * 获取当前回调
    * */
    public interface RecommendListInterface{
        void onResult(boolean hasData);
    }

    public void executeRequest() {
        IRequestManager requestManager = RequestFactory.getRequestManager(this);
        if (TextUtils.equals(getRequestMethod(), "POST")) {
            requestManager.post(requestUrl, requestParams, requestCallback);
        } else {
            //非POST请求不发送, 只显示错误页
            Map<String, String> real = new HashMap<>();
            for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
                real.put(entry.getKey(), entry.getValue().toString());
            }
            logMessage("T11所有请求都是POST");
            if (pageStateEnabled) pageState.showErrorNetView();
        }
    }

    public void reloadFirstPage() {
        // 按已加载的页数放大 pageSize, 一次重新加载已加载过的数据
        if(pageIndex>1) pageSize = (pageIndex-1)*pageSize;
        // E.g. pageIndex 3 with pageSize 10 becomes pageSize 20 and pageIndex 1; a following
        // onLoadMore computes 1*20/10+1 = 3 and resets pageSize to 10.
        pageIndex = 1;
        isPullToRefresh = true;
        requestData();
    }


    // 上拉加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Moves to the next page of 10 after what is loaded, then restores the normal page size
        // after reloadFirstPage may have enlarged it.
        pageIndex = pageIndex * pageSize / 10 + 1;
        // The line above reads pageSize before this reset, so a size enlarged by reloadFirstPage
        // still counts once; e.g. pageIndex 1 with pageSize 10 gives page 2.
        pageSize = 10;
        isPullToRefresh = false;
        requestData();
    }

    // 下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        AppConfigManager.getInstance().playRefreshVoice(context);
        reloadFirstPage();
    }

}
