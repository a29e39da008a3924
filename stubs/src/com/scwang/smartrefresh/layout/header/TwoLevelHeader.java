// Stand-in for SmartRefreshLayout 1.1.x com.scwang.smartrefresh.layout.header.TwoLevelHeader (library not served here).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * A "second floor" header. It stays behind the content (its children show the floor) and wraps
 * the child that is a RefreshHeader. Dragged past floorRate x header height it asks to release
 * into the second floor; released there, the OnTwoLevelListener decides whether the floor opens
 * (the content slides away and the layout enters TwoLevel) until finishTwoLevel closes it.
 */
public class TwoLevelHeader extends InternalAbstract implements RefreshHeader {

    protected int mSpinner;
    protected float mPercent = 0;
    protected float mMaxRate = 2.5f;
    protected float mFloorRate = 1.9f;
    protected float mRefreshRate = 1f;
    protected boolean mEnableTwoLevel = true;
    protected boolean mEnablePullToCloseTwoLevel = true;
    protected int mFloorDuration = 1000;
    protected int mHeaderHeight;
    protected RefreshHeader mRefreshHeader;
    protected RefreshKernel mRefreshKernel;
    protected OnTwoLevelListener mTwoLevelListener;

    public TwoLevelHeader(@NonNull Context context) {
        this(context, null);
    }

    public TwoLevelHeader(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoLevelHeader(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        // attrs go only to RelativeLayout. The library's TwoLevelHeader also reads its rates,
        // floor duration and both enable flags from XML attributes, so here those fields keep the
        // defaults above unless the setters are called.
        super(context, attrs, defStyleAttr);
        mSpinnerStyle = SpinnerStyle.FixedBehind;
    }

    /** The child that is a RefreshHeader becomes the wrapped header and is drawn on top. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mRefreshHeader = (RefreshHeader) child;
                mWrappedInternal = (RefreshHeader) child;
                bringChildToFront(child);
                break;
            }
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedBehind;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        // The library's TwoLevelHeader also sets the layout's header max drag rate from mMaxRate
        // at this point. This stub only stores the kernel and height and passes the call on, so
        // mMaxRate never reaches the layout.
        mRefreshKernel = kernel;
        mHeaderHeight = height;
        kernel.requestFloorDuration(mFloorDuration);
        if (mRefreshHeader != null) {
            mRefreshHeader.onInitialized(kernel, height, maxDragHeight);
        }
    }

    /** Switches between pull, release-to-refresh and release-to-second-floor while dragging. */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        mSpinner = offset;
        if (mRefreshHeader != null) {
            mRefreshHeader.onMoving(isDragging, percent, offset, height, maxDragHeight);
        }
        if (isDragging && mRefreshKernel != null) {
            RefreshState state = mRefreshKernel.getRefreshLayout().getState();
            if (state == RefreshState.TwoLevel && !mEnablePullToCloseTwoLevel) {
                mPercent = percent;
                return;
            }
            if (mPercent < mFloorRate && percent >= mFloorRate && mEnableTwoLevel) {
                mRefreshKernel.setState(RefreshState.ReleaseToTwoLevel);
            } else if (mPercent >= mFloorRate && percent < mRefreshRate) {
                mRefreshKernel.setState(RefreshState.PullDownToRefresh);
            } else if (mPercent >= mFloorRate && percent < mFloorRate) {
                mRefreshKernel.setState(RefreshState.ReleaseToRefresh);
            } else if (!mEnableTwoLevel && state == RefreshState.ReleaseToTwoLevel) {
                mRefreshKernel.setState(RefreshState.ReleaseToRefresh);
            }
        }
        mPercent = percent;
    }

    /** On TwoLevelReleased the listener decides whether the floor opens. */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(refreshLayout, oldState, newState);
        }
        // The library's TwoLevelHeader also fades the wrapped header out when the floor is
        // released and back in on TwoLevelFinish. This stub never changes the wrapped header's
        // alpha.
        if (newState == RefreshState.TwoLevelReleased && oldState == RefreshState.ReleaseToTwoLevel && mRefreshKernel != null) {
            boolean open = mTwoLevelListener == null || mTwoLevelListener.onTwoLevel(refreshLayout);
            mRefreshKernel.startTwoLevel(open);
        }
    }

    public TwoLevelHeader setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null && mRefreshHeader.getView().getParent() == this) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        mWrappedInternal = header;
        if (header != null) {
            View view = header.getView();
            if (view.getParent() == null) {
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            bringChildToFront(view);
        }
        return this;
    }

    public TwoLevelHeader setMaxRate(float rate) {
        mMaxRate = rate;
        return this;
    }

    public TwoLevelHeader setFloorRate(float rate) {
        mFloorRate = rate;
        return this;
    }

    public TwoLevelHeader setRefreshRate(float rate) {
        mRefreshRate = rate;
        return this;
    }

    public TwoLevelHeader setEnableTwoLevel(boolean enabled) {
        mEnableTwoLevel = enabled;
        if (!enabled && mRefreshKernel != null
                && mRefreshKernel.getRefreshLayout().getState() == RefreshState.ReleaseToTwoLevel) {
            mRefreshKernel.setState(RefreshState.ReleaseToRefresh);
        }
        return this;
    }

    public TwoLevelHeader setEnablePullToCloseTwoLevel(boolean enabled) {
        mEnablePullToCloseTwoLevel = enabled;
        return this;
    }

    public TwoLevelHeader setFloorDuration(int duration) {
        mFloorDuration = duration;
        if (mRefreshKernel != null) {
            mRefreshKernel.requestFloorDuration(duration);
        }
        return this;
    }

    public TwoLevelHeader setOnTwoLevelListener(OnTwoLevelListener listener) {
        mTwoLevelListener = listener;
        return this;
    }

    /**
     * Opens the second floor from code. With widthOnTwoLevelListener the listener is asked first
     * and may keep it closed.
     */
    public TwoLevelHeader openTwoLevel(boolean widthOnTwoLevelListener) {
        if (mRefreshKernel != null) {
            boolean open = !widthOnTwoLevelListener || mTwoLevelListener == null
                    || mTwoLevelListener.onTwoLevel(mRefreshKernel.getRefreshLayout());
            mRefreshKernel.startTwoLevel(open);
        }
        return this;
    }

    /** Closes the second floor. */
    public TwoLevelHeader finishTwoLevel() {
        if (mRefreshKernel != null) {
            mRefreshKernel.finishTwoLevel();
        }
        return this;
    }
}
