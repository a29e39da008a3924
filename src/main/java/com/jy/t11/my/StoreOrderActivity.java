package com.jy.t11.my;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.RenewBean;
import com.jy.t11.core.dailog.TopSheetDialog;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.my.bean.ActiveResBean;
import com.jy.t11.my.bean.CardResBean;
import com.jy.t11.my.bean.MemberInfoBean;
import com.jy.t11.my.bean.MerchantBean;
import com.jy.t11.my.bean.OrderStateCountWrapBean;
import com.jy.t11.my.bean.SignBean;
import com.jy.t11.my.contract.UserContract;
import com.jy.t11.my.presenter.UserPresenter;
import com.mylhyl.pagestate.PageState;
import com.mylhyl.pagestate.PageStateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sobot.chat.widget.statusbar.StatusBarTools;

import java.util.List;

@Route(path = "/my/storeOrder")
public class StoreOrderActivity extends BaseActivity<UserPresenter> implements UserContract.View {

    /**
     * Prevents overlapping list requests. It is cleared in onGetStoreOrderList, and in onFailure
     * for the list URL only.
     */
    public boolean loading = false;
    /**
     * Pages are 1-based. The value is 0 only before the first refresh.
     */
    public int page = 0;
    public CommonAdapter<MerchantBean> adapter;
    public PageState pageState;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView storeRecyclerView;

    /**
     * Static accessors let the adapter and listener classes reach this activity's members.
     */
    public static Context getActivityContext(StoreOrderActivity activity) {
        return activity.context;
    }

    public static void callLoadMore(StoreOrderActivity activity) {
        activity.loadMore();
    }

    public static void callRefresh(StoreOrderActivity activity) {
        activity.refresh();
    }

    public static void callShowCancelTip(StoreOrderActivity activity) {
        activity.showCancelTip();
    }

    public static void callCancelFollow(StoreOrderActivity activity, String locationId) {
        activity.cancelFollow(locationId);
    }

    public static void callUpdateEmptyState(StoreOrderActivity activity) {
        activity.updateEmptyState();
    }

    public static TopSheetDialog getTipDialog(StoreOrderActivity activity) {
        return activity.tipDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_merchant;
    }

    @Override
    public String initTitle() {
        return "关注店铺";
    }

    @Override
    public boolean isWithTitle() {
        return true;
    }

    @Override
    public void initData() {
        // storeRecyclerView must already be assigned by initView, or this line throws
        // NullPointerException.
        adapter = new StoreOrderActivity$3(this, context, R.layout.subscribe_merchant_item);
        storeRecyclerView.setAdapter(adapter);
        refresh();
    }

