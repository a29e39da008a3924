/*
 * Forwards each touch it receives to the pager inside footMarkView and returns the pager's result;
 * footMarkView must be set first.
 */
package com.jy.t11.home.widget;

import android.view.MotionEvent;
import android.view.View;

public class ProductDetailFootMarkTouchListener implements View.OnTouchListener{

    public ProductDetailFootMarkView footMarkView;


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return ProductDetailFootMarkView.getViewPager(footMarkView).dispatchTouchEvent(motionEvent);
    }

}
