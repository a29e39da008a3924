/*
 * A FrameLayout that keeps touch gestures inside its own subtree. While a gesture is in progress,
 * it asks its ancestors not to intercept. It also consumes any event its children leave unhandled.
 */
package com.jy.t11.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MapTouchContainer extends FrameLayout {
  public MapTouchContainer(@NonNull Context context) {
    super(context);
  }

  public MapTouchContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Claims every event that reaches it, so the gesture is not passed on to the parent.
    return true;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // ACTION_UP lets ancestors intercept again, while every other action blocks them. Returning
    // false lets children still receive every event.
    if (ev.getAction() == MotionEvent.ACTION_UP) {
      requestDisallowInterceptTouchEvent(false);
    } else {
      requestDisallowInterceptTouchEvent(true);
    }

    return false;
  }
}
