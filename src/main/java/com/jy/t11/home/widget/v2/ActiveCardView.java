/*
 * Shows one home-feed card as an image with a title, and when the image is tapped, jumps to the
 * card's target and reports the click. The two-argument constructor inflates the layout and finds
 * the views. bind then fills them from a CardBean and keeps it for the click and for the analytics
 * getters that the base class calls.
 */
package com.jy.t11.home.widget.v2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.home.R;

public class ActiveCardView extends BaseLongCardView implements View.OnClickListener{
    public ImageView itemImage;
    public TextView titleView;

    public CardBean card;

    public ActiveCardView(@NonNull Context context) {
        super(context);
    }

    public ActiveCardView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before initViews, which looks up the image and title inside the
        // inflated layout.
        LayoutInflater.from(getContext()).inflate(R.layout.card_active_item_layout,this);
        initViews();
    }

    public void bind(CardBean card, int orderNo, PageEnum pageEnum) {
        this.card = card;
        titleView.setText(card.name);
        // Only a string that RegexUtils.isColor accepts is parsed, so an invalid entranceColor
        // keeps the layout's text color instead of reaching Color.parseColor, which throws on
        // unknown colors.
        if (RegexUtils.isColor(card.entranceColor)) {
            titleView.setTextColor(Color.parseColor(card.entranceColor));
        }
        GlideUtils.loadImageWithRadius(card.pageImgUrl,itemImage,ScreenUtils.dp2px(getContext(),6));
    }

    public final void initViews() {
        itemImage = findViewById(R.id.item_img);
        titleView = findViewById(R.id.title_tv);
        itemImage.setOnClickListener(this);
    }

    @Override
    public String getDesc() {
        return card == null ? null : card.adPlaceDesc;
    }

    @Override
    public String getPointId() {
        return card == null ? null : card.id;
    }

    @Override
    public String getTargetId() {
        return card == null ? null : card.targetIds;
    }

    @Override
    public String getTypeId() {
        // String.valueOf never yields null, so this is null only before a card is bound, which is
        // exactly what reportClick checks.
        return card == null ? null : String.valueOf(card.targetType);
    }

    @Override
    public void onClick(View v) {
        DynamicJump.jumpByCode(getContext(),card.targetType,card.targetIds,null,card.storeId);
        reportClick();
    }
}
