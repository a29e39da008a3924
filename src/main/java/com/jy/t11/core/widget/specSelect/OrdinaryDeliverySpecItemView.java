/*
 * Shows the delivery-date choices from propsBean in a three-column grid and writes the chosen date
 * into the shared delegate. bind builds the adapter, runs validateSelection to preselect a date
 * from the cycle attribute, then attaches the adapter and its items. A click goes back through the
 * adapter callback to the delegate and to the SpecSelectCallback. When there are no dates, the
 * whole row is hidden.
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
 *   desc   :  普通商品布局 规格属性 送达时间
 */
public class OrdinaryDeliverySpecItemView extends BaseSpecItemView {

    public ProductDeliveryDataAdapter adapter;

    public OrdinaryDeliverySpecItemView(Context context) {
        super(context);
    }

    public OrdinaryDeliverySpecItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrdinaryDeliverySpecItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void bind(SpecSelectDelegate delegate, SpecModel model, SpecSelectCallback callback) {
        super.bind(delegate,model,callback);
        titleView.setText(getContext().getResources().getString(R.string.delivery_cycle));
        if (CollectionUtils.isNotEmpty(propsBean.getDeliveryDateDtos())) {
            adapter = new ProductDeliveryDataAdapter(getContext(), R.layout.item_product_delivery_data);
            // Must run after the adapter exists, because validateSelection calls setSelectable and
            // setSelectedPosition on it.
            validateSelection();
            adapter.setItemCallback(new ProductDeliveryDataAdapter.ItemCallback() {
                @Override
                public void onItemSelected(ReserveListBean.DeliveryDateDtos item, int position) {
                    delegate.setDeliveryDate(item);
                    callback.onSelectDateVisibilityChanged(true);
                }
            });
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            // Deferred with post so the grid has been laid out and its first child can be
            // measured; the items are set below, before this runs. If no child has been laid out,
            // the catch leaves item width and height at 0.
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

                    // Walks backwards so that removing a decoration does not shift the indices
                    // still to visit. Clearing old DaySpaceItemDecoration instances keeps repeated
                    // binds from stacking spacing.
                    for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                        if (recyclerView.getItemDecorationAt(i) instanceof DaySpaceItemDecoration) {
                            recyclerView.removeItemDecorationAt(i);
                        }
                    }
                    recyclerView.addItemDecoration(new DaySpaceItemDecoration(ScreenUtils.dp2px(getContext(), 12f),
                            3, recyclerViewWidth, itemHeight, itemWidth));
                }
            });
            adapter.setItems(propsBean.getDeliveryDateDtos());
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void validateSelection() {
        super.validateSelection();
        // Runs only for fromType 1 with a cycle send mode. In every other case the adapter stays
        // selectable, so no date is highlighted until a click.
        if (propsBean.getCycleAttributeBean() != null && propsBean.getCycleAttributeBean().getSendMode() != null&&propsBean.getFromType()==1) {
            delegate.setDeliveryDate(propsBean.getCycleAttributeBean().getSendMode());
            ReserveListBean.DeliveryTimesDtos deliveryTimesDtos = delegate.getDeliveryTime();
            if (deliveryTimesDtos != null && delegate.getDeliveryDate() != null) {
                // onCountPriceChanged fires only when the delegate holds both a delivery time and
                // a date.
                callback.onCountPriceChanged(false);
            }
            // Turning selectable off is what makes the adapter draw selectedPosition as
            // highlighted. If no num matches below, selectedPosition keeps its initial 0, so the
            // first date is drawn as selected.
            adapter.setSelectable(false);
            for (int i = 0; i < propsBean.getDeliveryDateDtos().size(); i++) {
                // Example: dates with nums 1, 3 and 7 and a send mode of num 3 select position 1.
                if (propsBean.getDeliveryDateDtos().get(i).getNum() == delegate.getDeliveryDate().getNum()) {
                    adapter.setSelectedPosition(i);
                    callback.onSelectDateVisibilityChanged(true);
                    break;
                }
            }
        }
    }
}
