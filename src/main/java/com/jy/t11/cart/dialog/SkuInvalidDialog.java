/*
 * Bottom dialog that warns about invalid cart SKUs. It shows each SKU's image in a list and puts
 * the item count, highlighted, into a subtitle. Its two buttons are forwarded to a
 * DialogClickListener as cancel or confirm, and either button also closes the dialog.
 */
package com.jy.t11.cart.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.cart.R;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.sku.SkuBean;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.TextViewUtils;

import java.util.List;

/**
 * 购物车失效商品弹层
 */
public class SkuInvalidDialog extends BaseBottomDialog implements View.OnClickListener {


    public DialogClickListener clickListener;

    public TextView subTitle;
    public RecyclerView recyclerView;

    public CommonAdapter<SkuBean> adapter;

    public SkuInvalidDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sku_invalid;
    }

    @Override
    public void initViews() {

        recyclerView = findViewById(R.id.recycler_view);
        subTitle = findViewById(R.id.sub_title);

        findViewById(R.id.cart_btn).setOnClickListener(this);
        findViewById(R.id.confirm_order_btn).setOnClickListener(this);

        // Each row only loads the SKU image; no name or price is bound.
        adapter = new CommonAdapter<SkuBean>(context, R.layout.dialog_invalid_sku_item_layout) {

            @Override
            public void bindData(ViewHolder holder, SkuBean data, int position) {

                GlideUtils.loadImage(data.getSkuImgUrl(), (ImageView) holder.getView(R.id.img));
            }
        };
        recyclerView.setAdapter(adapter);
    }


    public void showInvalidSkus(List<SkuBean> skus, int invalidType) {
        if (null != skus) {

            // Example: three SKUs give 3件. invalidType 2 selects an alternative subtitle resource.
            // The first occurrence of the count is then highlighted in red. A null list leaves the
            // subtitle and list unchanged.
            String count = skus.size() + "件";

            String subTitleStr = context.getResources().getString(invalidType == 2 ?
                    R.string.dialog_ts_sku_invalid_sub_title : R.string.dialog_sku_invalid_sub_title, count);

            subTitle.setText(TextViewUtils.highlightFirstWithColor(subTitleStr, count, Color.parseColor("#cc2225")));
            adapter.setItems(skus);
        }
    }

    /**
     * 设置点击事件
     *
     * @param listener 监听器
     */
    public void setClickListener(DialogClickListener listener) {
        this.clickListener = listener;
    }


    @Override
    public void onClick(View v) {
        // The cart button maps to onCancelClick and the confirm-order button to onConfirmClick.
        // The dialog dismisses after any click, even when no listener is set.
        int id = v.getId();
        if (id == R.id.cart_btn) {
            if (null != clickListener) {
                clickListener.onCancelClick(v);
            }
        } else if (id == R.id.confirm_order_btn) {
            if (null != clickListener) {
                clickListener.onConfirmClick(v);
            }
        }
        dismiss();
    }
}
