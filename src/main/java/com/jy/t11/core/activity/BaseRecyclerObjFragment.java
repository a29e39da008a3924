/*
 * Base fragment for a paged list whose response wraps the list in an object. The subclass's
 * extractList pulls the items out of the ObjWrapBean, and the page's lastId is kept in lastId.
 * requestData adds paging keys and blocks overlapping loads with isLoading, executeRequest POSTs,
 * and requestCallback hands success and failure to handleListResult. handleListResult updates the
 * adapter, the refresh layout and the page state, then advances pageIndex after each result that
 * did not fail. onLoadMore therefore sends pageIndex unchanged, while reloadFirstPage only resets
 * it to 1.
 */
package com.jy.t11.core.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jy.t11.core.R;
import com.jy.t11.core.adapter.recyclerview.MultiItemTypeAdapter;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ObjWrapBean;
import com.jy.t11.core.http.IRequestManager;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.CollectionUtils;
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

public abstract class BaseRecyclerObjFragment<T extends Bean, P extends BasePresenter> extends BaseFragment<P> implements OnRefreshListener, OnLoadMoreListener {
    public RecyclerView recyclerView;
    public MultiItemTypeAdapter<T> adapter;
    public SmartRefreshLayout refreshLayout;

    public PageState pageState;

    public int pageSize = 10;
    /**
     * Incremented after every result, including empty ones but not failed ones; reset to 1 by
     * reloadFirstPage.
     */
    public int pageIndex = 1;


    public boolean isLoading = false;

    public boolean isPullToRefresh = false;

    public boolean isFirstLoad = true;
    public boolean isError = false;

    public String requestUrl;
    public Map<String, Object> requestParams = null;
    //下拉列表lastId
    public String lastId = null;
    /**
     * Used by requestCallback's constructor to parse an ObjBean of ObjWrapBean of T; it runs
     * during field initialisation, before subclass fields are set.
     */
    public abstract Type getResponseType();
    //获取表格布局类型 默认线性布局
    public int getLayoutType(){
        return 0;
    }

    public abstract MultiItemTypeAdapter<T> createAdapter();

    public abstract String getRequestUrl();

    public String getRequestMethod() {
        return "POST";
    }

    /**
     * May return null; a pageNo or pageSize key set here is not overwritten.
     */
    public abstract Map<String, Object> createRequestParams();

    public String getPageNoKey() {
        return "pageNo";
    }

    public String getPageSizeKey() {
        return "pageSize";
    }



    @Override
    public int getLayoutRes() {
        return R.layout.jy_recycle_layout;
    }

