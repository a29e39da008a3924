/*
 * Shows a food market entry card: a delivery time line and a horizontal, evenly spaced row of SKU
 * images with prices. Tapping the card or a SKU, or a short touch on the row, opens the market and
 * sends an analytics click. initViews, run from onFinishInflate, inflates the layout and sets up
 * the row's spacing and adapter. bind then fills them from a HomeFoodMarketBean and installs the
 * click and touch handlers.
 */
package com.jy.t11.home.widget.v2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.T11Util;
import com.jy.t11.core.widget.NoScrollRecyclerView;
import com.jy.t11.home.HomeActivity;
import com.jy.t11.home.R;
import com.jy.t11.home.TimelyDeliveryStoresActivity;
import com.jy.t11.home.bean.HomeFoodMarketBean;

import java.util.HashMap;
import java.util.Map;

public class HomeFoodMarketView extends ConstraintLayout {

    public Context context;
    public NoScrollRecyclerView skuRecyclerView;
    public TextView deliveryTimeView;
    public CommonAdapter<HomeFoodMarketBean.HomeCouponBean> skuAdapter;

    public HomeFoodMarketView(Context context) {
        this(context,null);
    }

    public HomeFoodMarketView(Context context, AttributeSet attr) {
        this(context, attr,-1);
    }

    public HomeFoodMarketView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public final void initViews() {
        context = getContext();
        ViewGroup.inflate(context, R.layout.home_food_market_view,this);
        deliveryTimeView = findViewById(R.id.hf_delivery_time);
        skuRecyclerView = findViewById(R.id.hf_sku_rv);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) skuRecyclerView.getLayoutParams();
        // Takes the screen width minus the dp_8 and dp_135 dimensions, 12dp on each side, the
        // list's right margin and three dp_64 items. The rest is split into six gaps, a left and a
        // right offset for each of the three items. For example, if 120 px remain, every item gets
        // 20 px on each side.
        float space = ((ScreenUtils.getScreenWidth(context) - context.getResources().getDimension(R.dimen.dp_8)
                - context.getResources().getDimension(R.dimen.dp_135)
                - ScreenUtils.dp2px(context, 12) * 2 - params.rightMargin
                - context.getResources().getDimension(R.dimen.dp_64) * 3) / 6);
        // The cast truncates toward zero; on a screen too narrow for three items the spacing comes
        // out negative.
        int spacing = (int) space;
        LinearLayoutManager llm = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        skuRecyclerView.setLayoutManager(llm);
        skuRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = spacing;
                outRect.right = spacing;
            }
        });
        skuAdapter = new CommonAdapter<HomeFoodMarketBean.HomeCouponBean>(context, R.layout.home_food_market_sku_item_layout) {

            @Override
            public void bindData(ViewHolder holder, HomeFoodMarketBean.HomeCouponBean calcu, int position) {
                ImageView itemImage = holder.getView(R.id.item_img);
                // GIF URLs decode as ARGB_8888 and other images as RGB_565, all with a 10dp corner
                // radius.
                GlideUtils.loadImageWithFormat(calcu.imgUrl, itemImage, ScreenUtils.dp2px(context, 10), T11Util.isGifUrl(calcu.imgUrl) ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565);
                TextView title = holder.getView(R.id.item_price);
                // With directPrice 0 the regular price is shown; otherwise directPrice is shown,
                // and the regular price appears as the old price only when directPrice is above 0.
                // For example, price 20 and directPrice 15 show 15, with 20 in the old-price text.
                PriceUtil.setPrice(title, calcu.directPrice == 0 ? calcu.price : calcu.directPrice);
                // 价格
                if (calcu.directPrice > 0) {
                    holder.setVisible(R.id.tv_old_price, true);
                    holder.setText(R.id.tv_old_price, context.getString(R.string.rmb_str, String.valueOf(calcu.price)));
                } else {
                    holder.setVisible(R.id.tv_old_price, false);
                }

                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A SKU tap is forwarded to the card's own click listener, so it jumps
                        // just like a tap on the card.
                        HomeFoodMarketView.this.performClick();
                    }
                });
            }
        };
        skuRecyclerView.setAdapter(skuAdapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bind(HomeFoodMarketBean data) {
        deliveryTimeView.setText(data.dailyDesc);
        skuAdapter.setItems(data.dailySkuResList);
        setOnClickListener(v-> onItemClick(data,v));
        // The row gets a touch listener that turns a short touch into a card click; both listeners
        // are reset on each bind to use the latest data.
        skuRecyclerView.setOnTouchListener((v, event) -> onTouch(v,event));
    }

    private void onItemClick(HomeFoodMarketBean data,View v) {
        // Jumps with the fixed code 13 and the market's targetId. The analytics event then depends
        // on the hosting activity, and any other context sends none.
        DynamicJump.jumpByCode(context,13,data.targetId,null,null);
        if (context instanceof TimelyDeliveryStoresActivity) {
            Map<String,String> params = new HashMap<>();
            params.put("id",data.targetId);
            PointManager.getInstance().sendClickEvent("app_click_food_market",params);
        } else if (context instanceof HomeActivity) {
            PointManager.getInstance().sendClick("app_click_home_food_market");
        }
    }

    private boolean onTouch(View v, MotionEvent event) {
        // Records where the finger went down; on the matching up, a movement under 20 px on both
        // axes counts as a tap. For example, down at (100, 50) and up at (112, 60) clicks, while
        // up at (130, 50) does not.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            X = event.getX();
            Y = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if ((Math.abs(event.getX() - X) < 20) && (Math.abs(event.getY() - Y) < 20)) {
                performClick();
            }
        }
        // Returning false leaves the event to the RecyclerView, so scrolling still works.
        return false;
    }

    /**
     * Last touch-down position, written and read only by onTouch.
     */
    public float X;
    public float Y;

}
