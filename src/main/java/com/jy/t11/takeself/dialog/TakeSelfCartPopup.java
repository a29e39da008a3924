/*
 * Shows the self-pickup cart as a bottom dialog. initViews binds the labels and the list adapter;
 * showCart flattens the valid and invalid cart groups into one list and fills the price labels;
 * updateCountBadge sets the piece count. The delete and buy buttons do not act here: each posts a
 * TakeSelfCartEvent with type 1 or 4 on the event bus for a subscriber to handle. Row actions
 * reach the caller through setCartListener, which only forwards the listener once initViews has
 * created the adapter.
 */
package com.jy.t11.takeself.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartItemBean;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.event.TakeSelfCartEvent;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.widget.RecycleViewDivider;
import com.jy.t11.takeself.R;
import com.jy.t11.takeself.adapter.TakeSelfShopCarAdapter;

import java.util.ArrayList;
import java.util.List;

public class TakeSelfCartPopup extends BaseBottomDialog {

    public TakeSelfShopCarAdapter<Bean> adapter;
    public TextView countText;
    public TextView totalPriceText;
    public TextView originalPriceText;
    public TextView promptPriceText;
    public TextView titleText;

    public TakeSelfCartPopup(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_take_self_cart;
    }

    @Override
    public void initViews() {
        titleText = findViewById(R.id.tv_title);
        RecyclerView recyclerView = findViewById(R.id.takeself_cart_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Thin light-grey divider, with its sizes converted from dp to pixels for the current
        // screen density.
        recyclerView.addItemDecoration(RecycleViewDivider.create(context, Color.parseColor("#F0EFEF"), ScreenUtils.dp2px(context, 0.5f), ScreenUtils.dp2px(context, 12f)));
        adapter = new TakeSelfShopCarAdapter<>(context);
        recyclerView.setAdapter(adapter);
        // Deleting does not clear the cart here; it only posts an event of type 1 and leaves the
        // work to a subscriber.
        findViewById(R.id.takeself_cart_del).setOnClickListener(view -> {
            TakeSelfCartEvent ee = new TakeSelfCartEvent();
            ee.setType(1);
            EventBusUtils.post(ee);
        });

        // Both the blank area and the outer margin close the dialog when tapped.
        findViewById(R.id.view_temp).setOnClickListener(this::onTempClick);
        findViewById(R.id.view_max_margin).setOnClickListener(this::onMaxMarginClick);
        countText = findViewById(R.id.takeself_cart_count);
        totalPriceText = findViewById(R.id.takeself_total_price);
        originalPriceText = findViewById(R.id.takeself_ori_price);
        promptPriceText = findViewById(R.id.takeself_promt_price);
        // Checkout also goes through the event bus, as an event of type 4.
        findViewById(R.id.takeself_buy).setOnClickListener(view -> {
            TakeSelfCartEvent ee = new TakeSelfCartEvent();
            ee.setType(4);
            EventBusUtils.post(ee);
        });
    }


    private void onTempClick(View view) {
        dismiss();
    }

    private void onMaxMarginClick(View view) {
        dismiss();
    }

    /**
     * Rebuilds the row list from scratch on each call. Valid skus are added first and tagged
     * mCurrentShopType 1, then invalid skus tagged 2, so the adapter can tell them apart by that
     * field. A null cart resets the labels to a zero total and does not call setItems, so the
     * adapter keeps its earlier rows. The title is set in both cases.
     */
    public void showCart(CartBean data, String title) {
        if (data != null) {
            List<Bean> datas = new ArrayList();
            List<CartItemBean> itemBeans = data.getItems();
            if (itemBeans != null) {
                for (CartItemBean itemBean : itemBeans) {
                    List<SkuBean> beans = itemBean.getSkus();
                    for (SkuBean skuBean : beans) {
                        // Tags the sku in place; addAll then adds these same SkuBean objects, so
                        // the cart's own beans carry the tag.
                        skuBean.mCurrentShopType = 1;
                    }
                    datas.addAll(itemBean.getSkus());
                }
            }
            itemBeans = data.getInvalidItems();
            if (itemBeans != null) {
                for (CartItemBean itemBean : itemBeans) {
                    List<SkuBean> beans = itemBean.getSkus();
                    for (SkuBean skuBean : beans) {
                        skuBean.mCurrentShopType = 2;
                    }
                    datas.addAll(itemBean.getSkus());
                }
            }
            adapter.setItems(datas);
            // The count and discount labels start hidden. updateCountBadge, called at the end,
            // shows the count again, and the discount label shows only when a discount exists.
            countText.setVisibility(View.GONE);
            promptPriceText.setVisibility(View.GONE);
            String info = "合计:";
            totalPriceText.setText(info + "¥" + DigitFormatUtils.formatPrice(data.getTotalPrice()));
            // The original price and discount lines appear only for a positive discount; with a
            // discount of 0, only the total line shows.
            if (data.getTotalDisCount() > 0) {
                String promptAfterPrice = "优惠:";
                promptPriceText.setVisibility(View.VISIBLE);
                promptPriceText.setText(promptAfterPrice + "¥" + DigitFormatUtils.formatPrice(data.getTotalDisCount()));
                String price = "原价:";
                originalPriceText.setVisibility(View.VISIBLE);
                originalPriceText.setText(price + "¥" + DigitFormatUtils.formatPrice(data.getOriginalPrice()));
            } else {
                countText.setVisibility(View.GONE);
                originalPriceText.setVisibility(View.GONE);
            }

            updateCountBadge(data);
        } else {
            countText.setVisibility(View.GONE);
            originalPriceText.setVisibility(View.GONE);
            promptPriceText.setVisibility(View.GONE);
            String info = "合计:";
            totalPriceText.setText(info + "¥0");
        }
        titleText.setText(title);
    }

    /**
     * Counts pieces across the valid groups only, so invalid items never add to the badge. A sku
     * with saleMode 2 adds exactly one, whatever its amount; any other sku adds its saleAmount
     * cast to int. Example: a mode-2 sku with amount 1.5 plus a mode-1 sku with amount 3 gives 1 +
     * 3 = 4.
     */
    public final void updateCountBadge(CartBean data) {
        int count = 0;
        if (data != null && data.getItems() != null && data.getItems().size() > 0) {
            List<CartItemBean> beans = data.getItems();
            CartItemBean cartItemBean;
            for (int j = 0; j < beans.size(); j++) {
                cartItemBean = beans.get(j);
                List<SkuBean> skuBeans = cartItemBean.getSkus();
                if (skuBeans != null) {
                    int skuSize = skuBeans.size();
                    SkuBean skuBean;
                    for (int i = 0; i < skuBeans.size(); i++) {
                        skuBean = skuBeans.get(i);
                        if (skuBean.getSaleMode() == 2) {
                            count++;
                        } else {
                            count = count + (int) skuBeans.get(i).getSaleAmount();
                        }
                    }
                }
            }

        }

        // A total of zero or less hides the badge rather than showing a number.
        if (count > 0) {
            countText.setVisibility(View.VISIBLE);
            countText.setText(count + "");
        } else {
            countText.setVisibility(View.GONE);
        }
    }

    /**
     * If the adapter does not exist yet, the listener is silently dropped.
     */
    public void setCartListener(TakeSelfShopCarAdapter.TakeSelfShopCarListener listener) {
        if (this.adapter != null) {
            adapter.setListener(listener);
        }
    }
}
