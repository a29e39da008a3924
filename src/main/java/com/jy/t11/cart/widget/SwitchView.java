/*
 * A two-label switch whose thumb image is positioned by layoutThumb and moved by a
 * TranslateAnimation in animateTo. defaultOff decides the resting side: the thumb sits at the
 * right edge when it is true and at the left edge otherwise. A click calls toggle, which starts an
 * animation relative to that resting side and flips checked. The animation's start notifies
 * CheckBoxCall and its end recolours the two labels. The animating and animation fields are shared
 * between toggle and the listener, so a tap during a slide cancels the running animation first.
 */
package com.jy.t11.cart.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jy.t11.cart.R;
import com.jy.t11.core.ScreenUtils;

public class SwitchView extends FrameLayout implements View.OnClickListener {
    public Context context;
    public float edgeMargin;//margin between the thumb and both edges
    public int animDuration = 300;//animation duration
    public boolean checked = false;//default status is false;
    public boolean defaultOff = false;
    public boolean animating = false;
    public TranslateAnimation animation;
    public TextView leftText, rightText;
    public ImageView checkImage;
    public ConstraintLayout switchLayout;
    public CheckBoxCall callback;

    public void setCheckBoxCall(CheckBoxCall callback) {
        this.callback = callback;
    }

    public interface CheckBoxCall {
        void onCheckChanged(boolean currentState);
    }

    public SwitchView(Context context) {
        super(context);
        // The same 2dp margin is computed in each constructor before init runs.
        edgeMargin = ScreenUtils.dp2px(getContext(), 2);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    public SwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        edgeMargin = ScreenUtils.dp2px(getContext(), 2);
        init(context);
    }

    public SwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        edgeMargin = ScreenUtils.dp2px(getContext(), 2);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_switch, this);
        leftText = view.findViewById(R.id.left_tv);
        rightText=view.findViewById(R.id.right_tv);
        checkImage = view.findViewById(R.id.check_iv);
        switchLayout = view.findViewById(R.id.switch_ll);
        setOnClickListener(this);
    }

    //Set whether that it is checked by default.
    public void setDefOff(boolean defOff) {
        // One flag sets both the current checked state and the resting side, so passing true makes
        // the switch checked with the thumb resting at the right edge.
        checked = defOff;
        this.defaultOff = defOff;
        layoutThumb();
    }

    /**
     * Sets the thumb's absolute x. When defaultOff is set, x is the layout width minus the thumb width minus
     * edgeMargin; for example 60 - 28 - 2 = 30px. Otherwise x is edgeMargin. Before the first
     * measure the width is 0, which gives a negative x; onLayout runs this again once the width is
     * known.
     */
    public final void layoutThumb() {
        if (defaultOff) {
            checkImage.setX(switchLayout.getMeasuredWidth() - checkImage.getLayoutParams().width - edgeMargin);
        } else {
            checkImage.setX(edgeMargin);
        }
        switchLayout.setBackgroundResource(R.drawable.switch_base_bg);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void toggle() {
        if (animating) {
            animation.cancel();
        }

        // checked is flipped after the animation is created, so animateTo receives the state from
        // before the tap.
        if (checked) {
            animateTo(true);
            checked = false;
        } else {
            animateTo(false);
            checked = true;
        }
    }

    /**
     * Slides the thumb across the switch.
     *
     * @param toChecked direction of the slide; also passed to the callback
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final void animateTo(final boolean toChecked) {
        // Falls back to getWidth when the measured width is 0 or equals MATCH_PARENT, which is -1.
        int switchWidth = switchLayout.getMeasuredWidth();

        if (switchWidth == 0 || switchWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
            switchWidth = switchLayout.getWidth();
        }

        // The travel distance is the width minus the thumb width minus both edge margins; for
        // example, width 60, thumb 28 and margin 2 give 60 - 28 - 4 = 28px. When resting on the
        // left, false slides from 0 to +28 and true slides from +28 back to 0. When resting on the
        // right, true slides from 0 to -28 and false slides from -28 back to 0.
        if (!defaultOff) {
            if (toChecked) {
                animation = new TranslateAnimation(switchWidth - checkImage.getLayoutParams().width - edgeMargin * 2, 0, 0, 0);
            } else {
                animation = new TranslateAnimation(0, switchWidth - checkImage.getLayoutParams().width - edgeMargin * 2, 0, 0);
            }
        } else {
            if (toChecked) {
                animation = new TranslateAnimation(0, -(switchWidth - checkImage.getLayoutParams().width - edgeMargin * 2), 0, 0);
            } else {
                animation = new TranslateAnimation(-(switchWidth - checkImage.getLayoutParams().width - edgeMargin * 2), 0, 0, 0);
            }
        }
        animation.setDuration(animDuration);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        // fillAfter keeps the thumb drawn at the end offset, because a TranslateAnimation moves
        // only the drawing and not the x value that layoutThumb set.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The callback fires when the slide begins, before the labels are recoloured.
                animating = true;
                if (callback != null) {
                    callback.onCheckChanged(toChecked);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // true colours the left label color_cc2225 and the right label color_222222; false
                // does the reverse.
                if (toChecked) {
                    leftText.setTextColor(context.getResources().getColor(R.color.color_cc2225));
                    rightText.setTextColor(context.getResources().getColor(R.color.color_222222));
                } else {
                    leftText.setTextColor(context.getResources().getColor(R.color.color_222222));
                    rightText.setTextColor(context.getResources().getColor(R.color.color_cc2225));
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        checkImage.startAnimation(animation);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View view) {
        toggle();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // layoutThumb ignores checked, so every layout pass puts the resting x back. The new side
        // stays visible only through the filled animation offset.
        layoutThumb();
    }
}
