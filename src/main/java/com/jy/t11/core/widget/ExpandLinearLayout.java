/*
 * A vertical LinearLayout that shows only its first child while collapsed and all children when
 * expanded. applyExpand sets the visibility of every child after the first; it runs after
 * inflation and on each setIsExpand call.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 可展开的 LinearLayout：第一个子 View 总是显示，其余子 View 只在展开时显示。初始收起。
 */
public class ExpandLinearLayout extends LinearLayout {

    public boolean isExpand;

    public ExpandLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super(), so it overrides any orientation given in XML.
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Hides the XML children as soon as they exist, since isExpand starts as false.
        applyExpand();
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setIsExpand(boolean expand) {
        this.isExpand = expand;
        applyExpand();
    }

    public final void applyExpand() {
        // Children added in code after inflation keep their own visibility until the next
        // applyExpand or setIsExpand call.
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(isExpand ? VISIBLE : GONE);
        }
    }
}
