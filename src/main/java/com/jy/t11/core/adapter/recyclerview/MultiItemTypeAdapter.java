/*
 * RecyclerView base that picks a layout for each item through an ItemViewDelegateManager and binds
 * through it. Items come from the constructor, setItems, appendItems or updateItems, which differ
 * in whether they notify the RecyclerView. onCreateViewHolder looks up the delegate for the view
 * type, inflates its layout, calls the onViewHolderCreated hook and attaches whole-row click
 * listeners. Those listeners forward to an OnItemClickListener that can be set at any time.
 */
package com.jy.t11.core.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.adapter.recyclerview.base.ItemViewDelegate;
import com.jy.t11.core.adapter.recyclerview.base.ItemViewDelegateManager;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * If no delegate is added, getItemViewType(position) returns the default view type.<br>
 *
 * @param <T>
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    public Context context;
    public List<T> items;
    /**
     * getItemViewType, onCreateViewHolder and bindItem all go through this manager.
     */
    public ItemViewDelegateManager delegateManager;
    public OnItemClickListener onItemClickListener;

    public MultiItemTypeAdapter(Context context) {
        this(context, null);
    }

    public MultiItemTypeAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        delegateManager = new ItemViewDelegateManager<T>();
    }

    public MultiItemTypeAdapter addItemDelegate(ItemViewDelegate<T> delegate) {
        delegateManager.addDelegate(delegate);
        return this;
    }

    public void addItems(List<T> items) {
        appendItems(items);
    }

    /**
     * Unlike appendItems this never notifies, so the caller must refresh. A clear of true empties
     * the held list first, which also empties any list the caller passed in earlier.
     */
    public void updateItems(List<T> items,boolean clear) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if(this.items == null){
            this.items = new ArrayList<>();
        }
        if(clear == true){
            this.items.clear();
        }
        this.items.addAll(items);
    }

    public void bindItem(ViewHolder holder, T t) {
        // Uses the holder's current adapter position, not the position RecyclerView passed to
        // onBindViewHolder.
        delegateManager.convert(holder, t, holder.getAdapterPosition());
    }

    public void appendItems(List<T> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // For example, with 5 items and 3 appended, positions 5 to 7 are reported as inserted.
        int startPos = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(startPos, items.size());
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null?0:items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single registered delegate is enough to route the type through the manager.
        if (!hasMultipleItemTypes()) {
            return super.getItemViewType(position);
        }

        return delegateManager.getItemViewType(items.get(position), position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, items.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = delegateManager.getItemViewDelegate(viewType).getItemViewLayoutId();
        ViewHolder holder = ViewHolder.createViewHolder(context, parent, layoutId);
        onViewHolderCreated(holder, holder.getConvertView());
        setItemClickListeners(parent, holder, viewType);
        return holder;
    }

    public void setItems(List<T> items) {
        // Null is accepted here; getItemCount then reports 0, and the next appendItems starts a
        // new list.
        this.items = items;
        notifyDataSetChanged();
    }

    public MultiItemTypeAdapter addItemDelegateFluent(ItemViewDelegate<T> itemViewDelegate) {
        delegateManager.registerDelegate(itemViewDelegate);
        return this;
    }

    public void setItemsWithoutNotify(List<T> items) {
        this.items = items;
    }
    
    /**
     * Hook for subclasses; returning false for a type leaves its rows without click and long-click
     * listeners.
     */
    public boolean isItemClickEnabled(final int viewType) {
        return true;
    }

    public void setItemClickListeners(final ViewGroup parent, final ViewHolder viewHolder, final int viewType) {
        if (!isItemClickEnabled(viewType)) {
            return;
        }

        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Read at click time, so the position reflects inserts and removals made after
                    // the holder was bound.
                    int position = viewHolder.getAdapterPosition();
                    onItemClickListener.onItemClick(v, viewHolder, position);
                }
            }
        });

        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    return onItemClickListener.onItemLongClick(v, viewHolder, position);
                }
                // Without a listener the long press is not consumed.
                return false;
            }
        });
    }

    public boolean hasMultipleItemTypes() {
        return delegateManager.getItemViewDelegateCount() > 0;
    }
    
    /**
     * Empty hook, called once for each created holder before its click listeners are attached.
     */
    public void onViewHolderCreated(ViewHolder holder, View itemView) {

    }



    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
