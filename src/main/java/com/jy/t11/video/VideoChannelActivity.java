/*
 * Shows a paged, pull-to-refresh list of video channels, lets the user follow or unfollow a
 * channel, and shows an unread-message badge in the title bar. initData and the refresh and
 * load-more callbacks each request page pageIndex of pageSize items through the presenter. The
 * presenter answers through onVideoCategorySuccess or onFailure, and isRefreshing tells the
 * success callback whether to replace or append. toggleAttention stores the row position, and
 * onVideoSubscribeSuccess flips that row's flag and broadcasts the change. The badge is recomputed
 * at start and on each MsgEvent from the event bus.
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
 * 频道首页
 */
@Route(path = "/live/allChannelList")
public class VideoChannelActivity extends BaseActivity<VideoChannelPresenter>
        implements VideoChannelContract.View, OnRefreshLoadMoreListener {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public VideoChannelAdapter channelAdapter;

    public TextView msgCountView;

    public PageState pageState;

    /**
     * pageIndex is 1-based and is advanced before a load-more request. currentPosition is the
     * adapter row whose follow state is waiting for the server's reply.
     */
    public int pageSize = 10, pageIndex = 1, currentPosition;

    /**
     * False on the first load, so the results requested by initData are appended to the empty
     * adapter rather than set.
     */
    public boolean isRefreshing = false;

    @Override
    public boolean isNeedBusEvent() {
        // Registers this activity on the event bus so that onMsgEvent receives MsgEvent posts.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vlog_channel;
    }

    @Override
    public void onRightClick() {
        Postcard postcard= ARouter.getInstance().build("/my/messageCategory");
        // Opens the message categories screen, passing need_login with the value given here.
        postcard.withInt("need_login",168);
        postcard.navigation();
    }

    @Override
    public String initTitle() {
        return "频道";
    }

    @Override
    public void onFailure(ApiBean apiResultBean) {
        toShowToast(apiResultBean.getRtnMsg());
        // Undoes the increment from onLoadMore when a load-more request fails. If page 3 fails,
        // pageIndex goes back to 2 and the next load-more asks for page 3 again; a failed refresh
        // is already at page 1.
        if (refreshLayout.getState() == RefreshState.Loading && pageIndex > 1) {
            pageIndex--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The network error view replaces the list only when nothing has been loaded; otherwise
        // the existing rows stay and only the toast reports the failure.
        if (channelAdapter.getItemCount() == 0) {
            pageState.showErrorNetView();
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
    public void initView() {
        // Wraps the refresh layout so the loading, empty, error and content states swap in its
        // place; refreshLayout itself is looked up afterwards.
        pageState = PageStateLayout.wrap(this, R.id.refreshLayout);
        ((ImageView) pageState.getEmptyImgView()).setImageResource(R.drawable.ic_empty_infomation_tip);
        ((TextView) pageState.getEmptyMsgView()).setText("暂无关注");
        ((TextView) pageState.getEmptyMsgView()).setTextColor(Color.parseColor("#ffffffff"));
        ((TextView) pageState.getEmptyMsgView()).setTextSize(16);
        pageState.getEmptySubMsgView().setVisibility(View.VISIBLE);
        ((TextView) pageState.getEmptySubMsgView()).setText("去逛逛");
        ((TextView) pageState.getEmptySubMsgView()).setTextColor(Color.parseColor("#CC2225"));
        ((TextView) pageState.getEmptySubMsgView()).setTextSize(12);
        int dp18 = ScreenUtils.dp2px(context, 18);
        int dp6 = ScreenUtils.dp2px(context, 6);
        pageState.getEmptySubMsgView().setPadding(dp18, dp6, dp18, dp6);
        pageState.getEmptySubMsgView().setBackgroundResource(R.drawable.shape_btn_empty_light_bg);
        // mutate gives this view its own copy of the background before its alpha is lowered to 51
        // of 255, about 20% opacity, so other users of the same drawable resource keep their look.
        pageState.getEmptySubMsgView().getBackground().mutate().setAlpha(51);
        pageState.getEmptySubMsgView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳到直播列表
                ARouter.getInstance().build("/live/list").navigation();
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        channelAdapter = new VideoChannelAdapter(context, R.layout.vlog_channel_item_layout);
        recyclerView.setAdapter(channelAdapter);

        setTitleLeftDrawable(R.mipmap.icon_return);
        // The custom right-hand title view must be inflated before the badge view inside it can be
        // found.
        getTitleRightCustomView(R.layout.vlog_msg_count_view);
        msgCountView = findViewById(R.id.right_msg);
        StatesBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_202020), StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
        titleLayout.setBackgroundResource(R.color.color_202020);
        titleName.setTextColor(Color.WHITE);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    public final void refreshMessageCount() {
        // The unread message count is hidden when empty,
        // non-numeric or "0", and shown as "99+" above 99.
        String count = AppConfigManager.getInstance().getUnreadMsgCount();
        if (TextUtils.isEmpty(count) || !TextUtils.isDigitsOnly(count) || TextUtils.equals(count, "0")) {
            msgCountView.setVisibility(View.GONE);
        } else {
            if (Integer.valueOf(count) > 99) {
                count = "99+";
            }
            msgCountView.setVisibility(View.VISIBLE);
            msgCountView.setText(count);
        }
    }

    @Override
    public void initData() {
        // Shows the full-page loading state until the first reply, which onVideoCategorySuccess or
        // onFailure then replaces.
        pageState.showLoadingView();
        presenter.loadChannelList(0,
                pageIndex, pageSize);

        refreshMessageCount();
    }

    @Override
    public VideoChannelPresenter initPresenter() {
        return new VideoChannelPresenter();
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefreshing = true;
        // A refresh always restarts at page 1 and marks the reply to replace the list.
        pageIndex = 1;
        presenter.loadChannelList(0,
                pageIndex, pageSize);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isRefreshing = false;
        pageIndex++;
        presenter.loadChannelList(0,
                pageIndex, pageSize);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onVideoCategorySuccess(List<VideoChannelDetailBean> bean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (null != bean && bean.size() > 0) {
            if (isRefreshing) {
                channelAdapter.setItems(bean);
            } else {
                channelAdapter.appendItems(bean);
            }
            // A short page means there is nothing more to load. With pageSize 10, a reply of 7
            // items disables load-more, while exactly 10 keeps it on, and the next page, possibly
            // empty, ends it.
            if (bean.size() < pageSize) {
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableRefresh(true);
            } else {
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
            }
        } else {
            // An empty page after earlier pages only stops load-more and keeps the list. An empty
            // first load or refresh clears the list and also turns pull-to-refresh off.
            if (channelAdapter.getItemCount() > 0 && !isRefreshing) {
                refreshLayout.setEnableRefresh(true);
            } else {
                channelAdapter.setItems(new ArrayList<VideoChannelDetailBean>());
                refreshLayout.setEnableRefresh(false);
            }
            refreshLayout.setEnableLoadMore(false);
        }

        // The content or empty view follows the adapter's final contents, so an empty load-more
        // page still shows the rows already loaded.
        if (channelAdapter != null && channelAdapter.getItems() != null &&
                channelAdapter.getItems().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            pageState.showContentView();
        } else {
            pageState.showEmptyView();
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoSubscribeSuccess(ApiBean apiBean) {
        // 关注操作完成，切换对应条目的关注状态
        if (CollectionUtils.isNotEmpty(channelAdapter.getItems())) {
            // The bounds check guards against the list having shrunk, for example after a refresh,
            // between the request and this reply. The row at currentPosition is taken to be the
            // one that was toggled.
            if (currentPosition < channelAdapter.getItems().size()) {
                VideoChannelDetailBean bean = channelAdapter.getItems().get(currentPosition);
                // Toggles the flag locally between 1 and 0 instead of reloading, then posts the
                // channel id and new flag so other subscribers can update.
                bean.setLikeFlag(bean.getLikeFlag() == 1 ? 0 : 1);
                channelAdapter.notifyItemChanged(currentPosition);
                EventBusUtils.post(new VLogCategoryEvent(String.valueOf(bean.getChannelId()),
                        bean.getLikeFlag()));
            }
        }
    }

    public void toggleAttention(String id, int position, int type) {
        // Requires login: a user who is not logged in is sent to the login screen and no request
        // is made.
        if (!isLogin()) {
            ARouter.getInstance().build("/my/login").navigation();
            return;
        }
        // Stored because the success callback receives only the ApiBean, not which row was
        // toggled.
        currentPosition = position;
        presenter.setSubscribe(id, type);
    }

    /**
     * Runs on the main thread because refreshMessageCount changes the badge's visibility and text.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMsgEvent(MsgEvent event) {
        // 有新消息提醒
        refreshMessageCount();
    }

}
