/*
 * Fills one package row of an order list from a CartBean. With exactly one checked SKU it shows
 * that SKU's image, unit price, quantity, total and attributes. Otherwise it shows a nested
 * thumbnail list and a checked-amount count. It then sets the shared package parts: delivery tips,
 * store, delivery time text, pickup switch and remark. State lives on the owning PkgAdapter
 * (carts, store, address, deliveryType, deliveryTimeCallback), and user actions are routed back
 * through that adapter or its callback, with every callback use guarded by a null check.
 */
package com.jy.t11.cart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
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

/**
 * Keeps no per-row state of its own; each bind call reads only from the CartBean and the shared
 * PkgAdapter, so one instance can serve every row.
 */
public class PkgNormalDelegate {

    public PkgAdapter adapter;
    public Context context;

    public PkgNormalDelegate(Context context, PkgAdapter adapter) {
        this.adapter = adapter;
        this.context = context;
    }

    /**
     * Requires pkg.getCheckedList() to be non-null, since its size is read at once. Whether
     * exactly one SKU is checked is passed to adapter.bindSkuMode before any view is filled, and
     * the same test picks the branch below.
     */
    public void bind(ViewHolder holder, CartBean pkg, int position) {
        List<SkuBean> checkedSkus = pkg.getCheckedList();
        adapter.bindSkuMode(holder, checkedSkus.size() == 1);

        if (checkedSkus.size() == 1) {
            SkuBean sku = checkedSkus.get(0);
            GlideUtils.loadImageWithRadius(sku.getImg(), holder.getView(R.id.order_sku_img),
                    ScreenUtils.dp2px(context, 4.0F));
            holder.setText(R.id.order_sku_name, sku.getName());

            String stringPrice = "";

            // Type 6 SKUs use the direct price when it is positive, otherwise the regular price,
            // and always show the delivery description tip.
            if (sku.getSkuType() == 6) {
                stringPrice = DigitFormatUtils.formatPrice(sku.getDirectPrice() > 0 ? sku.getDirectPrice() : sku.getPrice());
                holder.setText(R.id.single_price_tv, String.format(context.getString(R.string.sku_unit_price2_text), stringPrice + sku.getBuyUnit().getUnit()));
                // The cast truncates, so an amount of 2.5 shows as 2. With deliveryMode 1 and more
                // than one delivery, the amount is multiplied: amount 2 and 4 deliveries shows 8.
                int saleAmount = (int) sku.getSaleAmount();
                if (sku.getDeliveryTimes() > 1 && sku.getDeliveryMode() == 1) {
                    saleAmount *= sku.getDeliveryTimes();
                }

                holder.setText(R.id.amount_tv, String.format(context.getString(R.string.sku_num2_text), saleAmount + sku.getTotalBuyUnitName()));
                holder.setText(R.id.order_sku_price, "\u00a5" + DigitFormatUtils.formatPrice(sku.getTotalPrice()));
                holder.setText(R.id.tips_tv, adapter.describeDelivery(sku));
                holder.setVisible(R.id.tips_tv, true);
            } else {
                double price = sku.getDirectPrice() > 0 ? sku.getDirectPrice() : sku.getPrice();
                // Sale mode 2 fills a two-argument format with price and buy unit name; other
                // modes append the unit straight onto the price.
                if (sku.getSaleMode() == 2) {
                    holder.setText(R.id.single_price_tv, String.format(context.getString(R.string.sku_unit_price1_text), DigitFormatUtils.formatPrice(price), sku.getBuyUnitName()));
                } else {
                    holder.setText(R.id.single_price_tv, String.format(context.getString(R.string.sku_unit_price2_text), DigitFormatUtils.formatPrice(price) + sku.getBuyUnit().getUnit()));
                }

                if (sku.getSaleMode() == 2) {
                    holder.setText(R.id.amount_tv, String.format(context.getString(R.string.sku_num2_text), sku.getTotalBuyUnitName()));
                } else {
                    // Quantity is truncated to int and any "/" is removed from the unit, so amount
                    // 3.0 with unit "/kg" shows as "3kg".
                    holder.setText(R.id.amount_tv, String.format(context.getString(R.string.sku_num2_text), ((int)sku.getSaleAmount() + sku.getBuyUnit().getUnit().replace("/", ""))));
                }

                // The total comes from the member promotion price for TPlus SKUs, the server total
                // for sale mode 2, or otherwise unit price times amount; for example direct price
                // 0, price 12.5 and amount 2 gives 25.0.
                double totalPrice;
                if (sku.isTPlus()) {
                    totalPrice = sku.getMemberPromtPrice();
                } else {
                    if (sku.getSaleMode() == 2) {
                        totalPrice = sku.getTotalPrice();
                    } else {
                        totalPrice = (sku.getDirectPrice() > 0 ? sku.getDirectPrice() : sku.getPrice()) * sku.getSaleAmount();
                    }
                }
                holder.setText(R.id.order_sku_price, "\u00a5" + DigitFormatUtils.formatPrice(totalPrice));
                // The tag is hidden in the else case so a recycled row does not keep another SKU's
                // member icon.
                if (sku.isTPlus()) {
                    holder.setVisible(R.id.sku_tPlus_tag, true);
                    GlideUtils.loadImage(sku.getMemberPriceIcon(), holder.getView(R.id.sku_tPlus_tag));
                } else {
                    holder.setVisible(R.id.sku_tPlus_tag, false);
                }
                // Tips are hidden here because only the type 6 branch sets tip text, and a
                // recycled holder could still show it.
                holder.setVisible(R.id.tips_tv, false);
            }

            // Join the selected option names with "/"
            String label = "";
            // Option names are joined with "/", so labels "Large" and "Red" give "Large/Red". Null
            // props or an empty label list leave the label empty and hide the view.
            if (sku.getSkuProps() != null && CollectionUtils.isNotEmpty(sku.getSkuProps().getSkuLabels())) {
                List<SkuBean.SkuLableBean> lables = sku.getSkuProps().getSkuLabels();
                if (!TextUtils.isEmpty(label)) label += "/";
                for (int i = 0; i < lables.size(); i++) {
                    if (i == lables.size() - 1) {
                        label += lables.get(i).getOptionName();
                    } else {
                        label += lables.get(i).getOptionName() + "/";
                    }
                }

            }

            if (!TextUtils.isEmpty(label)) {
                holder.setVisible(R.id.sku_label, true);
                holder.setText(R.id.sku_label, String.format(context.getString(R.string.sku_label_text), label));
            } else {
                holder.setVisible(R.id.sku_label, false);
            }

            if (!TextUtils.isEmpty(sku.getProcessType())) {
                holder.setVisible(R.id.sku_process, true);
                holder.setText(R.id.sku_process, String.format(context.getString(R.string.sku_process_text), sku.getProcessType()));
            } else {
                holder.setVisible(R.id.sku_process, false);
            }

            if (sku.getSkuProps() != null && !TextUtils.isEmpty(sku.getSkuProps().getRemark())) {
                holder.setVisible(R.id.sku_remark, true);
                holder.setText(R.id.sku_remark, String.format(context.getString(R.string.sku_remark_text), sku.getSkuProps().getRemark()));
            } else {
                holder.setVisible(R.id.sku_remark, false);
            }

            // Tapping the single-SKU row asks the callback to open the list for the whole package.
            holder.setOnClickListener(R.id.single_sku_ll, view -> onPickupListClick(pkg, view));
        } else {
            // This branch runs when zero or two or more SKUs are checked. For cycle-buy packages
            // the tip describes the SKU that adapter.findSpecialSku picks from the checked list.
            if (pkg.getSettlementType() == SettlementType.CYCLE_BUY.getCode()) {
                holder.setText(R.id.tips_tv, adapter.describeDelivery(adapter.findSpecialSku(checkedSkus)));
                holder.setVisible(R.id.tips_tv, true);

                TextView tv_tips = holder.getView(R.id.tips_tv);
                // The cast needs tips_tv to sit directly in a LinearLayout. The margin is 0 when
                // several SKUs are checked and 16dp when none are.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_tips.getLayoutParams();
                if (checkedSkus.size()>1){
                    params.bottomMargin= ScreenUtils.dp2px(context,0.0F);
                }else{
                    params.bottomMargin= ScreenUtils.dp2px(context,16.0F);
                }
                tv_tips.setLayoutParams(params);
            } else {
                holder.setVisible(R.id.tips_tv, false);
            }
            RecyclerView rv_list = holder.getView(R.id.order_sku_rv);
            // Clearing the adapter first makes the check below pass on every bind, so a fresh
            // thumbnail adapter is built over the current checked list.
            rv_list.setAdapter(null);
            if (null == rv_list.getAdapter()) {
                rv_list.setAdapter(new CommonAdapter<SkuBean>(context, R.layout.order_package_item_layout, checkedSkus) {
                    private void openPickupList(CartBean bean, View view) {
                        if (adapter.deliveryTimeCallback != null) {
                            adapter.deliveryTimeCallback.onGoPList(bean);
                        }
                    }

                    @Override
                    public void bindData(ViewHolder holder, SkuBean sku, int position) {
                        GlideUtils.loadImageWithRadius(sku.getImg(), holder.getView(R.id.item),
                                ScreenUtils.dp2px(context, 4.0F));
                        // Each thumbnail opens the list for the whole package pkg, not for the
                        // tapped SKU.
                        holder.setOnClickListener(R.id.llItem, view -> openPickupList(pkg, view));
                    }
                });
            }

            TextView order_count = holder.getView(R.id.order_count);

            // The count text comes from pkg.getCheckedAmount(), not from checkedSkus.size().
            order_count.setText(context.getString(R.string.order_sku_total_str, pkg.getCheckedAmount()));
            order_count.setOnClickListener(view -> onPickupListAction(pkg, view));
        }

        // Because && binds tighter than ||, this is visible when (cycle-buy, or reserve with
        // deliveryWay not 1) and the adapter holds more than one cart.
        holder.setVisible(R.id.tv_cycle_tips, (pkg.getSettlementType() == SettlementType.CYCLE_BUY.getCode()
                || pkg.getSettlementType() == SettlementType.RESERVE.getCode()
                && pkg.getDeliveryWay() != 1) && adapter.carts.size() > 1);
        holder.setText(R.id.tv_cycle_tips, pkg.isOnlyPickSelf() ? context.getString(R.string.order_ts_tab_str) :
                context.getString(R.string.order_ps_tab_str));
        holder.setVisible(R.id.tips_ll, pkg.getSettlementType() == SettlementType.CYCLE_BUY.getCode()
                || pkg.getSettlementType() == SettlementType.RESERVE.getCode());
        ((TextView) holder.getView(R.id.package_number_tv)).setText(context.getString(R.string.package_txt, pkg.getPosition()));

        GlideUtils.loadCircleImage(pkg.getStoreLogo(), holder.getView(R.id.store_logo_iv), true);
        holder.setText(R.id.store_name_tv, pkg.getStoreName());

        TextView order_time = holder.getView(R.id.order_time_select);
        // Without split delivery data, or with an empty delivery time, a generic label is chosen
        // by delivery type (1 versus any other). Otherwise the package's own time is shown.
        boolean isSplit = adapter.hasDeliverySplit(CartUtils.getStoreKey(pkg));
        if (!isSplit) {
            order_time.setText(pkg.getDeliveryType(adapter.deliveryType) == 1 ? context.getString(R.string.order_ps_time) : context.getString(R.string.order_ts_time));
        } else {
            if (TextUtils.isEmpty(pkg.getDeliveryTime())) {
                order_time.setText(pkg.getDeliveryType(adapter.deliveryType) == 1 ? context.getString(R.string.order_ps_time) : context.getString(R.string.order_ts_time));
            } else {
                order_time.setText(pkg.getDeliveryTime());
            }
        }
        TextView tvDeliveryRemind = holder.getView(R.id.tv_delivery_remind);
        // Cloud and cross packages hide the time selector and show a fixed reminder instead; every
        // other type shows the selector and hides the reminder.
        if (pkg.getSettlementType() == SettlementType.CLOUD.getCode()) {
            tvDeliveryRemind.setVisibility(View.VISIBLE);
            order_time.setVisibility(View.GONE);
            tvDeliveryRemind.setText(context.getString(R.string.delivery_remind_24));
        } else if (pkg.getSettlementType() == SettlementType.CROSS.getCode()) {
            tvDeliveryRemind.setVisibility(View.VISIBLE);
            tvDeliveryRemind.setText(context.getString(R.string.delivery_remind_48));
            order_time.setVisibility(View.GONE);
        } else {
            tvDeliveryRemind.setVisibility(View.GONE);
            order_time.setVisibility(View.VISIBLE);
        }
        LinearLayout dtSelect = holder.getView(R.id.delivery_time_ll);
        dtSelect.setOnClickListener(view -> onDeliveryTimeClick(pkg, view));

        // Store fields and the map click are set only when a store exists; otherwise these views
        // keep whatever a previous bind left.
        if (adapter.store != null) {
            holder.setText(R.id.tv_point_name, adapter.store.getShopName());
            LocationUtils.showShopDistance(holder.getView(R.id.tv_distance), adapter.store);
            holder.setOnClickListener(R.id.ll_map, view -> onMapClick(view));
        }
        SwitchView svSwitch = holder.getView(R.id.switch_view);
        // The switch starts from pkg.isSwitchPs(), and changes flow through onDeliveryModeChanged,
        // which rewrites the flag and the time label.
        svSwitch.setDefOff(pkg.isSwitchPs());
        svSwitch.setCheckBoxCall(isOff -> {
            onDeliveryModeChanged(pkg, holder, order_time, isOff);
        });
        // For takeable packages, the pick-point row shows only while the package is not switched
        // and the adapter is not selectable; the switch is also handed to the callback for its
        // guide.
        if (adapter.isTakeable(pkg)) {
            svSwitch.setVisibility(View.VISIBLE);
            if (!pkg.isSwitchPs()) {
                holder.setVisible(R.id.ll_pick_point, !adapter.isSelectable());
            } else {
                holder.setVisible(R.id.ll_pick_point, false);
            }
            if (adapter.deliveryTimeCallback != null)
                adapter.deliveryTimeCallback.guideShow(svSwitch);
        } else {
            svSwitch.setVisibility(View.GONE);
            // For other packages, the pick-point row shows only for self-pickup-only packages when
            // the adapter is not selectable.
            holder.setVisible(R.id.ll_pick_point, pkg.isOnlyPickSelf()&&!adapter.isSelectable());

        }

        // The typed remark wins, then the hint for self-merchant packages; the empty fallback
        // clears text left by a recycled row.
        if (!TextUtils.isEmpty(pkg.getRemark())) {
            holder.setText(R.id.remark_tv, pkg.getRemark());
        } else if (pkg.isSelfMerchant() && !TextUtils.isEmpty(pkg.getRemarkHint())) {
            holder.setText(R.id.remark_tv, pkg.getRemarkHint());
        } else {
            holder.setText(R.id.remark_tv, "");
        }
        holder.setOnClickListener(R.id.remark_ll, view -> onRemarkClick(pkg, holder, view));
    }

