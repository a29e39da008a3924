/*
 * Shows the signed-in user's collected content as a paged two-column staggered grid with
 * pull-to-refresh and load-more. Each gesture sets the page number and the refreshing flag, then
 * asks the presenter for that page. The presenter answers through onGetCollectionListSuccess,
 * which reads the same flag to decide whether to replace or append the adapter's items and which
 * indicator to close. Rows are bound by an inline adapter that switches layout, like handling and
 * tap destination on the item's numeric type. Returning to the screen after its first resume
 * reloads page 1 as a refresh.
 */
package com.jy.t11.my;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.my.adapter.RvSpaceDecoration;
import com.jy.t11.my.bean.ChannelContentListBean;
import com.jy.t11.my.contract.MyCollectionContract;
import com.jy.t11.my.presenter.MyCollectionPresenter;
import com.mylhyl.pagestate.PageState;
import com.mylhyl.pagestate.PageStateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

@Route(path = "/my/collection")
public class MyCollectionActivity extends BaseActivity<MyCollectionPresenter> implements MyCollectionContract.View, OnRefreshListener, OnLoadMoreListener {
    /**
     * Holds the shown items, and its item count drives both the count label and the choice between
     * empty and content views.
     */
    public CommonAdapter adapter;
    public RecyclerView recyclerView;
    public TextView collectCountView,goLiveView;
    public LinearLayout noDataLayout;
    /**
     * One-based page index: load-more raises it before requesting, refresh and later resumes reset
     * it to 1, and a null load-more result lowers it again.
     */
    public int page = 1;
    /**
     * True while a page-1 reload is pending; the success callback reads it to choose replace
     * versus append and then clears it.
     */
    public boolean refreshing;
    public PageState pageState;
    public SmartRefreshLayout refreshLayout;
    /**
     * Read once in initView and reused in every detail URL built in this screen, so a store change
     * made while the activity lives is not picked up here.
     */
    public String locationId = "";
    /**
     * Lets onResume tell the first resume apart from later returns to this screen.
     */
    public boolean firstLaunch =  true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    public void initData() {
        presenter.loadCollectionList(page);
    }

