/*
 * Shows a paged list of the user's after-sale records and lets each row open detail or logistics
 * web pages, enter a return tracking number, revoke an application or delete a record. initView
 * builds the page-state wrapper, the refresh layout and the adapter, and initData then asks the
 * presenter for page 1. The presenter answers through onSuccessList or onFailure, which keep
 * pageIndex, the page state and the adapter in step. Every successful load restarts a one-second
 * timer that rebinds all rows, so each row's countdown is recomputed from the current clock. Row
 * actions call the presenter, and its success callbacks toast and reload from page 1.
 */
package com.jy.t11.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.APP;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.DiffItemCommonAdapter;
import com.jy.t11.core.adapter.recyclerview.MultiItemTypeAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.dailog.CommonBottomDialog2;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.core.widget.RecycleViewDivider;
import com.jy.t11.my.bean.AfterSaleButtonBean;
import com.jy.t11.my.bean.AfterSaleParentBean;
import com.jy.t11.my.bean.AfterSaleSkuBean;
import com.jy.t11.my.contract.AftermarketContract;
import com.jy.t11.my.dialog.EditWuliuDialog;
import com.jy.t11.my.presenter.AftermarketPresenter;
import com.mylhyl.pagestate.PageState;
import com.mylhyl.pagestate.PageStateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Registers this screen with ARouter under "/my/Aftermarket" so other modules can open it by path.
 */
