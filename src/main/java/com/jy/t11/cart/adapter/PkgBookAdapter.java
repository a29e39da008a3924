/*
 * Renders each package of a store's order-confirmation list as one row: the first checked SKU with
 * its prices, quantity, labels and notes, plus the delivery time, pickup point, self-pickup switch
 * and remark box. Shared state (address, delivery type, store, delivery splits, dialogs and the
 * optional deliveryTimeCallback) is read from the parent PkgAdapter, and the actions are handed
 * back to it. bindData fills the row and binds the private click handlers as lambdas, so each
 * handler acts on that row's bean and holder. bookList is the list given to the superclass, and
 * its size decides whether the cycle tips show.
 */
package com.jy.t11.cart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.cart.R;
import com.jy.t11.cart.util.CartUtils;
import com.jy.t11.cart.widget.SwitchView;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.dailog.MapChoiceDialog;
import com.jy.t11.core.enums.SettlementType;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.LocationUtils;
import com.jy.t11.core.util.ToastUtils;

import java.util.List;

public class PkgBookAdapter extends CommonAdapter<CartBean> {

    //包裹列表
    public List<CartBean> bookList;

    /**
     * Parent adapter that supplies shared state and actions; every handler dereferences it without
     * a null check, so it must be non-null.
     */
    public PkgAdapter pkgAdapter;

    public PkgBookAdapter(Context context, int layoutId, List<CartBean> datas, PkgAdapter pkgAdapter) {
        super(context, layoutId, datas);
        this.pkgAdapter = pkgAdapter;
        // Keeps the same list reference passed to the superclass, so bookList.size() in bindData
        // counts the packages given here.
        this.bookList = datas;
    }
    /**
     * 点击商品
     */
    private void goToPickList(CartBean cartBean, View view){
        // The callback is optional; with none set, tapping the product does nothing.
        if(pkgAdapter.deliveryTimeCallback != null) {
            pkgAdapter.deliveryTimeCallback.onGoPList(cartBean);
        }
    }
    /**
     * 选择配送时间
     */
    private void onDeliveryTimeClick(CartBean cartBean,View v) {
        PointManager.getInstance().sendClick("app_click_order_deliverytime");
        // Blocks only when all three hold: no address, delivery type 1, and the parent not in
        // selectable mode. In any other combination it goes on to the delivery-time checks.
        if (pkgAdapter.address == null && pkgAdapter.deliveryType == 1 && !pkgAdapter.isSelectable()) {
            ToastUtils.showTopToast(context, "请先选择配送地址");
            return;
        }
        //该订单不可派送，touch点击事件
        if (!pkgAdapter.hasDeliverySplit(CartUtils.getStoreKey(cartBean))) {
            // Besides the toast, asks the callback to reload delivery times so that a later tap
            // can find split data for this store.
            ToastUtils.showTopToast(context, context.getString(R.string.cart_no_deliverable_time));
            if(pkgAdapter.deliveryTimeCallback!=null){
                pkgAdapter.deliveryTimeCallback.onRetryGetDeliveryTime();
            }
            return;
        }
        // Reached only when the parent holds delivery-split data for this bean's store key.
        pkgAdapter.showDeliveryDialog(cartBean);
    }

    /**
     * 跳转到地图
     */
    private void openShopMap(View view) {
        // Reads pkgAdapter.store without a null check; bindData attaches this handler only when
        // store is non-null.
        MapChoiceDialog.showChooser(context,
                pkgAdapter.store.getShopAddress(), pkgAdapter.store.getShopDimension(), pkgAdapter.store.getShopLongitude());
    }
    /**
     * 配送方式切换
     */
    private void onDeliveryModeSwitched(CartBean bean,ViewHolder holder,TextView deliveryTimeTV,boolean isChecked){
        // Without a callback the switch moves but the bean's switchPs and the row's views stay
        // unchanged.
        if (pkgAdapter.deliveryTimeCallback == null) {
            return;
        }
        // The switch value is stored inverted: isChecked true gives switchPs false, which shows
        // the pick-point block and the order_ts_time label; isChecked false gives switchPs true,
        // which hides the block and shows order_ps_time.
        bean.setSwitchPs(!isChecked);
        pkgAdapter.deliveryTimeCallback.onDeliveryMode(!isChecked);
        if (!bean.isSwitchPs()) {
            holder.setVisible(R.id.ll_pick_point, true);
        } else {
            holder.setVisible(R.id.ll_pick_point, false);
        }
        deliveryTimeTV.setText(bean.isSwitchPs() ? context.getString(R.string.order_ps_time) : context.getString(R.string.order_ts_time));
    }

