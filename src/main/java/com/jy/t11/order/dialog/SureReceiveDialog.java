/*
 * Bottom sheet that confirms receipt of an order. bindData fills a horizontal product strip and a
 * subtitle with the total count highlighted, and shows the sheet only when there are SKUs. The
 * right button passes the base dialog's contentView to the optional SureClickListener and then
 * closes the sheet; the left button only closes it.
 */
package com.jy.t11.order.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.order.R;
import com.jy.t11.order.adapter.ProductAdapter;
import com.jy.t11.order.bean.SureReceiveBean;

public class SureReceiveDialog extends BaseBottomDialog implements View.OnClickListener {



    public TextView subTitleTv;

    public RecyclerView productRv;

    public TextView rightBtn;

    public TextView leftBtn;

    public SureClickListener sureClickListener;

    public ProductAdapter productAdapter;


    public SureReceiveDialog(Context context) {
        super(context);
    }



    @Override
    public int getLayoutId() {
        return R.layout.dialog_sure_receive;
    }

    @Override
    public void initViews() {
        subTitleTv = findViewById(R.id.tv_sub_title);
        rightBtn = findViewById(R.id.btn_right);
        leftBtn = findViewById(R.id.btn_left);
        rightBtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);

        productRv = findViewById(R.id.rv_product);
        // A horizontal layout makes the products scroll sideways in one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        productRv.setLayoutManager(layoutManager);

        productAdapter = new ProductAdapter(getContext(),R.layout.item_product_receive);
        productRv.setAdapter(productAdapter);
    }

    public void setSureClickListener(SureClickListener sureClickListener){
        this.sureClickListener = sureClickListener;
    }



    public void bindData(SureReceiveBean sureReceiveBean) {
        // A null bean or an empty SKU list leaves the dialog unshown.
        if(sureReceiveBean != null && CollectionUtils.isNotEmpty(sureReceiveBean.getSkuInfos())){
            int count = sureReceiveBean.getSkuTotalCount();
            // The number of digits in the count sets where the span ends. A count of 12 has two
            // digits, so the span colors characters 6 and 7 of the formatted text.
            int len = String.valueOf(count).length();
            SpannableString spannableString = new SpannableString(context.getString(R.string.order_total_count,count));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getColor(R.color.color_222222));
            // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the span's end join the span, while
            // text inserted at its start does not.
            spannableString.setSpan(colorSpan,6,6 + len,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            subTitleTv.setText(spannableString);
            productAdapter.setItems(sureReceiveBean.getSkuInfos());
            show();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks from any other view id do nothing.
        if(id == R.id.btn_left){
            dismiss();
        }else if(id == R.id.btn_right){
            if(sureClickListener != null){
                sureClickListener.onSureClick(contentView);
            }
            dismiss();
        }
    }

    public static interface SureClickListener {
        void onSureClick(View view);
    }


}
