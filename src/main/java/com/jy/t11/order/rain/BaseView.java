/*
 * Base for views animated by a background loop. The first onDraw starts a thread that calls init
 * once, then keeps calling update and postInvalidate with a 30 ms sleep between passes. Later
 * onDraw calls paint each frame through drawContent. Detaching from the window clears running,
 * which ends the loop.
 */
package com.jy.t11.order.rain;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 *
 * 画布基类
 */
public abstract class BaseView extends View{

    public boolean running = true;
    public MyThread thread;

    public BaseView(Context context,AttributeSet attrs){
        super(context,attrs);
    }

    public BaseView(Context context){
        super(context);
    }

    public abstract void init();
    public abstract void update();
    public abstract void drawContent(Canvas canvas);

    public class MyThread extends Thread{
        @Override
        public void run() {
            init();
            // The loop ends after the current pass once onDetachedFromWindow sets running to
            // false.
            while (running){
                update();
                postInvalidate();
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if(thread == null){
            thread = new MyThread();
            thread.start();
        }else{
            drawContent(canvas);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        running = false;
        super.onDetachedFromWindow();
    }
}
