/*
 * Multi-type list behind the spec selection dialog: each SpecModel's mItemType picks a layout, and
 * every row view is bound to the shared SpecSelectDelegate plus one SpecSelectCallback. The
 * callback routes change events from row views to the head view, the footer, the special order
 * row, the confirm button and the instructions text. The adapter keeps the latest bound special
 * order, special delivery and footer views so the callback can reach them; they stay null until
 * those rows are bound, and the callback skips them then. Amount and remark for the add-to-cart
 * bean are read from the footer.
 */
package com.jy.t11.core.widget.specSelect;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.core.R;
import com.jy.t11.core.adapter.recyclerview.DiffItemCommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.sku.SkuModel;
import com.jy.t11.core.bean.SpecModel;
import com.jy.t11.core.bean.reverse.ReserveListBean;

import java.util.List;

public class SpecAdapter extends DiffItemCommonAdapter<SpecModel> {

    /**
     * A fresh model passed to every promotion query from this adapter.
     */
    public SkuModel sku;

    public SpecHeadView headView;

    /**
     * These three fields hold the most recently bound view of their type, set in bindItem.
     */
    public SpecialOrderSpecItemView specialOrderView;

    public SpecialDeliverySpecItemView specialDeliveryView;

    public SpecSelectCallback selectCallback;

    public TextView confirmView;

    public SpecFooterView footerView;

    public SpecSelectDelegate delegate;

