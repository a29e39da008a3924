package com.jy.t11.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.constant.RefreshState;

@SuppressLint("RestrictedApi")
public class SmartRefreshLayoutV2 extends SmartRefreshLayout {

    public SmartRefreshLayoutV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces mKernel with the subclass kernel so that finishTwoLevel() and startTwoLevel() below take effect.
        mKernel = new RefreshKernelImplV2();
        setDragRate(1f);
        setReboundDuration(500);
    }

    public class RefreshKernelImplV2 extends RefreshKernelImpl {
        @Override
        public RefreshKernel finishTwoLevel() {
            // Acts only while in TwoLevel. When mSpinner is 0, the state is reset at once with no
            // animator.
            if (mState == RefreshState.TwoLevel) {
                mKernel.setState(RefreshState.TwoLevelFinish);
                if (mSpinner == 0) {
                    moveSpinner(0, false);
                    notifyStateChanged(RefreshState.None);
                } else {
                    // collapse the second floor immediately instead of animating
                    animSpinner(0).setDuration(0);
                }
            }
            return this;
        }

        @Override
        public RefreshKernel startTwoLevel(boolean open) {
            if (open) {
                final AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mKernel.setState(RefreshState.TwoLevel);
                    }
                };
                ValueAnimator valueAnimator = animSpinner(getMeasuredHeight());
                // The TwoLevel state is set when the animation ends, but only if animSpinner() returned reboundAnimator.
                // Otherwise it is set immediately.
                if (valueAnimator != null && valueAnimator == reboundAnimator) {
                    valueAnimator.setDuration(mFloorDuration);
                    valueAnimator.addListener(listener);
                } else {
                    listener.onAnimationEnd(null);
                }
            } else if (animSpinner(0) == null) {
                notifyStateChanged(RefreshState.None);
            }
            return this;
        }
    }
}
