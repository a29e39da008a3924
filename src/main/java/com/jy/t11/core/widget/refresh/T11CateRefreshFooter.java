/*
 * Refresh footer for SmartRefreshLayout built from its own inflated layout, exposing an arrow
 * image and a text view. All of its state callbacks are empty, so its content changes only when a
 * caller invokes updateContent. It moves with the content (Translate style), does not react to
 * horizontal drags, finishes with no delay and does not claim a no-more-data display.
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
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class T11CateRefreshFooter extends LinearLayout implements RefreshFooter {
    /**
     * Filled by initView from the inflated layout; both fields stay unset until a constructor has
     * run it.
     */
    public ImageView arrowImage;
    public TextView titleText;

    public T11CateRefreshFooter(Context context) {
        super(context);
        initView(context,null);
    }

    

    public T11CateRefreshFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public T11CateRefreshFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // Translate makes the footer move together with the list content instead of staying fixed
        // behind it.
        return SpinnerStyle.Translate;
    }

    /**
     * Called from each constructor. Inflating with this as the root attaches the layout's children
     * directly inside this LinearLayout, so the later findViewById calls resolve within it.
     */
    public final void initView(Context context, @Nullable AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.t11_cate_refresh_footer, this);
        arrowImage=view.findViewById(R.id.pd_refresh_arrow);
        titleText=view.findViewById(R.id.pd_refresh_txt);
    }


    public void updateContent(String content,boolean showArrow){
        // Resource id 0 clears the image. With showArrow false the arrow area goes blank while the
        // text is still replaced; with true it shows the up arrow.
        arrowImage.setImageResource(showArrow?R.drawable.icon_cate_arrow_up:0);
        titleText.setText(content);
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
        return false;
    }


    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The return value is the delay in milliseconds before the layout closes the footer; 0
        // closes it at once.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returning false reports that this footer does not take over a no-more-data display.
        return false;
    }
}
