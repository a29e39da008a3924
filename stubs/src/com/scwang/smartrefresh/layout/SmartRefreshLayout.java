// Stand-in for SmartRefreshLayout 1.1.x com.scwang.smartrefresh.layout.SmartRefreshLayout
// (com.scwang.smartrefresh:SmartRefreshLayout is not served here). A compact working layout:
// one content child plus an optional header and footer, pull-down refresh, pull-up / scrolled-to-end
// load-more, a second floor for TwoLevelHeader, states reported to header, footer and listeners.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Pull-to-refresh layout. The children that implement RefreshHeader / RefreshFooter become header
 * and footer; the remaining child is the content. XML attributes srlEnableRefresh,
 * srlEnableLoadMore, srlEnableAutoLoadMore, srlHeaderHeight, srlFooterHeight, srlDragRate,
 * srlHeaderMaxDragRate, srlFooterMaxDragRate, srlHeaderTriggerRate, srlFooterTriggerRate,
 * srlReboundDuration, srlEnableOverScrollDrag, srlEnableOverScrollBounce,
 * srlEnableHeaderTranslationContent, srlEnableFooterTranslationContent and srlEnablePureScrollMode
 * are read by name.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    protected int mSpinner;
    protected int mLastSpinner;
    protected int mTouchSlop;
    protected int mReboundDuration = 300;
    protected int mFloorDuration = 300;
    protected int mHeaderHeight;
    protected int mFooterHeight;
    protected int mHeaderInsetStart;
    protected int mFooterInsetStart;
    protected boolean mHeaderHeightSet;
    protected boolean mFooterHeightSet;
    protected float mDragRate = 0.5f;
    protected float mHeaderMaxDragRate = 2.5f;
    protected float mFooterMaxDragRate = 2.5f;
    protected float mHeaderTriggerRate = 1f;
    protected float mFooterTriggerRate = 1f;

    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    protected boolean mEnableAutoLoadMore = true;
    /**
     * Nothing in this stub reads this flag, so a fling that reaches the content's edge never
     * bounces. In the library, with the flag on, such a fling makes the content bounce past the
     * edge and back.
     */
    protected boolean mEnableOverScrollBounce = true;
    protected boolean mEnableOverScrollDrag = false;
    protected boolean mEnableHeaderTranslationContent = true;
    protected boolean mEnableFooterTranslationContent = true;
    protected boolean mEnablePureScrollMode = false;
    /**
     * Nothing in this stub reads this flag, so load-more behaves the same whether or not the
     * content fills the layout. In the library, turning it off keeps load-more from starting while
     * the content is shorter than the layout.
     */
    protected boolean mEnableLoadMoreWhenContentNotFull = true;
    /**
     * Nothing in this stub reads this flag, so the content is never scrolled when loading
     * finishes. In the library, with the flag on, the content scrolls to show the newly loaded
     * items.
     */
    protected boolean mEnableScrollContentWhenLoaded = true;
    protected boolean mFooterNoMoreData = false;
    protected boolean mManualLoadMore = false;
    protected int[] mPrimaryColors;

    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected OnMultiPurposeListener mOnMultiPurposeListener;

    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;
    protected View mRefreshContent;
    protected RefreshInternal mInitializedHeader;
    protected RefreshInternal mInitializedFooter;
    protected RecyclerView mWatchedList;

    protected RefreshKernel mKernel = new RefreshKernelImpl();
    protected RefreshState mState = RefreshState.None;
    protected ValueAnimator reboundAnimator;

    protected float mTouchX;
    protected float mTouchY;
    protected int mTouchSpinner;
    protected boolean mIsBeingDragged;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = dp2px(100);
        mFooterHeight = dp2px(60);
        if (attrs != null) {
            readAttributes(attrs);
        }
    }

    /** Reads the srl* layout attributes by name, so no styleable of the library is needed. */
    protected void readAttributes(AttributeSet attrs) {
        // Attributes are matched by name and read from their literal XML values. In this stub, a
        // resource reference such as @dimen/... keeps the default. Other srl attributes, such as
        // srlPrimaryColor or srlAccentColor, are ignored here. The library reads all of them
        // through its styleable and resolves references.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (name == null || !name.startsWith("srl")) {
                continue;
            }
            String value = attrs.getAttributeValue(i);
            switch (name) {
                case "srlEnableRefresh":
                    mEnableRefresh = attrs.getAttributeBooleanValue(i, mEnableRefresh);
                    break;
                case "srlEnableLoadMore":
                    mEnableLoadMore = attrs.getAttributeBooleanValue(i, mEnableLoadMore);
                    mManualLoadMore = true;
                    break;
                case "srlEnableAutoLoadMore":
                    mEnableAutoLoadMore = attrs.getAttributeBooleanValue(i, mEnableAutoLoadMore);
                    break;
                case "srlEnableOverScrollDrag":
                    mEnableOverScrollDrag = attrs.getAttributeBooleanValue(i, mEnableOverScrollDrag);
                    break;
                case "srlEnableOverScrollBounce":
                    mEnableOverScrollBounce = attrs.getAttributeBooleanValue(i, mEnableOverScrollBounce);
                    break;
                case "srlEnableHeaderTranslationContent":
                    mEnableHeaderTranslationContent = attrs.getAttributeBooleanValue(i, mEnableHeaderTranslationContent);
                    break;
                case "srlEnableFooterTranslationContent":
                    mEnableFooterTranslationContent = attrs.getAttributeBooleanValue(i, mEnableFooterTranslationContent);
                    break;
                case "srlEnablePureScrollMode":
                    mEnablePureScrollMode = attrs.getAttributeBooleanValue(i, mEnablePureScrollMode);
                    break;
                case "srlEnableLoadMoreWhenContentNotFull":
                    mEnableLoadMoreWhenContentNotFull = attrs.getAttributeBooleanValue(i, mEnableLoadMoreWhenContentNotFull);
                    break;
                case "srlHeaderHeight":
                    mHeaderHeight = parseDimension(value, mHeaderHeight);
                    mHeaderHeightSet = true;
                    break;
                case "srlFooterHeight":
                    mFooterHeight = parseDimension(value, mFooterHeight);
                    mFooterHeightSet = true;
                    break;
                case "srlDragRate":
                    mDragRate = attrs.getAttributeFloatValue(i, mDragRate);
                    break;
                case "srlHeaderMaxDragRate":
                    mHeaderMaxDragRate = attrs.getAttributeFloatValue(i, mHeaderMaxDragRate);
                    break;
                case "srlFooterMaxDragRate":
                    mFooterMaxDragRate = attrs.getAttributeFloatValue(i, mFooterMaxDragRate);
                    break;
                case "srlHeaderTriggerRate":
                    mHeaderTriggerRate = attrs.getAttributeFloatValue(i, mHeaderTriggerRate);
                    break;
                case "srlFooterTriggerRate":
                    mFooterTriggerRate = attrs.getAttributeFloatValue(i, mFooterTriggerRate);
                    break;
                case "srlReboundDuration":
                    mReboundDuration = attrs.getAttributeIntValue(i, mReboundDuration);
                    break;
                default:
                    break;
            }
        }
    }

    /** Parses a literal dimension such as "80dp", "60.0dip" or "120px"; anything else keeps the fallback. */
    protected int parseDimension(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            if (value.endsWith("dip")) {
                return dp2px(Float.parseFloat(value.substring(0, value.length() - 3)));
            } else if (value.endsWith("dp")) {
                return dp2px(Float.parseFloat(value.substring(0, value.length() - 2)));
            } else if (value.endsWith("px")) {
                return (int) Float.parseFloat(value.substring(0, value.length() - 2));
            }
        } catch (NumberFormatException ignored) {
        }
        return fallback;
    }

    protected int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5f);
    }

    //<editor-fold desc="children">
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findComponents();
    }

    /**
     * Sorts the children into header, footer and content. A header/footer set through
     * setRefreshHeader/setRefreshFooter stays; the content is looked up again each time, so a
     * content view replaced by a wrapper (a page-state frame, for example) is picked up.
     */
    protected void findComponents() {
        // This stub accepts any number of children and sorts them all into header, footer and
        // content. The library throws an exception when the layout has more than three children.
        View content = null;
        int plain = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && (mRefreshHeader == null || mRefreshHeader.getView() == child)) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && (mRefreshFooter == null || mRefreshFooter.getView() == child)) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (!isInternalView(child)) {
                plain++;
                // With three plain children the middle one is the content, as in header/content/footer.
                if (content == null || plain == 2) {
                    content = child;
                }
            }
        }
        if (content != mRefreshContent) {
            mRefreshContent = content;
            watchList();
        }
        if (mRefreshHeader != null && mRefreshHeader.getView().getParent() == this) {
            SpinnerStyle style = mRefreshHeader.getSpinnerStyle();
            if (style == SpinnerStyle.FixedBehind && indexOfChild(mRefreshHeader.getView()) != 0) {
                bringContentAbove(mRefreshHeader.getView());
            }
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(mFooterNoMoreData);
        }
    }

    private void bringContentAbove(View behind) {
        if (mRefreshContent != null) {
            mRefreshContent.bringToFront();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != behind && child != mRefreshContent && isInternalView(child)) {
                child.bringToFront();
            }
        }
    }

    protected boolean isInternalView(View child) {
        return (mRefreshHeader != null && mRefreshHeader.getView() == child)
                || (mRefreshFooter != null && mRefreshFooter.getView() == child);
    }

    /** Watches a RecyclerView content (or the first one inside it) to load more when it reaches its end. */
    protected void watchList() {
        RecyclerView list = findList(mRefreshContent);
        if (list == mWatchedList) {
            return;
        }
        if (mWatchedList != null) {
            mWatchedList.removeOnScrollListener(mListWatcher);
        }
        mWatchedList = list;
        if (list != null) {
            list.addOnScrollListener(mListWatcher);
        }
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected final RecyclerView.OnScrollListener mListWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                autoLoadMoreOnEnd();
            }
        }
    };

    /** Starts loading when the content reached its end, if auto load-more is on. */
    protected void autoLoadMoreOnEnd() {
        if (mState == RefreshState.None && isEnableLoadMore() && mEnableAutoLoadMore && !mFooterNoMoreData
                && !mEnablePureScrollMode) {
            setStateDirectLoading();
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mRefreshContent == null && !(child instanceof RefreshInternal)) {
            findComponents();
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mRefreshContent) {
            mRefreshContent = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findComponents();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (reboundAnimator != null) {
            reboundAnimator.removeAllListeners();
            reboundAnimator.cancel();
            reboundAnimator = null;
        }
        if (mSpinner != 0) {
            moveSpinner(0, false);
        }
        if (mState != RefreshState.None) {
            notifyStateChanged(RefreshState.None);
        }
    }
    //</editor-fold>

    //<editor-fold desc="measure / layout">
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findComponents();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Like the library, the layout takes the width it is given; only an unbounded width follows the content.
        boolean givenWidth = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int hPad = getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin;
            int vPad = getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin;
            int childWidthSpec = givenWidth && lp.width == LayoutParams.MATCH_PARENT
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, width - hPad), MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(widthMeasureSpec, hPad, lp.width);
            int childHeightSpec;
            boolean internal = isInternalView(child);
            if (internal && lp.height == LayoutParams.WRAP_CONTENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height - vPad), MeasureSpec.UNSPECIFIED);
            } else if (internal && lp.height == LayoutParams.MATCH_PARENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height - vPad), MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = getChildMeasureSpec(heightMeasureSpec, vPad, lp.height);
            }
            child.measure(childWidthSpec, childHeightSpec);
            if (!internal) {
                contentWidth = Math.max(contentWidth, child.getMeasuredWidth() + hPad);
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight() + vPad);
            }
        }
        if (mRefreshHeader != null && !mHeaderHeightSet) {
            View header = mRefreshHeader.getView();
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            if (lp != null && lp.height > 0) {
                mHeaderHeight = lp.height;
            } else if (lp != null && lp.height == LayoutParams.WRAP_CONTENT && header.getMeasuredHeight() > 0) {
                mHeaderHeight = header.getMeasuredHeight();
            }
        }
        if (mRefreshFooter != null && !mFooterHeightSet) {
            View footer = mRefreshFooter.getView();
            ViewGroup.LayoutParams lp = footer.getLayoutParams();
            if (lp != null && lp.height > 0) {
                mFooterHeight = lp.height;
            } else if (lp != null && lp.height == LayoutParams.WRAP_CONTENT && footer.getMeasuredHeight() > 0) {
                mFooterHeight = footer.getMeasuredHeight();
            }
        }
        setMeasuredDimension(givenWidth ? width : Math.max(contentWidth, getSuggestedMinimumWidth()),
                resolveSize(Math.max(contentHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
        initializeInternals();
    }

    /** Tells a new header/footer its height and the kernel once. */
    protected void initializeInternals() {
        if (mRefreshHeader != null && mInitializedHeader != mRefreshHeader) {
            mInitializedHeader = mRefreshHeader;
            mRefreshHeader.onInitialized(mKernel, mHeaderHeight, getHeaderMaxDragHeight());
            if (mPrimaryColors != null) {
                mRefreshHeader.setPrimaryColors(mPrimaryColors);
            }
        }
        if (mRefreshFooter != null && mInitializedFooter != mRefreshFooter) {
            mInitializedFooter = mRefreshFooter;
            mRefreshFooter.onInitialized(mKernel, mFooterHeight, getFooterMaxDragHeight());
            mRefreshFooter.setNoMoreData(mFooterNoMoreData);
            if (mPrimaryColors != null) {
                mRefreshFooter.setPrimaryColors(mPrimaryColors);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                int top = mRefreshHeader.getSpinnerStyle() == SpinnerStyle.FixedBehind
                        ? getPaddingTop() + lp.topMargin + mHeaderInsetStart
                        : getPaddingTop() + lp.topMargin + mHeaderInsetStart - ch;
                child.layout(left, top, left + cw, top + ch);
            } else if (mRefreshFooter != null && child == mRefreshFooter.getView()) {
                int top = mRefreshFooter.getSpinnerStyle() == SpinnerStyle.FixedBehind
                        ? height - getPaddingBottom() - lp.bottomMargin - mFooterInsetStart - ch
                        : height - getPaddingBottom() - lp.bottomMargin - mFooterInsetStart;
                child.layout(left, top, left + cw, top + ch);
            } else {
                int top = getPaddingTop() + lp.topMargin;
                child.layout(left, top, left + cw, top + ch);
            }
        }
        applySpinner();
    }

    /** Moves content, header and footer by the current spinner. */
    protected void applySpinner() {
        int spinner = mSpinner;
        if (mRefreshContent != null) {
            boolean translate = spinner > 0 ? (mEnableHeaderTranslationContent || mRefreshHeader == null)
                    : (mEnableFooterTranslationContent || mRefreshFooter == null);
            mRefreshContent.setTranslationY(translate ? spinner : 0);
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            SpinnerStyle style = mRefreshHeader.getSpinnerStyle();
            if (style == SpinnerStyle.FixedBehind || style == SpinnerStyle.FixedFront) {
                header.setTranslationY(0);
            } else {
                header.setTranslationY(Math.max(spinner, 0));
            }
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            SpinnerStyle style = mRefreshFooter.getSpinnerStyle();
            if (style == SpinnerStyle.FixedBehind || style == SpinnerStyle.FixedFront) {
                footer.setTranslationY(0);
            } else {
                footer.setTranslationY(Math.min(spinner, 0));
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /** Layout params of the children; layout_srlBackgroundColor / layout_srlSpinnerStyle are read by name. */
    public static class LayoutParams extends MarginLayoutParams {
        public int backgroundColor = 0;
        public SpinnerStyle spinnerStyle = null;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            if (attrs != null) {
                for (int i = 0; i < attrs.getAttributeCount(); i++) {
                    String name = attrs.getAttributeName(i);
                    if ("layout_srlBackgroundColor".equals(name)) {
                        backgroundColor = attrs.getAttributeIntValue(i, 0);
                    } else if ("layout_srlSpinnerStyle".equals(name)) {
                        int style = attrs.getAttributeIntValue(i, -1);
                        if (style >= 0 && style < SpinnerStyle.values().length) {
                            spinnerStyle = SpinnerStyle.values()[style];
                        }
                    }
                }
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
    //</editor-fold>

    //<editor-fold desc="touch">
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This stub finds drags only by intercepting touches here and handling them in
        // onTouchEvent. The library also takes part in nested scrolling as a NestedScrollingParent
        // and handles touches in dispatchTouchEvent, so a nested-scrolling child such as a
        // RecyclerView is coordinated there but not here.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mTouchSpinner = mSpinner;
                mIsBeingDragged = false;
                if (reboundAnimator != null && mState.isDragging) {
                    reboundAnimator.cancel();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mTouchX;
                float dy = ev.getY() - mTouchY;
                if (Math.abs(dy) < mTouchSlop || Math.abs(dy) < Math.abs(dx) || !isEnabled()) {
                    return false;
                }
                if (mSpinner != 0 && !mState.isOpening) {
                    return startDrag(ev);
                }
                if (dy > 0 && canPullDown() && !canContentScroll(mRefreshContent, -1, ev.getX(), ev.getY())) {
                    return startDrag(ev);
                }
                if (dy < 0 && canPullUp() && !canContentScroll(mRefreshContent, 1, ev.getX(), ev.getY())) {
                    return startDrag(ev);
                }
                return false;
            default:
                return mIsBeingDragged;
        }
    }

    private boolean startDrag(MotionEvent ev) {
        mIsBeingDragged = true;
        mTouchY = ev.getY();
        mTouchSpinner = mSpinner;
        return true;
    }

    protected boolean canPullDown() {
        return (mEnableRefresh && !mState.isFooter) || mEnableOverScrollDrag || mEnablePureScrollMode;
    }

    protected boolean canPullUp() {
        return (isEnableLoadMore() && !mState.isHeader) || mEnableOverScrollDrag || mEnablePureScrollMode;
    }

    /** Whether the touched scrollable view inside the content can still scroll in the direction. */
    protected static boolean canContentScroll(View view, int direction, float x, float y) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float localX = x - view.getLeft() - view.getTranslationX();
            float localY = y - view.getTop() - view.getTranslationY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (localX >= child.getLeft() && localX < child.getRight()
                        && localY >= child.getTop() && localY < child.getBottom()
                        && canContentScroll(child, direction, localX + group.getScrollX(), localY + group.getScrollY())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mTouchSpinner = mSpinner;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    mIsBeingDragged = true;
                    mTouchY = ev.getY();
                    mTouchSpinner = mSpinner;
                }
                float dy = ev.getY() - mTouchY + mTouchSpinner / Math.max(mDragRate, 0.01f);
                moveSpinner(dampedSpinner(dy), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    overSpinner();
                }
                return true;
            default:
                return true;
        }
    }

    /** Turns a finger distance into a spinner that slows down towards the maximum drag height. */
    protected int dampedSpinner(float fingerDy) {
        float raw = fingerDy * mDragRate;
        if (raw > 0) {
            if (!canPullDown()) {
                return 0;
            }
            float max = Math.max(getHeaderMaxDragHeight(), 1);
            return (int) Math.min(raw, max * (1 - Math.exp(-raw / max)) + raw * 0.15f);
        } else if (raw < 0) {
            if (!canPullUp()) {
                return 0;
            }
            float max = Math.max(getFooterMaxDragHeight(), 1);
            return -(int) Math.min(-raw, max * (1 - Math.exp(raw / max)) - raw * 0.15f);
        }
        return 0;
    }

    /** Decides what a released drag does: refresh, load, open the second floor, or go back. */
    protected void overSpinner() {
        switch (mState) {
            case ReleaseToTwoLevel:
                mKernel.setState(RefreshState.TwoLevelReleased);
                return;
            case ReleaseToRefresh:
                setStateRefreshing();
                return;
            case ReleaseToLoad:
                setStateLoading();
                return;
            case PullDownToRefresh:
                notifyStateChanged(RefreshState.PullDownCanceled);
                animSpinner(0);
                return;
            case PullUpToLoad:
                notifyStateChanged(RefreshState.PullUpCanceled);
                animSpinner(0);
                return;
            case Refreshing:
                animSpinner(mSpinner > mHeaderHeight ? mHeaderHeight : (mSpinner < 0 ? 0 : mSpinner));
                return;
            case Loading:
                animSpinner(mSpinner < -mFooterHeight ? -mFooterHeight : (mSpinner > 0 ? 0 : mSpinner));
                return;
            case TwoLevel:
                animSpinner(getMeasuredHeight());
                return;
            default:
                if (mSpinner != 0) {
                    animSpinner(0);
                }
        }
    }
    //</editor-fold>

    //<editor-fold desc="spinner and states">
    protected int getHeaderMaxDragHeight() {
        return (int) (mHeaderHeight * mHeaderMaxDragRate);
    }

    protected int getFooterMaxDragHeight() {
        return (int) (mFooterHeight * mFooterMaxDragRate);
    }

    /**
     * Sets the spinner (positive: pulled down, negative: pulled up), moves the views, tells
     * header/footer and the multi-purpose listener, and while dragging switches between the
     * pull and release states.
     */
    protected void moveSpinner(int spinner, boolean isDragging) {
        if (mSpinner == spinner && !isDragging) {
            return;
        }
        mLastSpinner = mSpinner;
        mSpinner = spinner;
        if (isDragging) {
            if (spinner > 0 && (mState == RefreshState.None || mState == RefreshState.PullDownToRefresh
                    || mState == RefreshState.ReleaseToRefresh || mState == RefreshState.PullDownCanceled)) {
                if (mEnableRefresh && !mEnablePureScrollMode && spinner > mHeaderHeight * mHeaderTriggerRate) {
                    mKernel.setState(RefreshState.ReleaseToRefresh);
                } else {
                    mKernel.setState(RefreshState.PullDownToRefresh);
                }
            } else if (spinner < 0 && (mState == RefreshState.None || mState == RefreshState.PullUpToLoad
                    || mState == RefreshState.ReleaseToLoad || mState == RefreshState.PullUpCanceled)) {
                if (isEnableLoadMore() && !mFooterNoMoreData && !mEnablePureScrollMode
                        && -spinner > mFooterHeight * mFooterTriggerRate) {
                    mKernel.setState(RefreshState.ReleaseToLoad);
                } else {
                    mKernel.setState(RefreshState.PullUpToLoad);
                }
            }
        }
        applySpinner();
        if (mRefreshHeader != null && (spinner >= 0 || mLastSpinner > 0)) {
            int offset = Math.max(spinner, 0);
            float percent = mHeaderHeight == 0 ? 0 : offset * 1f / mHeaderHeight;
            mRefreshHeader.onMoving(isDragging, percent, offset, mHeaderHeight, getHeaderMaxDragHeight());
            if (mOnMultiPurposeListener != null) {
                mOnMultiPurposeListener.onHeaderMoving(mRefreshHeader, isDragging, percent, offset, mHeaderHeight, getHeaderMaxDragHeight());
            }
        }
        if (mRefreshFooter != null && (spinner <= 0 || mLastSpinner < 0)) {
            int offset = Math.max(-spinner, 0);
            float percent = mFooterHeight == 0 ? 0 : offset * 1f / mFooterHeight;
            mRefreshFooter.onMoving(isDragging, percent, offset, mFooterHeight, getFooterMaxDragHeight());
            if (mOnMultiPurposeListener != null) {
                mOnMultiPurposeListener.onFooterMoving(mRefreshFooter, isDragging, percent, offset, mFooterHeight, getFooterMaxDragHeight());
            }
        }
    }

    /**
     * Animates the spinner to endSpinner and keeps the animator in reboundAnimator. Returns null
     * when the spinner is already there. When the spinner comes back to 0 outside a working state,
     * the layout returns to None.
     */
    protected ValueAnimator animSpinner(int endSpinner) {
        return animSpinner(endSpinner, 0, mReboundDuration);
    }

    protected ValueAnimator animSpinner(final int endSpinner, int startDelay, int duration) {
        if (reboundAnimator != null) {
            reboundAnimator.removeAllListeners();
            reboundAnimator.cancel();
            reboundAnimator = null;
        }
        if (mSpinner == endSpinner) {
            if (endSpinner == 0 && !mState.isOpening && mState != RefreshState.None) {
                notifyStateChanged(RefreshState.None);
            }
            return null;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, endSpinner);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (reboundAnimator == animation) {
                    moveSpinner((Integer) animation.getAnimatedValue(), false);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (reboundAnimator != animation) {
                    return;
                }
                reboundAnimator = null;
                moveSpinner(endSpinner, false);
                if (endSpinner == 0 && !mState.isOpening && mState != RefreshState.None) {
                    notifyStateChanged(RefreshState.None);
                }
            }
        });
        reboundAnimator = animator;
        animator.start();
        return animator;
    }

    /** Switches the state and tells header, footer and the multi-purpose listener. */
    protected void notifyStateChanged(RefreshState state) {
        RefreshState oldState = mState;
        if (oldState == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, oldState, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, oldState, state);
        }
        if (mOnMultiPurposeListener != null) {
            mOnMultiPurposeListener.onStateChanged(this, oldState, state);
        }
    }

    /** Releases the header into Refreshing and calls the refresh listeners. */
    protected void setStateRefreshing() {
        notifyStateChanged(RefreshState.RefreshReleased);
        animSpinner(mHeaderHeight);
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, mHeaderHeight, getHeaderMaxDragHeight());
        }
        if (mOnMultiPurposeListener != null && mRefreshHeader != null) {
            mOnMultiPurposeListener.onHeaderReleased(mRefreshHeader, mHeaderHeight, getHeaderMaxDragHeight());
        }
        if (mState != RefreshState.RefreshReleased) {
            return;
        }
        notifyStateChanged(RefreshState.Refreshing);
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, mHeaderHeight, getHeaderMaxDragHeight());
        }
        if (mOnMultiPurposeListener != null && mRefreshHeader != null) {
            mOnMultiPurposeListener.onHeaderStartAnimator(mRefreshHeader, mHeaderHeight, getHeaderMaxDragHeight());
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        if (mOnMultiPurposeListener != null) {
            mOnMultiPurposeListener.onRefresh(this);
        }
    }

    /** Releases the footer into Loading and calls the load-more listeners. */
    protected void setStateLoading() {
        notifyStateChanged(RefreshState.LoadReleased);
        animSpinner(-mFooterHeight);
        if (mRefreshFooter != null) {
            mRefreshFooter.onReleased(this, mFooterHeight, getFooterMaxDragHeight());
        }
        if (mOnMultiPurposeListener != null && mRefreshFooter != null) {
            mOnMultiPurposeListener.onFooterReleased(mRefreshFooter, mFooterHeight, getFooterMaxDragHeight());
        }
        if (mState != RefreshState.LoadReleased) {
            // The footer took over (set another state while released), so no load starts.
            return;
        }
        setStateDirectLoading();
    }

    /** Enters Loading without moving the footer into view first (scrolled to the end, autoLoadMore). */
    protected void setStateDirectLoading() {
        if (mState == RefreshState.Loading) {
            return;
        }
        notifyStateChanged(RefreshState.Loading);
        if (mRefreshFooter != null) {
            mRefreshFooter.onStartAnimator(this, mFooterHeight, getFooterMaxDragHeight());
        }
        if (mOnMultiPurposeListener != null && mRefreshFooter != null) {
            mOnMultiPurposeListener.onFooterStartAnimator(mRefreshFooter, mFooterHeight, getFooterMaxDragHeight());
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        if (mOnMultiPurposeListener != null) {
            mOnMultiPurposeListener.onLoadMore(this);
        }
    }

    protected boolean isEnableLoadMore() {
        return mEnableLoadMore && !mEnablePureScrollMode;
    }
    //</editor-fold>

    //<editor-fold desc="RefreshLayout setters">
    @Override
    public SmartRefreshLayout setFooterHeight(float dp) {
        mFooterHeight = dp2px(dp);
        mFooterHeightSet = true;
        mInitializedFooter = null;
        requestLayout();
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderHeight(float dp) {
        mHeaderHeight = dp2px(dp);
        mHeaderHeightSet = true;
        mInitializedHeader = null;
        requestLayout();
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderInsetStart(float dp) {
        mHeaderInsetStart = dp2px(dp);
        requestLayout();
        return this;
    }

    @Override
    public SmartRefreshLayout setFooterInsetStart(float dp) {
        mFooterInsetStart = dp2px(dp);
        requestLayout();
        return this;
    }

    @Override
    public SmartRefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        mInitializedHeader = null;
        requestLayout();
        return this;
    }

    @Override
    public SmartRefreshLayout setFooterMaxDragRate(float rate) {
        mFooterMaxDragRate = rate;
        mInitializedFooter = null;
        requestLayout();
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderTriggerRate(float rate) {
        mHeaderTriggerRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setFooterTriggerRate(float rate) {
        mFooterTriggerRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        mEnableHeaderTranslationContent = enabled;
        applySpinner();
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        mEnableFooterTranslationContent = enabled;
        applySpinner();
        return this;
    }

    @Override
    public SmartRefreshLayout setEnablePureScrollMode(boolean enabled) {
        mEnablePureScrollMode = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        mEnableScrollContentWhenLoaded = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        return setRefreshHeader(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(@NonNull RefreshHeader header, int width, int height) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        mInitializedHeader = null;
        View view = header.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LayoutParams lp = new LayoutParams(width, height);
        if (header.getSpinnerStyle() == SpinnerStyle.FixedBehind) {
            addView(view, 0, lp);
        } else {
            addView(view, lp);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        return setRefreshFooter(footer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(@NonNull RefreshFooter footer, int width, int height) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        mInitializedFooter = null;
        if (!mManualLoadMore) {
            mEnableLoadMore = true;
        }
        View view = footer.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(width, height));
        return this;
    }

    @Override
    public SmartRefreshLayout setPrimaryColors(int... colors) {
        mPrimaryColors = colors;
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(colors);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.setPrimaryColors(colors);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mOnMultiPurposeListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null && !mRefreshFooter.setNoMoreData(noMoreData) && noMoreData) {
            // A footer without its own no-more-data look is simply not pulled any more.
            if (mState == RefreshState.None && mSpinner < 0) {
                animSpinner(0);
            }
        }
        return this;
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }
    //</editor-fold>

    //<editor-fold desc="finish / auto">
    @Override
    public SmartRefreshLayout finishRefresh() {
        // In this stub, the no-argument and boolean forms finish at once. In the library they
        // delay the finish so that the refreshing look stays up for a short minimum time after the
        // header opened.
        return finishRefresh(0, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    /**
     * Ends a running refresh: the header shows its finished look (onFinish) and the spinner goes
     * back after the duration the header returns. Does nothing when not refreshing.
     */
    @Override
    public SmartRefreshLayout finishRefresh(int delayed, final boolean success) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing && mState != RefreshState.RefreshReleased) {
                    return;
                }
                notifyStateChanged(RefreshState.RefreshFinish);
                int duration = 0;
                if (mRefreshHeader != null) {
                    duration = mRefreshHeader.onFinish(SmartRefreshLayout.this, success);
                    if (mOnMultiPurposeListener != null) {
                        mOnMultiPurposeListener.onHeaderFinish(mRefreshHeader, success);
                    }
                }
                if (mSpinner == 0) {
                    notifyStateChanged(RefreshState.None);
                } else {
                    animSpinner(0, Math.max(duration, 0), mReboundDuration);
                }
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefreshWithNoMoreData() {
        finishRefresh();
        return setNoMoreData(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        // In this stub, the no-argument and boolean forms finish at once. In the library they
        // delay the finish so that the loading look stays up for a short minimum time after the
        // footer opened.
        return finishLoadMore(0, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    /**
     * Ends a running load-more: the footer shows its finished look and goes back; with noMoreData
     * the footer switches to its no-more-data look and load-more stops until resetNoMoreData.
     */
    @Override
    public SmartRefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Loading || mState == RefreshState.LoadReleased) {
                    notifyStateChanged(RefreshState.LoadFinish);
                    int duration = 0;
                    if (mRefreshFooter != null) {
                        duration = mRefreshFooter.onFinish(SmartRefreshLayout.this, success);
                        if (mOnMultiPurposeListener != null) {
                            mOnMultiPurposeListener.onFooterFinish(mRefreshFooter, success);
                        }
                    }
                    if (mSpinner == 0) {
                        notifyStateChanged(RefreshState.None);
                    } else {
                        animSpinner(0, Math.max(duration, 0), mReboundDuration);
                    }
                }
                if (noMoreData) {
                    setNoMoreData(true);
                }
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public SmartRefreshLayout closeHeaderOrFooter() {
        if (mState == RefreshState.Refreshing) {
            finishRefresh();
        } else if (mState == RefreshState.Loading) {
            finishLoadMore();
        } else if (mSpinner != 0) {
            animSpinner(0);
        }
        return this;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Nullable
    @Override
    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    @Nullable
    @Override
    public RefreshFooter getRefreshFooter() {
        return mRefreshFooter;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /** Opens the header and refreshes as if the user had pulled; false when refresh is off or busy. */
    @Override
    public boolean autoRefresh(int delayed) {
        if (mState != RefreshState.None || !mEnableRefresh || mEnablePureScrollMode) {
            return false;
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.None) {
                    return;
                }
                notifyStateChanged(RefreshState.PullDownToRefresh);
                // This stub jumps straight from PullDownToRefresh into the released and refreshing
                // states. The library first animates the header open as a drag, then passes
                // through ReleaseToRefresh before releasing. Here, header and listeners never see
                // ReleaseToRefresh or dragging moves during an auto refresh.
                setStateRefreshing();
            }
        };
        if (delayed > 0) {
            postDelayed(start, delayed);
        } else {
            start.run();
        }
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        return autoLoadMore(0);
    }

    /** Opens the footer and loads more as if the user had pulled up; false when load-more is off or busy. */
    @Override
    public boolean autoLoadMore(int delayed) {
        if (mState != RefreshState.None || !isEnableLoadMore() || mFooterNoMoreData) {
            return false;
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.None) {
                    return;
                }
                notifyStateChanged(RefreshState.PullUpToLoad);
                // This stub jumps straight from PullUpToLoad into the released and loading states.
                // The library animates the footer open as a drag and passes through ReleaseToLoad
                // first. Here, the footer and listeners never see ReleaseToLoad or dragging moves
                // during an auto load.
                setStateLoading();
            }
        };
        if (delayed > 0) {
            postDelayed(start, delayed);
        } else {
            start.run();
        }
        return true;
    }
    //</editor-fold>

    /** The kernel handed to header and footer. Subclasses may extend it (second floor behaviour). */
    public class RefreshKernelImpl implements RefreshKernel {

        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel setState(@NonNull RefreshState state) {
            switch (state) {
                case None:
                    // back to rest at once; a pulled spinner then slides back to 0
                    notifyStateChanged(RefreshState.None);
                    if (mSpinner != 0) {
                        animSpinner(0);
                    }
                    break;
                case PullDownToRefresh:
                case ReleaseToRefresh:
                case PullDownCanceled:
                    if (!mState.isOpening && (mEnableRefresh || state == RefreshState.PullDownCanceled)) {
                        notifyStateChanged(state);
                    }
                    break;
                case PullUpToLoad:
                case ReleaseToLoad:
                case PullUpCanceled:
                    if (!mState.isOpening && (isEnableLoadMore() || state == RefreshState.PullUpCanceled) && !mFooterNoMoreData) {
                        notifyStateChanged(state);
                    }
                    break;
                case ReleaseToTwoLevel:
                    if (!mState.isOpening) {
                        notifyStateChanged(state);
                    }
                    break;
                case RefreshReleased:
                case Refreshing:
                    if (mState != RefreshState.Refreshing) {
                        setStateRefreshing();
                    }
                    break;
                case LoadReleased:
                case Loading:
                    if (mState != RefreshState.Loading) {
                        setStateLoading();
                    }
                    break;
                case RefreshFinish:
                    if (mState == RefreshState.Refreshing) {
                        finishRefresh();
                    } else {
                        notifyStateChanged(state);
                    }
                    break;
                case LoadFinish:
                    if (mState == RefreshState.Loading) {
                        finishLoadMore();
                    } else {
                        notifyStateChanged(state);
                    }
                    break;
                default:
                    notifyStateChanged(state);
                    break;
            }
            return this;
        }

        /** Moves the spinner to the full layout height and enters TwoLevel when it gets there. */
        @Override
        public RefreshKernel startTwoLevel(boolean open) {
            if (open) {
                notifyStateChanged(RefreshState.TwoLevelReleased);
                ValueAnimator animator = SmartRefreshLayout.this.animSpinner(getMeasuredHeight(), 0, mFloorDuration);
                if (animator != null) {
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (mState == RefreshState.TwoLevelReleased) {
                                notifyStateChanged(RefreshState.TwoLevel);
                            }
                        }
                    });
                } else {
                    notifyStateChanged(RefreshState.TwoLevel);
                }
            } else if (animSpinner(0) == null) {
                notifyStateChanged(RefreshState.None);
            }
            return this;
        }

        /** Closes the second floor: TwoLevelFinish, then back to None when the spinner is at 0. */
        @Override
        public RefreshKernel finishTwoLevel() {
            if (mState == RefreshState.TwoLevel || mState == RefreshState.TwoLevelReleased) {
                notifyStateChanged(RefreshState.TwoLevelFinish);
                if (mSpinner == 0) {
                    notifyStateChanged(RefreshState.None);
                } else {
                    SmartRefreshLayout.this.animSpinner(0, 0, mFloorDuration);
                }
            }
            return this;
        }

        @Override
        public RefreshKernel moveSpinner(int spinner, boolean isDragging) {
            SmartRefreshLayout.this.moveSpinner(spinner, isDragging);
            return this;
        }

        @Override
        public ValueAnimator animSpinner(int endSpinner) {
            return SmartRefreshLayout.this.animSpinner(endSpinner);
        }

        @Override
        public RefreshKernel requestDrawBackgroundFor(@NonNull RefreshInternal internal, int backgroundColor) {
            // This stub sets the colour as the header's or footer's own view background. The
            // library instead remembers the colour and paints it itself, behind the area the
            // header or footer has opened.
            if (backgroundColor != 0) {
                internal.getView().setBackgroundColor(backgroundColor);
            }
            return this;
        }

        @Override
        public RefreshKernel requestFloorDuration(int duration) {
            mFloorDuration = duration;
            return this;
        }
    }
}
