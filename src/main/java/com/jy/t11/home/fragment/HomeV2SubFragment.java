/*
 * Shows a paged two-column staggered feed of cards, headed by a function item when the host
 * supplies one. loadData and onReloadClick first refresh that item through updateHomeFunctionItem,
 * then reset page to 1 and ask the presenter for it. onLoadMore requests the next page, and
 * onCardListSuccess replaces the adapter items on page 1 or appends them for later pages. EventBus
 * events insert tiny cards next to a given card, reload the feed, or jump back to the top. The
 * scroll listener and the HomeWrapBean listener are read in initViews and loadData, so they must
 * be set before those run.
 */
package com.jy.t11.home.fragment;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.dailog.DialogUtil;
import com.jy.t11.core.manager.TinyProductSeenManager;
import com.jy.t11.core.model.BaseListModel;
import com.jy.t11.core.util.AndroidUtils;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.home.HomeActivity;
import com.jy.t11.home.R;
import com.jy.t11.home.adapter.FeedsAdapter;
import com.jy.t11.home.bean.HomeWrapBean;
import com.jy.t11.home.contract.HomeV2SubContract;
import com.jy.t11.home.event.HomeAddTinyCardEvent;
import com.jy.t11.home.event.RefreshHomePageDataEvent;
import com.jy.t11.home.event.ScrollToTopEvent;
import com.jy.t11.home.presenter.HomeV2SubPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 首页子列表
 **/
public class HomeV2SubFragment extends BaseFragment<HomeV2SubPresenter> implements HomeV2SubContract.View, View.OnClickListener, OnLoadMoreListener {

    /**
     * Page last requested from the presenter; onCardListSuccess reads it to choose between
     * replacing and appending, so it must already hold the requested page when the response
     * arrives.
     */
    public int page = 1;

    public RecyclerView cardRecyclerView;
    public SmartRefreshLayout refreshLayout;
    public FeedsAdapter<BaseListModel> feedsAdapter;
    /**
     * Supplies the HomeWrapBean whose homeFunctionList becomes the function item; while it is
     * null, loadData keeps the previous function item.
     */
    public OnGetHomeWrapBeanListener onGetHomeWrapBeanListener;

