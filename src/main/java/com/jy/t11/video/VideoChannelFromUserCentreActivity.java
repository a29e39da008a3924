/*
 * Lists the channels the user follows, one page at a time. initData shows a loading view and
 * requests page 1; onRefresh and onLoadMore request again, setting pageIndex and the refreshing
 * flag. onVideoCategorySuccess reads that flag to replace or append rows, switch the gestures on
 * or off and pick the content or empty view. Follow toggles go through toggleAttention, which
 * saves the row position that onVideoSubscribeSuccess flips and broadcasts as a VLogCategoryEvent.
 * The title bar shows an unread message badge from AppConfigManager, refreshed on each MsgEvent.
 */
package com.jy.t11.video;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.event.MsgEvent;
import com.jy.t11.core.event.VLogCategoryEvent;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.video.adapter.VideoChannelAdapter;
import com.jy.t11.video.bean.VideoChannelDetailBean;
import com.jy.t11.video.contract.VideoChannelContract;
import com.jy.t11.video.presenter.VideoChannelPresenter;
import com.mylhyl.pagestate.PageState;
import com.mylhyl.pagestate.PageStateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注频道列表
 */
@Route(path = "/live/followChannelList")
public class VideoChannelFromUserCentreActivity extends BaseActivity<VideoChannelPresenter>
        implements VideoChannelContract.View, OnRefreshLoadMoreListener {

    public VideoChannelAdapter adapter;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public TextView msgCountText;
    public int selectedPosition;
    /**
     * Mirrors the adapter rows: replaced on refresh, extended on load-more, and indexed by
     * selectedPosition.
     */
    public List<VideoChannelDetailBean> channelList = new ArrayList<>();
    /**
     * Set by onRefresh and cleared by onLoadMore. It starts false, so the first page from initData
     * is appended to the empty list.
     */
    public boolean refreshing = false;
    public int pageSize = 10;
    /**
     * 1-based page last requested; onLoadMore advances it and onFailure steps it back.
     */
    public int pageIndex = 1;
    public PageState pageState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vlog_channel;
    }

    @Override
    public String initTitle() {
        return "我的关注";
    }

    @Override
    public VideoChannelPresenter initPresenter() {
        return new VideoChannelPresenter();
    }

    @Override
    public boolean isNetErrorDark() {
        return true;
    }

    @Override
    public void initView() {
        // Wraps the refresh layout so loading, empty and network-error views can take its place.
        pageState = PageStateLayout.wrap(this, R.id.refreshLayout);
        ((ImageView) pageState.getEmptyImgView()).setImageResource(R.drawable.ic_empty_infomation_tip);
        ((TextView) pageState.getEmptyMsgView()).setText("暂无关注");
        ((TextView) pageState.getEmptyMsgView()).setTextColor(Color.parseColor("#ffffffff"));
        ((TextView) pageState.getEmptyMsgView()).setTextSize(16f);
        // The sub message works as a button back to the first home tab.
        pageState.getEmptySubMsgView().setVisibility(View.VISIBLE);
        ((TextView) pageState.getEmptySubMsgView()).setText("去逛逛");
        ((TextView) pageState.getEmptySubMsgView()).setTextColor(Color.parseColor("#CC2225"));
        ((TextView) pageState.getEmptySubMsgView()).setTextSize(12f);
        int dpLeft = ScreenUtils.dp2px(context, 18);
        int dpTop = ScreenUtils.dp2px(context, 6);
        int dpRight = ScreenUtils.dp2px(context, 18);
        int dpBottom = ScreenUtils.dp2px(context, 6);
        pageState.getEmptySubMsgView().setPadding(dpLeft, dpTop, dpRight, dpBottom);
        pageState.getEmptySubMsgView().setBackgroundResource(R.drawable.shape_btn_empty_light_bg);
        // mutate gives this view its own drawable copy, so the alpha of 51 out of 255 (about 20%)
        // is not shared with other users of the same resource.
        pageState.getEmptySubMsgView().getBackground().mutate().setAlpha(51);
        pageState.getEmptySubMsgView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.getInstance().backToHomeTab(0);
            }
        });
        pageState.getErrorNetView().setBackgroundColor(Color.TRANSPARENT);

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        adapter = new VideoChannelAdapter(context, R.layout.vlog_channel_item_layout);
        recyclerView.setAdapter(adapter);
        setTitleLeftDrawable(R.mipmap.icon_return);
        // The custom title view must be inflated before right_msg can be found.
        getTitleRightCustomView(R.layout.vlog_msg_count_view);
        msgCountText = findViewById(R.id.right_msg);
        StatesBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_202020),
                StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
        titleLayout.setBackgroundResource(R.color.color_202020);
        titleName.setTextColor(Color.WHITE);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        // The loading view stays until onVideoCategorySuccess or onFailure replaces it.
        pageState.showLoadingView();
        presenter.loadChannelList(1, pageIndex, pageSize);
        updateMsgCount();
    }

    /**
     * 更新消息角标显示
     */
    public final void updateMsgCount() {
        String countText = AppConfigManager.getInstance().getUnreadMsgCount();
        // Empty, non-digit or "0" values hide the badge; counts above 99 show 99+, e.g. "150"
        // becomes 99+ while "7" stays 7.
        if (TextUtils.isEmpty(countText) || !TextUtils.isDigitsOnly(countText) || TextUtils.equals(countText, "0")) {
            msgCountText.setVisibility(View.GONE);
        } else {
            int count = Integer.valueOf(countText);
            String countStr = "";
            if (count > 99) {
                countStr = "99+";
            } else {
                countStr = countText;
            }
            msgCountText.setVisibility(View.VISIBLE);
            msgCountText.setText(countStr);
        }
    }

    @Override
    public void showLoading(String message) {
        NGLoadingBar.show(context);
    }

    @Override
    public void hideLoading(String message) {
        NGLoadingBar.dismiss();
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        // A failed load-more steps pageIndex back, e.g. page 3 fails, pageIndex returns to 2, and
        // the next load-more asks for 3 again.
        if (refreshLayout.getState() == RefreshState.Loading && pageIndex > 1) {
            pageIndex--;
        }
        // Both spinners are stopped because either may be running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The error view replaces the list only when no rows are loaded; otherwise the rows stay
        // and just the toast shows.
        if (adapter.getItemCount() == 0) {
            pageState.showErrorNetView();
        }
        toShowToast(apiBean.getRtnMsg());
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    @Override
    public void onRightClick() {
        //消息
        Postcard postcard = ARouter.getInstance().build("/my/messageCategory");
        postcard.withInt("need_login", 168);
        postcard.navigation();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMsgEvent(MsgEvent event) {
        // Re-reads the unread count from AppConfigManager on every message event.
        updateMsgCount();
    }

    //下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets paging to the first page and marks the reply as a replacement for the list.
        refreshing = true;
        pageIndex = 1;
        presenter.loadChannelList(1, 1, pageSize);
    }

    // 上滑加载
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Marks the reply as an append and advances to the next page before requesting it.
        refreshing = false;
        pageIndex +=1;
        presenter.loadChannelList(1, pageIndex, pageSize);
    }

    @Override
    public void onVideoSubscribeSuccess(ApiBean apiBean) {
        // Flips the flag of the row saved by toggleAttention and redraws only that row. The event
        // is posted without setting from, unlike the detail page's own events, so that page
        // applies it.
        if (CollectionUtils.isNotEmpty(channelList)) {
            VideoChannelDetailBean channelBean = channelList.get(selectedPosition);
            channelBean.setLikeFlag(channelBean.getLikeFlag() == 1 ? 0 : 1);
            adapter.notifyItemChanged(selectedPosition);
            //发送事件
            EventBusUtils.post(new VLogCategoryEvent(String.valueOf(channelBean.getChannelId()), channelBean.getLikeFlag()));
        }
    }

    /**
     * 关注频道列表请求成功的回调处理
     *
     * @param channelList channelList
     */
    @Override
    public void onVideoCategorySuccess(List<VideoChannelDetailBean> channelList) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A refresh replaces the rows and keeps the returned list as channelList; a load-more
        // appends to both.
        if(channelList != null && channelList.size()>0){
            if (refreshing) {
                adapter.setItems(channelList);
                this.channelList = channelList;
            } else {
                adapter.appendItems(channelList);
                this.channelList.addAll(channelList);
            }
            // A short page ends paging, e.g. 7 rows with pageSize 10 turn load-more off while
            // pull-to-refresh stays on.
            if (channelList.size() < pageSize) {
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableRefresh(true);
            } else {
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
            }
        }else{
            //滚动到底
            if ( adapter.getItemCount()> 0 && !refreshing) {
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(false);
            }else{
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
            }
            if(refreshing){
                adapter.setItems(null);
            }
        }
        // With no rows, the whole refresh layout is hidden behind the empty view.
        if (adapter != null && adapter.getItems()!=null && adapter.getItems().size()>0) {
            recyclerView.setVisibility(View.VISIBLE);
            pageState.showContentView();
        }else{
            refreshLayout.setVisibility(View.GONE);
            pageState.showEmptyView();
        }
    }

    /**
     * position is the row position kept for onVideoSubscribeSuccess, and flag is the value sent to the
     * server. Guests are sent to login and no request is made.
     */
    public void toggleAttention(String channelId, int position, int flag) {
        if (!isLogin()) {
            ARouter.getInstance().build("/my/login").navigation();
            return;
        }
        selectedPosition = position;
        presenter.setSubscribe(channelId, flag);
    }
}
