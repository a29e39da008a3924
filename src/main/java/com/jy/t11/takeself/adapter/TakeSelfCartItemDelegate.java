/*
 * Binds one valid store cart group into the self-pickup cart list. convert builds a promotion
 * banner from the group's ActiveGroupBean, lists any checked exchange or gift SKUs below it, and
 * fills a nested RecyclerView with the group's SKUs through TakeSelfSkuAdapter. The label
 * drawable, banner text and action-link text and colour depend on the activity type code (400,
 * 500, 600, 700 or 750) and on whether the group meets its threshold. Tapping the action link
 * calls openActivityPage, which routes through ARouter by the same type code. Refreshes from the
 * nested adapter go to the listener given to setRefreshListener, and the storeId given to
 * setStoreId is read only by the type 600 exchange route.
 */
package com.jy.t11.takeself.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.adapter.recyclerview.base.ItemViewDelegate;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.cart.ActiveGroupBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartItemBean;
import com.jy.t11.core.aservice.cart.CartRefreshListener;
import com.jy.t11.core.aservice.cart.GiftSkusBean;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.widget.DeleteTextView;
import com.jy.t11.takeself.R;

/**
 * 店铺
 */
public class TakeSelfCartItemDelegate implements ItemViewDelegate<CartItemBean> {
    /**
     * Used for resource lookups, view inflation and the nested list's layout manager.
     */
    public Context context;
    /**
     * Set through setStoreId and read only when a type 600 group routes to the exchange-SKU page;
     * the other routes take the store id from the cart item instead.
     */
    public String storeId;

