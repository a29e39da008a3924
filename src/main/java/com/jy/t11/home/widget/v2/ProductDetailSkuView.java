/*
 * Renders the name, price, unit, sub title, tags, coupon notice and monthly sales notice of a
 * regular product detail. initView inflates the layout, caches its views and sets the price font
 * once. updatePrice does nothing until promtDetail is set through setPromtDetail or showTags, and
 * it reads productBean (set by setSkuDetail or startServiceChat) to force a purple price for
 * operations nature 4. updatePrice writes the price text, colors it by member status and finally
 * re-formats it, so the text shown depends on the promtDetail present at that call.
 */
package com.jy.t11.home.widget.v2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.ProductDetailBean;
import com.jy.t11.core.bean.PromtDetailBean;
import com.jy.t11.core.dailog.SingleCommonDialog;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.SobotUtil;
import com.jy.t11.core.util.T11VipUtil;
import com.jy.t11.core.widget.DeleteTextView;
import com.jy.t11.core.widget.flowlayout.FlowLayout;
import com.jy.t11.core.widget.flowlayout.TagAdapter;
import com.jy.t11.core.widget.flowlayout.TagFlowLayout;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.DetailCouponInfoBean;
import com.jy.t11.home.bean.DetailTagBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailSkuView extends LinearLayout {

    public Context context;
    public TextView price;
    public TextView unit;
    public TextView skuName;
    public TextView subTitle;
    public TagFlowLayout skuTags;
    public TextView monthSaleTip;
    public TextView couponState;
    /**
     * Gets no background for operations nature 4 and a white rounded background otherwise; see
     * setSkuDetail.
     */
    public LinearLayout titleBg;
    //会员价角标
    public ImageView vipIcon;
    public DeleteTextView oldPrice;

    /**
     * Read by updatePrice and by the points-tag dialog at click time, so a later replacement
     * changes what an already shown dialog tag displays.
     */
    public PromtDetailBean promtDetail;
    /**
     * Set by setSkuDetail and startServiceChat; updatePrice reads it only for the
     * operations-nature color rule.
     */
    public ProductDetailBean productBean;

    public ProductDetailSkuView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ProductDetailSkuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ProductDetailSkuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void setPromtDetail(PromtDetailBean promtDetail) {
        this.promtDetail = promtDetail;
    }

    /**
     * A null promtDetail returns before anything changes. A first tag with id -2 is taken out of
     * the caller's list and shown as the sub title. A points tag is appended to a non-null list
     * when points is non-empty and not the text "0".
     */
    public void showTags(List<DetailTagBean> tagList, PromtDetailBean promtDetail) {
        if (promtDetail == null) {
            return;
        }
        this.promtDetail = promtDetail;
        // Only a tag with id -2 at index 0 is treated as the sub title. The same id later in the
        // list stays an ordinary tag.
        if (tagList != null && tagList.size() > 0 && tagList.get(0).getId() == -2) {
            subTitle.setVisibility(VISIBLE);
            subTitle.setText(tagList.get(0).getLabel());
            tagList.remove(0);
        }
        if (tagList != null && promtDetail != null && !TextUtils.isEmpty(promtDetail.getPoints()) && !TextUtils.equals("0", promtDetail.getPoints())) {
            DetailTagBean tagBean = new DetailTagBean();
            tagBean.setLabel(context.getString(R.string.back_point_str, String.valueOf(promtDetail.getPoints())));
            tagBean.setId(-10000000L);
            tagList.add(tagBean);
        }
        if (tagList != null && tagList.size() > 0) {
            TagAdapter adapter = new TagAdapter<DetailTagBean>(tagList) {
                @Override
                public View getView(FlowLayout parent, int position, DetailTagBean bean) {
                    // Inflated without a parent, so the layout params are set explicitly before
                    // the view is returned.
                    View view = LayoutInflater.from(context).inflate(R.layout.adapter_product_detail_tag, null);
                    TextView tv = view.findViewById(R.id.tv_tag);
                    View lineView = view.findViewById(R.id.view_dash_line);
                    tv.setText(bean.getLabel());
                    // Tags other than the points tag are dark when the label contains any of the
                    // three keywords and red otherwise. The points tag and tags with empty labels
                    // are always dark.
                    if (bean.getId() != -10000000L && !TextUtils.isEmpty(bean.getLabel())) {
                        if (bean.getLabel().contains("起购") || bean.getLabel().contains("免费服务") || bean.getLabel().contains("核酸检测合格")) {
                            tv.setTextColor(getResources().getColor(R.color.color_222222));
                        } else {
                            tv.setTextColor(getResources().getColor(R.color.color_cc2225));
                        }
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.color_222222));
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The dashed separator follows every tag except the last one.
                    if (position == tagList.size() - 1 || tagList.size() == 1) {
                        lineView.setVisibility(GONE);
                    } else {
                        lineView.setVisibility(VISIBLE);
                    }
                    // Every tag after the first gets a 10dp left gap.
                    if (position != 0) {
                        lp.leftMargin = ScreenUtils.dp2px(context, 10);
                    }
                    if (bean.getId() == -10000000L) {
                        view.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the field at click time rather than the argument, because
                                // a later setPromtDetail or showTags replaces it.
                                SingleCommonDialog dialog = new SingleCommonDialog(context, "积分活动说明", ProductDetailSkuView.this.promtDetail.getPointsDesc(),
                                        "好的，我知道了");
                                dialog.setButtonTextColor(getResources().getColor(R.color.color_cc2225));
                                dialog.show();
                            }
                        });
                    }
                    view.setLayoutParams(lp);
                    return view;
                }
            };
            // Clears the views left by an earlier call before the new adapter is attached.
            skuTags.removeAllViews();
            skuTags.setAdapter(adapter);
            skuTags.setVisibility(VISIBLE);
        } else {
            skuTags.setVisibility(GONE);
        }
    }

    public final void initView() {
        View oView = LayoutInflater.from(context).inflate(R.layout.view_product_detail_sku_view, this);
        titleBg = oView.findViewById(R.id.ll_title_bg);
        vipIcon = oView.findViewById(R.id.iv_start_vip_price_tip);
        price = oView.findViewById(R.id.tv_price);
        unit = oView.findViewById(R.id.tv_unit);
        oldPrice = oView.findViewById(R.id.old_price);
        skuName = oView.findViewById(R.id.tv_sku_name);
        subTitle = oView.findViewById(R.id.tv_product_sub_title);
        skuTags = oView.findViewById(R.id.ll_sku_tag);
        couponState = oView.findViewById(R.id.tv_coupon_state);
        // Looked up on this view rather than oView; both resolve, because the layout was inflated
        // into this.
        monthSaleTip = (TextView) findViewById(R.id.tv_month_sale_tip);
        Typeface type = Typeface.createFromAsset(context.getAssets(), "day_buy_text.ttf");
        price.setTypeface(type);
    }

    /**
     * 打开客服会话并附带商品信息
     *
     * @param detailBean 商品数据实体
     * @param skuId      商品编码
     */
    public void startServiceChat(ProductDetailBean detailBean, long skuId) {
        // Stored as productBean, so a later updatePrice applies the operations-nature color rule
        // to this bean.
        this.productBean = detailBean;
        Map<String, String> prop = new HashMap<>();
        prop.put("【发起页面】", "商品详情页");
        if (detailBean != null) {
            prop.put("【商品名称】", detailBean.getProductName());
            prop.put("【商品编码】", String.valueOf(skuId));
            // Combines the displayed price text and unit text, so the values set by updatePrice
            // and setSkuDetail are what get sent.
            prop.put("【商品售价】", price.getText().toString() + unit.getText().toString());
        }
        SobotUtil.startChat(context, PointManager.getInstance().getCurrentPage(), prop);
    }


    //刷新价格
    public void updatePrice(double entryPrice, double directPrice) {
        if (promtDetail == null) {
            return;
        }
        // A positive direct price becomes the shown price and the entry price moves to the
        // old-price view. For example, 12.0 and 9.9 give old "¥12.0" and price "¥9.9"; with direct
        // price 0 only "¥12.0" is shown.
        if (directPrice > 0) {
            oldPrice.setVisibility(VISIBLE);
            oldPrice.setText("¥" + entryPrice);
            price.setText("¥" + directPrice);
        } else {
            oldPrice.setVisibility(GONE);
            price.setText("¥" + entryPrice);
        }
        //Tplus会员且为会员价时显示角标
        if (UserManager.getInstance().isTplusFlag()) {
            // For a Tplus user whose price type is VIP level three or four, the price turns dark
            // and the badge is shown. Level three is checked first when choosing the badge image.
            if (T11VipUtil.isVipLevelThree(promtDetail.mPriceType) || T11VipUtil.isVipLevelFour(promtDetail.mPriceType)) {
                price.setTextColor(Color.parseColor("#2D1E42"));
                String url = null;
                if (T11VipUtil.isVipLevelThree(promtDetail.mPriceType)) {
                    url = "https://cdn.shop.example:443/0315_1662600962128_prod.png";
                } else if (T11VipUtil.isVipLevelFour(promtDetail.mPriceType)) {
                    url = "https://cdn.shop.example:443/mpcz_1662600984303_prod.png";
                }
                vipIcon.setVisibility(VISIBLE);
                GlideUtils.loadImage(url, vipIcon);
            } else {
                price.setTextColor(Color.parseColor("#CC2225"));
                vipIcon.setVisibility(GONE);
            }
        } else {
            price.setTextColor(Color.parseColor("#CC2225"));
            vipIcon.setVisibility(GONE);
        }

        // Applied after the member coloring, so operations nature 4 always ends purple whatever
        // the member status.
        if (productBean != null && productBean.getOperationsNature() == 4) {
            price.setTextColor(context.getColor(R.color.color_5422CC));
        }

        // Member case: the text is replaced by mMemberPrice. Otherwise the text written above is
        // re-formatted at size 18.
        if (UserManager.getInstance().isTplusFlag() && (T11VipUtil.isVipLevelThree(promtDetail.mPriceType) || T11VipUtil.isVipLevelFour(promtDetail.mPriceType))) {
            PriceUtil.setPriceWithSize(price, promtDetail.mMemberPrice, 18);
        } else {
            PriceUtil.setPriceWithSize(price, price.getText().toString(), 18);
        }
    }


    public String getSkuName() {
        return skuName.getText().toString();
    }

    /**
     * Returns whatever unit text the view currently shows, which is empty before setSkuDetail.
     */
    public String getSkuUnit() {
        return unit.getText().toString();
    }

    /**
     * 优惠券状态显示
     */
    public void setCouponState(DetailCouponInfoBean detailEntity) {
        if (detailEntity != null) {
            if (detailEntity.getCouponFlag() == 0) {
                couponState.setVisibility(VISIBLE);
                couponState.setText("该商品不可使用优惠券");
            } else {
                couponState.setVisibility(GONE);
            }
        }
    }

    public void setMonthSaleTip(String promotionSaleCount) {
        // A null or empty count hides the tip; any other text is shown as given.
        if (TextUtils.isEmpty(promotionSaleCount)) {
            monthSaleTip.setVisibility(GONE);
        } else {
            monthSaleTip.setVisibility(VISIBLE);
            monthSaleTip.setText(promotionSaleCount);
        }
    }

    public void setSkuDetail(ProductDetailBean bean) {
        productBean = bean;
        skuName.setText(bean.getProductName());

        // Requires a non-null buy unit on the bean.
        unit.setText(bean.getBuyUnit().getUnit());

        // Resource 0 removes the title background for operations nature 4. Other values get the
        // white rounded background.
        if (bean.getOperationsNature() == 4) {
            titleBg.setBackgroundResource(0);
        } else {
            titleBg.setBackgroundResource(R.drawable.t11_conner_10_solid_white);
        }

        if (bean != null && bean.getOperationsNature() == 4) {
            price.setTextColor(context.getColor(R.color.color_5422CC));
        }

    }
}