    @Override
    public void initView() {
        pageState = PageStateLayout.wrap(this,R.id.store_refresh_ll);
        pageState.getEmptyView().setBackgroundColor(Color.parseColor("#F4F4F4"));
        ((ImageView)pageState.getEmptyImgView()).setImageResource(R.drawable.ic_empty_store_tip);
        ((TextView)pageState.getEmptyMsgView()).setText("暂无关注店铺");
        ((TextView)pageState.getEmptyMsgView()).setTextColor(Color.parseColor("#222222"));
        ((TextView)pageState.getEmptyMsgView()).setTextSize(16.0F);

        storeRecyclerView = findViewById(R.id.store_rv);
        storeRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View child, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, child, parent, state);
                // Adds a 12dp gap above the first item only.
                if (parent.getChildLayoutPosition(child) == 0) {
                    outRect.top= ScreenUtils.dp2px(context,12.0F);
                }
            }
        });
        refreshLayout = findViewById(R.id.store_refresh_ll);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }


    public final void refresh(){
        // A refresh requested while a load is in flight is ignored, so it cannot reset page under
        // a pending load-more.
        if(loading)return;
        loading = true;
        page=1;
        // The page size of 10 must match the %10 test in onGetStoreOrderList.
        presenter.loadStoreOrderList(UserManager.getInstance().getUserId(),page,10);
    }

    public final void loadMore(){
        if(loading)return;
        loading = true;
        // page is advanced before the request. onFailure steps it back if the request fails.
        page+=1;
        presenter.loadStoreOrderList(UserManager.getInstance().getUserId(),page,10);
    }

    @Override
    public UserPresenter initPresenter() {
        return new UserPresenter();
    }

    public final void updateEmptyState(){
        if(adapter.getItemCount()<=0){
            pageState.showEmptyView();
        }else{
            pageState.showContentView();
        }
    }

    @Override
    public void onGetStoreOrderList(List<MerchantBean> list) {
        // During pull-to-refresh the list is replaced. In any other state, including load-more,
        // the items are appended.
        if(refreshLayout.getState()== RefreshState.Refreshing){
            refreshLayout.finishRefresh();
            adapter.setItems(list);
        }else{
            refreshLayout.finishLoadMore();
            adapter.appendItems(list);
        }
        loading = false;
        // The argument is true only for a full page. For example, 10 items gives true, while 7,
        // empty or null gives false.
        refreshLayout.setEnableLoadMore(list!=null&&!list.isEmpty()&&list.size()%10==0);
        // Re-evaluated after every load. cancelFollow's caller also runs it after a local removal.
        updateEmptyState();
    }

    @Override
    public void onMsgSuccess(String msg) {

    }

    @Override
    public void onGetCancelStoreOrderState(String msg) {

    }

    @Override
    public void onMemberInfoSuccess(MemberInfoBean bean) {

    }

    @Override
    public void onGetActiveSuccess(ActiveResBean activeVo) {

    }

    @Override
    public void onSignSuccess(SignBean signVO) {

    }

    @Override
    public void onQueryOrderStateCountInfoSuccess(OrderStateCountWrapBean orderCountVo) {

    }

    @Override
    public void onQueryMemberCardsSuccess(CardResBean cardResBean) {

    }

    @Override
    public void onGiftRechargeSuccess(GiftRechargeBean orderInfoVo) {

    }

    @Override
    public void onMemberRenewSuccess(RenewBean renewVO) {

    }

    public TopSheetDialog tipDialog;
    public final void showCancelTip(){
        if(tipDialog == null){
            TextView tipTv = new TextView(context);
            tipTv.setBackgroundColor(Color.parseColor("#222222"));
            tipTv.setTextColor(Color.WHITE);
            tipTv.setTextSize(14.0F);
            tipTv.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
            // The text is bottom-aligned, so the extra top padding from StatusBarTools.a only
            // makes the dialog taller. There is 20dp below the text.
            tipTv.setPadding(0, StatusBarTools.getStatusBarHeight(context)+ScreenUtils.dp2px(context,20.0F),0,ScreenUtils.dp2px(context,20.0F));
            tipTv.setText("取消成功");
            tipTv.setIncludeFontPadding(false);
            tipDialog = new TopSheetDialog(context);
            tipDialog.setCanceledOnTouchOutside(true);
            tipDialog.setContentView(tipTv);
        }
        // On repeated cancels the pending dismiss is removed, so the tip stays a full 3 s after
        // the latest cancel.
        if(tipDialog.isShowing()){
            storeRecyclerView.removeCallbacks(dismissTask);
        }
        storeRecyclerView.postDelayed(dismissTask,3000L);
        tipDialog.show();
    }

    public final void cancelFollow(String locationId){
        presenter.cancelStoreOrder(UserManager.getInstance().getUserId(),locationId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending dismiss is removed so it cannot run after the activity is destroyed.
        storeRecyclerView.removeCallbacks(dismissTask);
        if(tipDialog!=null&&tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    public final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            // tipDialog is created lazily and stays null until the first cancel, hence the null
            // check.
            if(getTipDialog(StoreOrderActivity.this)!=null&&getTipDialog(StoreOrderActivity.this).isShowing()){
                getTipDialog(StoreOrderActivity.this).dismiss();
            }
        }
    };

    @Override
    public void onFailure(ApiBean apiBean) {
        // Only failures of the list request touch paging. Other failures, such as the cancel
        // request, are ignored here.
        if(TextUtils.equals(apiBean.getUrl(),"market-rpc/IHomePageRpcService/queryStoreAttentionList")){
            // A failed load-more steps page back, for example from 3 to 2, so the next load-more
            // requests page 3 again. A failed refresh keeps page at 1.
            if(page>1){
                page--;
            }
            loading = false;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
