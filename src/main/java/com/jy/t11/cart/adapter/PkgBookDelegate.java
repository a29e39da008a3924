/*
 * Binds one store group in the package list: the store logo and name from the group's first bean,
 * and a nested RecyclerView that lists each package of the group through PkgBookAdapter. The
 * nested adapter is created on the first bind and reused afterwards.
 */
package com.jy.t11.cart.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.cart.R;
import com.jy.t11.core.adapter.recyclerview.MultiItemTypeAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.glide.GlideUtils;

import java.util.List;

public class PkgBookDelegate {

    public Context context;

    public PkgAdapter pkgAdapter;


    public PkgBookDelegate(Context context, PkgAdapter pkgAdapter) {
        this.context = context;
        this.pkgAdapter = pkgAdapter;
    }


    public void bindStore(ViewHolder holder, List<CartBean> cartBeans, int position) {

        // The first bean supplies the store header; an empty list throws here.
        CartBean cartBean = cartBeans.get(0);

        GlideUtils.loadCircleImage(cartBean.getStoreLogo(),(ImageView) holder.getView(R.id.store_logo_iv),true);

        holder.setText(R.id.store_name_tv,cartBean.getStoreName());


        //设置adapter
        RecyclerView packageRecyclerView = holder.getView(R.id.rv_book);
        MultiItemTypeAdapter adapter = null;
        // The adapter is built only on the first bind, keeping the PkgAdapter given then; later
        // binds reuse it and only replace its items.
        if (packageRecyclerView.getAdapter() == null) {
            adapter = new PkgBookAdapter(context, R.layout.order_confirm_book_item, cartBeans,pkgAdapter);
            packageRecyclerView.setAdapter(adapter);
        } else {
            adapter = (PkgBookAdapter) packageRecyclerView.getAdapter();
        }
        adapter.setItems(cartBeans);
    }
    
    
}
