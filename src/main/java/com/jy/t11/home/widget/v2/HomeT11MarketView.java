/*
 * Shows a home-page card made of a background image and a horizontal strip of store items that
 * scrolls by itself. initView sets up a looping horizontal layout manager, blocks user touch on
 * the strip, and builds an adapter that forwards item taps to this view's own click. bindData
 * loads the background, fills the strip and makes any click on the card jump through DynamicJump.
 * Auto-scroll follows attachment: it starts in onAttachedToWindow and stops in
 * onDetachedFromWindow.
 */
package com.jy.t11.home.widget.v2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DecodeFormat;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.widget.AutoPollRecyclerView;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.HomeT11MarketBean;
import com.t11.jy_t11market.bean.T11MarketAdInfoChildBean;
import com.t11.jy_t11market.manager.LooperLayoutManager;

public class HomeT11MarketView extends ConstraintLayout {
    /**
     * Taken from getContext in initView, and read by the item decoration through getAppContext.
     */
    public Context context;
    public ImageView backgroundImage;
    public AutoPollRecyclerView skuRecyclerView;

    public CommonAdapter<T11MarketAdInfoChildBean> adapter;


    public HomeT11MarketView(Context context) {
        this(context, null);
    }

    public HomeT11MarketView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeT11MarketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initView() {
        context = getContext();
        inflate(context, R.layout.home_t11_market_view, this);
        backgroundImage = findViewById(R.id.hf_img);
        skuRecyclerView = findViewById(R.id.hf_sku_rv);
        LinearLayoutManager layoutManager = new LooperLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        skuRecyclerView.setLayoutManager(layoutManager);
        //禁止滑动
        skuRecyclerView.setOnTouchListener((v, event) -> true);
        // Adds 5 dp to the left of every item, including the first, as spacing in the strip.
        skuRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = ScreenUtils.dp2px(getAppContext(HomeT11MarketView.this), 5);
            }
        });
        adapter = new CommonAdapter<T11MarketAdInfoChildBean>(context, R.layout.layout_merchant_item_view) {
            @Override
            public void bindData(ViewHolder holder, T11MarketAdInfoChildBean data, int position) {
                // Each item gets its own listener that forwards the tap to performClick on the
                // card, so it reaches the listener set in bindData.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeT11MarketView.this.performClick();
                    }
                });
                TextView titleTv = holder.getView(R.id.tv_store_name);
                titleTv.setText(data.getTitle());
                ImageView picIv = holder.getView(R.id.iv_store_pic);
                // Store pictures are drawn with 10 dp rounded corners.
                GlideUtils.loadImageWithRadius(data.getImgUrl(), picIv,
                        ScreenUtils.dp2px(mContext, 10));
            }
        };

        skuRecyclerView.setAdapter(adapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindData(HomeT11MarketBean data) {
        GlideUtils.loadCircleImageWithFormat(data.appBackImgUrl, backgroundImage, false, DecodeFormat.PREFER_ARGB_8888);
        adapter.setItems(data.list);
        // Because the listener is set here, taps before the first bind have no handler.
        setOnClickListener((v) -> jumpToMarket(v));
    }

    private void jumpToMarket(View sourceView) {
        // Uses the fixed jump code 19 with no target, so every tap leads to the same destination
        // whichever view was tapped.
        DynamicJump.jumpByCode(getContext(), 19, null, null, null);
    }

    /**
     * Static accessor that the anonymous item decoration uses to reach the context field.
     */
    public static Context getAppContext(HomeT11MarketView t11MarketView) {
        return t11MarketView.context;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Polling is tied to window attachment, so stopPolling runs whenever the card is detached.
        skuRecyclerView.startPolling();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        skuRecyclerView.stopPolling();
    }
}
