/*
 * Shows a member price with a tip badge beside it, styled per page. The layout inflates its child
 * views in onFinishInflate and caches their layout params. updatePrice then edits those params,
 * the text size, the gravity and the badge image according to the page enum, the UserManager flag
 * and the vip level. The widget is hidden unless a price is given and the level passes the
 * level-three or level-four check. When no badge URL is chosen, resetViews clears the badge,
 * padding and background.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.t11.core.R;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.T11VipUtil;

public class T11VipPriceWidgetLayout extends LinearLayout {

    /**
     * These child views and their layout params are filled by initViews, so they are null until
     * XML inflation has finished.
     */
    public FrameLayout backLayout;
    public TextView priceView;
    public ImageView tipImage;


    public T11VipPriceWidgetLayout(Context context) {
        super(context);
    }


    public T11VipPriceWidgetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T11VipPriceWidgetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Horizontal orientation with bottom gravity is the default arrangement, which updatePrice
        // restores before it applies page specifics.
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_t11_vip_price_view, this);
        initViews();
    }

    /**
     * Held so updatePrice can change margins and heights in place. The casts in initViews assume
     * the tip sits in a LinearLayout and the price in a FrameLayout.
     */
    public LinearLayout.LayoutParams tipParams;
    public FrameLayout.LayoutParams priceParams;

    public final void initViews() {
        int dp1 = getResources().getDimensionPixelSize(R.dimen.dp_1);
        backLayout = findViewById(R.id.fl_vip_back);
        priceView = findViewById(R.id.tv_vip_price);
        tipImage = findViewById(R.id.iv_vip_88_price_tip);

        priceParams = (FrameLayout.LayoutParams) priceView.getLayoutParams();
        tipParams = (LinearLayout.LayoutParams) tipImage.getLayoutParams();
    }

    /**
     * Identifies the calling page. Its label string is only passed to the constructor, and
     * updatePrice switches on the constant itself.
     */
    public enum PageInfoEnum {
        PAGE_DETAIL_TYPE("商详页面"),
        PAGE_LITTLE_LIST_TYPE("微详情List页面"),
        PAGE_CATE_TYPE("分类页面"),
        PAGE_FEEDS_TYPE("Feeds页面"),
        PAGE_FOOT_TYPE("足迹页面"),
        PAGE_SEARCH_TYPE("搜索页面"),
        PAGE_PROMT_LIST_TYPE("满减商品List页面"),
        PAGE_COUP_LIST_TYPE("优惠券可用商品List页面"),
        PAGE_RECIPE_TYPE("菜谱页面"),
        PAGE_TAKESELF_TYPE("自提页面"),
        PAGE_TIMELY_RECOMMEND_TYPE("及时达好物推荐List页面"),
        PAGE_BOUGHT_TYPE("常购清单页面"),
        PAGE_PRODUCT_POP_SPEC_RECOMMEND_TYPE("加车弹窗"),
        ;

        PageInfoEnum(String type) {

        }
    }


    /**
     * Must run after onFinishInflate, since tipParams and priceParams are null before initViews.
     * Only tipParams.bottomMargin and the gravity are reset on entry, so priceParams margins and
     * height set by an earlier call carry over into branches that do not assign them.
     */
    public void updatePrice(String priceStr, PageInfoEnum infoEnum, int vipLevel) {

        if (TextUtils.isEmpty(priceStr) || (!T11VipUtil.isVipLevelThree(vipLevel) && !T11VipUtil.isVipLevelFour(vipLevel))) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        String url = null;
        //先恢复默认
        tipParams.bottomMargin = 0;
        setGravity(Gravity.BOTTOM);

        // Example: PAGE_DETAIL_TYPE with the UserManager flag set colours the text and leaves url
        // null, so the call ends in resetViews and the badge is cleared. With the flag unset, the
        // text is centred with another colour, and the badge URL follows the vip level.
        switch (infoEnum) {
            case PAGE_DETAIL_TYPE://商详页面
            case PAGE_LITTLE_LIST_TYPE://微详情List页面
            case PAGE_PRODUCT_POP_SPEC_RECOMMEND_TYPE://加车弹窗

                priceView.setTextSize(15);
                priceView.setText("¥ " + priceStr);
                priceParams.height = LayoutParams.WRAP_CONTENT;
                priceParams.bottomMargin = ScreenUtils.dp2px(getContext(), 1);

                if (!UserManager.getInstance().isTplusFlag()) {
                    priceView.setTextColor(Color.parseColor("#2D1E42"));
                    setGravity(Gravity.CENTER_VERTICAL);
                    if (T11VipUtil.isVipLevelThree(vipLevel)) {
                        url = "https://cdn.shop.example:443/0315_1662600962128_prod.png";

                    } else if (T11VipUtil.isVipLevelFour(vipLevel)) {
                        url = "https://cdn.shop.example:443/mpcz_1662600984303_prod.png";
                    }
                    tipParams.bottomMargin = ScreenUtils.dp2px(getContext(), 2);

                } else {
                    priceView.setTextColor(Color.parseColor("#CC2225"));
                }


                break;


            case PAGE_RECIPE_TYPE://菜谱页面
            case PAGE_TAKESELF_TYPE://自提页面
            case PAGE_COUP_LIST_TYPE://优惠券可用商品List页面
            case PAGE_PROMT_LIST_TYPE://满减商品List页面
            case PAGE_FOOT_TYPE://足迹页面
            case PAGE_SEARCH_TYPE://搜索页面
            case PAGE_CATE_TYPE://分类页面
            case PAGE_BOUGHT_TYPE://常购清单页面

                // With the flag unset, the price is 15sp plain text with a "¥ " prefix and is
                // centred. With the flag set, it is 21sp via PriceUtil with 12 as its size
                // argument and a deeper negative bottom margin of 3.5dp.
                if (!UserManager.getInstance().isTplusFlag()) {
                    priceParams.height = LayoutParams.WRAP_CONTENT;
                    priceView.setTextSize(15);
                    priceView.setText("¥ " + priceStr);
                    priceParams.topMargin = 0;
                    priceParams.bottomMargin = -ScreenUtils.dp2px(getContext(), 1);
                    setGravity(Gravity.CENTER_VERTICAL);

                } else {
                    priceParams.height = LayoutParams.WRAP_CONTENT;
                    priceView.setTextSize(21);
                    PriceUtil.setPriceText(priceView, priceStr, 12);
                    priceParams.topMargin = 0;
                    priceParams.bottomMargin = -ScreenUtils.dp2px(getContext(), 3.5f);
                }

                if (T11VipUtil.isVipLevelThree(vipLevel)) {
                    url = "https://cdn.shop.example:443/0315_1662600962128_prod.png";

                } else if (T11VipUtil.isVipLevelFour(vipLevel)) {
                    url = "https://cdn.shop.example:443/mpcz_1662600984303_prod.png";
                }

                break;


            case PAGE_FEEDS_TYPE://Feeds页面
                if (!UserManager.getInstance().isTplusFlag()) {
                    priceParams.height = LayoutParams.WRAP_CONTENT;
                    priceView.setTextSize(15);
                    priceView.setText("¥ " + priceStr);
                    priceParams.topMargin = 0;
                    priceParams.bottomMargin = -ScreenUtils.dp2px(getContext(), 2);

                    setGravity(Gravity.CENTER_VERTICAL);
                    if (T11VipUtil.isVipLevelThree(vipLevel)) {
                        url = "https://cdn.shop.example:443/0315_1662600962128_prod.png";

                    } else if (T11VipUtil.isVipLevelFour(vipLevel)) {
                        url = "https://cdn.shop.example:443/mpcz_1662600984303_prod.png";
                    }
                } else {
                    // With the flag set on the feeds page, the price gets a fixed 30dp box with
                    // 27sp text. Both vip levels give the same -5dp bottom margin and differ only
                    // in badge URL.
                    priceParams.height = ScreenUtils.dp2px(getContext(), 30);
                    priceView.setTextSize(27);
                    PriceUtil.setPriceText(priceView, priceStr, 15);
                    if (T11VipUtil.isVipLevelThree(vipLevel)) {
                        url = "https://cdn.shop.example:443/0315_1662600962128_prod.png";
                        priceParams.topMargin = 0;
                        priceParams.bottomMargin = -ScreenUtils.dp2px(getContext(), 5);

                    } else if (T11VipUtil.isVipLevelFour(vipLevel)) {
                        url = "https://cdn.shop.example:443/mpcz_1662600984303_prod.png";
                        priceParams.topMargin = 0;
                        priceParams.bottomMargin = -ScreenUtils.dp2px(getContext(), 5);

                    }
                }

                break;

            // Uses a bundled drawable rather than a URL and returns early, so the URL load and
            // resetViews below are skipped.
            case PAGE_TIMELY_RECOMMEND_TYPE://及时达好物推荐List页面
                priceView.setTextSize(18);
                setGravity(Gravity.BOTTOM);
                PriceUtil.setPriceText(priceView, priceStr, 12);
                priceParams.bottomMargin = -ScreenUtils.dp2px(getContext(), 2f);
                tipParams.bottomMargin = ScreenUtils.dp2px(getContext(), 1);
                tipImage.setImageResource(R.drawable.ic_home_feeds_tplus_tip);
                return;

        }

        // Reached by every branch except the timely recommendation one. A null or empty url clears
        // the badge instead of leaving an earlier image in place.
        if (!TextUtils.isEmpty(url)) {
            GlideUtils.loadImage(url, tipImage);
        } else {
            resetViews();
        }
    }

    /**
     * Clears the back frame's padding and background and the badge image, undoing any earlier
     * badge.
     */
    public final void resetViews() {
        backLayout.setPadding(0, 0, 0, 0);
        backLayout.setBackground(null);
        tipImage.setImageDrawable(null);
    }


}
