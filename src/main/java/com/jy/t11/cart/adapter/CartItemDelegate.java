/*
 * Binds one cart row: a promotion banner for the item's activity group, plus two nested lists
 * holding the checked exchange or gift items and the item's products. bindItem is the entry point.
 * It reads the CartItemBean, picks banner text, colours and button label from the group's numeric
 * type and match state, wires the button to routeActivity, and reuses or creates the nested
 * adapters stored on the row's RecyclerViews. Both nested adapters report back through listeners
 * that forward to the single refreshListener held here, so setRefreshListener must be called
 * before cart refreshes and guide views can reach the host. routeActivity turns a button tap into
 * navigation chosen by group type.
 */
package com.jy.t11.cart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.cart.R;
import com.jy.t11.cart.util.CenterAlignImageSpan;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.cart.ActiveGroupBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartItemBean;
import com.jy.t11.core.aservice.cart.CartRefreshListener;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.uniapp.util.UniAppUtil;

import java.util.LinkedList;

/**
 * Holds no per-row state. Everything row-specific lives in the ViewHolder and in the adapters
 * attached to its RecyclerViews, so one instance can bind many rows.
 */
public class CartItemDelegate {

    /**
     * Used for string, colour and drawable lookup, for creating the nested adapters and as the
     * launch context for the mini program.
     */
    public final Context context;
    /**
     * May be null. Each forwarding listener checks it when it fires, so a listener set after
     * binding still receives later events.
     */
    public CartRefreshListener refreshListener;

    public CartItemDelegate(Context context) {
        this.context = context;
    }

