/*
 * Bottom dialog that shows up to two checkout groups, each with a store label, a list of item
 * thumbnails, a count tip, a total price and a button. bindSplitTips fills the top section from
 * the first entry and the bottom one from the second, and resets a section to blank text, zero
 * count, zero price and no items when its entry is missing; any entries past two are ignored. Each
 * button keeps its group's toPayType as its tag, and onClick opens the order-confirm route with
 * that value and then closes the dialog.
 */
package com.jy.t11.cart.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.cart.R;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.cart.SplitTipListBean;
import com.jy.t11.core.bean.SimpleSkuBean;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.PriceUtil;

import java.util.List;

public class OutBuyDialog extends BaseBottomDialog implements View.OnClickListener {

    private CommonAdapter<SimpleSkuBean> topAdapter;
    private CommonAdapter<SimpleSkuBean> bottomAdapter;

    private TextView storeTopText;
    private TextView payTipTop;
    private TextView priceTop;
    private View topButton;

    private TextView storeBottomText;
    private TextView payTipBottom;
    private TextView priceBottom;
    private View bottomButton;

    public OutBuyDialog(Context context) {
        super(context);
        // A tap outside the dialog dismisses it.
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cart_buy_type_view;
    }

    @Override
    public void initViews() {
        // 初始化顶部视图
        storeTopText = findViewById(R.id.tv_top_store);
        RecyclerView topSkuRecyclerView = findViewById(R.id.rv_top_sku);
        // Each list gets its own decoration instance.
        topSkuRecyclerView.addItemDecoration(new ItemDecoration());
        topAdapter = new OutBuyAdapter(context, R.layout.item_shop_count_view);
        topSkuRecyclerView.setAdapter(topAdapter);
        payTipTop = findViewById(R.id.tv_top_pay_tip);
        priceTop = findViewById(R.id.tv_top_price);
        topButton = findViewById(R.id.btn_top_right);
        topButton.setOnClickListener(this);

        // 初始化底部视图
        storeBottomText = findViewById(R.id.tv_bottom_store);
        RecyclerView bottomSkuRecyclerView = findViewById(R.id.rv_bottom_sku);
        bottomSkuRecyclerView.addItemDecoration(new ItemDecoration());
        bottomAdapter = new OutBuyAdapter(context, R.layout.item_shop_count_view);
        bottomSkuRecyclerView.setAdapter(bottomAdapter);
        payTipBottom = findViewById(R.id.tv_bottom_pay_tip);
        priceBottom = findViewById(R.id.tv_bottom_price);
        bottomButton = findViewById(R.id.btn_bottom_right);
        bottomButton.setOnClickListener(this);
    }

    /**
     * Offsets in pixels from dimension resources: the first item gets the dp_24 left margin, the
     * last gets dp_8 left plus dp_24 right, the rest dp_8 left. A lone item is position 0, so it
     * gets only the left margin.
     */
    public final class ItemDecoration extends RecyclerView.ItemDecoration {
        private ItemDecoration() {}

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            int leftSpacing = context.getResources().getDimensionPixelSize(R.dimen.dp_24);// 设置左边距，单位像素
            int spacing = context.getResources().getDimensionPixelSize(R.dimen.dp_8);// 设置间距，单位像素
            int rightSpacing = context.getResources().getDimensionPixelSize(R.dimen.dp_24);// 设置右边距，单位像素

            int position = parent.getChildLayoutPosition(view);