@Route(path = "/my/Aftermarket")
public class AftermarketActivity extends BaseActivity<AftermarketPresenter> implements
        AftermarketContract.View, OnRefreshListener, OnLoadMoreListener {

    /**
     * Wraps the refresh layout and switches it between the loading, empty, error and content
     * views.
     */
    public PageState pageState;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public AftermarketAdapter adapter;
    /**
     * 1-based number of the page last requested: onLoadMore pre-increments it, onFailure rolls it
     * back, onRefresh resets it, and onSuccessList replaces or appends depending on whether it is
     * 1.
     */
    public int pageIndex = 1;

    /**
     * 定时器，这里只作为定时器（onTimerTick方法中没使用Long类型参数tick）使用，目的是为了每隔一秒就刷新一次RecyclerView，使得剩余时间(R.id.tv_leftover_time)能起到倒计时的作用。
     */
    public Disposable refreshTimer;

    /**
     * Runs on the main thread once per second and rebinds every row so tv_leftover_time is
     * recomputed. The timer stops itself once the activity is finishing or destroyed or the list
     * is empty, and the next onSuccessList starts it again.
     */
    private void onTimerTick(Long tick) throws Exception {
        if (!isDestroyed() && !isFinishing() && adapter.getItemCount() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            cancelRefreshTimer();
        }
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void scheduleRefreshTimer() {
        cancelRefreshTimer();
        refreshTimer = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onTimerTick(tick));
    }

    /**
     * Does nothing when no timer exists or it is already disposed. The field keeps the disposed
     * instance rather than being cleared.
     */
    public final void cancelRefreshTimer() {
        if (refreshTimer != null && !refreshTimer.isDisposed()) {
            refreshTimer.dispose();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_after_market_layout;
    }

    @Override
    public void initData() {
        // Shows the loading placeholder until the first page answers.
        pageState.showLoadingView();
        presenter.queryAfterSaleList(pageIndex);
    }

    @Override
    public void initView() {
        // The empty and error views share the gray background and the tip image; only the empty
        // view gets a fixed message.
        pageState = PageStateLayout.wrap(this, R.id.refreshLayout);
        pageState.getEmptyView().setBackgroundColor(Color.parseColor("#F4F4F4"));
        ((ImageView) pageState.getEmptyImgView()).setImageResource(R.drawable.ic_empty_infomation_tip);
        ((TextView) pageState.getEmptyMsgView()).setText("暂无售后记录");
        ((TextView) pageState.getEmptyMsgView()).setTextColor(Color.parseColor("#ff222222"));
        ((TextView) pageState.getEmptyMsgView()).setTextSize(16f);
        pageState.getErrorView().setBackgroundColor(Color.parseColor("#F4F4F4"));
        ((ImageView) pageState.getErrorImgView()).setImageResource(R.drawable.ic_empty_infomation_tip);
        ((TextView) pageState.getErrorMsgView()).setTextColor(Color.parseColor("#ff222222"));
        ((TextView) pageState.getErrorMsgView()).setTextSize(16f);

        // The same layout that pageState wraps; whether load-more is allowed is decided after each
        // result in onSuccessList.
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // One 12dp gap, reused for every card's bottom and for the first card's top.
        final int padding = APP.getApp().getResources().getDimensionPixelSize(R.dimen.dp_12);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the first row gets space above it and every row gets space below, so two
                // cards are separated by one padding and not two.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = padding;
                } else {
                    outRect.top = 0;
                }
                outRect.bottom = padding;
            }
        });
        adapter = new AftermarketAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the interval so it no longer fires into a destroyed screen; onTimerTick would also
        // stop it on its next tick.
        cancelRefreshTimer();
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        // Both spinners are stopped because the failed request may have come from either a
        // pull-to-refresh or a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A failed load-more undoes its pre-increment so the next attempt asks for the same page
        // again: pageIndex 3 fails, falls back to 2, and the next load-more requests 3. A failure
        // on page 1 shows the error view instead.
        if (pageIndex > 1) {
            pageIndex--;
        } else {
            pageState.showErrorView();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Pre-increment, so the request goes out for the next page and pageIndex already holds it
        // when onSuccessList runs.
        presenter.queryAfterSaleList(++pageIndex);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Starts over from page 1 and turns load-more back on, since an earlier empty page may
        // have switched it off.
        pageIndex = 1;
        refreshLayout.setEnableLoadMore(true);
        presenter.queryAfterSaleList(pageIndex);
    }

    @SuppressLint({"NotifyDataSetChanged"})
    @Override
    public void onRevokeApplication() {
        // After a revoke succeeds the whole list is reloaded from page 1, but only while the
        // activity is still alive; any exception in this block is ignored.
        try {
            if (!isFinishing() && !isDestroyed()) {
                ToastUtils.showTopToast(context, "撤销成功");
                onRefresh(refreshLayout);
            }
        } catch (Exception ex) {
        }
    }

    @SuppressLint({"NotifyDataSetChanged"})
    @Override
    public void onDeleteSaleAfterOrder() {
        // Same flow as a revoke: toast, then reload from page 1 when the activity is still alive,
        // ignoring exceptions.
        try {
            if (!isFinishing() && !isDestroyed()) {
                ToastUtils.showTopToast(context, "删除成功");
                onRefresh(refreshLayout);
            }
        } catch (Exception ex) {
        }
    }

    @SuppressLint({"NotifyDataSetChanged"})
    @Override
    public void onSaveLogistic() {
        // Reached after the tracking number from editLogistics is saved; toasts and reloads from
        // page 1, ignoring exceptions.
        try {
            ToastUtils.showTopToast(context, "物流单号提交成功");
            onRefresh(refreshLayout);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onSuccessList(List<AfterSaleParentBean> datas) {
        // The timer is restarted on every successful page, including appended ones.
        scheduleRefreshTimer();

        // The empty view appears only when the first page is empty; an empty later page leaves the
        // existing rows showing.
        if (pageIndex == 1 && CollectionUtils.isEmpty(datas)) {
            pageState.showEmptyView();
        } else {
            pageState.showContentView();
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // An empty page turns load-more off, which ends paging until the next refresh. For
        // example, if page 3 comes back empty, the rows stay and no further load-more is offered.
        refreshLayout.setEnableLoadMore(CollectionUtils.isNotEmpty(datas));
        // Page 1 replaces the items and jumps to the top; later pages are appended below.
        if (pageIndex == 1) {
            recyclerView.scrollToPosition(0);
            adapter.setItems(datas);
        } else {
            adapter.appendItems(datas);
        }
    }

    @Override
    public void onToastFailCallBack(ApiBean apiBean) {
        // Shows the server's message text for a failed action.
        ToastUtils.showTopToast(context, apiBean.getRtnMsg());
    }

    @Override
    public AftermarketPresenter initPresenter() {
        return new AftermarketPresenter();
    }

    @Override
    public String initTitle() {
        return "退款/售后";
    }

    /**
     * Binds one card per record, choosing between a single-product layout and a horizontal product
     * strip. It routes the card's buttons to the web pages, dialogs and presenter calls above.
     */
    public final class AftermarketAdapter extends DiffItemCommonAdapter<AfterSaleParentBean> {

        public AftermarketAdapter(Context context) {
            super(context);
        }

        /**
         * Builds the detail URL from afterSaleCode plus a type of "third" or "self", then opens it
         * in the shared webview route. The whole card and the detail button both lead here or to
         * the identical openAfterSaleInfoPage.
         */
        private void openAfterSaleDetail(AfterSaleParentBean afterSaleParentBean, final View v) {
            String curUrl = HybridConfig.AFTER_SALE_DETAIL_URL + afterSaleParentBean.afterSaleCode + "&type=" + (afterSaleParentBean.isThirdSaleAfterOrder() ? "third" : "self");
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            postcard.withString("curUrl", curUrl);
            postcard.withString("title", "查看售后");
            postcard.navigation(context);
        }

        private void editLogistics(final AfterSaleParentBean afterSaleParentBean, final View v) {
            // The dialog hands back the express company and number, which go straight to
            // submitLogistic for this row's record.
            new EditWuliuDialog(context, (expressCompany, expressNo) -> submitLogistic(afterSaleParentBean, expressCompany, expressNo)).show();
        }

        private void submitLogistic(AfterSaleParentBean afterSaleParentBean, String expressCompany, String expressNo) {
            // Shows the loading bar, then saves the tracking number against the record's
            // afterSaleCode; success comes back through onSaveLogistic.
            NGLoadingBar.show(context);
            AftermarketActivity.this.presenter.saveLogistic(afterSaleParentBean.afterSaleCode, expressCompany, expressNo);
        }

        private void openAfterSaleInfoPage(AfterSaleParentBean afterSaleParentBean, final View v) {
            // Builds the same URL and title as openAfterSaleDetail; it is bound to the bt_detail
            // button.
            String curUrl = HybridConfig.AFTER_SALE_DETAIL_URL + afterSaleParentBean.afterSaleCode + "&type=" + (afterSaleParentBean.isThirdSaleAfterOrder() ? "third" : "self");
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            postcard.withString("curUrl", curUrl);
            postcard.withString("title", "查看售后");
            postcard.navigation(context);
        }

        private void confirmDelete(final AfterSaleParentBean afterSaleParentBean, final View v) {
            // Asks for confirmation first; only the confirm button acts, deleting by
            // afterSaleCode, and the result arrives through onDeleteSaleAfterOrder.
            CommonBottomDialog2 dialog = new CommonBottomDialog2(context, "确认删除该笔售后记录吗？",
                    "删除后就无法恢复了哦", "取消", "立即删除");
            dialog.setClickListener(new DialogClickListener() {
                @Override
                public void onConfirmClick(View v) {
                    NGLoadingBar.show(context);
                    AftermarketActivity.this.presenter.deleteAfterSaleOrder(afterSaleParentBean.afterSaleCode);
                }

                @Override
                public void onCancelClick(View v) {
                }

                @Override
                public void onSingleClick(View v) {
                }
            });
            dialog.show();
        }

        private void confirmRevoke(final AfterSaleParentBean afterSaleParentBean, final View v) {
            // Confirmation before revoking; confirm sends the record's afterSaleCode, and success
            // returns through onRevokeApplication.
            CommonBottomDialog2 dialog = new CommonBottomDialog2(context, "是否撤销退货退款申请？",
                    "撤销申请后您可重新发起售后", "取消", "立即撤销", false);
            dialog.setClickListener(new DialogClickListener() {
                @Override
                public void onConfirmClick(View v) {
                    NGLoadingBar.show(context);
                    AftermarketActivity.this.presenter.revokeApplication(afterSaleParentBean.afterSaleCode);
                }

                @Override
                public void onCancelClick(View v) {
                }

                @Override
                public void onSingleClick(View v) {
                }
            });
            dialog.show();
        }

        private void openLogisticsPage(AfterSaleParentBean afterSaleParentBean, final View v) {
            // The logistics page is keyed by the record's logisticsCode, not its afterSaleCode.
            String curUrl = HybridConfig.LOGISTICS_DETAIL_URL + afterSaleParentBean.logisticsCode;
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            postcard.withString("curUrl", curUrl);
            postcard.withString("title", "查看物流");
            postcard.navigation(context);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            // Type 0 uses the single-product layout (one image and title); any other type uses the
            // layout with a horizontal product list.
            if (viewType == 0) {
                return R.layout.item_after_market_type_1_view;
            } else {
                return R.layout.item_after_market_type_2_view;
            }
        }

        @Override
        public int getViewType(int position) {
            // Rows with more than one SKU are type 1; a null, empty or single-SKU list, or any
            // exception while reading the row, gives type 0.
            try {
                ArrayList<AfterSaleSkuBean> skus = getItems().get(position).skuInfo;
                return skus != null && skus.size() > 1 ? 1 : 0;
            } catch (Exception ex) {
                return 0;
            }
        }

        @Override
        public void bindItem(ViewHolder holder, final AfterSaleParentBean afterSaleParentBean, int position) {
            int viewType = getViewType(position);

            // Clicking anywhere on the card opens the after-sale detail page.
            holder.setOnClickListener(R.id.view_temp, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAfterSaleDetail(afterSaleParentBean, v);
                }
            });

            GlideUtils.loadCircleImage(afterSaleParentBean.storeIcon, holder.getView(R.id.iv_head), true);
            holder.setText(R.id.tv_name, afterSaleParentBean.storeName);
            holder.setText(R.id.tv_refund_money, afterSaleParentBean.getShowPrice());
            holder.setText(R.id.tv_count, afterSaleParentBean.getShowCount());
            holder.setText(R.id.tv_date, afterSaleParentBean.applyRefundDate);
            // A null or empty type name is shown as an empty string.
            holder.setText(R.id.tv_state, TextUtils.isEmpty(afterSaleParentBean.afterSaleTypeName) ? "" : afterSaleParentBean.afterSaleTypeName);

            AfterSaleButtonBean buttonBean = afterSaleParentBean.buttonBean;
            // Each button shows only when buttonBean exists and its flag is set, so a missing
            // buttonBean hides all five.
            holder.setVisible(R.id.bt_delete, buttonBean != null && buttonBean.showDelete);
            holder.setVisible(R.id.btn_cancel, buttonBean != null && buttonBean.showRepealApply);
            holder.setVisible(R.id.bt_edit_logistics, buttonBean != null && buttonBean.showInputBillNo);
            holder.setVisible(R.id.bt_detail, buttonBean != null && buttonBean.showDetail);
            holder.setVisible(R.id.bt_show_logistics, buttonBean != null && buttonBean.showLogistics);

            // Listeners are set on every bind, so a recycled holder always acts on the record it
            // is now showing.
            holder.setOnClickListener(R.id.bt_show_logistics, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLogisticsPage(afterSaleParentBean, v);
                }
            });
            holder.setOnClickListener(R.id.bt_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(afterSaleParentBean, v);
                }
            });
            holder.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmRevoke(afterSaleParentBean, v);
                }
            });
            holder.setOnClickListener(R.id.bt_edit_logistics, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editLogistics(afterSaleParentBean, v);
                }
            });
            holder.setOnClickListener(R.id.bt_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAfterSaleInfoPage(afterSaleParentBean, v);
                }
            });

            //剩余截止时间
            long diffTimes = afterSaleParentBean.shopTimeLasttime - System.currentTimeMillis();
            // Shown only while the deadline is still ahead; the one-second timer rebinds the row,
            // so the text counts down and disappears once the deadline passes.
            if (diffTimes > 0) {
                holder.setVisible(R.id.tv_leftover_time, true);
                holder.setText(R.id.tv_leftover_time, formatLeftoverTime(diffTimes));
            } else {
                holder.setVisible(R.id.tv_leftover_time, false);
            }

            // Free-text description of the after-sale plan, shown under the products.
            holder.setText(R.id.tv_order_info, afterSaleParentBean.afterSalePlanCopywriting);
            // The row's type is recomputed here, so it matches the layout chosen from
            // getItemLayoutId.
            if (viewType == 0) {
                /* item_after_market_type_1_view */
                AfterSaleSkuBean item = null;
                // Uses only the first SKU; with no SKUs the image and title are hidden rather than
                // left showing a recycled row's values.
                if (CollectionUtils.isNotEmpty(afterSaleParentBean.skuInfo)) {
                    item = afterSaleParentBean.skuInfo.get(0);
                }
                if (item == null) {
                    holder.setVisible(R.id.iv_sku, false);
                    holder.setVisible(R.id.tv_title, false);
                } else {
                    holder.setVisible(R.id.iv_sku, true);
                    holder.setVisible(R.id.tv_title, true);
                    GlideUtils.loadImage(item.skuPicture, holder.getView(R.id.iv_sku));
                    holder.setText(R.id.tv_title, item.skuName);
                }
            } else {
                /* item_after_market_type_2_view */
                MultiItemTypeAdapter<AfterSaleSkuBean> skuAdapter;
                // The nested list is set up only on its first bind; a recycled holder reuses its
                // adapter, so the divider decoration is never added twice.
                RecyclerView rv_sku = holder.getView(R.id.rv_sku);
                if (rv_sku.getAdapter() == null) {
                    rv_sku.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    rv_sku.addItemDecoration(RecycleViewDivider.create(context, LinearLayoutManager.HORIZONTAL, APP.getApp().getResources().getDimensionPixelSize(R.dimen.dp_6), false));
                    skuAdapter = new CommonAdapter<AfterSaleSkuBean>(context, R.layout.item_after_market_sku_view) {
                        @Override
                        public void bindData(ViewHolder holder, AfterSaleSkuBean item, int position) {
                            GlideUtils.loadImage(item.skuPicture, holder.getView(R.id.iv_sku));
                        }
                    };
                    rv_sku.setAdapter(skuAdapter);
                } else {
                    skuAdapter = (CommonAdapter) rv_sku.getAdapter();
                }
                // Each bind replaces the strip's items with this record's SKUs.
                skuAdapter.setItems(afterSaleParentBean.skuInfo);
            }

        }

        /**
         * Splits milliseconds into whole days, hours within the day, minutes and seconds, dropping
         * any part of a second. For example, 90,061,000 ms gives 90061 s, 1501 min and 25 h, so
         * day 1, hour 1, minute 1, second 1. These are passed as "1", "01", "01", "01" to
         * text_leftover_tip. Hours, minutes and seconds are padded to two digits but days are not.
         */
        public final String formatLeftoverTime(long diffTimes) {
            long seconds = (diffTimes / 1000);

            long minute = seconds / 60;
            long hours = minute / 60;
            long day = hours / 24;

            long hour = (hours % 24);
            long minu = (minute % 60);
            long second = (seconds % 60);

            String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
            String minuStr = minu < 10 ? "0" + minu : String.valueOf(minu);
            String secondStr = second < 10 ? "0" + second : String.valueOf(second);

            return APP.getApp().getString(R.string.text_leftover_tip, String.valueOf(day), hourStr, minuStr, secondStr);
        }
    }
}