    @Override
    public void initView() {
        setTitleLeftDrawable(R.drawable.icon_return_white);
        StatesBarUtil.setStatusBar(this, Color.parseColor("#202020"), StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
        locationId = StoreOptionManager.getInstance().getSelectedLocationId();
        titleName.setTextColor(Color.WHITE);
        titleLayout.setBackgroundColor(Color.parseColor("#202020"));
        // Wraps the refresh layout so the list can be swapped for the empty view configured below.
        pageState = PageStateLayout.wrap(this, R.id.refreshLayout);
        pageState.getEmptyView().setBackgroundColor(Color.parseColor("#202020"));
        ((ImageView) pageState.getEmptyImgView()).setImageResource(R.drawable.ic_empty_infomation_tip);
        ((TextView) pageState.getEmptyMsgView()).setText("暂无收藏");
        ((TextView) pageState.getEmptyMsgView()).setTextColor(Color.parseColor("#ffffffff"));
        ((TextView) pageState.getEmptyMsgView()).setTextSize(16);
        pageState.getEmptySubMsgView().setVisibility(View.VISIBLE);
        ((TextView) pageState.getEmptySubMsgView()).setText("去逛逛");
        ((TextView) pageState.getEmptySubMsgView()).setTextColor(Color.parseColor("#CC2225"));
        ((TextView) pageState.getEmptySubMsgView()).setTextSize(12);
        int paddingW = ScreenUtils.dp2px(context, 15.5f);
        int paddingH = ScreenUtils.dp2px(context, 6);
        pageState.getEmptySubMsgView().setPadding(paddingW, paddingH, paddingW, paddingH);
        pageState.getEmptySubMsgView().setBackgroundResource(R.drawable.shape_btn_empty_light_bg);
        // mutate() gives this view its own drawable state, so the 51/255 alpha (about 20% opacity)
        // is not shared with other users of the same background resource.
        pageState.getEmptySubMsgView().getBackground().mutate().setAlpha(51);
        pageState.getEmptySubMsgView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去跳转首页
                ActivityManager.getInstance().backToHomeTab(0);
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView = findViewById(R.id.rv);
        collectCountView = findViewById(R.id.tv_collect_count);
        noDataLayout = findViewById(R.id.ll_nodata);
        goLiveView = findViewById(R.id.tv_nodata_go);
        goLiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/live/list").navigation();
            }
        });
        // Because holders are recycled, every branch below sets each view both visible and hidden
        // as needed, so a row never keeps the previous item's state.
        adapter = new CommonAdapter<ChannelContentListBean>(context, R.layout.adapter_channel_list_item2) {
            @Override
            public void bindData(ViewHolder holder, final ChannelContentListBean bean, final int position) {
                TextView mTvDuration = holder.getView(R.id.tv_video_duration);
                // Only type 2 shows the duration badge, which is hidden through its parent so the
                // whole badge container goes away.
                if (bean.getType() == 2) {
                    ((View) mTvDuration.getParent()).setVisibility(View.VISIBLE);
                    mTvDuration.setText(bean.mVideoDuration);
                } else {
                    ((View) mTvDuration.getParent()).setVisibility(View.GONE);
                }

                // Type 3 uses the alternate rl_view block with image, title and recipe time, and
                // gets no like button handler.
                if (bean.getType() == 3) {
                    holder.setVisible(R.id.cl_view, false);
                    holder.setVisible(R.id.rl_view, true);
                    GlideUtils.loadImageWithRadius(bean.getImgUrl(), holder.getView(R.id.im_food_bg), ScreenUtils.dp2px(context, 6));
                    holder.setText(R.id.tv_food_name, bean.getTitle());
                    holder.setText(R.id.tv_food_time, bean.getRecipeMakeTime());
                } else {
                    if (bean.getType() == 2) {
                        holder.setVisible(R.id.iv_pause, true);
                    } else {
                        holder.setVisible(R.id.iv_pause, false);
                    }
                    holder.setVisible(R.id.cl_view, true);
                    holder.setVisible(R.id.rl_view, false);
                    holder.setText(R.id.item_name_tv, bean.getTitle());
                    holder.setText(R.id.type_tv, bean.getChannelName());
                    // A count of zero or less shows empty text instead of a number.
                    holder.setText(R.id.like_tv, bean.getLikeCount() > 0 ? ScreenUtils.formatCount(bean.getLikeCount()) : "");

                    TextView textView = holder.getView(R.id.tv_channel_label);
                    if (!TextUtils.isEmpty(bean.getLabel())) {
                        textView.setText(bean.getLabel());
                        textView.setVisibility(View.VISIBLE);
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_shape);
                        // setCompoundDrawables uses the drawable's own bounds, so they are set
                        // explicitly to 8 by 11 dp; without them the icon would not appear at a
                        // usable size.
                        drawable.setBounds(0, 0, ScreenUtils.dp2px(context, 8), ScreenUtils.dp2px(context, 11));
                        textView.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        holder.setText(R.id.tv_channel_label, "");
                        holder.setVisible(R.id.tv_channel_label, false);
                    }
                    holder.setImageResource(R.id.im_like_flag, bean.getLikeFlag() == 1 ? R.drawable.vlog_icon_loved1 : R.drawable.vlog_icon_love1);
                    GlideUtils.loadImageWithRadius(bean.getChannelAvatar(), holder.getView(R.id.logo_iv), ScreenUtils.dp2px(context, 10));
                    GlideUtils.loadTopRoundedImage(bean.getImgUrl(), holder.getView(R.id.item_img), ScreenUtils.dp2px(context, 6));

                    //点赞
                    holder.setOnClickListener(R.id.im_like_flag, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bean.getType() == 1) {
                                // Sends the opposite of the current like flag, so 1 becomes 0 and
                                // anything else becomes 1, and updates the row only when the
                                // presenter reports success through onLiked.
                                presenter.updateLikeStatus(10, bean.getLikeFlag() == 1 ? 0 : 1, bean.getId(), position, new MyCollectionPresenter.OnLikeListener() {
                                    @Override
                                    public void onLiked() {
                                        // The count is adjusted from the old flag before the flag
                                        // flips; for example flag 1 and count 5 give count 4, then
                                        // flag 0 and the unfilled heart icon.
                                        bean.setLikeCount(bean.getLikeFlag() == 1 ? bean.getLikeCount() - 1 : bean.getLikeCount() + 1);
                                        holder.setText(R.id.like_tv, bean.getLikeCount() > 0 ? ScreenUtils.formatCount(bean.getLikeCount()) : "");
                                        bean.setLikeFlag(bean.getLikeFlag() == 1 ? 0 : 1);
                                        holder.setImageResource(R.id.im_like_flag, bean.getLikeFlag() == 1 ? R.drawable.vlog_icon_loved1 : R.drawable.vlog_icon_love1);
                                    }
                                });
                            } else if (bean.getType() == 2) {
                                presenter.updateLikeStatus(8, bean.getLikeFlag() == 1 ? 0 : 1, bean.getId(), position, new MyCollectionPresenter.OnLikeListener() {
                                    @Override
                                    public void onLiked() {
                                        bean.setLikeCount(bean.getLikeFlag() == 1 ? bean.getLikeCount() - 1 : bean.getLikeCount() + 1);
                                        holder.setText(R.id.like_tv, bean.getLikeCount() > 0 ? ScreenUtils.formatCount(bean.getLikeCount()) : "");
                                        bean.setLikeFlag(bean.getLikeFlag() == 1 ? 0 : 1);
                                        holder.setImageResource(R.id.im_like_flag, bean.getLikeFlag() == 1 ? R.drawable.vlog_icon_loved1 : R.drawable.vlog_icon_love1);
                                    }
                                });
                            }
                        }
                    });
                }
                //跳转详情
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 1 opens the web view with a URL made by appending the item id to
                        // the base detail URL, followed by the location and user ids as query
                        // parameters.
                        if (bean.getType() == 1) {
                            String curUrl = HybridConfig.CONTENT_DETAIL_URL + bean.getId() + "&locationId=" + locationId + "&userID=" + UserManager.getInstance().getUserId();
                            Postcard postcard = ARouter.getInstance().build("/commom/webview");
                            postcard.withString("curUrl", curUrl);
                            postcard.withString("title", bean.getTitle());
                            postcard.navigation();
                        } else if (bean.getType() == 2) {
                            Postcard postcard = ARouter.getInstance().build("/live/living");
                            postcard.withInt("from", 263);
                            postcard.withString("videoSkuId", String.valueOf(bean.getId()));
                            postcard.navigation();
                        } else {
                            Postcard postcard = ARouter.getInstance().build("/home/recipe");
                            postcard.withLong("recipeId", bean.getId());
                            postcard.navigation();
                        }
                    }
                });
            }
        };
        // Two vertical columns of independent height; the 10 dp padding frames the grid and the 5
        // dp decoration spaces the cells.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        int dp2px = ScreenUtils.dp2px(context, 10f);
        int space = ScreenUtils.dp2px(context, 5f);
        recyclerView.setPadding(dp2px, dp2px, dp2px, dp2px);
        recyclerView.addItemDecoration(new RvSpaceDecoration(space));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public MyCollectionPresenter initPresenter() {
        return new MyCollectionPresenter();
    }

    @Override
    public String initTitle() {
        return "我的收藏";
    }

    @Override
    public boolean isWithTitle() {
        return true;
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void hideLoading(String msg) {

    }

    @Override
    public void onGetCollectionListSuccess(List<ChannelContentListBean> list) {
        // The content view is shown first, then chosen again at the end from what the adapter
        // holds after this result is applied.
        pageState.showContentView();
        // The refreshing flag also decides which of the two indicators is closed here.
        if (refreshing) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (list != null && list.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            // A page shorter than 10 items turns both gestures back on.
            if (list.size() < 10) {
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setEnableRefresh(true);
            }
            // A refresh replaces the whole list, while load-more adds the page after the rows
            // already shown.
            if (refreshing) {
                adapter.setItems(list);
            } else {
                adapter.appendItems(list);
            }
            // The label counts the rows now held by the adapter, not the size of this page, so
            // after appending 10 to 20 it shows 30.
            collectCountView.setText("共" + adapter.getItemCount() + "次赞");
        } else {
            // A failed load-more arrives as null; the page steps back so the next load-more asks
            // for it again.
            if (list == null && !refreshing && page > 1) {
                page--;
            }
            // An empty load-more keeps the rows already shown; an empty refresh, or an empty first
            // load, clears the adapter so the empty view appears below.
            if (adapter.getItemCount() > 0 && !refreshing) {
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableRefresh(true);
            } else {
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableRefresh(true);
                adapter.setItems(null);
            }
        }
        // Cleared here so a later result is treated as load-more unless a new refresh sets the
        // flag again.
        refreshing = false;
        if (adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0) {
            pageState.showContentView();
        } else {
            pageState.showEmptyView();
        }
    }

    @Override
    public void onFailure(ApiBean data) {
        // On failure only the refresh indicator is closed; the list, page and refreshing flag keep
        // their current values.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onVlogLikeSuccess(ApiBean data, int position) {
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // The page goes up before the request; if the result comes back null,
        // onGetCollectionListSuccess lowers it again.
        page++;
        refreshing = false;
        AppConfigManager.getInstance().playRefreshVoice(context);
        presenter.loadCollectionList(page);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // A refresh always restarts from page 1 and marks the result to replace the list.
        page = 1;
        refreshing = true;
        AppConfigManager.getInstance().playRefreshVoice(context);
        presenter.loadCollectionList(page);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // From the second resume on, the screen reloads page 1 with the same steps as onRefresh,
        // so changes made elsewhere show up when the user returns; the first resume only clears
        // the flag.
        if (!firstLaunch){
            page = 1;
            refreshing = true;
            AppConfigManager.getInstance().playRefreshVoice(context);
            presenter.loadCollectionList(page);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (firstLaunch){
            firstLaunch = false;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
}
