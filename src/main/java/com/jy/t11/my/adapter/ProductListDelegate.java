/*
 * Shows one ProductGroupBean as a date label above a nested vertical list of its products. Each
 * convert call creates a new ProductListAdapter and stores it in the adapter field, so that field
 * refers only to the group bound most recently, and refreshAdapter redraws only that group. A
 * successful delete in any inner adapter reaches dispatchRefresh, which passes the bean on to this
 * delegate's own refreshListener.
 */
package com.jy.t11.my.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.adapter.recyclerview.base.ItemViewDelegate;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.my.R;
import com.jy.t11.my.aservice.ProductListRefreshListener;
import com.jy.t11.my.bean.ProductGroupBean;
import com.jy.t11.my.bean.ProductListBean;

public class ProductListDelegate implements ItemViewDelegate<ProductGroupBean> {

    public Context context;

    public ProductListAdapter adapter;

    public View rootView;

    public ProductListDelegate(Context context, View root) {
        this.context = context;
        this.rootView = root;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.product_list_group_layout;
    }

    @Override
    public boolean isForViewType(ProductGroupBean item, int position) {
        return true;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void convert(ViewHolder holder, ProductGroupBean groupBean, int pos) {

        String date = groupBean.getDate();
        holder.setText(R.id.active_label,date);
        RecyclerView rvContent = holder.getView(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(context));

        // A new adapter and layout manager are made on every bind. The items are set without a
        // notify because the adapter is attached only afterward, at setAdapter.
        adapter = new ProductListAdapter(context,R.layout.product_list_gorup_item_layout,rootView);
        adapter.setItemsWithoutNotify(groupBean.getSkuResDtoList());

        adapter.setRefreshListener(productBean->dispatchRefresh(productBean));
        rvContent.setAdapter(adapter);
    }

    /**
     * Needs convert to have run at least once, because adapter is assigned only there.
     */
    public void refreshAdapter(){
        adapter.notifyDataSetChanged();
    }

    public ProductListRefreshListener refreshListener;

    public void setRefreshListener(ProductListRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Forwards the deleted bean upward; while refreshListener is null the event is dropped.
     */
    private void dispatchRefresh(ProductListBean productBean){
        if(refreshListener != null){
            refreshListener.refresh(productBean);
        }
    }

}
