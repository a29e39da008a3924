/*
 * Builds a long home card that shows a rounded cover image, a name and a text line taken from the
 * card title. onFinishInflate calls initViews, which inflates view_live_card into this view and
 * caches the children. bind then fills those children and makes the whole view jump to the card's
 * target on click. The getter overrides return the bound card's ids and description, or null
 * before bind.
 */
package com.jy.t11.home.widget.v2;

import android.content.Context;
import android.graphics.Color;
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

public class LiveCardView extends BaseLongCardView {
    public ImageView coverImg;
    public TextView nameText;
    public TextView liveNumText;

    public CardBean card;
    /**
     * Set in initViews; bind and jumpToCard use it for the pixel conversion and navigation.
     */
    public Context context;

    public LiveCardView(Context context) {
        this(context, null);
    }

    public LiveCardView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LiveCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Nothing is inflated here; the children exist only after onFinishInflate runs initViews,
        // and bind depends on them.
        super(context, attrs, defStyleAttr);
    }

    private void jumpToCard(CardBean bean, View v) {
        DynamicJump.jumpByCode(context, bean.targetType, bean.targetIds, null, null);
        reportClick();
    }

    public final void initViews() {
        context = getContext();
        inflate(context, R.layout.view_live_card, this);

        coverImg = findViewById(R.id.item_img);

        ImageView logoImg = findViewById(R.id.logo_iv);
        TextView typeText = findViewById(R.id.type_tv);
        nameText = findViewById(R.id.item_name_tv);
        liveNumText = findViewById(R.id.live_num_tv);
        TextView liveStatusText = findViewById(R.id.live_status_tv);
    }

    public void bind(CardBean card, int position, PageEnum pageEnum) {
        this.card = card;

        // A 6dp corner radius, converted to pixels for the current screen.
        GlideUtils.loadImageWithRadius(card.pageImgUrl, coverImg
                , ScreenUtils.dp2px(context, 6.0F));
        nameText.setText(card.name);
        // The name color changes only when entranceColor passes isColor; otherwise the earlier
        // color stays.
        if (RegexUtils.isColor(card.entranceColor)) {
            nameText.setTextColor(Color.parseColor(card.entranceColor));
        }
        liveNumText.setText(card.title);

        // Captures this bind's card, replacing the previous click target.
        this.setOnClickListener(v -> jumpToCard(card, v));

    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }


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