    /**
     * Receives cart refreshes forwarded from each nested SKU adapter; while null, those refreshes
     * are dropped.
     */
    public CartRefreshListener refreshListener;
    public TakeSelfCartItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        // The layout must contain every view id that convert looks up: active_lay, active_label,
        // active_coupon, active_pindan, active_checked_exchange_sku and rv_content.
        return R.layout.ts_order_cart_item_layout;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void convert(ViewHolder holder, CartItemBean item, int position) {
        // A null group means the cart group has no promotion, so the banner is hidden and only the
        // SKU list is bound.
        final ActiveGroupBean activity = item.getActivityGroup();
        if (activity != null) {
            holder.setText(R.id.active_label, activity.getLabel());
            // adword2 is the wording inserted into each banner string; when it is empty, a fixed
            // fallback text is used instead.
            String fill = activity.getAdword2();
            if (TextUtils.isEmpty(fill)) {
                fill = "\u5f53\u524d\u6d3b\u52a8";
            }

            // The banner is shown before the type check. For a type code with no branch, only the
            // label is set, and the coupon and link views keep whatever a recycled holder showed
            // before.
            holder.setVisible(R.id.active_lay, true);
            // Type 400: when unmet, shows the missing amount (lackPrice) highlighted red with the
            // to_pindan link in red; when met, shows subPrice with the to_guang link in dark grey.
            if (activity.getType() == 400) {
                holder.setBackgroundRes(R.id.active_label, R.drawable.cart_label_full_cut);
                if (!activity.isMatchFlag()) {
                    String content = context.getResources().getString(R.string.cart_sales_str, fill, DigitFormatUtils.formatDecimal(activity.getLackPrice()));
                    holder.setText(R.id.active_coupon, TextViewUtils.highlightFirstWithColor(content, PriceUtil.formatPrice(activity.getLackPrice()), context.getResources().getColor(R.color.color_cc2225)));

                    holder.setText(R.id.active_pindan, context.getResources().getString(R.string.to_pindan));
                    holder.setTextColor(R.id.active_pindan, context.getResources().getColor(R.color.color_cc2225));
                } else {
                    holder.setText(R.id.active_coupon, context.getResources().getString(R.string.cart_sales_limit_str, fill, DigitFormatUtils.formatDecimal(activity.getSubPrice())));
                    holder.setText(R.id.active_pindan, context.getResources().getString(R.string.to_guang));
                    holder.setTextColor(R.id.active_pindan, context.getResources().getColor(R.color.color_222222));
                }
            } else if (activity.getType() == 500) {
                holder.setBackgroundRes(R.id.active_label, R.drawable.cart_label_full_cut);
                // Type 500 unmet uses the same layout as type 400, but with its own string
                // resource.
                if (!activity.isMatchFlag()) {//未达到满足条件的情况下
                    String content = context.getResources().getString(R.string.cart_sales_str_500, fill, DigitFormatUtils.formatDecimal(activity.getLackPrice()));
                    holder.setText(R.id.active_coupon, TextViewUtils.highlightFirstWithColor(content, PriceUtil.formatPrice(activity.getLackPrice()), context.getResources().getColor(R.color.color_cc2225)));

                    holder.setText(R.id.active_pindan, context.getResources().getString(R.string.to_pindan));
                    holder.setTextColor(R.id.active_pindan, context.getResources().getColor(R.color.color_cc2225));
                } else {//满足条件的情况
                    // The flag is "1" once a gift has been checked and "0" otherwise; it is passed
                    // as a format argument so the string can show a different hint for each state.
                    String notice = "0";
                    if (activity.getGiftSkuChecked() != null) {
                        notice = "1"; //赠品是否选中，用于显示提示
                    }
                    String content = context.getResources().getString(R.string.cart_sales_limit_str_500, fill, notice);
                    // The span runs from the last occurrence of the flag to the end of the text.
                    // For example, with flag "0" placed as the final character, only that
                    // character turns red; nothing is coloured once a gift is chosen.
                    int wPos = content.lastIndexOf(notice);

                    SpannableString ss = new SpannableString(content);
                    if ("0".equals(notice)) {
                        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_cc2225)), wPos, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    holder.setText(R.id.active_coupon, ss);
                    // A chosen gift turns the link into re_selected in dark grey; otherwise it
                    // reads to_select_gift in red.
                    if (activity.getGiftSkuChecked() != null) {
                        holder.setText(R.id.active_pindan, context.getResources().getString(R.string.re_selected));
                        holder.setTextColor(R.id.active_pindan, context.getResources().getColor(R.color.color_222222));
                    } else {
                        holder.setText(R.id.active_pindan, context.getResources().getString(R.string.to_select_gift));
                        holder.setTextColor(R.id.active_pindan, context.getResources().getColor(R.color.color_cc2225));
                    }
                }
            }else if (activity.getType() == 700) {
                holder.setBackgroundRes(R.id.active_label, R.drawable.cart_label_full_cut);
                // Type 700 unmet highlights the last match of the missing amount rather than the
                // first; when met, the banner shows the bare wording with a look_coupon link.
                if (!activity.isMatchFlag()) {//未达到满足条件的情况下
                    String content = context.getResources().getString(R.string.cart_sales_str_700_1, fill, DigitFormatUtils.formatDecimal(activity.getLackPrice()));
                    holder.setText(R.id.active_coupon,TextViewUtils.highlightLastWithColor(content, PriceUtil.formatPrice(activity.getLackPrice()), context.getResources().getColor(R.color.color_cc2225)));
                    holder.setText(R.id.active_pindan, context.getResources().getString(R.string.to_pindan));
                    holder.setTextColor(R.id.active_pindan, context.getResources().getColor(R.color.color_cc2225));
                }else {
                    holder.setText(R.id.active_pindan, context.getResources().getString(R.string.look_coupon));
                    holder.setText(R.id.active_coupon,fill);
                    holder.setTextColor(R.id.active_pindan, context.getResources().getColor(R.color.color_222222));
                }
            } else if (activity.getType() == 750) {
                holder.setBackgroundRes(R.id.active_label, R.drawable.cart_label_n_m);
                if (!activity.isMatchFlag()) {
                    // Type 750 counts items instead of money. A positive lackCount is formatted
                    // into the wording and highlighted in orange, while a zero or negative count
                    // leaves the bare wording.
                    if(activity.getLackCount() > 0) {
                        fill = context.getResources().getString(R.string.cart_sales_str_750, fill, activity.getLackCount());
                    }
                    if(activity.getLackCount() > 0) {
                        holder.setText(R.id.active_coupon,TextViewUtils.highlightLastWithColor(fill,PriceUtil.formatCount(activity.getLackCount()),context.getResources().getColor(R.color.color_f7952d)));
                    }else {
                        holder.setText(R.id.active_coupon,fill);
                    }
                    holder.setText(R.id.active_pindan, context.getResources().getString(R.string.to_pindan));
                    holder.setTextColor(R.id.active_pindan, context.getResources().getColor(R.color.color_f7952d));
                }else {
                    holder.setText(R.id.active_coupon,fill);
                    holder.setText(R.id.active_pindan, context.getResources().getString(R.string.to_guang));
                    holder.setTextColor(R.id.active_pindan, context.getResources().getColor(R.color.color_222222));
                }

            } else if (activity.getType() == 600) {
                holder.setBackgroundRes(R.id.active_label, R.drawable.cart_label_swap);
                if (!activity.isMatchFlag()) {
                    String content = context.getResources().getString(R.string.cart_sales_str_600_1,fill,DigitFormatUtils.formatDecimal(activity.getLackPrice()));
                    holder.setText(R.id.active_coupon,TextViewUtils.highlightLastWithColor(content, PriceUtil.formatPrice(activity.getLackPrice()), context.getResources().getColor(R.color.color_096dd9)));

                    holder.setText(R.id.active_pindan, context.getResources().getString(R.string.to_pindan));
                    holder.setTextColor(R.id.active_pindan, context.getResources().getColor(R.color.color_096dd9));
                } else {
                    // Type 600 met: the number of checked exchange SKUs is shown against the
                    // limit, for example 1 checked out of a limit of 3 gives "1/3" in blue.
                    int currentChecked = 0; //已选换购商品数量
                    if (activity.getPromtExchangeSkusChecked() != null) {
                        currentChecked = activity.getPromtExchangeSkusChecked().size();
                    }
                    String selectedContent = currentChecked + "/" + activity.getExchangeSkuLimit();
                    String content = context.getResources().getString(R.string.cart_sales_str_600, fill, selectedContent);
                    // Only exact equality with the limit counts as full. At 3/3 the counter turns
                    // dark and the link reads re_selected; at 0 it reads to_choose in blue.
                    boolean maxFlag = currentChecked == activity.getExchangeSkuLimit();

                    holder.setText(R.id.active_coupon, TextViewUtils.highlightFirstWithColor(content, selectedContent, context.getResources().getColor(maxFlag ? R.color.color_222222 : R.color.color_096dd9)));
                    if (currentChecked == 0) {
                        holder.setText(R.id.active_pindan, context.getResources().getString(R.string.to_choose));
                        holder.setTextColor(R.id.active_pindan, context.getResources().getColor(R.color.color_096dd9));
                    } else {
                        holder.setText(R.id.active_pindan, context.getResources().getString(maxFlag ? R.string.re_selected : R.string.to_choose));
                        holder.setTextColor(R.id.active_pindan, context.getResources().getColor(maxFlag ? R.color.color_222222 : R.color.color_096dd9));
                    }
                }
            }

            // The listener is attached for every type code; openActivityPage does nothing for
            // codes it does not handle.
            holder.setOnClickListener(R.id.active_pindan, v -> openActivityPage(activity, item, v));

            LinearLayout exchangeSkuLay = holder.getView(R.id.active_checked_exchange_sku);
            // The holder is recycled, so earlier sub-rows must be cleared; otherwise each rebind
            // would append further copies.
            exchangeSkuLay.removeAllViews();
            // Checked exchange SKUs take precedence. If a group has both exchange SKUs and a gift,
            // only the exchange rows (badge type 1) are shown.
            if (activity.getPromtExchangeSkusChecked() != null && activity.getPromtExchangeSkusChecked().size() > 0) {
                exchangeSkuLay.setVisibility(View.VISIBLE);
                for(GiftSkusBean skuBean : activity.getPromtExchangeSkusChecked()) {
                    exchangeSkuLay.addView(createGiftSkuView(skuBean, 1));
                }
            } else if (activity.getGiftSkuChecked() != null) {
                exchangeSkuLay.setVisibility(View.VISIBLE);
                exchangeSkuLay.addView(createGiftSkuView(activity.getGiftSkuChecked(), 2));
            } else {
                exchangeSkuLay.setVisibility(View.GONE);
            }

        } else {
            holder.setVisible(R.id.active_lay, false);
        }

