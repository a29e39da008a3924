/*
 * Scrolls the outer list to a target item, then runs a staggered vertical slide on the visible
 * children of each visible item's inner RecyclerView. scrollAndSlide reads the visible range,
 * scrolls through RecyclerViewUtil, and posts a runnable. That runnable first clears leftover
 * animations with clearVisibleAnimations and then calls slideItems, so the animations are laid
 * onto the post-scroll layout. Each outer item view is treated as a RecyclerView with a
 * LinearLayoutManager. The listener field is read when the tagged animation ends, so setListener
 * can change it while a sequence runs.
 */
package com.jy.t11.home.widget;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.adapter.recyclerview.utils.RecyclerViewUtil;
import com.jy.t11.home.R;

import java.util.Objects;

/**
 * 类说明：滑动到指定位置后，对可见的子项依次执行平移动画；
 * 向下与向上滑动时动画的顺序和跳过的子项不同
 */
public class TouchUpRecyclerViewUtil {
    public RecyclerView recyclerView;
    /**
     * Receives onSlideStarted from SlidAnimationListener and onSlideAllFinished from
     * notifyAnimationsFinished; null means no callbacks.
     */
    public TouchUpRecyclerView.HotShopAnimListener listener;

    public TouchUpRecyclerViewUtil(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * 滑动到指定位置，之后延时执行动画
     *
     * @param position 位置
     */
    public void scrollAndSlide(final int position, boolean needAnim) {
        // 第一步：滑动到指定位置
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        Objects.requireNonNull(layoutManager);
        // The visible range is read before the scroll, so the delay below depends on the layout
        // the user lifted on.
        int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        RecyclerViewUtil.scrollToPosition(recyclerView, position);

        // 第二步：延时执行动画
        long delayMillis = (lastVisibleItem - firstVisibleItem) < 2
                ? ((lastVisibleItem + 1) < Objects.requireNonNull(recyclerView.getAdapter()).getItemCount() ? 50 : 0) : 0;
        // The delay is 50 ms only when at most two items were visible (last minus first below 2)
        // and an item follows the last visible one. For example, first 4 and last 5 with 10 items
        // gives 50, while last 9 of 10 items, or three visible items, gives 0.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing first stops any slide still running from an earlier call, since each
                // child keeps its animation through setFillAfter.
                clearVisibleAnimations();
                slideItems(position, needAnim);
            }
        }, delayMillis);
    }

    /**
     * Animates children in visible order, counting only those that have a view holder. Each
     * child's index sets both its start offset (index * 100 px) and its duration (200 + index * 50
     * ms), so index 1 starts 100 px away for 250 ms and index 3 starts 300 px away for 350 ms,
     * giving a cascade.
     */
    public final void slideItems(int position, boolean isReverse) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        Objects.requireNonNull(layoutManager);
        final int firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        final int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

        if (!isReverse) {
            int index = 0;
            // Forward runs top to bottom, and within each item from child 0 to the last visible
            // child; the whole first item and the first two children of the second item stay
            // still.
            for (int i = firstPosition; i <= lastPosition; i++) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    RecyclerView hotView = ((RecyclerView) ((RecyclerView.ViewHolder) holder).itemView);
                    RecyclerView.LayoutManager childLayoutManager = hotView.getLayoutManager();
                    Objects.requireNonNull(childLayoutManager);
                    int childLastPosition = ((LinearLayoutManager) childLayoutManager).findLastVisibleItemPosition();
                    // Starts at 0 rather than the first visible child; children without a laid-out
                    // holder give null and are skipped without using up an index.
                    for (int j = 0; j <= childLastPosition; j++) {
                        if (i == firstPosition || (i == firstPosition + 1 && j < 2)) {
                            continue;
                        }
                        RecyclerView.ViewHolder childHolder = hotView.findViewHolderForAdapterPosition(j);
                        if (childHolder != null) {
                            index++;
                            // Children start below their place (positive y) and slide up to 0.
                            TranslateAnimation animation = new TranslateAnimation(0, 0, index * 100, 0);
                            animation.setDuration(200 + index * 50);
                            animation.setFillAfter(true);
                            animation.setInterpolator(new DecelerateInterpolator());
                            childHolder.itemView.startAnimation(animation);
                            // Only the final child of the last visible item reports the end of the
                            // sequence; if that child has no holder, no end callback is set.
                            if (i == lastPosition && j == childLastPosition) {
                                animation.setAnimationListener(new SlidAnimationListener(position));
                            }
                        }
                    }
                }
            }
        } else {
            int index = 0;
            // Reverse runs bottom to top, and within each item from the last visible child down to
            // 0, with children starting above their place.
            for (int i = lastPosition; i >= firstPosition; i--) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    RecyclerView hotView = ((RecyclerView) ((RecyclerView.ViewHolder) holder).itemView);
                    RecyclerView.LayoutManager childLayoutManager = hotView.getLayoutManager();
                    Objects.requireNonNull(childLayoutManager);
                    int childLastPosition = ((LinearLayoutManager) childLayoutManager).findLastVisibleItemPosition();
                    for (int j = childLastPosition; j >= 0; j--) {
                        // With three or more items visible, the whole last item and the last
                        // visible child of the item above it are skipped; with fewer, only the
                        // last child of the last item is skipped. For example, with items 2 to 4
                        // visible, item 4 is skipped and item 3 loses only its last visible child.
                        if (lastPosition - firstPosition >= 2) {
                            if (i == lastPosition || (i == lastPosition - 1 && j > childLastPosition - 1)) {
                                continue;
                            }
                        } else {
                            if (i == lastPosition && j > childLastPosition - 1) {
                                continue;
                            }
                        }
                        RecyclerView.ViewHolder childHolder = hotView.findViewHolderForAdapterPosition(j);
                        if (childHolder != null) {
                            index++;
                            TranslateAnimation animation = new TranslateAnimation(0, 0, -1 * index * 100, 0);
                            animation.setDuration(200 + index * 50);
                            animation.setFillAfter(true);
                            animation.setInterpolator(new DecelerateInterpolator());
                            childHolder.itemView.startAnimation(animation);
                            // The sequence end is reported by child 0 of the first visible item,
                            // the last one animated in this order.
                            if (i == firstPosition && j == 0) {
                                animation.setAnimationListener(new SlidAnimationListener(position));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancels animations on every visible outer item and on the visible children of its inner
     * list, found by R.id.recycleView. It runs before each slide so no child is left mid-slide or
     * holding an earlier fill-after state.
     */
    public final void clearVisibleAnimations() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        Objects.requireNonNull(layoutManager);
        int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        while (firstVisibleItem <= lastVisibleItem) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(firstVisibleItem);
            if (holder != null) {
                holder.itemView.clearAnimation();
                RecyclerView hotShopView = ((RecyclerView) ((RecyclerView.ViewHolder) holder).itemView.findViewById(R.id.recycleView));
                RecyclerView.LayoutManager hotShopLayoutManager = hotShopView.getLayoutManager();
                Objects.requireNonNull(hotShopLayoutManager);
                int hotShopLastVisibleItem = ((LinearLayoutManager) hotShopLayoutManager).findLastVisibleItemPosition();
                int hotFirstVisibleItem = ((LinearLayoutManager) hotShopLayoutManager).findFirstVisibleItemPosition();
                while (hotFirstVisibleItem <= hotShopLastVisibleItem) {
                    RecyclerView.ViewHolder hotHolder = hotShopView.findViewHolderForAdapterPosition(hotFirstVisibleItem);
                    if (hotHolder != null) {
                        hotHolder.itemView.clearAnimation();
                    }
                    hotFirstVisibleItem++;
                }
            }
            firstVisibleItem++;
        }
    }


    /**
     * An inner class, so it reads the outer listener at the moment the animation ends; position is
     * the scroll target passed to scrollAndSlide.
     */
    public class SlidAnimationListener implements Animation.AnimationListener {
        public int position;

        public SlidAnimationListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (listener != null) {
                listener.onSlideStarted(position);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    public void setListener(TouchUpRecyclerView.HotShopAnimListener listener) {
        this.listener = listener;
    }

    /**
     * Called from TouchUpRecyclerView on a lift, before the new snap begins.
     */
    public void notifyAnimationsFinished() {
        if (listener != null) {
            listener.onSlideAllFinished();
        }
    }
}
