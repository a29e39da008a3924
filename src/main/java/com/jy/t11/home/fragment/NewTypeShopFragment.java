/*
 * Shows a category page as a two-column staggered feed with pull-to-refresh and load-more. The
 * first page comes from loadSecondLevelDetail and replaces all items: a type-1000 row, then banner
 * (1001) and hot-rank (1002) rows, then feed cards. Later pages come from loadFeedShops and are
 * appended. Two fields are shared across these calls. The loading flag blocks refresh and
 * load-more gestures while a request is running, and page is advanced before each feed request and
 * rolled back when the result is empty or the request fails. A page with fewer than 10 cards turns
 * off load-more and appends a type-1048577 item. A scroll-to-top button appears once position 30
 * is reached, and a ScrollToTopEvent does the same jump.
 */
package com.jy.t11.home.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseLazyFragment;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.bean.hotsale.HotSaleCateBean;
import com.jy.t11.core.model.BaseListModel;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.NetWorkUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.home.HomeActivity;
import com.jy.t11.home.R;
import com.jy.t11.home.adapter.NewTypeShopListAdapter;
import com.jy.t11.home.bean.CategorySkuBean;
import com.jy.t11.home.bean.NewTypeOneLevelTypeBean;
import com.jy.t11.home.bean.NewTypeTwoLevelTypeBean;
import com.jy.t11.home.bean.TopCategoryBean;
import com.jy.t11.home.contract.CategoryProductContract;
import com.jy.t11.home.event.ScrollToTopEvent;
import com.jy.t11.home.presenter.CategoryProductPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class NewTypeShopFragment extends BaseLazyFragment<CategoryProductPresenter> implements CategoryProductContract.View {

    /**
     * Set true by both request methods and cleared in their success and failure callbacks; the
     * refresh listener ignores gestures while it is true.
     */
    public boolean loading = false;
    public NewTypeShopListAdapter<BaseListModel> adapter;
    public RecyclerView mainList;
    /**
     * Number of the last page requested; requestNextPage increments it before sending.
     */
    public int page = 1;
    public SmartRefreshLayout refreshLayout;
    public ImageView scrollToTopButton;

    @Override
    public int getLayoutRes() {
        return R.layout.layout_new_type_top_shop_view;
    }

    /**
     * Both keys written here are read again by initViews and the request methods, so instances
     * must carry these arguments.
     */
    public static NewTypeShopFragment newInstance(String categoryId,String categoryPageId){
        NewTypeShopFragment fragment = new NewTypeShopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cate_id",categoryId);
        bundle.putString("cate_page_id",categoryPageId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void initViews(View view) {
        scrollToTopButton = view.findViewById(R.id.iv_scroll_to_top);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A running request, first page or feed page, makes load-more a no-op.
                if (loading) return;
                NewTypeShopFragment.this.requestNextPage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (loading) return;
                // Only refresh checks the network; without it the spinner is stopped at once and
                // no request is sent.
                if (!NetWorkUtil.isNetworkAvailable(context)) {
                    ToastUtils.show(context, getString(R.string.network_error_tip));
                    NewTypeShopFragment.this.refreshLayout.finishRefresh();
                    return;
                }
                NewTypeShopFragment.this.requestFirstPage();
            }
        });

        mainList = view.findViewById(R.id.rv_main_list);
        // Two vertical spans; the 2-slot array in onScrolled depends on this span count.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL){};
        mainList.setLayoutManager(manager);
        adapter = new NewTypeShopListAdapter(context,getArguments().getString("cate_page_id"));
        mainList.setAdapter(adapter);
        mainList.setItemViewCacheSize(5);
        // 5dp converted to pixels, applied on every side of each item.
        int spacing = ScreenUtils.dp2px(context,5);
        mainList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.top = spacing;
                // Only inside HomeActivity, the item type that onNewCategoryFeedShopSuccess
                // appends with null data gets a negative top offset and a bottom offset of dp_50
                // instead of the spacing.
                if(context instanceof HomeActivity &&
                        adapter.getItemViewType(
                                parent.getChildLayoutPosition(view)) == 1048577){
                    outRect.top = -spacing;
                    outRect.bottom = context.getResources().getDimensionPixelSize(R.dimen.dp_50);
                }else {
                    outRect.bottom = spacing;
                }
            }
        });
        mainList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int[] positions = new int[2];
                // One last-visible position per span; taking the larger, e.g. 28 and 31, gives 31,
                // so the button shows.
                positions = manager.findLastVisibleItemPositions(positions);
                int lastPosition = Math.max(positions[0],positions[1]);
                scrollToTopButton.setVisibility(lastPosition < 30 ? View.GONE : View.VISIBLE);
            }
        });
        scrollToTopButton.setOnClickListener(v->{
            // Jumps straight to the first item with no offset and no smooth scroll.
            manager.scrollToPositionWithOffset(0,0);
        });
    }

    @Override
    public void onReloadClick() {
        requestFirstPage();
    }

    @Override
    public void onNewCategoryFeedShopSuccess(List<CardBean> beans) {
        refreshLayout.finishLoadMore();
        loading = false;
        // An empty page rolls page back, e.g. a request for page 3 returns nothing, page becomes
        // 2, and the next load-more asks for page 3 again; page never drops below 1.
        if(beans == null || beans.size() == 0){
            page = page > 1 ? page - 1 : 1;
        }
        // Fewer than 10 cards counts as the last page, e.g. 9 cards turn load-more off.
        boolean hasMore = beans != null && beans.size() >= 10;
        refreshLayout.setEnableLoadMore(hasMore);
        List<BaseListModel> newDataList = new ArrayList<>();
        List<CardBean> items = beans == null ? new ArrayList<>() : beans;
        for(CardBean bean : items){
            newDataList.add(new BaseListModel(bean.getCardType(),bean));
        }
        // The 1048577 item, with null data, is added only after the last page.
        if(!hasMore){
            newDataList.add(new BaseListModel(1048577,null));
        }
        // Appended, so earlier pages stay in place.
        adapter.appendItems(newDataList);
    }

    @Override
    public void onLazyLoad() {
        // The first request is made when the fragment is lazily loaded, not in loadData.
        requestFirstPage();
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
    public CategoryProductPresenter createPresenter() {
        return new CategoryProductPresenter();
    }

    /**
     * Left empty; loading starts from onLazyLoad, refresh and onReloadClick instead.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onCategorySuccuss(List<TopCategoryBean> list) {
        //no op
    }

    @Override
    public void onCategorySkuSuccess(List<CategorySkuBean> list) {
        //no op
    }

    @Override
    public void onNewCategoryOneLevelSuccess(List<NewTypeOneLevelTypeBean> list) {
        //no op
    }

    @Override
    public void onNewCategorySecondDetailSuccess(NewTypeTwoLevelTypeBean newCategorySecondDetailBean) {
        loading = false;
        refreshLayout.finishRefresh();
        // A null result only stops refreshing; the current items are kept.
        if(newCategorySecondDetailBean == null) return;
        List<BaseListModel> newDataList = new ArrayList<>();
        // The type-1000 row is always first, even if its list is null.
        newDataList.add(new BaseListModel(1000,newCategorySecondDetailBean.mNewTypeSecondTypeList));
        List<NewTypeTwoLevelTypeBean.NewTypeBannerAndHotRankBean> addList = newCategorySecondDetailBean.mAdPlaceList == null ? new ArrayList<>() : newCategorySecondDetailBean.mAdPlaceList;
        for(NewTypeTwoLevelTypeBean.NewTypeBannerAndHotRankBean bean : addList){
            // Ad places that are neither banner nor hot-rank type are dropped.
            if(bean.isBannerType()){
                newDataList.add(new BaseListModel(1001,bean));
            }else if(bean.isHotRankType()){
                newDataList.add(new BaseListModel(1002,bean));
            }
        }
        // When the detail has no feed cards, the next feed page (page 2 after a first-page load)
        // is requested at once. Its cards are added later through appendItems in
        // onNewCategoryFeedShopSuccess.
        if(newCategorySecondDetailBean.mFeedsList == null || newCategorySecondDetailBean.mFeedsList.isEmpty()){
            requestNextPage();
        }else {
            for(CardBean cardBean : newCategorySecondDetailBean.mFeedsList){
                newDataList.add(new BaseListModel(cardBean.getCardType(),cardBean));
            }
        }
        // Replaces every item, so the first page discards anything appended before.
        adapter.setItems(newDataList);
    }

    /**
     * 请求下一页
     */
    public final void requestNextPage() {
            // No loading check here; the load-more listener checks it before calling.
            loading = true;
            String categoryId = getArguments().getString("cate_id");
            // Pre-increment: with page 1, page 2 is requested.
            presenter.loadFeedShops(categoryId,++page);
    }

    /**
     * 请求首页
     */
    public final void requestFirstPage(){
        // Starts over at page 1 and turns load-more back on, which a short last page may have
        // turned off.
        page = 1;
        refreshLayout.setEnableLoadMore(true);
        loading = true;
        String categoryId = getArguments().getString("cate_id");
        presenter.loadSecondLevelDetail(categoryId,page);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.log("onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (adapter != null) {
            // Empties the adapter when the fragment is detached.
            adapter.setItems(null);
        }
    }

    @Override
    public int getBlankLayoutRes() {
        return R.layout.layout_network_status_bad;
    }

    @Override
    public int getShimmerLayoutRes() {
        return R.layout.activty_category_shimmer;
    }

    @Override
    public boolean hasBlankView() {
        return true;
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        // Failures are handled by request URL. A failed feed page rolls page back as an empty page
        // does. A failed detail request resets page to 1 and re-enables refresh and load-more. Any
        // other URL is ignored.
        if(TextUtils.equals(apiBean.getUrl(),"market-app/IAppHomePageRpcService/querySaleSkuOfPage")){
            loading = false;
            page = page > 1 ? page - 1 : 1;
            refreshLayout.finishLoadMore();
        }else if(TextUtils.equals(apiBean.getUrl(),"market-app/IAppAdPlaceRpcService/queryCategoryHomeDetailNew")){
            loading = false;
            page = 1;
            refreshLayout.setEnableRefresh(true);
            refreshLayout.finishRefresh();
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onCategoryHotSaleList(List<HotSaleCateBean> list) {
         //本页面不需要实现
    }

    /**
     * Delivered on the main thread because it scrolls the list; registration depends on
     * needsEventBus returning true.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onScrollToTopEvent(ScrollToTopEvent event){
        ((StaggeredGridLayoutManager)mainList.getLayoutManager())
                .scrollToPositionWithOffset(0,0);
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void showLoading(String key) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // If the fragment becomes visible with no items and page still at 1, the blank layout
            // is shown instead of an empty list.
            if (adapter != null && CollectionUtils.isEmpty(adapter.getItems()) && page == 1) {
                showBlankView();
            }
        }
    }
}