    /**
     * 点击留言框
     */
    private void onRemarkClick(CartBean cartBean, ViewHolder holder,View v) {
        PointManager.getInstance().sendClick("app_click_settlement_page_store_remarks");
        // Self-merchant packages hand the remark to the callback; all others open the parent's
        // dialog, which receives remark_tv to write into.
        if (cartBean.isSelfMerchant()) {
            if(pkgAdapter.deliveryTimeCallback != null){
                pkgAdapter.deliveryTimeCallback.onSelfRemark(cartBean);
            }
        } else {
            pkgAdapter.showRemarkDialog((TextView) holder.getView(R.id.remark_tv),cartBean);
        }

    }

    @Override
    public void bindData(ViewHolder holder, CartBean cartBean, int position) {
        LinearLayout llItem = holder.getView(R.id.book_item_ll);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) llItem.getLayoutParams();
        // The first row gets an 8dp top margin and every later row 16dp.
        layoutParams.topMargin = position == 0 ? ScreenUtils.dp2px(context, 8) : ScreenUtils.dp2px(context, 16);
        llItem.setLayoutParams(layoutParams);
        // The divider is hidden only on the last row; with 3 items, positions 0 and 1 show it and
        // position 2 does not.
        holder.setVisible(R.id.book_line,position < getItems().size() - 1);
        // Only the first checked SKU is shown; an empty checked list throws here.
        SkuBean skuBean = cartBean.getCheckedList().get(0);
        GlideUtils.loadImageWithRadius(skuBean.getImg(),(ImageView)holder.getView(R.id.order_sku_img),ScreenUtils.dp2px(context,4));

        holder.setText(R.id.order_sku_name, skuBean.getName());
        // SKU type 6 uses the direct price when it is positive and otherwise the regular price,
        // then appends the buy unit.
        if(skuBean.getSkuType() == 6){
            holder.setText(R.id.single_price_tv, String.format(context.getString(R.string.sku_unit_price2_text),
                    DigitFormatUtils.formatPrice((skuBean.getDirectPrice() > 0 ? skuBean.getDirectPrice() : skuBean.getPrice()))
                            + skuBean.getBuyUnit().getUnit()));

            int saleAmount = (int) skuBean.getSaleAmount();
            // With delivery mode 1 and more than one delivery, the shown quantity is the total
            // over all deliveries: saleAmount 2 with 4 deliveries shows 8. The int cast drops any
            // fractional amount.
            if (skuBean.getDeliveryTimes() > 1 && skuBean.getDeliveryMode() == 1) {
                saleAmount = saleAmount * skuBean.getDeliveryTimes();
            }
            holder.setText(R.id.amount_tv, String.format(context.getString(R.string.sku_num2_text), String.valueOf(saleAmount) + skuBean.getTotalBuyUnitName()));

            holder.setText(R.id.order_sku_price, "¥" + DigitFormatUtils.formatPrice(skuBean.getTotalPrice()));

            // Type 6 rows show the parent's delivery description and never the member tag.
            holder.setText(R.id.tips_tv, pkgAdapter.describeDelivery(skuBean));
            holder.setVisible(R.id.tips_tv, true);
            holder.setVisible(R.id.sku_tPlus_tag, false);
        }else {
            double price = skuBean.getDirectPrice() > 0 ? skuBean.getDirectPrice() : skuBean.getPrice();
            // Sale mode 2 formats the price and the buy-unit name as separate arguments; other
            // modes append the unit to the price.
            if (skuBean.getSaleMode() == 2) {
                holder.setText(R.id.single_price_tv, String.format(context.getString(R.string.sku_unit_price1_text),
                        DigitFormatUtils.formatPrice(price), skuBean.getBuyUnitName()));
            } else {
                holder.setText(R.id.single_price_tv, String.format(context.getString(R.string.sku_unit_price2_text),
                        DigitFormatUtils.formatPrice(price) + skuBean.getBuyUnit().getUnit()));
            }

            if (skuBean.getSaleMode() == 2) {
                holder.setText(R.id.amount_tv, String.format(context.getString(R.string.sku_num2_text), skuBean.getTotalBuyUnitName()));
            } else {
                // Removes any slash from the unit so the quantity reads as the integer count
                // followed by the unit.
                String unit = skuBean.getBuyUnit().getUnit().replace("/","");
                holder.setText(R.id.amount_tv, String.format(context.getString(R.string.sku_num2_text), (int) skuBean.getSaleAmount() + unit));
            }
            double totalPrice;
            // The member promotion price takes precedence, then the server total for sale mode 2,
            // and otherwise price times amount; for example 12.5 × 3 gives 37.5.
            if (skuBean.isTPlus()) {
                totalPrice = skuBean.getMemberPromtPrice();
            } else if (skuBean.getSaleMode() == 2) {
                totalPrice = skuBean.getTotalPrice();
            } else {
                totalPrice = price * skuBean.getSaleAmount();
            }
            holder.setText(R.id.order_sku_price, "¥" + DigitFormatUtils.formatPrice(totalPrice));

            if (skuBean.isTPlus()) {
                holder.setVisible(R.id.sku_tPlus_tag,true);
                // The member tag image comes from the SKU's member price icon and is shown only
                // for TPlus SKUs.
                GlideUtils.loadImage(skuBean.getMemberPriceIcon(), (ImageView) holder.getView(R.id.sku_tPlus_tag));//商品标签
            } else {
                holder.setVisible(R.id.sku_tPlus_tag,false);
            }
            holder.setVisible(R.id.tips_tv,false);
        }

