/*
 * Shows a sort bar with four options (overall, 30-minute reach, sales, price) and records the
 * chosen sort as key/value pairs in stateMap. A tap updates stateMap first. It then restyles the
 * labels and price-arrow layouts through setOrderTypePressState, and finally notifies
 * CheckStateListening so the owner can read getStateMap. The child layout is inflated in
 * onFinishInflate, and this must happen before any state is set, because the view fields stay null
 * until initViews fills them.
 */
package com.jy.t11.home.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jy.t11.core.APP;
import com.jy.t11.home.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CateTopFilterView extends LinearLayout implements View.OnClickListener {

    public Drawable normalDrawable;
    public Drawable pressedDrawable;
    /**
     * Holds at most one sort key at a time: commonFlag=1, orderBySales=2, or orderByPrice
     * alternating between 1 and 2. An empty map means the overall sort.
     */
    public final Map<String, Integer> stateMap = new HashMap<>();
    public LinearLayout normalPriceLayout,
            increasePriceLayout, descPriceLayout;
    public final List<TextView> orderTypeViews = new ArrayList<>();
    /**
     * The id of the selected option's TextView; it stays 0 until onFinishInflate selects
     * tv_all_in.
     */
    public int orderType;
    public CheckStateListening checkStateListening;


    public CateTopFilterView(Context context) {
        super(context);
    }

    public CateTopFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CateTopFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Colours the label with the matching id red and the rest grey, and swaps the clock icon on
     * the 30-minute label only while that label is visible. It then shows exactly one of the three
     * price layouts.
     */
    private void setOrderTypePressState(int id) {
        orderType = id;
        for (TextView view : orderTypeViews) {
            if (view.getId() == R.id.tv_30_minute_reach && view.getVisibility() == View.VISIBLE) {
                view.setCompoundDrawables(orderType == R.id.tv_30_minute_reach ? pressedDrawable : normalDrawable, null, null, null);
            }
            view.setTextColor(id == view.getId() ? 0xffCC2225 : 0xff666666);
        }
        if (id == R.id.tv_all_in || id == R.id.tv_sale_num || id == R.id.tv_30_minute_reach) {
            //综合|销量
            normalPriceLayout.setVisibility(View.VISIBLE);
            increasePriceLayout.setVisibility(View.GONE);
            descPriceLayout.setVisibility(View.GONE);
        } else if (id == R.id.tv_price) {
            //价格
            int value = stateMap.get("orderByPrice");
            normalPriceLayout.setVisibility(View.GONE);
            increasePriceLayout.setVisibility(value == 1 ? View.VISIBLE : View.GONE);
            descPriceLayout.setVisibility(value == 2 ? View.VISIBLE : View.GONE);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void initViews() {
        normalDrawable = APP.getApp().getDrawable(R.drawable.ic_cate_clock_tip);
        pressedDrawable = APP.getApp().getDrawable(R.drawable.ic_cate_clock_tip_p);
        // setCompoundDrawables draws each drawable using its own bounds, so the bounds are set
        // here once, to the minimum size.
        normalDrawable.setBounds(0, 0, normalDrawable.getMinimumWidth(), normalDrawable.getMinimumHeight());
        pressedDrawable.setBounds(0, 0, pressedDrawable.getMinimumWidth(), pressedDrawable.getMinimumHeight());
        TextView tvAllIn = findViewById(R.id.tv_all_in);
        TextView tv30MinuteReach = findViewById(R.id.tv_30_minute_reach);
        TextView tvSaleNum = findViewById(R.id.tv_sale_num);
        tvSaleNum.setTag("orderBySales");
        TextView tvPrice = findViewById(R.id.tv_price);
        tvPrice.setTag("orderByPrice");
        orderTypeViews.add(tvAllIn);
        orderTypeViews.add(tv30MinuteReach);
        orderTypeViews.add(tvSaleNum);
        orderTypeViews.add(tvPrice);
        for (View view : orderTypeViews) {
            view.setOnClickListener(this);
        }
        normalPriceLayout = findViewById(R.id.ll_sort_price_normal);
        increasePriceLayout = findViewById(R.id.ll_sort_price_increase);
        descPriceLayout = findViewById(R.id.ll_sort_price_desc);
    }

    /**
     * Clears every sort key and reselects the overall option without calling the listener.
     */
    public void resetFilter() {
        stateMap.clear();
        setOrderTypePressState(R.id.tv_all_in);
    }

    /**
     * Only the value 1 shows the 30-minute option; any other value hides it.
     */
    public void setThirtyMinuteVisible(int isVisible) {
        findViewById(R.id.tv_30_minute_reach).setVisibility(isVisible == 1 ? VISIBLE : GONE);
    }

    /**
     * Returns the live map itself, so later taps change what the caller holds.
     */
    public Map<String, Integer> getStateMap() {
        return stateMap;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Example: tapping sales twice changes nothing on the second tap, while tapping price
        // twice flips orderByPrice from 1 to 2.
        if (orderType == id && id != R.id.tv_price) { //除价格维度 点取其他维度 如果和上一次选择的维度相同 默认避免重复点击
            return;
        }
        if (id == R.id.tv_all_in) {
            stateMap.clear();
        } else if (id == R.id.tv_30_minute_reach) {
            stateMap.clear();
            stateMap.put("commonFlag", 1);
        } else if (id == R.id.tv_sale_num) {
            stateMap.clear();
            stateMap.put("orderBySales", 2);
        } else if (id == R.id.tv_price) {
            // The first price tap clears the other keys and starts at 1. Each later tap alternates
            // between 1 and 2 and leaves the rest of the map as is.
            if (stateMap.containsKey("orderByPrice")) {
                int state = stateMap.get("orderByPrice");
                if (state == 1) {
                    stateMap.put("orderByPrice", 2);
                } else {
                    stateMap.put("orderByPrice", 1);
                }
            } else {
                stateMap.clear();
                stateMap.put("orderByPrice", 1);
            }
        }
        setOrderTypePressState(id);
        if (null != checkStateListening) {
            checkStateListening.onCheckStateCallBack();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout is added inside this view, so findViewById in initViews can reach
        // its labels and price layouts.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_cate_top_filter_view, this);
        initViews();
        // Sets the initial look directly, so the listener is not notified.
        setOrderTypePressState(R.id.tv_all_in); //静默初始化状态
    }

    public void setCheckStateListening(CheckStateListening checkStateListening) {
        this.checkStateListening = checkStateListening;
    }

    public interface CheckStateListening {
        void onCheckStateCallBack();
    }
}
