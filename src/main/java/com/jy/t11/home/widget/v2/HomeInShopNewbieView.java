/*
 * Shows an in-store new-customer promotion card with a background image, a description and a
 * countdown, and hides itself when the countdown ends. bind fills the card, sets the click handler
 * and sends an exposure event. The countdown starts when the view is attached to the window and
 * stops when it is detached, reading endTime at attach. A tap sends logged-out users to the login
 * route and others to the bean's target.
 */
package com.jy.t11.home.widget.v2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.HomeNewbieBean;

import java.util.HashMap;
import java.util.Map;

public class HomeInShopNewbieView extends ConstraintLayout {

    public TextView hourView,minuteView,secondView,microsecondView;
    public ImageView bgImage;
    public TextView descView;

    /**
     * Treated as an absolute time in epoch milliseconds, since startCountdown subtracts
     * System.currentTimeMillis() from it.
     */
    public long endTime;

    public CountDownTimer countDownTimer;

    public HomeInShopNewbieView(Context context) {
        this(context,null);
    }

    public HomeInShopNewbieView(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public HomeInShopNewbieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void onNewbieClick(HomeNewbieBean bean, View v){
        // Logged-out users are routed to login, and no jump or click event happens.
        if(!UserManager.getInstance().isLoggedIn()){
            ARouter.getInstance().build("/my/login").navigation();
            return;
        }
        // Passes the currently selected location rather than a value from the bean, and no store
        // id.
        DynamicJump.jumpByCode(getContext(),
                bean.targetType,
                bean.targetIds,
                StoreOptionManager.getInstance().getSelectedLocationId(),
                null);
        Map<String, String> param = new HashMap<>();
        param.put("id", UserManager.getInstance().getUserId());
        PointManager.getInstance().sendClickEvent("app_click_home_in_store_exclusive_new_people_1", param);
    }

    public final void initViews(){
        inflate(getContext(), R.layout.home_inshop_newbie_view,this);
        bgImage = findViewById(R.id.newbie_bg);
        descView = findViewById(R.id.newbie_desc);
        hourView = findViewById(R.id.newbie_hour);
        minuteView = findViewById(R.id.newbie_minute);
        secondView = findViewById(R.id.newbie_second);
        microsecondView = findViewById(R.id.newbie_microsecond);
    }

    public void startCountdown(){
        cancelCountdown();
        // Ticks every 100 ms over the time left; e.g. an endTime 60000 ms ahead gives a 60-second
        // timer. If endTime is at or before now, such as 0 before any bind, CountDownTimer calls
        // onFinish at once and the card is hidden.
        countDownTimer = new CountDownTimer(endTime - System.currentTimeMillis(),100){
            @Override
            public void onTick(long millisUntilFinished) {
                updateCountdown(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Zeroes the display before hiding, so a stale value does not show if the card is
                // made visible again.
                setCountdownViews(0L,"00","00","00");
                setVisibility(GONE);
            }

        };
        countDownTimer.start();
    }

    public void cancelCountdown(){
        // Clearing the field makes repeated calls harmless, and startCountdown always begins with
        // a fresh timer.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void bind(HomeNewbieBean bean){

        // A null bean stops any running countdown and hides the card.
        if(bean == null){
            cancelCountdown();
            setVisibility(GONE);
            return;
        }
        GlideUtils.loadImage(bean.backgroundImg,bgImage);

        descView.setText(bean.description);
        // Only stored here; bind does not restart the countdown, so the new end time is used from
        // the next attach.
        endTime = bean.countDown;
        setOnClickListener(v -> onNewbieClick(bean,v));
        setVisibility(VISIBLE);
        Map<String, String> param = new HashMap<>();
        param.put("id", UserManager.getInstance().getUserId());
        PointManager.getInstance().sendExposeEvent("app_exposure_home_in_store_exclusive_new_people_1", param);
    }


    @SuppressLint("DefaultLocale")
    public final void updateCountdown(long ml){
        // The first three values are padded to two digits, e.g. 5 becomes "05"; the fourth is
        // shown as a plain number.
        int[] times = DateUtils.splitMillis(ml);
        long hour = times[0];
        long minute = times[1];
        long second = times[2];
        long microsecond = times[3];
        setCountdownViews(microsecond,
                String.format("%02d",hour),
                String.format("%02d",minute),
                String.format("%02d",second));
    }

    public final void setCountdownViews(long microsecond,String hour,String minute,String second){
        hourView.setText(hour);
        minuteView.setText(minute);
        secondView.setText(second);
        microsecondView.setText(String.valueOf(microsecond));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCountdown();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCountdown();
    }
}
