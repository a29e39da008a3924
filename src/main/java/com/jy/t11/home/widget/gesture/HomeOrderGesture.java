/*
 * Turns gestures on a view into two callbacks: every fling, whatever its direction or speed, is
 * passed on as onLeftScroll, and every single tap-up as onSingleTap, each only once a callback has
 * been set. Both handlers return true, reporting the event as handled.
 */
package com.jy.t11.home.widget.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.widget.Gesture.GuestureImp;

//手势监听器，滑动或单击时回调 LeftScrollPageCallback
public class HomeOrderGesture extends GuestureImp {
    public LeftScrollPageCallback scrollPageCallback;
    /**
     * Receiver of the gesture results; while it is null, gestures are only logged and still
     * reported as handled.
     */
    public interface LeftScrollPageCallback{
        void onLeftScroll();
        void onSingleTap();
    }
    public HomeOrderGesture(Context context, View pullableView) {
        super(context,pullableView);
    }
    public void setScrollPageCallback(LeftScrollPageCallback callback){
        this.scrollPageCallback = callback;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velX, float velY) {
        LogUtils.logVerboseStub("HomeOrderGesture onFling...");
        if(scrollPageCallback != null) {
            scrollPageCallback.onLeftScroll();
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        LogUtils.logVerboseStub("HomeOrderGesture onSingleTapUp...");
        if(scrollPageCallback != null) {
            scrollPageCallback.onSingleTap();
        }
        return true;
    }
}