        // A fresh layout manager and adapter are created on every bind, so nothing from the
        // previous item carries over into the nested list.
        RecyclerView recyclerView = holder.getView(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        TakeSelfSkuAdapter skuAdapter = new TakeSelfSkuAdapter(context, R.layout.ts_order_cart_sku_item_layout, item.getSkus());
        if (activity != null) {
            // The whole group bean is passed, not just an id.
            skuAdapter.setActivityId(activity);
        }
        // guideShow is ignored. refresh checks the outer field at call time, so a listener set
        // after binding still receives later refreshes.
        skuAdapter.setCartRefreshListener(new CartRefreshListener() {
            @Override
            public void guideShow(View targetView, boolean priceGroup) {

            }
            @Override
            public void refresh(CartBean cart) {
                if(refreshListener!=null)refreshListener.refresh(cart);
            }
        });
        recyclerView.setAdapter(skuAdapter);
    }

    @Override
    public boolean isForViewType(CartItemBean item, int position) {
        // This delegate accepts only items that are not flagged invalid.
        return !item.isInvalid();
    }

    /**
     * @param type 1-换购商品 2-赠品
     */
    public final View createGiftSkuView(final GiftSkusBean skusBean, int type) {
        // Inflating with a null parent means the root's layout_* attributes are not applied. The
        // view is added directly to the exchange-SKU container by convert.
        View view = LayoutInflater.from(context).inflate(R.layout.ts_order_exchange_sku_checked_item_layout, null);
        TextView flag = view.findViewById(R.id.item_flag);
        ImageView img = view.findViewById(R.id.item_img);
        TextView nameTv = view.findViewById(R.id.item_name);
        TextView propTv = view.findViewById(R.id.item_prop);
        TextView remarkTv = view.findViewById(R.id.item_remark);
        TextView priceTv = view.findViewById(R.id.item_price);
        TextView unitTv = view.findViewById(R.id.item_unit);
        DeleteTextView oldPriceTv = view.findViewById(R.id.item_old_price);
        TextView countTv = view.findViewById(R.id.item_count);
        // A type other than 1 or 2 leaves the badge text as defined in the layout.
        if(type==1){
            flag.setText("换购");
        }else if(type==2){
            flag.setText("赠品");
        }
        // Tapping a sub-row opens the product detail route with the SKU's store id, its sku id and
        // a fixed product_group of 158.
        view.setOnClickListener(v -> {
            Postcard postcard = ARouter.getInstance().build("/home/productInfo");
            postcard.withString("storeId", String.valueOf(skusBean.getStoreId()));
            postcard.withLong("skuId", skusBean.getSkuId());
            postcard.withInt("product_group", 158);
            postcard.navigation();
        });
        GlideUtils.loadImage(skusBean.getImg(), img);
        nameTv.setText(skusBean.getName());
        // A gift shows a price of ¥0, with its regular price placed in the old-price view.
        if(type==2){
            priceTv.setText("¥0");
            oldPriceTv.setText("¥" + DigitFormatUtils.formatDecimal(skusBean.getPrice()));
            oldPriceTv.setVisibility(View.VISIBLE);
        }else{
            // An exchange SKU with a positive promotion price shows that price, with the regular
            // price as the old price; otherwise only the regular price is shown.
            if (skusBean.getPromotionPrice() > 0) {
                oldPriceTv.setText("¥" + DigitFormatUtils.formatDecimal(skusBean.getPrice()));
                oldPriceTv.setVisibility(View.VISIBLE);
                priceTv.setText("¥" + DigitFormatUtils.formatDecimal(skusBean.getPromotionPrice()));
            } else {
                priceTv.setText("¥" + DigitFormatUtils.formatDecimal(skusBean.getPrice()));
                oldPriceTv.setVisibility(View.GONE);
            }
        }

        String unit = skusBean.getBuyUnit().getUnit();
        unitTv.setText(skusBean.getBuyUnit().getUnit());
        // This weight text switches units at 1: an amount of 2 is shown in kg, while 0.5 is
        // multiplied by 1000 and shown in g.
        String sNUm = skusBean.getSaleAmount() >= 1 ? skusBean.getSaleAmount() + "kg" : skusBean.getSaleAmount() * 1000 + "g";
        // Only sale mode 2 uses the weight text; other modes append the buy unit to the raw
        // amount.
        String buyNum = skusBean.getSaleMode() != 2 ? skusBean.getSaleAmount() + unit : sNUm;
        // When isHave is false, the label is shown with an empty quantity.
        countTv.setText("数量:  " + (skusBean.isHave() ? buyNum : ""));

        // When props are null, the remark and spec views keep their layout defaults.
        if (skusBean.getSkuProps() != null) {
            if(TextUtils.isEmpty(skusBean.getSkuProps().getRemark())) {
                remarkTv.setVisibility(View.GONE);
            }else {
                remarkTv.setVisibility(View.VISIBLE);
                remarkTv.setText(skusBean.getSkuProps().getRemark());
            }
            // Option names are joined with a trailing "/" that is then cut off, so options A and B
            // give "A/B/" and then "A/B".
            String labelStr = "";
            if (skusBean.getSkuProps().getSkuLabels() != null && skusBean.getSkuProps().getSkuLabels().size() > 0) {
                for (int i = 0; i < skusBean.getSkuProps().getSkuLabels().size(); i++) {
                    SkuBean.SkuLableBean lableBean = skusBean.getSkuProps().getSkuLabels().get(i);
                    labelStr = labelStr + lableBean.getOptionName() + "/";
                }
            }
            // With no labels, the spec view is left untouched, so a reused view is never involved
            // because each sub-row is newly inflated.
            if (!TextUtils.isEmpty(labelStr)) {
                propTv.setText("规格：" + labelStr.substring(0, labelStr.length() - 1));
            }
        }
        return view;
    }

