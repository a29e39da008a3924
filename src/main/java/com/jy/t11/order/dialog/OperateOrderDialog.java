/*
 * Bottom sheet that asks the user to confirm paying for, or cancelling, a batch of orders from
 * several merchants. initViews builds a list backed by FeeDetailAdapter. updateContent then fills
 * that list from a SameBatchBean, sets the texts for the chosen mode, rebinds both buttons and
 * shows the sheet. Each merchant row shows prices and product images, and tapping an image or the
 * item count routes to a product list screen holding that merchant's items. Button taps go to the
 * optional ItemClickCallback with the mode that was passed in, and then the sheet closes.
 */
package com.jy.t11.order.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.widget.MaxHeightRecyclerView;
import com.jy.t11.order.R;
import com.jy.t11.order.bean.SameBatchBean;

import java.util.List;

public class OperateOrderDialog extends BaseBottomDialog {

    public FeeDetailAdapter feeDetailAdapter;


    public TextView cancelTv;

    public TextView thinkTv;

    public TextView titleTv;

    public TextView tipsTv;

    public MaxHeightRecyclerView detailRv;

    public ItemClickCallback itemClickCallback;


    public OperateOrderDialog(Context context) {
        super(context);
    }



    @Override
    public int getLayoutId() {
        return R.layout.dialog_operate_order;
    }

    /**
     * The cancelTv button always reports negative, whatever label the current mode gave it.
     */
    private void onCancelClicked(int orderOpeMode, View view) {
        if (itemClickCallback != null) {
            itemClickCallback.negative(orderOpeMode);
        }

        dismiss();
    }

    /**
     * thinkTv always reports positive. In cancel mode its label is the think-again text, and in
     * pay mode it is the pay-confirm text with the price.
     */
    private void onThinkClicked(int orderOpeMode, View view) {
        if (itemClickCallback != null){
            itemClickCallback.positive(orderOpeMode);
        }

        dismiss();
    }

    @Override
    public void initViews() {
        titleTv = findViewById(R.id.tv_title);
        tipsTv = findViewById(R.id.tv_tips);
        detailRv = findViewById(R.id.list_rv);
        cancelTv = findViewById(R.id.tv_cancel);
        thinkTv = findViewById(R.id.tv_think);
        detailRv.setLayoutManager(new LinearLayoutManager(getContext()));
        feeDetailAdapter = new FeeDetailAdapter(getContext(),R.layout.operate_order_item);
        detailRv.setAdapter(feeDetailAdapter);
    }

    public void setItemClickCallback(ItemClickCallback itemClickCallback){
        this.itemClickCallback = itemClickCallback;
    }


    // orderOpeMode: 0,支付;1,取消
    public void updateContent(SameBatchBean sameBatchBean,int orderOpeMode) {
        // An empty or missing details list leaves the adapter's previous items in place. With two
        // merchants, both the title and the confirm text receive the count 2.
        if (CollectionUtils.isNotEmpty(sameBatchBean.getDetails())){
            feeDetailAdapter.setItems(sameBatchBean.getDetails());
        }
        // Mode 1 picks the cancel texts and shows the tips line; any other value, 0 included,
        // picks the pay texts and hides it.
        if (orderOpeMode == 1){
            titleTv.setText(context.getString(R.string.dialog_cancel_title_str, sameBatchBean.getDetails().size()));
            cancelTv.setText(context.getString(R.string.dialog_cancel_sure_str, sameBatchBean.getDetails().size()));
            thinkTv.setText(context.getString(R.string.dialog_cancel_think_str));
            tipsTv.setVisibility(View.VISIBLE);
        }else{
            titleTv.setText(context.getString(R.string.dialog_pay_title_str, sameBatchBean.getDetails().size()));
            cancelTv.setText(context.getString(R.string.dialog_pay_think_str));
            // Appending "" turns the pay price into its string form, so the format argument is
            // text.
            thinkTv.setText(context.getString(R.string.dialog_pay_sure_str, sameBatchBean.getPayPrice() + ""));
            tipsTv.setVisibility(View.GONE);
        }
        // The listeners are set again on every call, so each tap reports the mode of the latest
        // updateContent call.
        cancelTv.setOnClickListener(view -> onCancelClicked(orderOpeMode, view));
        thinkTv.setOnClickListener(view -> onThinkClicked(orderOpeMode, view));

        // The sheet shows itself, so callers need not call show.
        show();
    }