    /**
     * Stored by setOnScrollListener and attached once in initViews, so it has to be set before the
     * views are created.
     */
    public RecyclerView.OnScrollListener scrollListener;
    /**
     * Function item of type 1000 built from homeFunctionList, or null; it is kept at index 0 on
     * page 1 and changes the spacing of position 0.
     */
    public BaseListModel homeFunctionItem;


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_home_v2_sub;
    }

    @Override
    public int getBlankLayoutRes() {
        return R.layout.layout_network_status_bad;
    }

    @Override
    public void initViews(View parent) {
        refreshLayout = parent.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; only load-more is used, and onCardListSuccess turns it on or off
        // after each page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);
        int middleSpacing = ScreenUtils.dp2px(context, 12)  ;
        int horizontalSpacing = ScreenUtils.dp2px(context, 4.5f);
        cardRecyclerView = parent.findViewById(R.id.card_rv);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL) {
        };
        // 0 is GAP_HANDLING_NONE, so the manager does not move items between columns to close
        // gaps.
        staggeredGridLayoutManager.setGapStrategy(0);
        cardRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        cardRecyclerView.setItemViewCacheSize(10);
        ((SimpleItemAnimator) cardRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // At most one recycled view of the function item type 1000 is pooled.
        cardRecyclerView.getRecycledViewPool().setMaxRecycledViews(1000, 1);

        cardRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildLayoutPosition(view);
                // The function item at position 0 gets no bottom gap and keeps the side insets
                // left by super.
                if (homeFunctionItem != null && position == 0) {
                    outRect.bottom = 0;
                } else {
                    outRect.bottom = horizontalSpacing * 2;
                    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    // Outer edges get 12dp and inner edges 4.5dp each, so the gap between columns
                    // is 9dp, the same as the bottom gap; e.g. span 0 gets left 12dp, right 4.5dp.
                    if (layoutParams.getSpanIndex() == 0) {
                        outRect.left = middleSpacing;
                        outRect.right = horizontalSpacing;
                    } else {
                        outRect.left = horizontalSpacing;
                        outRect.right = middleSpacing;
                    }
                    if (context instanceof HomeActivity) {
                        // Inside HomeActivity the end-of-list item of type 1048577 is pulled up by
                        // the bottom gap and given a dp_50 bottom margin.
                        if (feedsAdapter.getItemViewType(parent.getChildLayoutPosition(view)) == 1048577) {
                            outRect.top = -horizontalSpacing * 2;
                            outRect.bottom = context.getResources().getDimensionPixelSize(R.dimen.dp_50);
                        }
                    }
                }
            }
        });
        feedsAdapter = new FeedsAdapter<>(context);
        cardRecyclerView.setAdapter(feedsAdapter);
        // Adds whatever setOnScrollListener stored before this point.
        cardRecyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void loadData() {
        if (onGetHomeWrapBeanListener != null) {
            // Refreshing the function item first lets updateHomeFunctionItem fix index 0 of the
            // current list before the page-1 response replaces it.
            updateHomeFunctionItem(onGetHomeWrapBeanListener.getHomeWrapBean());
        }
        page = 1;
        presenter.loadPage(page);
    }

    @Override
    public void onReloadClick() {
        if (onGetHomeWrapBeanListener != null) {
            updateHomeFunctionItem(onGetHomeWrapBeanListener.getHomeWrapBean());
        }
        page = 1;
        presenter.loadPage(page);
    }

    @Override
    public void onCardListSuccess(List<CardBean> cardBeanList) {
        refreshLayout.finishLoadMore();
        // A page of at least 10 cards is taken as not the last: 10 cards keep load-more on, 7
        // cards turn it off and append the end item.
        boolean isHasMore = cardBeanList != null && cardBeanList.size() >= 10;
        refreshLayout.setEnableLoadMore(isHasMore);

        List<BaseListModel> cardBeans = new ArrayList<>();
        if (cardBeanList == null) {
            cardBeanList = new ArrayList<>();
        }
        for (CardBean cardBean : cardBeanList) {
            // Each card is wrapped with its own card type as the model type.
            cardBeans.add(new BaseListModel(cardBean.getCardType(), cardBean));
        }
        if (!isHasMore) {
            cardBeans.add(new BaseListModel(1048577, null));
        }
        // Page 1 replaces the whole list and puts the function item back at index 0; later pages
        // append, so it stays first.
        if (page == 1) {
            if (homeFunctionItem != null) {
                cardBeans.add(0, homeFunctionItem);
            }
            feedsAdapter.setItems(cardBeans);
        } else {
            feedsAdapter.appendItems(cardBeans);
        }

    }

    @Override
    public void onFailure(ApiBean apiBean) {

    }

    @Override
    public HomeV2SubPresenter createPresenter() {
        return new HomeV2SubPresenter();
    }


    /**
     * Lets the host hand over its HomeWrapBean on demand; loadData and onReloadClick call it each
     * time.
     */
    public interface OnGetHomeWrapBeanListener {
        HomeWrapBean getHomeWrapBean();
    }

    /**
     * 查找 startPos 之后第一个位于指定列的位置，找不到时返回 startPos + 2
     */
    public final int findNextPositionInSpan(int spanCount, int startPos) {
        // Walks forward from startPos + 1 while positions are laid out, comparing spanCount with
        // each item's span index. Example: with startPos 4, position 5 in span 1, position 6 in
        // span 0 and spanCount 0, the result is 6; if position 5 has no view holder the result is
        // also 6, i.e. startPos + 2.
        for (int i = startPos + 1; i < Integer.MAX_VALUE; i++) {
            RecyclerView.ViewHolder viewHolder = cardRecyclerView.findViewHolderForLayoutPosition(i);
            if (viewHolder == null) {
                return startPos + 2;
            }
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
            int spanIndex = layoutParams.getSpanIndex();
            if (spanCount == spanIndex) {
                return i;
            }
        }
        return startPos + 2;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHomeAddTinyCardEvent(HomeAddTinyCardEvent homeAddTinyCardEvent) {
        if (feedsAdapter == null) {
            return;
        }
        // The card at the event position must be laid out, otherwise the event is dropped.
        if (homeAddTinyCardEvent != null && homeAddTinyCardEvent.getPosition() < feedsAdapter.getItems().size()) {
            RecyclerView.ViewHolder tempViewHolder = cardRecyclerView.findViewHolderForLayoutPosition(homeAddTinyCardEvent.getPosition());
            if (tempViewHolder == null) {
                return;
            }
            int spanCount = ((StaggeredGridLayoutManager.LayoutParams) tempViewHolder.itemView.getLayoutParams()).getSpanIndex();
            // Clamped to the list size so an insertion past the last item becomes an append.
            int position = Math.min(findNextPositionInSpan(spanCount, homeAddTinyCardEvent.getPosition()), feedsAdapter.getItems().size());
            // 10001 is the tiny-card model type; the event's list becomes its data.
            int itemViewTypeTiny = 10001;
            feedsAdapter.getItems().add(position, new BaseListModel(itemViewTypeTiny, homeAddTinyCardEvent.getList()));
            feedsAdapter.notifyItemInserted(position);
            RecyclerView.LayoutManager layoutManager = cardRecyclerView.getLayoutManager();
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastItems = new int[2];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastItems);
            int lastVisibleItemPosition = Math.max(lastItems[0], lastItems[1]);
            // Rebinds from the insertion point up to the last visible item. Example: event
            // position 4 and last visible 9 give 5 items; if the last visible position is not
            // beyond the event position, 6 items are rebound.
            int changeSize = lastVisibleItemPosition > homeAddTinyCardEvent.getPosition() ? lastVisibleItemPosition - homeAddTinyCardEvent.getPosition() : 2 * 3;
            feedsAdapter.notifyItemRangeChanged(position, changeSize);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is incremented before the request so onCardListSuccess sees a page other than 1 and
        // appends.
        presenter.loadPage(++page);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRefreshHomePageDataEvent(RefreshHomePageDataEvent refreshHomePageDataEvent) {
        if (homeFunctionItem != null) {
            // Re-enables a kept function item; loadData then replaces it when a listener is set.
            homeFunctionItem.enabled = true;
        }
        // Clears the shared seen-product ids of TinyProductSeenManager before the feed reloads
        // from page 1.
        TinyProductSeenManager.getInstance().getSeenProductIds().clear();
        loadData();
    }

    @Override
    public boolean needsRouteInject() {
        return false;
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public boolean hasBlankView() {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen routes the result to the methods annotated with the matching request code,
        // here 273.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Positive action of the denial dialog: closes it, then opens this app's settings screen.
     */
    private void dismissAndOpenSettings(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        AndroidUtils.openAppSettings(context);
    }

    @PermissionFail(requestCode = 273)
    public void requestPhotoFail() {
        // The negative button and the last handler only dismiss; the trailing false is passed
        // through to DialogUtil.
        DialogUtil.showConfirmDialog(getActivity(), "权限请求", "用于扫一扫、上传照片或视频实现扫描二维码、识别商品、评价晒单、售后、客服留言服务。拒绝或取消授权不影响使用其他服务。！", "好的", "取消", (dialogInterface, which) -> dismissAndOpenSettings(dialogInterface, which), (dialogInterface, which) -> dialogInterface.dismiss(), DialogInterface::dismiss, false);
    }

    @PermissionSuccess(requestCode = 273)
    public void requestPhotoSuccess() {
        // On grant, opens the /zxing/capture route with from = 1.
        Postcard build = ARouter.getInstance().build("/zxing/capture");
        build.withInt("from", 1);
        build.navigation();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 更新首页功能模块item
     */
    public final void updateHomeFunctionItem(HomeWrapBean homeWrapBean) {
        if (homeWrapBean != null && CollectionUtils.isNotEmpty(homeWrapBean.homeFunctionList)) {
            homeFunctionItem = new BaseListModel(1000, homeWrapBean.homeFunctionList);
        } else {
            homeFunctionItem = null;
        }

        // A null item list is treated as empty.
        List<BaseListModel> list = feedsAdapter.getItems() == null ? new ArrayList<>() : feedsAdapter.getItems();
        if (!list.isEmpty()) {
            BaseListModel first = list.get(0);
            // Only a leading type-1000 item is replaced or removed; a non-empty list without one
            // is left as is, and the function item is added on the next page-1 response.
            if (first.type == 1000) {
                if (homeFunctionItem != null) {
                    list.set(0, homeFunctionItem);
                    feedsAdapter.notifyItemChanged(0);
                } else {
                    list.remove(first);
                    feedsAdapter.notifyItemRemoved(0);
                }
            }
        } else {
            // With no items yet, the function item alone becomes the list.
            if (homeFunctionItem != null) {
                list.add(homeFunctionItem);
                feedsAdapter.setItems(list);
            }
        }
    }

    public void setOnGetHomeWrapBeanListener(OnGetHomeWrapBeanListener onGetHomeWrapBeanListener) {
        this.onGetHomeWrapBeanListener = onGetHomeWrapBeanListener;
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (cardRecyclerView != null) {
            // cardRecyclerView is null if initViews never ran.
            cardRecyclerView.setAdapter(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onScrollToTopEvent(ScrollToTopEvent scrollToTopEvent) {
        // Jumps straight to position 0 at offset 0, without a smooth scroll.
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) cardRecyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(0, 0);
    }
}
