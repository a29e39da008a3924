/*
 * Shows a bottom sheet where the user picks SKUs at an exchange price from a promotion's list, up
 * to maxExchange items. bindContent uses the views found by initViews, stores the content, titles
 * the sheet and installs an adapter whose row clicks flip each SKU's checked flag and update
 * selectedCount and totalPrice. refreshUi relabels the buttons from those fields, and confirming
 * collects the checked SKUs into an ExchangeWrapDto posted on the event bus before closing.
 */
package com.jy.t11.cart.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jy.t11.cart.R;
import com.jy.t11.cart.bean.ExchangeWrapBean.ExSkuBean;
import com.jy.t11.cart.bean.ExchangeWrapBean.ExchangeContentBean;
import com.jy.t11.cart.event.ExchangeSkuBuyEvent;
import com.jy.t11.cart.params.ExchangeWrapDto;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.MaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 换购
 */
public class ChangeBuyDialog extends BaseBottomDialog implements View.OnClickListener {

    public TextView titleTv;
    public Button giveUpBtn;
    public TextView sureChangeBtn;
    public MaxHeightRecyclerView changeBuyRv;
    /**
     * Set by bindContent and read again on confirm, where the checked flags flipped by the adapter
     * decide which SKUs are sent.
     */
    public ExchangeContentBean exchangeContent;

