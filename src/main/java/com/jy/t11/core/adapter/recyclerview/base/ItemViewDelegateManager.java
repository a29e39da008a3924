/*
 * Delegates are registered in order, and each takes the next integer view type. The adapter asks
 * getItemViewType for every row and creates holders from getItemViewDelegate(viewType). It then
 * binds through convert, which searches the same list again.
 */
package com.jy.t11.core.adapter.recyclerview.base;

import androidx.collection.SparseArrayCompat;

/**
 * Keeps the delegates of a MultiItemTypeAdapter by view type (the order they were added) and picks
 * the first delegate that takes an item.
 */
public class ItemViewDelegateManager<T> {
    /**
     * Keys run 0, 1, 2 … in the order delegates were added, so keyAt(i) equals i.
     */
    public SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        // The next type is the current count: adding A and then B gives A type 0 and B type 1. A
        // null delegate is skipped and uses up no type.
        int viewType = delegates.size();
        if (delegate != null) {
            delegates.put(viewType, delegate);
        }
        return this;
    }

    public ItemViewDelegateManager<T> registerDelegate(ItemViewDelegate<T> delegate) {
        return addDelegate(delegate);
    }

    public int getItemViewType(T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            // The first match in add order wins, so a delegate that accepts every item hides all
            // delegates added after it.
            if (delegate.isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    public void convert(ViewHolder holder, T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            // The delegate is chosen by isForViewType again, not by the holder's view type, so
            // that answer must not change between the type lookup and the bind.
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }

    public ItemViewDelegate<T> getItemViewDelegate(int viewType) {
        return delegates.get(viewType);
    }
}
