/*
 * Shows a pull-to-refresh, paged feed of short product detail cards for one SKU and store, opened
 * through the /home/tinyDetail route. The routed extras go to presenter.loadMicroDetails, and its
 * result arrives in onMicroDetailSuccess or onFailure. Page and isRefreshing, set by onRefresh and
 * onLoadMore, decide whether a result replaces or extends the adapter's feeds and which animation
 * is closed. Once scrolling stops, a scroll listener picks the card in the upper half of the
 * screen and records it in currentPlayPosition, which onPause and onResume use to switch that
 * card's video banner. A CartEvent subscription keeps the cart badge current, and the first page's
 * similar items list is returned to the caller through setResult.
 */
package com.jy.t11.home;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.utils.CenterLayoutManager;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.TinyDetailBean;
import com.jy.t11.core.bean.TinyDetailFeedsBean;
import com.jy.t11.core.event.CartEvent;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.widget.RecycleViewDivider;
import com.jy.t11.home.adapter.TinyProductFeedAdapter;
import com.jy.t11.home.contract.TinyDetailFeedsContract;
import com.jy.t11.home.presenter.TinyDetailFeedsPresenter;
import com.jy.t11.home.widget.TinyVideoBannerView;
import com.jy.t11.videoplayer.T11VideoPlayerManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.List;

