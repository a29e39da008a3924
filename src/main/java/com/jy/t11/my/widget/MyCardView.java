/*
 * Shows a stack of membership cards and coupons in a RecyclerView laid out by CardLayoutManager,
 * where the front card can be dragged sideways and, on release, moves to the back of the stack.
 * setCards fills the shared cards list and attaches a new CardAdapter, which must happen before
 * anything is shown. The adapter poses positions 0, 1 and 2 with scale and translation, binds each
 * card by type, and routes taps to pages while sending click points. The touch listener, the bind
 * code and the return animation coordinate through the swiping flag. showPriceTip is shared by
 * every renew tip that alternates its text.
 */
package com.jy.t11.my.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.hubert.guide.listener.AnimationListenerAdapter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.CouponBean;
import com.jy.t11.core.enums.CouponTypeEnum;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.BitmapUtils;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.TagTextView;
import com.jy.t11.my.R;
import com.jy.t11.my.bean.CardMixBean;
import com.jy.t11.my.bean.VipCardBean;
import com.jy.t11.my.card.CardLayoutManager;
import com.jy.t11.my.dialog.SaveDetailDialog;
import com.jy.uniapp.util.UniAppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each card sits behind the one before it, shrunk by 0.1 per step and shifted right by offset per
 * step, both measured from the card's right edge.
 */
public class MyCardView extends FrameLayout {

    /**
     * Inflated from my_card_view in init; it receives a new adapter and layout manager on each
     * non-empty setCards call.
     */
    private RecyclerView recyclerView;

    /**
     * Single list that the adapter reads by position; a completed swipe moves the item at position
     * 0 to the end, so index 0 is always the card currently in front.
     */
    private final List<CardMixBean> cards = new ArrayList<>();

    private float cardWidth; // 卡片宽度
    private float cardHeight; // 卡片高度
    /**
     * Horizontal step between stacked cards: position 1 rests at offset and position 2 at offset *
     * 2, and the animations derive their targets from it.
     */
    private float offset;

    /**
     * Set to true when a swipe is released, read during the rebind to choose animated rather than
     * static poses, and set back to false only when animateReturn finishes.
     */
    private boolean swiping = false; // 是否正在滑动

    /**
     * Picks which text the alternating renew tip shows next; it belongs to the view rather than to
     * a holder, so every card with both a price cut and a coupon value flips the same flag.
     */
    private boolean showPriceTip = true;

    private Context context;
    private CardAdapter adapter;


    public MyCardView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MyCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * A non-null start fee gives a minimum-spend line, for example start fee 100 gives "满100元可用";
     * otherwise the result is the empty string, which the bind code treats as "hide the
     * description".
     */
    private String getCouponDescription(CouponBean couponBean) {
        String amountDesc = couponBean.getStartFee() != null ? "满" + couponBean.getStartFee() + "元可用" : "";
        // Type 300 overrides the start-fee text with a fixed label, even when a start fee is set.
        if (couponBean.getType() == 300) {
            return "赠品";
        }
        // For type 600 the freight reduce type decides between two fixed labels; only the value 1
        // selects the first one.
        if (couponBean.getType() == 600) {
            return couponBean.getFreightReduceType() ==1?"免运费":"无门槛限制";
        }
        return amountDesc;
    }

