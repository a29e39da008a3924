/*
 * A touch overlay whose GestureDetector turns taps into callback calls. A single tap is debounced
 * and forwarded. A double tap plays a burst animation when the callback allows it, then always
 * reports a like. Each play removes the previous image views and adds three new centred ones. It
 * then runs one sequential animator chain: a popping icon, then two hearts that fly apart and
 * vanish.
 */
package com.jy.t11.video.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.jy.t11.core.util.ClickUtil;
import com.jy.t11.video.R;

public class Love extends FrameLayout implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    public Drawable[] drawables = new Drawable[3];//五角星、爱心、爱心
    /**
     * All three image views use the intrinsic size of drawables[0].
     */
    public int drawableWidth;//Drawable宽度
    public int drawableHeight;
    public FrameLayout.LayoutParams layoutParams;
    public Context context;
    /**
     * Replaced with new views on each play.
     */
    public ImageView[] imageViews = new ImageView[3];//五角星、爱心、爱心
    public GestureDetector mGestureDetector;
    public CallBack callBack;

    public Love(Context context) {
        super(context);
        init(context);
    }

    public Love(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Love(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void addImageViews(){
        // One shared, centred LayoutParams for all three views; they start at alpha 0, so nothing
        // shows until the animators fade them in.
        layoutParams = new FrameLayout.LayoutParams(drawableWidth, drawableHeight);
        layoutParams.gravity = Gravity.CENTER;
        for (int i = 0; i < 3; ++i) {
            Drawable drawable = drawables[i];
            ImageView imageView = new ImageView(getContext());
            imageView.setAlpha(0.0f);
            imageViews[i] = imageView;
            imageView.setImageDrawable(drawable);
            addView(imageView, layoutParams);
        }
    }

    public final void playAnimation() {
        // Views must be rebuilt before the animators are created, because the animators target the
        // current imageViews entries.
        clearViews();
        addImageViews();
        AnimatorSet animatorSet = getObjectAnimator();
        animatorSet.start();
    }

    public final void init(Context context){
        this.context=context;
        drawables[0] = getResources().getDrawable(R.mipmap.vlog_icon_loved_anim);
        drawables[1] = getResources().getDrawable(R.mipmap.jy_live_list_collect_small);
        drawables[2] = getResources().getDrawable(R.mipmap.jy_live_list_collect_small);
        drawableWidth = drawables[0].getIntrinsicWidth();
        drawableHeight = drawables[0].getIntrinsicHeight();
        mGestureDetector = new GestureDetector(this.context, this);
    }

    public final void clearViews() {
        for(ImageView imageView:imageViews){
            if(imageView!=null){
                imageView.clearAnimation();
            }
        }
        removeAllViews();
    }

    /**
     * Steps run one after another: 10+500+100+10+10+400+10 = 1040 ms per play.
     */
    public AnimatorSet getObjectAnimator() {
        ObjectAnimator a1 = ObjectAnimator.ofFloat(imageViews[0], "alpha", new float[]{0f, 1f});
        a1.setDuration(10);

        //五角星弹一下
        ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(imageViews[0], "scaleX", new float[]{0.01f, 3.5f});
        ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(imageViews[0], "scaleY", new float[]{0.01f, 3.5f});
        AnimatorSet scaleUp = new AnimatorSet();
        scaleUp.playTogether(scaleXUp, scaleYUp);
        scaleUp.setDuration(500);

        ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(imageViews[0], "scaleX", new float[]{3.5f, 3f});
        ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(imageViews[0], "scaleY", new float[]{3.5f, 3f});
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.playTogether(scaleXDown, scaleYDown);
        scaleDown.setDuration(100);

        ObjectAnimator a2 = ObjectAnimator.ofFloat(imageViews[0], "alpha", new float[]{1f, 0.0f});
        a2.setDuration(10);

        //爱心显示
        ObjectAnimator a3 = ObjectAnimator.ofFloat(imageViews[1], "alpha", new float[]{0.0f, 1f});
        ObjectAnimator a4 = ObjectAnimator.ofFloat(imageViews[2], "alpha", new float[]{0.0f, 1f});
        AnimatorSet a34 = new AnimatorSet();
        a34.playTogether(a3, a4);
        a34.setDuration(10);


        //两个爱心方向飞
        ObjectAnimator a3X = ObjectAnimator.ofFloat(imageViews[1], "translationX", new float[]{imageViews[1].getTranslationX(), imageViews[1].getTranslationX()-80});
        ObjectAnimator a3Y = ObjectAnimator.ofFloat(imageViews[1], "translationY", new float[]{imageViews[1].getTranslationY(), imageViews[1].getTranslationY()-120});

        ObjectAnimator a4X = ObjectAnimator.ofFloat(imageViews[2], "translationX", new float[]{imageViews[2].getTranslationX(), imageViews[2].getTranslationX()+80});
        ObjectAnimator a4Y = ObjectAnimator.ofFloat(imageViews[2], "translationY", new float[]{imageViews[2].getTranslationY(), imageViews[2].getTranslationY()-80});
        AnimatorSet aXY = new AnimatorSet();
        aXY.playTogether(a3X, a3Y, a4X, a4Y);
        aXY.setDuration(400);


        //两个爱心消失
        ObjectAnimator a5 = ObjectAnimator.ofFloat(imageViews[1], "alpha", new float[]{1f, 0.0f});
        ObjectAnimator a6 = ObjectAnimator.ofFloat(imageViews[2], "alpha", new float[]{1f, 0.0f});
        AnimatorSet a56 = new AnimatorSet();
        a56.playTogether(a5, a6);
        a56.setDuration(10);

        AnimatorSet allAnim = new AnimatorSet();
        allAnim.playSequentially(a1, scaleUp,scaleDown,a2, a34, aXY, a56);

        return allAnim;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the animation views when the overlay leaves the window.
        clearViews();
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        // Always returns true so the down event is consumed and the detector receives the rest of
        // the gesture.
        return true;
    }

    @Override public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override public void onShowPress(MotionEvent e) {

    }



    @Override public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override public void onLongPress(MotionEvent e) {

    }

    @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
    /**
     * Fires only once the double-tap timeout has passed with no second tap; fast repeat taps are
     * swallowed without reaching the callback.
     */
    @Override public boolean onSingleTapConfirmed(MotionEvent e) {
        if (ClickUtil.isFastClick()){
            return true;
        }
        if (callBack != null) {
            callBack.onSingleTap();
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // With no callback a double tap does nothing; otherwise onLoved runs whether or not the
        // animation was allowed.
        if (callBack != null) {
            if (callBack.canPlayLoveAnimation()) {
                playAnimation();
            }
            //回调允许播放动画再去进行点赞
            callBack.onLoved();
        }
        return true;
    }

    @Override public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }


    /**
     * Host hooks: animation permission, the like action and single-tap handling.
     */
    public interface CallBack {
        boolean canPlayLoveAnimation();
        void onLoved();
        void onSingleTap();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Identity timing: an input of 0.25 returns 0.25, giving constant-speed animation.
     */
    public static final class LinearTimeInterpolator implements TimeInterpolator {
        @Override
        public float getInterpolation(float input) {
            return input;
        }
    }
}
