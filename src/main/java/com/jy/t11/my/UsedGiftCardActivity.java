/*
 * Lists the gift cards the user has already used and is reached through the /gift/used route. A
 * non-empty list passed in as the usedList extra is shown at once. When that list is null or
 * empty, the page shows its loading state and asks UserGiftPresenter.queryGifts, whose first list
 * either fills the adapter or switches to the empty view.
 */
package com.jy.t11.my;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.my.adapter.GiftUsedPacketAdapter;
import com.jy.t11.my.bean.GiftCardDetailBean;
import com.jy.t11.my.bean.GiftPacketBean;
import com.jy.t11.my.contract.UserGiftContract;
import com.jy.t11.my.presenter.UserGiftPresenter;
import com.mylhyl.pagestate.PageState;
import com.mylhyl.pagestate.PageStateLayout;

import java.util.List;

/**
 * 已使用的礼品卡
 */
@Route(path = "/gift/used")
public class UsedGiftCardActivity extends BaseActivity<UserGiftPresenter> implements UserGiftContract.View{
    private RecyclerView recyclerView;
    private GiftUsedPacketAdapter adapter;
    private PageState pageState;

    /**
     * Set by the generated ARouter injector from a JSON extra. It stays null when no
     * SerializationService exists or the caller passed null.
     */
    @Autowired
    List<GiftCardDetailBean> usedList;

    @Override
    public int getLayoutId() { return R.layout.activity_used_gift_card; }

    @Override
    public void initData() {
        // Relies on initView having already created pageState, recyclerView and adapter.
        if(CollectionUtils.isNotEmpty(usedList)){
            recyclerView.setVisibility(View.VISIBLE);
            pageState.showContentView();
            adapter.setItems(usedList);
        }
        else{
            pageState.showLoadingView();
            // The loading view stays up until onQuerySuccess replaces it.
            refreshUsedInfo();
        }
    }

    @Override
    public void initView() {
        // Wraps the content area so loading, empty and content states can be swapped in place.
        pageState = PageStateLayout.wrap(this, R.id.content);
        pageState.getEmptyView().setBackgroundColor(Color.WHITE);
        ((ImageView)pageState.getEmptyImgView()).setImageResource(R.drawable.ic_empty_infomation_tip);
        ((TextView)pageState.getEmptyMsgView()).setText("暂无记录");
        ((TextView)pageState.getEmptyMsgView()).setTextColor(Color.parseColor("#222222"));
        ((TextView) pageState.getEmptyMsgView()).setTextSize(16f);

        recyclerView = findViewById(R.id.gift_packet_used_card);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // Each row is inflated from used_packet_item_layout.
        adapter = new GiftUsedPacketAdapter(context, R.layout.used_packet_item_layout);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onQuerySuccess(List<GiftCardDetailBean> result,List<GiftPacketBean> packets) {
        if(CollectionUtils.isNotEmpty(result)){
            recyclerView.setVisibility(View.VISIBLE);
            pageState.showContentView();
            adapter.setItems(result);
        }
        else{
            // The recycler is hidden as well, so stale rows from an earlier result cannot show
            // through the empty view.
            recyclerView.setVisibility(View.GONE);
            pageState.showEmptyView();
        }
    }

    @Override
    public void onGiftActiveSuccess(GiftRechargeBean result) {

    }

    @Override
    public void onBatchBindCardSuccess(String result) {

    }

    @Override
    public void onFailure(ApiBean bean) {

    }

    @Override
    public UserGiftPresenter initPresenter() {
        return new UserGiftPresenter();
    }

    @Override
    public String initTitle() {
        return "已使用的礼品卡";
    }

    @Override
    public boolean isNeedBusEvent() {
        // Returns false, so this page has no event-bus handlers, unlike the card-packet page.
        return false;
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading(String msg) {

    }

    public void refreshUsedInfo() {
        // Public entry point for a re-query; initData uses it when no list was passed in.
        presenter.queryGifts();
    }

    @Override
    public void onRightClick() {

    }
}
