/*
 * Backs the message center: it fetches message types, pages through messages of one type, marks
 * messages read, deletes a group and loads a message-count summary. Each of these makes one
 * MessageModel call whose callback forwards to the view. The first four methods return early when
 * isAttached() is false and send failures to view.onFailure. loadMessageSummary instead returns
 * early when UserManager reports no logged-in user, and it signals failure as a null count.
 */
package com.jy.t11.my.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.my.bean.MessageBean;
import com.jy.t11.my.bean.MessageTypeBean;
import com.jy.t11.my.contract.MessageContract;
import com.jy.t11.my.model.MessageModel;

import java.util.List;

/**
 * @description mvp presenter
 */
public class MessagePresenter extends BasePresenter<MessageContract.View> implements MessageContract.Presenter {

    public MessageModel model = new MessageModel();

    @Override
    public void onStart() {
        model.cancel();
    }

    public void queryMessageTypes() {

        if (!isAttached()) {
            return;
        }

        model.queryUserMessageTypes(new OkHttpRequestCallback<ArrBean<MessageTypeBean>>() {
            @Override
            public void success(ArrBean<MessageTypeBean> response) {
                List<MessageTypeBean> messageTypeBeans = response.getData();
                view.onQueryUserMessageTypeByGroupSuccess(messageTypeBeans);
            }

            @Override
            public void failure(ApiBean response) {
                view.onFailure(response);
            }
        });
    }

    /**
     * pageNo and pageSize go to the model unchanged with no range check here. Each returned page
     * is passed to the view as-is, without merging it with earlier pages.
     */
    public void queryMessageListByType(String messageType, int pageNo, int pageSize) {
        if (!isAttached()) {
            return;
        }

        model.queryUserMessageListByType(messageType, pageNo, pageSize, new OkHttpRequestCallback<ArrBean<MessageBean>>() {
            @Override
            public void success(ArrBean<MessageBean> response) {
                List<MessageBean> messageBeans = response.getData();
                view.onQueryUserMessageListByTypeSuccess(messageBeans);
            }

            @Override
            public void failure(ApiBean response) {
                view.onFailure(response);
            }
        });
    }

    /**
     * markAll is forwarded as an int alongside messageType and messageIds; this class does not
     * check or combine them.
     */
    public void batchReadMessages(String messageType, List<String> messageIds, int markAll) {
        if (!isAttached()) {
            return;
        }

        model.batchReadMessages(messageType, messageIds, markAll, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean response) {
                view.onBatchReadUserMessageSuccess();
            }

            @Override
            public void failure(ApiBean response) {
                view.onFailure(response);
            }
        });
    }

    /**
     * Deletion is by group number only; no message ids are sent.
     */
    public void batchDeleteMessages(int group) {
        if (!isAttached()) {
            return;
        }

        model.deleteMessagesByType(group, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean response) {
                view.onBatchDeleteUserMessageSuccess();
            }

            @Override
            public void failure(ApiBean response) {
                view.onFailure(response);
            }
        });
    }

    public void loadMessageSummary() {
        // This method checks login state rather than isAttached(), so it reaches view without the
        // attachment check the other methods make.
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        model.queryMessagesCount(new OkHttpRequestCallback<ObjBean<String>>() {
            @Override
            public void success(ObjBean<String> response) {
                view.onMsgSuccess(response.getData());
            }

            @Override
            public void failure(ApiBean response) {
                // A failed count request calls onMsgSuccess(null), so the view must accept null as
                // no count.
                view.onMsgSuccess(null);
            }
        });
    }
}
