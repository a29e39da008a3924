/*
 * Binds the coupon-history list, one row per CouponBean, always in the greyed "invalid" style.
 * Each row shows a status area (remaining-days reminder and "去使用" for status 0, a used/expired
 * label for 1 and 2), a type tag with an optional VIP icon indented before the name, and either a
 * styled amount with its threshold or a gift/freight image. It also has a rules panel that expands
 * and collapses. Every row sits in a SwipeLayout that reveals a delete button. Taps on it are
 * reported to OnDeleteCallback with the bound position; the adapter does not remove the item
 * itself. The openSwipeLayout field is shared by all rows and is reset by removeItem and clearAll.
 */
package com.jy.t11.my.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.jy.t11.core.ScreenUtils;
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
import com.jy.t11.my.R;

import java.util.HashMap;

public class HistotyCouponAdapter extends CommonAdapter<CouponBean> {

    /**
     * Set by onStartOpen of whichever row last began to open and compared in onOpen. It is nulled
     * whenever the data list shrinks so that it does not keep pointing at a removed row's layout.
     */
    public SwipeLayout openSwipeLayout;

    /**
     * May be null, in which case delete taps do nothing.
     */
    public OnDeleteCallback deleteCallback;

    public interface OnDeleteCallback {
        void onDelete(int position);
    }

    public HistotyCouponAdapter(Context context, int layoutId) {
        super(context, layoutId);
        new HashMap<>(4);
    }

    /**
     * Store-only coupons (sites equal to the TAG_STORE value) only get a toast and never navigate.
     * Coupons usable on all goods open the category page. Others open the coupon SKU page with
     * couponId and title as extras.
     */
    private void goToCoupon(CouponBean couponBean, View view) {
        //线下
        if (couponBean.getSites() == TagTextView.TagTypeEnum.TAG_STORE.getValue()) {
            ToastUtils.showTopToast(context, "仅限到店消费可用");
        } else {
            if (couponBean.isCanAllUse()) {
                //去选购
                ARouter.getInstance().build("/home/categoryProduct").navigation();
            } else {

                Postcard postcard = ARouter.getInstance().build("/my/couponSku");
                postcard.withLong("couponId", couponBean.getId());
                postcard.withString("title", couponBean.getName());
                postcard.navigation();
            }
        }
    }

