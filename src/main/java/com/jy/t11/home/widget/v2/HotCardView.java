/*
 * Builds a long home card with a background image, a title, a description, an optional countdown
 * or tag, and up to three product rows. bind copies the card into the views, sets the header by
 * card type and inflates one row per product, styling prices and rank badges by entryType. A
 * CountDownTimer counts down to the card's timestamp and updates countdownView every second.
 * onAttachedToWindow starts it for the bound card, onDetachedFromWindow cancels it, and bind
 * restarts it when the view is already attached. The getter overrides return the bound card's ids
 * and description to the base class, or null before any bind.
 */
package com.jy.t11.home.widget.v2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.ProductBean;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.core.util.StringUtils;
import com.jy.t11.core.widget.CountdownView;
import com.jy.t11.core.widget.DeleteTextView;
import com.jy.t11.home.R;

import java.util.List;

public class HotCardView extends BaseLongCardView {

    public ConstraintLayout rootLayout;
    public ImageView bgImg;
    public TextView titleText;
    public TextView descText;
    public TextView tagText;
    public CountdownView countdownView;
    public LinearLayout skuContainer;

    /**
     * Holds at most one live timer, because startCountdown cancels the old one before creating
     * another.
     */
    public CountDownTimer countDownTimer;
    /**
     * Null until the first bind; the attach handler and the getters check for that.
     */
    public CardBean card;


    public HotCardView(@NonNull Context context) {
        super(context);
    }

