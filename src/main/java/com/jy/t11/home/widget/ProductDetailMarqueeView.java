/*
 * Shows a vertically rolling ticker of two stacked rows, each with a text and up to three round
 * images, filled from a list of items. startMarquee builds two shared view animations once and
 * posts a tick runnable on txt's message queue. Each tick (scrollNext) re-posts itself every 2500
 * ms. The first tick fills and shows row lay with item 0; each later tick slides one row out and
 * the other in, with recordIndex's parity choosing which row leaves and recordIndex modulo the
 * list size choosing the item shown. stopMarquee drops the pending tick, resets the animations and
 * counter, and hides the container, so the next start begins again at item 0.
 */
package com.jy.t11.home.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.ProductDetailMarqueeBean;
import com.jy.t11.home.widget.gesture.HomeOrderGesture;

import java.util.List;

public class ProductDetailMarqueeView extends FrameLayout {

    /**
     * Items shown in order; startMarquee does nothing unless this holds at least three entries.
     * setDataList stores the caller's list as given.
     */
    public List<ProductDetailMarqueeBean> dataList;
    /**
     * Tick counter. 0 means nothing is shown yet; scrollNext raises it to 1 after filling the
     * first row, and the slide-out end callback raises it by one per later swap. Odd values make
     * lay leave and lay2 enter; even values do the reverse.
     */
    public int recordIndex;
    /**
     * Created once and reused, so removeCallbacks on txt can find and drop the pending tick.
     */
    public Runnable scrollRunnable;
    /**
     * One instance of each is shared by both rows; every tick clears both rows' animations before
     * starting these on them.
     */
    public AnimationSet slideOutAnim;
    public AnimationSet slideInAnim;
    public FrameLayout flContainer;
    public ImageView img2First;
    public ImageView img2Second;
    public ImageView img2Third;
    public ImageView imgFirst;
    public ImageView imgSecond;
    public ImageView imgThird;
    public TextView txt2;
    public TextView txt;
    public LinearLayout lay2;
    public LinearLayout lay;

    public ProductDetailMarqueeView(Context context) {
        super(context);
        initViews(context);
    }

