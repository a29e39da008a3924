/*
 * Pull-down header that shows an arrow image and a tip text and changes only their content as the
 * refresh state changes. initViews inflates the layout and binds both views. The refresh layout
 * then calls onStateChanged, the only callback here with any effect. The drag, release and finish
 * callbacks do nothing, and onFinish returns 0.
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

public class T11RecipeRefreshHeader extends LinearLayout implements RefreshHeader {

    /**
     * Bound in initViews; both are rewritten on every state change.
     */
    public ImageView arrowImage;
    public TextView tipText;

    public T11RecipeRefreshHeader(Context context) {
        super(context);
        initViews(context, null);
    }

    public T11RecipeRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public T11RecipeRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * arrowImage and tipText must exist in the inflated layout, because onStateChanged writes to both on
     * every state change.
     */
    public final void initViews(Context context, @Nullable AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.t11_product_detail_refresh_header, this);
        arrowImage = view.findViewById(R.id.pd_refresh_arrow);
        tipText = view.findViewById(R.id.pd_refresh_txt);
    }


    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move along with the content as it is pulled down.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    /**
     * Left empty: the header ignores drag distance and reacts to state alone.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Returns 0, asking the refresh layout for no extra delay after finishing.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // The two release states show the release tip with the up arrow. Every other state,
        // including None and Refreshing, shows the pull tip with the down arrow. Both tips are
        // fixed strings, not resources.
        if (newState == RefreshState.ReleaseToRefresh || newState == RefreshState.ReleaseToLoad) {
            tipText.setText("释放以刷新");
            arrowImage.setImageResource(R.drawable.icon_product_arrow_up);
        } else {
            tipText.setText("下拉以刷新");
            arrowImage.setImageResource(R.drawable.icon_product_arrow_down);
        }
    }
}
