/*
 * Renders the user's coupons. Each bind sets the status look, an expiry warning, the action
 * button, the site and VIP tags in front of the name, the validity range, and either a styled
 * amount or a gift/free-freight panel. Tapping the button runs onUseClick, which routes to a store
 * page in the mini-program, a category page or the coupon's product list, then sends a tracking
 * event. Tapping the instructions toggles the expand flag kept on the CouponBean itself, so the
 * rules panel state survives rebinding. couponStyle only picks which tracking event name is sent.
 */
package com.jy.t11.my.adapter;

import android.animation.ObjectAnimator;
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

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.CouponBean;
import com.jy.t11.core.enums.CouponTypeEnum;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.LineFeedView;
import com.jy.t11.core.widget.TagTextView;
import com.jy.t11.my.R;
import com.jy.uniapp.util.UniAppUtil;

import java.util.HashMap;
import java.util.Map;

public class CouponAdapter extends CommonAdapter<CouponBean> {

    /**
     * Stays -1 unless the three-argument constructor sets it; the value 1 switches the tracking
     * event in onUseClick to the card-coupon name.
     */
    public int couponStyle = -1;

    public CouponAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public CouponAdapter(Context context, int layoutId, int couponStyle) {
        super(context, layoutId);
        this.couponStyle = couponStyle;
    }

