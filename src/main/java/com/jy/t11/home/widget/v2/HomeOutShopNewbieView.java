/*
 * Shows an out-of-store new-customer promotion card: a rounded background image, a description, a
 * list of product items with prices, and a countdown that hides the card when it ends. bind fills
 * all of these, restarts the countdown if the view is already attached, and sends an exposure
 * event. Attaching to and detaching from the window also start and stop the countdown. A tap on a
 * product item is forwarded to the card, so every tap runs the card's handler, which routes
 * logged-out users to login and others to the bean's target.
 */
package com.jy.t11.home.widget.v2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.DecodeFormat;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.sku.SkuBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.glidetools.transformation.RoundedCornersTransformation;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.HomeNewbieBean;

import java.util.HashMap;
import java.util.Map;

public class HomeOutShopNewbieView extends ConstraintLayout {

    public TextView hourView,minuteView,secondView,microsecondView;
    public ImageView bgImage;
    public TextView descView;
    /**
     * Created with no items; bind fills it from bean.skuDetailDtoList.
     */
    public CommonAdapter<SkuBean> skuAdapter;

    public CountDownTimer countDownTimer;
    /**
     * Absolute end time in epoch milliseconds, compared with System.currentTimeMillis() in
     * startCountdown.
     */
    public long endTime;

    public HomeOutShopNewbieView(Context context) {
        this(context,null);
    }

    public HomeOutShopNewbieView(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public HomeOutShopNewbieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void onNewbieClick(HomeNewbieBean bean, View v){
        // Logged-out users go to login, and no jump or click event happens.
        if(!UserManager.getInstance().isLoggedIn()){
            ARouter.getInstance().build("/my/login").navigation();
            return;
        }
        // The location comes from the current store selection rather than from the bean, and no
        // store id is passed.
        DynamicJump.jumpByCode(getContext(),
                bean.targetType,
                bean.targetIds,
                StoreOptionManager.getInstance().getSelectedLocationId(),
                null);
        Map<String, String> param = new HashMap<>();
        param.put("id", UserManager.getInstance().getUserId());
        PointManager.getInstance().sendClickEvent("app_click_home_outside_store_exclusive_new_people_1", param);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initViews(){
        inflate(getContext(), R.layout.home_outshop_newbie_view,this);
        bgImage = findViewById(R.id.newbie_bg);
        descView = findViewById(R.id.newbie_desc);
        hourView = findViewById(R.id.newbie_hour);
        minuteView = findViewById(R.id.newbie_minute);
        secondView = findViewById(R.id.newbie_second);
        microsecondView = findViewById(R.id.newbie_microsecond);
        RecyclerView rv = findViewById(R.id.newbie_skus);
        skuAdapter = new CommonAdapter<SkuBean>(getContext(), R.layout.home_outshop_newbie_sku_item_view) {
            @Override
            public void bindData(ViewHolder holder, SkuBean skuInfo, int position) {
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // performClick on the card runs the listener that bind set, so a product
                        // tap behaves exactly like a tap on the card.
                        HomeOutShopNewbieView.this.performClick();
                    }
                });
                // Rounds only the top corners, by 6dp, and decodes in ARGB_8888.
                GlideUtils.loadImageWithCornersAndFormat(
                        skuInfo.getSkuImgUrl(),
                        (ImageView) holder.getView(R.id.item_img),
                        ScreenUtils.dp2px(context,6),
                        RoundedCornersTransformation.CornerType.TOP,
                        DecodeFormat.PREFER_ARGB_8888);
                double price = 0,promtPrice = 0;
                // A positive promotional price becomes the main price, and the regular price is
                // shown as the old price. Otherwise the regular price is the main price. E.g.
                // price 20 with promtPrice 15 shows 15 and an old price of 20, while promtPrice 0
                // shows 20 alone.
                if(skuInfo.getPromtPrice() > 0.0){
                    price = skuInfo.getPrice();
                    promtPrice = skuInfo.getPromtPrice();
                }else{
                    promtPrice = skuInfo.getPrice();
                }
                PriceUtil.setPrice((TextView) holder.getView(R.id.item_price),promtPrice);
                // The old price is also hidden when a promotion exists but the regular price is 0.
                // It is hidden explicitly so a recycled holder drops an earlier value.
                if(price > 0){
                    holder.setVisible(R.id.tv_old_price,true);
                    holder.setText(R.id.tv_old_price,context.getString(R.string.rmb_str, String.valueOf(price)));
                }else{
                    holder.setVisible(R.id.tv_old_price,false);
                }
            }
        };
        rv.setAdapter(skuAdapter);
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item, including the last, gets 4dp of space on its right.
                outRect.right = ScreenUtils.dp2px(getContext(),4);
            }
        });
    }

    public void startCountdown(){
        cancelCountdown();
        // Ticks every 100 ms over the time left; an endTime at or before now makes CountDownTimer
        // finish at once, which zeroes and hides the card.
        countDownTimer = new CountDownTimer(endTime - System.currentTimeMillis(),100){
            @Override
            public void onTick(long millisUntilFinished) {
                updateCountdown(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                setCountdownViews(0L,"00","00","00");
                setVisibility(GONE);
            }
        };
        countDownTimer.start();
    }

    public void cancelCountdown(){
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void bind(HomeNewbieBean bean){
        // A null bean leaves the card and any running countdown as they were.
        if(bean == null){
            return;
        }
        GlideUtils.loadImageWithRadius(bean.backgroundImg,bgImage, ScreenUtils.dp2px(getContext(),10));
        descView.setText(bean.description);
        endTime = bean.countDown;
        skuAdapter.setItems(bean.skuDetailDtoList);
        // Shown again in case an earlier countdown hid it. While attached the countdown restarts
        // here for the new end time; otherwise the next attach starts it.
        setVisibility(VISIBLE);
        if (isAttachedToWindow()) startCountdown();
        setOnClickListener(v -> onNewbieClick( bean, v));
        Map<String, String> param = new HashMap<>();
        param.put("id", UserManager.getInstance().getUserId());
        PointManager.getInstance().sendExposeEvent("app_exposure_home_outside_store_exclusive_new_people_1", param);
    }


    @SuppressLint("DefaultLocale")
    public final void updateCountdown(long ml){
        // Hours, minutes and seconds are padded to two digits, e.g. 7 becomes "07"; the fourth
        // value is written unpadded.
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
        // Each attach computes the time left from the stored endTime, so a card reattached later
        // resumes from the current remaining time.
        startCountdown();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops ticks from updating views that are no longer in the window.
        cancelCountdown();
    }
}
