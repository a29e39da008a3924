/*
 * Binds a recipe's ingredient list into a RecyclerView adapter whose rows are either section
 * headers or purchasable SKUs, chosen per row by each bean's initStateListType. bindSkuLists
 * flattens the main and sub lists into one item list, putting a header of type 1 or 2 before each
 * non-empty group and marking every SKU type 3; getViewType and getItemLayoutId then pick the
 * layout and bindItem fills it. In edit mode, taps change each bean's amount, edit flag and props
 * in place and report through callback whether any SKU is still being edited. Outside edit mode,
 * taps go to addToCart.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.DiffItemCommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.bean.CloudTipsBean;
import com.jy.t11.core.bean.LabelBean;
import com.jy.t11.core.bean.ProductPropsDialogBean;
import com.jy.t11.core.bean.RecipeSkuBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.enums.AddCartType;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CartUtil;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.T11VipUtil;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.widget.EditAmountView;
import com.jy.t11.core.widget.T11VipPriceWidgetLayout;
import com.jy.t11.core.widget.flowlayout.FlowLayout;
import com.jy.t11.core.widget.product.SkuPropsUtil;
import com.jy.t11.core.widget.specSelect.ProductPropsSelectDialog;
import com.jy.t11.home.ProductDetailActivity;
import com.jy.t11.home.R;
import com.jy.t11.home.RecipeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter over RecipeSkuBean items in which headers and SKUs share one bean type; only
 * initStateListType tells them apart, so every item must have it set before binding, as
 * bindSkuLists does.
 */
public class RecipeAdapter extends DiffItemCommonAdapter<RecipeSkuBean> {

    /**
     * Read on every bind: it sets the header text size and margins, which purchase controls a SKU
     * row shows, and whether a tap edits the bean locally or adds to the cart.
     */
    public boolean editMode = false;//是否编辑模式
    /**
     * Receives the result of hasEditingSku after a tap changes a bean's edit state; it stays null
     * unless set, and every call site checks for null first.
     */
    public ItemCallback<Boolean> callback;

    /**
     * One map shared by all rows and reused by every click event: setActivityId adds "activityid"
     * once, and each tap overwrites "skuid" before sending.
     */
    public final Map<String, String> trackParams;
    /**
     * Passed unchanged to CartUtil.addCartNoPosition when a SKU is added to the cart outside edit
     * mode.
     */
    public View anchorView = null;

    public RecipeAdapter(Context context, View anchorView, boolean editMode) {
        super(context);
        this.editMode = editMode;
        this.anchorView = anchorView;
        trackParams = new HashMap<>();
    }

