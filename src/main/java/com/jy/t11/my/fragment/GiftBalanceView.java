/*
 * Shows one row per gift card with the merchant name, a fixed label and that card's balance, in a
 * RecyclerView built inside this LinearLayout. Each of the three constructors inflates the layout
 * and builds the list adapter, so the adapter always exists before a caller passes data in through
 * setGiftCards. setGiftCards stores the list and hands it to the adapter. The row layout is the
 * one GiftConsumeView uses, with its time field hidden.
 */
package com.jy.t11.my.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.my.R;
import com.jy.t11.my.bean.GiftBalanceBean;

import java.util.List;

public class GiftBalanceView extends LinearLayout {
    public RecyclerView recyclerView;
    public CommonAdapter<GiftBalanceBean.GiftCardResDtos> adapter;
    public Context context;
    public List<GiftBalanceBean.GiftCardResDtos> giftCards;
    public GiftBalanceView(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
    }

    public void setGiftCards(List<GiftBalanceBean.GiftCardResDtos> giftCards) {
        this.giftCards = giftCards;
        refreshList();
    }

    public final void inflateLayout() {
        // Passing this as the root attaches the inflated layout's children directly to this view,
        // so no separate addView call is needed.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_balance_detail, this);
        initRecyclerView(view);
    }

    public void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.consume_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new CommonAdapter<GiftBalanceBean.GiftCardResDtos>(view.getContext(), R.layout.gift_cosume_item_layout) {
            @Override
            public void bindData(ViewHolder holder, GiftBalanceBean.GiftCardResDtos giftConsumeBean, int position) {
                // The row title is the merchant name followed by a fixed label. The balance is
                // drawn by PriceUtil at text size 13.
                holder.setText(R.id.cosume_type, giftConsumeBean.getMerchantName()+"可用余额");
                // Balance rows have no timestamp, so the time field of the shared item layout is
                // hidden.
                holder.setVisible(R.id.cosume_time, false);
                PriceUtil.setPriceText(holder.getView(R.id.cosume_amount), giftConsumeBean.getBalance(),13);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    public void refreshList() {
        // Replaces every adapter item with the stored list rather than appending to it.
        adapter.setItems(giftCards);
    }

    public GiftBalanceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout();
    }

    public GiftBalanceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateLayout();
    }
}
