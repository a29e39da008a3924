/*
 * Shows a two-column staggered list of previously bought items, followed by recommendation pages,
 * inside a pull-to-refresh layout. initViews builds the adapter from six item delegates, the item
 * spacing and a scroll listener. refreshData and onLoadMore then request pages, while the page
 * field tracks which page is pending. Results arrive through showBoughtList or onFailure, which
 * stop the refresh spinners and either replace or append items. Event-bus subscriptions refresh
 * the list on store change or login, scroll to the top on a cart tab event, and pass new addresses
 * to the address delegate.
 */
package com.jy.t11.cart.fragment;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jy.t11.cart.CartActivity;
import com.jy.t11.cart.R;
import com.jy.t11.cart.adapter.BoughtAddressDelegate;
import com.jy.t11.cart.adapter.BoughtBottomLogoDelegate;
import com.jy.t11.cart.adapter.BoughtEmptyDelegate;
import com.jy.t11.cart.adapter.BoughtNormalDelegate;
import com.jy.t11.cart.adapter.BoughtRecommendAdapter;
import com.jy.t11.cart.adapter.BoughtRecommendDelegate;
import com.jy.t11.cart.adapter.BoughtRecommendTitleDelegate;
import com.jy.t11.cart.bean.BoughtBean;
import com.jy.t11.cart.contract.BoughtContract;
import com.jy.t11.cart.presenter.BoughtPresenter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.event.CartLocationEvent;
import com.jy.t11.core.event.CartTabEvent;
import com.jy.t11.core.event.LoginEvent;
import com.jy.t11.core.event.MallEvent;
import com.mylhyl.pagestate.PageState;
import com.mylhyl.pagestate.PageStateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class BoughtFragment extends BaseFragment<BoughtPresenter> implements BoughtContract.View, OnRefreshLoadMoreListener {
    public SmartRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    public BoughtRecommendAdapter<BoughtBean> recommendAdapter;

    /**
     * Number of the page last requested; page 1 goes through loadPage, while later pages go
     * through loadRecommendPage.
     */
    public int page = 1;

    public BoughtNormalDelegate normalDelegate = null;

    public BoughtRecommendTitleDelegate recommendTitleDelegate = null;

    public BoughtRecommendDelegate recommendDelegate = null;

    public BoughtEmptyDelegate emptyDelegate = null;

    public BoughtBottomLogoDelegate bottomLogoDelegate;

    public BoughtAddressDelegate addressDelegate;

    public PageState pageState;

    /**
     * Horizontal position given to the parent's header background on every scroll; nothing in this
     * class changes it from 0.
     */
    public int scrollOffset = 0;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_bought;
    }

    @Override
    public void initViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.rv);
        // Two vertical columns, so cells of different heights pack together in staggered fashion.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
        };
        recyclerView.setLayoutManager(layoutManager);
        // 设置缓存
        recyclerView.setItemViewCacheSize(10);

        recommendAdapter = new BoughtRecommendAdapter<>(context);

        int spacing = ScreenUtils.dp2px(context, 5);
        Drawable divider = ContextCompat.getDrawable(context, R.drawable.cart_divider);
        // Only view types 1 and 2 get the spacing (5dp converted to pixels) on left, right, top
        // and bottom, which leaves gaps between columns and rows; every other type gets a zero
        // offset.
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The layout position is used to look up the item's view type in the adapter.
                int pos = parent.getChildLayoutPosition(view);
                if (recommendAdapter.getItemViewType(pos) == 2 || recommendAdapter.getItemViewType(pos) == 1) {
                    outRect.left = spacing;
                    outRect.right = spacing;
                    outRect.top = spacing;
                    if (recommendAdapter.getItemViewType(parent.getChildLayoutPosition(view)) == 1048577) {
                        outRect.top = -spacing;
                        outRect.bottom = context.getResources().getDimensionPixelSize(R.dimen.dp_50);
                    } else {
                        outRect.bottom = spacing;
                    }
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        };
        decoration.setDrawable(divider);
        recyclerView.addItemDecoration(decoration);

        recommendTitleDelegate = new BoughtRecommendTitleDelegate();
        // Passes -1 to the normal and recommend delegates when hosted by CartActivity and 1
        // otherwise.
        if (getActivity() instanceof CartActivity) {
            normalDelegate = new BoughtNormalDelegate(context, -1);
            recommendDelegate = new BoughtRecommendDelegate(-1);
        } else {
            normalDelegate = new BoughtNormalDelegate(context, 1);
            recommendDelegate = new BoughtRecommendDelegate(1);
        }
        emptyDelegate = new BoughtEmptyDelegate();

        bottomLogoDelegate = new BoughtBottomLogoDelegate();

        // 地址
        addressDelegate = new BoughtAddressDelegate(context);

        // All six delegates are registered before the adapter is attached to the list.
        recommendAdapter.addItemDelegate(normalDelegate);
        recommendAdapter.addItemDelegate(recommendTitleDelegate);
        recommendAdapter.addItemDelegate(recommendDelegate);
        recommendAdapter.addItemDelegate(emptyDelegate);
        recommendAdapter.addItemDelegate(bottomLogoDelegate);
        recommendAdapter.addItemDelegate(addressDelegate);
        recyclerView.setAdapter(recommendAdapter);
        // recyclerView关联滑动事件
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only applies when nested in a CartWrapFragment: the header background moves up
                // by the list's total scroll offset so it travels with the content. For example,
                // after 120px of scrolling its Y becomes -120.
                if (getParentFragment() != null
                        && getParentFragment() instanceof CartWrapFragment) {
                    ImageView headerBg = ((CartWrapFragment) getParentFragment()).getHeaderBg();
                    int rvOffset = recyclerView.computeVerticalScrollOffset();
                    headerBg.setX(scrollOffset);
                    headerBg.setY(-rvOffset);
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Wraps the refresh layout so loading and content states can be switched; loadData relies
        // on this having run.
        pageState = PageStateLayout.wrap(rootView, R.id.refreshLayout);
    }

    /**
     * 首页刷新
     */
    public final void refreshData() {
        // Resetting to page 1 makes showBoughtList replace the list instead of appending to it.
        page = 1;
        presenter.loadPage(page);
    }

    @Override
    public void loadData() {
        // The loading view is shown only for this call; pull-to-refresh and event-driven refreshes
        // keep the current content visible while the request runs.
        pageState.showLoadingView();
        refreshData();
    }

    @Override
    public void showBoughtList(List<BoughtBean> boughtList, boolean hasMore) {
        // Both finish calls are made whichever gesture started the request, since this one
        // callback serves both refresh and load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(!hasMore);
        pageState.showContentView();
        // On the first page an address header item is inserted at index 0 of the received list and
        // the whole list is replaced. Later pages are appended, so page 2 adds its items after
        // those of page 1.
        if (page == 1) {
            boughtList.add(0, new BoughtBean(BoughtBean.TOP_ADDRESS_TYPE, null));
            recommendAdapter.setItems(boughtList);
        } else {
            recommendAdapter.addItems(boughtList);
        }
    }

    @Override
    public BoughtPresenter createPresenter() {
        return new BoughtPresenter();
    }


    @Override
    public boolean needsEventBus() {
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCartTabEvent(CartTabEvent event) {
        // The cast relies on the staggered manager set in initViews. Scrolling to position 0 with
        // offset 0 brings the first item, the address header, to the top.
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    @Override
    public void onFailure(ApiBean error) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        pageState.showContentView();
        // onLoadMore increments page before requesting, so a failed later page steps it back and
        // the next load-more asks for the same number again. Page 1 is never decremented.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Pre-increment: from page 1 this requests page 2, and the field already holds 2 when the
        // result arrives, so showBoughtList appends.
        presenter.loadRecommendPage(++page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onStoreChangedEvent(MallEvent event) {
        // A store change and a login both restart from page 1.
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginEvent(LoginEvent event) {
        refreshData();
    }

    // 区域更换
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onAddressEvent(CartLocationEvent event) {
        // The guard covers an event arriving before initViews has created the delegate; otherwise
        // the new address list is handed to the address item.
        if (addressDelegate != null) {
            addressDelegate.setAddressList(event.getAddressList());
        }
    }
}
