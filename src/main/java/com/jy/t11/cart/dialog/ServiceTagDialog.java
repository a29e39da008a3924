/*
 * Bottom dialog listing a SKU's service tags. ServiceTagAdapter marks the row whose name equals
 * selectedName. Tapping a different row reports that tag through the dialog's callback and closes
 * the dialog. The adapter reaches the dialog through its public dialog field, so the caller must
 * set that field before any row is tapped.
 */
package com.jy.t11.cart.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.cart.R;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.dailog.BaseBottomDialog;

/**
 * 商品 服务标签 dialog
 */
public class ServiceTagDialog extends BaseBottomDialog {

    public RecyclerView recyclerView;
    public ItemCallback<SkuBean.ServiceTagBean> callback;

    public ServiceTagDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cart_service_dialog;
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.service_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
    }

    public static class ServiceTagAdapter extends CommonAdapter<SkuBean.ServiceTagBean> {

        /**
         * Name of the currently chosen tag, compared by text; when null, no row is marked unless a
         * tag's name is also null.
         */
        public String selectedName;
        public ServiceTagDialog dialog;

        @Override
        public void bindData(ViewHolder holder, SkuBean.ServiceTagBean tagBean, int position) {
            holder.setText(R.id.item_txt, tagBean.getName());
            // TextUtils.equals is null-safe, so missing names compare without throwing.
            if (TextUtils.equals(selectedName, tagBean.getName())) {
                holder.setVisible(R.id.item_pick, true);
            } else {
                holder.setVisible(R.id.item_pick, false);
            }

            holder.setOnClickListener(R.id.item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected does nothing and leaves the dialog
                    // open.
                    if (!TextUtils.equals(selectedName, tagBean.getName())) {
                        notifyDataSetChanged();
                        if (dialog.callback != null) {
                            dialog.callback.callback(tagBean);
                        }
                        dialog.dismiss();
                    }
                }
            });
        }

        protected ServiceTagAdapter() {
            super(null, 0);
        }
    }
}
