/*
 * Renders the header of a spec-selection panel: product image, SKU name, single price or pre-sale
 * price range, struck-through original price, delivery-schedule summary, reduction tip and
 * selected-spec text. `bindDelegate` is the entry point. It stores the delegate and its props
 * bean, picks the price colour and VIP tip image, then routes to `showReversePrice` or
 * `showSinglePrice` and refreshes the spec text. The later update methods read the stored
 * `delegate` and `productBean`, so they need a successful `bindDelegate` first. Only the
 * two-argument constructor inflates the layout and binds the child views; with the other
 * constructors every view field stays null.
 */
package com.jy.t11.core.widget.specSelect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jy.t11.calendar.CalendarUtil;
import com.jy.t11.core.R;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.ProductPropsDialogBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.T11VipUtil;
import com.jy.t11.core.widget.DeleteTextView;
import com.jy.t11.core.widget.T11TextView;
import com.jy.t11.core.widget.T11VipPriceWidgetLayout;

/***
 *
 * function :  规格弹窗 头部VIEW
 *
 * 1：该部分有 最低采购量（reduceReserveText）
 *             商品信息部分 (productImage),(skuNameText),(selectTimesText),(reversePriceLayout),(priceLayout),(specSelectText)
 */


public class SpecHeadView extends LinearLayout {

    /**
     * Set only by `bindDelegate`, and only when the delegate carries a props bean; it stays null
     * until then, and the update methods dereference it.
     */
    public SpecSelectDelegate delegate;
    public ProductPropsDialogBean productBean;

    /**
     * The view fields from here down are filled by `bindViews` from the inflated layout. They are
     * public, so outside code may read them after construction.
     */
    public TextView selectTimesText;
    public ImageView productImage;
    public TextView skuNameText;
    public TextView specSelectText;
    public T11TextView priceText;
    public TextView unitText;
    public TextView reduceReserveText;

    //vip价格
    public T11VipPriceWidgetLayout vipPriceLayout;
    public ImageView vipPriceTipImage;

    public TextView reversePriceOne;
    public TextView reversePriceTwo;
    public LinearLayout reversePriceLayout;
    public LinearLayout priceLayout;
    public DeleteTextView oriPriceText;

    /**
     * Does not inflate the layout or call `bindViews`, so any later call that touches a view field
     * fails on a view created this way.
     */
    public SpecHeadView(Context context) {
        super(context);
    }