    private void onPickupListClick(CartBean pkg, View view) {
        if (adapter.deliveryTimeCallback != null) {
            adapter.deliveryTimeCallback.onGoPList(pkg);
        }
    }

    private void onPickupListAction(CartBean pkg, View view) {
        if (adapter.deliveryTimeCallback != null) {
            adapter.deliveryTimeCallback.onGoPList(pkg);
        }
    }

    /**
     * Logs the click first, then stops with a toast when delivery type 1 has no address and the
     * adapter is not selectable. Without split data, cloud and cross packages do nothing, while
     * others show a toast and ask the callback to retry fetching times; with split data the
     * adapter's dialog opens.
     */
    private void onDeliveryTimeClick(CartBean pkg, View view) {
        PointManager.getInstance().sendClick("app_click_order_deliverytime");
        if (adapter.address == null && adapter.deliveryType == 1 && !adapter.isSelectable()) {
            ToastUtils.showTopToast(context, "\u8bf7\u5148\u9009\u62e9\u914d\u9001\u5730\u5740");
            return;
        }
        boolean isSplit = adapter.hasDeliverySplit(CartUtils.getStoreKey(pkg));
        if (!isSplit) {
            if (!pkg.isCloudPkg() && !pkg.isCrossPkg()) {
                ToastUtils.showTopToast(context, context.getString(R.string.cart_no_deliverable_time));
                if (adapter.deliveryTimeCallback != null) {
                    adapter.deliveryTimeCallback.onRetryGetDeliveryTime();
                }
            }
        } else {
            adapter.showDeliveryDialog(pkg);
        }
    }

