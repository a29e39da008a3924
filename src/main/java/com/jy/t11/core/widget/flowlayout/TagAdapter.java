/*
 * Supplies TagFlowLayout with one view per item and tells it to rebuild through a single
 * OnDataChangedListener, which TagFlowLayout registers as itself in setAdapter. Items are read by
 * position through getCount and getItem, and each one is passed to getView with its index.
 */
package com.jy.t11.core.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * TagFlowLayout 的数据适配器：每个数据项由 getView 生成一个标签 View。
 */
public abstract class TagAdapter<T> {

    /**
     * Told by the adapter that the data changed.
     */
    public interface OnDataChangedListener {
        void onChanged();
    }

    public List<T> tagDatas;
    /**
     * Only one listener is held, so a later setOnDataChangedListener call replaces the earlier
     * one.
     */
    public OnDataChangedListener onDataChangedListener;

    /**
     * Keeps the caller's list itself (null is an empty list), so refilling it and calling
     * notifyDataChanged shows the new items.
     */
    public TagAdapter(List<T> datas) {
        this.tagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    /**
     * Replaces the list and refreshes the layout.
     */
    public void setTagDatas(List<T> datas) {
        this.tagDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataChanged();
    }

    public int getCount() {
        return tagDatas == null ? 0 : tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    /**
     * Without a listener, for example before the adapter is set on a layout, the change is not
     * shown anywhere.
     */
    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