    public static interface ItemClickCallback {
        void positive(int orderOpeMode);
        void negative(int orderOpeMode);
    }

    /**
     * An inner class, so row clicks can reach the enclosing dialog through
     * OperateOrderDialog.this.
     */
    public class FeeDetailAdapter extends CommonAdapter<SameBatchBean.DetailsBean> {

        public FeeDetailAdapter(Context context,int layoutId) {
            super(context,layoutId);
        }


        @Override
        public void bindData(ViewHolder holder, SameBatchBean.DetailsBean detail, int position) {
            ImageView imageView = holder.getView(R.id.store_logo_iv);
            GlideUtils.loadImageWithRadius(detail.getMerchantPic(), imageView, ScreenUtils.dp2px(context,4.0F));
            holder.setText(R.id.store_name_tv, detail.getMerchantName());

            SameBatchBean.DetailsBean.MoneyDtoBean moneyDto = detail.getMoneyDto();
            // When payPrice is present, the total goes into the old-price view and payPrice into
            // the pay view. Without it, the old-price view is cleared and the total is shown as
            // the price. A null moneyDto leaves both views as earlier binds set them.
            if (moneyDto != null) {
                Double total = moneyDto.getTotalPrice();
                Double discount = moneyDto.getPayPrice();
                if (discount != null) {
                    holder.setText(R.id.old_price_tv, context.getString(R.string.rmb_str, total + ""));
                    holder.setText(R.id.pay_price_tv, context.getString(R.string.rmb_str, discount + ""));
                }else{
                    holder.setText(R.id.old_price_tv, "");
                    holder.setText(R.id.pay_price_tv, context.getString(R.string.rmb_str, total + ""));
                }
            }

            RecyclerView skuRv = holder.getView(R.id.order_sku_rv);
            // A fresh adapter is built on each bind, holding that merchant's order items. Any
            // image tap opens the merchant's full item list, not just the tapped item.
            skuRv.setAdapter(new CommonAdapter<SameBatchBean.DetailsBean.OrderItemDtosBean>(context, R.layout.order_item_layout, detail.getOrderItemDtos()) {
                @Override
                public void bindData(ViewHolder holder, SameBatchBean.DetailsBean.OrderItemDtosBean videoEntity, int position) {
                    ImageView skuPic = holder.getView(R.id.item);
                    GlideUtils.loadImage(videoEntity.getLogoImgUrl(),skuPic);
                    holder.setOnClickListener(R.id.llItem,view -> onSkuListClicked(detail,view));
                }

            });

            TextView orderCount = holder.getView(R.id.order_count);
            // The count text uses the number of order items, and tapping it opens the same list
            // that tapping an image opens.
            orderCount.setText(context.getString(R.string.dialog_sku_total_str, detail.getOrderItemDtos().size()));
            orderCount.setOnClickListener(view -> onDetailClicked(detail,view));
        }

        private void onDetailClicked(SameBatchBean.DetailsBean detail,View view) {

            openProductList(OperateOrderDialog.this,detail.getOrderItemDtos());
        }

        private void onSkuListClicked(SameBatchBean.DetailsBean detail,View view) {

            openProductList(OperateOrderDialog.this,detail.getOrderItemDtos());

        }


    }

    /**
     * Static entry point used from the inner adapter; it only delegates to navigateToDetailList on
     * the given dialog.
     */
    public static void openProductList(OperateOrderDialog operateOrderDialog, List<SameBatchBean.DetailsBean.OrderItemDtosBean> orderItemDtos) {
        operateOrderDialog.navigateToDetailList(orderItemDtos);
    }


    public final void navigateToDetailList(List<SameBatchBean.DetailsBean.OrderItemDtosBean> orderItemDtos) {
        // Builds an ARouter route to /order/detailList, puts the items under the key productList
        // and navigates; the sheet stays open.
        Postcard postcard = ARouter.getInstance().build("/order/detailList");
        postcard.withObject("productList",orderItemDtos);
        postcard.navigation();
    }
}
