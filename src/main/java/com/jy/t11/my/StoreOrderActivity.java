/*
 * Shows the user's followed stores as a list paged ten at a time, with pull-to-refresh, load-more
 * and a swipe-out action to unfollow. refresh and loadMore share the loading flag and the page
 * counter. The presenter answers in onGetStoreOrderList, or in onFailure for this endpoint, and
 * both clear loading. Unfollowing asks for confirmation, removes the row from the adapter's list
 * at once, shows a top tip that closes itself after 3 s, sends cancelStoreOrder and updates the
 * empty view. The nested static adapter, listener and dismissTask classes reach the activity
 * through explicit references and the static pass-through methods.
 */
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
import com.daimajia.swipe.SwipeLayout;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.RenewBean;
import com.jy.t11.core.dailog.CommonDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.dailog.TopSheetDialog;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.my.bean.ActiveResBean;
import com.jy.t11.my.bean.CardResBean;
import com.jy.t11.my.bean.MemberInfoBean;
import com.jy.t11.my.bean.MerchantBean;
import com.jy.t11.my.bean.OrderStateCountWrapBean;
import com.jy.t11.my.bean.SignBean;
import com.jy.t11.my.contract.UserContract;
import com.jy.t11.my.presenter.UserPresenter;
import com.jy.uniapp.util.UniAppUtil;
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
     * Blocks a second list request while one is in flight. Only onGetStoreOrderList and the
     * store-list branch of onFailure reset it.
     */
    public boolean loading = false;
    /**
     * Counts pages from 1: refresh resets it to 1 and each loadMore adds one before requesting.
     */
    public int page = 0;
    public CommonAdapter<MerchantBean> adapter;
    public PageState pageState;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView storeRecyclerView;

    /**
     * These static pass-throughs let code holding an explicit StoreOrderActivity reference, such
     * as the nested adapter listeners, call the activity's members.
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
        // Needs storeRecyclerView, which is assigned in initView, so initView must run before
        // initData.
        adapter = new FollowedStoreAdapter(this, context, R.layout.subscribe_merchant_item);
        storeRecyclerView.setAdapter(adapter);
        // The first load goes through refresh while the layout is not in its Refreshing state, so
        // onGetStoreOrderList appends the page to the empty adapter.
        refresh();
    }

    @Override
    public void initView() {
        // Wraps the refresh layout so PageState can swap between the list and the empty view set
        // up below.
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
                // Only the item at position 0 gets a 12dp top offset, which acts as a top margin
                // for the list without adding gaps between rows.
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
        // A pull-to-refresh made while a request is running is ignored, not queued.
        if(loading)return;
        loading = true;
        page=1;
        presenter.loadStoreOrderList(UserManager.getInstance().getUserId(),page,10);
    }

    public final void loadMore(){
        if(loading)return;
        loading = true;
        // The page is advanced before the request. If the request fails, onFailure takes it back.
        page+=1;
        presenter.loadStoreOrderList(UserManager.getInstance().getUserId(),page,10);
    }

    @Override
    public UserPresenter initPresenter() {
        return new UserPresenter();
    }

    public final void updateEmptyState(){
        // Uses the adapter's row count, so rows removed locally by unfollowing also count.
        if(adapter.getItemCount()<=0){
            pageState.showEmptyView();
        }else{
            pageState.showContentView();
        }
    }

    @Override
    public void onGetStoreOrderList(List<MerchantBean> list) {
        // The layout's state decides between replacing and appending. Only a pull gesture puts it
        // in Refreshing, so the programmatic first load takes the append branch. For example, 10
        // stores appended to an empty adapter give the same list as setItems would.
        if(refreshLayout.getState()== RefreshState.Refreshing){
            refreshLayout.finishRefresh();
            adapter.setItems(list);
        }else{
            refreshLayout.finishLoadMore();
            adapter.appendItems(list);
        }
        loading = false;
        // Load-more stays enabled only when the page came back non-empty and its size is a
        // multiple of 10. For example, 10 rows keep it on, while 7 rows or an empty or null list
        // turn it off.
        refreshLayout.setEnableLoadMore(list!=null&&!list.isEmpty()&&list.size()%10==0);
        // Runs after the adapter changes, so the empty view reflects the new row count.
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
    /**
     * The tip view and dialog are built on the first call and reused on every later call.
     */
    public final void showCancelTip(){
        if(tipDialog == null){
            TextView tipTv = new TextView(context);
            tipTv.setBackgroundColor(Color.parseColor("#222222"));
            tipTv.setTextColor(Color.WHITE);
            tipTv.setTextSize(14.0F);
            tipTv.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
            // The text is bottom-aligned, so the extra top padding from StatusBarTools.getStatusBarHeight only
            // makes the dialog taller. There is 20dp below the text.
            tipTv.setPadding(0, StatusBarTools.getStatusBarHeight(context)+ScreenUtils.dp2px(context,20.0F),0,ScreenUtils.dp2px(context,20.0F));
            tipTv.setText("取消成功");
            tipTv.setIncludeFontPadding(false);
            tipDialog = new TopSheetDialog(context);
            tipDialog.setCanceledOnTouchOutside(true);
            tipDialog.setContentView(tipTv);
        }
        // Clears any pending close so the 3 s timer restarts from this call. For example, two
        // unfollows 2 s apart keep the tip up until 3 s after the second one.
        if(tipDialog.isShowing()){
            storeRecyclerView.removeCallbacks(dismissTask);
        }
        // Uses the RecyclerView's handler to close the tip after 3000 ms.
        storeRecyclerView.postDelayed(dismissTask,3000L);
        tipDialog.show();
    }

    public final void cancelFollow(String locationId){
        presenter.cancelStoreOrder(UserManager.getInstance().getUserId(),locationId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending close and dismisses a showing tip so neither outlives the activity.
        storeRecyclerView.removeCallbacks(dismissTask);
        if(tipDialog!=null&&tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    public final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            // Checks isShowing because the user may already have closed the tip by touching
            // outside it.
            if(getTipDialog(StoreOrderActivity.this)!=null&&getTipDialog(StoreOrderActivity.this).isShowing()){
                getTipDialog(StoreOrderActivity.this).dismiss();
            }
        }
    };

    @Override
    public void onFailure(ApiBean apiBean) {
        // Only failures of the store-list request are handled here, matched by request URL. Other
        // failures pass through untouched.
        if(TextUtils.equals(apiBean.getUrl(),"market-rpc/IHomePageRpcService/queryStoreAttentionList")){
            // Takes back the loadMore increment. For example, a failed page 3 returns the counter
            // to 2, so the next loadMore asks for page 3 again. After a refresh the counter stays
            // at 1.
            if(page>1){
                page--;
            }
            loading = false;
            // Both indicators are finished because the failed request could have been either a
            // refresh or a load-more.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Keeps the activity so the row listeners can read string resources and call the tip, unfollow
     * and empty-state methods.
     */
    public static class FollowedStoreAdapter extends CommonAdapter<MerchantBean> {
        public final StoreOrderActivity activity;
        public FollowedStoreAdapter(StoreOrderActivity activity,Context context, int layoutId) {
            super(context,layoutId);
            this.activity = activity;
        }

        public static Context getDetailContext(FollowedStoreAdapter adapter) {
            // getDetailContext and getDialogContext both return the same context.
            return adapter.context;
        }

        public static Context getDialogContext(FollowedStoreAdapter adapter) {
            return adapter.context;
        }

        /**
         * Hands out the adapter's backing list itself, so a listener can remove a row in place
         * before calling notifyDataSetChanged.
         */
        public static List getDataList(FollowedStoreAdapter adapter) {
            return adapter.items;
        }

        @Override
        public void bindData(ViewHolder holder, MerchantBean bean, int position) {
            // Loads the store logo with 10dp rounded corners.
            GlideUtils.loadImageWithRadius(bean.logo, (ImageView)holder.getView(R.id.store_iv), ScreenUtils.dp2px(this.context,10.0F));
            TextView storeNameTv = holder.getView(R.id.store_name_tv);
            TextView storeDescTv = holder.getView(R.id.store_desc_tv);
            SwipeLayout layout = holder.getView(R.id.item_root);
            holder.getView(R.id.edit_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edit icon opens or closes the row's swipe layout.
                    layout.toggle();
                }
            });
            // Rows are recycled, so the swipe layout is closed on every bind. Otherwise a row left
            // open at another position would show open here.
            layout.close();
            storeNameTv.setText(bean.storeName);
            storeDescTv.setText(bean.shopAddress);
            // New listeners are made on each bind so they hold the bean for this position, not one
            // from an earlier bind.
            holder.getView(R.id.cl_content_view).setOnClickListener(new StoreContentClickListener(this, bean));
            holder.getView(R.id.cancel_tv).setOnClickListener(new CancelFollowClickListener(this, layout, bean));
        }

        public static class StoreContentClickListener implements View.OnClickListener {
            public final MerchantBean bean;
            public final FollowedStoreAdapter outerAdapter;
            public StoreContentClickListener(FollowedStoreAdapter outerAdapter,MerchantBean bean) {
                super();
                this.outerAdapter = outerAdapter;
                this.bean = bean;
            }

            @Override
            public void onClick(View v) {
                // The page route comes from a string resource formatted with the store's
                // locationId.
                UniAppUtil.getInstance().openUniMP(FollowedStoreAdapter.getDetailContext(outerAdapter), "__UNI__PLACEHOLDER", outerAdapter.activity.getString(R.string.text_t11_market_store_single_detail_page_route, bean.locationId));
            }
        }

        public static class CancelFollowClickListener implements View.OnClickListener {
            public final SwipeLayout layout;
            public final MerchantBean bean;
            public final FollowedStoreAdapter outerAdapter;
            public CancelFollowClickListener(FollowedStoreAdapter outerAdapter,SwipeLayout layout,MerchantBean bean) {
                super();
                this.outerAdapter = outerAdapter;
                this.layout = layout;
                this.bean = bean;
            }

            @Override
            public void onClick(View v) {
                // A new confirmation dialog is built for each tap, with its own confirm and cancel
                // listener.
                CommonDialog dialog = new CommonDialog(FollowedStoreAdapter.getDialogContext(outerAdapter),null,"确定不再关注？","取消","确定");
                dialog.setClickListener(new CancelFollowConfirmListener(this,dialog));
                dialog.show();
            }

            public static class CancelFollowConfirmListener implements DialogClickListener {
                public final CancelFollowClickListener outerClick;
                public final CommonDialog dialog;
                public CancelFollowConfirmListener(CancelFollowClickListener outerClick,CommonDialog dialog) {
                    super();
                    this.outerClick = outerClick;
                    this.dialog = dialog;
                }

                @Override
                public void onConfirmClick(View v) {
                    // The row is removed from the local list and the list redrawn before the
                    // request is sent, so the screen updates without waiting for the server. The
                    // empty-state check then runs on the shortened list, so unfollowing the last
                    // store shows the empty view.
                    this.dialog.dismiss();
                    this.outerClick.layout.close();
                    // remove(Object) takes out the first element equal to this bean.
                    FollowedStoreAdapter.getDataList(this.outerClick.outerAdapter).remove(this.outerClick.bean);
                    this.outerClick.outerAdapter.notifyDataSetChanged();
                    StoreOrderActivity.callShowCancelTip(this.outerClick.outerAdapter.activity);
                    StoreOrderActivity.callCancelFollow(this.outerClick.outerAdapter.activity, this.outerClick.bean.locationId);
                    StoreOrderActivity.callUpdateEmptyState(this.outerClick.outerAdapter.activity);
                }

                @Override
                public void onCancelClick(View v) {
                    // Cancelling only closes the dialog and the row's swipe layout, and leaves the
                    // list as it was.
                    this.dialog.dismiss();
                    this.outerClick.layout.close();
                }

                @Override
                public void onSingleClick(View v) {
                }
            }
        }
    }
}
