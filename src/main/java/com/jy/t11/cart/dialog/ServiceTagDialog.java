package com.jy.t11.cart.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.cart.R;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.dailog.BaseBottomDialog;

/**
 * 商品 服务标签 dialog
 */
public class ServiceTagDialog extends BaseBottomDialog {

    public RecyclerView recyclerView;
    /**
     * Optional; the row click checks it for null before calling it.
     */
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
}
