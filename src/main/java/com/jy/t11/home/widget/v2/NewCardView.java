/*
 * Renders a home-page card with a title, an optional description, a tag icon, a background image
 * and up to four product thumbnails with captions, and opens the card's target when tapped. The
 * two-argument constructor inflates the layout and looks up the child views. bindCard then resets
 * every product slot and styles the captions by card type (7, 8, 9, 10 or other). It then loads
 * images through GlideUtils and fills the slots in product order. The bound CardBean stays in a
 * field so the getters inherited from BaseLongCardView can report its ids and description.
 */
package com.jy.t11.home.widget.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.DecodeFormat;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.ProductBean;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.BitmapUtils;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.core.widget.T11TextView;
import com.jy.t11.home.R;

import app.home.widget.NewCardDrawableCallback;

import java.util.List;

public class NewCardView extends BaseLongCardView {

    public ConstraintLayout rootLayout;
    public ImageView backImage;
    public TextView titleView;
    public TextView descView;
    // 标签icon
    public ImageView tagImage;

    public ImageView sku1Image;
    public T11TextView sku1Text;
    public View view1Foreground;

    public ImageView sku2Image;
    public T11TextView sku2Text;
    public View view2Foreground;

    public ImageView sku3Image;
    public T11TextView sku3Text;
    public View view3Foreground;

    public ImageView sku4Image;
    public T11TextView sku4Text;
    public View view4Foreground;
    //context
    public Context context;
    //entity
    public CardBean card;

