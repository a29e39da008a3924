/*
 * Renders one card panel from a CardMixBean passed in the fragment arguments under "data". It
 * fetches no data itself: loadData, createPresenter and onFailure do nothing. initViews looks up
 * the views, then bindCardData styles them and wires clicks by card type. Type 1 gets white
 * styling and opens a web page. Types 3 and 5 get a light gradient and a days badge, types 4 and 6
 * muted colours, and these four open mini-program pages and collect renewal tips. Once binding is
 * done, a non-empty tip list starts a self-restarting animation that cycles tipView through the
 * tips, with the view's tag holding the current index.
 */
package com.jy.t11.my.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.APP;
import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.RenewBean;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.T11GradualTextView;
import com.jy.t11.my.R;
import com.jy.t11.my.bean.CardMixBean;
import com.jy.t11.my.bean.VipCardBean;
import com.jy.t11.my.dialog.SaveDetailDialog;
import com.jy.t11.my.widget.T11GradientTextView;
import com.jy.uniapp.util.UniAppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * t+卡的fragment
 */
public class MyCardFragment extends BaseFragment {
    public TextView tipView;
    public View cardItem;
    public TextView daysView;
    public T11GradientTextView amountView;
    public T11GradualTextView detailView;
    public TextView saveDescView;
    public T11GradualTextView renewView;
    /**
     * Filled only by bindCardData and read by index in the animation listener; it must be
     * non-empty before the animation starts.
     */
    public List<String> tips;
    public CardMixBean cardBean;
    @Override
    public void loadData() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onFailure(ApiBean response) {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_my_card;
    }

    @Override
    public void initViews(View contentView) {
        // Created before bindCardData, which adds to it.
        tips = new ArrayList<>();
        tipView = contentView.findViewById(R.id.tv_show_tip);
        cardItem = contentView.findViewById(R.id.card_item);
        daysView = contentView.findViewById(R.id.tv_vip_info_days);

        amountView = contentView.findViewById(R.id.tv_amount);
        detailView = contentView.findViewById(R.id.tv_detail);
        saveDescView = contentView.findViewById(R.id.tv_save_desc);
        renewView = contentView.findViewById(R.id.btn_renew);
        renewView.setT11Typeface(false);
        // Lets child views draw past the content layout's bounds instead of being clipped.
        contentLayout.setClipChildren(false);
        bindCardData();

        // The tip view stays hidden whenever bindCardData produced no tips: no bean, no gift card,
        // type 1, an unlisted type, or renew type 0. Otherwise the tag is seeded with 0 and the
        // first animation starts after 400 ms.
        if (CollectionUtils.isEmpty(tips)) {
            tipView.setVisibility(View.INVISIBLE);
        } else {
            tipView.setTag(0);
            showTipAnimation(tipView, 400);
        }
    }

    public String getCouponValueText(RenewBean.RenewDto renewDto) {
        // A null renewDto is formatted as 0.00 instead of failing.
        return DigitFormatUtils.formatDecimal(renewDto != null ? renewDto.getCouponValue() : 0.00);
    }

    public String getCutPriceText(RenewBean.RenewDto renewDto) {
        return DigitFormatUtils.formatDecimal(renewDto != null ? renewDto.getCutPrice() : 0.00);
    }

