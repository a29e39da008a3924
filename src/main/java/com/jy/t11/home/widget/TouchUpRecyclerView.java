/*
 * A vertical list that replaces the normal fling on finger lift with a snap to a single item,
 * followed by staggered slide animations of each item's inner children. onFinishInflate builds a
 * top-gravity GravitySnapHelper and a TouchUpRecyclerViewUtil. onTouchEvent uses the snap helper
 * only to test whether the list is already aligned; otherwise it cancels the gesture and calls
 * snapToPosition, which records currentPosition and hands the scroll and animation to the util.
 * currentPosition is the shared state that decides the direction of the next snap.
 */
package com.jy.t11.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.gravitysnap.GravitySnapHelper;

import java.util.Objects;

public class TouchUpRecyclerView extends RecyclerView {

    /**
     * 是否支持自动滑动到指定item
     */
    public boolean autoScrollEnabled = true;

    public TouchUpRecyclerViewUtil touchUpUtil;

    public GravitySnapHelper snapHelper;

    /**
     * Position given to the latest snapToPosition call; on lift it is compared with the first
     * visible item to tell whether the list was dragged back toward lower positions or forward.
     */
    public int currentPosition = 0;

    public TouchUpRecyclerView(@NonNull Context context) {
        super(context);
    }

    public TouchUpRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchUpRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Turns off change animations, which requires the item animator to be a SimpleItemAnimator. It
     * then attaches a snap helper that aligns items to the top, including the last item, and only
     * after that creates the util bound to this view.
     */
    public void initHelpers() {
        RecyclerView.ItemAnimator itemAnimator = getItemAnimator();
        Objects.requireNonNull(itemAnimator);
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        snapHelper = new GravitySnapHelper(Gravity.TOP);
        snapHelper.setSnapLastItem(true);
        snapHelper.attachToRecyclerView(this);
        touchUpUtil = new TouchUpRecyclerViewUtil(this);
    }


    /**
     * 滑动到指定位置
     *
     * @param position
     */
    public void scrollToPositionIfNotEmpty(int position) {
        if (!autoScrollEnabled) return;
        if (getAdapter() == null) return;
        // Only positions below the adapter's item count are used; a count of 3 accepts 0 to 2.
        if (getAdapter().getItemCount() > position) {
            snapToPosition(position, false);
        }
    }

    /**
     * @param position
     * @param isReverse 是否是向上滑动
     */
    public void snapToPosition(int position, boolean isReverse) {
        // Recorded before scrolling, so the next lift compares against this target rather than
        // where the list finally rests.
        currentPosition = position;
        if (touchUpUtil != null) {
            // The direction flag goes on as the util's second argument, which slideItems treats as
            // reverse.
            touchUpUtil.scrollAndSlide(position, isReverse);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initHelpers();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A lift or cancel of any pointer ends the drag and triggers the custom snap; all other
        // events reach RecyclerView unchanged.
        if (e.getActionMasked() == MotionEvent.ACTION_UP ||
                e.getActionMasked() == MotionEvent.ACTION_POINTER_UP
                || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            View viewSnap = snapHelper.findSnapTargetView((LayoutManager) getLayoutManager());
            if (viewSnap == null) {
                return super.onTouchEvent(e);
            }
            LayoutManager layoutManager = getLayoutManager();
            Objects.requireNonNull(layoutManager);
            int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(layoutManager, viewSnap);
            // A zero vertical distance means the snap view already sits aligned at the top, so the
            // event is handled normally.
            if (snapDistance != null && snapDistance[1] == 0) {
                LogUtils.logVerboseStub("交给GravitySnapHelper处理");
                return super.onTouchEvent(e);
            }
            int firstPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            // A copy of the lift, turned into a cancel, makes RecyclerView drop its drag state;
            // the copy is recycled right after use.
            MotionEvent cancelEvent = MotionEvent.obtain(e);
            cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancelEvent);
            cancelEvent.recycle();
            // The cancel's idle state starts the snap helper's own snap; stopped so only
            // snapToPosition moves the list.
            stopScroll();
            if (touchUpUtil != null) {
                // Listeners hear that the previous slide sequence is over before a new one starts.
                touchUpUtil.notifyAnimationsFinished();
            }
            // Example: the last snap was to 5 and item 4 is now first visible, so the list was
            // pulled back and snaps in reverse to 4; if item 5 is still first visible, it snaps
            // forward to 6.
            if (currentPosition > firstPosition) {
                snapToPosition(firstPosition, true);
            } else {
                snapToPosition((firstPosition + 1), false);
            }
            // The lift reaches super only as a cancel, so RecyclerView's own fling for this
            // lift never starts.
            return false;
        }
        return super.onTouchEvent(e);
    }

    public void setHotShopAnimListener(HotShopAnimListener listener) {
        if (touchUpUtil != null) {
            touchUpUtil.setListener(listener);
        }

    }

    /**
     * onSlideStarted arrives when the final child animation of a sequence ends, and
     * onSlideAllFinished on each lift that triggers a custom snap.
     */
    public interface HotShopAnimListener {

        void onSlideStarted(int position);

        /**
         * @param position 对应的item索引
         */
        void onSlideFinished(int position);

        void onSlideAllFinished();
    }
}
