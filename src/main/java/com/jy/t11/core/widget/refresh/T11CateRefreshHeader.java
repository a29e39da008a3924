/*
 * Refresh header for SmartRefreshLayout that inflates its own layout with an arrow and a text
 * view. The only behaviour is in onStateChanged, which swaps the arrow between up and down as the
 * pull moves through its states. The text is reset to the same string on every state change. Other
 * callbacks are empty: the header moves with the content (Translate style), ignores horizontal
 * drags and finishes without delay.
 */
package com.jy.t11.core.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jy.t11.core.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class T11CateRefreshHeader extends LinearLayout implements RefreshHeader {
    /**
     * Filled by initView during construction; onStateChanged relies on both being set.
     */
    public ImageView arrowImage;
    public TextView titleText;

    public T11CateRefreshHeader(Context context) {
        super(context);
        initView(context,null);
    }

    

    public T11CateRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public T11CateRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    /**
     * Runs from every constructor, inflating the layout with this as the parent so the children
     * are looked up inside this view.
     */
    public final void initView(Context context, @Nullable AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.t11_cate_refresh_header, this);
        arrowImage=view.findViewById(R.id.pd_refresh_arrow);
        titleText=view.findViewById(R.id.pd_refresh_txt);
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean success, float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // False tells the layout that this header does not handle horizontal drags.
        return false;
    }


    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returning 0 lets the layout close the header with no delay after refreshing ends.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Once the pull has passed the release threshold, or has been released, the arrow points
        // up. Both branches set the same text, so only the arrow image differs between them.
        switch (newState) {
            case ReleaseToRefresh:
            case RefreshReleased:
                titleText.setText(getResources().getString(R.string.cate_pull_down_up_str));
                arrowImage.setImageResource(R.drawable.icon_cate_arrow_up);
                break;
            // Covers every other state, including idle, pulling and refreshing, so the arrow goes
            // back to down once the refresh cycle leaves the release states.
            default:
                titleText.setText(getResources().getString(R.string.cate_pull_down_up_str));
                arrowImage.setImageResource(R.drawable.icon_cate_arrow_down);
                break;

        }
    }
}
