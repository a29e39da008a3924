/*
 * Binds each coupon in an order's coupon list to a row, styled one way for usable coupons and
 * greyed for an invalid list chosen at construction. bindData fills the rule text, unusable
 * reason, check icon, site and VIP tags, validity period and either an amount or a gift panel,
 * using buildCouponDesc for the threshold line. Expansion and checked state live on each
 * CouponBean, so they survive row recycling. Tapping the check icon flips the bean, reports the
 * position through the callback, then redraws every row.
 */
package com.jy.t11.cart.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.cart.R;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.CouponBean;
import com.jy.t11.core.enums.CouponTypeEnum;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.LineFeedView;
import com.jy.t11.core.widget.TagTextView;

/**
 * @desc : 订单优惠券Item适配器
 */
public class OrderCouponAdapter extends CommonAdapter<CouponBean> {

    /**
     * Receives check toggles; may stay null, in which case toggles only update the bean and
     * redraw.
     */
    public CouponCallback callback;
    /**
     * When true every row is greyed, the check icon and countdown are hidden and a mask view
     * covers the item.
     */
    public boolean invalid = false;

    /**
     * 适配器回调接口
     */
    public interface CouponCallback {
        /**
         * Called after the bean at this adapter position has already had its checked flag flipped.
         */
        void onCouponChecked(int position);
    }

    /**
     * The invalid flag is fixed per adapter instance, so usable and unusable coupons need separate
     * adapters.
     */
    public OrderCouponAdapter(Context context, int layoutId, boolean invalid) {
        super(context, layoutId);
        this.invalid = invalid;
    }

