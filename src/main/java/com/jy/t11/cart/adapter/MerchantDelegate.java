/*
 * Binds the merchant header row of the shopping cart and handles taps on it. bind reads one
 * CartBean and sets the header's margins, check icon, logo, name and freight tip. For stores that
 * are not self-run, it also fills an activity bar whose text, label and colours depend on
 * CartCheck.canPay and, when canPay is 0, on the activity group of the store's first item. Taps on
 * the store, the activity bar or the check icon lead to the helpers below. The check toggle calls
 * optGoods and, on success, calls the listener set through setRefreshListener so the cart page can
 * reload.
 */
package com.jy.t11.cart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.cart.R;
import com.jy.t11.cart.model.CartModel;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.cart.ActiveGroupBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartRefreshListener;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.dailog.DialogUtil;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.uniapp.util.UniAppUtil;

import java.util.HashMap;

/**
 * Holds no per-row state, so one instance can bind every merchant row; the only state that bind
 * and the click handlers share is the context and the refresh listener.
 */
public class MerchantDelegate {

    /**
     * Used for resource lookups, dp conversion, the loading bar, dialogs and opening mini-program
     * pages, so it must stay valid while rows are bound and requests are pending.
     */
    public final Context context;
    /**
     * Stays null until setRefreshListener is called; a successful toggle then skips the page
     * refresh silently.
     */
    public CartRefreshListener refreshListener;

    public MerchantDelegate(Context context) {
        this.context = context;
    }

