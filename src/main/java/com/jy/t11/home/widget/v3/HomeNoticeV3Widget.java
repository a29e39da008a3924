/*
 * Shows a home-page notice card with a rounded background image, a leading tip icon and the notice
 * text, and reports one exposure event per bound notice. onFinishInflate inflates the child layout
 * into this view and then calls bindViews to look up the three children, so bindNotice works only
 * on instances inflated from XML. bindNotice clears the exposed flag. The next onAttachedToWindow
 * then sends an exposure carrying the current user id and sets the flag again.
 */
package com.jy.t11.home.widget.v3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jy.t11.core.bean.NoticeInfoV3Bean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.widget.RoundedImgView;
import com.jy.t11.home.R;

import java.util.HashMap;
import java.util.Map;

public class HomeNoticeV3Widget extends ConstraintLayout {

    public RoundedImgView bgImage;
    public ImageView startTipImage;
    public TextView tipText;
    public Context hostContext;
    public boolean exposed;

    public HomeNoticeV3Widget(Context context) {
        super(context);
    }

    public HomeNoticeV3Widget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeNoticeV3Widget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void bindViews() {
        bgImage = findViewById(R.id.iv_bottom_bg);
        startTipImage = findViewById(R.id.iv_start_tip);
        tipText = findViewById(R.id.tv_notice_tip);
    }

    public void bindNotice(NoticeInfoV3Bean item) {
        // Clearing the flag lets a rebound notice report a fresh exposure on its next attach;
        // repeated attaches without a rebind send nothing.
        exposed = false;
        GlideUtils.loadImage(item.mImageBg, bgImage);
        GlideUtils.loadImage(item.mImgUrl, startTipImage);
        tipText.setText(item.mContent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (exposed)
            return;
        exposed = true;
        Map<String, String> params = new HashMap<>();
        params.put("id", UserManager.getInstance().getUserId());
        PointManager.getInstance().sendExposeEvent("app_exposure_home_notice_2", params);
    }

    @Override
    public void onFinishInflate() {
        hostContext = getContext();
        // The child layout has to be inflated before bindViews runs, because its findViewById
        // calls only find children already attached to this view.
        LayoutInflater.from(hostContext).inflate(R.layout.item_home_notice_view, this);
        super.onFinishInflate();
        bindViews();
    }
}
