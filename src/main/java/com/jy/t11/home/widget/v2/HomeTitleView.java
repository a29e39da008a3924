/*
 * Builds the home screen's header bar, which shows a location label with an icon and a logo image
 * that may be an animated GIF. loadLogo reads the logo config from ResConfigManager and clears any
 * earlier GIF. It then loads a GIF through a drawable callback built with this view, or loads the
 * image as a static picture, and binds the logo click to jumpLogo. setGifLogo keeps the drawable
 * only when it is a GifDrawable. From then on playTask replays it once every 25 seconds while the
 * logo is shown. applyTheme picks the label color and icon variant, and location clicks open the
 * location page and send a click point.
 */
package com.jy.t11.home.widget.v2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.home.HomeLogoDtoBean;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.ResConfigManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.home.R;

import app.home.widget.HomeTitleDrawableCallback;

import java.util.HashMap;
import java.util.Map;

public class HomeTitleView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Kept from initViews so jumpLogo and the Glide loads use the context this view was built
     * with.
     */
    public Context context;
    public ImageView locImg;
    public ImageView logoImg;
    public TextView locText;
    /**
     * Set only by applyGif and reset to null by loadLogo; while null, playGif returns without
     * rescheduling, which ends the replay loop.
     */
    public GifDrawable gifDrawable;

    /**
     * One final Runnable instance so removeCallbacks in scheduleGif and loadLogo matches exactly
     * what postDelayed queued.
     */
    public final Runnable playTask = this::playGif;

    public HomeTitleView(Context context) {
        this(context, null);
    }

    public HomeTitleView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr; every constructor path ends in initViews.
        this(context, attrs, -1);
    }

    public HomeTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Replays only when the logo is visible and not already playing, and swallows any exception
     * from start so the loop survives. After that it reposts itself, so the check repeats every 25
     * seconds.
     */
    private void playGif() {
        if (gifDrawable == null) return;
        if (logoImg.isShown() && !gifDrawable.isRunning()) {
            try {
                gifDrawable.start();
            } catch (Exception ignored) {
            }
        }
        scheduleGif();
    }

    /**
     * Any drawable that is not a GifDrawable is ignored and logoImg keeps its image. A loop count
     * of 1 makes each start play a single pass; further passes come from playTask.
     */
    private void applyGif(Drawable drawable) {
        if (drawable instanceof GifDrawable) {
            gifDrawable = (GifDrawable) drawable;
            gifDrawable.setLoopCount(1);
            gifDrawable.start();
            logoImg.setImageDrawable(gifDrawable);
        }
    }

    private void jumpLogo(HomeLogoDtoBean logoBean, View v) {
        // loadLogo captures a null bean when no logo is configured, so the click then does
        // nothing.
        if (logoBean == null) {
            return;
        }
        //请登录
        if (!UserManager.getInstance().isLoggedIn()) {
            ARouter.getInstance().build("/my/login").navigation();
            return;
        }
        DynamicJump.jumpByCode(context, logoBean.mTargetType, logoBean.mTargetIds, null, null);
    }

    /**
     * When isInShop is true every value comes from mallEvent.mall, otherwise from
     * mallEvent.virtualStore. lnglat is longitude, a comma, then latitude, for example 116.4,39.9.
     * A null event still sends the exposure, with an empty map.
     */
    public final void reportAddressExposure(MallEvent mallEvent) {
        Map<String, String> reportMap = new HashMap<>();
        if (mallEvent != null) {
            reportMap.put("lnglat", mallEvent.isInShop ? mallEvent.mall.getFenceLongitude() + "," + mallEvent.mall.getFenceDimension() : mallEvent.virtualStore.lontitude + "," + mallEvent.virtualStore.latitude);
            reportMap.put("province", mallEvent.isInShop ? mallEvent.mall.province : mallEvent.virtualStore.shopProvince);
            reportMap.put("city", mallEvent.isInShop ? mallEvent.mall.getCity() : mallEvent.virtualStore.shopCity);
            reportMap.put("district", mallEvent.isInShop ? mallEvent.mall.getDistrict() : mallEvent.virtualStore.shopDistrict);
            reportMap.put("detail", mallEvent.isInShop ? mallEvent.mall.getAddress() : mallEvent.virtualStore.shopAddress);
        }
        PointManager.getInstance().sendExposeEvent("app_exposure_home_position_address_1", reportMap);
    }

    public final void initViews(Context mContext) {
        this.context = mContext;
        // Inflating with this as parent attaches the layout, so root is this view and the lookups
        // below search its children.
        View root = LayoutInflater.from(context).inflate(R.layout.home_title_view, this);
        locImg = root.findViewById(R.id.home_title_loc_img);
        locText = root.findViewById(R.id.home_top_title_location);
        logoImg = root.findViewById((R.id.home_title_img));
        // Only the location label is wired here; the logo gets its listener in loadLogo.
        locText.setOnClickListener(this);
    }

    /**
     * Removing before posting leaves exactly one pending playTask on logoImg however often this is
     * called.
     */
    public final void scheduleGif() {
        logoImg.removeCallbacks(playTask);
        logoImg.postDelayed(playTask, 25000L);
    }

    public void setGifLogo(Drawable drawable) {
        applyGif(drawable);
    }

    /**
     * Resets the theme to position 0 and cancels the pending replay before loading, so an older
     * logo's GIF cannot keep replaying. A GIF url is loaded through Glide into the callback and
     * the replay timer is armed at once. Any other url, or none, loads as a static image with an
     * empty placeholder.
     */
    public void loadLogo() {
        applyTheme(0);
        HomeLogoDtoBean logoBean = ResConfigManager.getInstance().logoBean;
        logoImg.removeCallbacks(playTask);
        gifDrawable = null;
        if (ScreenUtils.isGifFile(logoBean == null ? null : logoBean.mLogoImg)) {
            GlideUtils.loadDrawable(context, logoBean.mLogoImg, new HomeTitleDrawableCallback(this));
            scheduleGif();
        } else {
            GlideUtils.loadCircleImageWithPlaceholder(logoBean == null ? null : logoBean.mLogoImg
                    , logoImg
                    , false
                    , R.drawable.empty_drawable);
        }
        // The bean read at load time is captured, so clicks follow that config until loadLogo runs
        // again.
        logoImg.setOnClickListener(v -> jumpLogo(logoBean, v));

        PointManager.getInstance().sendExpose("app_exposure_home_top_logo_1");
    }


    /**
     * Position 0 uses the configured text color and any other position uses the default. The light
     * icon appears only when position is 0 and the configured color is exactly Color.WHITE;
     * position 1, for example, always gets the dark icon.
     */
    public void applyTheme(int position) {
        int color = position == 0 ? ResConfigManager.getInstance().getTextColor() : ResConfigManager.defaultTextColor;
        locText.setTextColor(color);
        if (position == 0 && ResConfigManager.getInstance().getTextColor() == Color.WHITE) {
            locImg.setImageResource(R.drawable.home_icon_location);
        } else {
            locImg.setImageResource(R.drawable.home_icon_location_dark);
        }
    }


    /**
     * Reports the address exposure on every call, even when the text is unchanged.
     */
    public void setLocationInfo(String address, MallEvent event) {
        locText.setText(address);
        reportAddressExposure(event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_top_title_location) {
            //首页选择地址
            ARouter.getInstance().build("/home/location").navigation();

            PointManager.getInstance().sendClick("app_click_home_position_1");
        }
    }

    /**
     * Fades only the three children; this layout's own alpha is left as it is.
     */
    public void setChildAlpha(float alpha) {
        locImg.setAlpha(alpha);
        logoImg.setAlpha(alpha);
        locText.setAlpha(alpha);
    }
}