    public SpecHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before `bindViews`, because `findViewById` only finds
        // children that are already attached to this view.
        LayoutInflater.from(getContext()).inflate(R.layout.product_spec_select_head_layout, this);
        bindViews();
    }

    public SpecHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //规格刷新 ....
    public void bindDelegate(SpecSelectDelegate delegate) {
        // An invalid delegate returns before anything is assigned, so a previously bound delegate
        // and bean stay in place and nothing is redrawn.
        if (delegate == null || delegate.getPropsBean() == null) return;

        this.delegate = delegate;
        productBean = delegate.getPropsBean();
        GlideUtils.loadImageWithRadius(productBean.getImgUrl(), productImage, ScreenUtils.dp2px(getContext(), 4f));

        // The VIP look applies only when the user has the T-plus flag and the price type is level
        // three or four. The same test is repeated in the `updatePrice` argument below and in
        // `updateVipPrice`, so all three must change together.
        if (UserManager.getInstance().isTplusFlag() && (T11VipUtil.isVipLevelThree(productBean.mPriceType) || T11VipUtil.isVipLevelFour(productBean.mPriceType))) {//tplusflag
            priceText.setTextColor(Color.parseColor("#2D1E42"));
            String urlRes = null;
            // The tip image URL depends on the level. Level three and level four each load their
            // own image into `vipPriceTipImage`.
            if (T11VipUtil.isVipLevelThree(productBean.mPriceType))
                urlRes = "https://static.example:443/0315_1662600962128_prod.png";
            else if (T11VipUtil.isVipLevelFour(productBean.mPriceType))
                urlRes = "https://static.example:443/mpcz_1662600984303_prod.png";
            vipPriceTipImage.setVisibility(VISIBLE);
            GlideUtils.loadImage(urlRes, vipPriceTipImage);
        }else{
            priceText.setTextColor(Color.parseColor("#CC2225"));
            vipPriceTipImage.setVisibility(GONE);
        }

        // Under the VIP condition the widget gets the plain price as a string; otherwise it gets
        // `mMemberPrice`. Its resulting visibility is read on the next line.
        vipPriceLayout.updatePrice(UserManager.getInstance().isTplusFlag()&& (T11VipUtil.isVipLevelThree(productBean.mPriceType) || T11VipUtil.isVipLevelFour(productBean.mPriceType))?String.valueOf(productBean.getPrice()):productBean.mMemberPrice, T11VipPriceWidgetLayout.PageInfoEnum.PAGE_PRODUCT_POP_SPEC_RECOMMEND_TYPE, productBean.mPriceType);
        skuNameText.setVisibility(View.VISIBLE);
        skuNameText.setText(productBean.getSkuName());

        //vip价格存在 oriPriceText隐藏
        if (vipPriceLayout.getVisibility() == VISIBLE) {
            oriPriceText.setVisibility(GONE);
        }

        if (productBean.isReversePeriodic()) {
            showReversePrice();// 预售价格显示
        } else {
            showSinglePrice(); // 单个价格显示
        }

        // `updateSpecSelectText` runs right after and sets the final visibility of
        // `specSelectText` from the delegate's flags and texts.
        if (productBean.isReversePeriodic()) { //预售隐藏规格文本显示
            specSelectText.setVisibility(GONE);
        }

        updateSpecSelectText();
    }

    //显示单个价格
    public final void showSinglePrice() {
        priceLayout.setVisibility(View.VISIBLE);
        updateVipPrice();

        if (productBean.getOldPrice() > 0) {
            oriPriceText.setVisibility(VISIBLE);
            oriPriceText.setText("¥" + DigitFormatUtils.formatPrice(productBean.getOldPrice()));
        } else {
            oriPriceText.setVisibility(GONE);
        }

        // An absent or empty unit leaves whatever text `unitText` already had.
        if (productBean.getUnit() != null && !TextUtils.isEmpty(productBean.getUnit().getUnit())) {
            unitText.setText(productBean.getUnit().getUnit());
        }
    }

    //显示预售价 最低-最高
    public final void showPriceRange(ProductPropsDialogBean propsBean) {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "day_buy_text.ttf");
        if (propsBean.getMinSalePrice() == propsBean.getMaxSalePrice()) { //最大最小价一样
            reversePriceLayout.setVisibility(GONE);
            priceLayout.setVisibility(View.VISIBLE);
            priceText.setText("¥" + propsBean.getMaxSalePrice());
            unitText.setText(propsBean.getUnit() != null ? propsBean.getUnit().getUnit() : "");
        } else {
            reversePriceLayout.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(GONE);
            PriceUtil.setPrice(reversePriceOne, propsBean.getMinSalePrice());
            PriceUtil.setPrice(reversePriceTwo, propsBean.getMaxSalePrice());

            reversePriceOne.setTypeface(typeface);
            reversePriceTwo.setTypeface(typeface);
        }
    }

    //更新 定时购 信息
    public void updateSelectTimes() {
        if (delegate.getPropsBean().getCycleDeliveryType() == 1){
            return;
        }
        String content = null;
        // The unit loses its first character before being appended after the per-count. For
        // example, a unit "AB" with per-count 2 yields "…/每次2B".
        String unitStr = productBean.getUnit() != null && !TextUtils.isEmpty(productBean.getUnit().getUnit()) ? productBean.getUnit().getUnit().substring(1) : "";

        // The full form needs a date, a time, a start calendar whose year is not 0, no promotion,
        // and a selected date index. `getStartCalendar` creates a calendar when none exists, so in
        // practice the year test decides.
        if (delegate.getDeliveryDate() != null && delegate.getDeliveryTime() != null && delegate.getStartCalendar() != null &&delegate.getStartCalendar().getYear() != 0&&!delegate.isPromotionFlag() && delegate.getSelectedDateIndex() != -1) { //发送时间+发送条件+条数+起送日期
            content = delegate.getDeliveryDate().getDesc() + "/" + delegate.getDeliveryTime().getCountDesc() + "/每次"+ delegate.getPerCount() + unitStr + "/首次配送"+delegate.getStartCalendar().getMonth() + "."+delegate.getStartCalendar().getDay()+ CalendarUtil.getWeekText(delegate.getStartCalendar().getWeek());
        } else if (delegate.getDeliveryDate() != null && delegate.getSelectedDateIndex() != -1) {//发送时间

            // With a selected date, the time segment is included only when a time index is
            // selected too.
            if (delegate.getDeliveryTime() != null && delegate.getSelectedTimeIndex()!=-1) { //发送时间+发送条件+条数
                content = delegate.getDeliveryDate().getDesc() + "/" + delegate.getDeliveryTime().getCountDesc() + "/每次"+delegate.getPerCount()+unitStr;
            } else {
                content = delegate.getDeliveryDate().getDesc() +"/每次"+delegate.getPerCount() +unitStr;
            }

        } else if (delegate.getDeliveryTime() != null && delegate.getSelectedTimeIndex() != -1) {//发送条件+条数

            if (delegate.getDeliveryDate() != null && (delegate.isPromotionFlag() || delegate.getSelectedDateIndex() == -1)) {
                content = delegate.getDeliveryTime().getCountDesc() + "/每次"+delegate.getPerCount() +unitStr;
            } else if (delegate.getDeliveryDate() != null) {
                content = delegate.getDeliveryDate().getDesc() + "/" + delegate.getDeliveryTime().getCountDesc() + "/每次"+delegate.getPerCount()+unitStr;
            } else {
                content = delegate.getDeliveryTime().getCountDesc() +"/每次"+delegate.getPerCount() + unitStr;
            }

        } else {
            selectTimesText.setVisibility(GONE);
        }

        // A null `content` from the final `else` branch also lands here and hides the text.
        if (TextUtils.isEmpty(content)) {
            selectTimesText.setVisibility(View.GONE);
        } else {
            selectTimesText.setText(content);
            selectTimesText.setVisibility(VISIBLE);
        }
    }

    //预售 信息显示
    public final void showReversePrice() {
        priceLayout.setVisibility(View.GONE);
        specSelectText.setVisibility(View.GONE);  //预售隐藏规格文本显示
        reversePriceLayout.setVisibility(View.VISIBLE); //price && price range show change

        showPriceRange(productBean);
    }

    public final void bindViews() {
        vipPriceTipImage = findViewById(R.id.iv_start_vip_price_tip);
        productImage = findViewById(R.id.iv_product);
        skuNameText = findViewById(R.id.tv_sku_name);
        selectTimesText = findViewById(R.id.tv_select_times);
        reversePriceOne = findViewById(R.id.tv_reverse_price_one);
        reversePriceTwo = findViewById(R.id.tv_reverse_price_two);
        reversePriceLayout = findViewById(R.id.ll_reverse_price);
        priceLayout = findViewById(R.id.ll_price);
        priceText = findViewById(R.id.tv_price);
        priceText.setT11Typeface(true);
        unitText = findViewById(R.id.tv_unit);
        oriPriceText = findViewById(R.id.tv_ori_price);
        vipPriceLayout = findViewById(R.id.vip_price_view);

        reduceReserveText = findViewById(R.id.tv_reduce_reserve);

        specSelectText = findViewById(R.id.tv_spec_select);
    }

    /**
     * Shows the price for the delegate's selected delivery time, which must be non-null. A
     * positive promotion price replaces the original price, and the original is struck through.
     * For example, original 30 and promotion 25 show 25 and "¥30". `promotionFlag` only sets the
     * original price a second time when there is no promotion.
     */
    public void updateCountPrice(boolean promotionFlag) {
        //显示价格
        reversePriceLayout.setVisibility(View.GONE);
        priceLayout.setVisibility(VISIBLE);
        PriceUtil.setPrice(priceText, delegate.getDeliveryTime().getOriginalPrice());

        if (delegate.getDeliveryTime().getPromotionPrice() > 0.0) {
            oriPriceText.setVisibility(VISIBLE);
            PriceUtil.setPrice(priceText, delegate.getDeliveryTime().getPromotionPrice());
            oriPriceText.setText("¥" + DigitFormatUtils.formatPrice(delegate.getDeliveryTime().getOriginalPrice()));
        } else {
            oriPriceText.setVisibility(GONE);

            if (promotionFlag) {
                PriceUtil.setPrice(priceText, delegate.getDeliveryTime().getOriginalPrice());
            }
        }

        //显示单位
        String unitStr = productBean.getUnit() != null ? productBean.getUnit().getUnit() : null;
        // The delivery count is inserted after the unit's first character, and only for units of
        // two or more characters. For example, unit "AB" with count 4 becomes "A4B".
        if (!TextUtils.isEmpty(unitStr) && unitStr.length() >= 2) {
            StringBuilder unitBuilder = new StringBuilder(unitStr);
            unitBuilder.insert(1, delegate.getDeliveryTime().getCount());
            unitText.setVisibility(View.VISIBLE);
            unitText.setText(unitBuilder);
        }
    }


    //update vip price
    public final void updateVipPrice() {
        if (UserManager.getInstance().isTplusFlag() && (T11VipUtil.isVipLevelThree(productBean.mPriceType)||T11VipUtil.isVipLevelFour(productBean.mPriceType))) { //tplusFlag
            PriceUtil.setPriceWithSize(priceText, productBean.mMemberPrice, 18);
        } else {
            PriceUtil.setPriceWithSize(priceText, productBean.getPrice() + "", 18);
        }
    }


    /**
     * 设置满减提示语句
     */
    public void setReduceReserve(String data, boolean visible) {
        if (visible) {
            reduceReserveText.setVisibility(VISIBLE);
        } else {
            reduceReserveText.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(data)) {
            reduceReserveText.setText(data);
        }
    }


    /***
     *  根据 定时购 选择 更新价格
     */
    public void updateCycleCountPrice() {
        if (delegate.getDeliveryDate() == null || delegate.getDeliveryTime() == null) {     //选择好发送条件及数量后算价格，
            reduceReserveText.setVisibility(View.GONE);
            oriPriceText.setVisibility(GONE);
            showPriceRange(productBean);
            return;
        }

        reversePriceLayout.setVisibility(View.GONE);
        priceLayout.setVisibility(VISIBLE);
        //显示价格

        if(productBean.getCycleDeliveryType() == 3){
            PriceUtil.setPrice(priceText, delegate.getDeliveryTime().getOriginalPrice()*delegate.getPerCount());
        }else {
            PriceUtil.setPrice(priceText, delegate.getDeliveryTime().getOriginalPrice());
        }



        // Like the plain price, this branch multiplies by perCount only for cycle type 3.
        if (delegate.getDeliveryTime().getPromotionPrice() > 0.0) {
            double multiple = productBean.getCycleDeliveryType() == 3 ? delegate.getPerCount() : 1;
            oriPriceText.setVisibility(VISIBLE);
            PriceUtil.setPrice(priceText, delegate.getDeliveryTime().getPromotionPrice()*multiple);
            oriPriceText.setText("¥" + DigitFormatUtils.formatPrice(delegate.getDeliveryTime().getOriginalPrice()*multiple));
        } else {
            oriPriceText.setVisibility(GONE);
        }

        //显示单位
        String unitStr = productBean.getUnit() != null ? productBean.getUnit().getUnit() : null;
        if (!TextUtils.isEmpty(unitStr) && unitStr.length() >= 2) {
            StringBuilder unitBuilder = new StringBuilder(unitStr);
            // Type 3 scales the inserted count by per-count. For example, count 4 and per-count 3
            // turn unit "AB" into "A12B".
            if(delegate.getPropsBean().getCycleDeliveryType() == 3){
                unitBuilder.insert(1, delegate.getDeliveryTime().getCount()*delegate.getPerCount());
            }else{
                unitBuilder.insert(1, delegate.getDeliveryTime().getCount());
            }
            unitText.setVisibility(View.VISIBLE);
            unitText.setText(unitBuilder);
        }
    }


    /**
     * 更新规格内容
     */
    public void updateSpecSelectText() {
        if (delegate.hasSkuLabels() && delegate.hasServiceTags()) {
            if (TextUtils.isEmpty(delegate.getServiceTag())) {
                specSelectText.setText(getContext().getResources().getString(R.string.specifications_selected) + delegate.getSpecText());
            } else {
                specSelectText.setText(getContext().getResources().getString(R.string.specifications_selected) + delegate.getServiceTag() + "/" + delegate.getSpecText());
            }
            specSelectText.setVisibility(VISIBLE);
        } else if (delegate.hasSkuLabels()) {
            specSelectText.setText(getContext().getResources().getString(R.string.specifications_selected) + delegate.getSpecText());
            specSelectText.setVisibility(VISIBLE);
        } else if (delegate.hasServiceTags()) {
            specSelectText.setText(getContext().getResources().getString(R.string.specifications_selected) + delegate.getServiceTag());
            specSelectText.setVisibility(VISIBLE);
        } else {
            specSelectText.setVisibility(GONE);
        }

        // When both texts are empty the line is hidden, even if the flags above said to show it.
        if (TextUtils.isEmpty(delegate.getSpecText()) && TextUtils.isEmpty(delegate.getServiceTag())) {
            specSelectText.setVisibility(GONE);
        }
    }

    /**
     * 显示或隐藏 配送时间 及 首次配送日期
     */
    public void setTvSelectData(boolean visible) {
        // When visible is true, the delegate's delivery date must be non-null.
        if (visible) {
            selectTimesText.setVisibility(VISIBLE);
            // The date text is passed through `DateUtils.stripCurrentYear` before it is appended
            // after the description.
            selectTimesText.setText(delegate.getDeliveryDate().getDesc() + "配送 首次" + DateUtils.stripCurrentYear(delegate.getDeliveryDate().getDateStr()));
        } else {
            selectTimesText.setVisibility(GONE);
        }
    }
}
