/*
 * Shows a paged two-column staggered feed of cards behind a shimmer placeholder, with no function
 * item at the top. loadData shows the shimmer and requests page 1. onLoadMore requests the next
 * page, and onCardListSuccess replaces the adapter items on page 1 or appends them for later
 * pages. The scroll listener supplied from outside is attached only while the fragment is visible,
 * and an internal listener swaps the list background by scroll offset. EventBus events insert tiny
 * cards next to a given card, reload page 1, or jump back to the top.
 */
package com.jy.t11.home.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.APP;
import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.manager.TinyProductSeenManager;
import com.jy.t11.core.model.BaseListModel;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.home.HomeActivity;
import com.jy.t11.home.R;
import com.jy.t11.home.adapter.FeedsAdapter;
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
public class HomeV3SubFragment extends BaseFragment<HomeV2SubPresenter> implements HomeV2SubContract.View, View.OnClickListener,OnLoadMoreListener {

    /**
     * Page last requested; onCardListSuccess checks it to replace on page 1 and append otherwise.
     */
    public int page = 1;

    public RecyclerView cardRecyclerView;
    public SmartRefreshLayout refreshLayout;
    public FeedsAdapter<BaseListModel> feedsAdapter;

    /**
     * Kept here and attached or removed by onVisibilityChanged, not in initViews.
     */
    public RecyclerView.OnScrollListener scrollListener;

    /**
     * channelId and typeId go into the arguments bundle, which the framework keeps across fragment
     * recreation.
     */
    public static HomeV3SubFragment newInstance(String channelId,String typeId){
        HomeV3SubFragment homeV3SubFragment = new HomeV3SubFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId",channelId);
        bundle.putString("typeId",typeId);
        homeV3SubFragment.setArguments(bundle);
        return homeV3SubFragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_home_v2_sub;
    }

    @Override
    public int getBlankLayoutRes() {
        return R.layout.layout_network_status_bad;
    }

    @Override
    public int getShimmerLayoutRes() {
        return R.layout.activty_home_waterfall_shimmer ;
    }

