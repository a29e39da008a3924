/*
 * Watches the window's visible height on every global layout and reports keyboard-sized changes to
 * an OnSoftKeyBoardChangeListener. The constructor registers the instance on the decor view's tree
 * observer, and setListener supplies the receiver. removeLayoutListener must be called to stop the
 * callbacks. Only changes above 200 px, measured against a stored baseline, are reported.
 */
package com.jy.t11.core.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 *  软键盘高度监听Listener
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View decorView;

    public int lastHeight;

    public OnSoftKeyBoardChangeListener listener;

    public KeyboardChangeListener(Activity activity){
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Listener for keyboard change.
     */
    public interface OnSoftKeyBoardChangeListener {
        /**
         *
         *软键盘显示
         * @param keyboardHeight keyboard height
         */
        void onKeyboardShown(int keyboardHeight);

        /**
         *软键盘被隐藏
         * @param keyboardHeight keyboard height
         */
        void onKeyboardHidden(int keyboardHeight);
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    public void removeLayoutListener(){
        if (this.decorView != null && decorView.getViewTreeObserver() != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        final Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        final int height = rect.height();

        // Zero marks that no baseline exists yet, so the first layout only records one.
        if (lastHeight == 0) {
            lastHeight = height;
            return;
        }

        if (lastHeight == height) {
            return;
        }

        // Example: a change from 1800 to 1000 px is a drop of 800, which is passed to
        // onKeyboardHidden. A change of 200 or less leaves the baseline as it is, so 1800 to 1700
        // is ignored, but a later 1550 counts as a drop of 250.
        if (lastHeight - height > 200) {
            if (listener != null) {
                listener.onKeyboardHidden(lastHeight - height);
            }

            lastHeight = height;
            return;
        }

        if (height - lastHeight > 200) {
            if (listener != null) {
                listener.onKeyboardShown(height - lastHeight);
            }

            lastHeight = height;
        }

    }

    public void setListener(OnSoftKeyBoardChangeListener listener){
        this.setOnSoftKeyBoardChangeListener(listener);
    }
}
