/*
 * A bottom dialog that lists promotions with a check mark on the one whose id equals existId.
 * Tapping a different promotion passes it to the callback, if one is set, and closes the dialog.
 * Tapping the checked one does nothing. bindPromotions must run after initViews, because it uses
 * the list view that initViews sets up.
 */
package com.jy.t11.cart.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.cart.R;
import com.jy.t11.cart.bean.PromotionBean;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.dailog.BaseBottomDialog;

import java.util.List;

public class MultiPromtDialog extends BaseBottomDialog {
    public TextView titleTv;

    public RecyclerView serviceRv;

    public MultiPromtDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cart_service_dialog;
    }

    @Override
    public void initViews() {
        this.titleTv = this.findViewById(R.id.dialog_title);
        this.titleTv.setText("修改活动");

        this.serviceRv = (RecyclerView)this.findViewById(R.id.service_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        serviceRv.setLayoutManager(layoutManager);
    }

    public ItemCallback<PromotionBean> itemCallback;

    public void setItemCallback(ItemCallback<PromotionBean> itemCallback) {
        this.itemCallback = itemCallback;
    }

    /**
     * 填充数据
     */
    public void bindPromotions(List<PromotionBean> itemBeans, final long existId) {
        // Each call creates a new adapter over itemBeans; existId stays fixed for the adapter's
        // lifetime, so the check mark can only be on the promotion that was active when the dialog
        // was bound.
        CommonAdapter<PromotionBean> adapter = new CommonAdapter<PromotionBean>(context,R.layout.dialog_service_item_layout,itemBeans){
            @Override
            public void bindData(ViewHolder holder, final PromotionBean itemBean, int position) {

                holder.setText(R.id.item_txt, itemBean.getLabel());

                // Ids are compared as long values, so only an exact id match gets the checked
                // icon.
                if(existId == itemBean.getId()) {
                    holder.setImageResource(R.id.item_pick, R.drawable.ic_checked);
                }else{
                    holder.setImageResource(R.id.item_pick, R.drawable.ic_unchecked);
                }

                holder.setOnClickListener(R.id.item, v-> onItemClicked(existId, itemBean, v));
            }

            /**
             * item选中
             */
            private void onItemClicked(long existId, PromotionBean itemBean, View v) {
                // Taps on the current promotion are ignored. Otherwise the list redraws, the
                // callback runs if set, and the enclosing dialog is dismissed.
                if(existId != itemBean.getId()){
                    this.notifyDataSetChanged();

                    if(itemCallback != null) itemCallback.callback(itemBean);
                    MultiPromtDialog.this.dismiss();
                }
            }
        };

        this.serviceRv.setAdapter(adapter);
    }

}