    @Override
    public void initViews(View parent) {
        // The placeholder is shown before the views are looked up, while the first page is
        // loading.
        showShimmerLayout();
        refreshLayout = parent.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener( this);
        // Outer, inner and top gaps come from dimension resources read through the application,
        // not through the fragment's context.
        int middleSpacing = APP.getApp().getResources().getDimensionPixelSize(R.dimen.dp_12) ;
        int horizontalSpacing = APP.getApp().getResources().getDimensionPixelSize(R.dimen.dp_4_5) ;
        int topSpacing = APP.getApp().getResources().getDimensionPixelSize(R.dimen.dp_8) ;
        cardRecyclerView = parent.findViewById(R.id.card_rv);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL) {
        };
        // 0 is GAP_HANDLING_NONE: items are not shifted between columns to close gaps.
        staggeredGridLayoutManager.setGapStrategy(0);
        cardRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        cardRecyclerView.setItemViewCacheSize(10);
        ((SimpleItemAnimator) cardRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Only one recycled view of type 1000 is pooled.
        cardRecyclerView.getRecycledViewPool().setMaxRecycledViews(1000, 1);

        cardRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildLayoutPosition(view);
                // Positions 0 and 1 get topSpacing above them; the end-item rule below can still
                // overwrite top.
                if (position == 0 || position == 1){
                    outRect.top = topSpacing;
                }
                outRect.bottom = horizontalSpacing * 2;
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // Outer edges get middleSpacing and inner edges horizontalSpacing, so the column
                // gap is twice horizontalSpacing, equal to the bottom gap.
                if (layoutParams.getSpanIndex() == 0) {
                    outRect.left = middleSpacing;
                    outRect.right = horizontalSpacing;
                } else {
                    outRect.left = horizontalSpacing;
                    outRect.right = middleSpacing;
                }
                if (context instanceof HomeActivity) {
                    // Inside HomeActivity the end-of-list item of type 1048577 is pulled up by the
                    // bottom gap and gets a dp_50 bottom; this runs last, so it also overrides
                    // topSpacing.
                    if (feedsAdapter.getItemViewType(parent.getChildLayoutPosition(view)) == 1048577) {
                        outRect.top = -horizontalSpacing * 2;
                        outRect.bottom = APP.getApp().getResources().getDimensionPixelSize(R.dimen.dp_50);
                    }
                }
            }
        });
        feedsAdapter = new FeedsAdapter<>(context);
        cardRecyclerView.setAdapter(feedsAdapter);
        cardRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // At scroll offset 0 the container shows the rounded-top background; any other
                // offset switches to the plain one.
                refreshLayout.setBackgroundResource(recyclerView.computeVerticalScrollOffset() == 0 ? R.drawable.shape_top_round_10_f4f4f4_bg : R.drawable.empty_f4f4f4_drawable);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            }
        });
    }

    @Override
    public void loadData() {
        // loadData shows the shimmer; onReloadClick and the refresh event request page 1 without
        // it.
        showShimmer();
        page = 1;
        presenter.loadPage(page);
    }

    @Override
    public void onReloadClick() {
        page = 1;
        presenter.loadPage(page);
    }

    @Override
    public void onCardListSuccess(List<CardBean> cardBeanList) {
        refreshLayout.finishLoadMore( );
        // Fewer than 10 cards means the last page: load-more is switched off and the end item of
        // type 1048577 is appended, e.g. 7 cards give 8 models.
        boolean isHasMore = cardBeanList != null && cardBeanList.size() >= 10;
        refreshLayout.setEnableLoadMore(isHasMore);

        List<BaseListModel> cardBeans = new ArrayList<>();
        if(cardBeanList == null){
            cardBeanList = new ArrayList<>();
        }
        for (CardBean cardBean : cardBeanList) {
            cardBeans.add(new BaseListModel(cardBean.getCardType(),cardBean));
        }
        if(!isHasMore){
            cardBeans.add( new  BaseListModel( 1048577, null));
        }
        // Page 1 replaces the whole list, which drops tiny cards inserted earlier; other pages
        // append.
        if(page == 1){
            feedsAdapter.setItems(cardBeans);
        }else {
            feedsAdapter.appendItems(cardBeans );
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
     * 查找 startPos 之后第一个位于指定列的位置，找不到时返回 startPos + 2
     */
    public final int findNextPositionInSpan(int spanCount, int startPos) {
        // Scans forward from startPos + 1 for the first laid-out item whose span index equals
        // spanCount, and returns startPos + 2 as soon as a position has no view holder. Example:
        // startPos 3, position 4 in span 1, position 5 in span 0 and spanCount 0 give 5.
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


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The increment comes before the call so the response is appended as the new page.
        presenter.loadPage(++page);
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
        // PermissionGen dispatches to the methods annotated with request code 273.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }



    @PermissionFail(requestCode = 273 )
    public void requestPhotoFail() {
        // A denial is handed to PermissionUtil together with code 274.
        PermissionUtil.handlePermissionDenied(getActivity() , 274 );
    }

    @PermissionSuccess(requestCode = 273 )
    public void requestPhotoSuccess() {
        // On grant, opens the /zxing/capture route with from = 1.
        Postcard build = ARouter.getInstance().build("/zxing/capture");
        build.withInt("from", 1);
        build.navigation();
    }

    @Override
    public void onClick(View v) {

    }

    public void setOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (cardRecyclerView != null) {
            // The outer listener gets scroll callbacks only while this page is visible;
            // cardRecyclerView is null before initViews.
            if (isVisible){
                cardRecyclerView.addOnScrollListener(scrollListener);
            }else {
                cardRecyclerView.removeOnScrollListener(scrollListener);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (cardRecyclerView != null) {
            cardRecyclerView.setAdapter(null);
            // Also removes the outer listener in case the fragment detaches while still visible.
            cardRecyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHomeAddTinyCardEvent(HomeAddTinyCardEvent homeAddTinyCardEvent) {
        if(feedsAdapter == null){
            return;
        }
        // The event is read without a null check. The card at its position must be laid out,
        // otherwise the event is dropped.
        if(homeAddTinyCardEvent.getPosition() < feedsAdapter.getItems().size()){
            RecyclerView.ViewHolder viewHolder = cardRecyclerView.findViewHolderForLayoutPosition(homeAddTinyCardEvent.getPosition());
            if (viewHolder == null) {
                return;
            }
            int spanCount = ((StaggeredGridLayoutManager.LayoutParams)viewHolder.itemView.getLayoutParams()).getSpanIndex();
            // Clamped to the list size so a position past the end becomes an append.
            int position = Math.min(findNextPositionInSpan(spanCount,homeAddTinyCardEvent.getPosition()), feedsAdapter.getItems().size());
            // 10001 is the tiny-card model type, carrying the event's list.
            feedsAdapter.getItems().add(position,new BaseListModel(10001 ,homeAddTinyCardEvent.getList()));
            feedsAdapter.notifyItemInserted(position);
            RecyclerView.LayoutManager layoutManager = cardRecyclerView.getLayoutManager();
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastItems = new int[2];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastItems);
            int lastVisibleItemPosition = Math.max(lastItems[0], lastItems[1]);
            // Rebinds from the insertion point up to the last visible item, or 6 items when no
            // visible item lies past the event position; e.g. event at 4 and last visible 9 give 5
            // items.
            int changeSize = lastVisibleItemPosition > homeAddTinyCardEvent.getPosition() ? lastVisibleItemPosition - homeAddTinyCardEvent.getPosition() : 2 * 3;
            feedsAdapter.notifyItemRangeChanged(position, changeSize);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRefreshHomePageDataEvent(RefreshHomePageDataEvent refreshHomePageDataEvent) {
        // Seen product ids are cleared before page 1 is requested again, this time without the
        // shimmer.
        TinyProductSeenManager.getInstance().getSeenProductIds().clear();
        page = 1;
        presenter.loadPage(page);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onScrollToTopEvent(ScrollToTopEvent scrollToTopEvent) {
        // Jumps to position 0 at offset 0, without a smooth scroll.
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager)cardRecyclerView.getLayoutManager( );
        layoutManager.scrollToPositionWithOffset(0,0 );
    }
}