@Route(path = "/home/tinyDetail")
public class TinyDetailFeedsActivity extends BaseActivity<TinyDetailFeedsPresenter> implements TinyDetailFeedsContract.View
        , View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Filled from intent extras by the companion ISyringe's inject. Position is used only as an
     * extra in the result intent.
     */
    @Autowired
    String skuId;
    @Autowired
    int position;
    @Autowired
    String storeId;
    @Autowired
    String locationId;
    private RecyclerView recyclerView;
    private RelativeLayout toolbarView;
    private SmartRefreshLayout refreshLayout;
    private TinyProductFeedAdapter adapter;
    private TextView cartCountView;
    /**
     * 当前页码
     */
    private int page = 1;
    /**
     * True from onRefresh until the next non-null success result. It selects finishRefresh over
     * finishLoadMore and replacing over appending the feeds, and it makes showLoading skip the
     * base indicator.
     */
    private boolean isRefreshing;
    /**
     * Built only for page 1 results that carry at least 4 similar items. It holds the position
     * extra and the list as tinyList.
     */
    Intent resultIntent;
    private CenterLayoutManager layoutManager;
    /**
     * 是否还需添加到底提示
     */
    private boolean isFooterShown = true;
    /**
     * Adapter position of the card whose banner the scroll listener last switched. It starts at 0,
     * so the first card counts as current before any scroll.
     */
    private int currentPlayPosition;

    /**
     * 刷新购物车数量
     */
    private void updateCartCount() {
        // Guards calls made before initView has looked up the badge view.
        if (cartCountView == null) {
            return;
        }
        int cartCount = AppConfigManager.getInstance().getCartCount();
        // A count of 0 hides the badge instead of showing "0". Any other count is shown as decimal
        // text.
        if (cartCount == 0) {
            cartCountView.setVisibility(View.GONE);
            return;
        }
        cartCountView.setText(cartCount + "");
        cartCountView.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新购物车事件
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCart(CartEvent event) {
        // Runs on the main thread because it updates the badge view.
        updateCartCount();
    }

    @Override
    public TinyDetailFeedsPresenter initPresenter() {
        return new TinyDetailFeedsPresenter();
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tiny_detail_feeds;
    }

    /**
     * Loads page 1 without setting isRefreshing, so the result is appended to the empty adapter
     * and the loading indicator is allowed to show.
     */
    @Override
    public void initData() {
        //刷新购物车
        updateCartCount();

        //加载微详情聚合页数据
        presenter.loadMicroDetails(storeId, page, skuId, locationId);
    }

    @Override
    public void initView() {
        StatesBarUtil.setStatusBarColor(this, getResources().getColor(R.color.transparent), StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
        recyclerView = findViewById(R.id.rv_tiny_feed);
        ClassicsFooter classicsFooter = findViewById(R.id.tv_loading);
        cartCountView = findViewById(R.id.tv_cart_count);
        // The network error layout has its own back, search and cart buttons, and they are handled
        // by the same onClick as the normal toolbar.
        if (netErrorView != null) {
            netErrorView.findViewById(R.id.iv_go_back2).setOnClickListener(this);
            netErrorView.findViewById(R.id.iv_search_view2).setOnClickListener(this);
            netErrorView.findViewById(R.id.iv_cart_view2).setOnClickListener(this);
        }
        // Reads the system status_bar_height dimension so the list and toolbar start below the
        // status bar, which was just made transparent.
        int statusBarHeight =
                getResources().
                        getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen",
                                "android"));
        ViewGroup.MarginLayoutParams marginlp = (SmartRefreshLayout.LayoutParams) recyclerView.getLayoutParams();
        marginlp.setMargins(ScreenUtils.dp2px(this, 12.0F), statusBarHeight,
                ScreenUtils.dp2px(this, 12.0F), 0);
        recyclerView.setLayoutParams(marginlp);

        RelativeLayout.LayoutParams relativeParams;
        // The toolbar sits 3dp lower than the top of the list, with the same 12dp side margins.
        relativeParams = (RelativeLayout.LayoutParams) (toolbarView = findViewById(R.id.rv_toolbar_view)).getLayoutParams();
        relativeParams.setMargins(ScreenUtils.dp2px(this, 12.0F), statusBarHeight + ScreenUtils.dp2px(this, 3.0F),
                ScreenUtils.dp2px(this, 12.0F), 0);
        toolbarView.setLayoutParams(relativeParams);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        findViewById(R.id.iv_search_view).setOnClickListener(this);
        findViewById(R.id.iv_cart_view).setOnClickListener(this);
        findViewById(R.id.iv_go_back).setOnClickListener(this);
        adapter = new TinyProductFeedAdapter(this);
        layoutManager = new CenterLayoutManager(context);
        recyclerView.addItemDecoration(RecycleViewDivider.create(context, 0, ScreenUtils.dp2px(context,
                12.0F)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Acts only once scrolling has stopped: the shared player is stopped first, then a
                // new current card is chosen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    T11VideoPlayerManager.getInstance().stop();

                    //获得当前屏幕显示的第一个Item和最后一个Item的位置
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // With several cards visible, picks the last one whose top edge lies below the
                    // status bar and above half the height left beneath it. For example, with a
                    // 2000px screen and an 80px status bar, the top must fall between 80 and 960.
                    // If no card qualifies, resultNum stays 0.
                    if (firstVisibleItem != lastVisibleItem) {
                        int resultNum = 0;
                        //遍历可见的Item
                        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                            View view = layoutManager.findViewByPosition(i);
                            if (view != null) {
                                int[] location = new int[2];
                                view.getLocationOnScreen(location);
                                if (location[1] > ScreenUtils.getStatusBarHeight(context) &&
                                        location[1] < (ScreenUtils.getScreenHeight(context) -
                                                ScreenUtils.getStatusBarHeight(context)) / 2) {
                                    //说明该View在屏幕的上半部分
                                    resultNum = i;
                                }
                            }
                        }
                        firstVisibleItem = resultNum;
                    }
                    if (firstVisibleItem < adapter.getFeeds().size()) {
                        // Converts the adapter position to a child index by subtracting the
                        // Integer tag of the first attached child. For example, position 5 with a
                        // first child tagged 3 gives child 2.
                        if (recyclerView.getChildAt(firstVisibleItem - (int) layoutManager.getChildAt(0).getTag()) != null) {
                            TinyVideoBannerView bannerView = recyclerView.getChildAt(firstVisibleItem - (int) layoutManager.getChildAt(0).getTag()).findViewById(R.id.iv_tiny_video_banner);
                            if (bannerView != null && bannerView.getVisibility() == View.VISIBLE) {
                                // Leaves the banner alone when it already belongs to the tracked
                                // card, so a scroll that settles on the same card does not switch
                                // it again.
                                if (currentPlayPosition == firstVisibleItem) {//防止重复播放
                                    return;
                                }
                                bannerView.stopAutoPlay();
                                currentPlayPosition = firstVisibleItem;
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses currentPlayPosition directly as a child index. If that card's banner is visible, it
        // stops the shared player and calls startAutoPlay on the banner while the screen is
        // paused.
        if (currentPlayPosition < adapter.getFeeds().size()) {
            if (recyclerView.getChildAt(currentPlayPosition) != null) {
                TinyVideoBannerView tinyVideoBannerView =
                        recyclerView.getChildAt(currentPlayPosition).findViewById(R.id.iv_tiny_video_banner);
                if (tinyVideoBannerView != null && tinyVideoBannerView.getVisibility() == View.VISIBLE) {
                    T11VideoPlayerManager.getInstance().stop();
                    tinyVideoBannerView.startAutoPlay();
                }
            }
        }
    }

    @Override
    public int getNetErrorLayoutId() {
        return R.layout.activity_tiny_detail_feeds_network_status_bad;
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }


    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    /**
     * Each action has twin ids, one on the normal toolbar and one on the network error layout.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_search_view || v.getId() == R.id.iv_search_view2) {
            ARouter.getInstance().build("/home/search").navigation();
        } else if (v.getId() == R.id.iv_cart_view || v.getId() == R.id.iv_cart_view2) {
            Postcard postcard = ARouter.getInstance().build("/cart/cartdetail");
            postcard.withInt("need_login", 168);
            postcard.navigation();
        } else if (v.getId() == R.id.iv_go_back || v.getId() == R.id.iv_go_back2) {
            finish();
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarting at page 1 with isRefreshing set makes the success callback replace the feeds
        // and close the refresh animation.
        page = 1;
        isRefreshing = true;
        adapter.hasFooter = true;
        AppConfigManager.getInstance().playRefreshVoice(context);
        presenter.loadMicroDetails(storeId, page, skuId, locationId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player manager is released only if initView has created the adapter.
        if (adapter != null) {
            T11VideoPlayerManager.getInstance().release();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Page numbers grow by one per load-more: after pages 1 and 2, the next request asks for
        // page 3.
        page++;
        isRefreshing = false;
        adapter.hasFooter = false;
        AppConfigManager.getInstance().playRefreshVoice(context);
        presenter.loadMicroDetails(storeId, page, skuId, locationId);
    }

    @Override
    public void showLoading(String message) {
        // A pull-to-refresh already shows its own header animation, so the base loading indicator
        // is skipped.
        if (isRefreshing) {
            return;
        }
        super.showLoading(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentPlayPosition < adapter.getFeeds().size()) {
            if (recyclerView.getLayoutManager().findViewByPosition(currentPlayPosition) != null) {
                TinyVideoBannerView videoBannerView =
                        recyclerView.getLayoutManager().findViewByPosition(currentPlayPosition).findViewById(R.id.iv_tiny_video_banner);
                if (videoBannerView != null && videoBannerView.getVisibility() == View.VISIBLE) {
                    videoBannerView.stopAutoPlay();
                }
            }
        }
    }

    @Override
    public void onMicroDetailSuccess(TinyDetailBean bean) {
        if (bean == null) {
            return;
        }
        List<TinyDetailFeedsBean> list = bean.list;
        // The animation closed here matches the gesture that produced this result.
        if (isRefreshing) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        if (list != null && list.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            // Fewer than 10 items counts as the last page. Both gestures are turned off, and
            // isFooterShown ensures the end footer is added only once.
            if (list.size() < 10) {//已经加载完毕
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableRefresh(false);//不允许上拉加载
                //显示到底提示
                if (isFooterShown) {
                    isFooterShown = false;
                    View footerView =
                            LayoutInflater.from(context).inflate(R.layout.adapter_tiny_product_list_footer_item,
                                    recyclerView, false);
                    TextView textView = footerView.findViewById(R.id.tv_foot_text);
                    textView.setText("与当前相似的商品没有啦");
                    adapter.setFooterView(footerView);
                }
            }
            //第一页时把相似商品列表回传给上一页
            if (page == 1 && CollectionUtils.isNotEmpty(bean.likeList) && bean.likeList.size() >= 4) {
                // Only page 1 with at least 4 similar items sets RESULT_OK. With 3 or fewer, or on
                // later pages, the result stays as last set.
                resultIntent = new Intent();
                resultIntent.putExtra("position", position);
                resultIntent.putExtra("tinyList", (Serializable) bean.likeList);
                setResult(Activity.RESULT_OK, resultIntent);
            }

            if (isRefreshing) {
                adapter.setFeeds(list);
            } else {
                adapter.addFeeds(list);
            }
        } else {
            // An empty load-more page after earlier items means the end was reached, so the same
            // footer is added as for a short page.
            if (adapter.getItemCount() > 0 && !isRefreshing) {//不是第一页需要显示无更多数据
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableRefresh(false);//不允许上拉加载
                //显示到底提示
                if (isFooterShown) {
                    isFooterShown = false;
                    View footerView =
                            LayoutInflater.from(context).inflate(R.layout.adapter_tiny_product_list_footer_item,
                                    recyclerView, false);
                    TextView textView = footerView.findViewById(R.id.tv_foot_text);
                    textView.setText("与当前相似的商品没有啦");
                    adapter.setFooterView(footerView);
                }
            } else {
                // Otherwise, for an empty first load or an empty refresh, the feeds are cleared
                // and refresh is left enabled.
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableRefresh(true);
                adapter.setFeeds(null);
            }
        }
        // Cleared after every non-null result, so later showLoading calls are no longer
        // suppressed.
        isRefreshing = false;
    }

    @Override
    public void onFailure(ApiBean bean) {
        super.onFailure(bean);
        // On this one return status, the product info page replaces this page. SkuId must then
        // parse as a long, because Long.valueOf throws NumberFormatException otherwise.
        if (bean != null && "M02550".equals(bean.getRtnStatus())) {//跳转到商品详情页并关闭当前页
            Postcard postcard = ARouter.getInstance().build("/home/productInfo");
            postcard.withString("storeId", storeId);
            postcard.withLong("skuId", Long.valueOf(skuId));
            postcard.navigation();
            finish();
        }
    }
}
