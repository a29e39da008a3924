/*
 * Binds the items of a self-pickup cart into a RecyclerView and turns user actions into cart and
 * promotion requests. bindData fills each row with its promotion strip and background, its price
 * by piece or by weight, the amount stepper, a nested gift list, the spec text and the member
 * price. The stepper buttons and RemoveSkuDialogListener's confirm send a one-step amount change
 * through updateCart, and a successful result is handed to the registered CartRefreshListener. The
 * edit-promotion button loads promotions for the shared activityId field and shows them in a
 * dialog. A chosen promotion goes through changePromotion, and its success posts a
 * TakeSelfCartEvent instead of using the listener.
 */
package com.jy.t11.takeself.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.aservice.cart.ActiveGroupBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartRefreshListener;
import com.jy.t11.core.aservice.cart.GiftSkusBean;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.dailog.CommonDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.event.TakeSelfCartEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.AmountView;
import com.jy.t11.core.widget.T11VipPriceWidgetLayout;
import com.jy.t11.takeself.R;
import com.jy.t11.takeself.bean.PromotionBean;
import com.jy.t11.takeself.dialog.TakeSelfMultiPromtDialog;
import com.jy.t11.takeself.model.TakeSelfPayModel;

import java.util.HashMap;
import java.util.List;

public class TakeSelfSkuAdapter extends CommonAdapter<SkuBean> {

    /**
     * Receives the cart returned by a successful modifyCart. When it is null, updates are still
     * sent but this adapter refreshes nothing.
     */
    public CartRefreshListener cartRefreshListener;
    /**
     * 活动id
     */
    public long activityId;

    public TakeSelfSkuAdapter(Context context, int layoutId, List<SkuBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void bindData(ViewHolder holder, SkuBean skuBean, int position) {
        // Tapping anywhere on the row opens the product detail route with the store id, the sku id
        // and a fixed "from" value of 258.
        holder.setOnClickListener(R.id.sku_lay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Postcard postcard = ARouter.getInstance().build("/home/productInfo");
                postcard.withString("storeId", skuBean.getStoreId());
                postcard.withLong("skuId", skuBean.getSkuId());
                postcard.withInt("from", 258);
                postcard.navigation();
            }
        });
        // These flags let the loop show only the first match. The first entry of type 150 or 200
        // fills the single-promotion strip, the first non-empty big-promotion label fills that
        // label, and later matches are ignored.
        boolean isBgHightColor = false;
        boolean isBigPromtShow = false;
        boolean isTPlus = skuBean.isTPlus();
        if (skuBean.getPromtDetailList() != null && skuBean.getPromtDetailList().size() > 0) {
            for (SkuBean.PromtDetailListBean promtDetail : skuBean.getPromtDetailList()) {
                if ((promtDetail.getType() == 150 || promtDetail.getType() == 200) && !isBgHightColor) {
                    isBgHightColor = true;
                    holder.setVisible(R.id.sku_single_prompt_lay, true);
                    holder.setText(R.id.sku_single_prompt_label, promtDetail.getLabel());
                    holder.setText(R.id.sku_single_prompt_adword, promtDetail.getAdword());
                }
                if (!TextUtils.isEmpty(promtDetail.getBigPromotionLabel()) && !isBigPromtShow){
                    holder.setText(R.id.sku_big_promotion_label,promtDetail.getBigPromotionLabel());
                    isBigPromtShow = true;
                }
            }
        }
        // Set after the loop so that a recycled row still showing an earlier item's label is
        // hidden when this item has none.
        holder.setVisible(R.id.sku_big_promotion_label,isBigPromtShow);
        // The strip was already made visible inside the loop when a match was found, so only the
        // else branch has to hide it, which clears stale text on recycled rows.
        if (isBgHightColor) {
            holder.setBackgroundColor(R.id.sku_item, Color.parseColor("#FCF5F5"));
        } else {
            holder.setBackgroundColor(R.id.sku_item, Color.WHITE);
            holder.setVisible(R.id.sku_single_prompt_lay, false);
        }

