/*
 * Shows one vlog channel's header, follow buttons and content pager for the channelId taken from
 * the launching intent. initView wires the views and an app bar listener that switches the compact
 * top bar, then initData asks the presenter for the channel. onChannelDetail stores the reply in
 * channelDetail, which the follow buttons, click handling and count updates all read. A follow
 * toggle goes through presenter.setSubscribe and returns in onVideoSubscribeSuccess, which updates
 * the local copy and posts a VLogCategoryEvent marked from 3. onCategoryEvent applies follow
 * changes made elsewhere to the same channel and skips events marked 3, so a toggle made here is
 * not counted twice.
 */
package com.jy.t11.video;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.event.VLogCategoryEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.AppBarStateChangeListener;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.video.adapter.VideoChanelDetailPagerAdapter;
import com.jy.t11.video.bean.VideoChannelContentListBean;
import com.jy.t11.video.bean.VideoChannelDetailBean;
import com.jy.t11.video.contract.VideoChannelDetailContract;
import com.jy.t11.video.presenter.VideoChannelDetailPresenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * Description: vlog频道详情
 */
@Route(path = "/live/channelDetail")
public class VideoChannelDetailActivity extends BaseActivity<VideoChannelDetailPresenter> implements VideoChannelDetailContract.View, View.OnClickListener {

    /**
     * 顶部栏待隐藏：频道区域重新可见时隐藏顶部栏
     */
    public boolean topBarShowing = false;
    /**
     * 顶部栏待显示：频道区域移出可见范围时显示顶部栏
     */
    public boolean topBarHidden = false;

    //频道区域的可见范围
    public Rect visibleRect;

    /**
     * Header block whose visible part decides, in onOffset, whether a pending top bar change is
     * applied.
     */
    public LinearLayout channelLayout;
    public TextView channelDescText;
    //关注按钮
    public TextView collectText;

    public AppBarLayout appBarLayout;
    public LinearLayout dongtaiLayout, subscribeLayout,zuopinLayout;
    public TextView vlogCountText,collectCountText;
    public ImageView channelImage;
    public TextView channelNameText;
    public TextView descText;
    public RelativeLayout topLayout;
    public TextView topChannelNameText,topSubscribeText;
    /**
     * Null until the first non-null onChannelDetail; follow clicks are ignored until then.
     */
    public VideoChannelDetailBean channelDetail;
    public ViewPager viewPager;
    public VideoChanelDetailPagerAdapter pagerAdapter;
    /**
     * initView reads it for the pager adapter and initData for the request, so injection must have
     * run before either.
     */
    @Autowired
    public String channelId;
    /**
     * Items whose channel follow flag onVideoSubscribeSuccess keeps in step; a null or empty list
     * is skipped.
     */
    public List<VLogBean> vlogList;


    /**
     * Static accessors for the two pending flags; each setter returns the value it stored.
     */
    public static boolean getTopBarHidden(VideoChannelDetailActivity activity) {
        return activity.topBarHidden;
    }

    public static boolean setTopBarHidden(VideoChannelDetailActivity activity, boolean b) {
        activity.topBarHidden = b;
        return b;
    }

    public static boolean getTopBarShowing(VideoChannelDetailActivity activity) {
        return activity.topBarShowing;
    }

    public static boolean setTopBarShowing(VideoChannelDetailActivity activity, boolean b) {
        activity.topBarShowing = b;
        return b;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vlog_channel_detail;
    }

    @Override
    public String initTitle() {
        return "";
    }

    @Override
    public VideoChannelDetailPresenter initPresenter() {
        return new VideoChannelDetailPresenter();
    }