    /**
     * Sets every view of the header from cartBean on each call. Both branches of each condition
     * write their views, so a reused holder does not keep values from a previous store; pos is not
     * read here.
     */
    @SuppressLint("StringFormatMatches")
    public void bind(final ViewHolder holder, final CartBean cartBean, int pos) {
        // T-plus icons are used only when the user flag and the store's support are both true;
        // otherwise the plain checked and unchecked icons are used.
        boolean tPlusFlag = UserManager.getInstance().isTplusFlag() && StoreOptionManager.getInstance().isTPlusSupported();
        ConstraintLayout merchantTitleCl = holder.getView(R.id.merchant_title_cl);
        // The cast holds only while the header sits inside a StaggeredGridLayoutManager-backed
        // list; under another layout manager it throws ClassCastException.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) merchantTitleCl.getLayoutParams();
        // 设置顶部外边距
        layoutParams.setMargins(ScreenUtils.dp2px(context, 5), cartBean.isNeedDivider() ? ScreenUtils.dp2px(context, 12) : 0, ScreenUtils.dp2px(context, 5), 0);
        merchantTitleCl.setLayoutParams(layoutParams);
        // 选中状态
        holder.setImageResource(R.id.store_check_iv, tPlusFlag ? (cartBean.isAllChecked() ? R.drawable.ic_cart_plus_checked : R.drawable.ic_cart_plus_unchecked) : (cartBean.isAllChecked() ? R.drawable.ic_cart_checked : R.drawable.ic_cart_unchecked));
        // The icon's own state is not changed on tap; it changes only after the server call and a
        // rebind.
        holder.getView(R.id.store_check_iv).setOnClickListener(v -> onCheckClick(cartBean, v));
        // 商铺logo
        GlideUtils.loadCircleImage(cartBean.getStoreLogo(), (ImageView) holder.getView(R.id.store_iv), true);
        // 商铺名称
        holder.setText(R.id.store_name_tv, cartBean.getStoreName());
        // Self-run merchants show no arrow, which matches that they get no store click listener
        // further down.
        holder.setVisible(R.id.store_arrow_tv, !cartBean.isSelfMerchant());
        // freightTips
        String freightTips = cartBean.getFreightTips();
        // An empty result, from a null tip, a matched fixed phrase or nothing after the bar, hides
        // the tip view instead of showing an empty line.
        String freightTipsStr = formatFreightTips(freightTips);
        if (!TextUtils.isEmpty(freightTipsStr)) {
            holder.setText(R.id.store_tips_tv, freightTipsStr);
            holder.setVisible(R.id.store_tips_tv, true);
        } else {
            holder.setVisible(R.id.store_tips_tv, false);
        }
        // 活动
        ConstraintLayout storeLl = holder.getView(R.id.store_ll);
        // Only stores that are not self-run get the activity bar and a store tap; the else branch
        // clears the listener and hides the bar for reuse.
        if (!cartBean.isSelfMerchant()) {
            storeLl.setOnClickListener(v -> onStoreClick(cartBean, v));
            CartBean.CartCheck cartCheck = cartBean.getCartCheck();
            if (cartCheck != null) {
                // The three handled values match the types named in onActiveClick. For any other
                // value, this method changes no bar content or visibility, but the click listener
                // below is still set.
                int canPay = cartCheck.getCanPay();
                if (canPay == 2) {
                    String start = context.getResources().getString(R.string.cart_start_deliver_str, cartCheck.getStartFee(), cartCheck.getLackPrice());
                    // The lack price is formatted to two decimals before matching, so the
                    // highlighted text must appear in the formatted string in that same form; for
                    // example, a lack of 5 becomes "5.00" and is highlighted in red.
                    holder.setText(R.id.store_active_tv, TextViewUtils.highlightFirstWithColor(start, DigitFormatUtils.formatDecimal(cartCheck.getLackPrice(), 2), context.getResources().getColor(R.color.color_cc2225)));
                    holder.setText(R.id.store_choose_tv, context.getString(R.string.cart_collect_bill_str));
                    holder.setText(R.id.store_active_label, "起送");
                    holder.setVisible(R.id.store_active_label, true);
                    holder.setBackgroundRes(R.id.store_active_label, R.drawable.cart_label_start_delivery);
                    setActiveVisible(holder, true);
                } else if (canPay == 3) {
                    String must = context.getResources().getString(R.string.cart_must_goods_str);
                    // The whole must-buy message is passed as its own highlight target, so the
                    // full text is coloured red.
                    holder.setText(R.id.store_active_tv, TextViewUtils.highlightFirstWithColor(must, must, context.getResources().getColor(R.color.color_cc2225)));
                    holder.setText(R.id.store_choose_tv, context.getString(R.string.cart_to_choose_str));
                    holder.setText(R.id.store_active_label, "必选");
                    holder.setVisible(R.id.store_active_label, true);
                    holder.setBackgroundRes(R.id.store_active_label, R.drawable.cart_label_start_delivery);
                    setActiveVisible(holder, true);
                } else if (canPay == 0) {
                    // Only the first item's activity group drives the bar; later items' groups are
                    // not read. An empty item list or a null group hides the bar.
                    if (CollectionUtils.isNotEmpty(cartBean.getItems()) && cartBean.getItems().get(0).getActivityGroup() != null) {
                        final ActiveGroupBean activityGroup = cartBean.getItems().get(0).getActivityGroup();
                        holder.setText(R.id.store_active_label, activityGroup.getLabel());
                        holder.setVisible(R.id.store_active_label, true);
                        String activeName = TextUtils.isEmpty(activityGroup.getAdword2()) ? "当前活动" : activityGroup.getAdword2();// 当前活动
                        setActiveVisible(holder, true);
                        // Each type branch below sets the label background and then either a
                        // shortfall message when isMatchFlag is false or a reached-state message
                        // when it is true. An unknown type hides the bar.
                        if (activityGroup.getType() == 400) {
                            holder.setBackgroundRes(R.id.store_active_label, R.drawable.cart_label_full_cut);
                            if (!activityGroup.isMatchFlag()) {
                                String full = context.getResources().getString(R.string.cart_sales_str, activeName, DigitFormatUtils.formatPrice(activityGroup.getLackPrice()));
                                // In the shortfall case, the lack price is inserted with
                                // DigitFormatUtils but highlighted with the PriceUtil form, so the
                                // colour appears only where the two formats give the same text.
                                holder.setText(R.id.store_active_tv, TextViewUtils.highlightFirstWithColor(full, PriceUtil.formatPrice(activityGroup.getLackPrice()), context.getResources().getColor(R.color.color_cc2225)));
                                holder.setText(R.id.store_choose_tv, context.getResources().getString(R.string.to_pindan));
                                holder.setTextColor(R.id.store_choose_tv, context.getResources().getColor(R.color.color_cc2225));
                            } else {
                                String full = context.getResources().getString(R.string.cart_sales_limit_str, activeName, DigitFormatUtils.formatPrice(activityGroup.getSubPrice()));
                                holder.setText(R.id.store_active_tv, full);
                                holder.setText(R.id.store_choose_tv, context.getResources().getString(R.string.to_guang));
                                holder.setTextColor(R.id.store_choose_tv, context.getResources().getColor(R.color.color_222222));
                            }
                        } else if (activityGroup.getType() == 500) { // 满赠
                            holder.setBackgroundRes(R.id.store_active_label, R.drawable.cart_label_full_cut);
                            if (!activityGroup.isMatchFlag()) {
                                String full = context.getResources().getString(R.string.cart_sales_str_500, activeName, DigitFormatUtils.formatPrice(activityGroup.getLackPrice()));
                                holder.setText(R.id.store_active_tv, TextViewUtils.highlightFirstWithColor(full, PriceUtil.formatPrice(activityGroup.getLackPrice()), context.getResources().getColor(R.color.color_cc2225)));
                                holder.setText(R.id.store_choose_tv, context.getResources().getString(R.string.to_pindan));
                                holder.setTextColor(R.id.store_choose_tv, context.getResources().getColor(R.color.color_cc2225));
                            } else {
                                // The reached state shows a gift count of "1" when a checked gift
                                // exists and "0" when none does; a count above one is never shown.
                                String giftSize = "0";
                                if (activityGroup.getGiftSkuChecked() != null) {
                                    giftSize = "1";
                                }
                                String full = context.getResources().getString(R.string.cart_sales_limit_str_500, activeName, giftSize);
                                // The red span runs from the last "0" in the formatted text to its
                                // end, and it is applied only when no gift is chosen, which
                                // prompts the user to select one.
                                int index = full.lastIndexOf(giftSize);
                                // 前景色设置
                                SpannableString spannableString = new SpannableString(full);
                                if ("0".equals(giftSize)) {
                                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_cc2225));// 文本前景色
                                    spannableString.setSpan(colorSpan, index, full.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                holder.setText(R.id.store_active_tv, spannableString);
                                if (activityGroup.getGiftSkuChecked() != null) {
                                    holder.setText(R.id.store_choose_tv, context.getResources().getString(R.string.re_selected));
                                    holder.setTextColor(R.id.store_choose_tv, context.getResources().getColor(R.color.color_222222));
                                } else {
                                    holder.setText(R.id.store_choose_tv, context.getResources().getString(R.string.to_select_gift));
                                    holder.setTextColor(R.id.store_choose_tv, context.getResources().getColor(R.color.color_cc2225));
                                }
                            }
                        } else if (activityGroup.getType() == 700) { // 优惠券
                            holder.setBackgroundRes(R.id.store_active_label, R.drawable.cart_label_full_cut);
                            if (!activityGroup.isMatchFlag()) {
                                String full = context.getResources().getString(R.string.cart_sales_str_700_1, activeName, DigitFormatUtils.formatPrice(activityGroup.getLackPrice()));
                                // This type uses highlightLastWithColor, so a repeat of the price
                                // earlier in the text is not coloured.
                                holder.setText(R.id.store_active_tv, TextViewUtils.highlightLastWithColor(full, PriceUtil.formatPrice(activityGroup.getLackPrice()), context.getResources().getColor(R.color.color_cc2225)));
                                holder.setText(R.id.store_choose_tv, context.getResources().getString(R.string.to_pindan));
                                holder.setTextColor(R.id.store_choose_tv, context.getResources().getColor(R.color.color_cc2225));
                            } else {
                                holder.setText(R.id.store_choose_tv, context.getResources().getString(R.string.look_coupon));
                                holder.setText(R.id.store_active_tv, activeName);
                                holder.setTextColor(R.id.store_choose_tv, context.getResources().getColor(R.color.color_222222));
                            }
                        } else if (activityGroup.getType() == 750) {
                            holder.setBackgroundRes(R.id.store_active_label, R.drawable.cart_label_n_m);
                            if (!activityGroup.isMatchFlag()) {
                                if (activityGroup.getLackCount() > 0) {
                                    // When items are still missing, the display name is replaced
                                    // by the formatted 750 message that includes the count; for
                                    // example, with a lack count of 2, the formatted "2" is
                                    // highlighted in orange. A count of zero or less leaves the
                                    // plain name.
                                    activeName = context.getResources().getString(R.string.cart_sales_str_750, activeName, activityGroup.getLackCount());
                                }
                                if (activityGroup.getLackCount() > 0 ) {
                                    holder.setText(R.id.store_active_tv, TextViewUtils.highlightLastWithColor(activeName, PriceUtil.formatCount(activityGroup.getLackCount()), context.getResources().getColor(R.color.color_f7952d)));
                                } else {
                                    holder.setText(R.id.store_active_tv, activeName);
                                }
                                holder.setText(R.id.store_choose_tv, context.getResources().getString(R.string.to_pindan));
                                holder.setTextColor(R.id.store_choose_tv, context.getResources().getColor(R.color.color_f7952d));
                            } else {
                                holder.setText(R.id.store_active_tv, activeName);
                                holder.setText(R.id.store_choose_tv, context.getResources().getString(R.string.to_guang));
                                holder.setTextColor(R.id.store_choose_tv, context.getResources().getColor(R.color.color_222222));
                            }
                        } else if (activityGroup.getType() == 600) { // 换购
                            holder.setBackgroundRes(R.id.store_active_label, R.drawable.cart_label_swap);
                            if (!activityGroup.isMatchFlag()) {
                                String full = context.getResources().getString(R.string.cart_sales_str_600_1, activeName, DigitFormatUtils.formatPrice(activityGroup.getLackPrice()));
                                holder.setText(R.id.store_active_tv, TextViewUtils.highlightLastWithColor(full, PriceUtil.formatPrice(activityGroup.getLackPrice()), context.getResources().getColor(R.color.color_096dd9)));
                                holder.setText(R.id.store_choose_tv, context.getResources().getString(R.string.to_pindan));
                                holder.setTextColor(R.id.store_choose_tv, context.getResources().getColor(R.color.color_096dd9));
                            } else {
                                // A null checked-exchange list counts as zero selections.
                                int selectSize = 0;
                                if (activityGroup.getPromtExchangeSkusChecked() != null) {
                                    selectSize = activityGroup.getPromtExchangeSkusChecked().size();
                                }
                                // Shown as selected/limit; for example, 1 chosen with a limit of 3
                                // gives "1/3", isFull is false, and the count and button are blue
                                // with the choose text. At "3/3", both turn dark and the button
                                // reads re-select.
                                String numSizeStr = selectSize + "/" + activityGroup.getExchangeSkuLimit();
                                String full = context.getResources().getString(R.string.cart_sales_str_600, activeName, numSizeStr);
                                boolean isFull = selectSize == activityGroup.getExchangeSkuLimit();
                                holder.setText(R.id.store_active_tv, TextViewUtils.highlightFirstWithColor(full, numSizeStr, context.getResources().getColor(isFull ? R.color.color_222222 : R.color.color_096dd9)));
                                // With nothing chosen, the choose prompt is always shown, even
                                // when the limit itself is 0 and isFull would be true.
                                if (selectSize == 0) {
                                    holder.setText(R.id.store_choose_tv, context.getResources().getString(R.string.to_choose));
                                    holder.setTextColor(R.id.store_choose_tv, context.getResources().getColor(R.color.color_096dd9));
                                } else {
                                    holder.setText(R.id.store_choose_tv, context.getResources().getString(isFull ? R.string.re_selected : R.string.to_choose));
                                    holder.setTextColor(R.id.store_choose_tv, context.getResources().getColor(isFull ? R.color.color_222222 : R.color.color_096dd9));
                                }
                            }
                        } else {
                            setActiveVisible(holder, false);
                        }
                    } else {
                        setActiveVisible(holder, false);
                    }
                }
                // Captures canPay at bind time; a tap goes to onActiveClick with that value, even
                // for values that filled no bar content above.
                holder.setOnClickListener(R.id.active_ll, v -> onActiveClick(canPay, cartBean, cartCheck, v));
            } else {
                setActiveVisible(holder, false);
            }
        } else {
            storeLl.setOnClickListener(null);
            setActiveVisible(holder, false);
        }
    }