    public ProductDetailMarqueeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProductDetailMarqueeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates the layout into this view, looks up both rows' views and wires touch handling.
     * Touches on either text go to one GestureDetector driven by a HomeOrderGesture bound to the
     * container, whose scroll and tap callbacks here are empty.
     */
    public void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.product_detail_activity_marquee_view, this);
        flContainer = findViewById(R.id.marquee_view_fl);
        img2First = findViewById(R.id.marquee_view_img2_first);
        img2Second = findViewById(R.id.marquee_view_img2_second);
        img2Third = findViewById(R.id.marquee_view_img2_three);
        imgFirst = findViewById(R.id.marquee_view_img_first);
        imgSecond = findViewById(R.id.marquee_view_img_second);
        imgThird = findViewById(R.id.marquee_view_img_three);
        txt2 = findViewById(R.id.marquee_view_txt2);
        txt = findViewById(R.id.marquee_view_txt);
        lay2 = findViewById(R.id.marquee_view_lay2);
        lay = findViewById(R.id.marquee_view_lay);
        HomeOrderGesture mOrderModuleGesture = new HomeOrderGesture(context, flContainer);
        // Animates the container's translationX to its width as read at this moment, over 300 ms;
        // every listener callback is empty.
        ViewPropertyAnimator animator = flContainer.animate();
        animator.translationX(flContainer.getWidth())
                .setDuration(300)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }).start();
        mOrderModuleGesture.setScrollPageCallback(new HomeOrderGesture.LeftScrollPageCallback() {
            @Override
            public void onLeftScroll() {

            }

            @Override
            public void onSingleTap() {

            }
        });

        final GestureDetector mOrderIconGestureDetector = new GestureDetector(context, mOrderModuleGesture);
        // The detector's return value decides whether the text view consumes the touch.
        txt.setOnTouchListener((v, event) -> mOrderIconGestureDetector.onTouchEvent(event));
        txt2.setOnTouchListener((v, event) -> mOrderIconGestureDetector.onTouchEvent(event));
    }

    public void setDataList(List<ProductDetailMarqueeBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Needs at least three items; with fewer it returns without building animations or posting a
     * tick.
     */
    public void startMarquee() {
        if (dataList != null && dataList.size() >= 3) {
            if (slideOutAnim == null) {
                // 动画
                slideOutAnim = new AnimationSet(true);
                // Slide-out fades from opaque to clear while moving up 1.2 times its own height
                // over 420 ms, accelerating. Because fillAfter is false, the row snaps back to its
                // laid-out place when done, which is why the end callback hides it.
                Animation anim1 = new AlphaAnimation(1f, 0f);
                slideOutAnim.addAnimation(anim1);
                Animation anim2 = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, -1.2f);
                slideOutAnim.addAnimation(anim2);
                slideOutAnim.setInterpolator(new AccelerateInterpolator());
                slideOutAnim.setDuration(420);
                slideOutAnim.setFillAfter(false);
                slideOutAnim.setFillBefore(true);
                slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hides the row that just slid out, chosen by the same parity scrollNext
                        // used, then advances the counter. The increment lands here, 420 ms into
                        // the swap, so the slide-in start callback still sees the old value.
                        // Example: at recordIndex 1, lay slid out, so lay is hidden and the
                        // counter becomes 2.
                        if (recordIndex % 2 != 0) {
                            lay.setVisibility(View.INVISIBLE);
                        } else {
                            lay2.setVisibility(View.INVISIBLE);
                        }
                        recordIndex += 1;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // 进入动画
                slideInAnim = new AnimationSet(true);
                // Slide-in fades in while rising from 0.63 of its own height below into place over
                // 350 ms.
                Animation anim3 = new AlphaAnimation(0f, 1f);
                slideInAnim.addAnimation(anim3);
                Animation anim4 = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.63f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                slideInAnim.addAnimation(anim4);
                slideInAnim.setInterpolator(new AccelerateInterpolator());
                slideInAnim.setDuration(350);
                slideInAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Fills the entering row before it shows: lay2 on odd counts, lay on even
                        // ones. The item index is recordIndex modulo the list size, e.g. with 3
                        // items a count of 4 shows item 1, so the bounds check always passes. Text
                        // and images change only when the item has at least one image; image
                        // counts 1, 2 and 3 each set which of the three image views show, and
                        // other counts leave the views as the previous item set them.
                        if (recordIndex % 2 != 0 && CollectionUtils.isNotEmpty(dataList)) {
                            lay2.setVisibility(View.VISIBLE);
                            int position = recordIndex % dataList.size();
                            if (position < dataList.size() && dataList.get(position).getImageList() != null && dataList.get(position).getImageList().size() > 0) {
                                if (dataList.get(position).getImageList().size() == 1) {
                                    //隐藏第二张和第三张
                                    img2Second.setVisibility(View.GONE);
                                    img2Third.setVisibility(View.GONE);
                                    GlideUtils.loadCircleImage(dataList.get(position).getImageList().get(0), img2First, true);
                                }
                                txt2.setText(dataList.get(position).getText());
                                if (dataList.get(position).getImageList().size() == 2) {
                                    img2Second.setVisibility(View.VISIBLE);
                                    img2Third.setVisibility(View.GONE);
                                    GlideUtils.loadCircleImage(dataList.get(position).getImageList().get(0), img2First, true);
                                    GlideUtils.loadCircleImage(dataList.get(position).getImageList().get(1), img2Second, true);
                                }
                                if (dataList.get(position).getImageList().size() == 3) {
                                    img2Second.setVisibility(View.VISIBLE);
                                    GlideUtils.loadCircleImage(dataList.get(position).getImageList().get(1), img2Second, true);
                                    img2Third.setVisibility(View.VISIBLE);
                                    GlideUtils.loadCircleImage(dataList.get(position).getImageList().get(2), img2Third, true);
                                    GlideUtils.loadCircleImage(dataList.get(position).getImageList().get(0), img2First, true);
                                }
                            }
                        } else {
                            // Same filling as above, applied to row lay with its own text and
                            // image views.
                            lay.setVisibility(View.VISIBLE);
                            if (CollectionUtils.isNotEmpty(dataList)) {
                                int position = recordIndex % dataList.size();
                                if (position < dataList.size() && dataList.get(position).getImageList() != null && dataList.get(position).getImageList().size() > 0) {
                                    if (dataList.get(position).getImageList().size() == 1) {
                                        //隐藏第二张和第三张
                                        imgSecond.setVisibility(View.GONE);
                                        imgThird.setVisibility(View.GONE);
                                        GlideUtils.loadCircleImage(dataList.get(position).getImageList().get(0), imgFirst, true);
                                    }
                                    txt.setText(dataList.get(position).getText());
                                    if (dataList.get(position).getImageList().size() == 2) {
                                        imgSecond.setVisibility(View.VISIBLE);
                                        imgThird.setVisibility(View.GONE);
                                        GlideUtils.loadCircleImage(dataList.get(position).getImageList().get(0), imgFirst, true);
                                        GlideUtils.loadCircleImage(dataList.get(position).getImageList().get(1), imgSecond, true);
                                    }
                                    if (dataList.get(position).getImageList().size() == 3) {
                                        imgSecond.setVisibility(View.VISIBLE);
                                        GlideUtils.loadCircleImage(dataList.get(position).getImageList().get(1), imgSecond, true);
                                        imgThird.setVisibility(View.VISIBLE);
                                        GlideUtils.loadCircleImage(dataList.get(position).getImageList().get(2), imgThird, true);
                                        GlideUtils.loadCircleImage(dataList.get(position).getImageList().get(0), imgFirst, true);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            // 启动翻页
            if (scrollRunnable == null) {
                scrollRunnable = () -> scrollNext();
            }
            // Dropping any pending tick before posting keeps a single tick chain alive when
            // startMarquee is called again. post runs the first tick on the next pass of the main
            // queue instead of after 2500 ms.
            txt.removeCallbacks(scrollRunnable);
            txt.post(scrollRunnable);
        }
    }

    /**
     * 停止滚动动画
     */
    public void stopMarquee() {
        if (scrollRunnable != null) {
            txt.removeCallbacks(scrollRunnable);
        }
        if (slideOutAnim != null) {
            slideOutAnim.cancel();
            slideOutAnim.reset();
        }
        if (slideInAnim != null) {
            slideInAnim.cancel();
            slideInAnim.reset();
        }
        // Resetting the counter makes the next tick take the first-show path and restart from item
        // 0. Hiding the container keeps the old row off screen until then.
        recordIndex = 0;
        flContainer.setVisibility(View.GONE);
    }

    /**
     * 滚动动画实现文字滚动
     */
    private void scrollNext() {
        // Drops any other pending tick, so only the one posted at the end stays queued.
        txt.removeCallbacks(scrollRunnable);
        // First tick: shows the container, fills lay with item 0 directly without animation, hides
        // lay2, and moves the counter to 1 so the next tick starts the first swap. The second and
        // third images are hidden first and shown again only for 2 or 3 images.
        if (recordIndex == 0 && CollectionUtils.isNotEmpty(dataList)) {
            flContainer.setVisibility(View.VISIBLE);
            int position = recordIndex % dataList.size();
            if (position < dataList.size() && dataList.get(position).getImageList() != null && dataList.get(position).getImageList().size() > 0) {

                GlideUtils.loadCircleImage(dataList.get(position).getImageList().get(0), imgFirst, true);
                txt.setText(dataList.get(position).getText());
                imgSecond.setVisibility(View.GONE);
                imgThird.setVisibility(View.GONE);
                if (dataList.get(position).getImageList().size() == 2) {
                    imgSecond.setVisibility(View.VISIBLE);
                    GlideUtils.loadCircleImage(dataList.get(position).getImageList().get(1), imgSecond, true);
                }
                if (dataList.get(position).getImageList().size() == 3) {
                    imgSecond.setVisibility(View.VISIBLE);
                    GlideUtils.loadCircleImage(dataList.get(position).getImageList().get(1), imgSecond, true);
                    imgThird.setVisibility(View.VISIBLE);
                    GlideUtils.loadCircleImage(dataList.get(position).getImageList().get(2), imgThird, true);
                }
            }
            lay.setVisibility(View.VISIBLE);
            lay2.setVisibility(View.INVISIBLE);
            recordIndex += 1;
        } else {
            Log.e("", "buyRecordNextIndex!=0:");
            // Starting slide-out and slide-in together makes one row leave upwards while the other
            // rises into its place. clearAnimation first detaches the shared animations from
            // whichever row last ran them.
            if (recordIndex % 2 != 0) {
                lay.clearAnimation();
                lay2.clearAnimation();
                lay.startAnimation(slideOutAnim);
                lay2.startAnimation(slideInAnim);
            } else {
                lay.clearAnimation();
                lay2.clearAnimation();
                lay2.startAnimation(slideOutAnim);
                lay.startAnimation(slideInAnim);
            }
        }
        // Schedules the next tick 2500 ms from now, longer than either animation, so one swap ends
        // before the next begins.
        txt.postDelayed(scrollRunnable, 2500);
    }
}
