/*
 * Turns AppBarLayout offset callbacks into expanded, collapsed and in-between states, firing each
 * enter or leave callback once per transition, and onScrolling and onOffset on every changed
 * offset. The state field remembers the last state so repeated offsets inside one range do not
 * repeat onExpanded or onCollapsed.
 */
package com.jy.t11.core.widget;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout 展开、折叠及滑动偏移的状态监听
 */
public class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        /**伸展状态*/
        EXPANDED,
        /**折叠状态*/
        COLLAPSED,
        /**中间状态*/
        INTERNEDIATE
    }

    public int lastOffset = 0;
    public State state = State.INTERNEDIATE;
    public OnStateChangedListener stateListener;

    public AppBarStateChangeListener() {
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset equal to the last one notifies nothing, except a first offset of 0. A listener
        // must be set before the first change, since calls are made without a null check.
        if (lastOffset != verticalOffset || (verticalOffset == 0 && state == State.INTERNEDIATE)) {
            if (verticalOffset == 0) {
                if (state != State.EXPANDED) {
                    stateListener.onExpanded();

                }

                state = State.EXPANDED;
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (state != State.COLLAPSED) {
                    stateListener.onCollapsed();

                }
                state = State.COLLAPSED;

            } else {
                // Leaving a range fires onLeaveCollapsed or onLeaveExpanded once; onScrolling then
                // fires on every in-between offset.
                if (state != State.INTERNEDIATE) {
                    if (state == State.COLLAPSED) {
                        stateListener.onLeaveCollapsed();
                    } else if (state == State.EXPANDED) {
                        stateListener.onLeaveExpanded();
                    }
                    state = State.INTERNEDIATE;
                }
                stateListener.onScrolling(verticalOffset);



            }
            stateListener.onOffset(verticalOffset);
        }
        // Updated even when nothing was notified, so the next call compares against the latest
        // offset.
        lastOffset = verticalOffset;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.stateListener = listener;
    }

    public interface OnStateChangedListener {
        /**
         * state在EXPANDED状态时
         */
        void onExpanded();

        void onLeaveExpanded();

        void onScrolling(int verticalOffset);

        void onCollapsed();

        /**
         * 离开折叠状态
         */
        void onLeaveCollapsed();

        /**
         * 滑动位置距离顶部垂直偏移量
         *
         * @param verticalOffset
         */
        void onOffset(int verticalOffset);
    }

}