    /**
     * 卡的信息
     */
    public final void bindCardData() {
        // Expects the arguments to carry a serializable CardMixBean under "data". A missing bean
        // or gift card returns early and leaves the layout's default state.
        cardBean = (CardMixBean) getArguments().getSerializable("data");
        if (cardBean == null) {
            return;
        }
        VipCardBean giftCard = cardBean.getGiftCard();
        if (giftCard == null) {
            return;
        }
        // Types other than 1, 3, 4, 5 and 6 match no case and leave the views and tips untouched.
        switch (cardBean.getType()) {
            case 1:
                daysView.setVisibility(View.GONE);
                saveDescView.setTextColor(Color.parseColor("#B3FFFFFF"));
                // A promotion amount type of 0 selects card_expect_save_txt; any other value
                // selects card_already_save_txt.
                saveDescView.setText(giftCard.getPromotionAmountType() == 0 ? getContext().getString(R.string.card_expect_save_txt) : getContext().getString(R.string.card_already_save_txt));
                PriceUtil.setPrice(amountView, giftCard.getPromotionAmount());
                amountView.setGradientColors(getContext().getResources().getColor(R.color.white)
                        , getContext().getResources().getColor(R.color.white));
                cardItem.setBackgroundResource(R.drawable.ic_card_rights_shadow_bg);
                amountView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new SaveDetailDialog(view.getContext(), giftCard.getId(), giftCard.getPromotionAmountType()).show();
                        // The click event sent is the saved one only when the promotion amount
                        // type is 1; any other value sends the projected-savings event.
                        PointManager.getInstance().sendClick(giftCard.getPromotionAmountType() == 1 ? "app_click_fresh_card_saved" : "app_click_fresh_card_projected_savings");
                    }
                });
                cardItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The user id is appended straight after FRESH_CARD_URL, followed by the
                        // selected location type and location id as further query parameters.
                        String url = HybridConfig.FRESH_CARD_URL
                                + UserManager.getInstance().getUserId()
                                + "&areaState="
                                + StoreOptionManager.getInstance().getSelectedLocationType()
                                + "&locationId="
                                + StoreOptionManager.getInstance().getSelectedLocationId();
                        Postcard postcard = ARouter.getInstance().build("/commom/webview");
                        postcard.withString("curUrl", url);
                        postcard.withString("title", "");
                        postcard.navigation();
                        PointManager.getInstance().sendClick("app_click_fresh_card_entrance");
                    }
                });
                renewView.setVisibility(View.GONE);
                detailView.setVisibility(View.VISIBLE);
                detailView.setBackgroundResource(R.drawable.card_show_detail_white_bg);
                detailView.setGradientColor(new int[]{getContext().getResources().getColor(R.color.color_cc2225), getContext().getResources().getColor(R.color.color_cc2225)});
                // setCompoundDrawables uses the drawable's existing bounds, so they are set from
                // its minimum size first; without bounds the arrow would not be drawn.
                Drawable right = getResources().getDrawable(R.drawable.ic_my_card_arrow_tip_nor);
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                amountView.setCompoundDrawables(null, null, right, null);
                break;
            case 3:
            case 5:
            case 4:
            case 6:
                saveDescView.setText(giftCard.getPromotionAmountType() == 0 ? getContext().getString(R.string.card_expect_save_txt) : getContext().getString(R.string.card_already_save_txt));
                PriceUtil.setPrice(amountView, giftCard.getPromotionAmount());
                // Types 3 and 5 take the light-gradient styling with the remaining-days badge;
                // types 4 and 6 take the muted branch below.
                boolean isEnable = cardBean.getType() == 3
                        || cardBean.getType() == 5;
                if (isEnable) {
                    amountView.setGradientColors(getContext().getResources().getColor(R.color.color_ffeedd), getContext().getResources().getColor(R.color.color_f5b693));
                    saveDescView.setTextColor(Color.parseColor("#FFECD7"));
                    daysView.setTextColor(Color.parseColor("#FFECD7"));
                    daysView.setBackgroundResource(R.drawable.shape_vip_info_day_bg);
                    if (UserManager.getInstance().isShowRenew()) {
                        // Zero or negative remaining days show the expires-today text. Otherwise
                        // the count is prefixed, so 5 gives "5天后过期".
                        if (UserManager.getInstance().getRenewLeftDays() <= 0) {
                            daysView.setText("今天到期");
                        } else {
                            daysView.setText(UserManager.getInstance().getRenewLeftDays() + "天后过期");
                        }
                        daysView.setVisibility(View.VISIBLE);
                    } else {
                        daysView.setVisibility(View.GONE);
                    }
                    cardItem.setBackgroundResource(R.drawable.ic_my_tplus_shadow_bg);
                    // right was declared under case 1, but its scope is the whole switch block, so
                    // this branch assigns it before using it.
                    right = getResources().getDrawable(R.drawable.ic_my_card_arrow_tip);
                    right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                    amountView.setCompoundDrawables(null, null, right, null);

                    renewView.setVisibility(View.VISIBLE);
                    detailView.setVisibility(View.GONE);
                    amountView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Guests are routed to the login screen and the mini-program is not
                            // opened.
                            if (!UserManager.getInstance().isLoggedIn()) {
                                ARouter.getInstance().build("/my/login")
                                        .navigation();
                                return;
                            }
                            // The page route is read from a string resource formatted with the
                            // gift card id.
                            UniAppUtil.getInstance().openUniMP(view.getContext(),
                                    "YOUR_UNIAPP_APPID", APP.getApp().getString(R.string.text_t11_vip_money_calculation_page_route, String.valueOf(giftCard.getId())));
                        }
                    });

                    cardItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!UserManager.getInstance().isLoggedIn()) {
                                ARouter.getInstance().build("/my/login")
                                        .navigation();
                                return;
                            }
                            UniAppUtil.getInstance().openUniMP(context,
                                    "YOUR_UNIAPP_APPID", context.getString(R.string.text_t11_vip_renew_route));
                        }
                    });
                } else {
                    daysView.setVisibility(View.GONE);
                    amountView.setGradientColors(Color.parseColor("#212226")
                            , Color.parseColor("#212226"));
                    saveDescView.setTextColor(Color.parseColor("#696969"));
                    cardItem.setBackgroundResource(R.drawable.ic_my_tplus_shadow_bg_no);

                    right = getResources().getDrawable(R.drawable.ic_my_card_arrow_tip_no);
                    right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                    amountView.setCompoundDrawables(null, null, right, null);
                    renewView.setVisibility(View.VISIBLE);
                    detailView.setVisibility(View.GONE);
                    amountView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!UserManager.getInstance().isLoggedIn()) {
                                ARouter.getInstance().build("/my/login")
                                        .navigation();
                                return;
                            }
                            UniAppUtil.getInstance().openUniMP(view.getContext(),
                                    "YOUR_UNIAPP_APPID", APP.getApp().getString(R.string.text_t11_vip_money_calculation_page_route, String.valueOf(giftCard.getId())));
                        }
                    });

                    // In the muted styling the card click opens the renew route without the login
                    // check used on the amount click.
                    cardItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UniAppUtil.getInstance().openUniMP(context,
                                    "YOUR_UNIAPP_APPID", context.getString(R.string.text_t11_vip_renew_route));
                        }
                    });
                }
                RenewBean.RenewDto renewDto = giftCard.renewDto;
                // A null renewDto counts as renew type 0. Type 1 adds a cut-price tip, type 2 a
                // coupon tip, and type 3 both, coupon first. Any other value adds nothing.
                switch (renewDto != null ? renewDto.getRenewType() : 0) {
                    case 0:
                        // Type 0 leaves the list empty, so the tip view is hidden in initViews.
                        tips.clear();
                        break;
                    case 1:
                        tips.add("立减¥" + getCutPriceText(renewDto));
                        break;
                    case 2:
                        tips.add("¥" + getCouponValueText(renewDto) + "优惠券");
                        break;
                    case 3:
                        tips.add("¥" + getCouponValueText(renewDto) + "优惠券");
                        tips.add("立减¥" + getCutPriceText(renewDto));
                        break;
                }
                break;
        }
    }


    //顶部提示文字
    public final void showTipAnimation(View renewTipView, long delayTime) {
        // The start offset delays only this run; the listener restarts the animation from its end
        // callback.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_show_tip);
        animation.setAnimationListener(tipAnimationListener);
        animation.setStartOffset(delayTime);
        renewTipView.startAnimation(animation);
    }

    /**
     * Makes the animation loop: each start shows the view and advances to the next tip, and each
     * end hides the view and restarts at once. tips.size() is used as a modulus, so this only
     * works with a non-empty list, which initViews checks before the first start.
     */
    public final Animation.AnimationListener tipAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            tipView.setVisibility(View.VISIBLE);
            int tag = (Integer) tipView.getTag();
            // The index advances before the first tip is shown. With two tips the seeded tag 0
            // becomes (0 + 1) % 2 = 1, so tips[1] appears first and the display then alternates.
            // With a single tip the index stays 0.
            tag = (tag + 1) % tips.size();
            String text = tips.get(tag);
            tipView.setText(text);
            tipView.setTag(tag);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            tipView.setVisibility(View.INVISIBLE);
            // Later runs restart with no delay; the 400 ms offset applies only to the first run
            // started from initViews.
            showTipAnimation(tipView, 0);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
}
