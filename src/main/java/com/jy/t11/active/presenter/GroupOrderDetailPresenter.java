/*
 * Loads a group order's details by firing two independent requests, one for the group list and one
 * for the order detail, and reports both to the view together. Each response, success or failure,
 * sets its own loaded flag, stores any data, then calls dispatchOrderInfo, which acts only once
 * both flags are true. loadOrderDetail resets that state and shows the single indicator that
 * dispatchOrderInfo later hides. getWxProgramCode is a separate single-request call.
 */
package com.jy.t11.active.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.active.bean.GroupBean;
import com.jy.t11.active.bean.GroupOrderDetailBean;
import com.jy.t11.active.bean.GroupWrapBean;
import com.jy.t11.active.contract.GroupOrderDetailContract;
import com.jy.t11.active.model.GroupOrderDetailModel;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;

import java.util.List;

public class GroupOrderDetailPresenter extends BasePresenter<GroupOrderDetailContract.View> implements GroupOrderDetailContract.Presenter {
    public GroupOrderDetailModel model = new GroupOrderDetailModel();
    /**
     * Completion flags for the two requests; they are set on failure as well as success, so a
     * failed request never blocks the combined result.
     */
    public boolean groupsLoaded;
    public boolean detailLoaded;
    /**
     * Results of the two requests; left null when a request fails or returns no data.
     */
    public List<GroupBean> groups;
    public GroupOrderDetailBean orderDetail;
    @Override
    public void onStart() {
        model.cancel();
    }
    //加载订单详情
    public void loadOrderDetail(String groupId){
        if(!isAttached()) return;
        // Resetting before the requests go out keeps flags from an earlier round from letting the
        // first new response dispatch alone with stale data.
        groupsLoaded = false;
        detailLoaded = false;
        groups = null;
        orderDetail = null;
        view.showLoading("s11-oms/IGroupOrderFrontRpcService/getGroupOrderDetail");
        loadGroups();
        loadGroupOrderDetail(groupId);
    }
    public final void loadGroups(){
        if(!isAttached()) return;
        model.queryGroupList(new OkHttpRequestCallback<ObjBean<GroupWrapBean>>(new TypeReference<ObjBean<GroupWrapBean>>(){}.getType()) {
            @Override
            public void success(ObjBean<GroupWrapBean> bean) {
                groupsLoaded = true;
                if(bean != null){
                    if(bean.getData() != null)
                        groups = bean.getData().getList();
                }
                dispatchOrderInfo();
            }

            @Override
            public void failure(ApiBean bean) {
                groupsLoaded = true;
                dispatchOrderInfo();
            }
        });
    }
    //加载详情
    public final void loadGroupOrderDetail(String groupId){
        if(!isAttached()) return;
        model.queryGroupOrderDetail(groupId, new OkHttpRequestCallback<ObjBean<GroupOrderDetailBean>>(new TypeReference<ObjBean<GroupOrderDetailBean>>(){}.getType()) {
            @Override
            public void success(ObjBean<GroupOrderDetailBean> bean) {
                detailLoaded = true;
                if(bean != null && bean.getData() != null){
                    orderDetail = bean.getData();
                }
                dispatchOrderInfo();
            }

            @Override
            public void failure(ApiBean bean) {
                detailLoaded = true;
                dispatchOrderInfo();
            }
        });
    }
    //在需要两个接口的时候都拖回来才通知
    public final void dispatchOrderInfo(){
        // Example: if groups arrive first, groupsLoaded is true and detailLoaded false, so nothing
        // happens. When the detail arrives, both flags are true, the indicator is hidden and
        // onOrderInfoSuccess receives groups and orderDetail, either of which may be null.
        if(detailLoaded && groupsLoaded){
            view.hideLoading("s11-oms/IGroupOrderFrontRpcService/getGroupOrderDetail");
            view.onOrderInfoSuccess(groups, orderDetail);
        }
    }
    //拼团订单获取wx小程序code
    public void getWxProgramCode(String orderId, String groupId){
        if(!isAttached()) return;
        view.showLoading("market-rpc/IWxRpcService/getSpCode");
        model.getWxSpCode(orderId, groupId, new OkHttpRequestCallback<ObjBean<String>>() {
            @Override
            public void success(ObjBean<String> bean) {
                // The view is notified before the indicator is hidden, on both success and
                // failure.
                view.onGetWxProgramCodeSuccess(bean.getData());
                view.hideLoading("market-rpc/IWxRpcService/getSpCode");
            }

            @Override
            public void failure(ApiBean bean) {
                view.onFailure(bean);
                view.hideLoading("market-rpc/IWxRpcService/getSpCode");
            }
        });
    }
}
