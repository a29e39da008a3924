/*
 * A panel starts hidden and animates its layout height between 0 and its content height. expand
 * measures the content, shows the panel and grows it; collapse shrinks it from its current height.
 * Both go through animateHeight, which cancels any running animation, so only the latest call
 * decides the final height and visibility. The expanded flag changes at once, before the
 * animation, so a repeated call in the same direction is ignored.
 */
package com.jy.t11.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 下拉展开面板：初始收起（不显示），expand() 以高度动画展开到内容高度，collapse() 收起。
 */
public class MyExpandLayout extends FrameLayout {

    public boolean expanded;
    public long animationDuration = 250;
    public ValueAnimator animator;

    public MyExpandLayout(Context context) {
        this(context, null);
    }

    public MyExpandLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isCollapsed() {
        return !expanded;
    }

    public void setAnimationDuration(long duration) {
        this.animationDuration = duration;
    }

    /**
     * Opens the panel to the height its content needs.
     */
    public void expand() {
        if (expanded) {
            return;
        }
        expanded = true;
        View parent = (View) getParent();
        int parentWidth = parent != null ? parent.getWidth() : 0;
        // Measures at the parent's current width so wrapped content gets its real height; before
        // the parent is laid out, the width is left unspecified instead.
        int widthSpec = parentWidth > 0 ? MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int target = getMeasuredHeight();
        // Made visible only now, when the animation is about to start from height 0, so the panel
        // does not appear at full size first.
        setVisibility(VISIBLE);
        // Ends at WRAP_CONTENT rather than the measured value, so the open panel still follows
        // later content changes.
        animateHeight(0, target, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Closes the panel; it is GONE at the end.
     */
    public void collapse() {
        if (!expanded) {
            return;
        }
        expanded = false;
        // The end height is WRAP_CONTENT here too, but the panel is GONE by then, so the next
        // expand starts from a normal layout.
        animateHeight(getHeight(), 0, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final void animateHeight(int from, int to, final int endHeight) {
        if (animator != null) {
            animator.cancel();
        }
        final ViewGroup.LayoutParams lp = getLayoutParams();
        // Without layout params there is no parent layout to animate in, so the view just jumps to
        // the final visibility.
        if (lp == null) {
            setVisibility(expanded ? VISIBLE : GONE);
            return;
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(animation -> {
            lp.height = (int) animation.getAnimatedValue();
            setLayoutParams(lp);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // One flag per animation, so the end callback that the animator still fires after a
            // cancel does not overwrite the state set by the newer animation.
            boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                lp.height = endHeight;
                setLayoutParams(lp);
                // Reads expanded at the end, not at the start, so it reflects the last expand or
                // collapse call.
                setVisibility(expanded ? VISIBLE : GONE);
            }
        });
        animator.start();
    }
}