    @Override
    public void bindData(ViewHolder holder, CouponBean mData, int position) {
        holder.setOnClickListener(R.id.c_doit, v -> {
            //立即使用
            onUseClick(mData, v);
        });
        ConstraintLayout layout = holder.getView(R.id.c_item);
        ((LineFeedView)holder.getView(R.id.c_rules_ll)).setData(mData);

        //是否展开
        holder.setVisible(R.id.c_rules_ll, mData.isExpand());

        //查看使用说明
        holder.setOnClickListener(R.id.c_instruction, v -> {
            onExpandClick(mData, holder,layout, v);
        });

        // 0 未使用 1已使用 2 已过期
        if (mData.getStatus() == 0) {
            // Unused coupons clear the selected state on the right panel and hide the status
            // stamp; the used and expired branches below select it, switch the name colour and
            // show the stamp instead.
            holder.getView(R.id.right_ll).setSelected(false);
            holder.setTextColor(R.id.c_type, context.getResources().getColor(R.color.color_222222));
            holder.setVisible(R.id.c_status, false);

            //距离过期天数 0<天数<=3 时显示过期提示
            int dueDay = mData.getEffectNumDay();
            // The warning shows only for 1 to 3 days left: 1 gives the due-today text, 2 or 3 give
            // the count-of-days text, and 0, a negative value or 4 and up hide the line.
            if (dueDay <= 3 && dueDay > 0) {
                holder.setVisible(R.id.c_duration, true);
                if (dueDay == 1) {
                    holder.setText(R.id.c_duration, context.getString(R.string.coupon_due_today_txt));
                } else {
                    holder.setText(R.id.c_duration, context.getString(R.string.coupon_over_day_txt, dueDay));
                }

            } else {
                holder.setVisible(R.id.c_duration, false);
            }

            //券状态描述
            if (mData.getUselessReason() == null) {
                // With no useless reason, the button reads "去使用" in red, except for bizType 1,
                // which hides it. A reason of exactly "未到可使用日期" shows a grey "未生效" button, and any
                // other reason hides it.
                if (mData.getBizType() == 1) {
                    holder.setVisible(R.id.c_doit, false);
                } else {
                    holder.setText(R.id.c_doit, "去使用");
                    holder.setTextColor(R.id.c_doit, context.getResources().getColor(R.color.color_cc2225));
                    holder.setBackgroundRes(R.id.c_doit, R.drawable.red_conner_virtual_bg);
                    holder.setVisible(R.id.c_doit, true);
                }
            } else {
                if (TextUtils.equals("未到可使用日期", mData.getUselessReason())) {
                    holder.setText(R.id.c_doit, "未生效");
                    holder.setTextColor(R.id.c_doit, context.getResources().getColor(R.color.color_696969));
                    holder.setBackgroundRes(R.id.c_doit, R.drawable.gray_conner_virtual_bg);
                    holder.setVisible(R.id.c_doit, true);
                } else {
                    holder.setVisible(R.id.c_doit, false);
                }
            }


        } else if (mData.getStatus() == 1) {
            holder.getView(R.id.right_ll).setSelected(true);
            holder.setTextColor(R.id.c_type, context.getResources().getColor(R.color.color_696969));
            holder.setVisible(R.id.c_duration, false);
            holder.setVisible(R.id.c_doit, false);
            holder.setVisible(R.id.c_status, true);
            holder.setText(R.id.c_status, "已使用");

        } else if (mData.getStatus() == 2) {
            holder.getView(R.id.right_ll).setSelected(true);
            holder.setTextColor(R.id.c_type, context.getResources().getColor(R.color.color_696969));
            holder.setVisible(R.id.c_duration, false);
            holder.setVisible(R.id.c_doit, false);
            holder.setVisible(R.id.c_status, true);
            holder.setText(R.id.c_status, "已过期");
        }


        //优惠券名称
        TextView tv_coupon_name = (TagTextView) holder.getView(R.id.c_type);
        //会员标签 VIP 显示
        LinearLayout ll_vipTipLayout = holder.getView(R.id.ll_vip_tip);

        // The site tag text comes from TagTextView.TagTypeEnum: online or store sites get that
        // enum's label, and any other site value leaves storeInfo null, so no left tag is shown.
        boolean isHasVipTip = mData.isHasVipTip();
        String storeInfo = null;

        if (mData.getSites() == TagTextView.TagTypeEnum.TAG_ONLINE.getValue()) {
            storeInfo = TagTextView.TagTypeEnum.TAG_ONLINE.getLabel();
        } else if (mData.getSites() == TagTextView.TagTypeEnum.TAG_STORE.getValue()) {
            storeInfo = TagTextView.TagTypeEnum.TAG_STORE.getLabel();
        }
        boolean isShowLeftTag = !TextUtils.isEmpty(storeInfo);
        // The tag row is shown when there is a site label or a VIP flag. The left tag's background
        // uses the online drawable only for online sites and the store drawable otherwise.
        if (isShowLeftTag || isHasVipTip) {
            ll_vipTipLayout.setVisibility(View.VISIBLE);
            TextView tv_left_tag = holder.getView(R.id.tv_left_tag);
            tv_left_tag.setBackgroundResource(mData.getSites() == TagTextView.TagTypeEnum.TAG_ONLINE.getValue()
                    ? R.drawable.item_coupon_online_use_bg : R.drawable.item_coupon_store_use_bg);
            tv_left_tag.setText(storeInfo);
            tv_left_tag.setVisibility(TextUtils.isEmpty(storeInfo) ? View.GONE : View.VISIBLE);
            holder.getView(R.id.iv_vip_tip).setVisibility(isHasVipTip ? View.VISIBLE : View.GONE);
            // The row is measured with UNSPECIFIED specs so that its natural width is known during
            // binding, before layout has run. That width and the name go to
            // TextViewUtils.indentText, whose result becomes the name text.
            ll_vipTipLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            tv_coupon_name.setText(TextViewUtils.indentText(ll_vipTipLayout.getMeasuredWidth(), mData.getName()));
        } else {
            ll_vipTipLayout.setVisibility(View.GONE);
            tv_coupon_name.setText(mData.getName());
        }

        //有效期
        if (TextUtils.isEmpty(mData.getBeginTime())) {
            holder.setVisible(R.id.c_expire, false);
        } else {
            holder.setVisible(R.id.c_expire, true);
            holder.setText(R.id.c_expire, mData.getBeginTime() + "-" + mData.getEndTime());
        }

        // The condition text is worked out once and reused by both amount branches; the gift
        // branch ignores it.
        String desc = getConditionText(mData);
        if (mData.getType() == CouponTypeEnum.GIFT_COUPON.getValue()) {//赠品
            holder.setVisible(R.id.c_amount_ll, false);
            holder.setVisible(R.id.c_gift_ll, true);
            holder.setText(R.id.c_gift_name, context.getString(R.string.coupon_gift_text));
            GlideUtils.loadImage(mData.getGiftImg(), holder.getView(R.id.c_gift_iv));
        } else if (mData.getType() == CouponTypeEnum.FREIGHT_COUPON.getValue()) {
            // Freight coupons with reduce type 1 reuse the gift panel with the freight icon and
            // text; any other reduce type is drawn as an amount, like an ordinary coupon.
            if (mData.getFreightReduceType() == 1) { //全免
                ((ImageView) holder.getView(R.id.c_gift_iv)).setImageResource(R.drawable.ic_coupon_freight);
                holder.setText(R.id.c_gift_name, context.getString(R.string.coupon_freight_text));
                holder.setVisible(R.id.c_amount_ll, false);
                holder.setVisible(R.id.c_gift_ll, true);
            } else {
                //金额
                String amountText = "¥" + DigitFormatUtils.formatPrice(mData.getValue());
                // For a formatted text such as "¥12.50", the "¥" at index 0 is set to 19 dip, and
                // ".50" (from the dot to the end) is set to 60% of the normal size. A text without
                // a dot gets only the first span.
                SpannableString amount = new SpannableString(amountText);
                amount.setSpan(new AbsoluteSizeSpan(19, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (amountText.contains(".")) {
                    amount.setSpan(new RelativeSizeSpan(0.6f), amountText.indexOf("."), amountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.setText(R.id.c_amount, amount);

                if (!TextUtils.isEmpty(desc)) {
                    holder.setText(R.id.c_amount_desc, desc);
                    holder.setVisible(R.id.c_amount_desc, true);
                } else {
                    holder.setVisible(R.id.c_amount_desc, false);
                }

                holder.setVisible(R.id.c_amount_ll, true);
                // The gift panel must be hidden explicitly because a recycled row may have shown
                // it for a gift or free-freight coupon.
                holder.setGone(R.id.c_gift_ll, true);
            }
        } else {
            //金额
            String amountText = "¥" + DigitFormatUtils.formatPrice(mData.getValue());
            SpannableString amount = new SpannableString(amountText);
            amount.setSpan(new AbsoluteSizeSpan(19, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (amountText.contains(".")) {
                amount.setSpan(new RelativeSizeSpan(0.6f), amountText.indexOf("."), amountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.setText(R.id.c_amount, amount);

            if (!TextUtils.isEmpty(desc)) {
                holder.setText(R.id.c_amount_desc, desc);
                holder.setVisible(R.id.c_amount_desc, true);
            } else {
                holder.setVisible(R.id.c_amount_desc, false);
            }

            holder.setVisible(R.id.c_amount_ll, true);
            holder.setGone(R.id.c_gift_ll, true);
        }
    }

    /**
     * Store-merchant coupons (merchatFlag 1) open a store route in the mini-program: storeIds
     * "12,34" splits into two parts and opens the collection route, while "12" opens the
     * single-store route with the ids filled into the string. Other coupons stop with a toast if
     * they are store-only or not yet valid. Otherwise they open the category page when usable on
     * all products, or the coupon's product list with its id and name.
     */
    private void onUseClick(CouponBean data, View v) {
        //merchatFlag 1:门店券
        if (data.getMerchatFlag() == 1) {
            //仅限一家门店使用则跳转门店详情页，多家门店则跳转门店集合页

            if (data.getStoreIds().split(",").length >= 2) {

                UniAppUtil.getInstance().openUniMP(context, "__UNI__8B69DE0", context.getString(R.string.text_t11_market_store_collect_page_route));
            } else {

                UniAppUtil.getInstance().openUniMP(context, "__UNI__8B69DE0", context.getString(R.string.text_t11_market_store_single_detail_page_route, data.getStoreIds()));
            }
        } else {
            //线上券
            if (data.getSites() == TagTextView.TagTypeEnum.TAG_STORE.getValue()) {//仅限到店使用可用
                // These early returns skip the tracking event, so it is sent only after a
                // navigation has been started.
                ToastUtils.showTopToast(context, "仅限到店消费可用");
                return;
            } else {
                //提示 未到可使用日期
                String tips = data.getUselessReason();
                if (!TextUtils.isEmpty(tips) && TextUtils.equals("未到可使用日期", tips)) {
                    ToastUtils.showTopToast(context, tips);
                    return;
                }

                if (data.isCanAllUse()) {
                    //跳转到分类
                    ARouter.getInstance().build("/home/categoryProduct").navigation();
                } else {
                    Postcard card = ARouter.getInstance().build("/my/couponSku");
                    card.withLong("couponId", data.getId());//传递优惠券id
                    card.withString("title", data.getName());
                    card.navigation();
                }
            }

        }

        //埋点
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(data.getId()));
        // couponStyle 1 sends the card-coupon event name; -1 or any other value sends the plain
        // coupon one.
        PointManager.getInstance().sendClickEvent(couponStyle != 1 ? "app_click_coupon_use" : "app_click_card_coupon_use", params);
    }

    /**
     * Flips the flag stored on the bean, so the next bind of this row shows the same state. It
     * then updates the rules panel, the item's bottom margin (the dp_12 dimension when expanded, 0
     * when collapsed) and the arrow.
     */
    private void onExpandClick(CouponBean data, ViewHolder holder, ConstraintLayout layout, View v) {
        data.setExpand(!data.isExpand());

        //是否展开
        holder.setVisible(R.id.c_rules_ll, data.isExpand());

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layout.getLayoutParams();
        params.bottomMargin = data.isExpand() ? context.getResources().getDimensionPixelSize(R.dimen.dp_12) : 0;
        rotateArrow(holder.getView(R.id.c_arrow), data.isExpand());
    }

    /**
     * 使用条件文案显示
     *
     * @param couponBean
     * @return
     */
    public final String getConditionText(CouponBean couponBean) {
        // Conditions override in order: a start fee of 20 yields "满20元可用", but type 300 replaces
        // it with "赠品", and type 600 replaces it with "免运费" for reduce type 1 or "无门槛限制"
        // otherwise. With no start fee and any other type, the result is empty.
        String info = "";
        if (couponBean.getStartFee() != null) {
            info = "满" + couponBean.getStartFee() + "元可用";
        }
        if (couponBean.getType() == 300) {
            info = "赠品";
        } else if (couponBean.getType() == 600) {
            info = couponBean.getFreightReduceType() == 1 ? "免运费" : "无门槛限制";
        }
        return info;
    }


    /**
     * The icon is first swapped for the new state, then rotated once from 0 to 180 degrees over
     * 300 ms at constant speed; the start angle is always 0, whatever rotation the view had.
     */
    public final void rotateArrow(final ImageView view, boolean expand) {
        view.setImageResource(expand ? R.drawable.ic_coupon_arrow_down : R.drawable.ic_coupon_arrow_up);

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f);

        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setRepeatCount(0);
        animator.setDuration(300);

        //设置插值器
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

}
