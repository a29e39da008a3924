/*
 * Lists one category's reserve products with pull-to-refresh, load-more and a back-to-top button.
 * Arguments supply the item type and category id, and buildParams joins them with the current page
 * and a page size of 10 for every presenter request. The refreshing flag and page are shared
 * state: onRefresh sets page 1 and refreshing true, onLoadMore advances page, and showReserveList
 * and onFailure read the flag to replace or append rows, stop the right indicator and roll page
 * back. A batch shorter than 10 ends paging and attaches footerView through the adapter.
 */
package com.jy.t11.reserve.fragmeng;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.reverse.ReserveListBean;
import com.jy.t11.reserve.R;
import com.jy.t11.reserve.adapter.ReverseProductAdapter;
import com.jy.t11.reserve.contract.ReserveEconomicalListFragmentContract;
import com.jy.t11.reserve.presenter.ReserveEconomicalListFragmentPresenter;
import com.mylhyl.pagestate.PageState;
import com.mylhyl.pagestate.PageStateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预定 Fragment
 */


public class ReversePagerFragment extends BaseFragment<ReserveEconomicalListFragmentPresenter> implements ReserveEconomicalListFragmentContract.View, OnRefreshListener, OnLoadMoreListener {
    public String type = "0";


    public SmartRefreshLayout refreshLayout;
    public ImageView goTopButton;
    public RecyclerView recyclerView;
    public PageState pageState;
    public boolean refreshing;//是否正在刷新
    public ReverseProductAdapter productAdapter;

    /**
     * 1-based page number sent as pageNo; load-more increments it before requesting, and onFailure
     * rolls it back.
     */
    public int page = 1;
    /**
     * Sent as reserveCategoryId; it comes from the arguments, so it is null if the key is missing.
     */
    public String categoryId = "";
    public View footerView;
    /**
     * Starts true and is cleared when footerView is attached, so it is attached at most once at a
     * time. A refreshed page drops the footer and sets it again.
     */
    public boolean footerAdded = true;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_reserve_list;
    }

    @Override
    public void loadData() {
        presenter.getReserveList(buildParams());
    }

    @Override
    public ReserveEconomicalListFragmentPresenter createPresenter() {
        return new ReserveEconomicalListFragmentPresenter();
    }

    @Override
    public void initViews(View view) {
        type = getArguments().getString("type");
        categoryId = getArguments().getString("reserveCategoryId");
        // The views below are looked up through rootLayout from the base fragment, not through the
        // view parameter.
        pageState = PageStateLayout.wrap(view, R.id.refreshLayout);
        refreshLayout = rootLayout.findViewById(R.id.refreshLayout);
        goTopButton = rootLayout.findViewById(R.id.iv_go_top);
        recyclerView = rootLayout.findViewById(R.id.rv);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.setBackgroundResource(R.color.transparent);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);//RecyclerView中对于item的间隔可以在getItemOffsets进行设置，outRect.top、outRect.bottom、outRect.left、outRect.right分别可以设置item与上下左右组件的距离
                // Adds 12dp above every item, including the first.
                outRect.top = ScreenUtils.dp2px(context, 12);
            }
        });

        ((TextView)pageState.getEmptyMsgView()).setText("暂无商品");
        ((TextView)pageState.getEmptyMsgView()).setTextColor(getResources().getColor(R.color.color_222222));
        ((TextView)pageState.getEmptyMsgView()).setTextSize(14);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();//获取第一个Item位置。
                // The top button shows only when scrolling settles away from item 0, and it hides
                // as soon as a drag starts.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstPosition == 0) {
                        goTopButton.setVisibility(View.GONE);
                    } else {
                        goTopButton.setVisibility(View.VISIBLE);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    goTopButton.setVisibility(View.GONE);
                }
            }
        });

        goTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        productAdapter = new ReverseProductAdapter(getActivity());
        // Inflated once with the list as layout parent but not attached; it is handed to the
        // adapter later, when the last page arrives.
        footerView = LayoutInflater.from(context).inflate(R.layout.adapter_reserve_list_footer_item, recyclerView, false);
        recyclerView.setAdapter(productAdapter);
    }

    public final Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("queryItemType", type);
        params.put("reserveCategoryId", categoryId);
        params.put("pageNo", page + "");
        // Page size 10 is also the threshold showReserveList uses to detect the last page, so both
        // must change together.
        params.put("pageSize", 10);
        return params;
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A failed load-more undoes its page increment: going from page 2 to 3 and failing returns
        // page to 2, so the next load-more asks for 3 again. A failed refresh keeps page 1.
        if (!refreshing && page > 1) {
            page -= 1;
        }
        // A null bean or an empty message stops here without a toast, after both loaders have
        // already been stopped.
        if (null == apiBean || TextUtils.isEmpty(apiBean.getRtnMsg())) {
            return;
        }
        showToast(apiBean.getRtnMsg());
    }

    @Override
    public void showLoading(String text) {
        // During pull-to-refresh the base loading view is skipped, so only the refresh header
        // indicates progress.
        if (refreshing) {
            return;
        }
        super.showLoading(text);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Clearing refreshing makes the response append rows and, on failure, roll page back.
        refreshing = false;
        page += 1;
        presenter.getReserveList(buildParams());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshing = true;
        page = 1;
        // Re-enables load-more, which an earlier short page may have turned off.
        refreshLayout.setEnableLoadMore(true);
        presenter.getReserveList(buildParams());
    }

    @Override
    public void showReserveList(List<ReserveListBean> dataList) {
        // Stops whichever indicator the current request started, chosen by refreshing.
        if (refreshing) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        if (dataList != null && dataList.size() > 0) {
            // A refresh resets the footer state: footerAdded is set back and the adapter's
            // headerView cleared, so a short first page can attach footerView again.
            if (refreshing) {
                footerAdded = true;
                productAdapter.headerView = null;
            }
            // Fewer than 10 rows marks the last page: with 7 rows load-more is disabled and
            // footerView is attached once; with exactly 10 it stays enabled and the next pull asks
            // for the following page.
            if (dataList.size() < 10) {
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableRefresh(true);
                if (footerAdded) {
                    footerAdded = false;
                    productAdapter.setHeaderView(footerView);
                }

            }
            recyclerView.getVisibility();
            // A refresh replaces the list, while a load-more appends to it.
            if (refreshing) {
                productAdapter.setProducts(dataList);
            } else {

                productAdapter.appendProducts(dataList);
            }
        } else {
            // An empty batch after a load-more keeps the rows already shown; an empty refresh or
            // an empty first load passes null to setProducts instead.
            if (productAdapter.getItemCount() > 0 && !refreshing) {
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableRefresh(true);
            } else {
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableRefresh(true);
                productAdapter.setProducts(null);
            }
        }
        // Reset after every response, so a later request defaults to append mode unless onRefresh
        // sets the flag again.
        refreshing = false;
    }
}
