/*
 * Adapter base that owns the item list and a click listener. onCreateViewHolder wraps the
 * subclass's holder with a click handler, and the untyped onBindViewHolder forwards the item at
 * each position to the typed one. The add methods append to the list and send the matching insert
 * notifications, so the list and RecyclerView stay in step.
 */
package com.jy.t11.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T, with an item click listener. Subclasses create the
 * holders and bind one item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    public interface OnItemClickListener {
        void onItemClick(int position, long itemId);
    }

    public Context context;
    public LayoutInflater inflater;
    public List<T> items = new ArrayList<>();
    /**
     * May be null; clicks are then ignored.
     */
    public OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = onCreateItemViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so an item that has moved reports where it
                // is now. NO_POSITION means the item is being removed and the click is dropped.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(position, holder.getItemId());
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Calls the typed overload. Its item is read from items, so it throws if position is
        // outside the list.
        onBindViewHolder(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public final void addAll(List<T> list) {
        if (list != null) {
            items.addAll(list);
            // The inserted range starts at the old size. With 3 items and 2 added, size is 5, and
            // the notification covers positions 3 and 4.
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
    }

    public final void addItem(T item) {
        if (item != null) {
            items.add(item);
            notifyItemInserted(items.size() - 1);
        }
    }

    public final List<T> getItems() {
        // Returns the live list. Changing it directly sends no notifications to RecyclerView.
        return items;
    }

    public final T getItem(int position) {
        // An out-of-range position gives null instead of an exception.
        return position < 0 || position >= items.size() ? null : items.get(position);
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, T item, int position);
}
