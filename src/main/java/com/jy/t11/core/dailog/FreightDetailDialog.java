/*
 * Shows a bottom dialog that breaks a freight fee into rows and a total, then dismisses on its
 * single button. showDetail loads the rows into FreightDetailAdapter, writes the total and
 * optional title, and shows the dialog itself. The total and each row use the same rule: the first
 * text entry is shown when present, otherwise the numeric value with a "￥" prefix.
 */
package com.jy.t11.core.dailog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.R;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.confimrorder.TotalAndExtraFeeBean;

public class FreightDetailDialog extends BaseBottomDialog {

    public FreightDetailAdapter adapter;
    public RecyclerView recyclerView;
    public TextView totalFeeText;
    public TextView titleText;

    public FreightDetailDialog(Context context) { super(context); }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public int getLayoutId() { return R.layout.dialog_freight_detail; }

    @Override
    public void initViews() {
        totalFeeText = (TextView) findViewById(R.id.total_fee_tv);
        titleText = (TextView) findViewById(R.id.tv_title);
        // The close button just dismisses the dialog.
        findViewById(R.id.single_button_lay).setOnClickListener(v -> onCloseClick(v));
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FreightDetailAdapter(getContext(), R.layout.item_freight_detail);
        recyclerView.setAdapter(adapter);
        // The width ratio is set once here, after the list and adapter are ready.
        setWidthRatio(0.73);
    }

    /**
     * The caller does not need to call show separately; this method shows the dialog after filling
     * it. initViews must already have created the adapter.
     */
    public void showDetail(TotalAndExtraFeeBean.AdditionalChargeBean.AreaDetailBean areaDetail){
        adapter.setItems(areaDetail.getList());
        // The total shows the first areaText entry when the list is non-empty, otherwise "￥" plus
        // areaValue; for example, an areaValue of 6 shows "￥6". When total is null, the total view
        // keeps its previous text.
        if(areaDetail.getTotal()!=null && areaDetail.getTotal().getAreaText()!=null &&
                areaDetail.getTotal().getAreaText().size()>0){
            totalFeeText.setText(areaDetail.getTotal().getAreaText().get(0).getText());
        }else if(areaDetail.getTotal()!=null){
            totalFeeText.setText("￥"+areaDetail.getTotal().getAreaValue());
        }
        // A null or empty title leaves the layout's default title in place.
        if(!TextUtils.isEmpty(areaDetail.getTitle()))
            titleText.setText(areaDetail.getTitle());
        show();
    }

    public class FreightDetailAdapter extends CommonAdapter<TotalAndExtraFeeBean.AdditionalChargeBean.AreaDetailBean.ListBean> {
        public FreightDetailAdapter(Context mContext, int mLayoutId) {
            super(mContext, mLayoutId);
        }

        @Override
        public void bindData(ViewHolder holder, TotalAndExtraFeeBean.AdditionalChargeBean.AreaDetailBean.ListBean item, int position) {
            holder.setText(R.id.tv_type,item.getAreaName());
            // Rows choose their fee text the same way as the total: the first areaText entry, or
            // "￥" plus areaValue.
            if(item.getAreaText()!=null && item.getAreaText().size()>0){
                holder.setText(R.id.tv_fee,item.getAreaText().get(0).getText());
            }else{
                holder.setText(R.id.tv_fee,"￥"+item.getAreaValue());
            }
            // Visibility is set in both branches, so a recycled row never keeps a remark from an
            // earlier item.
            if(TextUtils.isEmpty(item.getRemark())){
                holder.setVisible(R.id.tv_content,false);
            }else{
                holder.setVisible(R.id.tv_content,true);
                holder.setText(R.id.tv_content,item.getRemark());
            }
        }
    }
}
