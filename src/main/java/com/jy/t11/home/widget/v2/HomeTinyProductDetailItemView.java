/*
 * Renders a card of four product tiles, each an image plus a name, and opens a product detail
 * route when one is tapped. The child views are looked up in onFinishInflate, so the card must
 * come from XML inflation before bindData or a tap uses them. bindData keeps the list and fills
 * the tiles only when it holds exactly four items. onClick maps the tapped image or name back to
 * the same index and passes its skuId and storeId to the product info route.
 */
package com.jy.t11.home.widget.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.TinyDetailBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.home.R;

import java.util.List;

public class HomeTinyProductDetailItemView extends ConstraintLayout implements View.OnClickListener {
    public Context context;
    public ConstraintLayout rootView;

    public ImageView sku1Image;
    public ImageView sku2Image;
    public ImageView sku3Image;
    public ImageView sku4Image;
    public TextView sku1Text;
    public TextView sku2Text;
    public TextView sku3Text;
    public TextView sku4Text;

    /**
     * Set by bindData and read by onClick; both act only when it holds exactly four beans, in tile
     * order 1 to 4.
     */
    public List<TinyDetailBean.TinyDetailFeedsLikeBean> feedsLikeBeans;

    /**
     * None of the constructors inflate content; setup waits for onFinishInflate.
     */
    public HomeTinyProductDetailItemView(Context context) {
        super(context);
    }

    public HomeTinyProductDetailItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTinyProductDetailItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public final void initView(){
        context = getContext();
        // Adds the layout's children inside this view, which then also gets the background
        // drawable set below.
        inflate(context, R.layout.card_tiny_product_detail_item_layout, this);
        sku1Image = findViewById(R.id.sku1_iv);
        sku2Image = findViewById(R.id.sku2_iv);
        sku3Image = findViewById(R.id.sku3_iv);
        sku4Image = findViewById(R.id.sku4_iv);
        sku1Text = findViewById(R.id.sku1_tv);
        sku2Text = findViewById(R.id.sku2_tv);
        sku3Text = findViewById(R.id.sku3_tv);
        sku4Text = findViewById(R.id.sku4_tv);

        // Each tile's image and name share one handler, so a tap on either opens the same product.
        sku1Image.setOnClickListener(this);
        sku2Image.setOnClickListener(this);
        sku3Image.setOnClickListener(this);
        sku4Image.setOnClickListener(this);

        sku1Text.setOnClickListener(this);
        sku2Text.setOnClickListener(this);
        sku3Text.setOnClickListener(this);
        sku4Text.setOnClickListener(this);

        rootView = this;
        rootView.setBackgroundResource(R.drawable.t11_conner_6_solid_white);
    }

    public void bindData(List<TinyDetailBean.TinyDetailFeedsLikeBean> feedsLikeBeans){
        this.feedsLikeBeans = feedsLikeBeans;
        // Any other size, including null or empty, leaves the previous images and names on screen,
        // even though the stored list has already been replaced.
        if (CollectionUtils.isNotEmpty(feedsLikeBeans) && feedsLikeBeans.size() == 4){
           // Images get 4 dp rounded corners.
           GlideUtils.loadImageWithRadius(feedsLikeBeans.get(0).imgUrl, sku1Image, ScreenUtils.dp2px(context, 4));
           GlideUtils.loadImageWithRadius(feedsLikeBeans.get(1).imgUrl, sku2Image, ScreenUtils.dp2px(context, 4));
           GlideUtils.loadImageWithRadius(feedsLikeBeans.get(2).imgUrl, sku3Image, ScreenUtils.dp2px(context, 4));
           GlideUtils.loadImageWithRadius(feedsLikeBeans.get(3).imgUrl, sku4Image, ScreenUtils.dp2px(context, 4));

            sku1Text.setText(feedsLikeBeans.get(0).productName);
            sku2Text.setText(feedsLikeBeans.get(1).productName);
            sku3Text.setText(feedsLikeBeans.get(2).productName);
            sku4Text.setText(feedsLikeBeans.get(3).productName);
        }
    }

    @Override
    public void onClick(View v) {
        // The defaults of 0 and an empty string are sent only if a view other than the eight
        // registered ones reaches this handler.
        long skuId = 0;
        String storeId = "";
        // This guard uses the same rule as bindData, so taps do nothing until a four-item list is
        // bound.
        if (feedsLikeBeans == null || feedsLikeBeans.size() != 4){
            return;
        }
        if (v.getId() == R.id.sku1_iv || v.getId() == R.id.sku1_tv){
            skuId = feedsLikeBeans.get(0).skuId;
            storeId = feedsLikeBeans.get(0).storeId;
        } else if (v.getId() == R.id.sku2_iv || v.getId() == R.id.sku2_tv){
            skuId = feedsLikeBeans.get(1).skuId;
            storeId = feedsLikeBeans.get(1).storeId;
        } else if (v.getId() == R.id.sku3_iv || v.getId() == R.id.sku3_tv){
            skuId = feedsLikeBeans.get(2).skuId;
            storeId = feedsLikeBeans.get(2).storeId;
        } else if (v.getId() == R.id.sku4_iv || v.getId() == R.id.sku4_tv){
            skuId = feedsLikeBeans.get(3).skuId;
            storeId = feedsLikeBeans.get(3).storeId;
        }
        ARouter arouter = ARouter.getInstance();
        Postcard postcard = arouter.build("/home/productInfo");
        postcard.withString("storeId", storeId);
        postcard.withLong("skuId", skuId);
        // Navigates with this view's context, passing storeId as a string and skuId as a long.
        postcard.navigation(context);
    }
}