    @Override
    public void initView() {
        StatesBarUtil.setStatusBarColor(this, Color.parseColor("#FF202020"),
                StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
        appBarLayout = findViewById(R.id.appbar_layout);
        channelLayout = findViewById(R.id.ll_channel);
        findViewById(R.id.left_con).setOnClickListener(this);
        channelImage = findViewById(R.id.iv_channel);
        channelNameText = findViewById(R.id.tv_channel_name);
        channelDescText = findViewById(R.id.tv_channel_des);
        collectText = findViewById(R.id.tv_collect_text);
        subscribeLayout = findViewById(R.id.vlog_channel_sub);
        subscribeLayout.setOnClickListener(this);

        topLayout = findViewById(R.id.rl_top);
        findViewById(R.id.left_con_top).setOnClickListener(this);
        topChannelNameText = findViewById(R.id.tv_top_channel_name);
        TextView vlogTitle = findViewById(R.id.vlog_title);
        topSubscribeText = findViewById(R.id.tv_top_subscribe);
        topSubscribeText.setOnClickListener(this);
        descText = findViewById(R.id.vlog_desc);
        // The top bar is hidden on full expansion and shown on full collapse. Leaving the expanded
        // state sets topBarHidden, so onOffset shows the bar once the channel area scrolls out.
        // Leaving the collapsed state sets topBarShowing, so onOffset hides the bar once the area
        // is visible again. Each flag is cleared after it is acted on, so a transition changes the
        // bar once.
        AppBarStateChangeListener appBarStateChangeListener = new AppBarStateChangeListener();
        appBarStateChangeListener.setOnStateChangedListener(new AppBarStateChangeListener.OnStateChangedListener() {
            @Override
            public void onOffset(int verticalOffset) {
                // Created on first use and reused on every offset change.
                if (visibleRect == null) {
                    visibleRect = new Rect();
                }
                // top holds how many pixels of channelLayout are clipped at its upper edge; with a
                // height of 300, a top of 120 still counts as visible, while a top outside 0 to
                // 299 takes the else branch.
                channelLayout.getLocalVisibleRect(visibleRect);
                int height = channelLayout.getHeight();
                //频道区域仍在可见范围内
                if (visibleRect.top >= 0 && visibleRect.top < height) {
                    //直接隐藏
                    if (getTopBarShowing(VideoChannelDetailActivity.this)) {
                        topLayout.setVisibility(View.GONE);
                        //复原
                        setTopBarShowing(VideoChannelDetailActivity.this, false);
                    }
                } else {
                    //直接显示
                    if (getTopBarHidden(VideoChannelDetailActivity.this)) {
                        topLayout.setVisibility(View.VISIBLE);
                        //复原
                        setTopBarHidden(VideoChannelDetailActivity.this, false);
                    }
                }
            }

            @Override
            public void onScrolling(int verticalOffset) {
            }

            @Override
            public void onExpanded() {
                //直接隐藏
                topLayout.setVisibility(View.GONE);
            }

            @Override
            public void onLeaveExpanded() {
                //标记待显示
                setTopBarHidden(VideoChannelDetailActivity.this, true);
            }

            @Override
            public void onCollapsed() {
                topLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLeaveCollapsed() {
                //标记待隐藏
                setTopBarShowing(VideoChannelDetailActivity.this, true);
            }
        });
        appBarLayout.addOnOffsetChangedListener(appBarStateChangeListener);
        dongtaiLayout = findViewById(R.id.vlog_dongtai);
        vlogCountText = findViewById(R.id.tv_vlog_count);
        TextView dongTaiText = findViewById(R.id.tv_vlog_tag);
        zuopinLayout = findViewById(R.id.vlog_zuopin);
        collectCountText = findViewById(R.id.tv_collect_count);
        TextView zuopinText = findViewById(R.id.tv_vlog_tag_right);
        dongtaiLayout.setOnClickListener(this);
        zuopinLayout.setOnClickListener(this);
        viewPager = findViewById(R.id.view_pager);
        // Built once with the selected location id and channelId, so both must be known when the
        // views are set up; loading the detail later does not rebuild it.
        pagerAdapter = new VideoChanelDetailPagerAdapter(getSupportFragmentManager(),
                StoreOptionManager.getInstance().getSelectedLocationId(),channelId);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void initData() {
        // The reply arrives in onChannelDetail, or in onFailure on error.
        presenter.loadChannelDetail(channelId);
    }

    /**
     * 频道详情请求成功的回调处理
     *
     * @param channelDetail channelDetail
     */
    @Override
    public void onChannelDetail(VideoChannelDetailBean channelDetail) {
        // A null reply leaves the header as laid out and channelDetail as it was.
        if (channelDetail != null) {
            this.channelDetail = channelDetail;
            GlideUtils.loadCircleImage(channelDetail.getAvatar(), channelImage, true);
            channelNameText.setText(this.channelDetail.getChannelName());
            topChannelNameText.setText(this.channelDetail.getChannelName());
            channelDescText.setText(this.channelDetail.getRemark());
            if (TextUtils.isEmpty(this.channelDetail.getChannelDesc())){
                descText.setVisibility(View.GONE);
            }else{
                descText.setText(this.channelDetail.getChannelDesc());
            }
            // The first counter shows the channel like count and the second the content like
            // count; the follow handlers and contentLikeCountChange update them later.
            vlogCountText.setText(""+this.channelDetail.getChannelLikeCount());
            collectCountText.setText(""+this.channelDetail.getContentLikeCount());
            refreshAttentionButton();
        }
    }

    /**
     * Styles both follow buttons from likeFlag: 1 gives the grey followed state, 0 gives 关注(n)
     * with the formatted count, and any other value leaves them as they were. Does nothing before
     * the detail loads.
     */
    public final void refreshAttentionButton() {
        if (channelDetail !=null) {
            if (channelDetail.getLikeFlag() == 1) {
                //已关注
                collectText.setText("已关注");
                topSubscribeText.setText("已关注");
                topSubscribeText.setTextColor(Color.parseColor("#ffbab2b2"));
                topSubscribeText.setBackgroundResource(R.drawable.shape_subscribe_grey_bg);
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_collect_select);
                drawable.setBounds(0, 0, ScreenUtils.dp2px(context,11), ScreenUtils.dp2px(context,8));//必须设置图片大小，否则不显示
                collectText.setCompoundDrawables(drawable, null, null, null);
                collectText.setTextColor(Color.parseColor("#ffbab2b2"));
                subscribeLayout.setBackgroundResource(R.drawable.shape_vlog_channel_detail_gray_bg);
            } else if (channelDetail.getLikeFlag() == 0) {
                //去关注
                String attStr = "关注("+ScreenUtils.formatCount(channelDetail.getChannelLikeCount())+")";
                collectText.setText(attStr);
                topSubscribeText.setText(attStr);
                topSubscribeText.setTextColor(Color.parseColor("#ffffff"));
                collectText.setTextColor(Color.parseColor("#ffffff"));
                topSubscribeText.setBackgroundResource(R.drawable.shape_subscribe_reb_bg);
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_add_attention);
                drawable.setBounds(0, 0, ScreenUtils.dp2px(context,12), ScreenUtils.dp2px(context,10));//必须设置图片大小，否则不显示
                collectText.setCompoundDrawables(drawable, null, null, null);
                subscribeLayout.setBackgroundResource(R.drawable.shape_vlog_channel_detail_bg);
            }
        }
    }

    @Override
    public void onChannelContentListSuccess(List<VideoChannelContentListBean> channelList) {

    }

    @Override
    public void onClick(View v) {
        // The header and the compact top bar follow buttons share this path.
        if(v.getId() == R.id.tv_top_subscribe || v.getId()== R.id.vlog_channel_sub){
            if (!isLogin()) {
                ARouter.getInstance().build("/my/login").navigation();
                return;
            }
            //详情未加载完成时不处理
            if (channelDetail == null) {
                return;
            }
            // Requests the opposite state: flag 0 sends 1, flag 1 sends 0, and any other flag also
            // sends 0. The local flag changes only when onVideoSubscribeSuccess runs.
            presenter.setSubscribe(channelId,channelDetail.getLikeFlag()==0?1:0);
        }else if (v.getId()==R.id.left_con){
            finish();
        }else if (v.getId()==R.id.left_con_top){
            finish();
        }
    }

    /**
     * Runs on the main thread. It acts only when the detail is loaded, the event is not this
     * page's own (from 3), and event.id equals the channel id as a string, e.g. channel 42 matches
     * "42".
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCategoryEvent(VLogCategoryEvent event) {
        //静默刷新
        if(channelDetail != null
                && event.from != 3//本页面事件
                && String.valueOf(channelDetail.getChannelId()).equals(event.id)){
            // Takes the event's flag as is, then moves the follower count by one: 0 lowers it and
            // any other value raises it.
            channelDetail.setLikeFlag(event.userAttentionFlag);
            if (event.userAttentionFlag==0){
                channelDetail.setChannelLikeCount(channelDetail.getChannelLikeCount()-1);
            }else{
                channelDetail.setChannelLikeCount(channelDetail.getChannelLikeCount()+1);
            }
            vlogCountText.setText(String.valueOf(channelDetail.getChannelLikeCount()));
            refreshAttentionButton();
        }

    }

    @Override
    public boolean isWithTitle() {
        return false;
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
        toShowToast(apiBean.getRtnMsg());
    }

    @Override
    public boolean isNeedBusEvent() {
        // Returns true; onCategoryEvent depends on this page receiving bus events.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onVideoSubscribeSuccess(ApiBean apiBean) {
        // Flips the local flag rather than reloading the detail; onClick only sends the request
        // once channelDetail is loaded. Example: flag 0 with count 10 becomes flag 1 with count 11
        // and the thank-you toast.
        channelDetail.setLikeFlag(channelDetail.getLikeFlag()==1?0:1);
        if (channelDetail.getLikeFlag()==0){
            ToastUtils.showTopToast(context,"已取消关注");
            channelDetail.setChannelLikeCount(channelDetail.getChannelLikeCount()-1);
        }else{
            ToastUtils.showTopToast(context,"谢谢你的关注");
            channelDetail.setChannelLikeCount(channelDetail.getChannelLikeCount()+1);
        }
        vlogCountText.setText(String.valueOf(channelDetail.getChannelLikeCount()));
        //刷新频道关注按钮
        refreshAttentionButton();
        //同步列表中的频道关注状态
        if(CollectionUtils.isNotEmpty(vlogList)){
            for(VLogBean vLogBean:vlogList){
                vLogBean.setChannelLikeFlag(channelDetail.getLikeFlag());
            }
        }
        //发送事件
        VLogCategoryEvent vLogCategoryEvent = new VLogCategoryEvent(String.valueOf(channelDetail.getChannelId()),channelDetail.getLikeFlag());
        // Marks the event as this page's own, so onCategoryEvent here skips it and the count is
        // not moved a second time; other subscribers still get it.
        vLogCategoryEvent.from = 3;
        EventBusUtils.post(vLogCategoryEvent);
    }

    /**
     * Moves the content like count shown in collectCountText: 0 subtracts one and any other value
     * adds one, e.g. 5 with value 1 becomes 6. Needs channelDetail to be loaded.
     */
    public void contentLikeCountChange(int value) {
        if(value == 0){
            //取消点赞-1
            channelDetail.setContentLikeCount(channelDetail.getContentLikeCount()-1);
        }else{
            //点赞+1
            channelDetail.setContentLikeCount(channelDetail.getContentLikeCount()+1);
        }
        collectCountText.setText(""+ channelDetail.getContentLikeCount());
    }
}
