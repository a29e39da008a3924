/*
 * Shows one short picture-and-text card from the home feed. bind fills the title, description, tag
 * and background from a CardBean, picks a tag style by entry type, and gives the card's SKU list
 * to a vertically scrolling list. A CountDownTimer drives the countdown for entry type 3, and the
 * list flips only when it holds more than one item. Attaching to a window restarts the countdown
 * and flipping and sends one exposure event per view instance, and detaching cancels both. A click
 * jumps by the card's target type and ids, then sends a click event.
 */
package com.jy.t11.home.widget.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.BitmapUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.core.widget.CountdownView;
import com.jy.t11.core.widget.VerticalScrollLayout;
import com.jy.t11.home.R;
import com.jy.t11.home.adapter.ShortCardShopAdapter;

import app.home.widget.ShortCardDrawableCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 短图文
 */
public class ShortCardView extends ConstraintLayout {
    public Context context;
    public CardBean cardBean;
    public ImageView bgImg;
    public TextView descView, titleView, tagView;
    public ImageView tagImageView;
    public VerticalScrollLayout shopListLayout;
    public CountdownView countdownView;
    /**
     * Holds the running timer so it can be cancelled before a new one starts or when the view
     * detaches; it is null when no timer runs.
     */
    public CountDownTimer countDownTimer = null;
    //页面是否添加过曝光
    public boolean exposed;