    public ChangeBuyDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_change_buy;
    }

    @Override
    public void initViews() {
        // Taps outside leave the sheet open; the two buttons are what call dismiss.
        setCanceledOnTouchOutside(false);
        titleTv = findViewById(R.id.change_buy_title);
        giveUpBtn = findViewById(R.id.give_up_btn);
        sureChangeBtn = findViewById(R.id.sure_change_btn);
        changeBuyRv = findViewById(R.id.change_buy_rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        changeBuyRv.setLayoutManager(layoutManager);

        // Caps the list at screen height minus 184dp plus the status bar height; for example a
        // 2000px screen at density 3 with a 72px status bar gives 2000 - 552 + 72 = 1520px.
        int maxHeight = ScreenUtils.getScreenHeight(context)
                - ScreenUtils.dp2px(context, 56 + 64 + 64) + ScreenUtils.getStatusBarHeight(context);
        changeBuyRv.setMaxHeight(maxHeight);

        giveUpBtn.setOnClickListener(this);
        sureChangeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.give_up_btn) {
            dismiss();
        } else if (id == R.id.sure_change_btn) {
            // Confirming with nothing checked shows a toast and keeps the dialog open; refreshUi
            // also hides this button in that state.
            if (selectedCount == 0) {
                ToastUtils.showTopToast(context, context.getString(R.string.change_buy_zero_tips));
                return;
            }

            // Builds the payload from exchangeContent's checked items; if exchangeContent is null
            // the event is still posted, carrying a dto with no addProductsDto set.
            ExchangeWrapDto exchangeWrapDto = new ExchangeWrapDto();
            if (exchangeContent != null) {
                ExchangeWrapDto.CartDto cartDto = new ExchangeWrapDto.CartDto();
                cartDto.productGroupId = exchangeContent.activityId;
                cartDto.skuType = 3L;
                List<ExchangeWrapDto.SkuDto> skuDtos = new ArrayList<>();
                for (ExSkuBean exSkuBean : exchangeContent.skuList) {
                    if (exSkuBean.checked) {
                        ExchangeWrapDto.SkuDto skuDto = new ExchangeWrapDto.SkuDto();
                        skuDto.skuId = exSkuBean.skuId;
                        // Each checked SKU is requested with an amount of one, whatever its price.
                        skuDto.amount = 1.0;
                        skuDtos.add(skuDto);
                    }
                }

                cartDto.skus = skuDtos;
                exchangeWrapDto.addProductsDto = cartDto;
            }

            // The selection leaves the dialog only through this event bus post; the dialog itself
            // makes no request.
            EventBusUtils.post(new ExchangeSkuBuyEvent(exchangeWrapDto));
            dismiss();
        }
    }

    /**
     * Running selection state shared by the row click handler, refreshUi and the confirm check;
     * only row clicks change them, and bindContent does not reset them.
     */
    public int selectedCount = 0;
    public double totalPrice = 0.00;

    /**
     * 绑定数据
     */
    public void bindContent(final ExchangeContentBean contentBean) {
        this.exchangeContent = contentBean;
        final List<ExSkuBean> skuList = contentBean.skuList;
        final String conditionText = context.getString(R.string.change_buy_dialog_condition_str, contentBean.fullConditions);
        titleTv.setText(TextViewUtils.highlightFirstWithColor(conditionText,
                contentBean.fullConditions,
                Color.parseColor("#cc2225")));

        final CommonAdapter<ExSkuBean> adapter = new CommonAdapter<ExSkuBean>(context, R.layout.change_buy_item, skuList) {
            @Override
            public void bindData(ViewHolder holder, final ExSkuBean bean, int position) {
                if (position == getItemCount() - 1) {
                    holder.setVisible(R.id.sku_divider, false);
                } else {
                    holder.setVisible(R.id.sku_divider, true);
                }

                holder.setImageResource(R.id.sku_check_iv, bean.checked ? R.drawable.ic_checked : R.drawable.ic_unchecked);
                holder.setText(R.id.sku_name_tv, bean.skuName);
                GlideUtils.loadImage(bean.imgUrl, ((ImageView) holder.getView(R.id.sku_img_iv)));

                holder.setText(R.id.sku_price_tv, context.getString(R.string.rmb_str, bean.exPrice));
                holder.setText(R.id.sku_old_price_tv, context.getString(R.string.rmb_str, bean.salePrice));

                holder.setText(R.id.sku_unit_tv, String.format("/%s", bean.unitName));

                // Once the limit is reached every unchecked row shows the overlay; with
                // maxExchange 2 and two rows checked, a third row gets the overlay while the
                // checked two do not.
                if (selectedCount == contentBean.maxExchange) {
                    holder.setVisible(R.id.sku_over_view, !bean.checked);
                } else {
                    holder.setVisible(R.id.sku_over_view, false);
                }

                // The handler reads and writes the dialog's own fields, so all rows share one
                // count and one total.
                holder.setOnClickListener(R.id.sku_item_cl, (v) -> {
                    if (bean.checked) {
                        bean.checked = false;
                        selectedCount--;
                        // The price is only subtracted when it is numeric, mirroring the guard on
                        // the add branch, so a non-numeric exPrice leaves totalPrice unchanged in
                        // both directions.
                        if (!TextUtils.isEmpty(bean.exPrice) && RegexUtils.isNumeric(bean.exPrice)) {
                            totalPrice -= Double.parseDouble(bean.exPrice);
                        }
                    } else {
                        // At the limit a new selection is refused with a toast and no state
                        // changes.
                        if (selectedCount == contentBean.maxExchange) {
                            ToastUtils.showTopToast(context, context.getString(R.string.order_exchange_max_tips, contentBean.maxExchange));
                            return;
                        }
                        bean.checked = true;
                        selectedCount++;

                        if (!TextUtils.isEmpty(bean.exPrice) && RegexUtils.isNumeric(bean.exPrice)) {
                            totalPrice += Double.parseDouble(bean.exPrice);
                        }
                    }

                    // Rebinding every row is needed because reaching or leaving the limit changes
                    // the overlay on rows other than the one tapped.
                    refreshUi();
                    notifyDataSetChanged();
                });
            }
        };

        changeBuyRv.setAdapter(adapter);
        refreshUi();
    }

    public final void refreshUi() {
        // With nothing selected the give-up button takes its single label and the confirm button
        // is removed from layout; otherwise both show.
        if (selectedCount == 0) {
            giveUpBtn.setText(R.string.give_up_single_str);
            sureChangeBtn.setVisibility(View.GONE);
        } else {
            giveUpBtn.setText(R.string.give_up_str);
            sureChangeBtn.setVisibility(View.VISIBLE);
        }

        // The confirm label carries the running total formatted by DigitFormatUtils, even while
        // the button is hidden.
        sureChangeBtn.setText(context.getString(R.string.sure_change_str, DigitFormatUtils.formatPrice(totalPrice)));
    }
}
