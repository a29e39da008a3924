/*
 * Shows one card with a name, a description, an image and an action button whose background and
 * label depend on the card type, and jumps to the card's target when tapped. Child views are
 * inflated and found in onFinishInflate, so they exist only once the view has been inflated from
 * XML, and bindCard needs them. The bound CardBean is kept so the inherited getters can report its
 * fields.
 */
package com.jy.t11.home.widget.v2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.home.R;

public class PreSaleItemView extends BaseLongCardView{

    public Context context;
    public CardBean card;

    public TextView subNameView;
    public TextView nameView;
    public TextView goView;
    public ImageView itemImage;

    public PreSaleItemView(Context context) {
        super(context);
    }

    public PreSaleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreSaleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * count and pageEnum are not read. An empty description or name hides its text view, but the
     * text is still assigned.
     */
    public void bindCard(CardBean card, int count, PageEnum pageEnum){
        setBackgroundResource(R.drawable.t11_conner_6_solid_white);
        this.card = card;
        subNameView.setVisibility(TextUtils.isEmpty(card.getDesc())?View.GONE:View.VISIBLE);
        subNameView.setText(card.getDesc());

        nameView.setVisibility(TextUtils.isEmpty(card.name) ? View.GONE : View.VISIBLE);
        nameView.setText(card.name);
        // Card type 5 gets the sign-in background and label "去签到"; every other type gets the order
        // background and "去预定".
        goView.setBackgroundResource(card.getCardType() == 5 ? R.drawable.shape_home_go_sign_bg : R.drawable.shape_home_go_order_bg);
        goView.setText(card.getCardType() == 5 ? "去签到" : "去预定");
        // context here is the one stored by initViews, so it is null if onFinishInflate has not
        // run.
        GlideUtils.loadImageWithRadius(card.pageImgUrl, itemImage, ScreenUtils.dp2px(context,6));

        if(RegexUtils.isColor(card.entranceColor)){
            nameView.setTextColor(Color.parseColor(card.entranceColor));
        }
        if(RegexUtils.isColor(card.entranceSubColor)){
            subNameView.setTextColor(Color.parseColor(card.entranceSubColor));
        }
        setOnClickListener(v -> jumpToTarget(card, v));

    }

    /**
     * Opens the target with DynamicJump from targetType and targetIds, then calls the inherited
     * reportClick.
     */
    private void jumpToTarget(CardBean card, View v){
        DynamicJump.jumpByCode(context,card.targetType,card.targetIds,null,null);
        reportClick();
    }

    /**
     * Stores the context used by bindCard and jumpToTarget, inflates card_member_item_layout as
     * children of this view, then finds its views by id.
     */
    public final void initViews(){
        context = this.getContext();
        inflate(getContext(),R.layout.card_member_item_layout,this);
        subNameView = findViewById(R.id.sub_name_tv);
        nameView = findViewById(R.id.name_tv);
        goView = findViewById(R.id.go_tv);
        itemImage = findViewById(R.id.item_img);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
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
        return card == null ? null : String.valueOf(card.targetType);
    }
}
