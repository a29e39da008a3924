/*
 * A half-width home activity card showing a title, an optional tag image, a status tag that may
 * count down, a rounded background and a shop preview that advances every three seconds. bindCard
 * resets the shop index and timers, shapes corners and margins by column and last-row position,
 * loads the background and fills the title, tag and first shop item. Timers follow visibility:
 * onVisibilityChanged starts the countdown and auto-scroll when the card is shown and stops both
 * when it is hidden, and onDetachedFromWindow also stops both. hotMatch, shopIndex, countDownTimer
 * and autoScrollDisposable are the state these paths share.
 */
package com.jy.t11.home.widget.v3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.BitmapUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.core.widget.RoundedImgView;
import com.jy.t11.home.R;
import com.jy.t11.home.adapter.ShortCardShopV3Adapter;
import com.jy.t11.home.bean.HomeHotMatchBean;

import app.ui.home.widget.card.target.ShortCardBgLoadCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HomeShortCardV3View extends ConstraintLayout {
    public RoundedImgView bgImage;
    public TextView titleText;
    public ImageView tagImage;
    public TextView descText;
    public FrameLayout shopListContainer;
    public CountDownTimer countDownTimer = null;
    public HomeHotMatchBean hotMatch;
    public Disposable autoScrollDisposable;
    public int shopIndex;
    public ShortCardShopV3Adapter shopAdapter;
    public Context hostContext;
    public boolean exposed;

    public HomeShortCardV3View(@Nullable Context context, @Nullable AttributeSet attrs) {
        // Only this constructor inflates the layout and binds the child views; bindCard and the
        // timer code reach those views, so they need an instance built here.
        super(context, attrs);
        hostContext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.card_short_item_v3_layout, this);
        bindViews();
    }

    public HomeShortCardV3View(@NonNull Context context) {
        super(context);
        hostContext = context;
    }

    public final void bindViews() {
        shopListContainer = findViewById(R.id.vsl_shop_list);
        titleText = findViewById(R.id.title_tv);
        tagImage = findViewById(R.id.tag_img);
        descText = findViewById(R.id.tv_desc_tip);
        bgImage = findViewById(R.id.bg_img);
    }

    private void decodeRoundedBitmap(int width, File file) {
        // Decodes the file into a drawable, rounds it to the given width through BitmapUtils and
        // shows it. Any exception, or a null or recycled bitmap, leaves the current background in
        // place.
        try {
            Drawable drawable = new BitmapDrawable(hostContext.getResources(), file.getPath());
            Bitmap textBitmap = BitmapUtils.toRoundedBitmap(drawable, width);
            if (textBitmap == null || textBitmap.isRecycled())
                return;
            bgImage.setImageBitmap(textBitmap);
        } catch (Exception e) {
        }
    }

    public void setCardBitmap(int width, File file) {
        // Public entry for handing a downloaded background file and its target width to this card.
        decodeRoundedBitmap(width, file);
    }

    public void bindCard(HomeHotMatchBean hotMatch, int dataIndex, PageEnum pageType, boolean isLastLine) {
        this.hotMatch = hotMatch;
        // A rebind starts again at the first shop and stops both timers of the previous item; the
        // countdown may restart at the end of this method.
        shopIndex = 0;
        stopAutoScroll();
        cancelCountdown();
        int cutSize = hostContext.getResources().getDimensionPixelSize(R.dimen.dp_10);
        // Even indexes are the left column. Index 4 rounds the left corners and index 5 rounds the
        // right ones; the inner corners stay square.
        boolean leftMatch = dataIndex % 2 == 0;
        if (leftMatch) {
            bgImage.setLeftTopRadius(cutSize);
            bgImage.setRightTopRadius(0);
            bgImage.setLeftBottomRadius(cutSize);
            bgImage.setRightBottomRadius(0);
        } else {
            bgImage.setLeftTopRadius(0);
            bgImage.setRightTopRadius(cutSize);
            bgImage.setLeftBottomRadius(0);
            bgImage.setRightBottomRadius(cutSize);
        }
        if (TextUtils.isEmpty(hotMatch.pageImgUrl)) {
            // Without a background URL, a built-in white drawable is shown with MATRIX scaling and
            // no bounds adjustment.
            bgImage.setAdjustViewBounds(false);
            bgImage.setScaleType(ImageView.ScaleType.MATRIX);
            bgImage.setImageResource(R.drawable.t11_conner_6_solid_white);
        } else {
            //读取设置背景图
            int _cutSize = hostContext.getResources().getDimensionPixelSize(R.dimen.dp_12);
            // The target width is half the screen after dp_12 on both sides. Example: a 1080 px
            // screen with dp_12 at 36 px gives (1080 − 72) / 2 = 504 px, which is passed with this
            // card to ShortCardBgLoadCallback.
            int phWidth = (ScreenUtils.getScreenWidth(hostContext) - _cutSize * 2) / 2;
            GlideUtils.loadFile(hostContext, hotMatch.pageImgUrl, new ShortCardBgLoadCallback(this, phWidth));
        }
        ConstraintLayout.LayoutParams layoutParams = (LayoutParams) titleText.getLayoutParams();
        // The left column puts dp_12 on the title's outer side and dp_7_5 on the shop list's inner
        // side; the right column swaps them.
        layoutParams.leftMargin = hostContext.getResources().getDimensionPixelSize(leftMatch ? R.dimen.dp_12 : R.dimen.dp_7_5);
        layoutParams = (LayoutParams) shopListContainer.getLayoutParams();
        layoutParams.rightMargin = hostContext.getResources().getDimensionPixelSize(leftMatch ? R.dimen.dp_7_5 : R.dimen.dp_12);
        // The last row gets the smaller bottom padding, dp_12 instead of dp_22.
        shopListContainer.setPadding(0, 0, 0, hostContext.getResources().getDimensionPixelSize(isLastLine ? R.dimen.dp_12 : R.dimen.dp_22));
        titleText.setText(hotMatch.name);
        // The title color changes only when entranceColor passes the hex check; otherwise the
        // color from the layout or an earlier bind remains.
        if (RegexUtils.isHexColor(hotMatch.entranceColor)) {
            titleText.setTextColor(Color.parseColor(hotMatch.entranceColor));
        }

        if (!TextUtils.isEmpty(hotMatch.label)) {
            tagImage.setVisibility(VISIBLE);
            GlideUtils.loadImage(hotMatch.label, tagImage);
        } else {
            tagImage.setVisibility(GONE);
        }

        // One adapter is created per card and reused; each bind only swaps its data.
        if (shopAdapter == null) {
            shopAdapter = new ShortCardShopV3Adapter(getContext());
        }
        shopAdapter.setData(hotMatch);

        // A single child view is inflated on the first bind and tagged with its ContentViewHolder.
        // Later binds and auto-scroll steps redraw that same view through getItemView.
        if (shopListContainer.getChildCount() < 1) {
            View rootLayout = LayoutInflater.from(hostContext).inflate(R.layout.item_double_shop_show_v3_view, null);
            rootLayout.setTag(new ShortCardShopV3Adapter.ContentViewHolder(rootLayout));
            shopListContainer.addView(rootLayout);
        }
        // The bind passes false here, while advanceShopItem passes true for the same view.
        shopAdapter.getItemView(shopIndex, shopListContainer.getChildAt(0), false);

        //策略跳转处理
        setOnClickListener(v -> onCardClick(hotMatch, v));
        // This only styles the tag. The countdown itself is started from onVisibilityChanged, or
        // here when the card is rebound while shown.
        updateTitleTag();
        // bindCard cancelled any countdown above, so a card already on screen restarts its
        // countdown here. Auto-scroll is restarted only from onVisibilityChanged.
        if (isShown()) startCountdown(hotMatch);
    }

    private void onCardClick(HomeHotMatchBean item, View v) {
        //根据type_id 跳转指定策略页面
        DynamicJump.jumpByCode(getContext(), item.targetType, item.targetIds, null, null);
        //点击埋点
        reportClick();
    }

    public final void reportClick() {
        // Sends the id, value and target type of the bound item; it does nothing before the first
        // bind.
        if (hotMatch == null)
            return;
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(hotMatch.id));
        params.put("value", hotMatch.value);
        params.put("type_id", String.valueOf(hotMatch.targetType));
        PointManager.getInstance().sendClickEvent("app_click_home_activity_2", params);
    }

    public final void updateTitleTag() {
        if (hotMatch == null)
            return;

        // Entry type 3 gets the yellow clock style while its deadline is still ahead, and its text
        // comes from the countdown ticks. A passed deadline hides the tag and cancels any running
        // timer.
        if (hotMatch.entryType == 3) {
            //倒计时
            if (hotMatch.timeStamp - System.currentTimeMillis() > 0) {
                descText.setVisibility(VISIBLE);
                descText.setBackgroundResource(R.drawable.shape_short_card_title_yellow_bg);
                Drawable leftDrawable = hostContext.getResources().getDrawable(R.drawable.ic_short_card_clock_yellow_tip);
                // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized
                // to its minimum width and height.
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                descText.setCompoundDrawables(leftDrawable, null, null, null);
            } else {
                descText.setVisibility(GONE);
                descText.setBackground(null);
                cancelCountdown();
            }
        } else if (hotMatch.entryType == 6) {
            descText.setVisibility(VISIBLE);
            descText.setBackgroundResource(R.drawable.shape_short_card_title_blue_bg);
            Drawable leftDrawable = hostContext.getResources().getDrawable(R.drawable.ic_short_card_clock_blue_tip);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            descText.setCompoundDrawables(leftDrawable, null, null, null);
            descText.setText(hotMatch.title);
        } else if (hotMatch.entryType == 11) {
            descText.setVisibility(VISIBLE);
            descText.setBackgroundResource(R.drawable.shape_short_card_title_red_bg);
            Drawable leftDrawable = hostContext.getResources().getDrawable(R.drawable.ic_short_card_clock_red_tip);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            descText.setCompoundDrawables(leftDrawable, null, null, null);
            descText.setText(hotMatch.title);
        } else {
            descText.setVisibility(GONE);
            descText.setBackground(null);
        }
    }

    public final void startAutoScroll() {
        // The interval first emits after 3 s and then every 3 s. Ticks are delivered on the main
        // thread, so advanceShopItem can touch views. The Disposable is kept so stopAutoScroll can
        // end it.
        autoScrollDisposable = Observable.interval(3000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> advanceShopItem(aLong));
    }

    private void advanceShopItem(Long aLong) throws Exception {
        // The index wraps around, so with 3 shops it goes 0 → 1 → 2 → 0. restartAutoScroll starts
        // the interval only when there is more than one shop.
        shopIndex = (shopIndex + 1) % shopAdapter.getCount();
        View child = shopListContainer.getChildAt(0);
        shopAdapter.getItemView(shopIndex, child, true);
    }

    public final void startCountdown(HomeHotMatchBean hotMatch) {
        // Only entry type 3 with a deadline not yet passed gets a timer. Any previous timer is
        // cancelled first, so at most one ticks per card.
        if (hotMatch.entryType != 3 || hotMatch.timeStamp - System.currentTimeMillis() < 0)
            return;
        cancelCountdown();
        // The timer runs for the remaining time and ticks once per second.
        countDownTimer = new CountDownTimer(hotMatch.timeStamp - System.currentTimeMillis(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showCountdownText(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Zeroing the bean's timestamp marks the deadline as passed, so later
                // updateTitleTag and startCountdown calls treat the item as expired.
                hotMatch.timeStamp = 0;
                descText.setVisibility(GONE);
            }
        };
        countDownTimer.start();
    }

    public final void showCountdownText(long millisUntilFinished) {
        // Example: 3,725,000 ms becomes 3725 s, or 62 total minutes, which gives 1 h, 2 min and 5
        // s, shown as "01", "02" and "05". Hours are not wrapped at 24, so 100 hours shows as
        // "100".
        millisUntilFinished /= 1000;
        long totalMinutes = millisUntilFinished / 60;
        long totalHours = totalMinutes / 60;
        long minutes = totalMinutes % 60;
        long seconds = millisUntilFinished % 60;
        String hourText = totalHours < 10 ? "0" + totalHours : String.valueOf(totalHours);
        String minuteText = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
        String secondText = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
        descText.setText(hostContext.getString(R.string.text_home_short_card_count_down_tip, hourText, minuteText, secondText));
    }

    public final void restartAutoScroll() {
        // Stopping first means repeated calls never leave two intervals running at once.
        stopAutoScroll();
        if (shopAdapter.getCount() > 1)
            startAutoScroll();
    }

    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Clearing the reference lets later calls see that no timer is running.
            countDownTimer = null;
        }
    }

    public final void stopAutoScroll() {
        if (autoScrollDisposable != null && !autoScrollDisposable.isDisposed())
            autoScrollDisposable.dispose();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The exposure waits for bound data. exposed is never cleared in this class, so each
        // instance reports at most one exposure: the item bound at its first attach after binding.
        if (hotMatch == null)
            return;
        if (exposed)
            return;
        exposed = true;
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(hotMatch.id));
        params.put("value", hotMatch.value);
        PointManager.getInstance().sendExposeEvent("app_exposure_home_activity_2", params);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both timers stop on detach, so they stop updating the card once it leaves the window.
        cancelCountdown();
        stopAutoScroll();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown also checks the ancestors, so hiding a parent stops both timers, and showing it
        // again restarts them for the bound item.
        if (!isShown()) {
            cancelCountdown();
            stopAutoScroll();
        } else {
            if (hotMatch == null)
                return;
            startCountdown(hotMatch);
            restartAutoScroll();
        }
    }
}
