/*
 * Renders a recipe card with an image, a making time and a name; tapping the whole view opens the
 * card's target and reports the click. Child views are inflated in onFinishInflate, so bind relies
 * on this view having been built from XML. bind then stores the card, which feeds the base class's
 * analytics getters.
 */
package com.jy.t11.home.widget.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.home.R;

public class CookbookItemView extends BaseLongCardView{
    public TextView typeView;
    public TextView nameView;
    public ImageView imageView;
    public CardBean card;
    public Context context;

    public CookbookItemView(@NonNull Context context) {
        super(context);
    }

    public CookbookItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CookbookItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public final void initViews() {
        context = getContext();
        // Inflates the recipe layout as children of this view; the context cached above is reused
        // by bind and by the click handler.
        ViewGroup.inflate(context, R.layout.card_recipe_item_layout,this);
        typeView = findViewById(R.id.type_tv);
        nameView = findViewById(R.id.item_name_tv);
        imageView = findViewById(R.id.item_img);
    }

    public void bind(CardBean card, int orderNo, PageEnum pageEnum) {
        this.card = card;
        GlideUtils.loadImageWithRadius(card.pageImgUrl,imageView, ScreenUtils.dp2px(context,6));
        typeView.setText(card.recipeMakeTime);
        nameView.setText(card.recipeName);
        // The listener is replaced on every bind, so a recycled view always jumps to the card it
        // currently shows.
        setOnClickListener(v -> onItemClick(card,v));
    }

    private void onItemClick(CardBean card, View v) {
        // Unlike ActiveCardView, no store id is passed to the jump.
        DynamicJump.jumpByCode(context,card.targetType,card.targetIds,null,null);
        reportClick();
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
        // Non-null whenever a card is bound, since String.valueOf never returns null.
        return card == null ? null : String.valueOf(card.targetType);
    }
}
