/*
 * A paged list fragment: it posts to getRequestUrl with the subclass's params plus page number and
 * size, and puts the ArrBean data into a MultiItemTypeAdapter inside a SmartRefreshLayout.
 * PageState swaps the list for loading, empty and error views. The loading flag blocks overlapping
 * requests, and pullToRefresh decides whether results replace or extend the list. A refresh
 * reloads every row seen so far as one larger page, and pageNo moves forward by pageSize/10, so
 * paging picks up where it left off.
 */
package com.jy.t11.core.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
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

public abstract class BaseRecyclerFragment< T extends Bean, P extends BasePresenter > extends BaseFragment< P > implements
        OnRefreshListener, OnLoadMoreListener {

    public SmartRefreshLayout refreshLayout;
    public ConstraintLayout    contentView;
    public ImageView           goTopView;

    public RecyclerView recyclerView;
    public PageState pageState;
    /**
     * The base page has 10 rows; a refresh enlarges it, and the page math assumes it is a multiple
     * of 10.
     */
    public int    pageSize     = 10;
    public int    pageNo       = 1;
    /**
     * True from requestPage until handleData runs; any request made in between is dropped.
     */
    public boolean loading        = false;
    public boolean pullToRefresh  = false;
    public boolean firstLoad      = true;
    /**
     * It is set before handleData runs, so an empty result shows the error view instead of the
     * empty view.
     */
    public boolean requestFailed  = false;
    public Map< String, Object > requestParams = null;

    public MultiItemTypeAdapter< T > adapter;
    public String                    requestUrl;

    //默认为true，失败后显示失败页面状态
    public boolean showPageStateOnFail = true;

    @Override
    public int getLayoutRes() {
        return R.layout.jy_recycle_layout;
    }

    @Override
    public void initViews(View parentView) {
        // 添加列表空白显示， 失败显示， 加载显示
        pageState = PageStateLayout.wrap(parentView, R.id.refreshLayout);
        pageState.setOnErrorNetListener(new OnErrorNetClickListener(){
            @Override
            public void onErrorNetClick(){
                refreshData();
            }
        });

        contentView = rootLayout.findViewById(R.id.content);
        adapter = createAdapter();
        refreshLayout = rootLayout.findViewById(R.id.refreshLayout);
        goTopView = rootLayout.findViewById(R.id.iv_go_top);
        recyclerView = rootLayout.findViewById(R.id.rv);
        RecyclerView.LayoutManager layoutManager = null;
        // Only 0, 1 and 2 are handled; any other value leaves the layout manager null.
        if (getLayoutType() == 0) {
            layoutManager = new LinearLayoutManager(context);
        } else if (getLayoutType() == 1) {
            layoutManager = new GridLayoutManager(context, 2);
        } else if (getLayoutType() == 2) {
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * recyclerView布局类型， 0.LinearLayoutManager 1.GridLayoutManager(2) 2.StaggeredGridLayoutManager（2）
     *
     * @return int
     */
    public int getLayoutType() {
        return 0;
    }

    public abstract MultiItemTypeAdapter< T > createAdapter();

    @Override
    public void loadData() {
        // The first visible load takes the same path as a load-more.
        requestPage();
    }

    public void requestPage() {
        if (loading) {
            return;
        }
        loading = true;

        requestUrl = getRequestUrl();
        requestParams = createParams();
        // A map from createParams must accept put, because the page keys are added to it.
        if (requestParams == null) {
            requestParams = new HashMap<>(); // 可能不需要传参数
        }
        // Page keys supplied by the subclass win; the defaults are sent as strings.
        if (!requestParams.containsKey(getPageNoKey())) {
            requestParams.put(getPageNoKey(), "" + pageNo);
        }
        if (!requestParams.containsKey(getPageSizeKey())) {
            requestParams.put(getPageSizeKey(), "" + pageSize);
        }

        // Only the first request shows the full-page loading view; later requests use the refresh
        // header or footer.
        if (firstLoad) {
            pageState.showLoadingView();
            firstLoad = false;
        }

        sendRequest();
    }

    public void refreshData() {
        // Example: after three pages pageNo is 4, so a refresh sets pageSize to 30 and pageNo to
        // 1, and one request brings back all 30 rows; handleData then adds max(1, 30/10) = 3,
        // which makes pageNo 4 again.
        if (pageNo > 1) {
            pageSize = 10 * (pageNo - 1);
        }
        pageNo = 1;
        pullToRefresh = true;
        requestPage();
    }

    public void handleData(List< T > datas) {
        loading = false;

        // This ends whichever indicator started the request.
        if (pullToRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        if (datas == null || datas.size() <= 0) {
            logMessage("count : " + adapter.getItemCount() + ", isPullToRefresh : " + pullToRefresh);
            // An empty answer on a refresh or on an empty list clears the items and shows the
            // error or empty view; an empty load-more keeps the rows already shown.
            if (adapter.getItemCount() <= 0 || pullToRefresh) {
                // 下拉刷新或列表为空时没有返回数据，那么直接显示空界面
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableRefresh(true);
                adapter.setItems(null);
                if (requestFailed) {
                    pageState.showErrorNetView();
                } else {
                    pageState.showEmptyView();
                }
            } else {
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableRefresh(true);
            }
        } else {
            pageState.showContentView();
            if (pullToRefresh) {
                adapter.setItems(datas);
            } else {
                adapter.addItems(datas);
            }
            // A short page means the end of the data: with pageSize 10, a reply of 7 rows turns
            // load-more off.
            if (datas.size() < pageSize) {
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableRefresh(true);
            } else {
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setEnableRefresh(true);
            }
        }
        // It is reset so the next request counts as a load-more that appends.
        pullToRefresh = false;

        // Examples: pageSize 10 adds 1, pageSize 30 adds 3, and a pageSize below 10 still adds 1.
        pageNo += Math.max(1, pageSize / 10);
    }

    public abstract String getRequestUrl();

    public abstract Map< String, Object > createParams();

    public abstract Type getDataType();

    public void sendRequest() {
        IRequestManager requestManager = RequestFactory.getRequestManager(this);
        // Only the POST branch sends a request; getRequestMethod returns POST unless it is
        // overridden.
        if (TextUtils.equals(getRequestMethod(), "POST")) {
            requestManager.post(requestUrl, requestParams, requestCallback);
        } else {
            Map< String, String > params = new HashMap<>();
            for (Map.Entry< String, Object > entry : requestParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue().toString());
            }
            logMessage("T11所有请求都是POST");
            pageState.showErrorNetView();
        }
    }

    /****
     * 获取请求的方式，默认为POST
     * @return POST
     */
    public String getRequestMethod() {
        return "POST";
    }

    public String getPageNoKey() {
        return "pageNo";
    }

    public String getPageSizeKey() {
        return "pageSize";
    }

    /**
     * This field initializer runs during construction, before subclass fields are set, so
     * getDataType must not depend on subclass instance fields.
     */
    public OkHttpRequestCallback requestCallback = new OkHttpRequestCallback< ArrBean< T > >(getDataType()) {
        @Override
        public void success(ArrBean< T > response) {
            requestFailed = false;

            // A missing response or missing data goes through the empty-page path in handleData.
            if (response == null || response.getData() == null) {
                handleData(null);
                // 没有返回数据
                if (pullToRefresh) {
                    pageState.showEmptyView();
                }
            } else {
                List< T > data = response.getData();
                handleData(data);
            }
        }

        @Override
        public void failure(ApiBean bean) {
            // When showPageStateOnFail is true, the error view is shown even if rows were already
            // loaded.
            requestFailed = true;

            handleData(null);
            if (showPageStateOnFail) {
                pageState.showErrorNetView();
            }
        }
    };

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more goes back to 10 rows after a refresh has enlarged the page; pageNo already
        // points past the refreshed rows.
        pageSize = 10;//加载更多，重置pagesize
        pullToRefresh = false;
        requestPage();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh sound plays before the reload starts.
        AppConfigManager.getInstance().playRefreshVoice(context);
        refreshData();
    }

    /**
     * Loading is shown by PageState and the refresh indicators, so these view callbacks do
     * nothing.
     */
    @Override
    public void hideLoading(String message) {

    }

    @Override
    public void onFailure(ApiBean bean) {

    }

    @Override
    public void showLoading(String message) {

    }
}
