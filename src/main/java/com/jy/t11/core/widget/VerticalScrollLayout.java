/*
 * Cycles its children vertically as a ViewFlipper, builds those children from a ListAdapter, and
 * rebuilds them whenever the adapter reports a change. The two-argument constructor reads styled
 * attributes for the interval, duration and in/out animations. setAdapter swaps the registered
 * observer and populates at once, and the observer calls populateViews on every change or
 * invalidation.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListAdapter;
import android.widget.ViewFlipper;

import com.jy.t11.core.R;

import java.util.Objects;

/**
 * 上下滚动
 */
public class VerticalScrollLayout extends ViewFlipper {

    /**
     * These defaults apply when the XML gives no value: a flip every 2000ms, and 500ms animations
     * when customDuration is on.
     */
    public boolean customDuration = false;
    public int flipInterval = 2000;
    public int animDuration = 500;

    public final void readAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = getContext()
                .obtainStyledAttributes(attributeSet, R.styleable.VerticalScrollLayout);
        animDuration = typedArray.getInt(R.styleable.VerticalScrollLayout_vsl_animDuration, animDuration);
        customDuration = typedArray.getBoolean(R.styleable.VerticalScrollLayout_vsl_isCusDuration, false);
        flipInterval = typedArray.getInt(R.styleable.VerticalScrollLayout_vsl_sleepTime, flipInterval);
        setFlipInterval(flipInterval);
        Animation inAnimation = AnimationUtils.loadAnimation(getContext(),
                typedArray.getResourceId(R.styleable.VerticalScrollLayout_vsl_anim_scroll_in, R.anim.anim_scroll_in));
        Animation outAnimation = AnimationUtils.loadAnimation(getContext(),
                typedArray.getResourceId(R.styleable.VerticalScrollLayout_vsl_anim_scroll_out, R.anim.anim_scroll_out));
        typedArray.recycle();
        // Without vsl_isCusDuration, the durations defined in the animation resources are kept and
        // animDuration is ignored.
        if (customDuration) {
            inAnimation.setDuration(animDuration);
            outAnimation.setDuration(animDuration);
        }
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    public VerticalScrollLayout(Context context) {
        this(context, null);
    }

    public VerticalScrollLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(attributeSet);
    }

    /**
     * Both callbacks rebuild all children, so an invalidation is treated the same as a change.
     */
    public DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged(VerticalScrollLayout.this);
        }

        @Override
        public void onInvalidated() {
            onDataChanged(VerticalScrollLayout.this);
        }
    };

    public static void onDataChanged(VerticalScrollLayout layout) {
        layout.populateViews();
    }

    /**
     * Children are snapshotted by index, removed, then re-requested from the adapter, passing the
     * old view at the same index as convertView. Example: 3 current children and 5 items reuse the
     * first 3 views and create 2 new ones. With 5 children and 2 items, the last 3 are dropped.
     */
    public final void populateViews() {
        if (adapter == null || adapter.getCount() == 0) {
            removeAllViews();
        } else {
            SparseArray<View> views = new SparseArray<>();
            for (int i = 0; i < getChildCount(); i++) {
                views.put(i, getChildAt(i));
            }
            removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                View view = null;
                try {
                    view = views.get(i);
                } catch (Exception e) {
                    ;
                }
                if (view == null) {
                    view = adapter.getView(i, null, this);
                } else {
                    view = adapter.getView(i, view, this);
                }
                // If the adapter's getView returns null, this throws NullPointerException with
                // this message.
                addView(Objects.requireNonNull(view, "View can't be null"));
            }
            views.clear();
        }
    }

    public ListAdapter adapter;

    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Unregistering from the previous adapter stops its changes from repopulating this view.
     * Passing null clears all children.
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        populateViews();
    }
}