    /**
     * Returns "" for null or empty input. Text with a bar keeps only what follows the first "|",
     * for example "a|b|c" gives "b|c". Text without a bar is dropped when it contains either fixed
     * delivery phrase and is returned unchanged otherwise.
     */
    public final String formatFreightTips(String freightTips) {
        String freightTipsStr = "";
        if (!TextUtils.isEmpty(freightTips)) {
            if (freightTips.contains("|")) {
                int index = freightTips.indexOf("|");
                try {
                    // When the bar is the last character, substring returns "" rather than
                    // throwing, so the tip is then hidden.
                    freightTipsStr = freightTips.substring(index+1);
                } catch (Exception e) {
                    // do nothing
                }
            } else {
                if (freightTips.contains("最快30分钟达") || freightTips.contains("24H发货")) {
                    freightTipsStr = "";
                } else {
                    freightTipsStr = freightTips;
                }
            }
        }
        return freightTipsStr;
    }

    public final void setActiveVisible(final ViewHolder holder, boolean visible) {
        // The visibility is applied to the whole activity container, so its label, text and choose
        // button show or hide together.
        holder.setVisible(R.id.active_ll, visible);
    }

    // 选中点击事件
    private void onCheckClick(final CartBean cartBean, View view) {
        // Sends the request directly without changing any view; the icon updates only through a
        // refresh and rebind after success.
        toggleStoreCheck(cartBean);
    }