        // Only the last row hides its divider.
        if (position == (getItemCount() - 1)) {
            holder.setVisible(R.id.sku_item_divider, false);
        } else {
            holder.setVisible(R.id.sku_item_divider, true);
        }
        holder.setText(R.id.sku_name, skuBean.getName());
        GlideUtils.loadImage(skuBean.getImg(), holder.getView(R.id.sku_img));

        // With saleMode 2 the total price is always shown. Otherwise the direct price is shown
        // when it is positive, and the list price when it is not. For example, directPrice 8.5,
        // price 10 and saleMode 1 show ¥8.5 with an old price of ¥10.
        double price = 0;
        if (skuBean.getDirectPrice() > 0) {
            price = skuBean.getSaleMode() == 2 ? skuBean.getTotalPrice() : skuBean.getDirectPrice();
            holder.setText(R.id.sku_price, "¥" + price);
            holder.setVisible(R.id.sku_old_price, true);
            holder.setText(R.id.sku_old_price, "¥" + skuBean.getPrice());
        } else {
            price = skuBean.getSaleMode() == 2 ? skuBean.getTotalPrice() : skuBean.getPrice();
            holder.setText(R.id.sku_price, "¥" + price);
            holder.setVisible(R.id.sku_old_price, false);
        }
        // In weight mode the unit is "/" plus the total buy unit name. Other modes read the buy
        // unit's unit string, so getBuyUnit() must not be null.
        if (skuBean.getSaleMode() == 2) {
            holder.setText(R.id.price_unit, String.format("/%s", skuBean.getTotalBuyUnitName()));
        } else {
            holder.setText(R.id.price_unit, skuBean.getBuyUnit().getUnit());
        }
        AmountView amountView = holder.getView(R.id.sku_amount);
        // In weight mode maxBuyUnitNum is divided by 1000 for the stock cap, and amounts below 1
        // are shown in grams. For example, 0.25 is shown as 250 g while 1.5 stays 1.5 kg. Other
        // modes truncate saleAmount to an int.
        if (skuBean.getSaleMode() == 2) {
            amountView.setGoodsStorage(skuBean.getMaxBuyUnitNum() / 1000F);//这里要除以1000
            if (skuBean.getSaleAmount() < 1) {
                amountView.setAmount(skuBean.getSaleAmount() * 1000, "g");
            } else {
                amountView.setAmount(skuBean.getSaleAmount(), "kg");
            }
        } else {
            amountView.setGoodsStorage(skuBean.getMaxBuyUnitNum());
            amountView.setAmountTxt((int) skuBean.getSaleAmount());
        }
        // A new listener is set on every bind so its callbacks capture this row's skuBean and not
        // the item a recycled view held before.
        amountView.setListener(createAmountListener(skuBean));
        // The click handler passes the activityId field as it is at click time, together with this
        // row's sku id.
        if (skuBean.isHasMore()) {
            holder.setVisible(R.id.sku_edit_active, true);
            holder.setOnClickListener(R.id.sku_edit_active, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadPromotions(activityId, skuBean.getSkuId());
                }
            });

        } else {
            holder.setVisible(R.id.sku_edit_active, false);
        }
        // When gifts exist, a new LinearLayoutManager and a new adapter are created on every bind.
        // Otherwise the list is set to GONE.
        RecyclerView skuRv = holder.getView(R.id.sku_gifts);
        if (skuBean.getGiftSkus() == null || skuBean.getGiftSkus().size() == 0) {
            skuRv.setVisibility(View.GONE);
        } else {
            skuRv.setVisibility(View.VISIBLE);
            skuRv.setLayoutManager(new LinearLayoutManager(context));
            CommonAdapter giftAdapter = new CommonAdapter<GiftSkusBean>(context, R.layout.ts_order_sku_gift_item_layout, skuBean.getGiftSkus()) {
                @Override
                public void bindData(ViewHolder holder, GiftSkusBean giftSkusBean, int position) {
                    holder.setText(R.id.gift_name, giftSkusBean.getName());
                    holder.setText(R.id.gift_del_price, "¥" + giftSkusBean.getPrice());
                    holder.setText(R.id.gift_unit, giftSkusBean.getBuyUnit().getUnit());
                    GlideUtils.loadImage(giftSkusBean.getImg(), holder.getView(R.id.gift_img));
                    // Uses the same gram and kilogram split as the parent row: a weight-mode gift
                    // below 1 is shown multiplied by 1000 with "g".
                    if (giftSkusBean.getSaleMode() == 2) {
                        if (giftSkusBean.getSaleAmount() < 1) {
                            holder.setText(R.id.gift_count, "重量:  " + (giftSkusBean.getSaleAmount() * 1000) + "g");
                        } else {
                            holder.setText(R.id.gift_count, "重量:  " + giftSkusBean.getSaleAmount() + "kg");
                        }
                    } else {
                        holder.setText(R.id.gift_count, "数量:  " + giftSkusBean.getSaleAmount());
                    }
                }
            };
            skuRv.setAdapter(giftAdapter);
        }
        // Collects the option names of the sku labels and then the process type, each followed by
        // "/". The last slash is cut before display, so "Sliced", "Large" and "Steamed" become
        // "规格：Sliced/Large/Steamed".
        StringBuilder buyNote = new StringBuilder();
        if (skuBean.getSkuProps() != null) {
            if (TextUtils.isEmpty(skuBean.getSkuProps().getRemark())) {
                holder.setVisible(R.id.sku_remark, false);
                holder.setVisible(R.id.sku_remark_divide, false);
                holder.setVisible(R.id.view_divider6height, true);
            } else {
                holder.setVisible(R.id.sku_remark_divide, true);
                holder.setVisible(R.id.sku_remark, true);
                holder.setText(R.id.sku_remark, skuBean.getSkuProps().getRemark());
                holder.setVisible(R.id.view_divider6height, false);
            }
            if (skuBean.getSkuProps().getSkuLabels() != null && skuBean.getSkuProps().getSkuLabels().size() > 0) {
                for (int i = 0; i < skuBean.getSkuProps().getSkuLabels().size(); i++) {
                    buyNote.append(skuBean.getSkuProps().getSkuLabels().get(i).getOptionName()).append("/");
                }
            }
        }
        if (!TextUtils.isEmpty(skuBean.getProcessType())) {
            buyNote.append(skuBean.getProcessType()).append("/");
        }
        // The divider visibility set here overrides the one chosen in the remark branch above, so
        // view_divider6height ends up visible only when spec text exists.
        if (!TextUtils.isEmpty(buyNote)) {
            holder.setText(R.id.sku_service, "规格：" + buyNote.toString().substring(0, buyNote.length() - 1));
            holder.setVisible(R.id.sku_service, true);
            holder.setVisible(R.id.view_divider6height, true);
        } else {
            holder.setVisible(R.id.sku_service, false);
            holder.setVisible(R.id.view_divider6height, false);
        }
        // Runs after the price block, so this call decides old-price visibility: hidden for T+
        // items, shown otherwise only when a direct price exists.
        holder.setVisible(R.id.sku_old_price, !isTPlus && skuBean.getDirectPrice() > 0);
        T11VipPriceWidgetLayout vipPriceLayout = holder.getView(R.id.vip_price_view);
        // The member price widget is shown only for T+ items, with memberPrice turned into a
        // string and passed with the item's price type.
        if (isTPlus) {
            vipPriceLayout.setVisibility(View.VISIBLE);
            vipPriceLayout.updatePrice(skuBean.getMemberPrice() + "",
                    T11VipPriceWidgetLayout.PageInfoEnum.PAGE_TAKESELF_TYPE, skuBean.getPriceType());
        } else {
            vipPriceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the same amount of -1 that the stepper's decrease button sends, through updateCart, so
     * the cart listener receives the result.
     */
    public final void removeSku(SkuBean skuBean) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("amount", -1);
        map.put("skuId", skuBean.getSkuId());
        map.put("storeId", skuBean.getStoreId());
        updateCart(map);
    }

    /**
     * On success, the returned list and both ids go to showPromotionDialog. On failure, the
     * server's message is shown as a toast.
     */
    public final void loadPromotions(long activityId, long skuId) {
        new TakeSelfPayModel().queryPromotions(activityId, skuId, new OkHttpRequestCallback<ArrBean<PromotionBean>>() {
            @Override
            public void success(ArrBean<PromotionBean> rst) {
                showPromotionDialog(rst.getData(), skuId, activityId);
            }

            @Override
            public void failure(ApiBean rst) {
                ToastUtils.showTopToast(context, rst.getRtnMsg());
            }
        });
    }

    /**
     * Each call creates a new TakeSelfPayModel. The map is expected to hold the keys amount, skuId
     * and storeId. A successful cart is forwarded only when a listener is set.
     */
    public final void updateCart(HashMap<String, Object> map) {
        new TakeSelfPayModel().modifyCart(map, new OkHttpRequestCallback<ObjBean<CartBean>>() {
            @Override
            public void success(ObjBean<CartBean> rst) {
                if (cartRefreshListener != null) {
                    cartRefreshListener.refresh(rst.getData());
                }
            }

            @Override
            public void failure(ApiBean rst) {
                ToastUtils.showTopToast(context, rst.getRtnMsg());
            }
        });
    }

    /**
     * Both callbacks ignore the amount argument and send a fixed step of -1 or +1 for the sku
     * captured here.
     */
    public final AmountView.OnAmountChangeListener createAmountListener(final SkuBean skuBean) {
        return new AmountView.OnAmountChangeListener() {

            @Override
            public void onDecrease(double amount) {
                skuBean.getSaleAmount();
                if (skuBean.getSaleMode() == 2) {
                    skuBean.getSaleAmount();
                }
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("amount", -1);
                map.put("skuId", skuBean.getSkuId());
                map.put("storeId", skuBean.getStoreId());
                updateCart(map);
            }

            @Override
            public void onIncrease(double amount) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("amount", 1);
                map.put("skuId", skuBean.getSkuId());
                map.put("storeId", skuBean.getStoreId());
                updateCart(map);
            }
        };
    }

    /**
     * Copies only the activity id from the group bean into the shared field.
     */
    public void setActivityId(ActiveGroupBean bean) {
        this.activityId = bean.getActivityId();
    }

    public void setCartRefreshListener(CartRefreshListener cartRefreshListener) {
        this.cartRefreshListener = cartRefreshListener;
    }

    /**
     * Choosing an entry in the dialog passes it to selectPromotion along with the sku id and
     * activity id captured when the dialog was opened.
     */
    public final void showPromotionDialog(List<PromotionBean> promotions, final long skuId, final long activityId) {
        TakeSelfMultiPromtDialog takeSelfMultiPromtDialog = new TakeSelfMultiPromtDialog(context);
        takeSelfMultiPromtDialog.showPromotions(promotions, activityId);
        takeSelfMultiPromtDialog.setCallback(new ItemCallback<PromotionBean>() {
            @Override
            public void callback(PromotionBean promotionBean) {
                selectPromotion(promotionBean, skuId, activityId);
            }
        });
        takeSelfMultiPromtDialog.show();
    }


    /**
     * The request passes the activityId parameter as the current activity and the promotion's id
     * as the new one. On success it posts a TakeSelfCartEvent of type 6 through EventBusUtils and
     * does not call cartRefreshListener.
     */
    public final void selectPromotion(PromotionBean promotionBean, final long skuId, final long activityId) {
        this.activityId = promotionBean.getId();
        TakeSelfPayModel model = new TakeSelfPayModel();
        model.changePromotion(skuId, activityId, promotionBean.getId(), new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean rst) {
                TakeSelfCartEvent event = new TakeSelfCartEvent();
                event.setType(6);
                EventBusUtils.post(event);
            }

            @Override
            public void failure(ApiBean rst) {
                ToastUtils.showTopToast(context, rst.getRtnMsg());
            }
        });
    }

    /**
     * The caller must set all three fields before the dialog can be clicked, because confirm uses
     * adapter, sku and dialog without null checks. Confirm removes one step of the sku and closes
     * the dialog. Cancel only closes it.
     */
    public static class RemoveSkuDialogListener implements DialogClickListener {
        public CommonDialog dialog;
        public SkuBean sku;
        public TakeSelfSkuAdapter adapter;

        @Override
        public void onConfirmClick(View view) {
            adapter.removeSku(sku);
            dialog.dismiss();
        }

        @Override
        public void onCancelClick(View view) {
            dialog.dismiss();
        }

        @Override
        public void onSingleClick(View view) {
        }
    }
}