            // 对于第一个卡片，添加左边距
            if (position == 0) {
                outRect.left = leftSpacing;
            } else if (position == parent.getAdapter().getItemCount() - 1) {
                // 对于最后一个卡片，添加右边距
                outRect.left = spacing;
                outRect.right = rightSpacing;
            } else {
                // 对于中间的卡片，添加默认间距
                outRect.left = spacing;
            }
        }
    }


    /**
     * Static, so it uses the adapter's own context rather than the dialog's.
     */
    public static class OutBuyAdapter extends CommonAdapter<SimpleSkuBean> {
        public OutBuyAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindData(ViewHolder holder, SimpleSkuBean item, int position) {
            GlideUtils.loadImageWithRadius(item.imgUrl, (ImageView) holder.getView(R.id.iv_shop), context.getResources().getDimensionPixelSize(R.dimen.dp_5));
            // The count badge shows only for more than one unit; a single unit shows the image
            // alone.
            holder.setVisible(R.id.tv_count, item.num>1);
            holder.setText(R.id.tv_count, String.valueOf(item.num));
        }
    }

    /**
     * Must run after initViews, since it writes to the views and adapters bound there.
     */
    public void bindSplitTips(List<SplitTipListBean> splitTipListBeans) {
        if (CollectionUtils.isNotEmpty(splitTipListBeans)) {
            SplitTipListBean splitTipListBean = splitTipListBeans.get(0);
            // 初始化第一个分组
            storeTopText.setText(splitTipListBean.storeDesc);
            // 初始化小计数量
            payTipTop.setText(getContext().getResources().getString(R.string.text_out_buy_pay_tip, String.valueOf(splitTipListBean.totalNum)));
            // 初始化价格
            PriceUtil.setPriceText(priceTop, splitTipListBean.totalAmount, ScreenUtils.px2sp(getContext(), getContext().getResources().getDimension(R.dimen.sp_16)));
            // 初始化商品列表
            topAdapter.setItems(splitTipListBean.simpleSkuList);
            // 设置按钮tag为支付类型
            topButton.setTag(splitTipListBean.toPayType);
        } else {
            // 第一个分组置空
            storeTopText.setText("");
            payTipTop.setText(getContext().getResources().getString(R.string.text_out_buy_pay_tip, "0"));
            PriceUtil.setPriceText(priceTop, "0", ScreenUtils.px2sp(getContext(), getContext().getResources().getDimension(R.dimen.sp_16)));
            topAdapter.setItems(null);
            topButton.setTag(null);
        }

        // The second section is filled only when at least two entries exist.
        if (CollectionUtils.isNotEmpty(splitTipListBeans) && splitTipListBeans.size() > 1) {
            // 初始化第二个分组
            SplitTipListBean splitTipListBean = splitTipListBeans.get(1);
            storeBottomText.setText(splitTipListBean.storeDesc);
            payTipBottom.setText(getContext().getResources().getString(R.string.text_out_buy_pay_tip, String.valueOf(splitTipListBean.totalNum)));
            PriceUtil.setPriceText(priceBottom, splitTipListBean.totalAmount, ScreenUtils.px2sp(getContext(), getContext().getResources().getDimension(R.dimen.sp_16)));
            bottomAdapter.setItems(splitTipListBean.simpleSkuList);
            // 设置按钮tag为支付类型
            bottomButton.setTag(splitTipListBean.toPayType);
        } else {
            // 第二个分组置空
            storeBottomText.setText("");
            // Resets like the top section, so data from an earlier call never stays shown.
            payTipBottom.setText(getContext().getResources().getString(R.string.text_out_buy_pay_tip, "0"));
            PriceUtil.setPriceText(priceBottom, "0", ScreenUtils.px2sp(getContext(), getContext().getResources().getDimension(R.dimen.sp_16)));
            bottomAdapter.setItems(null);
            bottomButton.setTag(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Sections reset by bindSplitTips have a null tag, so tapping them does nothing and keeps
        // the dialog open.
        if (v.getTag() == null) {
            return;
        }
        String toPayType =  v.getTag().toString();
        Postcard postcard = ARouter.getInstance().build("/cart/orderConfirm");
        postcard.withString("toPayType",toPayType);
        // Started for a result with request code 4371, so the context must be an Activity or the
        // cast throws ClassCastException.
        postcard.navigation((Activity) context,4371);
        // The dialog closes only after navigation has been started.
        dismiss();
    }
}
