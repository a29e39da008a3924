/*
 * Everything depends on isEmpty. While it holds, the wrapper reports one row of type
 * ITEM_TYPE_EMPTY, builds that row's holder from the empty view or layout, skips binding and spans
 * the row across the full grid width. Otherwise each call is forwarded to the inner adapter
 * unchanged. isEmpty is read live, so this wrapper must be notified after the inner data changes
 * for the row count to switch.
 */
package com.jy.t11.core.adapter.recyclerview.wrapper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.adapter.recyclerview.utils.WrapperUtils;

/**
 * Wraps an adapter and shows one empty view (a view or a layout) while the wrapped adapter has no rows.
 */
public class EmptyWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the empty row; an inner view type with this same value would be taken for the
     * empty row.
     */
    public static final int ITEM_TYPE_EMPTY = Integer.MAX_VALUE - 1;

    public RecyclerView.Adapter innerAdapter;
    public View emptyView;
    public int emptyLayoutId;

    public EmptyWrapper(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
    }

    public boolean isEmpty() {
        // An empty view or layout must be set; without one, an empty inner adapter shows zero
        // rows.
        return (emptyView != null || emptyLayoutId != 0) && innerAdapter.getItemCount() == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isEmpty()) {
            // A given view wins over a layout id when both are set, and that same view object
            // becomes the holder's item view.
            if (emptyView != null) {
                return ViewHolder.createViewHolder(parent.getContext(), emptyView);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(emptyLayoutId, parent, false);
            return ViewHolder.createViewHolder(parent.getContext(), view);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        WrapperUtils.onAttachedToRecyclerView(innerAdapter, recyclerView, new WrapperUtils.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                if (isEmpty()) {
                    // The row takes the full width while empty; otherwise the previous lookup
                    // decides, or each row gets 1 span.
                    return gridLayoutManager.getSpanCount();
                }
                if (oldLookup != null) {
                    return oldLookup.getSpanSize(position);
                }
                return 1;
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);
        if (isEmpty()) {
            WrapperUtils.setFullSpan(holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmpty()) {
            return ITEM_TYPE_EMPTY;
        }
        return innerAdapter.getItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isEmpty()) {
            // The empty row has no data to bind.
            return;
        }
        innerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        if (isEmpty()) {
            return 1;
        }
        return innerAdapter.getItemCount();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setEmptyView(int layoutId) {
        this.emptyLayoutId = layoutId;
    }
}
