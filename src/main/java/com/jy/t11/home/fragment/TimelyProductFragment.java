/*
 * Shows a two-column staggered grid of product cards for one category, with a go-to-top button
 * that follows how far the list has scrolled. initViews reads categoryId, locationId and userId
 * from the arguments, then sets up a scroll listener, the grid layout, 5dp item spacing, the
 * button's click handler and the empty-state text. The overridden hooks return a request path, a
 * parameter map built from those three fields, a fastjson type of ArrBean of CardBean, and an
 * adapter that binds each CardBean into a SkuGridItemView. The scroll listener and the click
 * handler share scrollDistance and topButtonShown.
 */
package com.jy.t11.home.fragment;

import android.graphics.Color;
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

public class TimelyProductFragment extends BaseRecyclerFragment {
    /**
     * Defaults that initViews overwrites from the arguments. Bundle.getString returns null for a
     * missing key, so an absent argument replaces a default with null.
     */
    public String categoryId = "0";
    public String locationId = "99925";
    public String userId = "0";
    /**
     * Running sum of every dy, in pixels. It is reset to 0 when the go-to-top button jumps to the top.
     */
    public int scrollDistance;
    /**
     * Starts true even though goTopView's visibility is not set here. As a result, the first drag,
     * or an idle state below two screen heights, hides the button and clears this flag.
     */
    public boolean topButtonShown = true;


    @Override
    public void initViews(View view) {
        super.initViews(view);

        view.setBackgroundColor(Color.RED);

        // getArguments() must be non-null here. Any key missing from the Bundle leaves its field
        // null, and createParams then puts that null into the map.
        categoryId = getArguments().getString("categoryId");
        locationId = getArguments().getString("locationId");
        userId = getArguments().getString("userId");

        // The screen height is read once, and the listener compares the accumulated pixel distance
        // against this fixed value.
        int screenHeight = ScreenUtils.getScreenHeight(context);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A drag always hides the button, so it can only reappear at idle. With
                // screenHeight 2000, a hidden button shows when scrolling stops at 2500. A shown
                // button stopping at 3000 is hidden because 3000 is below 4000. A shown button at
                // 4500 is left alone.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滑动
                    if (scrollDistance >= screenHeight && !topButtonShown) {//滑动一屏的距离显示按钮
                        topButtonShown = true;
                        goTopView.setVisibility(View.VISIBLE);
                    } else if(scrollDistance < screenHeight * 2 && topButtonShown){//两屏的距离隐藏按钮
                        topButtonShown = false;
                        goTopView.setVisibility(View.GONE);
                    }
                } else if(newState == RecyclerView.SCROLL_STATE_DRAGGING){//拖动
                    // If the button is already hidden, the return skips setting GONE again.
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
                scrollDistance += dy;
            }
        });
        recyclerView.setBackgroundResource(R.color.color_f4f4f4);
        // The anonymous subclass has an empty body, so it acts as a plain two-span vertical
        // staggered grid.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL) {
        };
        recyclerView.setLayoutManager(layoutManager);
        // Every item gets 5dp on all four sides, so neighbouring cards sit 10dp apart and the
        // outer edges 5dp from the list.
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
        goTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter is zeroed by hand to match the jump to position 0. The event then
                // tells other subscribers that the list went to the top.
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
                // Each card is converted to a SKU list before binding, and the adapter position is
                // passed through.
                view.bindItem(ProductUtils.toSkuListFromCard(data), position, PageEnum.TIMELY_DELIVERY_STORES, 1, null, 1);
            }
        };
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public Map<String, Object> createParams() {
        // A new map is built on every call from the current field values, so it reflects whatever
        // initViews stored.
        Map<String, Object> map = new HashMap<>();
        map.put("categoryId", categoryId);
        map.put("locationId", locationId);
        map.put("userId", userId);
        return map;
    }

    @Override
    public int getLayoutType() {
        return 2;
    }

    @Override
    public String getRequestUrl() {
        return "market-app/IAppTimelyArrivalRpcService/listItemByCategoryId";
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
