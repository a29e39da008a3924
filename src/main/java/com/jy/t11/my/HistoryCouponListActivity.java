/*
 * Lists the user's history coupons (type "4") page by page, with pull to refresh and load more.
 * Coupons can be deleted one at a time or cleared all at once after a confirm dialog. requestData
 * sends the current page, and onCouponListByTypeSuccess replaces or appends the items according to
 * isRefresh, then advances page. deleteIndex carries the chosen row from the dialog to the delete
 * reply, where -1 means clear all.
 */
package com.jy.t11.my;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.CouponBean;
import com.jy.t11.core.dailog.CommonDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.my.adapter.HistotyCouponAdapter;
import com.jy.t11.my.contract.ConponContract;
import com.jy.t11.my.presenter.ConponPresenter;
import com.mylhyl.pagestate.PageState;
import com.mylhyl.pagestate.PageStateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

@Route(path = "/my/historyCouponList")
public class HistoryCouponListActivity extends BaseActivity<ConponPresenter> implements ConponContract.View, OnRefreshLoadMoreListener {

    public RecyclerView recyclerView;
    public HistotyCouponAdapter adapter;
    public LinearLayout emptyLayout;
    public PageState pageState;
    /**
     * -1 marks a clear-all request; otherwise the adapter position to remove once the server
     * confirms.
     */
    public int deleteIndex = -1;
    public SmartRefreshLayout refreshLayout;
    /**
     * True only after a pull to refresh: the reply then replaces the list instead of appending to
     * it.
     */
    public boolean isRefresh = false;
    /**
     * Next page to request; reset to 1 on refresh and increased after each list reply.
     */
    public int page=1;
    /**
     * Not sent with the request; only compared with the reply size to decide whether more pages
     * may exist.
     */
    public int pageSize = 10;

    @Override
    public void onRightClick() {
        super.onRightClick();

        // Clearing is skipped when nothing is listed.
        if (adapter.getItemCount() == 0) {
            return;
        }

        // Index -1 with a null id means clear all.
        showDeleteDialog(-1, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_coupon;
    }

    @Override
    public void initData() {

        pageState.showLoadingView();

        // isRefresh starts false, so the first page is appended through addItems.
        requestData();
    }

    @Override
    public void initView() {

        // Wraps the R.id.content view with loading, empty and content states.
        pageState = PageStateLayout.wrap(this, R.id.content);
        pageState.getEmptyView().setBackgroundColor(Color.WHITE);
        ((ImageView)pageState.getEmptyImgView()).setImageResource(R.drawable.ic_empty_cash_tip);
        ((TextView)pageState.getEmptyMsgView()).setText("暂无历史优惠券");
        ((TextView)pageState.getEmptyMsgView()).setTextColor(Color.parseColor("#222222"));
        ((TextView)pageState.getEmptyMsgView()).setTextSize(16);

        setTitleCenterColor(getResources().getColor(R.color.color_222222));
        setTitleRightTxt(getString(R.string.coupon_clear_txt), getResources().getColor(R.color.color_222222));
        recyclerView = findViewById(R.id.rv_used_coupon);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);

        adapter = new HistotyCouponAdapter(context, R.layout.item_history_coupon);
        recyclerView.setAdapter(adapter);
        adapter.setDeleteCallback(new HistotyCouponAdapter.OnDeleteCallback() {
            @Override
            public void onDelete(int position) {

                // The id is turned into a String, so it is never null here and the single-delete
                // text is used.
                showDeleteDialog(position, adapter.getItems().get(position).getCouponUserId()+"");
            }
        });

        emptyLayout = findViewById(R.id.empty_ll);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * Saves the index for onDeleteUserCouponSuccess; a null couponId picks the clear-all text and
     * is passed on as null to the delete call.
     */
    public void showDeleteDialog(int index, String couponId) {

        deleteIndex = index;
        CommonDialog dialog = new CommonDialog(this, "",
                couponId == null ? "清空历史优惠券" : "删除此优惠券",
                "取消", "确定");
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onConfirmClick(View v) {

                dialog.dismiss();
                presenter.deleteUserCoupon(couponId);
            }

            @Override
            public void onCancelClick(View v) {

                dialog.dismiss();
            }

            @Override
            public void onSingleClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public ConponPresenter initPresenter() {
        return new ConponPresenter();
    }

    @Override
    public String initTitle() {
        return "历史优惠券";
    }

    @Override
    public void showLoading(String msg) {
        if (isRefresh) {
            return;
        }
    }

    @Override
    public void hideLoading(String msg) {
    }

    /**
     * Ends both spinners so the refresh header does not hang; page is not advanced on failure.
     */
    @Override
    public void onFailure(ApiBean bean) {
        toShowToast(bean.getRtnMsg());
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * For example, a refresh that returns 10 items replaces the list, enables load more and moves
     * page to 2; a load more that returns 3 appends them, turns load more off and moves page to 3.
     * An empty reply keeps an existing list when loading more, and otherwise shows the empty
     * layout and greys out the clear text.
     */
    @Override
    public void onCouponListByTypeSuccess(List<CouponBean> couponBeanList, int type, int page, int totalCount, int count, int totalPage, String nextPage) {

        // 加载完毕
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        if (CollectionUtils.isNotEmpty(couponBeanList)) {
            emptyLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);

            if (isRefresh) {
                adapter.setItems(couponBeanList);
            } else {
                adapter.addItems(couponBeanList);
            }

            // >=pageSize说明有数据
            if (couponBeanList.size() < pageSize){
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableRefresh(true);
            }else {
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
            }


        } else {
            // 如果非刷新没有数据
            if (adapter.getItemCount()>0 && !isRefresh){
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(false);
            }else {
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                emptyLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                setTitleRightTxt(getString(R.string.coupon_clear_txt), getResources().getColor(R.color.color_aaaaaa));
            }


        }

        adapter.notifyDataSetChanged();


        // Runs even for an empty reply, so each completed request moves page on.
        this.page++;

        if (adapter.getItemCount()>0){
            pageState.showContentView();
        }else {
            pageState.showEmptyView();
        }
    }

    @Override
    public void onRedeemSuccess(ApiBean bean) {

    }

    @Override
    public void onDeleteUserCouponSuccess(ApiBean bean) {

        // Uses the index saved when the dialog opened.
        if (deleteIndex == -1){
            adapter.clearAll();
        } else {
            adapter.removeItem(deleteIndex);
        }

        // With nothing left, shows the empty layout and greys out the clear text, as an empty
        // first load does.
        if (adapter.getItemCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            setTitleRightTxt(getString(R.string.coupon_clear_txt), getResources().getColor(R.color.color_aaaaaa));
        }

    }

    @Override
    public void onCouponQuerySuccess(List<CouponBean> enableCoupons, List<CouponBean> ignoreCoupons) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        AppConfigManager.getInstance().playRefreshVoice(context);
        // Reset before the request so the first page replaces the current list.
        page=1;
        isRefresh = true;
        requestData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Uses page as already advanced by the previous reply.
        isRefresh = false;
        requestData();

    }

    public void requestData(){
        presenter.findUserCouponByType("4", page);
    }
}
