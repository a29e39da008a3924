/*
 * Shows a bottom dialog that lists coupons, one row per CouponBean, each with a claim button,
 * rules that expand and collapse, place and VIP tags, an expiry line, and either an amount area or
 * a gift area. The constructor builds the adapter around the given list and attaches it to
 * recyclerView, which initViews sets up. A tap on claim goes through receiveCoupon to
 * ItemCallback.onReceive with the row position, or to the login route if no user is logged in. The
 * expand state is stored on each CouponBean, so it survives when rows are rebound. setCoupons
 * replaces the list later.
 */
package com.jy.t11.home.dialog;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.CouponBean;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.enums.CouponTypeEnum;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.ClickUtil;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.widget.LineFeedView;
import com.jy.t11.core.widget.TagTextView;
import com.jy.t11.home.R;

import java.util.List;

/**
 * Desc: 优惠券dialog
 */
public class CouponDialog extends BaseBottomDialog {
    public RecyclerView recyclerView;
    public ItemCallback callback = null;
    public CommonAdapter adapter;

    public CouponDialog(Context context, List<CouponBean> couponList) {
        super(context);
        // bindData sets every part of the row in both branches of each condition, because recycled
        // holders still carry the state of the previous coupon.
        adapter = new CommonAdapter<CouponBean>(this.context, R.layout.product_detail_coupon_item, couponList) {
            @Override
            public void bindData(ViewHolder holder, CouponBean couponBean, int position) {
                holder.setOnClickListener(R.id.c_doit, v -> {
                    receiveCoupon(couponBean, position, v);
                });

                ConstraintLayout llItem = holder.getView(R.id.c_item);
                LineFeedView lfvRules = holder.getView(R.id.c_rules_ll);
                lfvRules.setData(couponBean);
                // The rules area follows the expand flag kept on the bean, so a row scrolled back
                // into view keeps the state the user chose.
                holder.setVisible(R.id.c_rules_ll, couponBean.isExpand());
                holder.setOnClickListener(R.id.c_instruction, v -> {

                    toggleExpand(couponBean, holder, llItem, position, v);
                });
                //去使用
                if (couponBean.getUselessReason() == null) {
                    holder.setVisible(R.id.c_doit, true);
                    holder.setText(R.id.c_doit, "立即使用");
                } else {
                    holder.setVisible(R.id.c_doit, false);
                }
                //是否领取
                if (couponBean.getReceiveStatus() == 0) {
                    holder.setText(R.id.c_doit, "领取");
                    holder.setBackgroundRes(R.id.c_doit, R.drawable.coupon_available_btn_bg);
                    holder.setTextColor(R.id.c_doit, context.getColor(R.color.white));
                } else {
                    holder.setText(R.id.c_doit, "已领取");
                    holder.setBackgroundRes(R.id.c_doit, R.drawable.coupon_unavailable_btn_bg);
                    holder.setTextColor(R.id.c_doit, context.getColor(R.color.color_696969));
                }
                TagTextView typeView = holder.getView(R.id.c_type);
                //VIP标签
                LinearLayout llVipTip = holder.getView(R.id.ll_vip_tip);
                boolean hasVipTip = couponBean.isHasVipTip();
                if (hasVipTip) {
                    holder.getView(R.id.c_amount_ll).setBackgroundResource(R.drawable.ic_coupon_left_bg);
                } else {
                    holder.getView(R.id.c_amount_ll).setBackgroundResource(R.drawable.ic_coupon_left_bg_2);
                }
                // Any sites value that matches neither the online nor the store tag leaves
                // tagTypeStr null, and that hides the left tag.
                String tagTypeStr = null;
                if (couponBean.getSites() == TagTextView.TagTypeEnum.TAG_ONLINE.getValue()) {
                    tagTypeStr = TagTextView.TagTypeEnum.TAG_ONLINE.getLabel();
                } else if (couponBean.getSites() == TagTextView.TagTypeEnum.TAG_STORE.getValue()) {
                    tagTypeStr = TagTextView.TagTypeEnum.TAG_STORE.getLabel();
                }
                // When there is neither a tag nor a VIP tip, the tip row is hidden and the name is
                // shown as is. Otherwise the row is measured at its natural size, and that width
                // is passed to indentText with the name.
                if (TextUtils.isEmpty(tagTypeStr) && !hasVipTip) {
                    llVipTip.setVisibility(View.GONE);
                    typeView.setText(couponBean.getName());
                } else {
                    llVipTip.setVisibility(View.VISIBLE);
                    TextView tvLeftTag = holder.getView(R.id.tv_left_tag);
                    // Only a sites value of 1 gets the online background; every other value gets
                    // the store background.
                    tvLeftTag.setBackgroundResource(couponBean.getSites() == 1 ? R.drawable.item_coupon_online_use_bg : R.drawable.item_coupon_store_use_bg);
                    tvLeftTag.setText(tagTypeStr);
                    tvLeftTag.setVisibility(TextUtils.isEmpty(tagTypeStr) ? View.GONE : View.VISIBLE);
                    holder.getView(R.id.iv_vip_tip).setVisibility(hasVipTip ? View.VISIBLE : View.GONE);
                    llVipTip.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int tipWith = llVipTip.getMeasuredWidth();
                    typeView.setText(TextViewUtils.indentText(tipWith, couponBean.getName()));
                }

                if (TextUtils.isEmpty(couponBean.getEffectTimeStr())) {
                    holder.setVisible(R.id.c_expire, false);//时间（公有）
                } else {
                    holder.setVisible(R.id.c_expire, true);//时间（公有）
                    String desc = couponBean.getEffectTimeStr();
                    // The prefix word is removed only when an end time exists, so a description
                    // without one keeps its full text.
                    if (!TextUtils.isEmpty(couponBean.getEndTime()) && desc.contains("有效期")) {
                        desc = desc.replace("有效期", "");
                    }
                    holder.setText(R.id.c_expire, desc);//时间（公有）
                }

                String threshold = getThresholdText(couponBean);
                // There are three layouts. A gift coupon and a freight coupon with reduce type 1
                // show the gift area with an image and label. Every other freight coupon, and
                // every other type, shows the formatted amount with its threshold.
                if (couponBean.getType() == CouponTypeEnum.GIFT_COUPON.getValue()) {//赠品券
                    holder.setVisible(R.id.c_amount_ll, false);//金额（公有）
                    holder.setVisible(R.id.c_gift_ll, true);//礼品券区域
                    holder.setText(R.id.c_gift_name, context.getString(R.string.coupon_gift_text));
                    GlideUtils.loadImage(couponBean.getGiftImg(), (ImageView) holder.getView(R.id.c_gift_iv));
                } else if (couponBean.getType() == CouponTypeEnum.FREIGHT_COUPON.getValue()) {//免邮券
                    if (couponBean.getFreightReduceType() == 1) {//包邮券
                        ((ImageView) holder.getView(R.id.c_gift_iv)).setImageResource(R.drawable.ic_coupon_freight);
                        holder.setText(R.id.c_gift_name, context.getString(R.string.coupon_freight_text));
                        holder.setVisible(R.id.c_amount_ll, false);//金额（公有）
                        holder.setVisible(R.id.c_gift_ll, true);//礼品券区域
                    } else {//包邮卡
                        String money = "¥" + DigitFormatUtils.formatAmount(couponBean.getValue());
                        SpannableString spannableString = new SpannableString(money);

                        // The first character, the currency sign, is fixed at 19 dp (true means
                        // the size is in dip). If the amount has a decimal point, everything from
                        // the point onward is drawn at 0.6 size. For example, ¥12.50 shows ".50"
                        // smaller.
                        spannableString.setSpan(new AbsoluteSizeSpan(19, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if (money.contains(".")) {
                            spannableString.setSpan(new RelativeSizeSpan(0.6f), money.indexOf("."), money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        holder.setText(R.id.c_amount, spannableString);//金额
                        // An empty threshold hides the line instead of showing blank text.
                        if (!TextUtils.isEmpty(threshold)) {
                            holder.setText(R.id.c_amount_desc, threshold);//门槛
                            holder.setVisible(R.id.c_amount_desc, true);//门槛
                        } else {
                            holder.setVisible(R.id.c_amount_desc, false);//门槛
                        }

                        holder.setVisible(R.id.c_amount_ll, true);//金额（公有）
                        holder.setSelected(R.id.c_gift_ll, true);//选中状态
                        holder.setVisible(R.id.c_gift_ll, false);//礼品券区域
                    }

                } else {
                    String money = "¥" + DigitFormatUtils.formatAmount(couponBean.getValue());
                    SpannableString spannableString = new SpannableString(money);

                    spannableString.setSpan(new AbsoluteSizeSpan(19, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if (money.contains(".")) {
                        spannableString.setSpan(new RelativeSizeSpan(0.6f), money.indexOf("."), money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    holder.setText(R.id.c_amount, spannableString);//金额
                    if (!TextUtils.isEmpty(threshold)) {
                        holder.setText(R.id.c_amount_desc, threshold);//门槛
                        holder.setVisible(R.id.c_amount_desc, true);//门槛
                    } else {
                        holder.setVisible(R.id.c_amount_desc, false);//门槛
                    }

                    holder.setVisible(R.id.c_amount_ll, true);//金额（公有）
                    holder.setSelected(R.id.c_gift_ll, true);//选中状态
                    holder.setVisible(R.id.c_gift_ll, false);//礼品券区域
                }
            }

            private void receiveCoupon(CouponBean couponBean, int position, View v) {
                // A fast repeat tap is ignored, and so is a coupon that is already received
                // (status 1).
                if (ClickUtil.isFastClick()) return;
                if (couponBean.getReceiveStatus() == 1) return;//已领取直接返回
                if (UserManager.getInstance().isLoggedIn()) {//已登录
                    if (callback != null) {
                        callback.onReceive(position);
                    }
                } else {//直接跳到登录页面
                    // With no logged-in user, the claim goes to the login route and the callback
                    // is not called.
                    ARouter.getInstance().build("/my/login").navigation();
                }
            }

            private void toggleExpand(CouponBean couponBean, ViewHolder holder, ConstraintLayout llItem, int position, View v) {
                // The flag is flipped on the bean itself, so bindData reads the new state on later
                // rebinds.
                couponBean.setExpand(!couponBean.isExpand());
                holder.setVisible(R.id.c_rules_ll, couponBean.isExpand());// (公有)
                ((RecyclerView.LayoutParams) llItem.getLayoutParams()).bottomMargin = couponBean.isExpand() ? context.getResources().getDimensionPixelSize(R.dimen.dp_12) : 0;
                updateArrow(holder.getView(R.id.c_arrow), couponBean.isExpand());
                // When the last row is expanded, the list scrolls to it so the rules that just
                // appeared come into view.
                if (position == items.size() - 1 && couponBean.isExpand()) {//最后一个item
                    recyclerView.scrollToPosition(items.size() - 1);
                }
            }
        };
        // recyclerView must already be set by initViews at this point; otherwise this call has
        // nothing to attach to.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_detail_coupon_dialog;
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.coupon_rv);
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * 计算门槛
     */
    public final String getThresholdText(CouponBean couponBean) {
        String thresholdText = "";
        if (null != DigitFormatUtils.formatFee(couponBean.getStartFee())) {
            thresholdText = "满" + DigitFormatUtils.formatFee(couponBean.getStartFee()) + "元可用";
        }
        if (couponBean.getType() == 300) {//赠品券
            thresholdText = "赠品";
        } else if (couponBean.getType() == 600) {//包邮券
            if (couponBean.getFreightReduceType() == 1) {
                thresholdText = "免运费";
            } else {
                thresholdText = "无门槛限制";
            }
        }
        return thresholdText;
    }

    public void setCoupons(List<CouponBean> mCouponBeanList) {
        // Calls before the adapter exists are ignored.
        if (adapter != null)
            adapter.setItems(mCouponBeanList);
    }

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }

    /**
     * onReceive gets the adapter position of the row whose claim button was tapped; the receiver
     * uses it to look up the coupon.
     */
    public interface ItemCallback {
        void onReceive(int position);
    }

    /**
     * The icon is chosen from the new state. Then the view turns 0 to 180 degrees, once, linearly,
     * over 300 ms, always starting from 0 whatever its current rotation is.
     */
    public final void updateArrow(ImageView view, boolean isExpand) {
        view.setImageResource(isExpand ? R.drawable.ic_coupon_arrow_down : R.drawable.ic_coupon_arrow_up);
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f);
        rotation.setRepeatMode(ValueAnimator.RESTART);
        rotation.setRepeatCount(0);
        rotation.setDuration(300);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.start();
    }
}