    /**
     * Routes the banner link by activity type. Every route passes from = 4, and a type code with
     * no branch does nothing.
     */
    private void openActivityPage(ActiveGroupBean activity, CartItemBean cartItem, View v) {
        if (activity.getType() == 400) {
            // Types 400 and 750 open the fullReduce page when switchModel is empty or "2"; any
            // other value switches the home screen to tab 1 instead.
            if (TextUtils.isEmpty(activity.getSwitchModel()) || TextUtils.equals(activity.getSwitchModel(), "2")) {
                Postcard postcard = ARouter.getInstance().build("/cart/fullReduce");
                postcard.withInt("from", 4);
                postcard.withObject("activeGroupBean", activity);
                postcard.withString("storeId", cartItem.getStoreId());
                postcard.navigation();
            } else {
                ActivityManager.getInstance().backToHomeTab(1);
            }
        } else if (activity.getType() == 500) {
            // Types 500 and 700 open the fullReduce page while either lackPrice or lackCount is
            // positive. Once both are zero or less, type 500 opens the gift list.
            if (activity.getLackPrice() > 0 || activity.getLackCount() > 0) {
                Postcard postcard = ARouter.getInstance().build("/cart/fullReduce");
                postcard.withInt("from", 4);
                postcard.withObject("activeGroupBean", activity);
                postcard.withString("storeId", cartItem.getStoreId());
                postcard.navigation();
            }else {
                Postcard postcard = ARouter.getInstance().build("/cart/giftList");
                postcard.withObject("activeGroupBean", activity);
                postcard.withInt("from", 4);
                postcard.navigation();
            }
        } else if (activity.getType() == 700) {
            if (activity.getLackPrice() > 0 || activity.getLackCount() > 0) {
                Postcard postcard = ARouter.getInstance().build("/cart/fullReduce");
                postcard.withInt("from", 4);
                postcard.withObject("activeGroupBean", activity);
                postcard.withString("storeId", cartItem.getStoreId());
                postcard.navigation();
            }else {
                // Once the threshold is met, type 700 opens the coupon gift page with the group's
                // coupon list and its adword4 text.
                Postcard postcard = ARouter.getInstance().build("/cart/couponGift");
                postcard.withInt("from", 4);
                postcard.withObject("couponList", activity.getCouponDtos());
                postcard.withString("adword", activity.getAdword4());
                postcard.navigation();
            }
        } else if (activity.getType() == 750) {
            if (TextUtils.isEmpty(activity.getSwitchModel()) || TextUtils.equals(activity.getSwitchModel(), "2")) {
                Postcard postcard = ARouter.getInstance().build("/cart/fullReduce");
                postcard.withInt("from", 4);
                postcard.withObject("activeGroupBean", activity);
                postcard.withString("storeId", cartItem.getStoreId());
                postcard.navigation();
            } else {
                ActivityManager.getInstance().backToHomeTab(1);
            }
        } else if (activity.getType() == 600) {
            // Type 600 checks only lackPrice. Once it is zero or less, the exchange page opens
            // with this delegate's storeId field and the activity id.
            if (activity.getLackPrice() > 0) {
                Postcard postcard = ARouter.getInstance().build("/cart/fullReduce");
                postcard.withInt("from", 4);
                postcard.withObject("activeGroupBean", activity);
                postcard.withString("storeId", cartItem.getStoreId());
                postcard.navigation();
            } else {
                Postcard postcard = ARouter.getInstance().build("/cart/exchangeSku");
                postcard.withInt("from", 4);
                postcard.withString("storeId", storeId);
                postcard.withLong("activityId", activity.getActivityId());
                postcard.navigation();
            }
        }
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setRefreshListener(CartRefreshListener cartRefreshListener){
        this.refreshListener = cartRefreshListener;
    }
}
