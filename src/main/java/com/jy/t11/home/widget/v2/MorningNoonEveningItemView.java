/*
 * Builds a long home card with a tag, a name, a description, an item image and a bottom background
 * image. onFinishInflate calls initViews, which inflates the layout, caches the children and
 * prepares one rounded left-to-right gradient. bind fills the texts and images and sets the
 * gradient's colors from the card's comma-separated color string. It then puts the gradient behind
 * the tag and makes the whole view jump to the card's target. The getter overrides return the
 * bound card's ids and description, or null before bind.
 */
package com.jy.t11.home.widget.v2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.core.widget.RoundedImgView;
import com.jy.t11.home.R;

import java.util.ArrayList;
import java.util.List;

public class MorningNoonEveningItemView extends BaseLongCardView {

    public TextView tagText;
    public TextView nameText;
    public TextView descText;
    public RoundedImgView itemImg;
    public RoundedImgView bottomBgImg;

    public CardBean card;

    /**
     * One drawable shared by every bind; each bind whose color string holds a comma replaces its
     * colors.
     */
    public GradientDrawable gradientBg;
    /**
     * Set in initViews and used for inflation, pixel conversion and navigation.
     */
    public Context context;

    public MorningNoonEveningItemView(Context context) {
        super(context);
    }

    public MorningNoonEveningItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MorningNoonEveningItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void jumpToCard(CardBean bean, View v) {
        DynamicJump.jumpByCode(context, bean.targetType, bean.targetIds, null, null);
        reportClick();
    }

    public final void initViews() {
        context = getContext();
        inflate(context, R.layout.card_morning_noon_evening_item_layout, this);

        tagText = findViewById(R.id.tag_tv);
        nameText = findViewById(R.id.name_tv);
        descText = findViewById(R.id.desc_tv);
        itemImg = findViewById(R.id.item_img);
        bottomBgImg = findViewById(R.id.iv_bottom_bg);


        // 渐变背景
        gradientBg = new GradientDrawable();
        // 7dp corners, converted to pixels once when the views are set up.
        gradientBg.setCornerRadius(ScreenUtils.dp2px(context, 7.0F));
        gradientBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientBg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
    }

    public void bind(CardBean card, int position, PageEnum pageEnum) {
        this.card = card;
        // Resets the background on every bind to the rounded white drawable.
        setBackgroundResource(R.drawable.t11_conner_6_solid_white);

        nameText.setText(card.name);
        descText.setText(card.getDesc());

        tagText.setText(card.mTimeIntervalStr);

        GlideUtils.loadImage(card.pageImgUrl, itemImg);
        GlideUtils.loadCircleImageWithPlaceholder(card.mBottomImg, bottomBgImg
                , false, R.drawable.empty_drawable);


        // 渐变色
        String color = card.mGradientColor;
        // Only strings that contain a comma are parsed; a single color leaves the gradient with
        // its previous colors. Entries that Color.parseColor rejects are skipped, so
        // "#FF0000,bad,#00FF00" yields two colors.
        if (color.contains(",")) {
            String[] cs = color.split(",");
            List<Integer> colors = new ArrayList<>();
            for (String c : cs) {
                try {
                    colors.add(Color.parseColor(c));
                } catch (Exception e) {
                    // ignore
                }
            }
            // Copies the boxed list into the primitive array that setColors takes.
            int[] data = new int[colors.size()];
            for (int i = 0; i < colors.size(); i++) {
                data[i] = colors.get(i);
            }
            gradientBg.setColors(data);
        }
        // The tag gets the shared gradient even when this bind set no colors.
        tagText.setBackground(gradientBg);

        if (RegexUtils.isColor(card.entranceColor)) {
            nameText.setTextColor(Color.parseColor(card.entranceColor));
        }

        // Like the name color, the subtitle color changes only for strings that isColor accepts.
        if (RegexUtils.isColor(card.entranceSubColor)) {
            descText.setTextColor(Color.parseColor(card.entranceSubColor));
        }

        // Captures this bind's card, replacing the previous click target.
        this.setOnClickListener(v -> jumpToCard(card, v));

    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }


    /**
     * Each getter returns null until bind sets card; getTypeId turns targetType into text.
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
}