    /**
     * reserveInstructionsView is not kept in a field; the callback below captures the parameter
     * directly.
     */
    public SpecAdapter(Context ctx,
                       SpecSelectDelegate delegate,
                       SpecHeadView specHeadView,
                       TextView confirmView,
                       TextView reserveInstructionsView) {
        super(ctx);
        this.delegate = delegate;
        sku = new SkuModel();
        this.headView = specHeadView;

        this.confirmView = confirmView;
        // One callback instance is shared by every row the adapter binds.
        selectCallback = new SpecSelectCallback() {
            @Override
            public void onSelectDateVisibilityChanged(boolean visible) {
                if (headView != null) {
                    headView.setTvSelectData(visible);
                }
            }

            @Override
            public void onSelectTimesChanged() {
                if (headView != null) {
                    headView.updateSelectTimes();
                }
            }

            @Override
            public void onConfirmTextChanged(boolean visible) {
                updateConfirmText(visible);
            }
            @Override
            public void onReduceTipVisibilityChanged(boolean visible) {
                if (headView != null) {
                    // Passes empty text and only toggles visibility.
                    headView.setReduceReserve("" , visible);
                }
            }
            // The quantity sent is perCount times the chosen delivery time's count, e.g. 2 per
            // delivery over 5 deliveries gives 10. getDeliveryTime() is read without a null check,
            // so this needs a delivery time already chosen. The same callback is handed on with
            // the head view.
            @Override
            public void onPromotionRefresh() {
                //刷新SKU活动信息
                delegate.queryPromotion(sku,
                        delegate.getPropsBean().getSkuId(),
                        delegate.getPropsBean().getPrice(),
                        delegate.getPerCount() * delegate.getDeliveryTime().getCount(),
                        delegate.getPropsBean().getSkuType(),
                        headView,
                        selectCallback
                );
            }

            @Override
            public void onSpecTextChanged() {
                //更新规格（参数）信息
                if (headView != null) {
                    headView.updateSpecSelectText();
                }
            }

            @Override
            public void onReserveDateRangeChanged() {
                //更新起送日期和配送日期可选范围
                if (footerView != null) {
                    footerView.updateReserveDateRange();
                }
            }

            @Override
            public void onCycleAttributesChanged() {
                //更新周期配送订单属性(配送日等)
                if (footerView != null) {
                    footerView.applyCycleAttributes();
                }
            }

            @Override
            public void onDeliveryTimesLoaded(List<ReserveListBean.DeliveryTimesDtos> times) {
                //更新特殊订单的配送时间
                if (specialOrderView != null) {
                    specialOrderView.updateDeliveryTimes(times);
                }
            }

            @Override
            public void onCycleCountPriceChanged() {
                //更新周期订单的配送价格
                if (headView != null) {
                    headView.updateCycleCountPrice();
                }
            }

            @Override
            public void onDeliveryTimeSelected(boolean selectable, int position) {
                //改变特殊订单的周期和时间
                if (specialOrderView != null) {
                    specialOrderView.selectDeliveryTime(selectable, position);
                }
            }

            @Override
            public void onCountPriceChanged(boolean reverseTimes) {
                //更新购买商品价格
                if(null != headView){
                    headView.updateCountPrice(reverseTimes);
                }
            }

            // Visibility depends only on the chosen delivery date: with a non-empty note it shows
            // desc, a colon, then the note, otherwise the view is hidden.
            @Override
            public void onPanelVisibleChanged(boolean visible) {
                //有配送说明时展示预约说明，否则隐藏
                if(null != delegate.getDeliveryDate() && !TextUtils.isEmpty(delegate.getDeliveryDate().getDeliveryNote())){
                    reserveInstructionsView.setVisibility(View.VISIBLE);
                    reserveInstructionsView.setText(delegate.getDeliveryDate().getDesc() + ":" + delegate.getDeliveryDate().getDeliveryNote());
                }else {
                    reserveInstructionsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReserveTimesChanged(String timeText, int visibility, int timeColor) {
                if (footerView != null) {
                    footerView.setReserveTimes(timeText, visibility, timeColor);
                }
            }
        };
    }


    @Override
    public int getViewType(int position) {
         // The view type is the model's own mItemType, which getItemLayoutId maps to a layout.
         return items.get(position).mItemType;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // A type with no matching case falls through with layout id 0.
        int layoutId = 0;
        switch (viewType) {
            case SpecModel.SPECIFICATION:
                layoutId = R.layout.product_spec_select_specifications_item;
                break;
            case SpecModel.PROCESSING:
                layoutId = R.layout.product_spec_select_processing_item;
                break;
            case SpecModel.FOOTER:
                layoutId = R.layout.product_spec_select_footer_item;
                break;
            case SpecModel.ORDINARY_CYCLE_ORDER_WAY:
                layoutId = R.layout.product_spec_select_ordinary_order_item;
                break;
            case SpecModel.ORDINARY_CYCLE_DELIVERY:
                layoutId = R.layout.product_spec_select_ordinary_delivery_item;
                break;
            case SpecModel.SPECIAL_CYCLE_ORDER_WAY:
                layoutId = R.layout.product_spec_select_special_order_item;
                break;
            case SpecModel.SPECIAL_CYCLE_CYCLE_DELIVERY:
                layoutId = R.layout.product_spec_select_special_delivery_item;
                break;
        }
        return layoutId;
    }

    @Override
    public void bindItem(ViewHolder holder, SpecModel specModel, int position) {
        // The type is read again from the item at this position rather than from specModel.
        int viewType = getViewType(position);
        switch (viewType) {
            case SpecModel.SPECIFICATION:
            case SpecModel.PROCESSING:
                // These casts rely on each layout's root view being the matching item view class.
                BaseSpecItemView view = (BaseSpecItemView) holder.itemView;
                view.bind(delegate,specModel, selectCallback);
                break;
            case SpecModel.ORDINARY_CYCLE_ORDER_WAY:
                BaseSpecItemView ordinaryOrderView = (BaseSpecItemView) holder.itemView;
                ordinaryOrderView.bind(delegate,specModel, selectCallback);
                break;
            case SpecModel.ORDINARY_CYCLE_DELIVERY:
                BaseSpecItemView ordinaryDeliveryView = (BaseSpecItemView) holder.itemView;
                ordinaryDeliveryView.bind(delegate,specModel, selectCallback);
                break;
            case SpecModel.SPECIAL_CYCLE_ORDER_WAY:
                // Storing the bound view lets onDeliveryTimesLoaded and onDeliveryTimeSelected
                // reach this row later.
                specialOrderView = (SpecialOrderSpecItemView) holder.itemView;
                specialOrderView.bind(delegate,specModel, selectCallback);
                break;
            case SpecModel.SPECIAL_CYCLE_CYCLE_DELIVERY:
                specialDeliveryView = (SpecialDeliverySpecItemView) holder.itemView;
                specialDeliveryView.bind(delegate,specModel, selectCallback);
                break;
            case SpecModel.FOOTER:
                // Kept so getAmount, getRemark and the date and cycle callbacks can reach the
                // footer.
                footerView = (SpecFooterView) holder.itemView;
                footerView.bindData(delegate, selectCallback);
                // Validation runs only if both special rows were bound before the footer, and only
                // for a bean with a recommended plan and fromType 2.
                if (specialDeliveryView != null && specialOrderView != null) {
                    if (delegate.getPropsBean().getRecommendedPlanDto() != null&& delegate.getPropsBean().getFromType()==2) {
                        specialDeliveryView.validateSelection();
                        specialOrderView.validateSelection();
                    }
                }
                //重置周期订单属性
                if (delegate.getPropsBean().getCycleAttributeBean() != null) {
                    // Cycle attributes are re-applied only when sendType is set and fromType is 1.
                    if(null != delegate.getPropsBean().getCycleAttributeBean().getSendType() && delegate.getPropsBean().getFromType() == 1){
                        footerView.applyCycleAttributes();
                    }
                }
                break;

        }
    }

    /**
     * 获取购买数量
     */
    public String getAmount() {
        // Both getters return an empty string until the footer row has been bound.
        if (footerView != null) {
            return footerView.getAmount();
        }
        return "";
    }

    /**
     * 获取备注信息
     */
    public String getRemark() {
        if (footerView != null) {
            return footerView.getRemark();
        }
        return "";
    }

    /**
     * visible true shows the plain confirm label. Otherwise, once a delivery date and time are
     * both chosen, the label is prefixed with 共, the total count and the unit; if either is
     * missing the text is left unchanged.
     */
    public final void updateConfirmText(boolean visible) {
        if (visible) {
            confirmView.setText(context.getString(R.string.confirm));
        } else {
            if(delegate.getDeliveryDate() != null && delegate.getDeliveryTime() != null){
                // substring(1) drops the unit's first character, e.g. "ab" becomes "b". A missing or
                // empty unit gives "".
                String skuUnit = delegate.getPropsBean().getUnit() != null && !TextUtils.isEmpty(delegate.getPropsBean().getUnit().getUnit()) ? delegate.getPropsBean().getUnit().getUnit().substring(1) : "";
                // The total is perCount times the delivery time count, e.g. 2 × 5 gives 10,
                // followed by the unit tail, a space and the confirm string.
                confirmView.setText("共" + delegate.getPerCount() * delegate.getDeliveryTime().getCount() + skuUnit + " " + context.getString(R.string.confirm));
            }
        }
    }

}