    /**
     * Unlike the two-argument constructor, this one neither inflates the layout nor calls
     * initViews, so every view field stays null after it.
     */
    public NewCardView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public NewCardView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflation must come before initViews, because findViewById can only find children once
        // the layout is attached to this view.
        LayoutInflater.from(context).inflate(R.layout.card_new_item_layout,this);
        initViews();
    }

    /**
     * Converts the drawable to a bitmap with BitmapUtils.drawableToBitmap at the given width and
     * shows it in backImage, so backImage must already be set by initViews.
     */
    public void setBackImage(int width, Drawable drawable) {
        setBackImageBitmap(width,drawable);
    }

    private void setBackImageBitmap(int width, Drawable drawable) {
        Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable,width);
        backImage.setImageBitmap(bitmap);
    }

    /**
     * Opens the card's target with DynamicJump using targetType and targetIds, then calls the
     * inherited reportClick; the View argument is not read.
     */
    private void jumpToTarget(CardBean card, View v){
        DynamicJump.jumpByCode(context,card.targetType,card.targetIds,null,null);
        reportClick();
    }

    /**
     * count and pageEnum are not read here. Every call first hides all slots and clears their
     * overlays, so a view rebound to a card with fewer products shows none of the earlier card's
     * slots.
     */
    public void bindCard(CardBean card, int count, PageEnum pageEnum){
        this.card = card;
        rootLayout.setBackgroundResource(R.drawable.t11_conner_6_solid_white);
        // Captions become GONE but thumbnails only INVISIBLE, so empty thumbnail slots still take
        // up their space in the layout.
        sku1Text.setVisibility(View.GONE);
        sku1Image.setVisibility(View.INVISIBLE);
        sku2Text.setVisibility(View.GONE);
        sku2Image.setVisibility(View.INVISIBLE);
        sku3Text.setVisibility(View.GONE);
        sku3Image.setVisibility(View.INVISIBLE);
        sku4Text.setVisibility(View.GONE);
        sku4Image.setVisibility(View.INVISIBLE);
        titleView.setText(card.name);
        // The RegexUtils check guards Color.parseColor, which throws IllegalArgumentException on
        // strings it cannot parse; when the check fails, the current text colour is kept.
        if(RegexUtils.isColor(card.entranceColor)){
            titleView.setTextColor(Color.parseColor(card.entranceColor));
        }
        if(TextUtils.isEmpty(card.getDesc())){
            descView.setVisibility(View.GONE);
        }else{
            descView.setVisibility(View.VISIBLE);
            descView.setText(card.getDesc());
        }
        if(RegexUtils.isColor(card.entranceSubColor)){
            descView.setTextColor(Color.parseColor(card.entranceSubColor));
        }

        // Overlays are cleared here, and only slots that receive a product get one again in the
        // loop below.
        view1Foreground.setBackgroundResource(0);
        view2Foreground.setBackgroundResource(0);
        view3Foreground.setBackgroundResource(0);
        view4Foreground.setBackgroundResource(0);

        //绿标
        if(card.getCardType() == 7){
            // Type styling is applied to all four captions before the number of products is known;
            // captions without a product stay GONE from the reset above.
            tagImage.setVisibility(View.VISIBLE);
            sku1Text.setMaxEms(6);
            sku2Text.setMaxEms(6);
            sku3Text.setMaxEms(6);
            sku4Text.setMaxEms(6);
            sku1Text.setBackgroundResource(R.drawable.card_item_green_shape);
            sku2Text.setBackgroundResource(R.drawable.card_item_green_shape);
            sku3Text.setBackgroundResource(R.drawable.card_item_green_shape);
            sku4Text.setBackgroundResource(R.drawable.card_item_green_shape);

            sku1Text.setTextColor(getResources().getColor(R.color.color_558B2F));
            sku2Text.setTextColor(getResources().getColor(R.color.color_558B2F));
            sku3Text.setTextColor(getResources().getColor(R.color.color_558B2F));
            sku4Text.setTextColor(getResources().getColor(R.color.color_558B2F));
        }
        else if(card.getCardType() == 8){
            //热标
            tagImage.setVisibility(View.VISIBLE);

            // Type 8 sets the red caption colour and 6-em limit but leaves each caption's
            // background as it was.
            sku1Text.setMaxEms(6);
            sku2Text.setMaxEms(6);
            sku3Text.setMaxEms(6);
            sku4Text.setMaxEms(6);
            sku1Text.setTextColor(getResources().getColor(R.color.color_cc2225));
            sku2Text.setTextColor(getResources().getColor(R.color.color_cc2225));
            sku3Text.setTextColor(getResources().getColor(R.color.color_cc2225));
            sku4Text.setTextColor(getResources().getColor(R.color.color_cc2225));

        }
        else if (card.getCardType() == 9){
            // Type 9 changes no caption styling, because the loop below hides every caption for
            // this type.
            tagImage.setVisibility(View.VISIBLE);
            //没有背景色
        }else if (card.getCardType() == 10){
            //起购价
            tagImage.setVisibility(View.VISIBLE);
            // Type 10 removes caption backgrounds; text size and price formatting are set per slot
            // in the loop.
            sku1Text.setBackgroundResource(0);
            sku2Text.setBackgroundResource(0);
            sku3Text.setBackgroundResource(0);
            sku4Text.setBackgroundResource(0);
            sku1Text.setTextColor(getResources().getColor(R.color.color_cc2225));
            sku2Text.setTextColor(getResources().getColor(R.color.color_cc2225));
            sku3Text.setTextColor(getResources().getColor(R.color.color_cc2225));
            sku4Text.setTextColor(getResources().getColor(R.color.color_cc2225));
        }else{
            // Any other type hides the tag icon but keeps its space, and a label image is still
            // loaded into it below.
            tagImage.setVisibility(View.INVISIBLE);
        }
        //设置标签
        if(!TextUtils.isEmpty(card.getLabel())){
            // A non-empty label is used as an image URL; an empty one clears the icon so a rebound
            // view does not keep the previous card's tag.
            GlideUtils.loadImage(card.getLabel(),tagImage);
        }else{
            tagImage.setImageDrawable(null);
        }
        //设置背景图片 计算item宽度\设置
        int backImageW = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context,12)*2
                -ScreenUtils.dp2px(context,9))/2;
        // backImageW is half of the screen width minus two 12dp margins and a 9dp gap, using
        // integer division. For example, a 1080px screen at density 3 gives (1080 - 72 - 27) / 2 =
        // 490. Without a page image URL the white rounded shape is shown; otherwise the drawable
        // is loaded and handed to NewCardDrawableCallback along with this view and that width.
        if (TextUtils.isEmpty(this.card.pageImgUrl))
            backImage.setImageResource(R.drawable.t11_conner_6_solid_white);
        else
            GlideUtils.loadDrawable(context, this.card.pageImgUrl, new NewCardDrawableCallback(this,backImageW));
        List<ProductBean> productBeans = card.getSkuList();
        // Only the first four products can fill a slot. When CollectionUtils reports the list
        // empty, every slot stays hidden from the reset above.
        if(CollectionUtils.isNotEmpty(productBeans)){
            for(int i=0;i<productBeans.size();i++){
                // The four branches run the same steps and differ only in which slot's views they
                // touch.
                if(i == 0){
                    if(card.getCardType() == 7){
                        // Types 7 and 8 get a green or red overlay in the slot; every other type
                        // leaves it cleared.
                        view1Foreground.setBackgroundResource(R.drawable.shape_home_card_green_bg);
                    }else if(card.getCardType() == 8){
                        view1Foreground.setBackgroundResource(R.drawable.shape_home_card_red_bg);
                    }else{
                        view1Foreground.setBackgroundResource(0);
                    }

                    // Type 9 hides the caption, so only the thumbnail shows.
                    sku1Text.setVisibility(card.getCardType() == 9?View.GONE:View.VISIBLE);
                    sku1Image.setVisibility(View.VISIBLE);
                    // The thumbnail is loaded with a 4dp value and decoded as ARGB_8888.
                    GlideUtils.loadImageWithFormat(productBeans.get(i).getImgUrl(),sku1Image
                            , ScreenUtils.dp2px(context,4),DecodeFormat.PREFER_ARGB_8888);
                    // For type 10 the caption is a price set by PriceUtil.setPriceText at 14sp,
                    // with 9f passed through. Other types show getCardSkuShow as plain text at
                    // 10sp.
                    sku1Text.setT11Typeface(card.getCardType() == 10);
                    if(card.getCardType() == 10){
                        sku1Text.setTextSize(14);
                        PriceUtil.setPriceText(sku1Text,productBeans.get(i).getCardSkuShow(),9f);
                    }else{
                        sku1Text.setTextSize(10);
                        sku1Text.setText(productBeans.get(i).getCardSkuShow());
                    }
                }
                else if(i==1){
                    if(card.getCardType() == 7){
                        view2Foreground.setBackgroundResource(R.drawable.shape_home_card_green_bg);
                    }else if(card.getCardType() == 8){
                        view2Foreground.setBackgroundResource(R.drawable.shape_home_card_red_bg);
                    }else{
                        view2Foreground.setBackgroundResource(0);
                    }
                    // Second slot: same steps as the first, on the second set of views.
                    sku2Text.setVisibility(card.getCardType() == 9?View.GONE:View.VISIBLE);
                    sku2Image.setVisibility(View.VISIBLE);
                    GlideUtils.loadImageWithFormat(productBeans.get(i).getImgUrl(),sku2Image
                            ,ScreenUtils.dp2px(context,4),DecodeFormat.PREFER_ARGB_8888);

                    sku2Text.setT11Typeface(card.getCardType() == 10);
                    if(card.getCardType() == 10){
                        sku2Text.setTextSize(14);
                        PriceUtil.setPriceText(sku2Text,productBeans.get(i).getCardSkuShow(),9f);
                    }else{
                        sku2Text.setTextSize(10);
                        sku2Text.setText(productBeans.get(i).getCardSkuShow());
                    }

                }
                else if(i == 2){
                    if(card.getCardType() == 7){
                        view3Foreground.setBackgroundResource(R.drawable.shape_home_card_green_bg);
                    }else if(card.getCardType() == 8){
                        view3Foreground.setBackgroundResource(R.drawable.shape_home_card_red_bg);
                    }else{
                        view3Foreground.setBackgroundResource(0);
                    }
                    sku3Text.setVisibility(card.getCardType() == 9?View.GONE:View.VISIBLE);
                    sku3Image.setVisibility(View.VISIBLE);
                    GlideUtils.loadImageWithFormat(productBeans.get(i).getImgUrl(),sku3Image
                            ,ScreenUtils.dp2px(context,4),DecodeFormat.PREFER_ARGB_8888);

                    sku3Text.setT11Typeface(card.getCardType() == 10);
                    if(card.getCardType() == 10){
                        sku3Text.setTextSize(14);
                        PriceUtil.setPriceText(sku3Text,productBeans.get(i).getCardSkuShow(),9f);
                    }else{
                        sku3Text.setTextSize(10);
                        sku3Text.setText(productBeans.get(i).getCardSkuShow());
                    }
                }
                else if(i == 3){
                    if(card.getCardType() == 7){
                        view4Foreground.setBackgroundResource(R.drawable.shape_home_card_green_bg);
                    }else if(card.getCardType() == 8){
                        view4Foreground.setBackgroundResource(R.drawable.shape_home_card_red_bg);
                    }else{
                        view4Foreground.setBackgroundResource(0);
                    }
                    sku4Text.setVisibility(card.getCardType() == 9?View.GONE:View.VISIBLE);
                    sku4Image.setVisibility(View.VISIBLE);
                    GlideUtils.loadImageWithFormat(productBeans.get(i).getImgUrl(),sku4Image
                            ,ScreenUtils.dp2px(context,4),DecodeFormat.PREFER_ARGB_8888);
                    sku4Text.setT11Typeface(card.getCardType() == 10);
                    if(card.getCardType() == 10){
                        sku4Text.setTextSize(14);
                        PriceUtil.setPriceText(sku4Text,productBeans.get(i).getCardSkuShow(),9f);
                    }else{
                        sku4Text.setTextSize(10);
                        sku4Text.setText(productBeans.get(i).getCardSkuShow());
                    }
                    // Stops after the fourth slot, since there are no more views to fill; any
                    // further products are ignored.
                    break;
                }
            }
        }
        // The listener is replaced on each bind and captures the card passed in, so a tap always
        // follows the most recently bound card.
        setOnClickListener(v -> jumpToTarget(card, v));
    }

    /**
     * Must run after the layout is inflated, as the two-argument constructor does, or every lookup
     * returns null.
     */
    public final void initViews(){
        backImage = findViewById(R.id.iv_back_image);
        titleView = findViewById(R.id.title_tv);
        descView = findViewById(R.id.desc_tv);
        tagImage = findViewById(R.id.tag_tv);

        sku1Image = findViewById(R.id.sku1_iv);
        sku1Text = findViewById(R.id.sku1_tv);
        view1Foreground = findViewById(R.id.view1_fg);


        sku2Image = findViewById(R.id.sku2_iv);
        sku2Text = findViewById(R.id.sku2_tv);
        view2Foreground = findViewById(R.id.view2_fg);

        sku3Image = findViewById(R.id.sku3_iv);
        sku3Text = findViewById(R.id.sku3_tv);
        view3Foreground = findViewById(R.id.view3_fg);

        sku4Image = findViewById(R.id.sku4_iv);
        sku4Text = findViewById(R.id.sku4_tv);
        view4Foreground = findViewById(R.id.view4_fg);
        // rootLayout is this view itself, so the background set in bindCard goes on the whole
        // card.
        rootLayout = this;
    }

    /**
     * These four overrides supply the bound card's fields to the base class and return null before
     * any card has been bound.
     */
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