    public void setDeleteCallback(OnDeleteCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    @Override
    public void bindData(ViewHolder holder, CouponBean couponBean, int position) {
        holder.setOnClickListener(R.id.c_doit, view -> goToCoupon(couponBean, view));
        // The grey text colours, invalid background and mantle overlay are applied on every bind
        // whatever the status, so every history row looks disabled.
        holder.setTextColor(R.id.c_type, context.getResources().getColor(R.color.color_696969));
        holder.setTextColor(R.id.c_expire, context.getResources().getColor(R.color.color_696969));
        holder.setTextColor(R.id.c_amount, context.getResources().getColor(R.color.color_696969));
        holder.setTextColor(R.id.c_amount_desc, context.getResources().getColor(R.color.color_696969));
        holder.setBackgroundRes(R.id.c_amount_ll, R.drawable.ic_coupon_invalid_bg);
        holder.setBackgroundRes(R.id.c_gift_ll, R.drawable.ic_coupon_gift_bg);
        holder.setTextColor(R.id.c_gift_name, context.getResources().getColor(R.color.color_696969));
        holder.setVisible(R.id.c_mantle_view, true);

        ConstraintLayout historyLayout = holder.getView(R.id.c_history_item);
        LineFeedView lineFeedView = holder.getView(R.id.c_rules_ll);
        // The rules content is set on every bind, but its visibility comes from the bean's expand
        // flag. Because that flag lives on the bean, the expanded state survives view recycling.
        lineFeedView.setData(couponBean);
        holder.setVisible(R.id.c_rules_ll, couponBean.isExpand());

        // toggleExpand gets this holder and layout and updates them directly instead of asking the
        // adapter to rebind.
        holder.setOnClickListener(R.id.c_instruction, view -> toggleExpand(couponBean, holder, historyLayout, view));
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) historyLayout.getLayoutParams();
        // The margin is changed on the existing LayoutParams object in place: 12dp when expanded,
        // 0 when collapsed.
        layoutParams.bottomMargin = couponBean.isExpand() ? context.getResources().getDimensionPixelSize(R.dimen.dp_12) : 0;
        TextView tvDelete = holder.getView(R.id.tv_delete);
        // Expanded rows are taller, so the delete button fills the whole swipe frame. Collapsed
        // rows reuse the current params with the height fixed at 109dp converted to pixels.
        if (couponBean.isExpand()) {
            tvDelete.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvDelete.getLayoutParams();
            params.height = ScreenUtils.dp2px(context, 109);
            tvDelete.setLayoutParams(params);
        }


        // Status 0 rows get the expiry reminder and the "去使用" button. Statuses 1 and 2 select
        // right_ll so that its selector background switches, and they show the label instead.
        if (couponBean.getStatus() == 0) {
            holder.getView(R.id.right_ll).setSelected(false);
            holder.setVisible(R.id.c_status, false);
            int days = couponBean.getEffectNumDay(); //有效期天数
            // The reminder appears only for 1 to 3 days left. For example, days=1 shows the
            // due-today text, days=3 formats the over-day string with 3, and days=5 or days=0
            // hides it.
            if (days > 3 || days <= 0) {
                holder.setVisible(R.id.c_duration, false);
            } else { //到期提醒
                holder.setVisible(R.id.c_duration, true);
                if (days == 1) {
                    holder.setText(R.id.c_duration, context.getString(R.string.coupon_due_today_txt));
                } else {
                    holder.setText(R.id.c_duration, context.getString(R.string.coupon_over_day_txt, days));
                }
            }

            //右边是否显示去使用
            if (couponBean.getUselessReason() == null) {
                // The button is shown only when uselessReason is null; any non-null reason, even
                // an empty string, hides it.
                holder.setVisible(R.id.c_doit, true);
                holder.setText(R.id.c_doit, "去使用");
            } else {
                holder.setVisible(R.id.c_doit, false);
            }

        } else if (couponBean.getStatus() == 1) {
            holder.getView(R.id.right_ll).setSelected(true);
            holder.setVisible(R.id.c_duration, false);
            holder.setVisible(R.id.c_doit, false);
            holder.setVisible(R.id.c_status, true);
            holder.setText(R.id.c_status, "已使用");
        } else if (couponBean.getStatus() == 2) {
            holder.getView(R.id.right_ll).setSelected(true);
            holder.setVisible(R.id.c_duration, false);
            holder.setVisible(R.id.c_doit, false);
            holder.setVisible(R.id.c_status, true);
            holder.setText(R.id.c_status, "已过期");

        }

        //优惠券类型
        TagTextView tagTextView = holder.getView(R.id.c_type);
        LinearLayout llVipTip = holder.getView(R.id.ll_vip_tip);
        boolean isVipTip = couponBean.isHasVipTip();
        String typeStr = null;
        // Site values other than online or store leave typeStr null, so no left tag is shown.
        if (couponBean.getSites() == TagTextView.TagTypeEnum.TAG_ONLINE.getValue()) {
            typeStr = TagTextView.TagTypeEnum.TAG_ONLINE.getLabel();
        } else if (couponBean.getSites() == TagTextView.TagTypeEnum.TAG_STORE.getValue()) {
            typeStr = TagTextView.TagTypeEnum.TAG_STORE.getLabel();
        }
        // With neither a site label nor a VIP tip, the tag container is hidden and the name is
        // shown without indent.
        if (TextUtils.isEmpty(typeStr) && !isVipTip) {
            llVipTip.setVisibility(View.GONE);
            tagTextView.setText(couponBean.getName());
        } else {
            llVipTip.setVisibility(View.VISIBLE);
            TextView tvLeftTag = holder.getView(R.id.tv_left_tag);
            tvLeftTag.setBackgroundResource(R.drawable.item_coupon_label_invalid_bg);
            tvLeftTag.setText(typeStr);
            tvLeftTag.setVisibility(TextUtils.isEmpty(typeStr) ? View.GONE : View.VISIBLE);

            ImageView ivVipTip = holder.getView(R.id.iv_vip_tip);
            ivVipTip.setImageResource(R.drawable.ic_coupon_list_vip_gray_tip);
            ivVipTip.setVisibility(isVipTip ? View.VISIBLE : View.GONE);
            // The container is measured with UNSPECIFIED specs to get its natural width before
            // layout. The name's first line is then indented by that width.
            llVipTip.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            tagTextView.setText(TextViewUtils.indentText(llVipTip.getMeasuredWidth(), couponBean.getName()));
        }

        //有效期
        holder.setText(R.id.c_expire, couponBean.getBeginTime() + "-" + couponBean.getEndTime());

        //优惠券满减门槛
        String amountDesc = getCouponSubtitle(couponBean);
        // Gift coupons show the gift text and image and ignore amountDesc.
        if (couponBean.getType() == CouponTypeEnum.GIFT_COUPON.getValue()) {
            holder.setVisible(R.id.c_amount_ll, false);
            holder.setVisible(R.id.c_gift_ll, true);
            holder.setText(R.id.c_gift_name, context.getString(R.string.coupon_gift_text));
            GlideUtils.loadImage(couponBean.getGiftImg(), holder.getView(R.id.c_gift_iv));

        } else if (couponBean.getType() == CouponTypeEnum.FREIGHT_COUPON.getValue()) {
            // Only a freightReduceType of 1 uses the free-shipping image. Any other freight coupon
            // falls through to the amount display, where getCouponSubtitle returns "无门槛限制".
            if (couponBean.getFreightReduceType() == 1) { //运费优惠券免邮
                ImageView giftIv = holder.getView(R.id.c_gift_iv);
                giftIv.setImageResource(R.drawable.ic_coupon_freight);
                holder.setText(R.id.c_gift_name, context.getString(R.string.coupon_freight_text));
                holder.setVisible(R.id.c_amount_ll, false);
                holder.setVisible(R.id.c_gift_ll, true);
            } else {
                // "¥" gets an absolute 19dp size. If the text has a ".", everything from it to the
                // end is scaled to 0.6. For example, if formatPrice returns "12.5", the text
                // "¥12.5" has the span on index 0 and the 0.6 span on indices 3 to 5.
                String amount = "¥" + DigitFormatUtils.formatPrice(couponBean.getValue());
                SpannableString ss = new SpannableString(amount);
                ss.setSpan(new AbsoluteSizeSpan(19, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (amount.contains(".")) {
                    ss.setSpan(new RelativeSizeSpan(0.6f), amount.indexOf("."), amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.setText(R.id.c_amount, ss);

                // An empty threshold, as when startFee is null, hides the description line.
                if (!TextUtils.isEmpty(amountDesc)) {
                    holder.setText(R.id.c_amount_desc, amountDesc);
                    holder.setVisible(R.id.c_amount_desc, true);
                } else {
                    holder.setVisible(R.id.c_amount_desc, false);
                }
                holder.setVisible(R.id.c_amount_ll, true);
                holder.setGone(R.id.c_gift_ll, true);
            }
        } else {
            // Every type other than gift and freight uses the same amount rendering and threshold
            // line as the freight branch.
            String amount = "¥" + DigitFormatUtils.formatPrice(couponBean.getValue());
            SpannableString ss = new SpannableString(amount);
            ss.setSpan(new AbsoluteSizeSpan(19, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (amount.contains(".")) {
                ss.setSpan(new RelativeSizeSpan(0.6f), amount.indexOf("."), amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.setText(R.id.c_amount, ss);

            if (!TextUtils.isEmpty(amountDesc)) {
                holder.setText(R.id.c_amount_desc, amountDesc);
                holder.setVisible(R.id.c_amount_desc, true);
            } else {
                holder.setVisible(R.id.c_amount_desc, false);
            }

            holder.setVisible(R.id.c_amount_ll, true);
            holder.setGone(R.id.c_gift_ll, true);
        }

        SwipeLayout swipeLayout = holder.getView(R.id.swipe);
        // Recycled views keep their old open state and listeners. The layout is closed and its
        // listeners removed so that listeners bound to earlier beans do not pile up or react for
        // this row.
        swipeLayout.close();
        swipeLayout.removeAllSwipeListener();
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onClose(SwipeLayout layout) {
            }

            @Override
            public void onStartOpen(SwipeLayout layout) {
                // The layout is recorded as soon as it starts opening, before onOpen runs.
                openSwipeLayout = layout;
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
                // Closing restores the selector backgrounds that onUpdate swapped out.
                holder.setBackgroundRes(R.id.right_ll, R.drawable.item_coupon_right_selector);
                holder.setBackgroundRes(R.id.c_rules_ll, R.drawable.item_coupon_bottom_selector);
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // 关闭另一个已打开的条目
                if (openSwipeLayout != null) {
                    // The recorded layout is closed with animation only when it is a different
                    // layout from the one that just opened and its status is still Open.
                    if (layout != openSwipeLayout && openSwipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                        openSwipeLayout.close(true);
                    }
                }
            }

            @Override
            public void onUpdate(SwipeLayout layout, int xDiff, int yDiff) {
                // On a negative xDiff, the backgrounds switch to the swipe variants. Expanded rows
                // also restyle the rules panel.
                if (xDiff < 0) {
                    if (couponBean.isExpand()) {
                        holder.setBackgroundRes(R.id.right_ll, R.drawable.item_coupon_right_sub_bg);
                        holder.setBackgroundRes(R.id.c_rules_ll, R.drawable.item_coupon_bottom_bg);
                    } else {
                        holder.setBackgroundRes(R.id.right_ll, R.drawable.item_coupon_right_bg);
                    }
                }

            }
        });

        //删除按钮
        holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteCallback != null) {
                    // The position is the one captured at this bind. removeItem refreshes the
                    // following rows so that they rebind with their new indices.
                    deleteCallback.onDelete(position);
                }
            }
        });
    }

    /**
     * Flips the expand flag on the bean and repeats bindData's visibility, margin and
     * delete-button sizing on the live holder. It also animates the arrow and resets both
     * backgrounds to their selectors.
     */
    private void toggleExpand(CouponBean couponBean, ViewHolder holder, ConstraintLayout historyLayout, View v) {
        couponBean.setExpand(!couponBean.isExpand());
        holder.setVisible(R.id.c_rules_ll, couponBean.isExpand());
        updateArrow(holder.getView(R.id.c_arrow), couponBean.isExpand());

        holder.setBackgroundRes(R.id.right_ll, R.drawable.item_coupon_right_selector);
        holder.setBackgroundRes(R.id.c_rules_ll, R.drawable.item_coupon_bottom_selector);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) historyLayout.getLayoutParams();
        layoutParams.bottomMargin = couponBean.isExpand() ? context.getResources().getDimensionPixelSize(R.dimen.dp_12) : 0;
        TextView tvDelete = holder.getView(R.id.tv_delete);
        if (couponBean.isExpand()) {
            tvDelete.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvDelete.getLayoutParams();
            params.height = ScreenUtils.dp2px(context, 109);
            tvDelete.setLayoutParams(params);
        }
    }

    /**
     * 清空所有数据
     */
    public void clearAll() {
        // The swipe reference is dropped together with all items, then the whole list is redrawn.
        openSwipeLayout = null;
        getItems().clear();
        notifyDataSetChanged();
    }

    /**
     * 移除指定优惠券
     *
     * @param position 要移除的优惠券在数据列表中的索引
     */
    public void removeItem(int position) {
        openSwipeLayout = null;
        // List.remove throws IndexOutOfBoundsException for a position outside the list.
        getItems().remove(position);
        notifyItemRemoved(position);
        // This rebinds every row after the removed one. For example, with 5 items, removing
        // position 1 leaves 4 items and refreshes 3 rows starting at 1, so their delete listeners
        // capture shifted positions.
        notifyItemRangeChanged(position, getItems().size() - position);
    }

    /**
     * 获取优惠券面额下方的门槛描述：赠品券（type=300）显示“赠品”，运费券（type=600）按freightReduceType显示“免运费”或“无门槛限制”，其余显示“满X元可用”
     */
    public final String getCouponSubtitle(CouponBean coupon) {
        // The threshold text is built first and used only for other types. For example, startFee
        // 99 gives "满99元可用", and a null startFee gives "".
        String empty = coupon.getStartFee() != null ? "满" + coupon.getStartFee() + "元可用" : "";
        if (coupon.getType() == 300) {
            return "赠品";
        } else if (coupon.getType() == 600) {
            return coupon.getFreightReduceType() == 1 ? "免运费" : "无门槛限制";
        } else {
            return empty;
        }
    }

    /**
     * 更新向上箭头icon方向
     */
    public final void updateArrow(ImageView imageView, boolean isUp) {
        // 根据展开状态更改向上箭头状态
        imageView.setImageResource(isUp ? R.drawable.ic_coupon_arrow_down : R.drawable.ic_coupon_arrow_up);
        // 创建箭头的动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 180f);
        // Each call swaps the icon and then plays one linear 300 ms rotation from 0 to 180
        // degrees, always starting from 0 whatever the previous state.
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(0);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