    public void setRefreshListener(CartRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Rewrites the banner views and nested lists on each call, because a recycled ViewHolder still
     * shows the previous row. The banner appears only for self-merchant items that have an
     * activity group; otherwise the banner and exchange list are hidden. The product list is bound
     * in either case, and position is not read.
     */
    @SuppressLint("StringFormatMatches")
    public void bindItem(ViewHolder mHolder, CartItemBean data, int position) {
        ActiveGroupBean activeGroup = data.getActivityGroup();
        if (activeGroup != null && data.isSelfMerchant()) {
            mHolder.setText(R.id.active_label, activeGroup.getLabel());
            // An empty or null adword2 falls back to a fixed label. That label then feeds each
            // type's text except the matched 801 case.
            String adword = TextUtils.isEmpty(activeGroup.getAdword2()) ? "当前活动" : activeGroup.getAdword2();
            // Shown up front; a type outside the handled set hides it again in the final else
            // branch.
            setActiveVisibility(mHolder, true);
            if (activeGroup.getType() == 400) {
                mHolder.setBackgroundRes(R.id.active_label, R.drawable.cart_label_full_cut);
                // Unmatched: the lack price is inserted through DigitFormatUtils, then the text is
                // searched for the PriceUtil form of the same amount, and the first match is
                // coloured red. The button gets the to_pindan text in red.
                if (!activeGroup.isMatchFlag()) {
                    mHolder.setText(R.id.active_coupon, TextViewUtils.highlightFirstWithColor(context.getResources().getString(R.string.cart_sales_str, adword, DigitFormatUtils.format(activeGroup.getLackPrice())), PriceUtil.formatPrice(activeGroup.getLackPrice()), context.getResources().getColor(R.color.color_cc2225)));
                    mHolder.setText(R.id.active_pindan, context.getResources().getString(R.string.to_pindan));
                    mHolder.setTextColor(R.id.active_pindan, context.getResources().getColor(R.color.color_cc2225));
                } else {
                    // Matched: shows the getSubPrice amount instead of the lack price, with a
                    // neutral button colour.
                    mHolder.setText(R.id.active_coupon, context.getResources().getString(R.string.cart_sales_limit_str, adword, DigitFormatUtils.format(activeGroup.getSubPrice())));
                    mHolder.setText(R.id.active_pindan, context.getResources().getString(R.string.to_guang));
                    mHolder.setTextColor(R.id.active_pindan, context.getResources().getColor(R.color.color_222222));
                }
            } else if (activeGroup.getType() == 500) {
                mHolder.setBackgroundRes(R.id.active_label, R.drawable.cart_label_full_cut);
                if (!activeGroup.isMatchFlag()) {
                    mHolder.setText(R.id.active_coupon, TextViewUtils.highlightFirstWithColor(context.getResources().getString(R.string.cart_sales_str_500, adword, DigitFormatUtils.format(activeGroup.getLackPrice())), PriceUtil.formatPrice(activeGroup.getLackPrice()), context.getResources().getColor(R.color.color_cc2225)));
                    mHolder.setText(R.id.active_pindan, context.getResources().getString(R.string.to_pindan));
                    mHolder.setTextColor(R.id.active_pindan, context.getResources().getColor(R.color.color_cc2225));
                } else {
                    // The shown gift count is only 1 or 0, depending on whether a gift has been
                    // chosen; the number of available gifts is not used.
                    String giftCount = "1";
                    if (activeGroup.getGiftSkuChecked() == null) {
                        giftCount = "0";
                    }
                    String lockSalesStr = context.getResources().getString(R.string.cart_sales_limit_str_500, adword, giftCount);
                    // lastIndexOf finds the count inserted by the format rather than an earlier
                    // matching digit in the template or adword. The formatted text must contain
                    // giftCount, or index is -1 and setSpan throws.
                    int index = lockSalesStr.lastIndexOf(giftCount);
                    SpannableString spannableString = new SpannableString(lockSalesStr);
                    // Only the no-gift case gets colour. The span runs from the inserted 0 to the
                    // end of the string, so any template text after the count is red as well.
                    if ("0".equals(giftCount)) {
                        ForegroundColorSpan nolockColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_cc2225));
                        spannableString.setSpan(nolockColorSpan, index, lockSalesStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    mHolder.setText(R.id.active_coupon, spannableString);
                    // The button label follows the same gift choice: re_selected when a gift
                    // exists, to_select_gift in red otherwise.
                    if (activeGroup.getGiftSkuChecked() != null) {
                        mHolder.setText(R.id.active_pindan, context.getResources().getString(R.string.re_selected));
                        mHolder.setTextColor(R.id.active_pindan, context.getResources().getColor(R.color.color_222222));
                    } else {
                        mHolder.setText(R.id.active_pindan, context.getResources().getString(R.string.to_select_gift));
                        mHolder.setTextColor(R.id.active_pindan, context.getResources().getColor(R.color.color_cc2225));
                    }
                }

            } else if (activeGroup.getType() == 700) {
                mHolder.setBackgroundRes(R.id.active_label, R.drawable.cart_label_full_cut);
                if (!activeGroup.isMatchFlag()) {
                    // Same shape as type 400's unmatched case, but uses the 700_1 template and
                    // highlights the last occurrence of the price rather than the first.
                    mHolder.setText(R.id.active_coupon, TextViewUtils.highlightLastWithColor(context.getResources().getString(R.string.cart_sales_str_700_1, adword, DigitFormatUtils.format(activeGroup.getLackPrice())), PriceUtil.formatPrice(activeGroup.getLackPrice()), context.getResources().getColor(R.color.color_cc2225)));
                    mHolder.setText(R.id.active_pindan, context.getResources().getString(R.string.to_pindan));
                    mHolder.setTextColor(R.id.active_pindan, context.getResources().getColor(R.color.color_cc2225));
                } else {
                    // Matched: there is no amount to show, so the coupon text is just adword and
                    // the button switches to look_coupon.
                    mHolder.setText(R.id.active_pindan, context.getResources().getString(R.string.look_coupon));
                    mHolder.setText(R.id.active_coupon, adword);
                    mHolder.setTextColor(R.id.active_pindan, context.getResources().getColor(R.color.color_222222));
                }
            } else if (activeGroup.getType() == 750) {
                mHolder.setBackgroundRes(R.id.active_label, R.drawable.cart_label_n_m);
                if (!activeGroup.isMatchFlag()) {
                    String couponText = adword;
                    // The template is used only while something is still missing; with a lackCount
                    // of 0 or less the text is plain adword. For example, a lackCount of 2 fills
                    // the template with 2 and colours the last match of PriceUtil.formatCount(2)
                    // orange.
                    if (activeGroup.getLackCount() > 0) {
                        couponText = context.getResources().getString(R.string.cart_sales_str_750, adword, activeGroup.getLackCount());
                    }
                    if (activeGroup.getLackCount() > 0) {
                        mHolder.setText(R.id.active_coupon, TextViewUtils.highlightLastWithColor(couponText, PriceUtil.formatCount(activeGroup.getLackCount()), context.getResources().getColor(R.color.color_f7952d)));
                    } else {
                        mHolder.setText(R.id.active_coupon, couponText);
                    }
                    mHolder.setText(R.id.active_pindan, context.getResources().getString(R.string.to_pindan));
                    mHolder.setTextColor(R.id.active_pindan, context.getResources().getColor(R.color.color_f7952d));
                } else {
                    mHolder.setText(R.id.active_coupon, adword);
                    mHolder.setText(R.id.active_pindan, context.getResources().getString(R.string.to_guang));
                    mHolder.setTextColor(R.id.active_pindan, context.getResources().getColor(R.color.color_222222));
                }

            } else if (activeGroup.getType() == 600) {
                mHolder.setBackgroundRes(R.id.active_label, R.drawable.cart_label_swap);
                if (!activeGroup.isMatchFlag()) {
                    mHolder.setText(R.id.active_coupon, TextViewUtils.highlightLastWithColor(context.getResources().getString(R.string.cart_sales_str_600_1, adword, DigitFormatUtils.format(activeGroup.getLackPrice())), PriceUtil.formatPrice(activeGroup.getLackPrice()), context.getResources().getColor(R.color.color_096dd9)));
                    mHolder.setText(R.id.active_pindan, context.getResources().getString(R.string.to_pindan));
                    mHolder.setTextColor(R.id.active_pindan, context.getResources().getColor(R.color.color_096dd9));
                } else {
                    // Counts exchange items already picked, with a null list counting as 0. With 1
                    // picked and a limit of 2, the text shows 1/2 in blue and the button stays
                    // to_choose. At 2/2 isSell is true, the count turns dark and the button
                    // becomes re_selected.
                    int count = 0;
                    if (activeGroup.getPromtExchangeSkusChecked() != null) {
                        count = activeGroup.getPromtExchangeSkusChecked().size();
                    }
                    String exchangeCount = count + "/" + activeGroup.getExchangeSkuLimit();
                    String lockSalesStr = context.getResources().getString(R.string.cart_sales_str_600, adword, exchangeCount);
                    boolean isSell = count == activeGroup.getExchangeSkuLimit();
                    mHolder.setText(R.id.active_coupon, TextViewUtils.highlightFirstWithColor(lockSalesStr, exchangeCount, context.getResources().getColor(isSell ? R.color.color_222222 : R.color.color_096dd9)));

                    // A count of 0 forces to_choose in blue. This matters when the limit is 0:
                    // isSell would be true there and the else branch would show re_selected.
                    if (count == 0) {
                        mHolder.setText(R.id.active_pindan, context.getResources().getString(R.string.to_choose));
                        mHolder.setTextColor(R.id.active_pindan, context.getResources().getColor(R.color.color_096dd9));
                    } else {
                        mHolder.setText(R.id.active_pindan, context.getResources().getString(isSell ? R.string.re_selected : R.string.to_choose));
                        mHolder.setTextColor(R.id.active_pindan, context.getResources().getColor(isSell ? R.color.color_222222 : R.color.color_096dd9));
                    }
                }
            } else if (activeGroup.getType() == 801) {
                mHolder.setBackgroundRes(R.id.active_label, R.drawable.cart_label_plus_free);
                // Replaces the label text set above with an icon span; the badge background set on
                // the line before stays.
                setMemberFreeTag(mHolder.getView(R.id.active_label), R.drawable.ic_cart_tplus_flag);
                if (!activeGroup.isMatchFlag()) {
                    // With no positive lack price the price template is skipped and only adword is
                    // shown.
                    if (activeGroup.getLackPrice() > 0) {
                        String lackPriceText = context.getResources().getString(R.string.cart_sales_str_700_1, adword, DigitFormatUtils.format(activeGroup.getLackPrice()));
                        mHolder.setText(R.id.active_coupon, TextViewUtils.highlightLastWithColor(lackPriceText, PriceUtil.formatPrice(activeGroup.getLackPrice()), context.getResources().getColor(R.color.color_cc2225)));
                    } else {
                        mHolder.setText(R.id.active_coupon, adword);
                    }
                    mHolder.setText(R.id.active_pindan, context.getResources().getString(R.string.to_pindan));
                    mHolder.setTextColor(R.id.active_pindan, context.getResources().getColor(R.color.color_cc2225));
                } else {
                    String giftCount = "1";
                    if (activeGroup.getGiftSkuChecked() == null) {
                        giftCount = "0";
                    }
                    // Uses getAdword2() directly rather than the adword fallback.
                    String lockSalesStr = context.getResources().getString(R.string.cart_sales_limit_str_801, activeGroup.getAdword2(), giftCount);
                    // lastIndexOf targets the inserted count, as in the type 500 branch; the span
                    // below needs it to be found.
                    int index = lockSalesStr.lastIndexOf(giftCount);
                    SpannableString spannableString = new SpannableString(lockSalesStr);
                    if ("0".equals(giftCount)) {
                        ForegroundColorSpan nolockColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_cc2225));
                        spannableString.setSpan(nolockColorSpan, index, lockSalesStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    mHolder.setText(R.id.active_coupon, spannableString);
                    if (activeGroup.getGiftSkuChecked() != null) {
                        mHolder.setText(R.id.active_pindan, context.getResources().getString(R.string.re_selected));
                        mHolder.setTextColor(R.id.active_pindan, context.getResources().getColor(R.color.color_222222));
                    } else {
                        mHolder.setText(R.id.active_pindan, context.getResources().getString(R.string.to_choose));
                        mHolder.setTextColor(R.id.active_pindan, context.getResources().getColor(R.color.color_cc2225));
                    }
                }
            } else {
                // Unknown types hide the banner, but the click listener and exchange list below
                // are still set up and the list is made visible.
                setActiveVisibility(mHolder, false);
            }

            // The lambda captures this row's data and group, and binding a row with a group
            // replaces it.
            mHolder.setOnClickListener(R.id.active_pindan, v -> routeActivity(data, activeGroup, v));

            RecyclerView recyclerView = mHolder.getView(R.id.active_checked_exchange_sku);
            ExchangeSkuCheckedAdapter adapter = null;
            // The adapter is created once per RecyclerView and reused on later binds; the cast
            // relies on this view only ever holding an ExchangeSkuCheckedAdapter.
            if (recyclerView.getAdapter() == null) {
                adapter = new ExchangeSkuCheckedAdapter(context, R.layout.exchange_sku_checked_item_layout);
                recyclerView.setAdapter(adapter);
            } else {
                adapter = (ExchangeSkuCheckedAdapter) recyclerView.getAdapter();
            }
            // A new forwarding listener is set on each bind. It reads refreshListener when it
            // fires rather than capturing its value now.
            adapter.setRefreshListener(new CartRefreshListener() {
                @Override
                public void refresh(CartBean data) {
                    if (refreshListener != null) {
                        refreshListener.refresh(data);
                    }
                }

                @Override
                public void guideShow(View guideView, boolean isUpDown) {
                    if (refreshListener != null)
                        refreshListener.guideShow(guideView, isUpDown);
                }
            });
            LinkedList skuList = new LinkedList<>();
            // Picks one list in priority order: checked exchange items, then the chosen gift, then
            // the first offered gift for free goods, otherwise none. Only the exchange case sets
            // activeGroup, storeMode and activityId on the adapter; the gift cases set only
            // exchangeType.
            if (activeGroup.getPromtExchangeSkusChecked() != null && !activeGroup.getPromtExchangeSkusChecked().isEmpty()) {
                adapter.exchangeType = 1;
                adapter.activeGroup = activeGroup;
                boolean isT11 = data.isSelfMerchant();
                adapter.storeMode = isT11;
                adapter.activityId = activeGroup.getActivityId();
                // 换购商品
                adapter.setItems(activeGroup.getPromtExchangeSkusChecked());
            } else if (activeGroup.getGiftSkuChecked() != null) {
                // Gift entries use 2, switched to 3 when the cart item reports isTPlusGoods.
                int exchangeType = 2;
                if (data.isTPlusGoods()) {
                    // 会员免费商品
                    exchangeType = 3;
                }
                adapter.exchangeType = exchangeType;
                // 赠品
                skuList.offer(activeGroup.getGiftSkuChecked());
                adapter.setItems(skuList);
            } else {
                if (data.isFreeGoods() && CollectionUtils.isNotEmpty(activeGroup.getGiftSkus())) {
                    // 免费商品
                    adapter.exchangeType = 2;
                    skuList.offer(activeGroup.getGiftSkus().get(0));
                    adapter.setItems(skuList);
                } else {
                    adapter.setItems(null);
                }
            }
            // Made visible whenever a group exists, even when the list was given nothing to show.
            mHolder.setVisible(R.id.active_checked_exchange_sku, true);
        } else {
            // When there is no group, or the item is not from the self merchant, the exchange list
            // and all five banner views are hidden.
            mHolder.setVisible(R.id.active_checked_exchange_sku, false);
            setActiveVisibility(mHolder, false);
        }


        // The product list is bound for every item, with or without a group, and reuses its
        // adapter the same way as the exchange list.
        RecyclerView skuRecyclerView = mHolder.getView(R.id.rv_content);
        SkuAdapter skuAdapter = null;
        if (skuRecyclerView.getAdapter() == null) {
            skuAdapter = new SkuAdapter(context, R.layout.cart_sku_item_layout);
            skuRecyclerView.setAdapter(skuAdapter);
        } else {
            skuAdapter = (SkuAdapter) skuRecyclerView.getAdapter();
        }
        // setActiveGroup is skipped when the item has no group, so the adapter is never handed
        // null here.
        if (activeGroup != null) {
            skuAdapter.setActiveGroup(activeGroup);
        }
        // setReverse gets the self-merchant flag; the store id and last-item padding come straight
        // from the item.
        skuAdapter.setReverse(data.isSelfMerchant());
        skuAdapter.setStoreId(data.getStoreId());
        skuAdapter.setLastItemPadding(data.isLastItem());
        skuAdapter.setItems(data.getSkus());
        // Forces a full refresh after the new items and settings are applied.
        skuAdapter.notifyDataSetChanged();
        // Set after the items on each bind, and forwards refresh and guide calls the same way as
        // the exchange adapter's listener.
        skuAdapter.setRefreshListener(new CartRefreshListener() {
            @Override
            public void refresh(CartBean data) {
                if (refreshListener != null) {
                    refreshListener.refresh(data);
                }
            }

            @Override
            public void guideShow(View guideView, boolean isUpDown) {
                if (refreshListener != null)
                    refreshListener.guideShow(guideView, isUpDown);
            }
        });
        // Only the last item shows view_rect_bottom.
        mHolder.setVisible(R.id.view_rect_bottom, data.isLastItem());
    }

    /**
     * 设置会员免费菜标签
     *
     * @param mTvTag 标签文本
     */
    public final void setMemberFreeTag(TextView mTvTag, int drawable) {
        // The image span covers the five label characters, so the icon is drawn in place of that
        // text. The trailing space lies outside the span and stays as a gap after the icon. Bounds
        // are set to the drawable's minimum size because a drawable without bounds draws nothing.
        SpannableString memberFree = new SpannableString("会员免费菜 ");
        Drawable mDrawable = context.getResources().getDrawable(drawable);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        memberFree.setSpan(new CenterAlignImageSpan(mDrawable), 0, "会员免费菜".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTag.setText(memberFree);
    }

    /**
     * Toggles the five banner views together. bindItem uses it both to show the banner before
     * filling it and to hide it.
     */
    public final void setActiveVisibility(ViewHolder mHolder, boolean isVisible) {
        mHolder.setVisible(R.id.active_lay, isVisible);
        mHolder.setVisible(R.id.ll_active, isVisible);
        mHolder.setVisible(R.id.active_label, isVisible);
        mHolder.setVisible(R.id.active_coupon, isVisible);
        mHolder.setVisible(R.id.active_pindan, isVisible);
    }

    /**
     * 路由活动
     */
    private void routeActivity(CartItemBean data, ActiveGroupBean activeGroup, View view) {
        // Items from another merchant open the store page inside the mini program with the store
        // id and skip the type routing. For self-merchant items, a type outside the listed ones
        // does nothing.
        if (!data.isSelfMerchant()) {
            UniAppUtil.getInstance().openUniMP(context, "__UNI__APP_ID",
                    context.getString(R.string.text_t11_market_store_single_detail_page_route, data.getStoreId()));
            return;
        }
        // 跳转至营销活动商品列表
        if (activeGroup.getType() == 400) {
            // 满减满折
            if (TextUtils.isEmpty(activeGroup.getSwitchModel())
                    || TextUtils.equals(activeGroup.getSwitchModel(), "2")) {
                // Type 400 with no switch model, or model 2, opens the fullReduce page with the
                // group and store; any other model returns to home tab 1.
                ARouter.getInstance().build("/cart/fullReduce")
                        .withInt("from", 1)
                        .withObject("activeGroupBean", activeGroup)
                        .withString("storeId", data.getStoreId())
                        .navigation();
            } else {
                ActivityManager.getInstance().backToHomeTab(1);
            }
        } else if (activeGroup.getType() == 500) {
            // 满减满赠
            if (activeGroup.getLackPrice() > 0 || activeGroup.getLackCount() > 0) {
                // 跳转至满减活动页
                ARouter.getInstance().build("/cart/fullReduce")
                        .withInt("from", 1)
                        .withObject("activeGroupBean", activeGroup)
                        .withString("storeId", data.getStoreId())
                        .navigation();
            } else {
                // 跳转至选赠品页
                ARouter.getInstance().build("/cart/giftList")
                        .withObject("activeGroupBean", activeGroup)
                        .withInt("from", 1)
                        .navigation();
            }

        } else if (activeGroup.getType() == 700) {
            // 买商品赠优惠券
            if (activeGroup.getLackPrice() > 0 || activeGroup.getLackCount() > 0) {
                // 跳转至满减活动页
                ARouter.getInstance().build("/cart/fullReduce")
                        .withInt("from", 1)
                        .withObject("activeGroupBean", activeGroup)
                        .withString("storeId", data.getStoreId())
                        .navigation();
            } else {
                // 跳转至选优惠券页
                ARouter.getInstance().build("/cart/couponGift")
                        .withObject("couponList", activeGroup.getCouponDtos())
                        .withString("adword", activeGroup.getAdword4())
                        .withInt("from", 1)
                        .navigation();
            }

        } else if (activeGroup.getType() == 750) {
            // Same split as type 400, written inverted: a non-empty model other than 2 goes to
            // home tab 1.
            if (!TextUtils.isEmpty(activeGroup.getSwitchModel()) && !TextUtils.equals(activeGroup.getSwitchModel(), "2")) {
                ActivityManager.getInstance().backToHomeTab(1);
            } else {
                ARouter.getInstance().build("/cart/fullReduce")
                        .withInt("from", 1)
                        .withObject("activeGroupBean", activeGroup)
                        .withString("storeId", data.getStoreId())
                        .navigation();
            }

        } else if (activeGroup.getType() == 600) {
            // 未满足条件
            if (activeGroup.getLackPrice() > 0) {
                // 跳转至满减活动页
                ARouter.getInstance().build("/cart/fullReduce")
                        .withInt("from", 1)
                        .withObject("activeGroupBean", activeGroup)
                        .withString("storeId", data.getStoreId())
                        .navigation();
            } else {
                // 已满足条件
                // 跳转至换购商品列表
                ARouter.getInstance().build("/cart/exchangeSku")
                        .withLong("activityId", activeGroup.getActivityId())
                        .withString("storeId", data.getStoreId())
                        .withInt("from", 1)
                        .navigation();
            }

        } else if (activeGroup.getType() == 801) {
            // 会员免费菜
            if (!activeGroup.isMatchFlag()) {
                // Unmatched 801 records the click event first, then opens the category product
                // page.
                PointManager.getInstance().sendClick("wx_click_shopcart_tplus_free_sku_collect_orders");
                // 跳转至全部分类商品页面
                ARouter.getInstance().build("/home/categoryProduct")
                        .withInt("from", 1)
                        .navigation();
            } else {
                // The event name depends on whether a gift is already chosen.
                PointManager.getInstance().sendClick(activeGroup.getGiftSkuChecked() != null
                        ? "wx_click_shopcart_tplus_free_sku_choose"
                        : "wx_click_shopcart_tplus_free_sku_choose_again");
                // Matched 801 opens the member page inside the mini program, passing 1 into the
                // route string.
                UniAppUtil.getInstance().openUniMP(context, "__UNI__APP_ID",
                        context.getString(R.string.text_t11_vip_home_page_route, 1));
            }
        }
    }
}