    /**
     * Builds a 500 ms animator that sets scaleX and scaleY to the same value, so the card always
     * scales uniformly about its current pivot; the caller must start it or add it to a set.
     */
    private ValueAnimator createScaleAnimator(View view, float start, float end) {
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(start, end);
        scaleAnimator.setDuration(500);
        scaleAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            view.setScaleX(value);
            view.setScaleY(value);
        });
        return scaleAnimator;
    }

    /**
     * Builds a 500 ms animator that only moves translationX; it needs a start value because the
     * caller may begin from an offset already in place.
     */
    private ValueAnimator createTranslationAnimator(View view, float start, float end) {
        ValueAnimator translationAnimator = ValueAnimator.ofFloat(start, end);
        translationAnimator.setDuration(500);
        translationAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            view.setTranslationX(value);
        });
        return translationAnimator;
    }


    /**
     * Caches the pixel sizes that every pose and animation uses, so they are computed once per
     * view rather than per bind.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View contentView = layoutInflater.inflate(R.layout.my_card_view, this);

        recyclerView = contentView.findViewById(R.id.ticket_rv);

        // The card width is the screen width minus 24 dp; for example, a 1080 px screen at density
        // 3 gives 1080 - 72 = 1008 px, and the offset becomes 24 px.
        cardWidth = ScreenUtils.getScreenWidth(MyCardView.this.context) - ScreenUtils.dp2px(MyCardView.this.context, 24);
        cardHeight = ScreenUtils.dp2px(MyCardView.this.context, 109);
        offset = ScreenUtils.dp2px(MyCardView.this.context, 8);
    }

    /**
     * Used when only one renew value is positive: the text plays anim_renew_tip once, and only
     * after it ends is the scanning ring shown and started, so the ring never appears before the
     * text.
     */
    private void showTipWithFade(TextView renewTipText, ScanningRoundView renewTipView) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_renew_tip);
        animation.setDuration(500);
        animation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                renewTipView.setVisibility(VISIBLE);
                renewTipView.startScanning();
            }
        });
        // setAnimation attaches the animation so it plays on the view's next draw instead of
        // starting at once through startAnimation.
        renewTipText.setAnimation(animation);
    }

    /**
     * Animates the card that has just moved to the back: it begins as a full-size front card
     * (scale from, translation 0) and shrinks and slides into its resting place behind the others.
     */
    private void animateReturn(RecyclerView.ViewHolder holder, float from, float to) {
        // Pivoting on the right edge keeps the right sides of the stacked cards lined up while
        // they scale.
        holder.itemView.setPivotX(cardWidth);
        holder.itemView.setPivotY(cardHeight / 2);
        holder.itemView.setScaleX(from);
        holder.itemView.setScaleY(from);
        holder.itemView.setTranslationX(0);

        // The target translation comes from the target scale: offset * ((1 - to) / 0.1), so 0.9
        // gives offset and 0.8 gives offset * 2, which match the static poses of positions 1 and
        // 2.
        ValueAnimator translationAnimator = createTranslationAnimator(holder.itemView, 0, offset * ((1 - to) / 0.1f));
        ValueAnimator scaleAnimator = createScaleAnimator(holder.itemView, from, to);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This end callback is the only place swiping goes back to false; until it runs,
                // each rebind keeps picking the animated poses.
                swiping = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.playTogether(translationAnimator, scaleAnimator);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /**
     * Moves a card one step forward in the stack: it starts in the pose of the slot it leaves and
     * animates into the slot ahead.
     */
    private void animateSwipe(RecyclerView.ViewHolder holder, float from, float to) {
        holder.itemView.setPivotY(cardHeight / 2);
        holder.itemView.setPivotX(cardWidth);
        // The start translation matches the static pose for the scale from, for example from 0.8
        // gives offset * 2, and the animator below then subtracts one offset.
        holder.itemView.setTranslationX(offset * ((1 - from) / 0.1f));
        holder.itemView.setScaleX(from);
        holder.itemView.setScaleY(from);
        // Both ends are read back from the translation just set, so the move is always exactly one
        // offset to the left; for example, from 0.8 the card goes from 48 px to 24 px when offset
        // is 24 px.
        ValueAnimator translationAnimator = createTranslationAnimator(holder.itemView, holder.itemView.getTranslationX(), holder.itemView.getTranslationX() - offset);
        ValueAnimator scaleAnimator = createScaleAnimator(holder.itemView, from, to);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationAnimator, scaleAnimator);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /**
     * A null or empty list (as judged by CollectionUtils.isNotEmpty) is ignored, and the previous
     * cards stay on screen; otherwise the list contents are copied into the field, so the caller's
     * list is not reordered by swipes.
     */
    public void setCards(List<CardMixBean> cards) {
        if (CollectionUtils.isNotEmpty(cards)) {
            this.cards.clear();
            this.cards.addAll(cards);
            // A new adapter and a new layout manager replace the old ones on every accepted call,
            // so all holders are created and bound again.
            adapter = new CardAdapter();
            recyclerView.setAdapter(adapter);
            CardLayoutManager manager = new CardLayoutManager();
            recyclerView.setLayoutManager(manager);
        }
    }

    /**
     * Chooses how the renew tip appears from two amounts: when both are positive, the text
     * alternates between them; when only one is positive, it shows that one once with the scanning
     * ring; otherwise it hides the tip.
     */
    private void showRenewTip(TextView renewTipText, ScanningRoundView renewTipView, double cutPrice, double couponValue) {
        // In the alternating case each animation end flips showPriceTip and, 500 ms later, calls
        // this method again, so the loop keeps running for as long as the view is around.
        if (cutPrice > 0 && couponValue > 0) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_renew_tip);
            animation.setDuration(500);
            animation.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // 降价提示与优惠券提示交替显示
                    showPriceTip = !showPriceTip;
                    // The delay is posted on the text view, so the next cycle runs on the main
                    // thread with the same holder views and amounts captured here.
                    renewTipText.postDelayed(() -> showRenewTipDelayed(renewTipText, renewTipView, cutPrice, couponValue), 500);
                }

                private void showRenewTipDelayed(TextView renewTipText, ScanningRoundView renewTipView, double cutPrice, double couponValue) {
                    showRenewTip(renewTipText, renewTipView, cutPrice, couponValue);
                }
            });

            // The flag is read before the animation ends, so the first cycle shows the price tip
            // when showPriceTip starts as true, and the flipped value applies only to the next
            // call.
            if (showPriceTip) {
                renewTipText.setText(context.getString(R.string.text_renew_price_tip, DigitFormatUtils.formatAmount(cutPrice)));
            } else {
                renewTipText.setText(context.getString(R.string.text_renew_coupon_tip, DigitFormatUtils.formatAmount(couponValue)));
            }
            renewTipText.setVisibility(VISIBLE);
            renewTipText.setAnimation(animation);

        } else {
            // The price cut wins when it is the only positive value; a zero or negative amount
            // counts as absent.
            if (cutPrice > 0) {
                renewTipText.setText(context.getString(R.string.text_renew_price_tip, DigitFormatUtils.formatAmount(cutPrice)));
                renewTipText.setVisibility(VISIBLE);
                showTipWithFade(renewTipText, renewTipView);

            } else if (couponValue > 0) {
                renewTipText.setText(context.getString(R.string.text_renew_coupon_tip, DigitFormatUtils.formatAmount(couponValue)));
                renewTipText.setVisibility(VISIBLE);
                showTipWithFade(renewTipText, renewTipView);
            } else {
                // Hides only the text; the scanning ring is left in whatever state the recycled
                // holder had.
                renewTipText.setVisibility(GONE);
            }

        }
    }

    /**
     * Binds three layouts from one list: view types 1, 3 and 5 use the rights-card layout and
     * CardHolder, and type 2 uses the coupon layout and CouponHolder; it also attaches the swipe
     * gesture to the front card.
     */
    public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Guests are sent to the login route and nothing is reported; logged-in users open the
         * mini-program calculation route formatted with the card id, and a click point is sent.
         */
        private void openVipCalculation(VipCardBean vipCardBean, View view) {
            // Returning here skips both the mini-program and the click point, so a guest tap is
            // not counted.
            if (!UserManager.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/my/login").navigation();
                return;
            }
            UniAppUtil.getInstance().openUniMP(context, "__UNI__APP_ID",
                    context.getString(R.string.text_t11_vip_money_calculation_page_route,String.valueOf(vipCardBean.getId())));
            PointManager.getInstance().sendClick("app_click_my_tplus_saved");
        }

        /**
         * The showRenew value is captured at bind time, so a tap uses the renew state the card had
         * when it was last bound.
         */
        private void openRenewOrHome(boolean showRenew, View view) {
            if (showRenew) {
                UniAppUtil.getInstance().openUniMP(context,"__UNI__APP_ID",
                        context.getString(R.string.text_t11_vip_renew_route));
            PointManager.getInstance().sendClick("app_click_member_renew");
            } else {
            UniAppUtil.getInstance().openUniMP(context, "__UNI__APP_ID",
                    context.getString(R.string.text_t11_vip_home_page_route,0));
            PointManager.getInstance().sendClick("app_click_my_tplus_com");
            }
        }

        /**
         * Opens the same home route, with argument 0, as the non-renew branch of openRenewOrHome
         * and sends the same click point.
         */
        private void openVipHome(View view) {
            UniAppUtil.getInstance().openUniMP(context, "__UNI__APP_ID",
                    context.getString(R.string.text_t11_vip_home_page_route,0));
            PointManager.getInstance().sendClick("app_click_my_tplus_com");
        }

        /**
         * The dialog receives both the card id and the promotion amount type, and the reported
         * event name depends on whether that type equals 1.
         */
        private void showSaveDetail(VipCardBean vipCardBean, View view) {
            new SaveDetailDialog(context, vipCardBean.getId(),vipCardBean.getPromotionAmountType()).show();
            PointManager.getInstance().sendClick(vipCardBean.getPromotionAmountType() ==  1 ? "app_click_fresh_card_saved" : "app_click_fresh_card_projected_savings");
        }

        /**
         * Routes a coupon tap according to merchant flag, sites, whether the coupon can be used on
         * all goods, and its useless reason; the entrance click is reported only when no early
         * return happens.
         */
        private void onCouponClick(CouponBean couponBean,View view) {


            // For merchant coupons the store ids string is split on commas: two or more ids open
            // the store collection page, and one id opens the single-store page with the raw
            // string as its argument.
            if (couponBean.getMerchatFlag() == 1) {
                // An empty or comma-free string splits into one element, so it takes the
                // single-store branch.
                if (couponBean.getStoreIds().split(",").length >= 2) {
                    UniAppUtil.getInstance().openUniMP(context, "__UNI__APP_ID",
                            context.getString(R.string.text_t11_market_store_collect_page_route));
                } else {
                    UniAppUtil.getInstance().openUniMP(context, "__UNI__APP_ID",
                            context.getString(R.string.text_t11_market_store_single_detail_page_route, couponBean.getStoreIds()));
                }

            }else{
                // A coupon limited to store use only shows a toast and returns before the click is
                // reported.
                if (couponBean.getSites() == TagTextView.TagTypeEnum.TAG_STORE.getValue()) {
                    ToastUtils.showTopToast(context, "仅限到店消费可用");
                    return;
                }
                boolean isCanAllUse = couponBean.isCanAllUse();
                // A coupon usable on all goods leads to the category page; any other coupon leads
                // to the coupon SKU page for its id and name.
                if (isCanAllUse) {
                    String uselessReason = couponBean.getUselessReason();
                    // Only the exact "未到可使用日期" reason shows a toast and stops; other non-null
                    // reasons fall through, and the coupon is reported without navigating.
                    if (!TextUtils.isEmpty(uselessReason) && TextUtils.equals("未到可使用日期", uselessReason)) {
                        ToastUtils.showTopToast(context, uselessReason);
                        return;
                    }
                    // Navigation happens only when there is no useless reason and the biz type is
                    // not 1; the same rule hides the action button when the coupon is bound.
                    if (couponBean.getUselessReason() == null && couponBean.getBizType() != 1) {
                        ARouter.getInstance().build("/home/categoryProduct").navigation();
                    }
                } else {
                    // The SKU page receives the coupon id as a long and the coupon name as its
                    // title.
                    if (couponBean.getUselessReason() == null && couponBean.getBizType() != 1) {
                        Postcard postcard = ARouter.getInstance().build("/my/couponSku");
                        postcard.withLong("couponId", couponBean.getId());
                        postcard.withString("title", couponBean.getName());
                        postcard.navigation();
                    }
                }
            }
            // Reached after all non-returning branches, including merchant coupons and coupons
            // that did not navigate, so the entrance click is counted even when no page opens.
            Map<String, String> reportMap = new HashMap<>();
            reportMap.put("couponid", String.valueOf(couponBean.getId()));
            PointManager.getInstance().sendClickEvent("app_click_coupon_entrance", reportMap);
        }



        /**
         * The card type is returned as the view type when it is 1, 2 or 5; every other value
         * collapses to 3, which is bound the same way as 5.
         */
        @Override
        public int getItemViewType(int position) {
            int type = cards.get(position).getType();
            if (type == 1) {
                return 1;
            } else if (type == 2) {
                return 2;
            } else if (type == 5) {
                return 5;
            }
            // Unlisted types, for example 4, end here and use the rights layout with the VIP
            // styling.
            return 3;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // Types 1, 3 and 5 share one layout; any other value, which getItemViewType can only
            // give as 2, gets the coupon layout.
            if (viewType == 1 || viewType == 3 || viewType == 5) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_card_rights_item, parent, false);
                holder = new CardHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_card_coupon_item, parent, false);
                holder = new CouponHolder(view);
            }

            return holder;
        }

        /**
         * Attaches the swipe gesture to the front holder only, poses the first three positions as
         * a stack (animated while swiping), and then fills in content for the holder's view type.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only position 0 can be dragged; other positions get a null listener, so a recycled
            // holder that used to be in front loses the gesture.
            if (position == 0) {
                holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    float startX = 0;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // Stops ancestors of this view from taking the gesture, for
                                // example a scrolling parent, so MOVE and UP events keep reaching
                                // the card.
                                requestDisallowInterceptTouchEvent(true);
                                startX = event.getX();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                float moveDistance = Math.abs(event.getX() - startX);
                                // The horizontal drag is normalised to 0..1 over 350 px and capped
                                // at 1, so scale = 1 - 0.1 * fraction; for example, 175 px gives
                                // 0.5 and scale 0.95, and 350 px or more gives 0.9.
                                moveDistance = moveDistance > 350f ? 1f : moveDistance / 350f;
                                v.setPivotY(cardHeight / 2);
                                // Dragging right puts the pivot 240 dp beyond the right edge, so
                                // the shrinking card moves toward it; dragging left pivots on the
                                // left edge and clears any translation.
                                if(event.getX() > startX){
                                    v.setPivotX(cardWidth + ScreenUtils.dp2px(context,240f));
                                } else {
                                    v.setPivotX(0);
                                    v.setTranslationX(0);
                                }
                                float scale = 1f - moveDistance * 0.1f;
                                v.setScaleX(scale);
                                v.setScaleY(scale);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                moveDistance = Math.abs(event.getX() - startX);
                                // With zero or one card there is nothing to rotate, so the release
                                // leaves the card as the drag left it.
                                if (cards.size() <= 1) {
                                    break;
                                }
                                // A release under 20 px is treated as no swipe and keeps the
                                // order.
                                if (moveDistance <  20) {
                                    break;
                                }
                                // Must be set before notifyDataSetChanged so the rebind that
                                // follows picks the animated poses.
                                swiping = true;
                                CardMixBean cardMixBean = cards.get(position);
                                // Moves the front card to the end of the list, so the next card
                                // becomes position 0; remove uses the object's equals, and the
                                // position captured at bind time is 0 here.
                                cards.remove(cardMixBean);
                                cards.add(cardMixBean);
                                adapter.notifyDataSetChanged();
                                break;
                        }
                        // Returning false leaves the event to the view's own touch handling as
                        // well.
                        return false;
                    }
                });
            } else {
                holder.itemView.setOnTouchListener(null);
            }

            // Static poses: position 0 at full size with no shift, position 1 at 0.9 shifted by
            // offset, position 2 at 0.8 shifted by offset * 2; positions from 3 on keep whatever
            // scale and translation the recycled view had.
            if (position == 0) {
                if (swiping) {
                    animateSwipe(holder, 0.9f, 1f);
                } else {
                    // Resets every transform that a drag or earlier animation may have left on
                    // this view.
                    holder.itemView.setPivotY(cardHeight / 2);
                    holder.itemView.setPivotX(0);
                    holder.itemView.setTranslationX(0);
                    holder.itemView.setScaleX(1f);
                    holder.itemView.setScaleY(1f);
                }
            } else if (position == 1) {
                // With exactly two cards, the card at position 1 is the one just moved to the
                // back, so it shrinks from full size; with more cards, position 1 is the former
                // third card moving forward.
                if (swiping) {
                    if (cards.size() == 2) {
                        animateReturn(holder, 1f, 0.9f);
                    } else {
                        animateSwipe(holder, 0.8f, 0.9f);
                    }
                } else {
                    holder.itemView.setPivotX(cardWidth);
                    holder.itemView.setPivotY(cardHeight / 2);
                    holder.itemView.setScaleX(0.9f);
                    holder.itemView.setScaleY(0.9f);
                    holder.itemView.setTranslationX(offset);
                }
            } else if (position == 2) {
                if (swiping) {
                    // With three or more cards, position 2 gets the return animation, and its end
                    // is what clears swiping in that case.
                    animateReturn(holder, 1f, 0.8f);
                } else {
                    holder.itemView.setPivotX(cardWidth);
                    holder.itemView.setPivotY(cardHeight / 2);
                    holder.itemView.setScaleX(0.8f);
                    holder.itemView.setScaleY(0.8f);
                    holder.itemView.setTranslationX(offset * 2);
                }
            }

            // Content binding follows the pose code; cases 1, 3 and 5 read getGiftCard and case 2
            // reads getCoupon from the same CardMixBean.
            int viewType = getItemViewType(position);
            switch (viewType) {
                case 1:
                    CardHolder rightsHolder = (CardHolder) holder;
                    VipCardBean rightsCard = cards.get(position).getGiftCard();
                    // Promotion amount type 0 selects the expected-saving text; any other value
                    // selects the already-saved text.
                    rightsHolder.saveDescText.setText(rightsCard.getPromotionAmountType() == 0 ? context.getString(R.string.card_expect_save_txt) : context.getString(R.string.card_already_save_txt));
                    PriceUtil.setPriceText(rightsHolder.amountView, rightsCard.getPromotionAmount());
                    // Both gradient colours are white, so the amount shows as plain white on the
                    // rights background.
                    rightsHolder.amountView.setGradientColors(getResources().getColor(R.color.white), getResources().getColor(R.color.white));

                    rightsHolder.amountView.setOnClickListener((v)->{
                        showSaveDetail(rightsCard,v);
                    });

                    rightsHolder.cardItem.setBackgroundResource(R.drawable.ic_card_rights_bg);

                    rightsHolder.cardItem.setOnClickListener((v)->{
                        // The web page URL is FRESH_CARD_URL followed by the user id, the selected
                        // location type as areaState, and the selected location id, all read when
                        // the card is tapped.
                        String url = HybridConfig.FRESH_CARD_URL + UserManager.getInstance().getUserId() + "&areaState=" + StoreOptionManager.getInstance().getSelectedLocationType()
                                + "&locationId=" + StoreOptionManager.getInstance().getSelectedLocationId();
                        Postcard postcard = ARouter.getInstance().build("/commom/webview");
                        postcard.withString("curUrl", url);
                        postcard.withString("title", "");
                        postcard.navigation();
                        PointManager.getInstance().sendClick("app_click_fresh_card_entrance");
                    });

                    rightsHolder.detailText.setBackgroundResource(R.drawable.card_show_detail_normal_bg);
                    rightsHolder.detailText.setTextColor(getResources().getColor(R.color.color_cc2225));
                    Drawable rightDrawable = getResources().getDrawable(R.drawable.ic_save_rmb_arrow);
                    // setCompoundDrawables needs explicit bounds, so the arrow is sized to its
                    // minimum width and height before being placed to the right of the amount.
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    rightsHolder.amountView.setCompoundDrawables(null, null, rightDrawable, null);

                    break;
                case 3:
                case 5:
                    CardHolder itemHolder = (CardHolder) holder;
                    VipCardBean vipCardBean = cards.get(position).getGiftCard();
                    // Same 0-or-other rule as type 1, but with a fixed colour and a gradient
                    // amount for the VIP card.
                    itemHolder.saveDescText.setText(vipCardBean.getPromotionAmountType() == 0 ? context.getString(R.string.card_expect_save_txt) : context.getString(R.string.card_already_save_txt));
                    itemHolder.saveDescText.setTextColor(context.getResources().getColor(R.color.color_ffecd7));
                    itemHolder.amountView.setGradientColors(getResources().getColor(R.color.color_ffeedd),getResources().getColor(R.color.color_f5b693));
                    PriceUtil.setPriceText(itemHolder.amountView, vipCardBean.getPromotionAmount());
                    itemHolder.detailText.setBackgroundResource(R.drawable.card_show_detail_vip_bg);
                    // The gradient spans the text view's current width; it is measured at bind
                    // time, when the width may still be 0 if the view has not been laid out yet.
                    Shader mShader = new LinearGradient(0, 0, itemHolder.detailText.getWidth(), 0, getResources().getColor(R.color.color_A81D2C),getResources().getColor(R.color.color_61040B), Shader.TileMode.CLAMP);
                    itemHolder.detailText.getPaint().setShader(mShader);
                    itemHolder.detailText.invalidate();

                    itemHolder.amountView.setOnClickListener((v)->{
                        openVipCalculation(vipCardBean,v);
                    });

                    itemHolder.cardItem.setBackgroundResource(R.drawable.ic_my_tplus_bg);

                    // Renew is offered only when the card is flagged for renewal, has not expired,
                    // and has renew data; the same value later chooses the action of the detail
                    // text.
                    boolean showRenew = vipCardBean.showRenew && !vipCardBean.expireFlag && vipCardBean.renewDto != null;
                    if (showRenew) {
                        // Zero days left shows the expire-today string; any other count, for
                        // example 5, is formatted into the expire-day string.
                        if (vipCardBean.renewDto.getLeftDays() == 0) {
                            itemHolder.expireText.setText(context.getString(R.string.expire_today));
                        } else {
                            itemHolder.expireText.setText(context.getString(R.string.expire_day, vipCardBean.renewDto.getLeftDays()));
                        }
                        itemHolder.expireText.setVisibility(VISIBLE);
                        itemHolder.detailText.setText(context.getString(R.string.member_renew));
                        // Starts the tip cycle on every bind of a renewable card, passing the
                        // renew data's price cut and coupon value.
                        showRenewTip(itemHolder.renewTipText, itemHolder.renewTipView, vipCardBean.renewDto.getCutPrice(), vipCardBean.renewDto.getCouponValue());
                    } else {
                        itemHolder.detailText.setText(context.getString(R.string.member_detail));
                        itemHolder.expireText.setVisibility(GONE);
                        itemHolder.renewTipText.setVisibility(View.GONE);
                    }

                    // The detail text leads to renew or home according to showRenew, while the
                    // card body always opens the VIP home.
                    itemHolder.detailText.setOnClickListener((v)->{
                        openRenewOrHome(showRenew,v);
                    });

                    itemHolder.cardItem.setOnClickListener((v)->{
                        openVipHome(v);
                    });
                    Drawable vipRightDrawable = getResources().getDrawable(R.drawable.ic_arrow_right_vip_amount);
                    vipRightDrawable.setBounds(0, 0, vipRightDrawable.getMinimumWidth(), vipRightDrawable.getMinimumHeight());
                    itemHolder.amountView.setCompoundDrawables(null, null, vipRightDrawable, null);

                    break;
                case 2:
                    CouponHolder couponHolder = (CouponHolder) holder;
                    CouponBean couponBean = cards.get(position).getCoupon();

                    couponHolder.couponItem.setOnClickListener((v)->{
                        onCouponClick(couponBean,v);
                    });


                    // Each status branch sets the visibility of the duration, action and status
                    // views itself, so a recycled holder does not keep views from another status;
                    // statuses other than 0, 1 and 2 change none of them.
                    if (couponBean.getStatus() == 0) // 未使用, 有有效期
                    {
                        couponHolder.typeTag.setTextColor(context.getResources().getColor(R.color.color_222222));
                        couponHolder.statusText.setVisibility(View.GONE);
                        int durationDay = couponBean.getEffectNumDay();
                        // A countdown appears only for 1 to 3 days: 1 shows the due-today string,
                        // 2 or 3 show the day count, and 0, negatives and values above 3 hide it.
                        if (durationDay <= 3 && durationDay > 0) {
                            couponHolder.durationText.setVisibility(VISIBLE);
                            if(durationDay == 1){
                                couponHolder.durationText.setText(context.getString(R.string.coupon_due_today_txt));
                            } else {
                                couponHolder.durationText.setText(context.getString(R.string.coupon_over_day_txt, durationDay));
                            }
                        } else {
                            couponHolder.durationText.setVisibility(View.GONE);
                        }
                        // With no useless reason, biz type 1 hides the action; every other biz
                        // type shows the red use button, matching the navigation rule in
                        // onCouponClick.
                        if (couponBean.getUselessReason() == null) {
                            if (couponBean.getBizType() == 1) {
                                couponHolder.actionText.setVisibility(View.GONE);
                            } else {
                                couponHolder.actionText.setText("去使用");
                                couponHolder.actionText.setTextColor(context.getResources().getColor(R.color.color_cc2225));
                                couponHolder.actionText.setBackgroundResource(R.drawable.red_conner_virtual_bg);
                                couponHolder.actionText.setVisibility(VISIBLE);
                            }

                        } else {
                            // Among non-null reasons, only the exact not-yet-valid text gets the
                            // grey pending button; every other reason hides the action.
                            if (TextUtils.equals("未到可使用日期", couponBean.getUselessReason())) {
                                couponHolder.actionText.setText("未生效");
                                couponHolder.actionText.setTextColor(context.getResources().getColor(R.color.color_696969));
                                couponHolder.actionText.setBackgroundResource(R.drawable.gray_conner_virtual_bg);
                                couponHolder.actionText.setVisibility(VISIBLE);
                            } else {
                                couponHolder.actionText.setVisibility(View.GONE);
                            }
                        }


                    } else if (couponBean.getStatus() == 1) {//已使用
                        couponHolder.typeTag.setTextColor(context.getResources().getColor(R.color.color_696969));
                        couponHolder.durationText.setVisibility(View.GONE);
                        couponHolder.actionText.setVisibility(View.GONE);
                        couponHolder.statusText.setVisibility(View.VISIBLE);
                        couponHolder.statusText.setText("已使用");
                    } else if (couponBean.getStatus() == 2) { // 已过期
                        couponHolder.typeTag.setTextColor(context.getResources().getColor(R.color.color_696969));
                        couponHolder.durationText.setVisibility(View.GONE);
                        couponHolder.actionText.setVisibility(View.GONE);
                        couponHolder.statusText.setVisibility(View.VISIBLE);
                        couponHolder.statusText.setText("已过期");
                    }

                    // A tag strip is shown when the sites value matches the online or store tag,
                    // or when the coupon carries a VIP tip; any other sites value gives no text
                    // tag.
                    boolean isVip = couponBean.isHasVipTip();
                    String tagText = null;
                    if (couponBean.getSites() == TagTextView.TagTypeEnum.TAG_ONLINE.getValue()) {
                        tagText = TagTextView.TagTypeEnum.TAG_ONLINE.getLabel();
                    } else if (couponBean.getSites() == TagTextView.TagTypeEnum.TAG_STORE.getValue()) {
                        tagText = TagTextView.TagTypeEnum.TAG_STORE.getLabel();
                    }

                    if (!TextUtils.isEmpty(tagText) || isVip) {
                        couponHolder.vipTipLayout.setVisibility(VISIBLE);
                        // When only the VIP tip is shown, the text tag is hidden, but its
                        // background still falls to the store drawable because the sites value is
                        // not the online one.
                        couponHolder.leftTagText.setBackgroundResource(couponBean.getSites() == TagTextView.TagTypeEnum.TAG_ONLINE.getValue() ? R.drawable.item_coupon_online_use_bg : R.drawable.item_coupon_store_use_bg);
                        couponHolder.leftTagText.setText(tagText);
                        couponHolder.leftTagText.setVisibility(TextUtils.isEmpty(tagText) ? GONE : VISIBLE);
                        couponHolder.vipTipImage.setVisibility(isVip ? VISIBLE : GONE);
                        // The tag strip is rendered to a bitmap only to measure its width, after
                        // its children's visibility has been set, so the width matches the tags
                        // that are actually shown.
                        Bitmap bitmap = BitmapUtils.viewToBitmap(couponHolder.vipTipLayout);
                        Drawable drawable = new BitmapDrawable(bitmap); // 使用BitmapDrawable来创建Drawable
                        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        // The coupon name is indented by the bitmap width so that the title text
                        // starts after the tag strip drawn over its start.
                        couponHolder.typeTag.setText(TextViewUtils.indentText(bitmap.getWidth(),couponBean.getName()));
                    } else {
                        couponHolder.vipTipLayout.setVisibility(GONE);
                        couponHolder.typeTag.setText(couponBean.getName());
                    }

                    // The date range is shown only when a begin time exists, and it is written as
                    // begin time, a hyphen, then end time.
                    if (TextUtils.isEmpty(couponBean.getBeginTime())) {
                        couponHolder.expireText.setVisibility(View.GONE);
                    } else {
                        couponHolder.expireText.setVisibility(VISIBLE);
                        couponHolder.expireText.setText(couponBean.getBeginTime() + "-" + couponBean.getEndTime());
                    }

                    // Computed for every coupon but shown only in the two amount branches; gift
                    // coupons and free-freight coupons ignore it.
                    String amountDesc = getCouponDescription(couponBean);

                    // Gift coupons hide the amount block entirely and show the gift name and image
                    // loaded through Glide.
                    if (couponBean.getType() == CouponTypeEnum.GIFT_COUPON.getValue()) {
                        couponHolder.amountLayout.setVisibility(View.GONE);
                        couponHolder.giftLayout.setVisibility(VISIBLE);
                        couponHolder.giftNameText.setText(context.getString(R.string.coupon_gift_text));
                        GlideUtils.loadImage(couponBean.getGiftImg(), couponHolder.giftImage);
                    } else if (couponBean.getType() == CouponTypeEnum.FREIGHT_COUPON.getValue()){
                        // A freight coupon with reduce type 1 shows a fixed freight icon and label
                        // instead of an amount.
                        if(couponBean.getFreightReduceType() == 1){//免运费
                            couponHolder.giftImage.setImageResource(R.drawable.ic_coupon_freight);
                            couponHolder.giftNameText.setText(context.getString(R.string.coupon_freight_text));
                            couponHolder.amountLayout.setVisibility(View.GONE);
                            couponHolder.giftLayout.setVisibility(VISIBLE);
                        } else {
                            // The amount is "¥" followed by the formatted value; for example
                            // "¥12.5" draws "¥" at 19 dp and ".5" at 60 % of the text size, while
                            // whole values such as "¥20" get only the currency span.
                            String amountStr = "¥" + DigitFormatUtils.formatValue(couponBean.getValue());
                            SpannableString spannableString = new SpannableString(amountStr);
                            // The true flag makes the 19 apply in dp rather than pixels, and the
                            // range 0..1 covers only the currency sign.
                            spannableString.setSpan(new AbsoluteSizeSpan(19, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (amountStr.contains(".")) {
                                // Everything from the first dot to the end is shrunk, so the
                                // decimal part reads smaller than the integer part.
                                spannableString.setSpan(new RelativeSizeSpan(0.6f), amountStr.indexOf("."), amountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            couponHolder.amountText.setText(spannableString);
                            if (!TextUtils.isEmpty(amountDesc)) {
                                couponHolder.amountDescText.setText(amountDesc);
                                couponHolder.amountDescText.setVisibility(VISIBLE);
                            } else {
                                couponHolder.amountDescText.setVisibility(GONE);
                            }
                            couponHolder.amountLayout.setVisibility(VISIBLE);
                            // INVISIBLE rather than GONE keeps the gift block's space in the
                            // layout while the amount is shown.
                            couponHolder.giftLayout.setVisibility(View.INVISIBLE);
                        }
                    }else {
                        // Non-gift, non-freight coupons use the same amount formatting as the
                        // reduced-freight branch.
                        String amountStr = "¥" + DigitFormatUtils.formatValue(couponBean.getValue());
                        SpannableString spannableString = new SpannableString(amountStr);
                        spannableString.setSpan(new AbsoluteSizeSpan(19, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (amountStr.contains(".")) {
                            spannableString.setSpan(new RelativeSizeSpan(0.6f), amountStr.indexOf("."), amountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        couponHolder.amountText.setText(spannableString);
                        if (!TextUtils.isEmpty(amountDesc)) {
                            couponHolder.amountDescText.setText(amountDesc);
                            couponHolder.amountDescText.setVisibility(VISIBLE);
                        } else {
                            couponHolder.amountDescText.setVisibility(GONE);
                        }
                        couponHolder.amountLayout.setVisibility(VISIBLE);
                        // Same visibility pair as the freight amount branch, so the two amount
                        // cases lay out identically.
                        couponHolder.giftLayout.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }

        /**
         * Every card in the list is an item; the layout manager decides how many of them are
         * drawn.
         */
        @Override
        public int getItemCount() {
            return cards.size();
        }

        /**
         * Caches the coupon layout's child views once per holder, so binding does no view lookups.
         */
        public class CouponHolder extends RecyclerView.ViewHolder {
            public View couponItem;
            public TagTextView typeTag;
            public TextView durationText;

            public TextView statusText;

            public TextView actionText;

            public View amountLayout;
            public TextView amountText;
            public TextView amountDescText;
            public View giftLayout;
            public TextView giftNameText;
            public ImageView giftImage;

            public TextView expireText;
            /**
             * The tag strip that binding renders to a bitmap to measure how far the coupon name
             * must be indented.
             */
            public LinearLayout vipTipLayout;
            public TextView leftTagText;
            public ImageView vipTipImage;
            public CouponHolder(@NonNull View itemView) {
                super(itemView);

                couponItem = itemView.findViewById(R.id.c_item);
                amountLayout = itemView.findViewById(R.id.c_amount_ll);
                giftLayout = itemView.findViewById(R.id.c_gift_ll);
                amountText = itemView.findViewById(R.id.c_amount);
                amountDescText = itemView.findViewById(R.id.c_amount_desc);
                durationText = itemView.findViewById(R.id.c_duration);
                typeTag = itemView.findViewById(R.id.c_type);
                giftNameText = itemView.findViewById(R.id.c_gift_name);
                statusText = itemView.findViewById(R.id.c_status);
                actionText = itemView.findViewById(R.id.c_doit);
                expireText = itemView.findViewById(R.id.c_expire);
                giftImage = itemView.findViewById(R.id.c_gift_iv);
                vipTipLayout = itemView.findViewById(R.id.ll_vip_tip);
                leftTagText = itemView.findViewById(R.id.tv_left_tag);
                vipTipImage = itemView.findViewById(R.id.iv_vip_tip);
            }
        }

        /**
         * Shared by view types 1, 3 and 5; type 1 binding leaves the renew views untouched.
         */
        public class CardHolder extends RecyclerView.ViewHolder {

            public View cardItem;

            /**
             * A gradient text view whose two colours are set on every bind: white for type 1 and
             * the orange pair for types 3 and 5.
             */
            public T11GradientTextView amountView;
            public TextView saveDescText;
            public TextView detailText;
            public TextView expireText;
            public TextView renewTipText;
            public ScanningRoundView renewTipView;

            public CardHolder(@NonNull View itemView) {
                super(itemView);
                cardItem = itemView.findViewById(R.id.card_item);

                amountView = itemView.findViewById(R.id.tv_amount);
                saveDescText = itemView.findViewById(R.id.tv_save_desc);
                detailText = itemView.findViewById(R.id.tv_detail);

                expireText = itemView.findViewById(R.id.tv_expire);
                renewTipText = itemView.findViewById(R.id.tv_renew_tip);
                renewTipView = itemView.findViewById(R.id.sv_renew_tip);
            }
        }
    }
}