        //商品标签数据
        String skuLabelStr = "";
        // Joins every label's option name with "/", so A, B and C become "A/B/C" with no trailing
        // slash.
        if (skuBean.getSkuProps() != null && CollectionUtils.isNotEmpty(skuBean.getSkuProps().getSkuLabels())) {
            List<SkuBean.SkuLableBean> skuLabelList = skuBean.getSkuProps().getSkuLabels();
            if (!TextUtils.isEmpty(skuLabelStr)) {
                skuLabelStr += "/";
            }
            for (int i = 0; i < skuLabelList.size(); i++) {
                if (i == skuLabelList.size() - 1) {
                    skuLabelStr += skuLabelList.get(i).getOptionName();
                } else {
                    skuLabelStr = skuLabelStr + skuLabelList.get(i).getOptionName() + "/";
                }

            }
        }
        // The label line is hidden when no label names were collected.
        if (!TextUtils.isEmpty(skuLabelStr)) {
            holder.setVisible(R.id.sku_label,true);
            holder.setText(R.id.sku_label,String.format(context.getString(R.string.sku_label_text), skuLabelStr));//商品标签
        } else {
            holder.setVisible(R.id.sku_label,false);
        }

        if (!TextUtils.isEmpty(skuBean.getProcessType())) {
            holder.setVisible(R.id.sku_process,true);
            holder.setText(R.id.sku_process,String.format(context.getString(R.string.sku_process_text), skuBean.getProcessType()));//加工方式
        } else {
            holder.setVisible(R.id.sku_process,false);
        }

        // The remark line needs both the props object and a non-empty remark.
        if (skuBean.getSkuProps() != null && !TextUtils.isEmpty(skuBean.getSkuProps().getRemark())) {
            holder.setVisible(R.id.sku_remark,true);
            holder.setText(R.id.sku_remark,String.format(context.getString(R.string.sku_remark_text), skuBean.getSkuProps().getRemark()));//备注
        } else {
            holder.setVisible(R.id.sku_remark,false);
        }

