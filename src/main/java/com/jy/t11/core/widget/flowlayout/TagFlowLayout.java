/*
 * Fills the FlowLayout with views from a TagAdapter, tags each view with its adapter position, and
 * on a tap toggles the selection and calls the listeners. changeAdapter rebuilds all views on
 * setAdapter and on every adapter change, clearing the selection first and reattaching click
 * handlers. Handlers are also reattached whenever a listener is set. selectedPositions keeps picks
 * in order and is handed out only as copies.
 */
package com.jy.t11.core.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jy.t11.core.R;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 由 TagAdapter 填充的流式标签布局。点击标签回调 OnTagClickListener；设置了 OnSelectListener 时
 * 点击切换标签的选中状态（View.setSelected），并回调当前选中的位置集合。
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    /**
     * Return value is kept for callers; the click is handled either way.
     */
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagAdapter tagAdapter;
    public OnTagClickListener onTagClickListener;
    public OnSelectListener onSelectListener;
    /**
     * Holds adapter positions, not child indexes; the two differ once getView has returned null
     * for some item.
     */
    public final Set<Integer> selectedPositions = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
        attachClicks();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
        attachClicks();
    }

    /**
     * Tags take clicks only once someone listens, so a plain tag row leaves taps to its parent.
     */
    public final void attachClicks() {
        if (onTagClickListener == null && onSelectListener == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            final View tagView = getChildAt(i);
            // Every child must have been added by changeAdapter, since unboxing a missing position
            // tag throws.
            final int position = (Integer) tagView.getTag(R.id.tag_flow_position);
            tagView.setOnClickListener(v -> onTagClicked(tagView, position));
        }
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    public void setAdapter(TagAdapter adapter) {
        this.tagAdapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(this);
        }
        // A new adapter starts with nothing selected.
        selectedPositions.clear();
        changeAdapter();
    }

    /**
     * Copy of the selected positions, in the order they were picked.
     */
    public Set<Integer> getSelectedList() {
        return new LinkedHashSet<>(selectedPositions);
    }

    @Override
    public void onChanged() {
        // The old positions may not match the new data, so the selection is dropped along with the
        // old views.
        selectedPositions.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    public final void changeAdapter() {
        removeAllViews();
        if (tagAdapter == null) {
            return;
        }
        int count = tagAdapter.getCount();
        for (int i = 0; i < count; i++) {
            final View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            // An item with a null view is skipped, while later views keep their own adapter index.
            if (tagView == null) {
                continue;
            }
            // Views without params get WRAP_CONTENT MarginLayoutParams, which the FlowLayout casts
            // need.
            if (tagView.getLayoutParams() == null) {
                tagView.setLayoutParams(generateDefaultLayoutParams());
            }
            tagView.setTag(R.id.tag_flow_position, i);
            addView(tagView);
        }
        attachClicks();
    }

    public final void onTagClicked(View tagView, int position) {
        // The selection toggles before the click listener runs, so onTagClick sees the new
        // selected state.
        if (onSelectListener != null) {
            if (selectedPositions.contains(position)) {
                selectedPositions.remove(position);
                tagView.setSelected(false);
            } else {
                selectedPositions.add(position);
                tagView.setSelected(true);
            }
            // The listener gets a copy, so changing that set leaves the layout's selection as it
            // is.
            onSelectListener.onSelected(new LinkedHashSet<>(selectedPositions));
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tagView, position, this);
        }
    }
}
