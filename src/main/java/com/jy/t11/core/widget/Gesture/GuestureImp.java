/*
 * Logs each gesture callback from an Android GestureDetector, with its touch coordinates, under
 * the tag in logTag. It only logs, reporting the down event as handled and each other event as not
 * consumed. The Context and View given to the constructor are not used by any callback.
 */
package com.jy.t11.core.widget.Gesture;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 监听手势 (往下移、左右移...)
 */
public class GuestureImp implements GestureDetector.OnGestureListener{
    public String logTag="GuestureImp";
    public View view;

    public GuestureImp(Context context, View view){
        this.view=view;
    }
    @Override
    // 点下
    public boolean onDown(MotionEvent e) {
        Log.e(logTag,"down-x:"+e.getX()+"y:"+e.getY());
        // Returning true marks the down as handled, which a caller passing the detector's result
        // back from onTouchEvent needs in order to keep getting the rest of the gesture.
        return true;
    }

    @Override
    // 快速滑动后抬起时调用，第一个参数代表起点，第二个参数代表抬起的点，后两个参数代表x、y轴方向的速度
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.e(logTag,"onFling-x:"+e1.getX()+"y:"+e1.getY()+"tox:"+e2.getX()+"y:"+e2.getY());
        return false ;
    }

    @Override
    //用户长时间按住屏幕 的时候会调用 这个方法，   MotionEvent参数里面携带 着当前的位置point这些信息
    public void onLongPress(MotionEvent e) {
        Log.e(logTag,"onLongPress-x:"+e.getX()+"y:"+e.getY());
    }

    @Override
    //在一个滚动动作的时候通知并提供移动动作 的信息,
    // 第一个参数代表滚动的起点，第二个参数代表当前的点，第三个参数代表在x轴方向移动的距离，正值代表向左移动，负值代表向右移动
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // e1 is the down event that began the scroll, so the logged points span the whole scroll
        // so far, not just the last step.
        Log.e(logTag,"onScroll-x:"+e1.getX()+"y:"+e1.getY()+"tox:"+e2.getX()+"y:"+e2.getY());
        return false;
    }

    @Override
    //在屏幕上有触摸的时候调用，这个调用相比于onDown来说，要慢一些（单位为100ms）
    public void onShowPress(MotionEvent e) {
        Log.e(logTag,"onShowPress-x:"+e.getX()+"y:"+e.getY());
    }

    @Override
    //在屏幕上轻轻一下 触摸 之后抬起 就会调用这个方法
    public boolean onSingleTapUp(MotionEvent e) {
        Log.e(logTag,"onSingleTapUp-x:"+e.getX()+"y:"+e.getY());
        return false;
    }
}
