/*
 * Shows a large banner image with a strip of two, three or four product tiles laid over it, and
 * sends exposure and click tracking events for it. onFinishInflate inflates the layout into this
 * view and looks up the background image and tile container. setData must run before the view is
 * attached, because onAttachedToWindow reads the stored bean. setData picks a tile layout by
 * entrance count and binds each tile and the background to a DynamicJump navigation.
 */
package com.jy.t11.home.widget.v3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.HomeCapsuleBigSaleBean;
import com.jy.t11.home.bean.HomeCapsuleEntranceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeCapsuleBigSaleWidget extends ConstraintLayout {
    public Context context;
    public ImageView bgImage;
    public FrameLayout capsuleContainer;
    /**
     * Bean last passed to setData; onAttachedToWindow reads its id and desc for the exposure
     * event.
     */
    public HomeCapsuleBigSaleBean bigSaleBean;
    /**
     * Set once the exposure event has been sent for the current data; setData clears it, so new
     * data is reported on the next attach.
     */
    public boolean exposed;

    public HomeCapsuleBigSaleWidget(Context context) {
        super(context);
    }

    public HomeCapsuleBigSaleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCapsuleBigSaleWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        context = getContext();
        // Inflates with this view as parent, so the children exist before bindViews looks them up.
        LayoutInflater.from(context).inflate(R.layout.item_home_capsule_big_sale_view, this);
        super.onFinishInflate();
        bindViews();
    }

    /**
     * Inflates the two-tile layout without a parent and fills slot i with entry i's image and
     * click handler; the caller adds the returned view. setData calls it only with exactly two
     * entries, so each index fits the id array.
     */
    public final View buildTwoSkuView(ArrayList<HomeCapsuleEntranceBean> beans) {
        int[] resIds = {R.id.iv_1, R.id.iv_2};
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_big_sale_two_sku_view, null);
        for (HomeCapsuleEntranceBean bean : beans) {
            ImageView iv = view.findViewById(resIds[beans.indexOf(bean)]);
            GlideUtils.loadImage(bean.pageImgUrl, iv);
            iv.setOnClickListener(v -> onTwoSkuClicked(bean, v));
        }
        return view;
    }

    /**
     * Same pattern with three slots, used only for three entries.
     */
    public final View buildThreeSkuView(ArrayList<HomeCapsuleEntranceBean> beans) {
        int[] resIds = {R.id.iv_1, R.id.iv_2, R.id.iv_3};
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_big_sale_three_sku_view, null);

        for (HomeCapsuleEntranceBean bean : beans) {
            ImageView iv = view.findViewById(resIds[beans.indexOf(bean)]);
            GlideUtils.loadImage(bean.pageImgUrl, iv);
            iv.setOnClickListener(v -> onThreeSkuClicked(bean, v));
        }

        return view;
    }

    /**
     * Same pattern with four slots, used only for four entries.
     */
    public final View buildFourSkuView(ArrayList<HomeCapsuleEntranceBean> beans) {
        int[] resIds = {R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4};
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_big_sale_four_sku_view, null);

        for (HomeCapsuleEntranceBean bean : beans) {
            ImageView iv = view.findViewById(resIds[beans.indexOf(bean)]);
            GlideUtils.loadImage(bean.pageImgUrl, iv);
            iv.setOnClickListener(v -> onFourSkuClicked(bean, v));
        }
        return view;
    }


    public final void bindViews() {
        bgImage = findViewById(R.id.iv_bg);
        capsuleContainer = findViewById(R.id.fl_capsule);
    }

    public void setData(HomeCapsuleBigSaleBean bean) {
        exposed = false;
        bigSaleBean = bean;
        // Drops the tile strip from an earlier bind, since the widget may be bound again with new
        // data.
        if (capsuleContainer.getChildCount() > 0) {
            capsuleContainer.removeAllViews();
        }
        // A null or empty list counts as zero. Zero, like any count other than 2, 3 or 4, adds no
        // tiles while the background is still bound; for example, five entries show only the
        // banner.
        int skuCount = 0;
        ArrayList<HomeCapsuleEntranceBean> beans = bean.entranceBeans;
        if (CollectionUtils.isNotEmpty(beans)) {
            skuCount = beans.size();
        }
        switch (skuCount) {
            case 2:
                capsuleContainer.addView(buildTwoSkuView(beans));
                break;
            case 3:
                capsuleContainer.addView(buildThreeSkuView(beans));
                break;
            case 4:
                capsuleContainer.addView(buildFourSkuView(beans));
                break;
        }
        GlideUtils.loadImage(bean.pageImgUrl, bgImage);
        bgImage.setOnClickListener(v -> onBannerClicked(bean, v));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the first attach after setData reports; detaching and reattaching with the same
        // data sends nothing more.
        if (exposed) {
            return;
        }
        exposed = true;
        Map<String, String> map = new HashMap<>();
        map.put("id", bigSaleBean.id);
        map.put("value", bigSaleBean.desc);
        PointManager.getInstance().sendExposeEvent("app_exposure_home_large_banner_position_2", map);
    }

    private void onTwoSkuClicked(HomeCapsuleEntranceBean entranceBean, View view) {
        // Tile clicks pass null as the location id and send no tracking event.
        DynamicJump.jumpByCode(context, entranceBean.targetType, entranceBean.targetIds, null, entranceBean.storeId);
    }

    private void onThreeSkuClicked(HomeCapsuleEntranceBean entranceBean, View view) {
        DynamicJump.jumpByCode(context, entranceBean.targetType, entranceBean.targetIds, null, entranceBean.storeId);
    }

    private void onFourSkuClicked(HomeCapsuleEntranceBean entranceBean, View view) {
        DynamicJump.jumpByCode(context, entranceBean.targetType, entranceBean.targetIds, null, entranceBean.storeId);
    }

    private void onBannerClicked(HomeCapsuleBigSaleBean bean, View view) {
        // Navigates first, then sends the click event with the banner id, its desc as value and
        // the target type as a string.
        DynamicJump.jumpByCode(context, bean.targetType, bean.targetIds, bean.locationId, bean.storeId);

        Map<String, String> map = new HashMap<>();
        map.put("id", bean.id);
        map.put("value", bean.desc);
        map.put("type_id", String.valueOf(bean.targetType));
        PointManager.getInstance().sendClickEvent("app_click_home_large_banner_position_2", map);
    }
}
