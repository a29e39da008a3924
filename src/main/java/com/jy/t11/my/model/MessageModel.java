/*
 * Builds request parameter maps for the user's message center and posts them to the message RPC
 * endpoints, passing each server reply straight to the caller's callback. No state is kept between
 * calls, so the caller chooses the order, for example listing the message types before fetching a
 * page of one type.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.bean.MessageBean;
import com.jy.t11.my.bean.MessageTypeBean;
import com.jy.t11.my.contract.MessageContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageModel extends BaseModel implements MessageContract.Model {

    @Override
    public void batchReadMessages(String readMessageType, List<String> messageIds,int type, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("readMessageType", readMessageType);
        map.put("messageIds", messageIds);
        // type is sent only when it is positive, so 0 or a negative value leaves the key out. When
        // present it goes out as a string (3 becomes "3"), while deleteMessagesByType sends its
        // type as an int.
        if (type > 0) {
            map.put("type", type + "");
        }
        RequestFactory.getRequestManager(this).post("market-other/IOtherAppMessageRpcService/batchReadUserMessage", map, callback);
    }

    @Override
    public void deleteMessagesByType(int type, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        RequestFactory.getRequestManager(this).post("market-other/IOtherAppMessageRpcService/deleteMessageByType", map, callback);
    }

    @Override
    public void queryMessagesCount(OkHttpRequestCallback<ObjBean<String>> callback) {
        requestManager.post("market-other/IOtherAppMessageRpcService/queryMessagesCount", callback);
    }

    @Override
    public void queryUserMessageListByType(String messageType, int pageSize, int pageNumber, OkHttpRequestCallback<ArrBean<MessageBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", messageType);
        map.put("pageSize", pageSize);
        // The page number is sent under the key pageNo, not pageNumber.
        map.put("pageNo", pageNumber);
        RequestFactory.getRequestManager(this).post("market-other/IOtherAppMessageRpcService/queryUserMessageListByType", map, callback);
    }

    @Override
    public void queryUserMessageTypes(OkHttpRequestCallback<ArrBean<MessageTypeBean>> callback) {
        // An empty map is posted, so this request carries no parameters.
        HashMap<String, Object> map = new HashMap<>();
        RequestFactory.getRequestManager(this).post("market-other/IOtherAppMessageRpcService/queryUserMessageTypeByGroup", map, callback);
    }
}
