/*
 * Shows a home-page card with a background image, three tappable status tiles and two small corner
 * pictures that can cycle through up to four pictures. bindData stores both lists, loads the
 * tiles, the background and the first two pictures, and resets the corner pictures to full size.
 * When the view is attached with more than two pictures, onAttachedToWindow builds a repeating
 * animator whose update listener shrinks the corner pictures, swaps them to the third and fourth
 * pictures at zero scale, grows them back and then reverses; detaching cancels it. Tapping a tile
 * jumps to that bean's target and sends a click event.
 */
package com.jy.t11.home.widget.v2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.HomePeriodStatusBean;
import com.jy.t11.home.bean.HomePeriodStatusChildPicBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePeriodStatusView extends ConstraintLayout implements View.OnClickListener {
    public ImageView backImage;
    public ImageView leftTopImage;
    public ImageView rightTopImage;
    public Context context;
    public ImageView item1Image;
    public ImageView item2Image;
    public ImageView item3Image;

    /**
     * Kept from bindData so onClick reads the same beans that were drawn; indexes 0 to 2 map to
     * item_1 to item_3.
     */
    public List<HomePeriodStatusBean> statusBeans;
    /**
     * Kept from bindData and read on every animation frame; indexes 0 and 1 are the first pair of
     * corner pictures, and 2 and 3 are the second pair.
     */
    public List<HomePeriodStatusChildPicBean> childPicBeans;
    /**
     * Created on the first attach that has more than two pictures, then reused on later attaches.
     */
    public ValueAnimator animator;


    public HomePeriodStatusView(Context context) {
        this(context, null);
    }

    public HomePeriodStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomePeriodStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called once from the constructor, so the child fields are set before bindData or onClick can
     * run.
     */
    public final void initViews() {
        context = getContext();
        inflate(getContext(), R.layout.home_peroid_status_view, this);
        leftTopImage = findViewById(R.id.iv_shopping_left_top);
        rightTopImage = findViewById(R.id.iv_shopping_right_top);
        backImage = findViewById(R.id.iv_back);
        item1Image = findViewById(R.id.item_1);
        item2Image = findViewById(R.id.item_2);
        item3Image = findViewById(R.id.item_3);
        item1Image.setOnClickListener(this);
        item2Image.setOnClickListener(this);
        item3Image.setOnClickListener(this);
    }

    public final void initAnimator() {
        animator = new ValueAnimator();
        animator.setInterpolator(new LinearInterpolator());
        // Nine keyframes over 2000 ms with linear timing give eight 250 ms steps. The value holds
        // 1 until 750 ms, falls to 0 at 1000 ms, reaches -1 at 1250 ms and holds it until 2000 ms.
        // REVERSE then plays the same path back, so each pair stays fully shown for about 1.5 s
        // around each turn.
        animator.setFloatValues(1f, 1f, 1f, 1f, 0f, -1f, -1f, -1f, -1f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Remember the last URL given to each corner view, so Glide loads only when the
            // picture actually changes and not on every frame.
            public String lastLeftUrl;
            public String lastRightUrl;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Positive values show pictures 0 and 1, while zero and negative values show
                // pictures 2 and 3, so the swap happens when the scale is near zero. Indexes 0 and
                // 1 are read without a size check; the animator is only started when there are
                // more than two pictures.
                if (value > 0) {
                    String url = childPicBeans.get(0).imageUrl;
                    if (!TextUtils.equals(url, lastLeftUrl)) {
                        lastLeftUrl = url;
                        GlideUtils.loadImage(url, leftTopImage);
                    }
                    url = childPicBeans.get(1).imageUrl;
                    if (!TextUtils.equals(url, lastRightUrl)) {
                        lastRightUrl = url;
                        GlideUtils.loadImage(url, rightTopImage);
                    }
                } else {
                    // With exactly three pictures only the left view swaps, and the right one
                    // keeps picture 1.
                    if(childPicBeans.size()>2) {
                        String url = childPicBeans.get(2).imageUrl;
                        if (!TextUtils.equals(url, lastLeftUrl)) {
                            lastLeftUrl = url;
                            GlideUtils.loadImage(url, leftTopImage);
                        }
                    }
                    if(childPicBeans.size()>3) {
                        String url = childPicBeans.get(3).imageUrl;
                        if (!TextUtils.equals(url, lastRightUrl)) {
                            lastRightUrl = url;
                            GlideUtils.loadImage(url, rightTopImage);
                        }
                    }
                }

                // The sign picks the picture pair and the magnitude drives the size; for example,
                // -0.5 gives scale 0.5 and alpha 0.5.
                float absValue = Math.abs(value);
                // With three pictures only the left view pulses, since the right one has no
                // picture to swap to.
                if(childPicBeans.size()>2) {
                    applyScaleAndAlpha(leftTopImage, absValue);
                }
                if(childPicBeans.size()>3) {
                    applyScaleAndAlpha(rightTopImage, absValue);
                }
            }
        });
    }

    /**
     * Alpha is clamped to at least 0.3 while scale follows the value down to 0; for example, 0.2
     * gives scale 0.2 and alpha 0.3.
     */
    public final void applyScaleAndAlpha(View view, float value) {
        view.setAlpha(value < 0.3 ? 0.3f : value);
        view.setScaleX(value);
        view.setScaleY(value);
    }

    /**
     * Can be called again with new data. A null list or one of two or fewer pictures cancels any
     * running animation, since there is no second pair to swap to.
     */
    public void bindData(String bgImgUrl, List<HomePeriodStatusBean> statusBeans, List<HomePeriodStatusChildPicBean> childPicBeans) {
        this.statusBeans = statusBeans;
        this.childPicBeans = childPicBeans;
        if (animator != null && (childPicBeans == null || childPicBeans.size() <= 2)) {
            animator.cancel();
        }
        // Restore full size and opacity in case the animator was cancelled mid-cycle and left the
        // corner pictures shrunk or faded.
        applyScaleAndAlpha(leftTopImage, 1f);
        applyScaleAndAlpha(rightTopImage, 1f);

        // Tiles are filled only when there are at least three status beans, and only the first
        // three are used. Exposure is reported on each bind with positions 1 to 3.
        if (statusBeans != null && statusBeans.size() >= 3) {
            HomePeriodStatusBean bean = statusBeans.get(0);
            GlideUtils.loadImageWithRadius(bean.imgUrl, item1Image, ScreenUtils.dp2px(context, 10));
            trackExposure(bean, 1);
            bean = statusBeans.get(1);
            GlideUtils.loadImageWithRadius(bean.imgUrl, item2Image, ScreenUtils.dp2px(context, 10));
            trackExposure(bean, 2);
            bean = statusBeans.get(2);
            GlideUtils.loadImageWithRadius(bean.imgUrl, item3Image, ScreenUtils.dp2px(context, 10));
            trackExposure(bean, 3);
        }

        GlideUtils.loadImageWithRadius(bgImgUrl, backImage, ScreenUtils.dp2px(context, 6));

        // Corner visibility follows the picture count: none hides both, one shows only the left,
        // and two or more show both with pictures 0 and 1.
        if (childPicBeans != null) {
            int cbSize = childPicBeans.size();
            if (cbSize == 0) {
                leftTopImage.setVisibility(View.INVISIBLE);
                rightTopImage.setVisibility(View.INVISIBLE);
            } else if (cbSize == 1) {
                GlideUtils.loadImage(this.childPicBeans.get(0).imageUrl, leftTopImage);
                leftTopImage.setVisibility(View.VISIBLE);
                rightTopImage.setVisibility(View.INVISIBLE);
            } else {
                GlideUtils.loadImage(this.childPicBeans.get(0).imageUrl, leftTopImage);
                leftTopImage.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(this.childPicBeans.get(1).imageUrl, rightTopImage);
                rightTopImage.setVisibility(View.VISIBLE);
            }
        } else {
            leftTopImage.setVisibility(View.INVISIBLE);
            rightTopImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animation runs only when a second pair exists, that is, with three or more pictures.
        if(childPicBeans != null && childPicBeans.size()>2) {
            if (animator == null) {
                initAnimator();
            }
            animator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancel so the infinite animator stops updating views while detached; start() on the next
        // attach plays it again from its first frame.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps before bindData, or with an empty list, do nothing; each branch also checks that
        // its index exists.
        if (statusBeans == null || statusBeans.size() == 0) {
            return;
        }
        if (v.getId() == R.id.item_1) {
            if (statusBeans.size() > 0) {
                HomePeriodStatusBean bean = statusBeans.get(0);
                DynamicJump.jumpByCode(context, bean.targetType, bean.target, bean.locationId, null);
                // 点击埋点
                trackClick(bean, 1);
            }
        } else if (v.getId() == R.id.item_2) {
            if (statusBeans.size() > 1) {
                HomePeriodStatusBean bean = statusBeans.get(1);
                DynamicJump.jumpByCode(context, bean.targetType, bean.target, bean.locationId, null);
                // 点击埋点
                trackClick(bean, 2);
            }
        } else if (v.getId() == R.id.item_3) {
            if (statusBeans.size() > 2) {
                HomePeriodStatusBean bean = statusBeans.get(2);
                DynamicJump.jumpByCode(context, bean.targetType, bean.target, bean.locationId, null);
                // 点击埋点
                trackClick(bean, 3);
            }
        }
    }

    /**
     * typeId is the 1-based tile position; the payload carries the bean's id and description.
     */
    public final void trackClick(HomePeriodStatusBean bean, int typeId) {
        if (bean == null) {
            return;
        }
        Map<String, String> customMap = new HashMap<>();
        customMap.put("id", bean.mId);
        customMap.put("value", bean.mDesc);
        customMap.put("type_id", String.valueOf(typeId));
        PointManager.getInstance().sendClickEvent("app_click_home_weekend_state_1", customMap);
    }

    /**
     * Same payload as trackClick, but under the exposure event name and sent through
     * sendClickEvent.
     */
    public final void trackExposure(HomePeriodStatusBean bean, int typeId) {
        if (bean == null) {
            return;
        }

        Map<String, String> customMap = new HashMap<>();
        customMap.put("id", bean.mId);
        customMap.put("value", bean.mDesc);
        customMap.put("type_id", String.valueOf(typeId));
        PointManager.getInstance().sendClickEvent("app_exposure_home_weekend_state_1", customMap);
    }
}
