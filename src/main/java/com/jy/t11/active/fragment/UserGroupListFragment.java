/*
 * Shows one paged list of the user's group-buy orders for a single status by filling in the hooks
 * of BaseRecyclerObjFragment. The status comes from the "status" argument set by
 * UserGroupFragment's adapter. It is sent as the "state" parameter to the group-order page
 * endpoint, with the paging keys "pageNo" and "pageSize". The reply is parsed as
 * ObjBean<ObjWrapBean<UserGroupBean>>, and its list feeds a UserGroupAdapter.
 */
package com.jy.t11.active.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.active.R;
import com.jy.t11.active.adapter.UserGroupAdapter;
import com.jy.t11.active.bean.UserGroupBean;
import com.jy.t11.active.contract.UserGroupContract;
import com.jy.t11.active.presenter.UserGroupPresenter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseRecyclerObjFragment;
import com.jy.t11.core.adapter.recyclerview.MultiItemTypeAdapter;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ObjWrapBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*** 拼团列表fragment*/
public class UserGroupListFragment extends BaseRecyclerObjFragment<UserGroupBean, UserGroupPresenter> implements UserGroupContract.View {
    @Override
    public void initViews(View view) {
        super.initViews(view);
        // The recycler sits in the refresh layout, whose params carry margins. The 12dp top margin
        // separates the list from the tabs.
        recyclerView.setBackgroundColor(getResources().getColor(R.color.content_bg));
        // The cast needs the parent to supply margin-capable layout params; the margin is changed
        // on the existing params object.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)recyclerView.getLayoutParams();
        lp.topMargin= ScreenUtils.dp2px(context, 12.0F);

        ((ImageView) pageState.getEmptyImgView()).setImageResource(R.drawable.ic_empty_infomation_tip);
        ((TextView) pageState.getEmptyMsgView()).setText("暂无拼团订单记录");
        ((TextView) pageState.getEmptyMsgView()).setTextColor(Color.parseColor("#222222"));
        ((TextView) pageState.getEmptyMsgView()).setTextSize(16);
    }

    @Override
    public Type getResponseType() {
        // The anonymous subclass keeps the full nested generic type at runtime, so fastjson can
        // build the nested beans.
        return new TypeReference<ObjBean<ObjWrapBean<UserGroupBean>>>() {
        }.getType();
    }

    @Override
    public String getRequestUrl() {
        return "s11-oms/IGroupOrderFrontRpcService/queryGroupOrderPage";
    }

    @Override
    public MultiItemTypeAdapter<UserGroupBean> createAdapter() {
        return new UserGroupAdapter(context, R.layout.active_group_item_layout);
    }

    @Override
    public Map<String, Object> createRequestParams() {
        // The second tab, for example, passes "2". Without that key the value is null and is still
        // put into the map.
        String status = getArguments().getString("status");
        Map<String, Object> map = new HashMap<>();
        map.put("state", status);
        return map;
    }

    @Override
    public List extractList(ObjWrapBean<UserGroupBean> objWrapBean) {
        // A null wrapper gives a null list rather than throwing.
        return objWrapBean == null ? null : objWrapBean.getList();
    }

    @Override
    public UserGroupPresenter createPresenter() {
        return new UserGroupPresenter();
    }

    @Override
    public void onDestroy() {
        // The adapter's timers are cancelled after the base teardown. The cast relies on the
        // adapter being the UserGroupAdapter that createAdapter returns.
        super.onDestroy();
        ((UserGroupAdapter)adapter).cancelAllTimers();
    }

    @Override
    public String getPageNoKey() {
        return "pageNo";
    }

    @Override
    public String getPageSizeKey() {
        return "pageSize";
    }
}
