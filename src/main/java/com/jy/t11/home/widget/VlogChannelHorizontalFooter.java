/*
 * A SmartRefreshLayout footer for horizontal lists that shows a hint text with an arrow drawn
 * below it and never actually loads. onStateChanged swaps the text and arrow between the pulling
 * and release hints. onReleased ends the load cycle at once through the RefreshKernel saved in
 * onInitialized. Auto load-more is turned off on initialization, so reaching the end of the list
 * does not trigger loading on its own.
 */
package com.jy.t11.home.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.home.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

//CHECKSTYLE:OFF

/**
 * 经典底部刷新，箭头样式下拉刷新控件
 */
public class VlogChannelHorizontalFooter extends LinearLayout implements RefreshFooter {
    public TextView titleView;
    public RefreshKernel kernel;

    public VlogChannelHorizontalFooter(Context context) {
        this(context, null);
    }

    public VlogChannelHorizontalFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VlogChannelHorizontalFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inflated layout must contain footer_title, which every state change updates.
        inflate(context, R.layout.widget_footer_vlog_channel_horizonal, this);

        titleView = findViewById(R.id.footer_title);

        // Applied only at runtime and only when XML gave no vertical padding: the left padding
        // becomes -10 dp, top and bottom use 0 dp, and the right padding is kept.
        if (!isInEditMode() && getPaddingTop() == 0 && getPaddingBottom() == 0) {
            int paddingTop = ScreenUtils.dp2px(context, 0);
            setPadding(ScreenUtils.dp2px(context, -10), paddingTop, getPaddingRight(), paddingTop);
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        // Stored for onReleased(), which does nothing until this has run.
        this.kernel = kernel;
        kernel.getRefreshLayout().setEnableAutoLoadMore(false);
    }

    //<editor-fold desc="RefreshFooter">
    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // The footer takes no part in horizontal drag, so onHorizontalDrag stays empty.
        return false;
    }



    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        Drawable drawable;
        // Only ReleaseToLoad shows the release text and the reverse arrow; every other state,
        // Loading and PullUpToLoad included, shows the pulling text and the plain arrow.
        switch (newState) {
            case ReleaseToLoad:
                titleView.setText(R.string.footer_detail_horizontal_release);
                drawable = getResources().getDrawable(R.drawable.icon_vlog_horizontal_load_reverse_arrow);
                break;
            case Loading:
            case PullUpToLoad:
            default:
                titleView.setText(R.string.footer_detail_horizontal_pulling);
                drawable = getResources().getDrawable(R.drawable.icon_vlog_horizontal_load_arrow);
                break;
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; the fourth slot places the arrow below the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleView.setCompoundDrawables(null, null, null, drawable);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Instead of loading, the kernel is set to None and then to LoadFinish, closing the footer
        // once released; a release before onInitialized is ignored.
        if (kernel != null) {
            kernel.setState(RefreshState.None);
            kernel.setState(RefreshState.LoadFinish);
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // No extra delay before the footer closes after finishing.
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returns false, so the no-more-data state is never shown.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    /**
     * 获取视图
     *
     * @return 返回当前视图
     */
    @Override
    @NonNull
    public View getView() {
        return this;
    }

    /**
     * 获取样式
     *
     * @return 样式Translate时支持Header和Footer方块经典效果
     */
    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move together with the content as it is dragged.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {


    }
    //</editor-fold>
}