        //1.点击商品
        holder.setOnClickListener(R.id.single_sku_ll, v -> goToPickList(cartBean, v));
        //周期购，或非配送方式1的预定，且有多个包裹时展示提示语
        holder.setVisible(R.id.tv_cycle_tips,(cartBean.getSettlementType() == SettlementType.CYCLE_BUY.getCode()
                || cartBean.getSettlementType() == SettlementType.RESERVE.getCode() && cartBean.getDeliveryWay() != 1)
                && bookList.size() > 1);
        // The tip text depends only on whether the package is pickup-only, whether or not the tip
        // is visible.
        holder.setText(R.id.tv_cycle_tips, cartBean.isOnlyPickSelf()?context.getString(R.string.order_ts_tab_str):context.getString(R.string.order_ps_tab_str));
        ((TextView) holder.getView(R.id.package_number_tv)).setText(context.getString(R.string.package_txt, cartBean.getPosition()));

        TextView deliveryTimeTV = holder.getView(R.id.order_time_select);
        // Shows the delivery-type placeholder when the store has no split data or no time has been
        // picked yet, and the chosen time otherwise; the placeholder is order_ps_time for type 1
        // and order_ts_time for any other type.
        if (!pkgAdapter.hasDeliverySplit(CartUtils.getStoreKey(cartBean))) {
            deliveryTimeTV.setText(cartBean.getDeliveryType(pkgAdapter.deliveryType) == 1 ? context.getString(R.string.order_ps_time) : context.getString(R.string.order_ts_time));
        } else if (TextUtils.isEmpty(cartBean.getDeliveryTime())) {
            deliveryTimeTV.setText(cartBean.getDeliveryType(pkgAdapter.deliveryType) == 1 ? context.getString(R.string.order_ps_time) : context.getString(R.string.order_ts_time));
        } else {
            deliveryTimeTV.setText(cartBean.getDeliveryTime());
        }
        //2.选择配送时间   4.点击查看地图
        ((LinearLayout) holder.getView(R.id.delivery_time_ll)).setOnClickListener(v -> onDeliveryTimeClick(cartBean, v));

        // When store is null, the point name, distance and map listener are not set by this bind.
        if (pkgAdapter.store != null) {
            holder.setText(R.id.tv_point_name,pkgAdapter.store.getShopName());
            LocationUtils.showShopDistance((TextView) holder.getView(R.id.tv_distance), pkgAdapter.store);

            holder.setOnClickListener(R.id.ll_map, this::openShopMap);
        }

        SwitchView switchView = holder.getView(R.id.switch_view);
        // The switch starts from the bean's switchPs flag before the listener is attached.
        switchView.setDefOff(cartBean.isSwitchPs());
        //3.自提切换
        switchView.setCheckBoxCall(isChecked -> onDeliveryModeSwitched(cartBean,holder,deliveryTimeTV,isChecked));

        // For takeable packages the pick point shows only while delivery is off and the parent is
        // not selectable, and the switch guide is requested on each bind.
        if(pkgAdapter.isTakeable(cartBean)){
            switchView.setVisibility(View.VISIBLE);
            if (!cartBean.isSwitchPs()) {
                holder.setVisible(R.id.ll_pick_point, !pkgAdapter.isSelectable());
            } else {
                holder.setVisible(R.id.ll_pick_point, false);
            }

            if(pkgAdapter.deliveryTimeCallback!=null) {
                //showGuide
                pkgAdapter.deliveryTimeCallback.guideShow(switchView);
            }
        }else {
            switchView.setVisibility(View.GONE);

            // With the switch hidden, the pick point shows only for pickup-only packages when the
            // parent is not selectable.
            holder.setVisible(R.id.ll_pick_point, cartBean.isOnlyPickSelf() && !pkgAdapter.isSelectable());
        }

        // The user's remark comes first, then a self merchant's hint; otherwise the text is
        // cleared so a reused view does not keep another row's remark.
        if (!TextUtils.isEmpty(cartBean.getRemark())) {
            holder.setText(R.id.remark_tv, cartBean.getRemark());
        } else if (cartBean.isSelfMerchant() && !TextUtils.isEmpty(cartBean.getRemarkHint())) {
            holder.setText(R.id.remark_tv,cartBean.getRemarkHint());
        } else {
            holder.setText(R.id.remark_tv, "");
        }
        //6.留言框
        holder.setOnClickListener(R.id.remark_ll, v -> onRemarkClick(cartBean, holder, v));
    }
}
