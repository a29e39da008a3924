/*
 * Lists the user's message categories and sends the user to each one. initData and pull-to-refresh
 * both call refreshListData, which asks the presenter for the category list and the unread
 * summary. The presenter replies through the MessageContract.View callbacks: the category list
 * fills the adapter and sets the "mark all read" header, and the summary updates the stored unread
 * count. A successful read or delete triggers refreshListData again. On each resume, a banner
 * asking for notification permission is shown or hidden.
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
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.event.MsgEvent;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.NotificationUtils;
import com.jy.t11.core.util.SobotUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.my.adapter.MessageTypeAdapter;
import com.jy.t11.my.bean.MessageBean;
import com.jy.t11.my.bean.MessageTypeBean;
import com.jy.t11.my.contract.MessageContract;
import com.jy.t11.my.presenter.MessagePresenter;
import com.mylhyl.pagestate.PageState;
import com.mylhyl.pagestate.PageStateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/my/messageCategory")
public class MessageCategoryActivity extends BaseActivity<MessagePresenter> implements MessageContract.View, View.OnClickListener {
    public MessageTypeAdapter typeAdapter;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public PageState pageState;
    public NotificationUtils notificationUtils;
    public LinearLayout openPushLayout;
    /**
     * Recomputed from the read flags on every non-empty category response; the header's
     * mark-all-read click acts only while it is true.
     */
    public boolean hasUnreadMessages = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_category;
    }

    @Override
    public void initData() {
        notificationUtils = new NotificationUtils(context);
        // The loading view stays until onQueryUserMessageTypeByGroupSuccess or onFailure swaps in
        // the content or empty view.
        pageState.showLoadingView();
        refreshListData();
    }

    @Override
    public void initView() {
        openPushLayout=findViewById(R.id.ll_open_push);
        findViewById(R.id.iv_close_push).setOnClickListener(this);
        findViewById(R.id.tv_open_push).setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.rv);
        // Wrapping the refresh layout lets the page-state views (loading, empty, content) take its
        // place in the screen.
        pageState = PageStateLayout.wrap(this, R.id.refreshLayout);
        pageState.getEmptyView().setBackgroundColor(Color.WHITE);
        ((ImageView) pageState.getEmptyImgView()).setImageResource(R.drawable.ic_empty_infomation_tip);
        ((TextView) pageState.getEmptyMsgView()).setText("暂无消息");

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                AppConfigManager.getInstance().playRefreshVoice(context);
                refreshListData();
            }
        });
        //线性布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        typeAdapter = new MessageTypeAdapter(context, R.layout.item_message_type);
        typeAdapter.setDeleteCallback(new MessageTypeAdapter.OnDeleteCallback() {
            @Override
            public void onDelete(MessageTypeBean messageTypeBean) {
                // Deletes every message of the swiped category; onBatchDeleteUserMessageSuccess
                // then reloads the list.
                presenter.batchDeleteMessages(messageTypeBean.getType());
            }
        });
        typeAdapter.setItemCallback(new ItemCallback<MessageTypeBean>() {
            @Override
            public void callback(MessageTypeBean messageTypeBean) {
                // An unread category is marked read using mode "2" and its type. The navigation
                // below runs at once, without waiting for that request to finish.
                if(messageTypeBean.getReadFlag()==0){
                    presenter.batchReadMessages("2", null,messageTypeBean.getType());

                }
                // Type 6 opens a customer-service chat, tagged with the last tracked page. Type 5
                // only shows a toast. Every other type opens the message list, with the type in
                // the "messageType" extra.
                if(messageTypeBean.getType()==6){
                    Map<String,String> map = new HashMap<>();
                    map.put("【发起页面】","其他");
                    SobotUtil.startChat(MessageCategoryActivity.this.context, PointManager.getInstance().getLastPage(),map);
                }else if (messageTypeBean.getType() == 5) {
                    ToastUtils.showTopToast(context, "优惠券积分模块PRD暂未开放");

                } else {
                    Postcard postcard = ARouter.getInstance().build("/my/messageList");
                    postcard.withInt("messageType", messageTypeBean.getType());
                    postcard.navigation(context);
                }
            }
        });
        recyclerView.setAdapter(typeAdapter);
        //全部已读
        findViewById(R.id.right_con).setOnClickListener(this);
    }

    @Override
    public MessagePresenter initPresenter() {
        return new MessagePresenter();
    }

    @Override
    public String initTitle() {
        return "消息";
    }

    @Override
    public void onFailure(ApiBean response) {
        // Any failed request ends on the empty view, whatever content was showing before.
        pageState.showEmptyView();
    }

    @Override
    public void onQueryUserMessageTypeByGroupSuccess(List<MessageTypeBean> messageTypeBeanList) {
        refreshLayout.finishRefresh();
        // A null or empty list shows the empty view and blanks the header text, so there is no
        // visible mark-all-read label.
        if (messageTypeBeanList != null && messageTypeBeanList.size() > 0) {
            pageState.showContentView();
            // Swipe states are cleared before the new items are set, so a row left swiped open is
            // not restored on whatever item now sits at that position.
            typeAdapter.getSwipeStates().clear();
            typeAdapter.setItems(messageTypeBeanList);
            hasUnreadMessages = false;
            // The loop stops at the first unread category. For example, read flags [1, 0, 1] set
            // the flag true on the second item.
            for (MessageTypeBean messageTypeBean : messageTypeBeanList) {
                if (messageTypeBean.getReadFlag() == 0) {
                    hasUnreadMessages = true;
                    break;
                }
            }
            rightTxt.setText("全部已读");
            // The header colour shows whether mark-all-read has anything to act on.
            if (hasUnreadMessages) {
                rightTxt.setTextColor(Color.parseColor("#222222"));
            } else {
                rightTxt.setTextColor(Color.parseColor("#696969"));
            }
        } else {
            pageState.showEmptyView();
            rightTxt.setText("");
        }

    }

    @Override
    public void onQueryUserMessageListByTypeSuccess(List<MessageBean> messageBeanList) {

    }

    @Override
    public void onBatchReadUserMessageSuccess() {
        refreshListData();
    }

    @Override
    public void onBatchDeleteUserMessageSuccess() {
        refreshListData();
    }

    /**
     * 刷新消息列表
     */
    public void refreshListData() {
        // The two requests are independent. The category list arrives in
        // onQueryUserMessageTypeByGroupSuccess and the unread count in onMsgSuccess.
        presenter.queryMessageTypes();
        presenter.loadMessageSummary();
    }


    @Override
    public void onMsgSuccess(String msg) {
        // Empty, non-numeric (for example "3a" or "-1") and "0" responses are all stored as "0". A
        // value such as "12" is stored unchanged. A MsgEvent is then posted on the event bus
        // either way.
        if (TextUtils.isEmpty(msg) || !TextUtils.isDigitsOnly(msg) || TextUtils.equals(msg, "0")) {
            AppConfigManager.getInstance().setUnreadMsgCount("0");
        } else {
            AppConfigManager.getInstance().setUnreadMsgCount(msg);
        }
        EventBusUtils.post(new MsgEvent());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close_push) {
            openPushLayout.setVisibility(View.GONE);
        }else if(v.getId() == R.id.tv_open_push){
            notificationUtils.openNotificationSettings();
        }else if(v.getId()==R.id.right_con) {
            if (hasUnreadMessages) {
                // Mode "3" with type 0 marks every message read, and it is sent only when some
                // category is unread. Success refreshes the list.
                presenter.batchReadMessages("3", null,0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the banner disappears after the user returns from the system
        // settings with notifications turned on.
        if(notificationUtils.areNotificationsEnabled()){
            openPushLayout.setVisibility(View.GONE);
        }else{
            openPushLayout.setVisibility(View.VISIBLE);
        }
    }
}
