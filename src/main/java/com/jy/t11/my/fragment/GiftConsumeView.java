/*
 * Shows a paged list of gift card consumption records inside a SmartRefreshLayout that this view
 * serves as both refresh and load-more listener for. Pull-to-refresh resets currentPage to 1 and
 * load-more increments it. Both then call loadPage, which asks GiftRechargeModel for that page. A
 * successful response goes through onDataLoaded to showList, which replaces the items for page 1
 * and appends them for later pages. An empty page turns off load-more, and a failed later page
 * rolls the page cursor back. Tapping a row routes to the order detail screen.
 */
package com.jy.t11.my.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.my.R;
import com.jy.t11.my.bean.GiftConsumeBean;
import com.jy.t11.my.model.GiftRechargeModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 购物卡消费列表view
 */
public class GiftConsumeView extends LinearLayout implements OnRefreshListener, OnLoadMoreListener {
    public Context context;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public CommonAdapter<GiftConsumeBean> adapter;
    public List<GiftConsumeBean> consumeList;
    public GiftRechargeModel rechargeModel;
    /**
     * A 1-based page cursor shared by the listeners and the request callbacks. It is advanced
     * before a request is sent, which is why the failure path may have to step it back.
     */
    public int currentPage = 1;

    public GiftConsumeView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GiftConsumeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public GiftConsumeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Shows the given list as a fresh first page: items are replaced and load-more is re-enabled,
     * but currentPage is left as it is.
     */
    public void setConsumeList(List<GiftConsumeBean> consumeList) {
        this.consumeList = consumeList;
        setData(consumeList);
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_conum_detail, this);
        // The model must exist before any refresh or load-more gesture can reach loadPage.
        rechargeModel = new GiftRechargeModel();
        initRecyclerView(view);
    }

    public void initRecyclerView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView = view.findViewById(R.id.consume_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new CommonAdapter<GiftConsumeBean>(view.getContext(), R.layout.gift_cosume_item_layout) {
            @Override
            public void bindData(ViewHolder holder, GiftConsumeBean giftConsumeBean, int position) {
                holder.setText(R.id.cosume_type, giftConsumeBean.getTypeStr());
                // Amounts without a minus sign get a leading plus, so 12.50 is shown as +12.50
                // while -3.00 is passed through unchanged.
                if (TextUtils.isEmpty(giftConsumeBean.getAmount()) || !giftConsumeBean.getAmount().contains("-")) {
                    PriceUtil.setPriceText(holder.getView(R.id.cosume_amount), "+" + giftConsumeBean.getAmount(), 13);
                } else {
                    PriceUtil.setPriceText(holder.getView(R.id.cosume_amount), giftConsumeBean.getAmount(), 13);
                }
                holder.setText(R.id.cosume_time, DateUtils.formatDateMinute(giftConsumeBean.getCreateDate()));
                // The lambda captures the record bound at this position, so each row opens its own
                // order id, flagged as a gift card order.
                holder.setOnClickListener(R.id.container, v -> {
                    Postcard postcard = ARouter.getInstance().build("/order/detail");
                    postcard.withString("orderId", giftConsumeBean.getOrderId());
                    postcard.withBoolean("isGiftCard",true);
                    postcard.navigation();
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }


    /**
     * 设置购物卡列表
     */
    public void onDataLoaded(List<GiftConsumeBean> consumeList) {
        // On an empty page only load-more is turned off; the items already shown stay in the list.
        if (CollectionUtils.isNotEmpty(consumeList)) {
            showList(consumeList, currentPage);
        } else {
            setEnableLoadMore(false);
        }
    }

    public final void loadPage(int pageNo) {
        rechargeModel.queryGiftCardConsumeInfo(pageNo, new OkHttpRequestCallback<ArrBean<GiftConsumeBean>>() {
            @Override
            public void success(ArrBean<GiftConsumeBean> data) {
                onDataLoaded(data.getData());
                // Both indicators are finished whichever gesture started the request, so neither
                // spinner is left running.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

            }

            @Override
            public void failure(ApiBean response) {
                // The cursor is stepped back only for a page after the first and only if no newer
                // request has moved it. For example, if load-more to page 3 fails, currentPage
                // returns to 2 and the next load-more asks for page 3 again.
                if (pageNo > 1 && currentPage == pageNo) {
                    currentPage--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    public void showList(List<GiftConsumeBean> consumeList, int page) {
        // Page 1 goes through setData, which also re-enables load-more. Later pages are appended
        // after the rows already shown.
        if (page == 1) {
            setData(consumeList);
        } else {
            resetRefreshState();
            adapter.appendItems(consumeList);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Pre-increment, so loadPage asks for the next page rather than the one already shown.
        ++currentPage;
        loadPage(currentPage);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        loadPage(currentPage);
    }

    public final void resetRefreshState() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public void setData(List<GiftConsumeBean> consumeList) {
        resetRefreshState();
        adapter.setItems(consumeList);
        // Re-enables load-more after a fresh list, undoing any disable left by an earlier empty
        // page.
        refreshLayout.setEnableLoadMore(true);
    }

    public void setEnableLoadMore(boolean enable) {
        // The load-more indicator is finished before the setting is changed, so the footer does
        // not keep spinning once it is disabled.
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(enable);
    }
}