    private void onMapClick(View view) {
        // Only wired when adapter.store was non-null at bind time, so it reads the store's address
        // and coordinates from that shared field.
        MapChoiceDialog.showChooser(context, adapter.store.getShopAddress(), adapter.store.getShopDimension(), adapter.store.getShopLongitude());
    }

    /**
     * When no callback is set, nothing changes, not even the package flag. Otherwise isOff inverts
     * into switchPs, the callback gets the same inverted value, and the pick-point row and time
     * label follow the new flag.
     */
    private void onDeliveryModeChanged(CartBean pkg, ViewHolder holder, TextView order_time, boolean isOff) {
        if (adapter.deliveryTimeCallback != null) {
            pkg.setSwitchPs(!isOff);
            adapter.deliveryTimeCallback.onDeliveryMode(isOff ? false : true);
            if (!pkg.isSwitchPs()) {
                holder.setVisible(R.id.ll_pick_point, true);
            } else {
                holder.setVisible(R.id.ll_pick_point, false);
            }
            order_time.setText(pkg.isSwitchPs() ? context.getString(R.string.order_ps_time) : context.getString(R.string.order_ts_time));
        }
    }

    /**
     * Logs the click. Self-merchant packages hand remark editing to the callback; others open the
     * adapter's dialog, which is given remark_tv to update.
     */
    private void onRemarkClick(CartBean pkg, ViewHolder holder, View view) {
        PointManager.getInstance().sendClick("app_click_settlement_page_store_remarks");
        if (pkg.isSelfMerchant()) {
            if (adapter.deliveryTimeCallback != null) {
                adapter.deliveryTimeCallback.onSelfRemark(pkg);
            }
        } else {
            TextView remark = holder.getView(R.id.remark_tv);
            adapter.showRemarkDialog(remark, pkg);
        }
    }
}
