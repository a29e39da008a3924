/*
 * Renders self-pickup cart rows built from SkuBean. A valid sku shows its price, unit, quantity
 * stepper, tags and spec text. An expired sku shows its image, name and reason, and the first
 * expired row also carries a header with a delete action. Quantity taps do not change the bean;
 * they post a TakeSelfCartEvent (type 2, with an add/remove flag and the sku id) on the event bus,
 * so any recalculation happens in subscribers. The delete action gathers store/sku id pairs for
 * every expired item and passes them to the listener set through setListener.
 */
package com.jy.t11.takeself.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.DiffItemCommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.event.TakeSelfCartEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.widget.AmountView;
import com.jy.t11.core.widget.T11VipPriceWidgetLayout;
import com.jy.t11.takeself.R;
import com.jy.t11.takeself.params.SkuDto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TakeSelfShopCarAdapter<T extends Bean> extends DiffItemCommonAdapter<T> {
    /**
     * Becomes true the first time a header row is bound.
     */
    public boolean invalidTitleInflated = false;
    public TakeSelfShopCarAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // getViewType only produces 0 or 1; any other type would return layout id 0.
        if (viewType == 1){
            return R.layout.take_self_cart_item_is_expired_layout;
        }else if(viewType == 0){
            return R.layout.take_self_cart_item_layout;
        }
        return 0;
    }

    @Override
    public int getViewType(int position) {
        // Only an expired SkuBean gets type 1; every other item, including non-SkuBean ones, gets
        // type 0.
        T item = items.get(position);
        if (item instanceof SkuBean){
            SkuBean skuBean = (SkuBean) item;
            if (skuBean.isExpiredShop()){
                return 1;
            }else if (skuBean.isNotExpiredShop()){
            }
        }
        return 0;
    }

    @Override
    public void bindItem(ViewHolder holder, T data, int position) {
        // Both branches cast to SkuBean, so every item in this adapter must be a SkuBean.
        int viewType = getItemViewType(position);
        if (viewType == 1){
            bindExpiredSku(holder, (SkuBean) data);
        }else if(viewType == 0){
            bindSku(holder, (SkuBean) data);
        }
    }

    public final void bindExpiredSku(ViewHolder holder, SkuBean skuBean) {
        ImageView img = holder.getView(R.id.sku_img);
        // The cast requires the sku image to sit directly in a ConstraintLayout, because its top
        // margin is changed below.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) img.getLayoutParams();
        ViewStub stub = holder.getView(R.id.invalid_sku_title);
        // The invalid-items header is shown on the first expired sku in the list.
        // Every other expired row hides its stub.
        if (isFirstExpiredSku(skuBean)){
            stub.setVisibility(View.VISIBLE);
            // The delete listener is attached only to the header row, because the delete button
            // belongs to the header.
            holder.setOnClickListener(R.id.invalid_sku_del, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteExpiredShops();
                }
            });
            invalidTitleInflated = true;
            layoutParams.topMargin = ScreenUtils.dp2px(context,49); //除去标题高度 给图片留位置
        }else {
            // Both branches set the stub visibility and the image margin, because a recycled
            // holder may still carry the header state of an earlier row.
            stub.setVisibility(View.GONE);
            layoutParams.topMargin = ScreenUtils.dp2px(context,5);
        }
        img.setLayoutParams(layoutParams);
        holder.setText(R.id.sku_name,skuBean.getName());
        GlideUtils.loadImage(skuBean.getImg(), img);
        holder.setText(R.id.sku_reason,skuBean.getEffectCeaseReason());
    }

    private boolean isFirstExpiredSku(SkuBean skuBean) {
        // Scans in list order and stops at the first expired item, comparing by reference. With
        // items [A valid, B expired, C expired], B returns true and C returns false.
        for (T item : items) {
            if (item instanceof SkuBean && ((SkuBean) item).isExpiredShop()) {
                return item == skuBean;
            }
        }
        return false;
    }

    public final void bindSku(ViewHolder holder, final SkuBean skuBean) {
        // Set to true when any promotion detail has interestsFlag 1 and type 100. The loop stops
        // at the first match, and the result toggles sku_tplus_tag.
        boolean noApt = false;

        if (skuBean.getPromtDetailList() != null && skuBean.getPromtDetailList().size() > 0) {

            Iterator<SkuBean.PromtDetailListBean> iterator = skuBean.getPromtDetailList().iterator();
            SkuBean.PromtDetailListBean promtDetailListBean;
            while (iterator.hasNext()) {
                promtDetailListBean = iterator.next();
                if (promtDetailListBean.getInterestsFlag() == 1) {
                    if (promtDetailListBean.getType() == 100) {
                        noApt = true;
                        break;
                    }
                }
            }
        }

        if (noApt) {
            holder.setVisible(R.id.sku_tplus_tag, true);
        } else {
            holder.setVisible(R.id.sku_tplus_tag, false);
        }
        holder.setText(R.id.sku_name,skuBean.getName());
        ImageView img = holder.getView(R.id.sku_img);
        GlideUtils.loadImage(skuBean.getImg(), img);
        //非会员价格
        if (skuBean.getDirectPrice() > 0.0) { //一口价
            double price = skuBean.getSaleMode() == 2 ? skuBean.getTotalPrice() : skuBean.getDirectPrice();
            holder.setText(R.id.sku_price, "¥"+price);
            holder.setVisible(R.id.sku_old_price,true);
            holder.setText(R.id.sku_old_price, "¥"+skuBean.getPrice());
        } else {
            double price = skuBean.getSaleMode() == 2 ? skuBean.getTotalPrice() : skuBean.getPrice();
            holder.setText(R.id.sku_price, "¥" + price);
            holder.setVisible(R.id.sku_old_price,false);
        }

        // Sale mode 2 shows "/" followed by the total buy unit name. Other modes show the buy
        // unit's own unit text.
        if (skuBean.getSaleMode() == 2) {
            holder.setText(R.id.price_unit, String.format("/%s", skuBean.getTotalBuyUnitName()));
        } else {
            holder.setText(R.id.price_unit, skuBean.getBuyUnit().getUnit());
        }
        final AmountView skuAmount = holder.getView(R.id.sku_amount);



        // Sale mode 2 is handled as a weight. Storage is maxBuyUnitNum divided by 1000, and
        // amounts below 1 are shown in grams: 0.5 becomes 500 "g", while 1.5 stays 1.5 "kg". Other
        // modes show the amount cast to int, so 2.9 shows as 2.
        if (skuBean.getSaleMode() == 2) {
            skuAmount.setGoodsStorage(skuBean.getMaxBuyUnitNum() / 1000f);
            if (skuBean.getSaleAmount() < 1){
                skuAmount.setAmount(skuBean.getSaleAmount() * 1000, "g");
            }else {
                skuAmount.setAmount(skuBean.getSaleAmount(), "kg");
            }
        } else {
            skuAmount.setGoodsStorage(skuBean.getMaxBuyUnitNum());
            skuAmount.setAmountTxt((int) skuBean.getSaleAmount());
        }
        // A new listener is created on every bind, tied to this row's skuBean, so a recycled
        // stepper reports the sku it currently shows.
        skuAmount.setListener(createAmountListener(skuBean));

        //RemarkBean
        if (skuBean.getSkuProps() != null) {
            if (TextUtils.isEmpty(skuBean.getSkuProps().getRemark())) {
                holder.setVisible(R.id.sku_remark,false);
                holder.setVisible(R.id.sku_remark_divide,false);

            } else {
                holder.setVisible(R.id.sku_remark,true);
                holder.setVisible(R.id.sku_remark_divide,true);
                holder.setText(R.id.sku_remark,"留言:"+skuBean.getSkuProps().getRemark());
            }

            //规格
            String showText = "";
            // Each label's option name and then the process type are appended with a trailing "/",
            // and the last slash is cut off. For example, labels "A" and "B" with process type "C"
            // give "A/B/C". An empty result hides sku_service.
            if (skuBean.getSkuProps().getSkuLabels() != null && skuBean.getSkuProps().getSkuLabels().size() > 0) {
                showText = "";
                for (int i = 0; i < skuBean.getSkuProps().getSkuLabels().size(); i++) {
                    showText += skuBean.getSkuProps().getSkuLabels().get(i).getOptionName()+"/";
                }
            }

            if (!TextUtils.isEmpty(skuBean.getProcessType())) {
                showText += skuBean.getProcessType()+"/";
            }

            if (!TextUtils.isEmpty(showText)) {
                holder.setText(R.id.sku_service,"规格：" + showText.substring(0, showText.length()-1));
                holder.setVisible(R.id.sku_service,true);
            } else {
                holder.setVisible(R.id.sku_service,false);
            }
        }else {
            holder.setVisible(R.id.sku_service,false);
            holder.setVisible(R.id.sku_remark,false);
            holder.setVisible(R.id.sku_remark_divide,false);
        }


        // Non-member users never see the member price widget.
        T11VipPriceWidgetLayout vipPriceWidget = holder.getView(R.id.vip_price_view);

        if (UserManager.getInstance().isTplusFlag()) {
            vipPriceWidget.updatePrice(skuBean.getMemberPrice() + "", T11VipPriceWidgetLayout.PageInfoEnum.PAGE_TAKESELF_TYPE, skuBean.getPriceType());
        } else {
            vipPriceWidget.setVisibility(View.GONE);
        }
        // Visibility is read after the branch above, so whenever the member widget shows, the old
        // price is hidden, overriding the visibility set for it earlier.
        if (vipPriceWidget.getVisibility() == View.VISIBLE) {
            holder.getView(R.id.sku_old_price).setVisibility(View.GONE);
        }

    }

    /**
     * Collects (storeId, skuId) for every expired SkuBean. The list is passed on even if it is
     * empty, and nothing happens when no listener is set.
     */
    public final void deleteExpiredShops() {
        List<SkuDto> skuDtoList = new ArrayList<>();
        for (T item : items){
            if (item instanceof SkuBean){
                SkuBean skuBean = (SkuBean) item;
                if (skuBean.isExpiredShop()){
                    skuDtoList.add(new SkuDto(skuBean.getStoreId(),skuBean.getSkuId()));
                }
            }
        }
        if (listener!=null){
            listener.deleteIsExpiredShop(skuDtoList);
        }
    }

    /**
     * Neither callback uses the amount argument or changes skuBean. Each one posts only the
     * direction and the sku id, leaving the new quantity to the event's subscribers.
     */
    public final AmountView.OnAmountChangeListener createAmountListener(final SkuBean skuBean) {
        return new AmountView.OnAmountChangeListener() {
            @Override
            public void onIncrease(double amount) {
                TakeSelfCartEvent cartEvent = new TakeSelfCartEvent();
                cartEvent.setType(2);
                cartEvent.setAdd(true);
                cartEvent.setSkuId(skuBean.getSkuId());
                EventBusUtils.post(cartEvent);
            }

            @Override
            public void onDecrease(double amount) {
                double saleAmount = skuBean.getSaleAmount();
                if (skuBean.getSaleMode() == 2) {
                    saleAmount = skuBean.getSaleAmount();
                }
                TakeSelfCartEvent cartEvent = new TakeSelfCartEvent();
                cartEvent.setType(2);
                cartEvent.setAdd(false);
                cartEvent.setSkuId(skuBean.getSkuId());
                EventBusUtils.post(cartEvent);
            }
        };
    }

    /**
     * 失效商品删除监听
     */

    public interface TakeSelfShopCarListener {
        /**
         * Receives the ids of every expired item currently in the list.
         */
        void deleteIsExpiredShop(List<SkuDto> skuDtoList);
    }

    /**
     * Nullable; deleteExpiredShops skips the call when it is unset.
     */
    public TakeSelfShopCarListener listener;

    public void setListener(TakeSelfShopCarListener listener) {
        this.listener = listener;
    }
}
