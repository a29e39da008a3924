/*
 * Renders the pricing, reservation tag, ad words, promotion copy and recommended subscription plan
 * of a reservable product from a ReserveListBean. Every constructor calls initView, which inflates
 * the layout and caches its child views in public fields. setReserve stores the bean, and onClick,
 * getSkuUnit and startServiceChat later read it from that field. bindTags fills the tag flow from
 * a separate list, and it uses the same bean to drop a duplicate tag and to add a points tag.
 * Clicking the recommendation block records a click event, then either opens add-to-cart for a
 * logged-in user or routes to the login path.
 */
package com.jy.t11.home.widget.v2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.ProductDetailBean;
import com.jy.t11.core.bean.ProductPropsDialogBean;
import com.jy.t11.core.bean.reverse.ReserveListBean;
import com.jy.t11.core.dailog.SingleCommonDialog;
import com.jy.t11.core.enums.AddCartType;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CartUtil;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.SobotUtil;
import com.jy.t11.core.widget.flowlayout.FlowLayout;
import com.jy.t11.core.widget.flowlayout.TagAdapter;
import com.jy.t11.core.widget.flowlayout.TagFlowLayout;
import com.jy.t11.core.widget.product.SkuPropsUtil;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.DetailCouponInfoBean;
import com.jy.t11.home.bean.DetailTagBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailReverseSkuView extends LinearLayout implements View.OnClickListener {

    public Context context;

    public TextView price;
    public TextView unit;
    public TextView skuName;
    public TextView reverseTag;
    public TagFlowLayout skuTags;
    public TextView adWords;
    public TextView couponState;
    public TextView reverseUnit;
    public TextView reversePriceTwo;
    /**
     * Set by setReserve even when the argument is null, so a later onClick, getSkuUnit or
     * startServiceChat sees whichever bean was passed last.
     */
    public ReserveListBean reserveBean;
    public RelativeLayout recommendationLayout;
    public TextView specifications;
    public TextView save;
    public TextView total;
    public TextView oldPrice;
    public TextView preferential;
    public View dividerLine;
    public RelativeLayout planLayout;

    public ProductDetailReverseSkuView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ProductDetailReverseSkuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ProductDetailReverseSkuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    /**
     * Type 1 shows one price; type 2 shows either a single price or a min–max range plus promotion
     * copy. The plan block below runs for any type. Views that a branch does not touch keep the
     * state left by the layout or by an earlier call.
     */
    public void setReserve(ReserveListBean reserve) {
        this.reserveBean = reserve;
        if (reserveBean == null) {
            return;
        }
        //价格字体
        Typeface type = Typeface.createFromAsset(context.getAssets(), "day_buy_text.ttf");
        if (!TextUtils.isEmpty(reserve.getAdWords())) {
            //显示标签
            adWords.setVisibility(VISIBLE);
            adWords.setText(reserve.getAdWords());
        }

        if (reserve.getType() == 1) {
            reverseTag.setText(R.string.reservation);
            reverseTag.setBackgroundResource(R.drawable.shape_reserve_bg_blue);
            reverseUnit.setVisibility(GONE);
            reversePriceTwo.setVisibility(GONE);
            unit.setVisibility(VISIBLE);

            // A positive direct price wins over the sale price, and the sale price then moves to
            // the old-price view. With a direct price of 0, only the sale price is shown and the
            // old-price view is not changed.
            PriceUtil.setPriceText(price, String.valueOf(reserve.getDirectPrice() > 0 ? reserve.getDirectPrice() : reserve.getSalePrice()));
            if (reserve.getDirectPrice() > 0) {
                oldPrice.setVisibility(VISIBLE);
                oldPrice.setText("¥" + reserve.getSalePrice());
            }
            // Requires a non-null buy unit on the bean; getSkuUnit is the only reader here that
            // checks for null.
            unit.setText(reserveBean.getBuyUnit().getUnit());
            price.setTypeface(type);
        } else if (reserve.getType() == 2) {
            reverseTag.setText(R.string.periodic_reservation);
            reverseTag.setBackgroundResource(R.drawable.shape_reserve_bg_yellow);
            price.setTypeface(type);
            //单一价格
            if (reserve.getMinSalePrice() == reserve.getMaxSalePrice()) {
                reverseUnit.setVisibility(GONE);
                reversePriceTwo.setVisibility(GONE);
                unit.setVisibility(VISIBLE);
                PriceUtil.setPrice(price, reserve.getMinSalePrice());
                String unitText = reserveBean.getBuyUnit().getUnit();
                // Units shorter than two characters keep whatever unit text was set before.
                if (!TextUtils.isEmpty(unitText) && unitText.length() >= 2) {
                    StringBuilder sb = new StringBuilder(unitText);
                    // Inserts the minimum list count after the first character, so a unit text
                    // "AB" with a minimum count of 3 becomes "A3B".
                    sb.insert(1, reserve.getListMinCount());
                    unit.setVisibility(VISIBLE);
                    unit.setText(sb);
                }
            } else {
                //区间价格
                PriceUtil.setPrice(price, reserve.getMinSalePrice());
                PriceUtil.setPrice(reversePriceTwo, reserve.getMaxSalePrice());
                reversePriceTwo.setTypeface(type);
            }
            // Promotion copy is shown only for cycle delivery type 3 with a non-empty copywriting
            // list. Otherwise the divider and the copy are hidden.
            if (reserve.getCycleDeliveryType() == 3 && !CollectionUtils.isEmpty(reserve.getPromotionCopywritingDtos())) {
                if (reserve.getRecommendedPlanDto() != null) {
                    dividerLine.setVisibility(VISIBLE);
                    planLayout.setVisibility(VISIBLE);
                } else {
                    dividerLine.setVisibility(GONE);
                    planLayout.setVisibility(GONE);
                }
                preferential.setVisibility(VISIBLE);
                recommendationLayout.setVisibility(VISIBLE);
                String desc = "";
                // Joins the non-empty copywriting entries, putting ";" after every index except
                // the last. For example, entries "a", "" and "b" give "a;b".
                for (int i = 0; i < reserve.getPromotionCopywritingDtos().size(); i++) {
                    if (!TextUtils.isEmpty(reserve.getPromotionCopywritingDtos().get(i).getCopywriting())) {
                        if (i != reserve.getPromotionCopywritingDtos().size() - 1) {
                            desc += reserve.getPromotionCopywritingDtos().get(i).getCopywriting() + ";";
                        } else {
                            desc += reserve.getPromotionCopywritingDtos().get(i).getCopywriting();
                        }
                    }
                }
                preferential.setText(desc);
            } else {
                dividerLine.setVisibility(GONE);
                preferential.setVisibility(GONE);
            }
        }
        // Runs after the type branches. It makes the recommendation and plan blocks visible
        // whenever a plan exists, whatever the type.
        if (reserve.getRecommendedPlanDto() != null) {
            recommendationLayout.setVisibility(VISIBLE);
            planLayout.setVisibility(VISIBLE);
            // Cycle delivery type 1 shows only the plan description. Any other type prefixes it
            // with the subscribe mode and "/".
            if (reserve.getCycleDeliveryType() == 1) {
                specifications.setText(reserve.getRecommendedPlanDto().getCopywritingDesc());
            } else {
                specifications.setText(reserve.getRecommendedPlanDto().getSubscribeModeStr() + "/" + reserve.getRecommendedPlanDto().getCopywritingDesc());
            }
            save.setText(context.getString(R.string.save, "¥" + String.valueOf(reserve.getRecommendedPlanDto().getPreferentialAmount())));
            // A count above 5 shows the formatted reservation-people text. A count of 5 or less,
            // for example 3, shows the fixed order-now text.
            if (reserve.getRecommendedPlanDto().getReservePeopleNum() > 5) {
                total.setText(context.getString(R.string.reservation_people, String.valueOf(reserve.getRecommendedPlanDto().getReservePeopleNum())));
            } else {
                total.setText("立即下单");
            }
        }
    }

    /**
     * Changes the caller's list in place: the first tag whose label equals the ad words is removed
     * (only that one), and a points tag is appended when points > 0, creating a list if none was
     * given. A null or empty result hides the flow layout.
     */
    public void bindTags(List<DetailTagBean> tagList, ReserveListBean reserve) {
        //移除与广告语重复的标签
        if (reserve != null && !TextUtils.isEmpty(reserve.getAdWords()) && CollectionUtils.isNotEmpty(tagList)) {
            DetailTagBean removeBean = null;
            for (int i = 0; i < tagList.size(); i++) {
                if (TextUtils.equals(tagList.get(i).getLabel(), reserve.getAdWords())) {
                    removeBean = tagList.get(i);
                    break;
                }
            }
            if (removeBean != null) {
                tagList.remove(removeBean);
            }
        }
        if (reserve != null && reserve.points > 0) {
            if (tagList == null) {
                tagList = new ArrayList<>();
            }
            DetailTagBean tagBean = new DetailTagBean();
            tagBean.setLabel(context.getString(R.string.back_point_str, String.valueOf(reserve.points)));
            // -10000000 marks the appended points tag. getView checks this id to decide which tag
            // gets the dialog click.
            tagBean.setId(-10000000L);
            tagList.add(tagBean);
        }
        if (tagList != null && tagList.size() > 0) {
            TagAdapter adapter = new TagAdapter<DetailTagBean>(tagList) {
                @Override
                public View getView(FlowLayout parent, int position, DetailTagBean bean) {
                    TextView tv = new TextView(context);
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    tv.setText(bean.getLabel());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.rightMargin = ScreenUtils.dp2px(context, 6);
                    tv.setTextSize(12);
                    tv.setTextColor(Color.parseColor("#222222"));
                    lp.topMargin = ScreenUtils.dp2px(context, 3);
                    // Only the points tag is clickable. Its dialog shows the pointsDesc of the
                    // reserve passed to bindTags, not of the stored reserveBean.
                    if (bean.getId() == -10000000L) {
                        tv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SingleCommonDialog dialog = new SingleCommonDialog(context, "积分活动说明", reserve.pointsDesc,
                                        "好的，我知道了");
                                dialog.setButtonTextColor(getResources().getColor(R.color.color_cc2225));
                                dialog.show();
                            }
                        });
                    }
                    lp.topMargin = ScreenUtils.dp2px(context, 3);
                    tv.setLayoutParams(lp);
                    return tv;
                }
            };
            skuTags.setAdapter(adapter);
            skuTags.setVisibility(VISIBLE);
        } else {
            skuTags.setVisibility(GONE);
        }
    }

    /**
     * Inflates into this view, so the layout's views become its children. Every constructor calls
     * it before any setter can run, which keeps the fields set.
     */
    public final void initView() {
        View oView = LayoutInflater.from(context).inflate(R.layout.view_product_detail_reverse_sku_view, this);
        dividerLine = oView.findViewById(R.id.v_line);
        planLayout = oView.findViewById(R.id.rl_plan);
        preferential = oView.findViewById(R.id.tv_preferential);
        price = oView.findViewById(R.id.tv_price);
        reversePriceTwo = oView.findViewById(R.id.tv_reverse_price_two);
        skuName = oView.findViewById(R.id.tv_sku_name);
        reverseTag = oView.findViewById(R.id.tv_reverse_tag);
        skuTags = oView.findViewById(R.id.ll_sku_tag);
        adWords = oView.findViewById(R.id.tv_adword);
        couponState = oView.findViewById(R.id.tv_coupon_state);
        reverseUnit = oView.findViewById(R.id.tv_reverse_unit);
        reversePriceTwo = oView.findViewById(R.id.tv_reverse_price_two);
        recommendationLayout = oView.findViewById(R.id.rv_reverse_recommendation);
        // The recommendation block is the only view that uses this class as its click listener,
        // and onClick checks for its id.
        recommendationLayout.setOnClickListener(this);
        specifications = oView.findViewById(R.id.tv_reverse_specifications);
        save = oView.findViewById(R.id.tv_reverse_save);
        total = oView.findViewById(R.id.tv_reverse_total);
        oldPrice = oView.findViewById(R.id.tv_old_price);
        unit = oView.findViewById(R.id.tv_unit);

    }

    /**
     * 打开客服会话并附带商品信息
     *
     * @param detailBean 商品数据实体
     * @param skuId      商品编码
     */
    public void startServiceChat(ProductDetailBean detailBean, long skuId) {
        Map<String, String> prop = new HashMap<>();
        prop.put("【发起页面】", "商品详情页");
        if (detailBean != null) {
            prop.put("【商品名称】", detailBean.getProductName());
            prop.put("【商品编码】", String.valueOf(skuId));
            // Reads reserveBean's buy unit, so setReserve must have been given a non-null bean
            // before this runs with a non-null detailBean. The price part is whatever text the
            // price view shows at the time.
            prop.put("【商品售价】", price.getText().toString() + reserveBean.getBuyUnit().getUnit());
        }
        // The chat is always opened, even when detailBean is null, carrying only the page entry
        // and the current page from PointManager.
        SobotUtil.startChat(context, PointManager.getInstance().getCurrentPage(), prop);
    }

    /**
     * 优惠券状态显示
     */
    public void setCouponState(DetailCouponInfoBean detailEntity) {
        if (detailEntity != null) {
            // A coupon flag of 0 shows the no-coupon notice and any other value hides it. A null
            // argument leaves the notice as it was.
            if (detailEntity.getCouponFlag() == 0) {
                couponState.setVisibility(VISIBLE);
                couponState.setText("该商品不可使用优惠券");
            } else {
                couponState.setVisibility(GONE);
            }
        }
    }

    public String getSkuName() {
        return skuName.getText().toString();
    }

    public String getSkuUnit() {
        // Returns an empty string when the bean, its buy unit or the unit is null, rather than
        // failing.
        if (reserveBean != null && reserveBean.getBuyUnit() != null && reserveBean.getBuyUnit().getUnit() != null) {
            return reserveBean.getBuyUnit().getUnit();
        } else {
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rv_reverse_recommendation) {
            Map<String, String> map = new HashMap<>();
            // Uses the skuId and storeId of the stored bean, so setReserve must have run with a
            // non-null bean before the block can be clicked.
            map.put("skuid", String.valueOf(reserveBean.getSkuId()));
            PointManager.getInstance().sendClickEvent("app_click_subscribe_recommend", map);
            if (UserManager.getInstance().isLoggedIn()) {
                // Builds the props-dialog bean from the stored reserve and hands it to the cart
                // helper with the ordinary add type. Guests are sent to the login route instead.
                ProductPropsDialogBean bean = SkuPropsUtil.fromReserveList(reserveBean, 2);
                CartUtil.addCartNoPosition(context, null, null, bean, AddCartType.ORDINARY, reserveBean.storeId);
            } else {
                ARouter.getInstance().build("/my/login").navigation();
            }
        }
    }

    /**
     * Sets only the displayed name; getSkuName reads it back from the view.
     */
    public void setSkuDetail(ProductDetailBean bean) {
        skuName.setText(bean.getProductName());
    }
}
