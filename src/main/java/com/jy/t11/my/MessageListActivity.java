/*
 * Shows a paged list of messages for one message type, taken from the "messageType" extra.
 * initView picks the row adapter for that type and routes row taps by each message's target type.
 * initData sets the title and loads the first page. Paging state is held in pageNum and
 * refreshing: refresh resets to page 1 and load-more keeps the current page. Both go through
 * requestListData, and the presenter's result lands in updateListData, which replaces or appends
 * rows, toggles refresh and load-more, and advances pageNum. A successful batch read reloads the
 * unread summary, which onMsgSuccess stores and broadcasts.
 */
package com.jy.t11.my;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.MultiItemTypeAdapter;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.event.MsgEvent;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.NotificationUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.my.adapter.MessageAccountAdapter;
import com.jy.t11.my.adapter.MessageActiveAdapter;
import com.jy.t11.my.adapter.MessageChannelAdapter;
import com.jy.t11.my.adapter.MessageFoodAdapter;
import com.jy.t11.my.adapter.MessageGroupAdapter;
import com.jy.t11.my.adapter.MessageOrderAdapter;
import com.jy.t11.my.adapter.MessageVipAdapter;
import com.jy.t11.my.bean.MessageBean;
import com.jy.t11.my.bean.MessageTypeBean;
import com.jy.t11.my.contract.MessageContract;
import com.jy.t11.my.presenter.MessagePresenter;
import com.mylhyl.pagestate.PageState;
import com.mylhyl.pagestate.PageStateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

@Route(path = "/my/messageList")
public class MessageListActivity extends BaseActivity<MessagePresenter> implements MessageContract.View, View.OnClickListener {
    @Autowired
    public int messageType;
    /**
     * The 1-based page to request next. Refresh resets it to 1 and updateListData advances it
     * after each response.
     */
    public int pageNum = 1;
    /**
     * A response shorter than this is treated as the last page, and load-more is turned off.
     */
    public int pageSize = 10;
    //是否刷新
    public boolean refreshing = false;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public PageState pageState;
    /**
     * Holds whichever typed adapter initView created; the matching typed field refers to the same
     * object.
     */
    public CommonAdapter<MessageBean> adapter;
    public MessageOrderAdapter orderAdapter;
    public MessageActiveAdapter activeAdapter;
    public MessageChannelAdapter channelAdapter;
    public MessageVipAdapter vipAdapter;
    public MessageFoodAdapter foodAdapter;
    public MessageGroupAdapter groupAdapter;
    public MessageAccountAdapter accountAdapter;
    public NotificationUtils notificationUtils;
    public LinearLayout openPushLayout;
    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initData() {
        // Types without a case here, such as 6 or 13, keep the title from initTitle.
        switch (messageType) {
            case 1:
                titleName.setText("订单消息");
                break;
            case 2:
                titleName.setText("活动促销");
                break;
            case 3:
                titleName.setText("频道消息");
                break;
            case 4:
                titleName.setText("会员权益");
                break;
            case 5:
                titleName.setText("优惠券积分");
                break;
            case 7:
                titleName.setText("账户余额");
                break;
            case 9:
                titleName.setText("到货通知");
                break;
            case 10:
                titleName.setText("我的拼团");
                break;
            case 11:
                titleName.setText("餐食提醒");
                break;
            case 12:
                titleName.setText("积分提醒");
                break;
            default:
                break;
        }
        // Requests the first page; the adapter already exists because initView ran first.
        refreshListData();
    }

