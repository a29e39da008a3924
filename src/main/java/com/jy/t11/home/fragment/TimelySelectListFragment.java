/*
 * Shows a two-column staggered grid of selected product cards with a go-to-top button, using a
 * page size of 20. initViews reads userId from the arguments, sets up the layout, 5dp spacing, a
 * scroll listener, the button's click handler and the empty-state text. The listener and the click
 * handler share scrollDistance and topButtonShown. The overridden hooks return the selected-goods
 * path, a map holding only userId, a fastjson type of ArrBean of CardBean, and an adapter that
 * binds each CardBean into a SkuGridItemView.
 */
package com.jy.t11.home.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseRecyclerFragment;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.MultiItemTypeAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.widget.product.ProductUtils;
import com.jy.t11.core.widget.product.SkuGridItemView;
import com.jy.t11.home.R;
import com.jy.t11.home.event.TimelyScrollToTopEvent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class TimelySelectListFragment extends BaseRecyclerFragment {
    public String userId = "0";
    /**
     * Pixel total fed by onScrolled. At idle it is compared with one screen height to decide
     * whether goTopView shows.
     */
    public int scrollDistance;
    /**
     * Starts true, so the first drag, or an idle state under one screen height, hides goTopView
     * and clears this flag.
     */
    public boolean topButtonShown = true;


    @Override
    public void initViews(View view) {
        super.initViews(view);

        getArguments().getString("locationId");
        // Bundle.getString returns null when the key is missing, which would replace the "0"
        // default.
        userId = getArguments().getString("userId");

        // Sets the inherited pageSize field to 20 for this list.
        pageSize = 20;

        recyclerView.setBackgroundResource(R.color.color_f4f4f4);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL) {
        };
        recyclerView.setLayoutManager(layoutManager);
        // Each item gets 5dp on every side, which gives 10dp between neighbouring cards.
        int decorationSpace = ScreenUtils.dp2px(context, 5.0f);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = decorationSpace;
                outRect.right = decorationSpace;
                outRect.top = decorationSpace;
                outRect.bottom = decorationSpace;
            }
        });

        int screenHeight = ScreenUtils.getScreenHeight(context);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The idle rule uses one threshold. With screenHeight 2000, stopping at 2500 shows
                // a hidden button and stopping at 1200 hides a shown one. A hidden button at 1200
                // or a shown one at 2500 is left as it is. Dragging hides the button first in any
                // case.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滑动
                    if (scrollDistance >= screenHeight && !topButtonShown) {//滑动一屏的距离显示按钮
                        topButtonShown = true;
                        goTopView.setVisibility(View.VISIBLE);
                    } else if(scrollDistance < screenHeight && topButtonShown){//不足一屏的距离隐藏按钮
                        topButtonShown = false;
                        goTopView.setVisibility(View.GONE);
                    }
                } else if(newState == RecyclerView.SCROLL_STATE_DRAGGING){//拖动
                    // The return avoids setting GONE again when the button is already hidden.
                    if(!topButtonShown){
                        return;
                    }
                    topButtonShown = false;
                    goTopView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {//向上滑动dy> 0,向下滑动dy<0
                super.onScrolled(recyclerView, dx, dy);
                // Accumulates every dy; the go-to-top button resets it to 0.
                scrollDistance += dy;
            }
        });
        goTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zeroing the counter keeps the idle check consistent after the jump, and the
                // posted event tells other subscribers the list went to the top.
                recyclerView.scrollToPosition(0);
                scrollDistance = 0;
                EventBusUtils.post(new TimelyScrollToTopEvent());
            }
        });
        ((TextView) pageState.getEmptyMsgView()).setText("暂无商品");
        ((TextView) pageState.getEmptyMsgView()).setTextColor(getResources().getColor(R.color.color_222222));
        ((TextView) pageState.getEmptyMsgView()).setTextSize(14f);
    }

    @Override
    public Type getDataType() {
        return new TypeReference<ArrBean<CardBean>>() {
        }.getType();
    }

    @Override
    public MultiItemTypeAdapter<CardBean> createAdapter() {
        return new CommonAdapter<CardBean>(context, R.layout.adapter_timely_product_goods) {
            @Override
            public void bindData(ViewHolder holder, CardBean data, int position) {
                SkuGridItemView view = (SkuGridItemView) holder.itemView;
                // Each card is converted to a SKU list before binding. The arguments differ from
                // the category grid only in the fourth value, 3.
                view.bindItem(ProductUtils.toSkuListFromCard(data), position, PageEnum.TIMELY_DELIVERY_STORES, 3, null, 1);
            }
        };
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public Map<String, Object> createParams() {
        // A new map is built on each call and holds only userId, read from the arguments in
        // initViews.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        return map;
    }

    @Override
    public int getLayoutType() {
        return 2;
    }

    @Override
    public String getRequestUrl() {
        return "market-app/IAppTimelyArrivalRpcService/listSelectedGoods";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void loadData() {
        super.loadData();
    }

}
