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
        // Replaces w0 with the subclass kernel so that b() and e() below take effect.
        w0 = new RefreshKernelImplV2();
        z(1f);
        M(500);
    }

    public class RefreshKernelImplV2 extends RefreshKernelImpl {
        @Override
        public RefreshKernel b() {
            // Acts only while in TwoLevel. When b is 0, the state is reset at once with no
            // animator.
            if (y0 == RefreshState.TwoLevel) {
                w0.a(RefreshState.TwoLevelFinish);
                if (b == 0) {
                    f(0, false);
                    x(RefreshState.None);
                } else {
                    // collapse the second floor immediately instead of animating
                    c(0).setDuration(0);
                }
            }
            return this;
        }

        @Override
        public RefreshKernel e(boolean open) {
            if (open) {
                final AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        w0.a(RefreshState.TwoLevel);
                    }
                };
                ValueAnimator valueAnimator = c(getMeasuredHeight());
                // The TwoLevel state is set when the animation ends, but only if c() returned J0.
                // Otherwise it is set immediately.
                if (valueAnimator != null && valueAnimator == J0) {
                    valueAnimator.setDuration(e);
                    valueAnimator.addListener(listener);
                } else {
                    listener.onAnimationEnd(null);
                }
            } else if (c(0) == null) {
                x(RefreshState.None);
            }
            return this;
        }
    }
}
