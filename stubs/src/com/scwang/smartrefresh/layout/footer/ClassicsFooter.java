// Stand-in for SmartRefreshLayout 1.1.x com.scwang.smartrefresh.layout.footer.ClassicsFooter (library not served here).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

/**
 * The classic footer: an arrow (pointing up while pulling, down when release loads), a turning
 * progress while loading and a title that follows the state; with no more data it only shows
 * the no-more-data text.
 */
public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {

    /**
     * Unlike the library's ClassicsFooter, which passes primary colours on only when its spinner
     * style is FixedBehind, this stub inherits InternalClassics.setPrimaryColors unchanged, so
     * colours pushed by the layout always reach the footer.
     */
    public String mTextPulling = "上拉加载更多";
    public String mTextRelease = "释放立即加载";
    public String mTextLoading = "正在加载...";
    public String mTextRefreshing = "正在刷新...";
    public String mTextFinish = "加载完成";
    public String mTextFailed = "加载失败";
    public String mTextNothing = "没有更多数据了";

    protected boolean mNoMoreData = false;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        int drawableSize = (int) (20 * density);

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.HORIZONTAL);
        center.setGravity(Gravity.CENTER_VERTICAL);

        mArrowView = new ImageView(context);
        mArrowDrawable = new ArrowDrawable();
        mArrowDrawable.setColor(0xff666666);
        mArrowView.setImageDrawable(mArrowDrawable);
        mArrowView.setRotation(180);
        LinearLayout.LayoutParams lpArrow = new LinearLayout.LayoutParams(drawableSize, drawableSize);
        lpArrow.rightMargin = (int) (20 * density);
        center.addView(mArrowView, lpArrow);

        mProgressView = new ImageView(context);
        mProgressDrawable = new ProgressDrawable();
        mProgressDrawable.setColor(0xff666666);
        mProgressView.setImageDrawable(mProgressDrawable);
        mProgressView.setVisibility(GONE);
        LinearLayout.LayoutParams lpProgress = new LinearLayout.LayoutParams(drawableSize, drawableSize);
        lpProgress.rightMargin = (int) (20 * density);
        center.addView(mProgressView, lpProgress);

        mTitleText = new TextView(context);
        mTitleText.setTextColor(0xff666666);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleText.setText(isInEditMode() ? mTextLoading : mTextPulling);
        center.addView(mTitleText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LayoutParams lpCenter = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpCenter.addRule(CENTER_IN_PARENT);
        addView(center, lpCenter);

        mPaddingTop = (int) (20 * density);
        mPaddingBottom = (int) (20 * density);
        setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(), mPaddingBottom);
        setMinimumHeight((int) (60 * density));
        // Only these four attributes are read, matched by bare name. The library's ClassicsFooter
        // also takes other values from its XML attributes, which this stub ignores: the release,
        // refreshing, finish and failed texts, the colours, the drawables and the spinner style.
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("srlFinishDuration".equals(name)) {
                    mFinishDuration = attrs.getAttributeIntValue(i, mFinishDuration);
                } else if ("srlTextPulling".equals(name)) {
                    mTextPulling = attrs.getAttributeValue(i);
                } else if ("srlTextLoading".equals(name)) {
                    mTextLoading = attrs.getAttributeValue(i);
                } else if ("srlTextNothing".equals(name)) {
                    mTextNothing = attrs.getAttributeValue(i);
                }
            }
            mTitleText.setText(isInEditMode() ? mTextLoading : mTextPulling);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (!mNoMoreData) {
            super.onStartAnimator(refreshLayout, height, maxDragHeight);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (!mNoMoreData) {
            mTitleText.setText(success ? mTextFinish : mTextFailed);
            return super.onFinish(refreshLayout, success);
        }
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (noMoreData) {
                mTitleText.setText(mTextNothing);
                mArrowView.setVisibility(GONE);
                mProgressView.setVisibility(GONE);
            } else {
                mTitleText.setText(mTextPulling);
                mArrowView.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (mNoMoreData) {
            return;
        }
        switch (newState) {
            case None:
                mArrowView.setVisibility(VISIBLE);
            case PullUpToLoad:
                mTitleText.setText(mTextPulling);
                mArrowView.animate().rotation(180);
                break;
            case Loading:
            case LoadReleased:
                mArrowView.setVisibility(GONE);
                mTitleText.setText(mTextLoading);
                break;
            case ReleaseToLoad:
                mTitleText.setText(mTextRelease);
                mArrowView.animate().rotation(0);
                break;
            case Refreshing:
                mTitleText.setText(mTextRefreshing);
                mProgressView.setVisibility(GONE);
                mArrowView.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }
}
