/*
 * ItemViewDelegateManager asks each delegate isForViewType for every row and calls convert on the
 * first one that accepts it.
 */
package com.jy.t11.core.adapter.recyclerview.base;

/**
 * One item type of a MultiItemTypeAdapter: its layout, which items it takes, and how it binds them.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