    @Override
    public void initViews(View view) {
        adapter = createAdapter();
        // Page states are applied to the view with id content; retry from the error view reloads
        // page one through onErrorRetry.
        pageState = PageStateLayout.wrap(view, R.id.content);
        pageState.setOnErrorNetListener( () -> {
            onErrorRetry();
        });
        refreshLayout = (SmartRefreshLayout) rootLayout.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) rootLayout.findViewById(R.id.rv);
        //目前只有3种布局
        RecyclerView.LayoutManager layoutManager = null;
        if(getLayoutType()==0) layoutManager = new LinearLayoutManager(context);
        else if(getLayoutType()==1) layoutManager = new GridLayoutManager(context,2);
        else if(getLayoutType()==2) layoutManager = new StaggeredGridLayoutManager(2,RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        // Refresh and load-more are not switched on or off here; handleListResult sets both after
        // each result.
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void loadData() {
        requestData();
    }

    //请求参数
    public void requestData() {
        // Drops the call while one is in flight; isLoading is cleared only in handleListResult.
        if (isLoading) {
            return;
        }
        isLoading = true;
        requestUrl = getRequestUrl();
        requestParams = createRequestParams();
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        if (!requestParams.containsKey(getPageNoKey()))
            requestParams.put(getPageNoKey(), "" + pageIndex);
        if (!requestParams.containsKey(getPageSizeKey()))
            requestParams.put(getPageSizeKey(), "" + pageSize);
        if (isFirstLoad) {
            // Only the first request shows the loading view; later loads show only the refresh
            // layout's own indicators.
            if (pageState != null) pageState.showLoadingView();
            isFirstLoad = false;
        }
        executeRequest();
    }

    //请求回调
    public OkHttpRequestCallback requestCallback = new OkHttpRequestCallback<ObjBean<ObjWrapBean<T>>>(getResponseType()) {
        @Override
        public void success(ObjBean<ObjWrapBean<T>> bean) {
            isError = false;
            if (bean != null && bean.getData() != null) {
                // lastId changes only when the response carries a page, so a response without one
                // keeps the previous value.
                if(bean.getData().getPage() != null){
                    lastId = bean.getData().getPage().getLastId();
                }
                handleListResult(bean.getData());
            } else {
                handleListResult(null);
                if (adapter.getItemCount() == 0) {
                    pageState.showEmptyView();
                }
            }
        }

        @Override
        public void failure(ApiBean errBean) {
            // isError steers handleListResult: load-more finishes as failed, pageIndex is not
            // advanced and an empty screen shows the error view.
            isError = true;
            handleListResult(null);
        }
    };
    //处理返回的数据
    public void handleListResult(ObjWrapBean<T> objWrapData) {
        isLoading = false;
        if (isPullToRefresh) {
            refreshLayout.finishRefresh();
        } else {
            // Passing !isError tells the refresh layout whether the load-more succeeded.
            refreshLayout.finishLoadMore(!isError);
        }
        List<T> list = null;
        if (objWrapData != null) {
            // extractList decides which list inside the wrapper is shown; a null wrapper counts as
            // empty.
            list = extractList(objWrapData);
        }
        if (CollectionUtils.isNotEmpty(list)) {
            pageState.showContentView();
            if (isPullToRefresh) {
                adapter.setItems(list);
            } else {
                adapter.addItems(list);
            }
            // Any non-empty page turns load-more back on, so the end of the list is found only
            // when a later page comes back empty.
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
            int realPageSize = list.size();
            logMessage("load-> : pageIndex: " + pageIndex + " realPageSize: " + realPageSize);
        } else {
            logMessage("load-> count : " + adapter.getItemCount() + ", isPullToRefresh : " + isPullToRefresh);
            //第一页数据 并且不是刷新 判断成有数据 但是加载第一页就没有数据了, 或者当前是刷新 也判断成没数据
            if (adapter.getItemCount() > 0 && !isPullToRefresh) {
                // A load-more came back empty with items on screen: keep them; unless it failed,
                // the list is exhausted.
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(isError);
                logMessage("load-> : 数据已全部加载");
            } else {
                logMessage("load-> : 数据已全部加载[列表第一页无数据]");
                // Reached on a refresh or an empty first load: both gestures are turned off and
                // the list is cleared, so reloading then takes the error view's retry or a direct
                // reloadFirstPage call.
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                adapter.setItems(null);
                if (isError){
                    pageState.showErrorNetView();
                }else {
                    pageState.showEmptyView();
                }
            }
        }
        isPullToRefresh = false;
        // Runs on every successful result, so the next load-more asks for the following page.
        if (!isError) {
            // E.g. a first load with pageIndex 1 succeeds and pageIndex becomes 2, so the next
            // onLoadMore sends pageNo 2; a failed load-more leaves pageIndex as it is, so the
            // retry asks for the same page.
            pageIndex++;
        }
    }

    public abstract List extractList(ObjWrapBean<T> objWrapData);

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
            pageState.showErrorNetView();
        }
    }

    private void onErrorRetry() {
        reloadFirstPage();
    }

    public void reloadFirstPage() {
        // pageSize is left as it is, so a refresh reloads only the first page.
        pageIndex = 1;
        isPullToRefresh = true;
        requestData();
    }


    // 上拉加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageIndex was already advanced by the previous result, so it is sent as is.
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

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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

}
