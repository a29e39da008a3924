/*
 * Single-layout base over MultiItemTypeAdapter. The constructor registers one delegate that claims
 * every item and inflates layoutId, and its convert forwards to bindData, which subclasses
 * implement to fill each row. A null list is replaced by an empty one in the parent constructor.
 */
package com.jy.t11.core.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;

import com.jy.t11.core.adapter.recyclerview.base.ItemViewDelegate;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    public LayoutInflater inflater;
    
    public CommonAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        inflater = LayoutInflater.from(context);
        addItemDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                bindData(holder, t, position);
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }
        });
    }

    /**
     * Called for every row with the holder, the item and the holder's current adapter position.
     */
    public abstract void bindData(ViewHolder holder, T t, int position);
}
