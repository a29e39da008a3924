package com.jy.t11.my;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.my.bean.MerchantBean;

import java.util.List;

/**
 * Adapter for followed stores. Each row is a SwipeLayout that reveals a cancel action.
 */
public class StoreOrderActivity$3 extends CommonAdapter<MerchantBean> {
    public final StoreOrderActivity activity;
    public StoreOrderActivity$3(StoreOrderActivity activity,Context context, int layoutId) {
        super(context,layoutId);
        this.activity = activity;
    }

    public static Context getDetailContext(StoreOrderActivity$3 adapter) {
        // getDetailContext and getDialogContext both return the same context.
        return adapter.context;
    }

    public static Context getDialogContext(StoreOrderActivity$3 adapter) {
        return adapter.context;
    }

    /**
     * Exposes the raw backing list so the confirm handler can remove an item from it.
     */
    public static List getDataList(StoreOrderActivity$3 adapter) {
        return adapter.items;
    }

    @Override
    public void bindData(ViewHolder holder, MerchantBean bean, int position) {
        GlideUtils.loadImageWithRadius(bean.logo, (ImageView)holder.getView(R.id.store_iv), ScreenUtils.dp2px(this.context,10.0F));
        TextView storeNameTv = (TextView)holder.getView(R.id.store_name_tv);
        TextView storeDescTv = (TextView)holder.getView(R.id.store_desc_tv);
        SwipeLayout layout = (SwipeLayout)holder.getView(R.id.item_root);
        // The edit icon's listener acts on this row's own SwipeLayout.
        holder.getView(R.id.edit_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.toggle();
            }
        });
        layout.close();
        storeNameTv.setText(bean.storeName);
        storeDescTv.setText(bean.shopAddress);
        // Listeners are rebound on every bind so they capture this position's bean, not the one a
        // recycled view held before.
        holder.getView(R.id.cl_content_view).setOnClickListener(new StoreOrderActivity$3$2(this, bean));
        holder.getView(R.id.cancel_tv).setOnClickListener(new StoreOrderActivity$3$3(this, layout, bean));
    }
}