    @Override
    public void bindItem(ViewHolder holder, RecipeSkuBean bean, int position) {
        // The view type is the bean's initStateListType, taken from the same item list as the
        // bean.
        int viewStyle = getViewType(position);
        switch (viewStyle) {
            // 1、2 为标题，3 为商品
            case 1:
            case 2:
                // Headers use 18 sp normally and 14 sp in edit mode.
                int titleSize = 18;
                if (editMode) {
                    titleSize = 14;
                }
                holder.setText(R.id.list_title_tv, bean.getTitle());
                ((TextView) holder.getView(R.id.list_title_tv)).setTextSize(titleSize);
                // In edit mode only the type 1 header gets a 2 dp top margin; the type 2 header
                // and all headers outside edit mode get 16 dp. Both branches set the margin
                // explicitly because recycled title views keep whatever margin they had before.
                // The cast requires the title's parent to be a LinearLayout.
                if (editMode && (bean.initStateListType == 1)) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.list_title_tv).getLayoutParams();
                    layoutParams.setMargins(0, ScreenUtils.dp2px(context, 2), 0, ScreenUtils.dp2px(context, 10));
                    holder.getView(R.id.list_title_tv).setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.list_title_tv).getLayoutParams();
                    layoutParams.setMargins(0, ScreenUtils.dp2px(context, 16), 0, ScreenUtils.dp2px(context, 10));
                    holder.getView(R.id.list_title_tv).setLayoutParams(layoutParams);
                }
                break;
            case 3:
                // Tapping anywhere on the SKU card opens the product page for this bean's store
                // and SKU id through the ARouter path, with fixed "from" and "product_group"
                // extras.
                holder.getView(R.id.sku_container).setOnClickListener(v -> {
                    Postcard postcard = ARouter.getInstance().build("/home/productInfo");
                    postcard.withInt("from", 272);
                    postcard.withString("storeId", bean.storeId);
                    postcard.withLong("skuId", bean.getSkuId());
                    postcard.withInt("product_group", 158);
                    postcard.navigation();
                });
                // A null URL is passed as an empty string, so the loader is still called for every
                // bind and the recycled ImageView is always given a new request.
                if (bean.getSkuImgUrl() != null) {
                    GlideUtils.loadImage(bean.getSkuImgUrl(), (ImageView) holder.getView(R.id.iv_sku));
                } else {
                    GlideUtils.loadImage("", (ImageView) holder.getView(R.id.iv_sku));
                }

                TextView tvStartTitleTip = holder.getView(R.id.tv_start_title_tip);
                // The tip label is shown only for out-buy SKUs and carries operationsNatureDesc as
                // its text.
                if (bean.isOutBuySku()) {
                    tvStartTitleTip.setVisibility(View.VISIBLE);
                    tvStartTitleTip.setText(bean.operationsNatureDesc);
                } else {
                    tvStartTitleTip.setVisibility(View.GONE);
                }

                TextView tvSkuName = holder.getView(R.id.tv_sku_name);
                // The visibility set just above decides the name layout. When the tip is shown,
                // the name is indented by the tip's measured text width plus dp_6, so the first
                // line of the name starts after the tip.
                if (tvStartTitleTip.getVisibility() == View.VISIBLE) {
                    tvSkuName.setText(TextViewUtils.indentText(TextViewUtils.measureTextWidth(tvStartTitleTip) + context.getResources().getDimensionPixelSize(com.jy.t11.core.R.dimen.dp_6), bean.getSkuName()));
                } else {
                    tvSkuName.setText(bean.getSkuName());
                }

                // Ad words fill the description text, and the container around it is hidden when
                // they are empty. The later bottom-margin choice reads this visibility, so this
                // line must run before that block.
                holder.setText(R.id.tv_sku_desc, !TextUtils.isEmpty(bean.getAdWords()) ? bean.getAdWords() : "");
                holder.getView(R.id.fl_desc_near_buy).setVisibility(TextUtils.isEmpty(bean.getAdWords()) ? View.GONE : View.VISIBLE);

                //促销信息
                double promtPrice = 0.00;
                List<LabelBean> labelBeans = new ArrayList<>();
                // Labels are collected in a fixed order: cloud tips with a description and type
                // 10, then one label per promotion entry, then at most one cold-chain label. Only
                // the first three are drawn.
                if (CollectionUtils.isNotEmpty(bean.cloudTips)) {//云标签
                    for (CloudTipsBean cloudTipsBean : bean.cloudTips) {
                        if(!TextUtils.isEmpty(cloudTipsBean.getDesc()) && cloudTipsBean.getType() == 10) {
                            labelBeans.add(new LabelBean(10, cloudTipsBean.getDesc()));
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(bean.getPromtSkuDtoList())) {
                    List<RecipeSkuBean.PromtSkuDtoListBean> promtSkuDtoList = bean.getPromtSkuDtoList();
                    for (int i = 0; i < promtSkuDtoList.size(); i++) {
                        // Any entry with type 100 and interestsFlag 1 makes promtPrice equal the
                        // bean's promotion price. Every entry, qualifying or not, still adds its
                        // label with tag -1000.
                        if (promtSkuDtoList.get(i).getType() == 100 && promtSkuDtoList.get(i).getInterestsFlag() == 1) {
                            promtPrice = bean.getPromtPrice();
                        }
                        labelBeans.add(new LabelBean(-1000, promtSkuDtoList.get(i).getLabel()));
                    }
                }

                //处理冷链标签 4：冷藏，5：冷冻
                if (bean.getTempControl() == 4 || bean.getTempControl() == 5) {
                    // The tag is the tempControl value itself, 4 or 5, and the name is the fixed
                    // text that the styling loop below matches on.
                    labelBeans.add(new LabelBean(bean.getTempControl(), bean.getTempControl() == 4 ? "冷藏" : "冷冻"));//tag代表温层 名称暂时写死
                }

                FlowLayout flLabel = holder.getView(R.id.ll_promt);
                if (labelBeans.size() > 0) {
                    flLabel.setVisibility(View.VISIBLE);
                    // Old label views are removed first because the FlowLayout is recycled with
                    // the row.
                    flLabel.removeAllViews();

                    for (int i = 0; i < labelBeans.size(); i++) {
                        // Breaking at index 3 caps the loop at three entries. An entry with an
                        // empty name makes no view but still uses one of the three slots, so fewer
                        // than three labels can appear.
                        if (i > 2) {  //最多显示3个标签
                            break;
                        }

                        TextView textView = new TextView(context);
                        if (!TextUtils.isEmpty(labelBeans.get(i).getName())) {
                            textView.setText(labelBeans.get(i).getName());
                            textView.setIncludeFontPadding(false);

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            //标签之间的间隙
                            if (i > 0) {
                                params.leftMargin = ScreenUtils.dp2px(context, 2);
                            }
                            if (i < labelBeans.size() - 1) {
                                params.rightMargin = ScreenUtils.dp2px(context, 2);
                            }
                            textView.setGravity(Gravity.CENTER);
                            textView.setLayoutParams(params);
                            textView.setTextSize(10);
                            textView.setSingleLine(true);
                            textView.setEllipsize(TextUtils.TruncateAt.END);

                            // Cold-chain labels are recognised by their text, not their tag, and
                            // get blue styling. Tag 10 labels get cloud styling with 4 dp by 1 dp
                            // padding. All other labels, including promotion labels, get red
                            // styling.
                            if (TextUtils.equals(labelBeans.get(i).getName(), "冷藏") || TextUtils.equals(labelBeans.get(i).getName(), "冷冻")){
                                textView.setTextColor(Color.parseColor("#0072CC"));
                                textView.setBackgroundResource(com.jy.t11.core.R.drawable.shape_common_sku_blue_promt_bg);
                            } else {
                                if (labelBeans.get(i).getTag() == 10) {
                                    textView.setPadding(ScreenUtils.dp2px(context, 4), ScreenUtils.dp2px(context, 1), ScreenUtils.dp2px(context, 4), ScreenUtils.dp2px(context, 1));
                                    textView.setTextColor(Color.parseColor("#2E90FF"));
                                    textView.setBackgroundResource(com.jy.t11.core.R.drawable.cloud_tips_bg);
                                } else {
                                    textView.setTextColor(Color.parseColor("#cc2225"));
                                    textView.setBackgroundResource(com.jy.t11.core.R.drawable.shape_common_sku_promt_bg);
                                }
                            }
                            flLabel.addView(textView);
                        }
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the label row's space, so SKU rows without
                    // labels keep the same height there.
                    flLabel.setVisibility(View.INVISIBLE);
                }

                FrameLayout frameLayout = holder.getView(R.id.fl_sale_out);
                LinearLayout llTPlus = holder.getView(R.id.ll_tplus);
                TextView tvTPlusPrice = holder.getView(R.id.tv_tplus_price);


                //有T+价时显示T+价，否则显示促销价或原价
                double price = 0.00;
                // There are three cases. Example with promotion price 8.8 and sale price 10: if a
                // promotion entry qualified, the T+ row shows ¥8.8 and the main price shows 10.0.
                // If none qualified but the promotion price is positive, the main price shows 8.8
                // and the old-price text shows ¥10.0. Otherwise the main price shows 10.0 and both
                // extra views are hidden.
                if (promtPrice > 0.00) {
                    llTPlus.setVisibility(View.VISIBLE);
                    tvTPlusPrice.setText("\u00a5" + promtPrice);
                    holder.setVisible(R.id.tv_old_price, false);
                    price = bean.getBuyUnitSalePrice4Show();
                } else if (bean.getPromtPrice() > 0.00) {
                    holder.setVisible(R.id.tv_old_price, true);
                    holder.setText(R.id.tv_old_price, "\u00a5" + bean.getBuyUnitSalePrice4Show());
                    price = bean.getPromtPrice();
                    llTPlus.setVisibility(View.GONE);
                } else {
                    holder.setVisible(R.id.tv_old_price, false);
                    price = bean.getBuyUnitSalePrice4Show();
                    llTPlus.setVisibility(View.GONE);
                }

                TextView tvPrice = holder.getView(R.id.tv_price);
                // price + "" uses Java's double-to-string conversion, so 10 is shown from the text
                // "10.0". The smaller plain "¥ " style is used only when the user's T+ flag is set
                // and the SKU's price type is VIP level three or four. All other cases use the 21
                // sp PriceUtil format.
                if (!UserManager.getInstance().isTplusFlag()) {
                    tvPrice.setTextSize(21);
                    PriceUtil.setPriceText(tvPrice, price + "", 12);
                } else if (T11VipUtil.isVipLevelThree(bean.mPriceType) || T11VipUtil.isVipLevelFour(bean.mPriceType)) {
                    //仅特定会员等级时更改会员价样式
                    tvPrice.setTextSize(15);
                    tvPrice.setText("\u00a5 " + price);
                } else {
                    tvPrice.setTextSize(21);
                    PriceUtil.setPriceText(tvPrice, price + "", 12);
                }

                // The unit text is updated only when a buy unit exists, so a row without one keeps
                // the text already in the recycled view.
                if (bean.getBuyUnit() != null) {
                    holder.setText(R.id.tv_unit, bean.getBuyUnit().getUnit());
                }
                // Visibility matrix for the buy controls. Edit mode hides the sold-out frame and
                // remind view and shows the amount stepper only for beans already in edit. Outside
                // edit mode, stock status picks between the normal controls and the sold-out frame
                // with remind view. Whichever way the stepper is hidden, a non-empty addCartBuyStr
                // replaces the add-cart icon with that text.
                if (editMode) {
                    frameLayout.setVisibility(View.GONE);
                    holder.setVisible(R.id.tv_remind, false);
                    if (bean.isEdit()) {
                        holder.setVisible(R.id.iv_add_cart, false);
                        holder.setVisible(R.id.sku_amount, true);
                        holder.setVisible(R.id.tv_purchase_quantity, false);
                    } else {
                        if (bean.getAddCartBuyStr() != null && !bean.getAddCartBuyStr().equals("")) {
                            holder.setVisible(R.id.iv_add_cart, false);
                            holder.setVisible(R.id.tv_purchase_quantity, true);
                            holder.setText(R.id.tv_purchase_quantity, bean.getAddCartBuyStr());
                        } else {
                            holder.setVisible(R.id.iv_add_cart, true);
                            holder.setVisible(R.id.tv_purchase_quantity, false);
                        }
                        holder.setVisible(R.id.sku_amount, false);
                    }
                } else {
                    if (bean.isStkStatus()) {
                        frameLayout.setVisibility(View.GONE);
                        if (bean.getAddCartBuyStr() != null && !bean.getAddCartBuyStr().equals("")) {
                            holder.setVisible(R.id.iv_add_cart, false);
                            holder.setVisible(R.id.tv_purchase_quantity, true);
                            holder.setText(R.id.tv_purchase_quantity, bean.getAddCartBuyStr());
                        } else {
                            holder.setVisible(R.id.iv_add_cart, true);
                            holder.setVisible(R.id.tv_purchase_quantity, false);
                        }
                        holder.setVisible(R.id.sku_amount, false);
                        holder.setVisible(R.id.tv_remind, false);
                    } else {
                        frameLayout.setVisibility(View.VISIBLE);
                        holder.setVisible(R.id.iv_add_cart, false);
                        holder.setVisible(R.id.tv_purchase_quantity, false);
                        holder.setVisible(R.id.sku_amount, false);
                        holder.setVisible(R.id.tv_remind, true);
                    }
                }
                EditAmountView amountView = ((EditAmountView) holder.getView(R.id.sku_amount));

                //称重商品以克计量，按g/kg显示
                if (bean.getSaleMode() == 2) {
                    // The stepper's minimum and storage limit for weighed goods are passed in
                    // kilograms, as the gram values divided by 1000.
                    amountView.setStartBuyNum(bean.getStartBuyUnitNum() / 1000);
                    amountView.setGoodsStorage(bean.getMaxBuyUnitNum() / 1000);
                    double start = Double.valueOf(bean.getStartBuyUnitNum());
                    if (bean.getAmount() > 1) {
                        start = DigitFormatUtils.add(bean.getStartBuyUnitNum(), bean.getStepBuyUnitNum() * (bean.getAmount() - 1));
                    }
                    if (start < 1000.0d) {
                        amountView.setAmountWithUnit(start, "g");
                    } else {
                        amountView.setAmountWithUnit(start / 1000, "kg");
                    }
                } else {
                    // Counted goods use the same start + step × (amount − 1) formula in plain
                    // units. Example: start 1, step 2, amount 3 gives 5.
                    amountView.setStartBuyNum(bean.getStartBuyUnitNum());
                    amountView.setGoodsStorage(bean.getMaxBuyUnitNum());
                    int start = bean.getStartBuyUnitNum();
                    if (bean.getAmount() > 1) {
                        start = bean.getStartBuyUnitNum() + bean.getStepBuyUnitNum() * (bean.getAmount() - 1);
                    }
                    amountView.setAmountTxt(start);
                }


                amountView.setDecreaseEnable(true);
                // The listener only changes what the stepper shows and the bean's amount. Each
                // callback works from targetValue, the current display value in whatever unit the
                // text currently shows.
                amountView.setListener(new EditAmountView.OnAmountChangeListener() {
                    @Override
                    public void onAmountIncreased(double targetValue) {
                        if (bean.getSaleMode() == 2) {
                            // The unit is read back from the displayed text. In kg, the step is
                            // converted to kg rounded to two places and added, so 1.0 kg plus a
                            // 250 g step gives 1.25 kg. In g, the gram step is added and the
                            // display switches to kg on reaching 1000, so 750 + 250 shows as 1.0
                            // kg.
                            if (amountView.getAmountTxt().contains("kg")) {
                                double stepKg = DigitFormatUtils.divide(bean.getStepBuyUnitNum(), 1000.0d, 2);
                                double step = DigitFormatUtils.add(targetValue, stepKg);
                                amountView.setAmountWithUnit(step, "kg");
                            } else {
                                double step = DigitFormatUtils.add(targetValue, (double) bean.getStepBuyUnitNum());
                                if (step < 1000.0d) {
                                    amountView.setAmountWithUnit(step, "g");
                                } else {
                                    amountView.setAmountWithUnit(step / 1000, "kg");
                                }
                            }
                        } else {
                            int step = (int) targetValue + bean.getStepBuyUnitNum();
                            amountView.setAmountTxt(step);
                        }
                        // Runs after the display update. Because the amount only goes up here,
                        // changeSkuAmount never returns true on this path.
                        changeSkuAmount(bean, 1, position);
                        trackParams.put("skuid", bean.getSkuId() + "");
                        // The event name depends on which activity hosts the adapter; any other
                        // host sends no event on increase.
                        if (context instanceof ProductDetailActivity) {
                            PointManager.getInstance().sendClickEvent("app_click_proddetail_pop_sku_added", trackParams);
                        } else if (context instanceof RecipeActivity) {
                            PointManager.getInstance().sendClickEvent("app_click_pop_sku_added", trackParams);
                        }
                    }

                    @Override
                    public void onAmountDecreased(double targetValue) {
                        // The amount is changed first. If it falls below 1, changeSkuAmount has
                        // already reset the bean and refreshed the row, so the display update is
                        // skipped.
                        if (changeSkuAmount(bean, -1, position)) return;
                        if (bean.getSaleMode() == 2) {
                            // Kg values that drop below 1 switch back to grams, so 1.0 kg minus a
                            // 250 g step becomes 0.75 and is shown as 750 g. In g, the result
                            // stays in g unless it is still 1000 or more.
                            if (amountView.getAmountTxt().contains("kg")) {
                                double stepKg = DigitFormatUtils.divide(bean.getStepBuyUnitNum(), 1000.0d, 2);
                                double step = DigitFormatUtils.subtract(targetValue, stepKg);
                                if (step < 1) {
                                    amountView.setAmountWithUnit(step * 1000, "g");
                                } else {
                                    amountView.setAmountWithUnit(step, "kg");
                                }
                            } else {
                                double step = DigitFormatUtils.subtract(targetValue, (double) bean.getStepBuyUnitNum());
                                if (step < 1000.0d) {
                                    amountView.setAmountWithUnit(step, "g");
                                } else {
                                    amountView.setAmountWithUnit(step / 1000, "kg");
                                }
                            }
                        } else {
                            int step = (int) targetValue - bean.getStepBuyUnitNum();
                            amountView.setAmountTxt(step);
                        }
                    }
                });
                // In edit mode, a tap on the quantity text edits the bean in place; outside edit
                // mode it adds to the cart. The add-cart icon below has the same handler.
                holder.setOnClickListener(R.id.tv_purchase_quantity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editMode) {
                            ProductPropsSelectDialog propsDialog = new ProductPropsSelectDialog(context);
                            // If setData accepts the props bean, the dialog is shown, and only its
                            // confirmation changes the bean: service tag, spec props, amount cut
                            // to an int, and edit flag. Otherwise the amount goes up by one at
                            // once. Either way the row is refreshed so the stepper replaces this
                            // text, and the callback receives the new editing state.
                            if (propsDialog.setData(SkuPropsUtil.fromRecipeSku(bean))) {
                                propsDialog.setCallback(new ProductPropsSelectDialog.ProductAddCartPropsCallback() {
                                    @Override
                                    public void onPropsConfirmed(SkuAddCartPropsBean skuAddCartPropsBean, double amount) {
                                        bean.processType = skuAddCartPropsBean.getServiceTag();
                                        bean.skuProps = skuAddCartPropsBean.getSkuSpecProp();
                                        bean.setAmount((int) amount);
                                        bean.setEdit(true);
                                        notifyItemChanged(position);
                                        if (callback != null) {
                                            callback.callback(hasEditingSku());
                                        }
                                    }
                                });
                                propsDialog.show();
                            } else {
                                bean.setAmount(bean.getAmount() + 1);
                                bean.setEdit(true);
                                notifyItemChanged(position);
                                if (callback != null) {
                                    callback.callback(hasEditingSku());
                                }
                            }
                            // The event is sent when the tap happens, even if the dialog is later
                            // dismissed without confirming.
                            trackParams.put("skuid", bean.getSkuId() + "");
                            if (context instanceof ProductDetailActivity) {
                                PointManager.getInstance().sendClickEvent("app_click_proddetail_pop_sku_added", trackParams);
                            } else if (context instanceof RecipeActivity) {
                                PointManager.getInstance().sendClickEvent("app_click_pop_sku_added", trackParams);
                            }
                        } else {
                            addToCart(bean, holder.getView(R.id.iv_sku));
                            trackParams.put("skuid", bean.getSkuId() + "");
                            PointManager.getInstance().sendClickEvent("app_click_sku_added", trackParams);
                        }
                    }
                });
                // Same flow as the quantity-text handler above, applied to the add-cart icon.
                holder.setOnClickListener(R.id.iv_add_cart, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editMode) {
                            ProductPropsSelectDialog propsDialog = new ProductPropsSelectDialog(context);

                            if (propsDialog.setData(SkuPropsUtil.fromRecipeSku(bean))) {
                                propsDialog.setCallback(new ProductPropsSelectDialog.ProductAddCartPropsCallback() {
                                    @Override
                                    public void onPropsConfirmed(SkuAddCartPropsBean skuAddCartPropsBean, double amount) {
                                        bean.processType = skuAddCartPropsBean.getServiceTag();
                                        bean.skuProps = skuAddCartPropsBean.getSkuSpecProp();
                                        bean.setAmount((int) amount);
                                        bean.setEdit(true);
                                        notifyItemChanged(position);
                                        if (callback != null) {
                                            callback.callback(hasEditingSku());
                                        }
                                    }
                                });
                                propsDialog.show();
                            } else {
                                bean.setAmount(bean.getAmount() + 1);
                                bean.setEdit(true);
                                notifyItemChanged(position);
                                if (callback != null) {
                                    callback.callback(hasEditingSku());
                                }
                            }
                            trackParams.put("skuid", bean.getSkuId() + "");
                            if (context instanceof ProductDetailActivity) {
                                PointManager.getInstance().sendClickEvent("app_click_proddetail_pop_sku_added", trackParams);
                            } else if (context instanceof RecipeActivity) {
                                PointManager.getInstance().sendClickEvent("app_click_pop_sku_added", trackParams);
                            }
                        } else {
                            addToCart(bean, holder.getView(R.id.iv_sku));
                            trackParams.put("skuid", bean.getSkuId() + "");
                            PointManager.getInstance().sendClickEvent("app_click_sku_added", trackParams);
                        }
                    }
                });


                T11VipPriceWidgetLayout t11VipPriceView = holder.getView(R.id.vip_price_view);
                // Runs after the price branch on purpose: when the VIP price widget ends up
                // visible, it overrides any earlier choice and hides the old price.
                t11VipPriceView.updatePrice(bean.mMemberPrice, T11VipPriceWidgetLayout.PageInfoEnum.PAGE_RECIPE_TYPE, bean.mPriceType);
                if (t11VipPriceView.getVisibility() == View.VISIBLE) {
                    holder.getView(R.id.tv_old_price).setVisibility(View.GONE);
                }

                // Both casts fix the parent layout types that the SKU row layout must use.
                LinearLayout.LayoutParams LL_ItemLine_lp = (LinearLayout.LayoutParams) holder.getView(R.id.item_line).getLayoutParams();
                ConstraintLayout.LayoutParams CL_Bottom_lp = (ConstraintLayout.LayoutParams) holder.getView(R.id.ll_bottom).getLayoutParams();

                // 根据标签、广告语和会员价的显示情况调整底部间距
                if (CollectionUtils.isEmpty(bean.getPromtTagList()) && holder.getView(R.id.fl_desc_near_buy).getVisibility() == View.GONE) {
                    CL_Bottom_lp.topMargin = context.getResources().getDimensionPixelSize(t11VipPriceView.getVisibility() == View.VISIBLE ? R.dimen.dp_27 : R.dimen.dp_45);
                    LL_ItemLine_lp.topMargin = context.getResources().getDimensionPixelSize(t11VipPriceView.getVisibility() == View.VISIBLE ? R.dimen.dp_5 : R.dimen.dp_10);
                } else if (!CollectionUtils.isEmpty(labelBeans) && holder.getView(R.id.fl_desc_near_buy).getVisibility() == View.VISIBLE) {
                    CL_Bottom_lp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_47);
                    LL_ItemLine_lp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
                } else {
                    CL_Bottom_lp.topMargin = context.getResources().getDimensionPixelSize(t11VipPriceView.getVisibility() == View.GONE ? R.dimen.dp_45 : R.dimen.dp_28);
                    LL_ItemLine_lp.topMargin = context.getResources().getDimensionPixelSize(t11VipPriceView.getVisibility() == View.VISIBLE ? R.dimen.dp_5 : R.dimen.dp_10);
                }

                break;
            // Unknown types bind nothing, although getItemLayoutId still inflates the SKU layout
            // for them.
            default:
                break;
        }
    }

    //修改商品购买数量
    public final boolean changeSkuAmount(RecipeSkuBean bean, int amount, int position) {
        bean.setAmount(bean.getAmount() + amount);
        if (bean.getAmount() < 1) {
            bean.setAmount(0);
            bean.setEdit(false);
            notifyItemChanged(position);
            if (!hasEditingSku()) {
                if (callback != null) {
                    callback.callback(hasEditingSku());
                }
            }
            return true;
        } else {
            return false;
        }
    }

    //判断是否有正在编辑的项
    public final boolean hasEditingSku() {
        // Checks only type 3 rows and stops at the first one in edit. An empty list returns false.
        boolean hasEdit = false;
        List<RecipeSkuBean> dataList = getItems();
        for (RecipeSkuBean data : dataList) {
            if (data.initStateListType == 3 && data.isEdit()) {
                hasEdit = true;
                break;
            }
        }
        return hasEdit;
    }

    public void setCallback(ItemCallback<Boolean> callback) {
        this.callback = callback;
    }

    /**
     * The value is stored as a string and sent with every later click event from this adapter.
     */
    public void setActivityId(long activityId) {
        trackParams.put("activityid", activityId + "");
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Both header types share one title layout. SKU rows and any unknown type use the SKU row
        // layout.
        switch (viewType) {
            case 3:
                return R.layout.item_list_sku_type_view;
            case 1:
                return R.layout.recipe_title_layout;
            case 2:
                return R.layout.recipe_title_layout;
            default:
                return R.layout.item_list_sku_type_view;
        }
    }

    //根据ListType获取具体的一级条目类型
    @Override
    public int getViewType(int position) {
        // Reads the type from the bean at this position, so headers and SKUs can be mixed in any
        // order.
        RecipeSkuBean recipeSkuBean = getItems().get(position);
        return recipeSkuBean.initStateListType;
    }

    //加入购物车
    public final void addToCart(RecipeSkuBean bean, View view) {
        // A user who is not logged in is sent to the login route and nothing is added. Otherwise
        // the recipe bean is converted to a props bean and passed to CartUtil with the tapped
        // image view, the anchor view and the bean's store id.
        if (!UserManager.getInstance().isLoggedIn()) {
            ARouter.getInstance().build("/my/login").navigation();
            return;
        }
        ProductPropsDialogBean propsBean = SkuPropsUtil.fromRecipeSku(bean);
        CartUtil.addCartNoPosition(context, view, anchorView,
                propsBean, AddCartType.fromCode(1), bean.storeId);
    }

    /**
     * Each group is written only if it is not empty, so an empty or null list adds neither a
     * header nor rows. The passed beans are changed in place: each has its type set to 3. Example:
     * two main SKUs and no sub SKUs give three items, a type 1 header followed by two type 3 rows.
     */
    public void bindSkuLists(List<RecipeSkuBean> zqSkuList, List<RecipeSkuBean> fcSkuList) {
        List<RecipeSkuBean> skuLists = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(zqSkuList)) {
            RecipeSkuBean skuBean = new RecipeSkuBean();
            skuBean.initStateListType = 1;
            skuBean.setTitle(context.getString(R.string.recipe_main_food_text));
            skuLists.add(skuBean);

            for (RecipeSkuBean zurfSkuListBean : zqSkuList) {
                zurfSkuListBean.initStateListType = 3;
                skuLists.add(zurfSkuListBean);
            }
        }
        if (CollectionUtils.isNotEmpty(fcSkuList)) {
            RecipeSkuBean skuBean2 = new RecipeSkuBean();
            skuBean2.initStateListType = 2;
            skuBean2.setTitle(context.getString(R.string.recipe_sub_food_text));
            skuLists.add(skuBean2);

            for (RecipeSkuBean zurfSkuListBean : fcSkuList) {
                zurfSkuListBean.initStateListType = 3;
                skuLists.add(zurfSkuListBean);
            }
        }
        // Replaces the adapter's whole item list with the built list, headers included.
        setItems(skuLists);
    }


}