    // 商铺点击事件
    private void onStoreClick(final CartBean cartBean, View view) {
        // Logs the tracking click first, then opens the store detail route formatted with this
        // store's id.
        PointManager.getInstance().sendClick("app_click_shopcart_store_cart");
        UniAppUtil.getInstance().openUniMP(context, "YOUR_UNI_APP_ID", context.getString(R.string.text_t11_market_store_single_detail_page_route, cartBean.getStoreId()));
    }

    // 活动栏点击事件
    private void onActiveClick(int type, final CartBean cartBean, final CartBean.CartCheck cartCheck, View view) {
        //type==3 必选商品 ; type==2 店铺起送 ;type==0 活动
        if (type == 3) {
            // Only the must-buy case sends the collect-bill event; types 2 and 0 and any other
            // value send the deselect event.
            PointManager.getInstance().sendClick("app_click_shopcart_collect_the_bill");
        } else {
            PointManager.getInstance().sendClick("app_click_shopcart_deselect");
        }
        if (type == 2) {
            // Start-delivery and activity taps open the same store detail route; a type other than
            // 0, 2 or 3 sends the event but opens nothing.
            UniAppUtil.getInstance().openUniMP(context, "YOUR_UNI_APP_ID", context.getString(R.string.text_t11_market_store_single_detail_page_route, cartBean.getStoreId()));
        } else if (type == 3) {
            String storeId = "";
            // cartCheck is non-null here because bind registers this handler only inside the
            // cartCheck null check.
            if (CollectionUtils.isNotEmpty(cartCheck.getMustCategoryIds())) {
                // Only the first required category is appended to the id passed into the route;
                // for example, store 12 with categories [7, 9] gives "12&categoryId=7".
                storeId = cartBean.getStoreId() + "&categoryId=" + cartCheck.getMustCategoryIds().get(0);
            } else {
                storeId = cartBean.getStoreId();
            }
            // The route string is filled with the composed value, so the category query part ends
            // up wherever the store id placeholder sits in that resource.
            UniAppUtil.getInstance().openUniMP(context, "YOUR_UNI_APP_ID", context.getString(R.string.text_t11_market_store_single_detail_page_route, storeId));
        } else if (type == 0) {
            UniAppUtil.getInstance().openUniMP(context, "YOUR_UNI_APP_ID", context.getString(R.string.text_t11_market_store_single_detail_page_route, cartBean.getStoreId()));
        }
    }

