/*
 * Binds each invalid cart entry's name, rounded image, reason and status label, and lets the user
 * subscribe to a restock notice for sold-out entries.
 */
package com.jy.t11.cart.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jy.t11.cart.R;
import com.jy.t11.cart.model.FullReduceModel;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.ToastUtils;

public class InvalidSkuAdapter extends CommonAdapter<SkuBean> {

    public InvalidSkuAdapter(Context context, int itemId) {
        super(context, itemId);
    }

    @Override
    public void bindData(ViewHolder viewHolder, SkuBean item, int position) {
        // Null entries are skipped without touching the views.
        if(item == null){
            return;
        }
        viewHolder.setText(R.id.sku_name, item.getName());
        ImageView imageView = (ImageView) viewHolder.getView(R.id.sku_img);
        GlideUtils.loadImageWithRadius(item.getImg(), imageView, ScreenUtils.dp2px(context, 4.0F));

        viewHolder.setText(R.id.sku_reason, item.getInvalidReason());
        // Type 0 is labelled sold out (售罄); any other type is labelled invalid (失效).
        String label = item.getInvalidType() == 0 ? "售罄" : "失效";
        viewHolder.setText(R.id.sku_label_word, label);

        // Only sold-out entries show the remind button, though the listener is attached on every
        // row.
        viewHolder.setVisible(R.id.sku_remind, item.getInvalidType() == 0);
        viewHolder.setOnClickListener(R.id.sku_remind, (v) -> remindSku(item, v));
    }

    private void remindSku(SkuBean item, View v){
        FullReduceModel model = new FullReduceModel();
        // Subscribes with the entry's store and sku ids and the current user's nickname; success
        // shows a top toast and failure is silent.
        model.subscribeSkuNotice(item.getStoreId()
                , UserManager.getInstance().getNickname()
                , item.getSkuId(), new OkHttpRequestCallback<ApiBean>(){

                    @Override
                    public void failure(ApiBean errorMsg) {
                    }

                    @Override
                    public void success(ApiBean result) {
                        ToastUtils.showTopToast(context
                                , context.getString(R.string.remind_sku_success));
                    }
                });
    }

}
