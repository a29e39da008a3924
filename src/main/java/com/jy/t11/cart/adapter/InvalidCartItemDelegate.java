/*
 * Binds the single row that lists a cart's invalid or sold-out goods. It folds the list to the
 * first entry behind a show-all toggle and offers a one-tap delete of every entry.
 * bindInvalidItems fills a nested list through InvalidSkuAdapter, reusing that adapter across
 * rebinds, and wires the click handlers. toggleExpand flips the shared expand flag and refills the
 * same adapter. deleteInvalidSkus calls the cart model and, on success, asks the refresh listener
 * to reload.
 */
package com.jy.t11.cart.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.cart.R;
import com.jy.t11.cart.model.CartModel;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.cart.CartRefreshListener;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.widget.NGLoadingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车失效项目delegate
 */
public class InvalidCartItemDelegate {
    public final Context context;
    public CartRefreshListener refreshListener;
    /**
     * The folding state lives on the delegate rather than on each row, so it survives rebinds and
     * a rebuilt list opens in the same state.
     */
    public boolean expand;

    public InvalidCartItemDelegate(Context context) {
        this.context = context;
        this.expand = false;
    }

    public void bindInvalidItems(ViewHolder holder, List<SkuBean> invalidSkuList, boolean hasValidItems) {
        View invalidLL = holder.getView(R.id.ll_invalid);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)invalidLL.getLayoutParams();
        // A 12 dp gap separates this block from valid goods above it; without valid goods it sits
        // flush.
        lp.topMargin = hasValidItems ? ScreenUtils.dp2px(context, 12.0F) : 0;
        invalidLL.setLayoutParams(lp);

        RecyclerView invalidSkuRecyclerView = holder.getView(R.id.invalid_sku_rv);
        InvalidSkuAdapter skuAdapter;
        // The nested adapter is created once per RecyclerView and reused on later binds.
        if (invalidSkuRecyclerView.getAdapter() == null) {
            skuAdapter = new InvalidSkuAdapter(context, R.layout.invalid_sku_item_layout);
            invalidSkuRecyclerView.setAdapter(skuAdapter);
        } else {
            skuAdapter = (InvalidSkuAdapter) invalidSkuRecyclerView.getAdapter();
        }
        if(!expand){
            // 未展开
            if(invalidSkuList.size() > 1){
                holder.setVisible(R.id.invalid_line, true);
                holder.setVisible(R.id.all_invalid_ll, true);
                skuAdapter.setItems(invalidSkuList.subList(0, 1));
            }else{
                holder.setVisible(R.id.invalid_line, false);
                holder.setVisible(R.id.all_invalid_ll, false);
                skuAdapter.setItems(invalidSkuList);
            }
        } else {
            // 已展开
            skuAdapter.setItems(invalidSkuList);
        }
        // Delete covers every invalid entry, not just the ones currently visible.
        holder.setOnClickListener(R.id.invalid_sku_del, v -> deleteInvalidSkus(invalidSkuList, v));

        TextView allInvalidTv = holder.getView(R.id.all_invalid_tv);
        // The lambda captures this bind's adapter, list and text view, so the toggle acts on the
        // row as it was last bound.
        holder.setOnClickListener(R.id.all_invalid_ll, v -> toggleExpand(skuAdapter, invalidSkuList, allInvalidTv, v));
    }

    /**
     * 删除所有失效的sku
     */
    private void deleteInvalidSkus(List<SkuBean> invalidSkuList, View v){
        // Collects the item ids, not the sku ids, of all entries for the removal request.
        List<String> skuIds = new ArrayList<>();
        for(SkuBean invalidSkuBean : invalidSkuList){
            skuIds.add(invalidSkuBean.getItemId());
        }
        // The loading bar is dismissed on both success and failure.
        NGLoadingBar.show(context);
        new CartModel().removeCartItems(skuIds, new OkHttpRequestCallback<ObjBean<Boolean>>(new TypeReference<ObjBean<Boolean>>(){}.getType()) {
            @Override
            public void failure(ApiBean errorMsg) {
                NGLoadingBar.dismiss();
            }

            @Override
            public void success(ObjBean<Boolean> result) {
                NGLoadingBar.dismiss();
                // Only on success is the listener told to refresh, with a null argument; a failure
                // leaves the list as it is.
                if(refreshListener != null){
                    refreshListener.refresh(null);
                }
            }
        });

        // The click event is logged as soon as the request is sent, whatever its outcome.
        PointManager.getInstance().sendClick("app_click_shopcart_delete");
    }

    /**
     * 展开或者收起失效商品
     */
    private void toggleExpand(InvalidSkuAdapter skuAdapter, List<SkuBean> invalidSku,
                              TextView allInvalidTv, View v){
        expand = !expand;
        if(expand){
            skuAdapter.setItems(invalidSku);
            allInvalidTv.setText(R.string.invalid_sku_pack_up);
            Drawable rightDrawable = context.getResources().getDrawable(R.drawable.ic_invalid_up);
            // setCompoundDrawables draws nothing without bounds, so each drawable is first sized
            // to its minimum width and height.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            allInvalidTv.setCompoundDrawables(null, null, rightDrawable, null);
        }else{
            // Folding back applies the same one-entry rule as bindInvalidItems.
            if(invalidSku.size() > 1){
                skuAdapter.setItems(invalidSku.subList(0,1));
            }else{
                skuAdapter.setItems(invalidSku);
            }
            allInvalidTv.setText(R.string.invalid_sku_look_all);
            Drawable rightDrawable = context.getResources().getDrawable(R.drawable.ic_black_arrow);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            allInvalidTv.setCompoundDrawables(null, null, rightDrawable, null);
        }
    }

    public void setRefreshListener(CartRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
