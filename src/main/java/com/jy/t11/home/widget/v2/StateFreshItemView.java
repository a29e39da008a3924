/*
 * Shows one fresh-goods card. After XML inflation it finds its name, description and image views,
 * and bind fills them from a CardBean, applies optional text colors and sets a click handler. A
 * click jumps by the card's target type and ids, then calls the base class's reportClick. The
 * getter overrides give the base class the bound card's fields, and each returns null until bind
 * runs.
 */
package com.jy.t11.home.widget.v2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.home.R;

public class StateFreshItemView extends BaseLongCardView {
    public TextView nameView, descView;
    public ImageView imageView;
    public Context context;
    public CardBean cardBean;

    public StateFreshItemView(Context context) {
        super(context);
    }

    public StateFreshItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateFreshItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getDesc() {
        return cardBean == null ? null : cardBean.adPlaceDesc;
    }

    @Override
    public String getPointId() {
        return cardBean == null ? null : cardBean.id;
    }

    @Override
    public String getTargetId() {
        return cardBean == null ? null : cardBean.targetIds;
    }

    @Override
    public String getTypeId() {
        // The type id is the card's targetType as text, not its entryType.
        return cardBean == null ? null : String.valueOf(cardBean.targetType);
    }

    public final void initViews() {
        context = getContext();
        inflate(context, R.layout.card_fresh_item_layout, this);
        nameView = findViewById(R.id.name_tv);
        descView = findViewById(R.id.desc_tv);
        imageView = findViewById(R.id.item_img);
    }

    /**
     * Views are looked up only here, so bind must run after the view is inflated from XML.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void bind(CardBean cardBean, int i, PageEnum pageEnum) {
        this.cardBean = cardBean;
        // The rounded white background is set again on each bind, regardless of the card's image.
        setBackgroundResource(R.drawable.t11_conner_6_solid_white);
        nameView.setText(cardBean.name);
        descView.setText(cardBean.getDesc());
        GlideUtils.loadImage(cardBean.pageImgUrl, imageView);
        //入口标题颜色
        if (RegexUtils.isColor(cardBean.entranceColor)) {
            nameView.setTextColor(Color.parseColor(cardBean.entranceColor));
        }
        //入口醒标题颜色
        if (RegexUtils.isColor(cardBean.entranceSubColor)) {
            descView.setTextColor(Color.parseColor(cardBean.entranceSubColor));
        }
        this.setOnClickListener(v ->{
            onItemClick(cardBean,v);
        });
    }

    private void onItemClick(CardBean cardBean,View v) {
        DynamicJump.jumpByCode(context, cardBean.targetType, cardBean.targetIds, null, null);
        reportClick();
    }
}