    /**
     * Inflates card_hot_item_layout into this view, then caches its children through initViews for
     * bind to use.
     */
    public HotCardView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.card_hot_item_layout, this);
        initViews();
    }

    /**
     * Navigates by the card's target type and ids, then reports the click through the base class.
     */
    private void jumpToCard(CardBean bean, View v) {
        DynamicJump.jumpByCode(getContext(), bean.targetType, bean.targetIds, null, null);
        reportClick();
    }

    public void bind(CardBean card, int position, PageEnum pageEnum) {
        this.card = card;
        // A card rebound while attached replaces the previous card's timer with its own.
        if (isAttachedToWindow()) {
            startCountdown(card);
        }
        // An empty url skips the load and leaves the previous image in bgImg.
        if (!TextUtils.isEmpty(card.pageImgUrl)) {
            GlideUtils.loadCircleImageWithPlaceholder(card.pageImgUrl, bgImg
                    , false
                    , R.drawable.empty_white_drawable);
        }
        titleText.setText(card.name);
        // Color.parseColor only receives strings that RegexUtils.isColor accepted; otherwise the
        // current color and typeface stay.
        if (RegexUtils.isColor(card.entranceColor)) {
            titleText.setTextColor(Color.parseColor(card.entranceColor));
            titleText.setTypeface(Typeface.DEFAULT_BOLD);
        }
        descText.setText(card.getDesc());
        if (RegexUtils.isColor(card.entranceSubColor)) {
            descText.setTextColor(Color.parseColor(card.entranceSubColor));
        }
        ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) titleText.getLayoutParams();
        // Type 2 hides both the countdown and the tag and uses a 20dp top margin. Type 3 shows the
        // countdown in theme 2, and type 11 shows the tag with card.title; both use 12dp. Any
        // other type keeps the margin and visibilities from the layout or an earlier bind.
        if (card.getCardType() == 2) {
            titleParams.topMargin = ScreenUtils.dp2px(getContext(), 20.0F);
            countdownView.setVisibility(View.GONE);
            tagText.setVisibility(View.GONE);
        } else if (card.getCardType() == 3) {
            titleParams.topMargin = ScreenUtils.dp2px(getContext(), 12.0F);
            countdownView.setVisibility(View.VISIBLE);
            tagText.setVisibility(View.GONE);
            countdownView.setTheme(2);
        } else if (card.getCardType() == 11) {
            titleParams.topMargin = ScreenUtils.dp2px(getContext(), 12.0F);
            countdownView.setVisibility(View.GONE);
            tagText.setVisibility(View.VISIBLE);
            tagText.setText(card.title);
        }
        titleText.setLayoutParams(titleParams);

        //最多显示三个商品
        List<ProductBean> skus = card.getSkuList();
        // A non-empty list clears and rebuilds the rows. A null or empty list only hides the
        // container and leaves the old rows inside it.
        if (CollectionUtils.isNotEmpty(skus)) {
            skuContainer.removeAllViews();

            for (int i = 0; i < skus.size() && i < 3; i++) {
                // Inflated with a null parent and then added to skuContainer at the end of the
                // loop.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.card_hot_sku_item, null);
                ImageView skuImg = view.findViewById(R.id.sku_iv);
                ImageView tagiImg = view.findViewById(R.id.sku_tag_iv);
                TextView priceText = view.findViewById(R.id.price_tv);
                TextView saleText = view.findViewById(R.id.sale_tv);
                DeleteTextView oldText = view.findViewById(R.id.old_tv);
                ProductBean sku = skus.get(i);
                GlideUtils.loadImage(sku.getImgUrl(), skuImg);
                // For entryType 2, getLongCardShow goes into saleText; for any other entryType it
                // goes into oldText. In both cases an empty value hides that view, and the unused
                // one is always hidden.
                if (card.entryType == 2) {
                    if (TextUtils.isEmpty(sku.getLongCardShow())) {
                        saleText.setVisibility(GONE);
                    } else {
                        saleText.setText(sku.getLongCardShow());
                        saleText.setVisibility(VISIBLE);
                    }
                    oldText.setVisibility(GONE);
                } else {
                    if (TextUtils.isEmpty(sku.getLongCardShow())) {
                        oldText.setVisibility(GONE);
                    } else {
                        oldText.setText(sku.getLongCardShow());
                        oldText.setVisibility(VISIBLE);
                    }
                    saleText.setVisibility(GONE);
                }
                // A null or empty value becomes an empty string and hides the price. A numeric
                // string is formatted by PriceUtil at 9.0F, and any other text is shown as it is.
                String price = TextUtils.isEmpty(sku.getCardSkuShow()) ? "" : sku.getCardSkuShow();
                if (TextUtils.isEmpty(price)) {
                    priceText.setVisibility(GONE);
                } else {
                    if (StringUtils.isNumber(price)) {
                        PriceUtil.setPriceText(priceText, price, 9.0F);
                    } else {
                        priceText.setText(price);
                    }
                    priceText.setVisibility(VISIBLE);
                }
                // entryType 2 shows a red price with no background. entryType 11 and every other
                // value show white text on a label drawable sized 74 by 16 dp, and the two differ
                // only in the drawable.
                if (card.entryType == 2) {
                    priceText.setBackgroundResource(0);
                    priceText.setTextColor(getResources().getColor(R.color.color_cc2225));
                } else if (card.entryType == 11) {
                    priceText.setBackgroundResource(R.drawable.icon_feeds_group_price_label);
                    priceText.setTextColor(getResources().getColor(R.color.white));
                    priceText.setGravity(Gravity.START | Gravity.BOTTOM);

                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) priceText.getLayoutParams();
                    layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.dp_74);
                    layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_16);
                    priceText.setLayoutParams(layoutParams);
                } else {
                    priceText.setBackgroundResource(R.drawable.icon_feeds_price_label);
                    priceText.setTextColor(getResources().getColor(R.color.white));
                    priceText.setGravity(Gravity.START | Gravity.BOTTOM);

                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) priceText.getLayoutParams();
                    layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.dp_74);
                    layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_16);
                    priceText.setLayoutParams(layoutParams);
                }
                //优势卡显示角标
                if (card.entryType == 2) {
                    // Badges follow row order, so index 0 gets ic_hot_1. Because the loop stops at
                    // 3, every row gets one.
                    if (i == 0) {
                        tagiImg.setImageResource(R.drawable.ic_hot_1);
                    } else if (i == 1) {
                        tagiImg.setImageResource(R.drawable.ic_hot_2);
                    } else if (i == 2) {
                        tagiImg.setImageResource(R.drawable.ic_hot_3);
                    }
                    tagiImg.setVisibility(VISIBLE);
                } else {
                    tagiImg.setVisibility(GONE);
                }
                skuContainer.addView(view);
            }
            skuContainer.setVisibility(View.VISIBLE);
        } else {
            skuContainer.setVisibility(GONE);
        }
        // Captures this bind's card and replaces the listener set by any earlier bind.
        rootLayout.setOnClickListener(v -> jumpToCard(card, v));
    }

    public final void initViews() {

        bgImg = findViewById(R.id.bg_img);
        titleText = findViewById(R.id.title_tv);
        descText = findViewById(R.id.desc_tv);
        tagText = findViewById(R.id.tag_tv);
        countdownView = findViewById(R.id.timer_cv);
        skuContainer = findViewById(R.id.sku_item_ll);

        // rootLayout is this view, so a tap anywhere on the card triggers the jump.
        rootLayout = this;
    }


    /**
     * Each getter reads the bound card and returns null before the first bind. getTypeId turns
     * targetType into text, so 5 becomes "5".
     */
    @Override
    public String getTargetId() {
        return card == null ? null : card.targetIds;
    }

    @Override
    public String getTypeId() {
        return card == null ? null : String.valueOf(card.targetType);
    }

    @Override
    public String getPointId() {
        return card == null ? null : card.id;
    }

    @Override
    public String getDesc() {
        return card == null ? null : card.adPlaceDesc;
    }


    /**
     * The duration is the card timestamp minus the current time. A timestamp 90,000 ms ahead gives
     * ticks from about 90 s down in 1 s steps. With a timestamp already past, CountDownTimer calls
     * onFinish at once, which shows zeros and hides the countdown.
     */
    public final void startCountdown(CardBean cardBean) {
        cancelCountdown();
        countDownTimer = new CountDownTimer(cardBean.getTimeStamp() - System.currentTimeMillis(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTime(HotCardView.this, millisUntilFinished);
            }

            @Override
            public void onFinish() {
                updateTime(HotCardView.this, 0);
                getCountdownView(HotCardView.this).setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    /**
     * Clears the field after cancelling, so a second call does nothing.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds and pads values below 10 with a zero.
     * For 3,725,000 ms: 3725 s gives 62 min and 1 h, then 62 % 60 = 2 and 3725 % 60 = 5, so the
     * display is 01, 02, 05. Hours do not wrap at 24, so 100 hours shows as 100.
     */
    public final void refreshTime(long countdownMillis) {
        long refreshSeconds = countdownMillis / 1000;
        long refreshMinutes = refreshSeconds / 60;
        long refreshHours = refreshMinutes / 60;
        refreshMinutes = refreshMinutes % 60;
        refreshSeconds = refreshSeconds % 60;

        String hours = refreshHours < 10 ? "0" + refreshHours : String.valueOf(refreshHours);
        String minutes = refreshMinutes < 10 ? "0" + refreshMinutes : String.valueOf(refreshMinutes);
        String seconds = refreshSeconds < 10 ? "0" + refreshSeconds : String.valueOf(refreshSeconds);

        countdownView.setCountdownText(hours, minutes, seconds);
    }


    /**
     * Recomputes the duration from the current time on each attach, so a card that returns to the
     * screen shows the true remaining time.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (card != null) {
            startCountdown(card);
        }
    }

    /**
     * Stops ticking while detached; the card is kept so the next attach can restart the timer.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCountdown();
    }

    /**
     * Static helpers through which the anonymous timer reaches this instance's refreshTime and
     * countdownView.
     */
    public static void updateTime(HotCardView view, long countdownMillis) {
        view.refreshTime(countdownMillis);
    }

    public static CountdownView getCountdownView(HotCardView hotCardView) {
        return hotCardView.countdownView;
    }
}