    @Override
    public void bindData(ViewHolder holder, CouponBean item, final int position) {
        // The action view is hidden on every bind, so this layout's action view never shows in
        // this list.
        holder.setVisible(R.id.c_doit, false);

        ConstraintLayout llItem = holder.getView(R.id.c_item);

        // 优惠券描述文本绑定数据
        LineFeedView lineFeedView = holder.getView(R.id.c_rules_ll);
        lineFeedView.setData(item);
        // Visibility is read from the bean rather than the view, so a recycled row shows the
        // expansion state of the coupon now bound to it.
        holder.setVisible(R.id.c_rules_ll, item.isExpand());

        // The toggle is saved on the bean before the view changes, and the 12dp bottom margin
        // appears only while expanded so the open rules have room below them.
        holder.setOnClickListener(R.id.c_instruction, v -> {
            item.setExpand(!item.isExpand());
            holder.setVisible(R.id.c_rules_ll, item.isExpand());
            ((RecyclerView.LayoutParams) llItem.getLayoutParams()).bottomMargin = item.isExpand() ?
                    context.getResources().getDimensionPixelSize(R.dimen.dp_12) : 0;
            // 展开箭头旋转动画
            animateArrow((ImageView) holder.getView(R.id.c_arrow), item.isExpand());
        });

        // 优惠券不可用原因
        if (!TextUtils.isEmpty(item.getUselessReason())) {
            holder.setText(R.id.c_reason, item.getUselessReason());
            holder.setVisible(R.id.c_reason, true);
        } else {
            holder.setVisible(R.id.c_reason, false);
        }

        // A coupon that cannot be checked always shows the unchecked icon, even if its checked
        // flag is set.
        if (item.isCheckable()) {
            if (item.isChecked())
                holder.setImageResource(R.id.c_check_iv, R.drawable.ic_checked);
            else
                holder.setImageResource(R.id.c_check_iv, R.drawable.ic_unchecked);
        } else {
            holder.setImageResource(R.id.c_check_iv, R.drawable.ic_unchecked);
        }

        if (!invalid) {
            holder.setTextColor(R.id.c_type, context.getResources().getColor(R.color.color_222222));
            holder.setTextColor(R.id.c_expire, context.getResources().getColor(R.color.color_222222));
            holder.setTextColor(R.id.c_amount, context.getResources().getColor(R.color.white));
            holder.setBackgroundRes(R.id.c_amount_ll, R.drawable.ic_coupon_left_bg);
            holder.setBackgroundRes(R.id.c_gift_ll, R.drawable.ic_coupon_gift_bg);

            int day = item.getEffectNumDay();
            // The countdown badge shows only for 1 to 3 days left: 1 gives the due-today text,
            // while 2 or 3 is formatted into the days-left string; 0, negative or more than 3
            // hides it.
            if (day <= 3 && day > 0) {
                holder.setVisible(R.id.c_duration, true);
                if (day == 1) {
                    holder.setText(R.id.c_duration, context.getString(R.string.coupon_due_today_txt));
                } else {
                    holder.setText(R.id.c_duration, context.getString(R.string.coupon_over_day_txt, day));
                }
            } else {
                holder.setVisible(R.id.c_duration, false);
            }
            holder.setVisible(R.id.c_check_iv, true);
        } else {
            holder.setTextColor(R.id.c_type, context.getResources().getColor(R.color.color_696969));
            holder.setTextColor(R.id.c_expire, context.getResources().getColor(R.color.color_696969));
            holder.setTextColor(R.id.c_amount, context.getResources().getColor(R.color.color_696969));
            holder.setTextColor(R.id.c_amount_desc, context.getResources().getColor(R.color.color_696969));
            holder.setTextColor(R.id.c_gift_name, context.getResources().getColor(R.color.color_696969));

            holder.setBackgroundRes(R.id.c_amount_ll, R.drawable.ic_coupon_invalid_bg);
            // Gift and freight coupons keep the normal gift background even when invalid, since
            // their panel uses an image instead of a greyed amount.
            if (item.getType() == CouponTypeEnum.GIFT_COUPON.getValue() || item.getType() == CouponTypeEnum.FREIGHT_COUPON.getValue()) {
                holder.setBackgroundRes(R.id.c_gift_ll, R.drawable.ic_coupon_gift_bg);
            } else {
                holder.setBackgroundRes(R.id.c_gift_ll, R.drawable.ic_coupon_invalid_bg);
            }
            holder.setVisible(R.id.c_duration, false);
            holder.setVisible(R.id.c_check_iv, false);
            holder.setVisible(R.id.c_status, false);
        }

        TagTextView typeTv = holder.getView(R.id.c_type);
        boolean isHasVipTip = item.isHasVipTip();
        String labelText = null;
        // Only the online and store site values get a label; any other value leaves labelText
        // null, so the tag text view is hidden below.
        if (item.getSites() == TagTextView.TagTypeEnum.TAG_ONLINE.getValue()) {
            labelText = TagTextView.TagTypeEnum.TAG_ONLINE.getLabel();
        } else if (item.getSites() == TagTextView.TagTypeEnum.TAG_STORE.getValue()) {
            labelText = TagTextView.TagTypeEnum.TAG_STORE.getLabel();
        }
        LinearLayout layout = holder.getView(R.id.ll_vip_tip);
        // With neither a site label nor a VIP mark the whole tag row is removed and the name is
        // shown without indent.
        if (TextUtils.isEmpty(labelText) && !isHasVipTip) {
            layout.setVisibility(View.GONE);
            typeTv.setText(item.getName());
        } else {
            layout.setVisibility(View.VISIBLE);
            TextView textView = holder.getView(R.id.tv_left_tag);
            if (!invalid) {
                // The literal 1 here picks the online background; every other site value,
                // including ones with no label, gets the store background.
                if (item.getSites() == 1) {
                    textView.setBackgroundResource(R.drawable.item_coupon_online_use_bg);
                } else {
                    textView.setBackgroundResource(R.drawable.item_coupon_store_use_bg);
                }
            } else {
                textView.setBackgroundResource(R.drawable.item_coupon_label_invalid_bg);
            }
            textView.setText(labelText);
            textView.setVisibility(TextUtils.isEmpty(labelText) ? View.GONE : View.VISIBLE);
            holder.setImageResource(R.id.iv_vip_tip, !invalid ? R.drawable.ic_coupon_list_vip_tip : R.drawable.ic_coupon_list_vip_gray_tip);
            holder.getView(R.id.iv_vip_tip).setVisibility(isHasVipTip ? View.VISIBLE : View.GONE);
            // Measuring with UNSPECIFIED specs gives the tag row's natural width before layout,
            // which is passed to TextViewUtils.indentText with the name so the name starts after
            // the tags.
            layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            typeTv.setText(TextViewUtils.indentText(layout.getMeasuredWidth(), item.getName()));
        }

        holder.setVisible(R.id.c_mantle_view, invalid);

        // Only the begin time is checked; an empty end time still produces text such as "start-".
        if (TextUtils.isEmpty(item.getBeginTime())) {
            holder.setVisible(R.id.c_expire, false);
        } else {
            holder.setVisible(R.id.c_expire, true);
            holder.setText(R.id.c_expire, item.getBeginTime() + "-" + item.getEndTime());
        }

        String desc = buildCouponDesc(item);
        // The branches decide which panel is visible: gift coupons and free-freight coupons use
        // the gift panel, all others the amount panel with the threshold text.
        if (item.getType() == CouponTypeEnum.GIFT_COUPON.getValue()) {
            holder.setVisible(R.id.c_amount_ll, false);
            holder.setVisible(R.id.c_gift_ll, true);
            holder.setText(R.id.c_gift_name, context.getString(R.string.coupon_gift_text));
            // Invalid gift coupons load getGiftImg while valid ones load getGiftImgUrl.
            if (invalid) {
                GlideUtils.loadImage(item.getGiftImg(), holder.getView(R.id.c_gift_iv));
            } else {
                GlideUtils.loadImage(item.getGiftImgUrl(), holder.getView(R.id.c_gift_iv));
            }
        } else if (item.getType() == CouponTypeEnum.FREIGHT_COUPON.getValue()) {
            // 免运费显示为礼品券样式
            if (item.getFreightReduceType() == 1) {
                ((ImageView) holder.getView(R.id.c_gift_iv)).setImageResource(R.drawable.ic_coupon_freight);
                holder.setText(R.id.c_gift_name, context.getString(R.string.coupon_freight_text));
                holder.setVisible(R.id.c_amount_ll, false);
                holder.setVisible(R.id.c_gift_ll, true);
            } else {
                String value = "¥" + DigitFormatUtils.format(item.getValue());
                SpannableString valueText = new SpannableString(value);
                // The first character, the yuan sign, is set to 19dp; any part from the decimal
                // point on is shrunk to 0.6 of the size, so for a formatted text like "¥12.5" the
                // ".5" is drawn smaller.
                valueText.setSpan(new AbsoluteSizeSpan(19, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (value.contains(".")) {
                    valueText.setSpan(new RelativeSizeSpan(0.6f), value.indexOf("."), value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.setText(R.id.c_amount, valueText);
                if (!TextUtils.isEmpty(desc)) {
                    holder.setText(R.id.c_amount_desc, desc);
                    holder.setVisible(R.id.c_amount_desc, true);
                } else {
                    holder.setVisible(R.id.c_amount_desc, false);
                }
                holder.setVisible(R.id.c_amount_ll, true);
                holder.setGone(R.id.c_gift_ll, true);
            }
        } else {
            String value = "¥" + DigitFormatUtils.format(item.getValue());
            SpannableString valueText = new SpannableString(value);
            // Same price styling as the freight branch except the yuan sign is 20dp.
            valueText.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (value.contains(".")) {
                valueText.setSpan(new RelativeSizeSpan(0.6f), value.indexOf("."), value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.setText(R.id.c_amount, valueText);
            if (!TextUtils.isEmpty(desc)) {
                holder.setText(R.id.c_amount_desc, desc);
                holder.setVisible(R.id.c_amount_desc, true);
            } else {
                holder.setVisible(R.id.c_amount_desc, false);
            }
            holder.setVisible(R.id.c_amount_ll, true);
            holder.setGone(R.id.c_gift_ll, true);
        }

        // The position captured at bind time is passed to the callback, so it is only current
        // until the list changes.
        holder.setOnClickListener(R.id.c_check_iv, v -> {
            // 不可勾选时提示先取消已勾选的券
            if (!item.isCheckable()) {
                ToastUtils.show(context, "请先取消已勾选的优惠券");
                return;
            }
            // The bean is flipped before the callback runs, so the callback sees the new state.
            item.setChecked(!item.isChecked());
            if (callback != null) {
                callback.onCouponChecked(position);
            }
            // A full redraw rather than a single-item refresh, so any changes the callback makes
            // to other coupons' checkable or checked flags are shown.
            notifyDataSetChanged();
        });
    }

    /**
     * Builds the text under the amount: a threshold line when a start fee exists, a fixed gift
     * word for gift coupons, and for freight coupons a free-freight or no-threshold text that
     * replaces the start fee. Other coupons without a start fee return an empty string, which
     * bindData treats as hiding the description.
     */
    public final String buildCouponDesc(CouponBean item) {
        String desc = "";
        if (item.getStartFee() != null)
            desc = "满" + item.getStartFee() + "元可用";

        // Gift and freight checks come after the start-fee line is built, so their fixed texts
        // replace it.
        if (item.getType() == CouponTypeEnum.GIFT_COUPON.getValue())
            return "赠品";

        if (item.getType() == CouponTypeEnum.FREIGHT_COUPON.getValue()) {
            if (item.getFreightReduceType() == 1)
                return "免运费";
            else return "无门槛限制";
        }

        return desc;
    }

    public void setCallback(CouponCallback callback) {
        this.callback = callback;
    }

    /**
     * 展开箭头旋转动画
     */
    public final void animateArrow(ImageView imageView, boolean expand) {
        // The arrow image is swapped first, then the view spins from 0 to 180 degrees over 300ms,
        // so each tap starts the same half turn on the new image.
        imageView.setImageResource(expand ? R.drawable.ic_coupon_arrow_down : R.drawable.ic_coupon_arrow_up);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(imageView, "rotation", 0, 180);
        // With a repeat count of 0 the animation runs once, and the restart mode has no effect.
        animatorY.setRepeatMode(ValueAnimator.RESTART);
        animatorY.setRepeatCount(0);
        animatorY.setDuration(300);
        animatorY.setInterpolator(new LinearInterpolator());
        animatorY.start();
    }

}
