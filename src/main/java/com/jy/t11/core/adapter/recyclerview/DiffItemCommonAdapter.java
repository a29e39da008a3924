/*
 * RecyclerView adapter whose subclasses map each position to a view type and each type to a
 * layout. onCreateViewHolder inflates that layout, and onBindViewHolder hands the item at the
 * position to bindItem. The list is held by reference, so a list passed to setItems or
 * setItemsWithoutNotify is later grown in place by appendItems.
 */
package com.jy.t11.core.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class DiffItemCommonAdapter<T> extends RecyclerView.Adapter<ViewHolder>
{

    public List<T> items;
    public Context context;

    public DiffItemCommonAdapter(Context context) {
        this.context = context;
        LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    /**
     * Stores the list, even null, without telling the RecyclerView, so the caller must notify.
     */
    public void setItemsWithoutNotify(List<T> items) {
        this.items = items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public void appendItems(List<T> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        // The new range starts at the old size: with 3 items, appending 2 reports inserts at
        // positions 3 and 4.
        int startPos = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(startPos, items.size());
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        if (items != null && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list, possible after setItemsWithoutNotify(null), is replaced here so later
        // appends and binds find a list.
        if (items == null) {
            items = new ArrayList<>();
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItem(holder, items.get(position),position);
    }


    public abstract void bindItem(ViewHolder holder, T t, int position);

    public abstract int getViewType(int position);

    public abstract int getItemLayoutId(int viewType);

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, getItemLayoutId(viewType));
    }
}