    @Override
    public void initView() {
        openPushLayout=findViewById(R.id.ll_open_push);
        findViewById(R.id.iv_close_push).setOnClickListener(this);
        findViewById(R.id.tv_open_push).setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.rv);
        pageState = PageStateLayout.wrap(this, R.id.refreshLayout);
        ((TextView) pageState.getEmptyMsgView()).setText("暂无消息通知");
        ((TextView) pageState.getEmptyMsgView()).setTextColor(Color.parseColor("#222222"));
        ((TextView) pageState.getEmptyMsgView()).setTextSize(14);
        ((ImageView) pageState.getEmptyImgView()).setImageResource(R.drawable.ic_message_group_empty);
        // Load-more keeps pageNum and appends the result. Refresh resets to page 1 and replaces
        // the rows.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreListData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                AppConfigManager.getInstance().playRefreshVoice(context);
                refreshListData();
            }
        });
        //线性布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Types 1, 9 and 13 fall through to the order adapter, and so does any unknown type, such
        // as 0. Types 7 and 12 share the account adapter.
        switch (messageType) {
            case 1:
                //订单消息
            case 9:
                //到货通知
            case 13:
                orderAdapter = new MessageOrderAdapter(context, R.layout.item_message_order);
                adapter = orderAdapter;
                break;
            case 2:
                //活动促销
                activeAdapter = new MessageActiveAdapter(context, R.layout.item_message_active);
                adapter = activeAdapter;
                break;
            case 3:
                //频道消息
                channelAdapter = new MessageChannelAdapter(context, R.layout.item_message_channel);
                adapter = channelAdapter;
                break;
            case 4:
                //会员权益
                vipAdapter = new MessageVipAdapter(context, R.layout.item_message_vip);
                adapter = vipAdapter;
                break;
            case 7:
                //账户消息
                //积分提醒
            case 12:
                accountAdapter = new MessageAccountAdapter(context, R.layout.item_message_account);
                adapter = accountAdapter;
                break;
            case 10:
                //我的拼团
                groupAdapter = new MessageGroupAdapter(context, R.layout.item_message_group);
                adapter = groupAdapter;
                break;
            case 11:
                //餐食提醒
                foodAdapter = new MessageFoodAdapter(context, R.layout.item_message_food);
                adapter = foodAdapter;
                break;
            default:
                orderAdapter = new MessageOrderAdapter(context, R.layout.item_message_order);
                adapter = orderAdapter;
                break;
        }
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the adapter's current items. What targetId means depends on
                // the target type; target types with no case below do nothing.
                MessageBean messageBean = adapter.getItems().get(position);
                long targetId = messageBean.getTargetId();
                switch (messageBean.getTargetType()) {
                    case 1:
                        //订单详情
                        Postcard postcard = ARouter.getInstance().build("/order/detail");
                        // The order id is passed as a string: targetId 1024 becomes "1024".
                        postcard.withString("orderId", targetId + "");
                        postcard.navigation();
                        break;
                    case 2:
                        //商品详情
                        Postcard productPostcard = ARouter.getInstance().build("/home/productInfo");
                        productPostcard.withLong("skuId", targetId);
                        productPostcard.withString("outStoreId",  messageBean.getStoreId());
                        productPostcard.withInt("product_group", 158);
                        productPostcard.withString("storeId", messageBean.getStoreId());
                        productPostcard.navigation();
                        break;
                    case 3:
                        //活动
                        if (messageBean.getExpired() == 0) {
                            ToastUtils.showTopToast(context, "活动已过期");
                            return;
                        }
                        // The target id goes straight after activityUrl, then query parameters are
                        // appended. For example, with no location on the message, selected
                        // location L, user U and mobile M, targetId 88 gives activityUrl +
                        // "88&locationId=L&userId=U&mobile=M".
                        String url = HybridConfig.activityUrl + targetId;
                        if (!TextUtils.isEmpty(messageBean.getLocationId())) {
                            url = url + "&locationId=" + messageBean.getStoreId();
                        } else if (!TextUtils.isEmpty(StoreOptionManager.getInstance().getSelectedLocationId())) {
                            url = url + "&locationId=" + StoreOptionManager.getInstance().getSelectedLocationId();
                        }
                        if (!TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
                            url = url + "&userId=" + UserManager.getInstance().getUserId();
                        } else {
                            // With no user id, the literal "-3" is sent as the userId.
                            url = url + "&userId=-3";
                        }
                        if (!TextUtils.isEmpty(UserManager.getInstance().getMobile())) {
                            url = url + "&mobile=" + UserManager.getInstance().getMobile();
                        }
                        Postcard activityPostcard = ARouter.getInstance().build("/commom/webview");
                        activityPostcard.withString("curUrl", url);
                        activityPostcard.navigation();
                        break;
                    case 4:
                        //视频
                        if (messageBean.getExpired() == 0) {
                            ToastUtils.showTopToast(context, "视频已过期");
                            return;
                        }
                        // A video target passes the message's location and store ids to the live
                        // screen, with the target id as a string.
                        Postcard videoPostcard = ARouter.getInstance().build("/live/living");
                        videoPostcard.withString("outLocationId", messageBean.getLocationId());
                        videoPostcard.withInt("from", 262);
                        videoPostcard.withString("videoSkuId", targetId + "");
                        videoPostcard.withString("outStoreId",  messageBean.getStoreId());
                        videoPostcard.navigation();
                        break;
                    case 5:
                        //分类
                        Postcard categoryPostcard = ARouter.getInstance().build("/home/categoryProduct");
                        // The cast keeps only the low 32 bits of targetId.
                        categoryPostcard.withInt("selectCategoryId", (int) targetId);
                        categoryPostcard.navigation();
                        break;
                    case 6:
                        //团购详情
                        Postcard groupPostcard = ARouter.getInstance().build("/group/detail");
                        groupPostcard.withLong("id", targetId);
                        groupPostcard.withString("outStoreId", messageBean.getStoreId());
                        groupPostcard.navigation();

                        break;
                    case 7:
                        //h5页面
                        String webPageUrl = HybridConfig.pageUrl + targetId;
                        Postcard webPostcard = ARouter.getInstance().build("/commom/webview");
                        webPostcard.withString("curUrl", webPageUrl);
                        webPostcard.navigation();
                        break;
                    case 8:
                        // The selected location id is appended directly to memberUrl, and
                        // "&userCode=" is added only when the user is logged in.
                        String memberPageUrl = HybridConfig.memberUrl;
                        if (StoreOptionManager.getInstance().getSelectedLocationId() != null) {
                            memberPageUrl = memberPageUrl + StoreOptionManager.getInstance().getSelectedLocationId();
                        }
                        if (isLogin()) {
                            memberPageUrl = memberPageUrl + "&userCode=" + UserManager.getInstance().getUserCode();
                        }
                        Postcard memberPostcard = ARouter.getInstance().build("/commom/webview");
                        memberPostcard.withInt("need_login", 168);
                        memberPostcard.withString("curUrl", memberPageUrl);
                        memberPostcard.withString("title", "T+会员");
                        memberPostcard.navigation();
                        break;
                    case 9:
                        //优惠券列表
                        Postcard couponPostcard = ARouter.getInstance().build("/my/couponList");
                        couponPostcard.withInt("need_login", 168);
                        couponPostcard.navigation();
                        break;
                    case 10:
                        //拼团
                        Postcard groupHomePostcard = ARouter.getInstance().build("/group/home");
                        groupHomePostcard.withInt("currIndex", 1);
                        groupHomePostcard.withInt("need_login", 168);
                        groupHomePostcard.navigation();
                        break;
                    case 11:
                        // The store id falls back to the selected location id when the message has
                        // none. The user id goes straight after userServiceUrl.
                        String storeId = messageBean.getStoreId();
                        if (TextUtils.isEmpty(storeId)) {
                            storeId = StoreOptionManager.getInstance().getSelectedLocationId();
                        }
                        String userId = UserManager.getInstance().getUserId();
                        String serviceUrl = HybridConfig.userServiceUrl + userId + "&locationId=" + storeId;
                        Postcard servicePostcard = ARouter.getInstance().build("/commom/webview");
                        servicePostcard.withInt("need_login", 168);
                        servicePostcard.withString("curUrl", serviceUrl);
                        servicePostcard.withString("title", "");
                        servicePostcard.navigation();

                        break;
                    case 14:
                        // Hands the target id as a string, together with the location and store
                        // ids, to DynamicJump using code 18.
                        DynamicJump.jumpByCode(context, 18,String.valueOf(messageBean.getTargetId()),messageBean.getLocationId(),messageBean.getStoreId());

                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long clicks are not consumed.
                return false;
            }
        });
        // Created at the end of initView; onResume calls it to decide whether the push banner
        // shows.
        notificationUtils = new NotificationUtils(context);
    }


    @Override
    public MessagePresenter initPresenter() {
        return new MessagePresenter();
    }

    @Override
    public String initTitle() {
        return "消息列表";
    }

    @Override
    public void showLoading(String s) {
        // This override does nothing in either branch, so the base class's loading display is not
        // used on this screen.
        if (refreshing) {

        }
    }

    @Override
    public void hideLoading(String s) {

    }

    @Override
    public void onFailure(ApiBean response) {
        // Both the refresh and load-more animations are stopped, because either request may be
        // pending. pageNum is unchanged, so a retry asks for the same page.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.showTopToast(context, response.getRtnMsg());
    }


    @Override
    public void onQueryUserMessageTypeByGroupSuccess(List<MessageTypeBean> messageTypeBeanList) {

    }

    @Override
    public void onQueryUserMessageListByTypeSuccess(List<MessageBean> messageBeanList) {
        updateListData(messageBeanList);
    }

    @Override
    public void onBatchReadUserMessageSuccess() {
        // After a read, only the unread summary is reloaded; the list rows are not re-queried.
        presenter.loadMessageSummary();
    }

    @Override
    public void onBatchDeleteUserMessageSuccess() {

    }

    /**
     * 刷新数据
     */
    public void refreshListData() {
        // Resetting to page 1 and setting the refreshing flag make updateListData replace the
        // rows.
        pageNum = 1;
        refreshing = true;
        requestListData();
    }

    /**
     * 加载更多数据
     */
    public void loadMoreListData() {
        // Keeps the current pageNum, which updateListData already advanced, and makes the response
        // append.
        refreshing = false;
        requestListData();
    }

    /**
     * 请求列表数据
     */
    public void requestListData() {
        // The type is sent as a string: 4 becomes "4".
        presenter.queryMessageListByType(messageType + "", pageSize, pageNum);
    }

    public void updateListData(List<MessageBean> messageBeanList) {
        // Both indicators are finished here because the response may belong to either a refresh or
        // a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (messageBeanList != null && messageBeanList.size() > 0) {
            if (refreshing) {
                if (adapter != null) {
                    adapter.setItems(messageBeanList);
                }
            } else {
                adapter.addItems(messageBeanList);
            }
            pageState.showContentView();
            // With a page size of 10, a page of 7 rows ends paging. A full page of 10 leaves
            // load-more on.
            if (messageBeanList.size() < pageSize) {
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableRefresh(true);
            } else {
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
            }
        } else {
            // An empty load-more after rows are already shown means the end was reached: the rows
            // stay and load-more turns off. An empty refresh, or an empty list, clears the rows,
            // turns off both gestures and shows the empty view.
            if (adapter.getItemCount() > 0 && !refreshing) {
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                adapter.setItems(null);
                pageState.showEmptyView();
            }
        }
        // Runs after every response, empty ones included. For example, a refresh requests page 1
        // and leaves pageNum at 2, so the next load-more asks for page 2.
        refreshing = false;
        pageNum++;
    }

    @Override
    public void onMsgSuccess(String msg) {
        // Empty, non-numeric and "0" counts are stored as "0", and any other count is stored as
        // given. A MsgEvent is then posted on the event bus.
        if (TextUtils.isEmpty(msg) || !TextUtils.isDigitsOnly(msg) || TextUtils.equals(msg, "0")) {
            AppConfigManager.getInstance().setUnreadMsgCount("0");
        } else {
            AppConfigManager.getInstance().setUnreadMsgCount(msg);
        }
        EventBusUtils.post(new MsgEvent());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the banner follows the current notification setting after
        // the user returns from system settings.
        if(notificationUtils.areNotificationsEnabled()){
            openPushLayout.setVisibility(View.GONE);
        }else{
            openPushLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close_push) {
            // Closing the banner hides it only until the next resume check, which shows it again
            // while notifications stay off.
            openPushLayout.setVisibility(View.GONE);
        }else if(v.getId() == R.id.tv_open_push){
            notificationUtils.openNotificationSettings();
        }
    }
}