    /**
     * Must be called before a toggle finishes for the page to reload; a later call replaces the
     * earlier listener.
     */
    public void setRefreshListener(CartRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    // 店铺全选/非全选
    public final void toggleStoreCheck(final CartBean cartBean) {
        // 加载框
        NGLoadingBar.show(context);
        // 设置入参
        CartModel cartModel = new CartModel();
        // Location and store id both take getStoreId. optLevel, command and buyCartType are sent
        // as fixed values.
        HashMap<String, Object> map = new HashMap<>();
        map.put("locationId", cartBean.getStoreId());
        // Requests the opposite of the current all-checked state, so a fully checked store is
        // unchecked and any partly or fully unchecked store becomes checked.
        map.put("isChecked", !cartBean.isAllChecked());//是否已选中
        map.put("merchantId", cartBean.getMerchantId());
        map.put("optLevel", 1);
        map.put("command", "check");
        map.put("buyCartType", 1);
        map.put("storeId", cartBean.getStoreId());
        // The TypeReference keeps the generic ObjBean<Boolean> type at runtime so the response can
        // be parsed into it.
        cartModel.optGoods(map, new OkHttpRequestCallback<ObjBean<Boolean>>(new TypeReference<ObjBean<Boolean>>() {
        }.getType()) {
            @Override
            public void success(ObjBean<Boolean> bean) {
                // The loading bar is dismissed on both outcomes, so it cannot stay on screen after
                // a reply.
                NGLoadingBar.dismiss();
                if (refreshListener != null) { // 刷新页面
                    // The Boolean in the response is not read; any success triggers a full refresh
                    // with a null argument.
                    refreshListener.refresh(null);
                }
            }

            @Override
            public void failure(ApiBean bean) {
                NGLoadingBar.dismiss();
                // An empty return message shows no dialog, so the failure is then silent apart
                // from the loader closing.
                if (!TextUtils.isEmpty(bean.getRtnMsg())) {
                    DialogUtil.showTopNoticeWithIcon(context, bean.getRtnMsg(), context.getResources().getDrawable(R.drawable.ic_warning));
                }
            }
        });
    }

}