    public ShortCardView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.card_short_item_layout, this);
        initViews();
    }

    /**
     * Inflates no layout and finds no views, unlike the two-argument constructor.
     */
    public ShortCardView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public final void initViews() {
        shopListLayout = findViewById(R.id.vsl_shop_list);
        titleView = findViewById(R.id.title_tv);
        descView = findViewById(R.id.desc_tv);
        tagView = findViewById(R.id.tag_tv);
        tagImageView = findViewById(R.id.tag_img);
        countdownView = findViewById(R.id.timer_cv);
        bgImg = findViewById(R.id.bg_img);
    }


    public void bind(CardBean cardBean, int i, PageEnum pageEnum) {
        this.cardBean = cardBean;
        int entryType = cardBean.entryType;
        // Without a page image the background falls back to a white rounded drawable, and MATRIX
        // scale draws it unscaled from the top left.
        if(TextUtils.isEmpty(cardBean.pageImgUrl)){
            bgImg.setAdjustViewBounds(false);
            bgImg.setScaleType(ImageView.ScaleType.MATRIX);
            bgImg.setImageResource(R.drawable.t11_conner_6_solid_white);
        }else {
            // Width of one card in a two-column grid: the screen width minus 12dp on each side and
            // a 9dp gap, halved. At 1080px wide and density 3 this is (1080 - 72 - 27) / 2 =
            // 490px, which is passed with this view to the drawable callback.
            int width = (ScreenUtils.getScreenWidth(context)
                    - ScreenUtils.dp2px(context,12f) * 2
                    - ScreenUtils.dp2px(context,9f)) / 2;
            GlideUtils.loadDrawable(context, cardBean.pageImgUrl, new ShortCardDrawableCallback(this, width));
        }
        // The entry type chooses the tag background, and every branch except 3 hides the
        // countdown. An entry type outside 1 to 11 leaves tag and countdown visibility as an
        // earlier bind left them.
        if (entryType == 1) {
            tagView.setBackgroundResource(R.drawable.card_item_label_red_shape);
            countdownView.setVisibility(View.GONE);
        } else if (entryType == 2) {
            tagView.setBackgroundResource(R.drawable.card_item_label_red_shape);
            countdownView.setVisibility(View.GONE);
        } else if (entryType == 3) {
            tagView.setBackgroundResource(R.drawable.card_item_label_red_shape);
            tagView.setVisibility(View.GONE);
            // Type 3 shows the countdown only while the card's time stamp lies in the future. A
            // stamp of 0, set when an earlier timer finished, falls into the else branch.
            if ((cardBean.getTimeStamp() - System.currentTimeMillis()) > 0) {
                countdownView.setVisibility(View.VISIBLE);
                startCountdown(cardBean);
            } else {
                countdownView.setVisibility(View.GONE);
                cancelCountdown();
            }
        } else if (entryType == 4) {
            tagView.setBackgroundResource(R.drawable.card_item_label_red_shape);
            countdownView.setVisibility(View.GONE);
        } else if (entryType == 5) {
            tagView.setBackgroundResource(R.drawable.card_item_label_red_shape);
            countdownView.setVisibility(View.GONE);
        } else if (entryType == 6) {
            tagView.setBackgroundResource(R.drawable.card_item_label_blue_shape);
            countdownView.setVisibility(View.GONE);
        } else if (entryType == 7) {
            tagView.setBackgroundResource(R.drawable.card_item_label_green_shape);
            countdownView.setVisibility(View.GONE);
        } else if (entryType == 8) {
            tagView.setBackgroundResource(R.drawable.card_item_label_red_shape);
            countdownView.setVisibility(View.GONE);
        } else if (entryType == 9) {
            tagView.setBackgroundResource(R.drawable.card_item_label_green_sub_shape);
            descView.setTextColor(getResources().getColor(R.color.black));
            countdownView.setVisibility(View.GONE);
        } else if (entryType == 10) {
            tagView.setVisibility(View.GONE);
            countdownView.setVisibility(View.GONE);
        } else if (entryType == 11) {
            tagView.setBackgroundResource(R.drawable.card_item_label_red_shape);
            countdownView.setVisibility(View.GONE);
        }
        titleView.setText(cardBean.name);
        //入口标题颜色
        if (RegexUtils.isColor(cardBean.entranceColor)) {
            titleView.setTextColor(Color.parseColor(cardBean.entranceColor));
        }

        if (!TextUtils.isEmpty(cardBean.getDesc())) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(cardBean.getDesc());
        } else {
            descView.setVisibility(View.GONE);
        }
        //入口醒标题颜色
        if (RegexUtils.isColor(cardBean.entranceSubColor)) {
            descView.setTextColor(Color.parseColor(cardBean.entranceSubColor));
        }
        //标签
        if (entryType == 6 || entryType == 11) {
            tagImageView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(cardBean.title)) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(cardBean.title);
            } else {
                tagView.setVisibility(View.GONE);
            }
        } else {
            tagView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(cardBean.getLabel())) {
                tagImageView.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(cardBean.getLabel(), tagImageView);
            } else {
                tagImageView.setVisibility(View.GONE);
            }
        }

        // The adapter is created on the first bind and reused afterwards; later binds replace its
        // list and notify it.
        if (shopListLayout.getAdapter() == null) {
            ShortCardShopAdapter adapter = new ShortCardShopAdapter(getContext());
            adapter.setList(cardBean.getSkuList(), cardBean.entryType, cardBean.skuDetailType);
            shopListLayout.setAdapter(adapter);
        } else {
            ShortCardShopAdapter adapter = (ShortCardShopAdapter) shopListLayout.getAdapter();
            adapter.setList(cardBean.getSkuList(), cardBean.entryType, cardBean.skuDetailType);
            adapter.notifyDataSetChanged();
        }
        // The listener captures this bind's cardBean, so a rebind swaps in the new card.
        this.setOnClickListener(v -> {
            onCardClick(cardBean, v);
        });
    }


    private void onCardClick(CardBean cardBean, View v) {
        DynamicJump.jumpByCode(getContext(), cardBean.targetType, cardBean.targetIds, null,
                null);
        trackClick();
    }

    /**
     * Sends nothing before a card is bound. The exposure event in onAttachedToWindow uses the same
     * id, type_id and content_id keys.
     */
    public final void trackClick() {
        if (cardBean == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(cardBean.id));
        map.put("type_id", String.valueOf(cardBean.entryType));
        map.put("content_id", cardBean.targetIds);
        PointManager.getInstance().sendClickEvent("app_click_home_waterfall_short_card_adsense_1", map);
    }

    public final void startCountdown(CardBean cardBean) {
        cancelCountdown();
        // The timer runs from now until the card's time stamp and ticks once a second. onFinish
        // sets the stamp to 0, so later binds treat the card as expired and hide the countdown.
        countDownTimer = new CountDownTimer(cardBean.getTimeStamp() - System.currentTimeMillis(), 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                updateCountdownText(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                cardBean.setTimeStamp(0L);
                countdownView.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * 商品如果多于1个的话，上下滚动的商品列表开启轮播
     */
    public final void updateFlipping() {
        // Flipping needs more than one item. With zero or one item, or no adapter, any running
        // flip is stopped.
        if (shopListLayout.getAdapter() != null && shopListLayout.getAdapter().getCount() > 1) {
            shopListLayout.startFlipping();
        } else {
            shopListLayout.stopFlipping();
        }
    }

    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public final void stopShopFlipping() {
        if (shopListLayout != null && shopListLayout.isFlipping()) shopListLayout.stopFlipping();
    }

    public final void updateCountdownText(long millisUntilFinished) {
        // Splits the remaining time into zero-padded parts: 3,723,500 ms gives 3723 s, 62 min and
        // 1 h, shown as 01, 02, 03. Hours are not wrapped, so 100 hours prints as 100.
        long seconds = millisUntilFinished / 1000;
        long minute = seconds / 60;
        long hour = minute / 60;
        minute = minute % 60;
        seconds = seconds % 60;
        String newHour;
        if (hour < 10) {
            newHour = "0" + hour;
        } else {
            newHour = String.valueOf(hour);
        }
        String newMinute;
        if (minute < 10) {
            newMinute = "0" + minute;
        } else {
            newMinute = String.valueOf(minute);
        }
        String newSecond;
        if (seconds < 10) {
            newSecond = "0" + seconds;
        } else {
            newSecond = String.valueOf(seconds);
        }
        countdownView.setCountdownText(newHour, newMinute, newSecond);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Nothing runs before the first bind. The countdown and flipping restart here because
        // detaching cancels them.
        if (cardBean == null) return;
        startCountdown(cardBean);
        updateFlipping();
        // exposed is never reset, so a view sends one exposure event in its lifetime, even when it
        // is rebound to another card.
        if (!exposed) {
            exposed = true;
            Map<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(cardBean.id));
            map.put("type_id", String.valueOf(cardBean.entryType));
            map.put("content_id", cardBean.targetIds);
            PointManager.getInstance().sendExposeEvent("app_exposure_home_waterfall_short_card_adsense_1", map);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCountdown();
        stopShopFlipping();
    }

    public void setBgImage(int width, Drawable drawable) {
        // Converts the drawable to a bitmap using the given width, such as the two-column width
        // computed in bind, and shows it as the background.
        applyBgImage(width, drawable);
    }

    private void applyBgImage(int width, Drawable drawable) {
        Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable, width);
        bgImg.setImageBitmap(bitmap);
    }
}
