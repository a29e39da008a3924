/*
 * Shows a list of cart return coupons, whose data arrives through routing: the generated injector
 * fills couponList, from and adword. initView wires a RecyclerView to an anonymous CommonAdapter,
 * and its bindData renders each coupon. That covers the channel and VIP tag row, an indented name,
 * the validity period, a foldable rules panel, and either an amount panel or a gift/freight panel,
 * chosen by coupon type. The expanded state is kept on each CartCouponBean, so toggling it and
 * calling notifyItemChanged lets the next bind show or hide the rules. initData places the adword
 * text, and getPageParam reports the coupon ids.
 */
package com.jy.t11.cart;

import android.animation.ObjectAnimator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.cart.CartCouponBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.CouponBean;
import com.jy.t11.core.enums.CouponTypeEnum;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.widget.LineFeedView;
import com.jy.t11.core.widget.TagTextView;

import java.util.List;

@Route(path = "/cart/couponGift")
public class CouponGiftActivity extends BaseActivity {

    @Autowired
    public List<CartCouponBean> couponList;
    @Autowired
    public int from;
    @Autowired
    public String adword;

    public TextView returnCouponView;
    public RecyclerView couponRecyclerView;

    @Override
    public String initTitle() {
        return "超值返券";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_gift;
    }

    @Override
    public void initView() {
        returnCouponView = findViewById(R.id.tv_return_coupon);
        couponRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        couponRecyclerView.setLayoutManager(linearLayoutManager);
        CommonAdapter<CartCouponBean> adapter = new CommonAdapter<CartCouponBean>(context, R.layout.coupon_gift_item_layout, couponList) {

            /**
             * 点击说明，展开或收起使用规则
             */
            private void onExpandClick(CartCouponBean cartCouponBean, ViewHolder holder, int position, View v) {
                // The flag lives on the bean rather than the view, so it survives view recycling,
                // and the rebind triggered below applies it to the rules panel.
                cartCouponBean.setExpand(!cartCouponBean.isExpand());
                ImageView imageView = holder.getView(R.id.c_arrow);
                rotateArrow(CouponGiftActivity.this, imageView, cartCouponBean.isExpand());
                notifyItemChanged(position);
            }

            @Override
            public void bindData(ViewHolder holder, CartCouponBean cartCouponBean, int position) {
                LineFeedView lineFeedView = holder.getView(R.id.c_rules_ll);
                // A throwaway CouponBean carries only the unusable reason and the rule list,
                // because LineFeedView takes a CouponBean rather than a CartCouponBean.
                CouponBean couponBean = new CouponBean();
                couponBean.setUselessReason(cartCouponBean.getUselessReason());
                couponBean.setUseRuleList(cartCouponBean.getUseRuleList());
                lineFeedView.setData(couponBean);
                if (cartCouponBean.isExpand()) {
                    holder.setVisible(R.id.c_rules_ll, true);
                } else {
                    holder.setVisible(R.id.c_rules_ll, false);
                }
                LinearLayout instructionView = holder.getView(R.id.c_instruction);
                // The listener is replaced on every bind and captures this bind's bean, holder and
                // position.
                instructionView.setOnClickListener(view -> onExpandClick(cartCouponBean, holder, position, view));
                TagTextView cType = holder.getView(R.id.c_type);
                LinearLayout llVipTip = holder.getView(R.id.ll_vip_tip);
                // 是否显示vip标签
                boolean hasVipTip = cartCouponBean.isHasVipTip();
                // 线上线下标签文字
                String leftTagStr = null;
                // leftTagStr stays null for any sites value that matches neither the online nor
                // the store tag value, and then no channel tag is shown.
                if (cartCouponBean.getSites() == TagTextView.TagTypeEnum.TAG_ONLINE.getValue()) {
                    leftTagStr = TagTextView.TagTypeEnum.TAG_ONLINE.getLabel();
                } else if (cartCouponBean.getSites() == TagTextView.TagTypeEnum.TAG_STORE.getValue()) {
                    leftTagStr = TagTextView.TagTypeEnum.TAG_STORE.getLabel();
                }
                // 线上线下、vip标签都不显示
                if (TextUtils.isEmpty(leftTagStr) && !hasVipTip) {
                    llVipTip.setVisibility(View.GONE);
                    cType.setText(cartCouponBean.getName());
                } else {
                    llVipTip.setVisibility(View.VISIBLE);
                    TextView leftTag = holder.getView(R.id.tv_left_tag);
                    // 线上线下标签
                    leftTag.setBackgroundResource(cartCouponBean.getSites() == 1 ? R.drawable.item_coupon_online_use_bg : R.drawable.item_coupon_store_use_bg);
                    leftTag.setText(leftTagStr);
                    leftTag.setVisibility(TextUtils.isEmpty(leftTagStr) ? View.GONE : View.VISIBLE);
                    // 会员标记
                    holder.getView(R.id.iv_vip_tip).setVisibility(hasVipTip ? View.VISIBLE : View.GONE);
                    // 名称按标签宽度缩进
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    llVipTip.measure(widthSpec, heightSpec);
                    cType.setText(TextViewUtils.indentText(llVipTip.getMeasuredWidth(), cartCouponBean.getName()));
                }

                // Only the begin time is checked: with a begin time and no end time, the text
                // still shows "begin-" followed by whatever getEndTime returns.
                if (TextUtils.isEmpty(cartCouponBean.getBeginTime())) {
                    holder.setVisible(R.id.c_expire, false);
                } else {
                    holder.setVisible(R.id.c_expire, true);
                    holder.setText(R.id.c_expire, cartCouponBean.getBeginTime() + "-" + cartCouponBean.getEndTime());
                }
                // The action view c_doit is hidden for every coupon on this screen.
                holder.setVisible(R.id.c_doit, false);

                // The description is computed for every type but is shown only in the amount-panel
                // branches, so the "赠品" text for gift coupons never appears.
                String couponDesc = describeCoupon(CouponGiftActivity.this, cartCouponBean);
                if (cartCouponBean.getType() == CouponTypeEnum.GIFT_COUPON.getValue()) {
                    holder.setVisible(R.id.c_amount_ll, false);
                    holder.setVisible(R.id.c_gift_ll, true);
                    holder.setText(R.id.c_gift_name, getString(R.string.coupon_gift_text));
                    GlideUtils.loadImage(cartCouponBean.getGiftImg(), holder.getView(R.id.c_gift_iv));
                } else if (cartCouponBean.getType() == CouponTypeEnum.FREIGHT_COUPON.getValue()) {
                    // A freight coupon with reduce type 1 is drawn like a gift, with the freight
                    // icon and text and no amount. Other freight coupons show an amount, using a
                    // 19dp yuan sign against 20dp for ordinary coupons.
                    if (cartCouponBean.getFreightReduceType() == 1) {
                        ImageView giftIv = holder.getView(R.id.c_gift_iv);
                        giftIv.setImageResource(R.drawable.ic_coupon_freight);
                        holder.setText(R.id.c_gift_name, getString(R.string.coupon_freight_text));
                        holder.setVisible(R.id.c_amount_ll, false);
                        holder.setVisible(R.id.c_gift_ll, true);
                    } else {
                        String text = "¥" + DigitFormatUtils.formatDecimal(cartCouponBean.getValue());
                        SpannableString spannableString = new SpannableString(text);
                        AbsoluteSizeSpan symbolSpan = new AbsoluteSizeSpan(19, true);
                        // With the true flag, the yuan sign at index 0 is sized in dip. If the
                        // formatted text is "¥12.5", the span from the '.' to the end covers ".5"
                        // and draws it at 0.6 of the normal size.
                        spannableString.setSpan(symbolSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (text.contains(".")) {
                            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
                            spannableString.setSpan(sizeSpan, text.indexOf("."), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        holder.setText(R.id.c_amount, spannableString);
                        if (!TextUtils.isEmpty(couponDesc)) {
                            holder.setText(R.id.c_amount_desc, couponDesc);
                            holder.setVisible(R.id.c_amount_desc, true);
                        } else {
                            holder.setVisible(R.id.c_amount_desc, false);
                        }
                        holder.setVisible(R.id.c_amount_ll, true);
                        holder.setGone(R.id.c_gift_ll, true);
                    }
                } else {
                    // Every type that is neither gift nor freight takes this path: the amount, an
                    // optional threshold description, and the gift panel set to gone.
                    String text = "¥" + DigitFormatUtils.formatDecimal(cartCouponBean.getValue());
                    SpannableString spannableString = new SpannableString(text);
                    AbsoluteSizeSpan symbolSpan = new AbsoluteSizeSpan(20, true);
                    spannableString.setSpan(symbolSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (text.contains(".")) {
                        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
                        spannableString.setSpan(sizeSpan, text.indexOf("."), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.setText(R.id.c_amount, spannableString);
                    if (!TextUtils.isEmpty(couponDesc)) {
                        holder.setText(R.id.c_amount_desc, couponDesc);
                        holder.setVisible(R.id.c_amount_desc, true);
                    } else {
                        holder.setVisible(R.id.c_amount_desc, false);
                    }
                    holder.setVisible(R.id.c_amount_ll, true);
                    holder.setGone(R.id.c_gift_ll, true);
                }
            }
        };
        couponRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // If adword is empty or null, the header keeps the text it already has from the layout.
        if (!TextUtils.isEmpty(adword)) {
            returnCouponView.setText(adword);
        }
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used, because the screen only renders the list it was given.
        return null;
    }

    /**
     * Static pass-throughs that let the anonymous adapter reach the instance helpers on the outer
     * activity.
     */
    public static String describeCoupon(CouponGiftActivity activity, CartCouponBean couponBean) {
        return activity.buildCouponDescription(couponBean);
    }

    public static void rotateArrow(CouponGiftActivity activity, ImageView imageView, boolean isExpand) {
        activity.animateArrow(imageView, isExpand);
    }

    /**
     * Builds the text from the start fee first; a positive fee gives "满" + fee + "元可用", and a fee
     * of 0 or less gives an empty string. Gift coupons then become "赠品", and freight coupons
     * become "免运费" for reduce type 1 or "无门槛限制" otherwise, whatever the start fee.
     */
    public final String buildCouponDescription(CartCouponBean couponBean) {
        String description = couponBean.getStartFee() > 0
                ? "满" + couponBean.getStartFee() + "元可用"
                : "";
        if (couponBean.getType() == CouponTypeEnum.GIFT_COUPON.getValue()) { // 赠品优惠券
            description = "赠品";
        } else if (couponBean.getType() == CouponTypeEnum.FREIGHT_COUPON.getValue()) { // 运费券文案
            description = couponBean.getFreightReduceType() == 1 ? "免运费" : "无门槛限制";
        }
        return description;
    }

    public final void animateArrow(ImageView imageView, boolean isExpand) {
        // The icon is swapped to match the new state before the rotation runs.
        if (isExpand) {
            imageView.setImageResource(R.drawable.ic_coupon_arrow_up);
        } else {
            imageView.setImageResource(R.drawable.ic_coupon_arrow_down);
        }
        // A repeat count of 1 plays the 0→180° rotation twice, 300 ms each, with linear timing,
        // and the view ends rotated 180°.
        ObjectAnimator objectAnimator_rotation = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 180);
        objectAnimator_rotation.setRepeatCount(1);
        objectAnimator_rotation.setDuration(300);
        objectAnimator_rotation.setInterpolator(new LinearInterpolator());
        objectAnimator_rotation.start();
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading(String msg) {

    }

    @Override
    public void onFailure(ApiBean api) {

    }

    @Override
    public String getPageParam() {
        // A null list, for example when the injector could not parse it, reports an empty string.
        if (couponList == null) {
            return "";
        }
        StringBuilder ids = new StringBuilder();
        for (CartCouponBean couponBean : couponList) {
            // Each id is followed by an underscore, so ids 5 and 8 give "5_8_", and an empty list
            // gives "".
            ids.append(couponBean.getId()).append("_");
        }
        return ids.toString();
    }
}
