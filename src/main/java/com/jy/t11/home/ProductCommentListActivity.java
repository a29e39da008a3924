/*
 * Shows paged product comments for one skuId in a list with pull-to-refresh and load-more.
 * initData and onRefresh reset pageIndex to 1, and onLoadMore advances it; each then asks the
 * presenter for that page. onCommentSuccess replaces or appends adapter items depending on
 * pageIndex, switches between the empty and content views, and ends the refresh, load-more and
 * loading-bar indicators. pageIndex is the shared state that tells the callback whether a response
 * belongs to a fresh load or to a later page.
 */
package com.jy.t11.home;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.CommentBean;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.home.adapter.ProductCommentAdapter;
import com.jy.t11.home.contract.ProductCommentContract;
import com.jy.t11.home.presenter.ProductCommentPresenter;
import com.mylhyl.pagestate.PageState;
import com.mylhyl.pagestate.PageStateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

@Route(path = "/home/productCommentList")
public class ProductCommentListActivity extends BaseActivity<ProductCommentPresenter> implements ProductCommentContract.View, OnRefreshLoadMoreListener {

    @Autowired
    public String skuId;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public PageState pageState;

    public ProductCommentAdapter adapter;

    /**
     * 1-based number of the most recently requested page; onCommentSuccess reads it to choose
     * between replace and append, so it must be set before each queryComments call.
     */
    public int pageIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_comment_list;
    }

    @Override
    public void initData() {
        NGLoadingBar.show(context);
        pageIndex = 1;
        presenter.queryComments(skuId, pageIndex);
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.rv);
        // Wraps the view with id refreshLayout so the empty view and the content view can be
        // swapped in its place.
        pageState = PageStateLayout.wrap(this, R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter = new ProductCommentAdapter(context, R.layout.product_comment_item_layout);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 12dp, converted to pixels for the screen density, above every item,
                // including the first one.
                outRect.top = ScreenUtils.dp2px(context, 12.0F);
            }
        });
    }

    @Override
    public ProductCommentPresenter initPresenter() {
        return new ProductCommentPresenter();
    }

    @Override
    public void onCommentSuccess(List<CommentBean> data) {
        // All indicators are stopped first, so they end whether the result is empty, null or full.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        NGLoadingBar.dismiss();

        if (data == null || data.size() == 0) {
            // An empty first page means there are no comments at all, while an empty later page
            // keeps the rows already shown.
            if (pageIndex == 1) {
                pageState.showEmptyView();
            } else {
                pageState.showContentView();
            }
        } else {
            if (pageIndex == 1) {    // 刷新
                adapter.setItems(data);
            } else {    // 加载
                adapter.addItems(data);
            }

            pageState.showContentView();
        }
        // A null result or a page with fewer than 10 items is taken as the last page, and
        // load-more is switched off; for example, 7 items on page 2 stops further paging.
        if (data == null || data.size() < 10) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public String initTitle() {
        return "商品评价";
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number is raised before the request, so onCommentSuccess sees it as greater
        // than 1 and appends the new items.
        pageIndex++;
        presenter.queryComments(skuId, pageIndex);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Going back to page 1 makes the next onCommentSuccess replace the list instead of
        // appending to it.
        pageIndex = 1;
        presenter.queryComments(skuId, pageIndex);
    }
}
