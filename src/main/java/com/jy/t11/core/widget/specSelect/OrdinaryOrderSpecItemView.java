/*
 * Shows the ordering choices (delivery-times entries) from propsBean in a three-column grid and
 * keeps the delegate's delivery time in step with them. bind seeds the delegate from the cycle
 * attribute's send type, builds the adapter, preselects through validateSelection, then attaches
 * the adapter and its items. A click stores the item in the delegate and fires
 * onCountPriceChanged(false). With no entries, the row is hidden.
 */
package com.jy.t11.core.widget.specSelect;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jy.t11.core.R;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.SpecModel;
import com.jy.t11.core.bean.reverse.ReserveListBean;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.widget.DaySpaceItemDecoration;

/**
 *   desc   : 普通商品布局 规格属性 订货方式
 */
public class OrdinaryOrderSpecItemView extends BaseSpecItemView {
    public ProductDeliveryTimesAdapter adapter;

    public OrdinaryOrderSpecItemView(Context context) {
        super(context);
    }

    public OrdinaryOrderSpecItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrdinaryOrderSpecItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(SpecSelectDelegate delegate, SpecModel model, SpecSelectCallback callback) {
        super.bind(delegate, model, callback);
        titleView.setText(getContext().getResources().getString(R.string.order_way));
        if (CollectionUtils.isNotEmpty(propsBean.getDeliveryTimesDtos())) {
            // Seeded for every fromType, so the delegate holds the cycle's send type even when
            // validateSelection later selects nothing.
            if (propsBean.getCycleAttributeBean() != null && propsBean.getCycleAttributeBean().getSendType() != null) {
                delegate.setDeliveryTime(propsBean.getCycleAttributeBean().getSendType());
            }
            adapter = new ProductDeliveryTimesAdapter(getContext(), R.layout.item_product_delivery_time);
            // Called once the adapter exists, because both branches of validateSelection call into
            // it.
            validateSelection();
            adapter.setItemCallback(new ProductDeliveryTimesAdapter.ItemCallback() {
                @Override
                public void onItemClick(ReserveListBean.DeliveryTimesDtos item) {
                    delegate.setDeliveryTime(item);
                    callback.onCountPriceChanged(false);
                }
            });
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            // Same post-layout spacing setup as the delivery-date row. It measures the first child
            // after layout, falling back to sizes of 0, and replaces any earlier
            // DaySpaceItemDecoration with a 12dp, three-column one.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    int itemWidth = 0;
                    int recyclerViewWidth = recyclerView.getWidth();
                    int itemHeight = 0;
                    try {
                        itemWidth = recyclerView.getLayoutManager().getChildAt(0).getWidth();
                        itemHeight = recyclerView.getLayoutManager().getChildAt(0).getHeight();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                        if (recyclerView.getItemDecorationAt(i) instanceof DaySpaceItemDecoration) {
                            recyclerView.removeItemDecorationAt(i);
                        }
                    }
                    recyclerView.addItemDecoration(new DaySpaceItemDecoration(ScreenUtils.dp2px(getContext(), 12f),
                            3, recyclerViewWidth, itemHeight, itemWidth));
                }
            });
            adapter.setItems(propsBean.getDeliveryTimesDtos());
        } else {
            setVisibility(GONE);
        }
    }


    @Override
    public void validateSelection() {
        super.validateSelection();
        // fromType 2 with a recommended plan preselects by reserve count; every other case falls
        // through to the cycle-attribute branch.
        if (propsBean.getRecommendedPlanDto() != null&&propsBean.getFromType()==2) {
            // Example: entries with counts 4, 8 and 12 and a reserveNum of 8 select position 1 and
            // store that entry, not the plan, in the delegate.
            for (int i = 0; i < propsBean.getDeliveryTimesDtos().size(); i++) {
                // First match wins. With no match, nothing is selected, the delegate keeps the
                // time set in bind, and onCountPriceChanged is not called.
                if (propsBean.getDeliveryTimesDtos().get(i).getCount() == propsBean.getRecommendedPlanDto().getReserveNum()) {
                    adapter.setNoSelection(false);
                    delegate.setDeliveryTime(propsBean.getDeliveryTimesDtos().get(i));
                    adapter.setSelectedPosition(i);
                    // Here the flag is true, while the click path passes false.
                    callback.onCountPriceChanged(true);
                    break;
                }
            }
        } else {
            // Only fromType 1 with a cycle send type reaches this. The send type is stored again
            // and its count locates the grid position, with no callback fired.
            if (propsBean.getCycleAttributeBean() != null && propsBean.getCycleAttributeBean().getSendType() != null&&propsBean.getFromType()==1) {
                delegate.setDeliveryTime(propsBean.getCycleAttributeBean().getSendType());
                adapter.setNoSelection(false);
                for (int i = 0; i < propsBean.getDeliveryTimesDtos().size(); i++) {
                    if (propsBean.getDeliveryTimesDtos().get(i).getCount() == delegate.getDeliveryTime().getCount()) {
                        adapter.setSelectedPosition(i);
                        break;
                    }
                }
            }
        }
    }
}
