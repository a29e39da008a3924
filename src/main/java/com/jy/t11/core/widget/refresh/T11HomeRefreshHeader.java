/*
 * Pull-down header for a SmartRefresh layout that shows a title line, an arrow, a spinning
 * progress image, a separate loading progress bar and a last-updated time. The constructor
 * inflates the layout into the inherited view fields and reads ClassicsHeader XML attributes for
 * sizes, drawables, colours and texts. It then restores the last update time. After that the
 * refresh layout drives the header: onStateChanged swaps the title text and the arrow rotation as
 * the drag crosses thresholds, onStartAnimator swaps the progress image for the progress bar, and
 * onFinish shows the result text and stamps a new time. setLastUpdateTime is the one place that
 * renders and persists that time.
 */
package com.jy.t11.core.widget.refresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jy.t11.core.R;
import com.jy.t11.core.ScreenUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class T11HomeRefreshHeader extends InternalClassics<T11HomeRefreshHeader> implements RefreshHeader {
    /**
     * Per-instance state texts, each resolved once in the constructor from an XML attribute, else
     * the matching static default, else a string resource.
     */
    public String finishText;
    public String failedText;
    public String refreshingText;
    public String pullingText;
    public String loadingText;
    public String releaseText;
    public String secondaryText;
    /**
     * updateFormat is a SimpleDateFormat pattern, not display text; it is compiled into dateFormat
     * at construction, so changing the field later does not change dateFormat.
     */
    public String updateFormat;
    /**
     * Static defaults are shared by every instance and read only while a header is being
     * constructed; a null default falls through to the string resource.
     */
    public static String defaultFinishText;
    public static String defaultFailedText;

    public DateFormat dateFormat;
    /**
     * Time currently shown in updateText; both constructor paths set it through setLastUpdateTime.
     */
    public Date lastUpdateTime;
    public static String defaultPullingText;
    public static String defaultRefreshingText;
    public static String defaultLoadingText;
    public static String defaultReleaseText;
    public static String defaultSecondaryText;
    public static String defaultUpdateText;
    /**
     * Stays null when the constructor takes the fragment path, which turns off persisting in
     * setLastUpdateTime.
     */
    public SharedPreferences preferences;
    public TextView updateText;
    /**
     * Base key only; the constructor appends the context's class name, so each activity class
     * keeps its own stored time.
     */
    public String lastUpdateKey = "LAST_UPDATE_TIME";
    /**
     * Decides whether updateText is shown; the srlEnableLastTime attribute can override it.
     */
    public boolean enableLastTime = true;

    /**
     * Separate progress bar, shown from onStartAnimator until onFinish in place of mProgressView.
     */
    public ProgressBar loadingProgress;

    public T11HomeRefreshHeader(Context context) {
        this(context, null);
    }

    public T11HomeRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public T11HomeRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating must come first: the findViewById calls below fill the fields inherited from
        // InternalClassics, and the layout-param casts expect the arrow and progress views to sit
        // in a RelativeLayout.
        View.inflate(context, R.layout.t11_home_refresh_header, this);
        mArrowView = findViewById(R.id.srl_classics_arrow);
        updateText = findViewById(R.id.srl_classics_update);
        mProgressView = findViewById(R.id.srl_classics_progress);
        loadingProgress = findViewById(R.id.srl_t11_loading);
        mTitleText = findViewById(R.id.srl_classics_title);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsHeader);
        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) mArrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) mProgressView.getLayoutParams();
        LinearLayout.LayoutParams lpUpdateText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpUpdateText.topMargin = ta.getDimensionPixelSize(R.styleable.ClassicsHeader_srlTextTimeMarginTop, 0);
        // Arrow and progress share one right margin, 20dp when the attribute is absent.
        lpArrow.rightMargin = lpProgress.rightMargin = ta.getDimensionPixelSize(R.styleable.ClassicsFooter_srlDrawableMarginRight, ScreenUtils.dp2px(context, 20.0F));

        // getLayoutDimension returns the given fallback when the attribute is missing, so each
        // size keeps the layout's value unless XML overrides it.
        lpArrow.width = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableArrowSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableArrowSize, lpArrow.height);

        lpProgress.width = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableProgressSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableProgressSize, lpProgress.height);

        // srlDrawableSize is applied after the specific arrow and progress sizes, so when it is
        // set it overrides both of them.
        lpArrow.width = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableSize, lpArrow.height);

        lpProgress.width = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableSize, lpProgress.height);

        // mFinishDuration and enableLastTime keep their current field values when the attributes
        // are absent.
        mFinishDuration = ta.getInt(R.styleable.ClassicsHeader_srlFinishDuration, mFinishDuration);
        enableLastTime = ta.getBoolean(R.styleable.ClassicsHeader_srlEnableLastTime, enableLastTime);

        // A drawable given in XML wins; otherwise a grey ArrowDrawable is created, but only if the
        // inflated layout left the image empty.
        if (ta.hasValue(R.styleable.ClassicsHeader_srlDrawableArrow)) {
            mArrowView.setImageDrawable(ta.getDrawable(R.styleable.ClassicsHeader_srlDrawableArrow));
        } else {
            if (mArrowView.getDrawable() == null) {
                mArrowDrawable = new ArrowDrawable();
                mArrowDrawable.setColor(0xff666666);
                mArrowView.setImageDrawable(mArrowDrawable);
            }
        }

        // Same rule for the progress image, using a ProgressDrawable.
        if (ta.hasValue(R.styleable.ClassicsHeader_srlDrawableProgress)) {
            mProgressView.setImageDrawable(ta.getDrawable(R.styleable.ClassicsHeader_srlDrawableProgress));
        } else {
            if (mProgressView.getDrawable() == null) {
                mProgressDrawable = new ProgressDrawable();
                mProgressDrawable.setColor(0xff666666);
                mProgressView.setImageDrawable(mProgressDrawable);
            }
        }
        // Sizes are set in raw pixels because getDimensionPixelSize has already converted them.
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextSizeTitle)) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.ClassicsHeader_srlTextSizeTitle, ScreenUtils.dp2px(context, 16.0F)));
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextSizeTime)) {
            updateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.ClassicsHeader_srlTextSizeTime, ScreenUtils.dp2px(context, 12.0F)));
        }
        // Colours go through setPrimaryColor and setAccentColor, so the same logic runs as for
        // later calls; setAccentColor also tints updateText, which is already bound above.
        if (ta.hasValue(R.styleable.ClassicsHeader_srlPrimaryColor)) {
            setPrimaryColor(ta.getColor(R.styleable.ClassicsHeader_srlPrimaryColor, 0));
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlAccentColor)) {
            setAccentColor(ta.getColor(R.styleable.ClassicsHeader_srlAccentColor, 0));
        }
        // Each text below resolves in the same order: XML attribute, then static default, then
        // string resource. Example: with no srlTextPulling attribute and defaultPullingText null,
        // pullingText comes from R.string.srl_header_pulling.
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextPulling)) {
            pullingText = ta.getString(R.styleable.ClassicsHeader_srlTextPulling);
        } else {
            if (defaultPullingText != null) {
                pullingText = defaultPullingText;
            } else {
                pullingText = context.getString(R.string.srl_header_pulling);
            }
        }

        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextLoading)) {
            loadingText = ta.getString(R.styleable.ClassicsHeader_srlTextLoading);
        } else {
            if (defaultLoadingText != null) {
                loadingText = defaultLoadingText;
            } else {
                loadingText = context.getString(R.string.srl_header_loading);
            }
        }

        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextRelease)) {
            releaseText = ta.getString(R.styleable.ClassicsHeader_srlTextRelease);
        } else {
            if (defaultReleaseText != null) {
                releaseText = defaultReleaseText;
            } else {
                releaseText = context.getString(R.string.srl_header_release);
            }
        }

        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextFinish)) {
            finishText = ta.getString(R.styleable.ClassicsHeader_srlTextFinish);
        } else {
            if (defaultFinishText != null) {
                finishText = defaultFinishText;
            } else {
                finishText = context.getString(R.string.srl_header_finish);
            }
        }

        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextFailed)) {
            failedText = ta.getString(R.styleable.ClassicsHeader_srlTextFailed);
        } else {
            if (defaultFailedText != null) {
                failedText = defaultFailedText;
            } else {
                failedText = context.getString(R.string.srl_header_failed);
            }
        }

        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextSecondary)) {
            secondaryText = ta.getString(R.styleable.ClassicsHeader_srlTextSecondary);
        } else {
            if (defaultSecondaryText != null) {
                secondaryText = defaultSecondaryText;
            } else {
                secondaryText = context.getString(R.string.srl_header_secondary);
            }
        }

        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextRefreshing)) {
            refreshingText = ta.getString(R.styleable.ClassicsHeader_srlTextRefreshing);
        } else {
            if (defaultRefreshingText != null) {
                refreshingText = defaultRefreshingText;
            } else {
                refreshingText = context.getString(R.string.srl_header_refreshing);
            }
        }

        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextUpdate)) {
            updateFormat = ta.getString(R.styleable.ClassicsHeader_srlTextUpdate);
        } else {
            if (defaultUpdateText != null) {
                updateFormat = defaultUpdateText;
            } else {
                updateFormat = context.getString(R.string.srl_header_update);
            }
        }
        // The pattern is compiled once, here, with the default locale at construction time; a
        // pattern SimpleDateFormat rejects throws IllegalArgumentException.
        dateFormat = new SimpleDateFormat(updateFormat, Locale.getDefault());

        // Recycled only after every attribute read; the TypedArray must not be used after this.
        ta.recycle();

        // A linear interpolator gives the progress view's animations a constant speed.
        mProgressView.animate().setInterpolator(new LinearInterpolator());

        // GONE rather than INVISIBLE, so a hidden time takes no space.
        updateText.setVisibility(enableLastTime ? VISIBLE : GONE);
        // In the layout editor the header shows its refreshing state: refreshing text, arrow
        // hidden. At runtime it starts in the pulling state with the progress view hidden.
        mTitleText.setText(isInEditMode() ? refreshingText : pullingText);
        if (isInEditMode()) mArrowView.setVisibility(GONE);
        else mProgressView.setVisibility(GONE);

        // When the context is a FragmentActivity that already holds fragments, the time is set to
        // now and the constructor returns before preferences is assigned. That header never reads
        // or writes a stored time.
        try {
            if (context instanceof FragmentActivity) {
                FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
                if (manager != null) {
                    List<Fragment> fragments = manager.getFragments();
                    if (fragments != null && fragments.size() > 0) {
                        setLastUpdateTime(new Date());
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure while checking fragments falls through to the stored-time path below.
            e.printStackTrace();
        }

        // The class name is appended with no separator, so the key is LAST_UPDATE_TIME immediately
        // followed by the context's full class name.
        lastUpdateKey = lastUpdateKey + context.getClass().getName();
        preferences = context.getSharedPreferences("ClassicsHeader", Context.MODE_PRIVATE);
        // With nothing stored, the fallback is the current time, so a first run shows now;
        // preferences is assigned first so that setLastUpdateTime writes the value back.
        setLastUpdateTime(new Date(preferences.getLong(lastUpdateKey, System.currentTimeMillis())));
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        // The base class runs first; then the spinning progress image is hidden and the separate
        // loadingProgress bar is shown for the refresh.
        super.onStartAnimator(layout, height, maxDragHeight);
        mProgressView.setVisibility(GONE);
        loadingProgress.setVisibility(VISIBLE);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Success shows finishText and stamps the current time; failure shows failedText and keeps
        // the old time.
        if (success) {
            mTitleText.setText(finishText);
            if (lastUpdateTime != null) {
                setLastUpdateTime(new Date());
            }
        } else {
            mTitleText.setText(failedText);
        }
        // loadingProgress is hidden on both outcomes before the base class computes the returned
        // value.
        loadingProgress.setVisibility(GONE);
        return super.onFinish(layout, success);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        final View arrowView = mArrowView;
        final View updateView = updateText;
        // Only the states listed change the views; any other state leaves them as they were.
        switch (newState) {
            // None has no break, so after restoring the time's visibility it also runs the
            // PullDownToRefresh steps: pulling text, arrow shown and rotated back to 0, progress
            // hidden.
            case None:
                updateView.setVisibility(enableLastTime ? VISIBLE : GONE);
            case PullDownToRefresh:
                mTitleText.setText(pullingText);
                arrowView.setVisibility(VISIBLE);
                mProgressView.setVisibility(GONE);
                arrowView.animate().rotation(0);
                break;
            case Loading:
                arrowView.setVisibility(GONE);
                mProgressView.setVisibility(VISIBLE);
                // INVISIBLE rather than GONE keeps the time's space while loading.
                updateView.setVisibility(enableLastTime ? INVISIBLE : GONE);
                mTitleText.setText(loadingText);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(releaseText);
                // Turns the arrow around; PullDownToRefresh and ReleaseToTwoLevel animate it back
                // to 0.
                arrowView.animate().rotation(180);
                break;
            case Refreshing:
            // Both states show the refreshing text and hide the arrow.
            case RefreshReleased:
                mTitleText.setText(refreshingText);
                arrowView.setVisibility(GONE);
                break;
            case ReleaseToTwoLevel:
                mTitleText.setText(secondaryText);
                arrowView.animate().rotation(0);
                break;
        }
    }

    @Override
    public T11HomeRefreshHeader setAccentColor(@ColorInt int accentColor) {
        // Keeps the accent's RGB and forces alpha to 0xcc before the base class applies the
        // accent. Example: 0xff3366ff becomes 0xcc3366ff.
        updateText.setTextColor((accentColor & 0xffffff) | 0xcc000000);
        super.setAccentColor(accentColor);
        return this;
    }

    /**
     * Stores and formats the time. It is persisted as epoch milliseconds only when preferences
     * exists and the view is not in the layout editor; apply writes asynchronously. Returns this
     * for chaining.
     */
    public T11HomeRefreshHeader setLastUpdateTime(Date time) {
        lastUpdateTime = time;
        updateText.setText(dateFormat.format(time));
        if (preferences != null && !isInEditMode()) {
            preferences.edit().putLong(lastUpdateKey, time.getTime()).apply();
        }
        return this;
    }

}
