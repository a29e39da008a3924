/*
 * Binds each checked-out package (a CartBean) to one row of an order list. A package with exactly
 * one checked SKU shows its full price, amount and options, and any other count shows a thumbnail
 * strip with a total. Each row also carries the store, a delivery-time label, a pick-up point
 * block, a delivery/pick-up switch and a remark. A tap on the time row goes through
 * onDeliveryTimeClick to showDeliveryDialog. The dialog's listener writes the chosen day and area
 * into the shared fields, applyTimeToPackages copies the label into cartBeans and selectedTimes,
 * and showNextPackageDialog then moves to the next unset package or closes. The host must fill the
 * public fields, cartBeans and selectedTimes above all, before rows bind or a time is picked.
 */
package com.jy.t11.cart.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.cart.R;
import com.jy.t11.cart.bean.DeliveryResBean;
import com.jy.t11.cart.dialog.DeliveryDialog;
import com.jy.t11.cart.dialog.PackageRemarkDialog;
import com.jy.t11.cart.util.CartUtils;
import com.jy.t11.cart.widget.SwitchView;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.dailog.MapChoiceDialog;
import com.jy.t11.core.enums.SettlementType;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.LocationUtils;
import com.jy.t11.core.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderPackageAdapter extends CommonAdapter<CartBean> {

    /**
     * Package list that the time selection walks; selectedIndex and the keys of selectedTimes are
     * indexes into it, and bindData reads its size to decide whether the shared delivery tag
     * shows.
     */
    public List<CartBean> cartBeans;
    /**
     * True when the last dialog pick came with timeSel == 1, meaning that label is copied onto
     * every package and the dialog closes.
     */
    public boolean selectAll;
    /**
     * Last timeSel value from the dialog, handed back to DeliveryDialog.bindData the next time it
     * opens.
     */
    public int selectedType;
    /**
     * Created on the first showDeliveryDialog with that call's package and reused afterwards, with
     * bindData refreshing it on each open.
     */
    public DeliveryDialog deliveryDialog;
    /**
     * Index in cartBeans of the package the most recent per-package pick applies to.
     */
    public int selectedIndex;
    /**
     * Last picked day and time area; timeArea keeps its previous value when the dialog passes a
     * null slot.
     */
    public String selectedDay,timeArea;
    /**
     * Host hooks; each use is null-checked, so without a callback the SKU taps, the retry request
     * and the switch handler do nothing.
     */
    public DeliveryTimeCallback callback;
    /**
     * Selectable time slots keyed by package or store key; a null response or empty map makes
     * every time tap fall into the no-time branch.
     */
    public DeliveryResBean deliveryResBean;
    /**
     * Time labels chosen per package index in per-package mode; an index with no entry counts as
     * still unset, and the map is cleared when one time is applied to all.
     */
    public Map<Integer, String> selectedTimes;

    /**
     * When true, pick-up point blocks stay hidden and the time row opens even with no address
     * while deliveryMode is 1.
     */
    public boolean selfPickFlag;
    /**
     * Passed to getDeliveryType and to the dialog; with 1 the missing-address check applies and
     * reset labels use the order_ps_time text, otherwise order_ts_time.
     */
    public int deliveryMode;
    /**
     * Replaced with a fresh dialog on every local remark edit.
     */
    public PackageRemarkDialog mPackageRemarkDialog;
    /**
     * Only tested for null: null together with deliveryMode 1 blocks time selection unless self
     * pick is on.
     */
    public AddressBean addressBean;
    /**
     * The pick-up point name, distance and map tap are bound only while this is set.
     */
    public StoreBean storeBean;

    @Override
    public void bindData(ViewHolder holder, CartBean cartBean, int position) {
        // Only checked SKUs count: exactly one selects the detailed layout, and any other count,
        // zero included, selects the thumbnail strip.
        List<SkuBean> labelList = cartBean.getCheckedList();

        toggleSkuLayout(holder, labelList.size() == 1);

        if (labelList.size() == 1) {
            SkuBean skuBean = labelList.get(0);

            GlideUtils.loadImageWithRadius(skuBean.getImg(), holder.getView(R.id.order_sku_img), ScreenUtils.dp2px(context, 4));

            holder.setText(R.id.order_sku_name, skuBean.getName());
            // In this branch the line total comes straight from getTotalPrice and the cycle text
            // is always shown.
            if (skuBean.getSkuType() == 6) {
                holder.setText(R.id.single_price_tv, String.format(context.getString(R.string.sku_unit_price2_text), DigitFormatUtils.formatDecimal((skuBean.getDirectPrice() > 0) ? skuBean.getDirectPrice() : skuBean.getPrice()) + skuBean.getBuyUnit().getUnit()));

                // The amount is truncated to int, then multiplied by the delivery count when
                // deliveryMode is 1, e.g. amount 2 with 4 deliveries shows 8.
                int totalNum = (int) skuBean.getSaleAmount();
                if (skuBean.getDeliveryTimes() > 1 && skuBean.getDeliveryMode() == 1) {
                    totalNum = totalNum * skuBean.getDeliveryTimes();
                }
                holder.setText(R.id.amount_tv, String.format(context.getString(R.string.sku_num2_text), totalNum + skuBean.getTotalBuyUnitName()));

                holder.setText(R.id.order_sku_price, "¥" + DigitFormatUtils.formatDecimal(skuBean.getTotalPrice()));

                holder.setText(R.id.tips_tv, buildCycleText(skuBean));
                holder.setVisible(R.id.tips_tv, true);

            } else {
                // A positive direct price overrides the list price, e.g. direct 0 and price 12.5
                // displays 12.5.
                double displayPrice = (skuBean.getDirectPrice() > 0) ? skuBean.getDirectPrice() : skuBean.getPrice();
                if(skuBean.getSaleMode() == 2){
                    holder.setText(R.id.single_price_tv, String.format(context.getString(R.string.sku_unit_price1_text), DigitFormatUtils.formatDecimal(displayPrice), skuBean.getBuyUnitName()));
                }else {
                    holder.setText(R.id.single_price_tv, String.format(context.getString(R.string.sku_unit_price2_text), DigitFormatUtils.formatDecimal(displayPrice) + skuBean.getBuyUnit().getUnit()));
                }
                // Sale mode 2 shows only the total buy unit name; otherwise the integer amount is
                // followed by the unit with "/" removed, e.g. 3 and "/box" give "3box".
                if(skuBean.getSaleMode() == 2){
                    holder.setText(R.id.amount_tv, String.format(context.getString(R.string.sku_num2_text), skuBean.getTotalBuyUnitName()));
                }else {
                    holder.setText(R.id.amount_tv, String.format(context.getString(R.string.sku_num2_text), (int) skuBean.getSaleAmount() + skuBean.getBuyUnit().getUnit().replace("/", "")));
                }

                // Precedence: member promo price for TPlus items, then the total price for sale
                // mode 2, else the unit price times the amount, e.g. 9.9 × 3 = 29.7.
                double price = 0;
                if(skuBean.isTPlus()){
                    price = skuBean.getMemberPromtPrice();
                }else if(skuBean.getSaleMode() == 2){
                    price = skuBean.getTotalPrice();
                }else {
                    price = ((skuBean.getDirectPrice() > 0) ? skuBean.getDirectPrice() : skuBean.getPrice()) * skuBean.getSaleAmount();
                }
                holder.setText(R.id.order_sku_price, "¥" + DigitFormatUtils.formatDecimal(price));
                if (skuBean.isTPlus()) {
                    holder.setVisible(R.id.sku_tPlus_tag, true);
                    GlideUtils.loadImage(skuBean.getMemberPriceIcon(), holder.getView(R.id.sku_tPlus_tag));
                } else {
                    holder.setVisible(R.id.sku_tPlus_tag, false);
                }
                holder.setVisible(R.id.tips_tv, false);
            }

            // Option names are joined with "/", e.g. labels A and B give "A/B"; with no labels the
            // text stays empty and the label row is hidden.
            String descText = "";

            if (skuBean.getSkuProps() != null) {
                if (CollectionUtils.isNotEmpty(skuBean.getSkuProps().getSkuLabels())) {
                    List<SkuBean.SkuLableBean> skuLableBeans = skuBean.getSkuProps().getSkuLabels();

                    if (!TextUtils.isEmpty(descText)) {
                        descText += "/";
                    }

                    for (int i = 0; i < skuLableBeans.size(); i++) {
                        if (i == skuLableBeans.size() - 1) {
                            descText += skuLableBeans.get(i).getOptionName();
                        } else {
                            descText += skuLableBeans.get(i).getOptionName() + "/";
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(descText)) {
                holder.setVisible(R.id.sku_label, true);
                holder.setText(R.id.sku_label, String.format(context.getString(R.string.sku_label_text), descText));
            } else {
                holder.setVisible(R.id.sku_label, false);
            }


            // The process and remark rows are set visible or hidden on every bind, so a recycled
            // row never keeps another package's text.
            if (!TextUtils.isEmpty(skuBean.getProcessType())) {
                holder.setVisible(R.id.sku_process, true);
                holder.setText(R.id.sku_process, String.format(context.getString(R.string.sku_process_text), skuBean.getProcessType()));
            } else {
                holder.setVisible(R.id.sku_process, false);
            }

            if (skuBean.getSkuProps() != null) {
                if (!TextUtils.isEmpty(skuBean.getSkuProps().getRemark())) {
                    holder.setVisible(R.id.sku_remark, true);
                    holder.setText(R.id.sku_remark, String.format(context.getString(R.string.sku_remark_text), skuBean.getSkuProps().getRemark()));
                } else {
                    holder.setVisible(R.id.sku_remark, false);
                }
            } else {
                holder.setVisible(R.id.sku_remark, false);
            }

            // Tapping the single-SKU block opens the package's product list through the callback.
            holder.setOnClickListener(R.id.single_sku_ll, v -> onSingleSkuClick(cartBean, v));
        } else {
            // Cycle-buy text comes from the first SKU with type 6; findMainSku returns a blank
            // SkuBean when there is none.
            if (cartBean.getSettlementType() == SettlementType.CYCLE_BUY.getCode()) {
                holder.setText(R.id.tips_tv, buildCycleText(findMainSku(labelList)));
                holder.setVisible(R.id.tips_tv, true);

                TextView submitDtDisplayTv = holder.getView(R.id.tips_tv);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) submitDtDisplayTv.getLayoutParams();
                // In this branch the size is never 1, so two or more SKUs give 0dp and an empty
                // list gives 16dp.
                layoutParams.bottomMargin = (labelList.size() > 1)
                        ? ScreenUtils.dp2px(context, 0)
                        : ScreenUtils.dp2px(context, 16);
                submitDtDisplayTv.setLayoutParams(layoutParams);
            } else {
                holder.setVisible(R.id.tips_tv, false);
            }

            RecyclerView recyclerView = holder.getView(R.id.order_sku_rv);
            // The nested adapter is created on every bind, so a recycled row view shows this
            // package's SKUs.
            CommonAdapter<SkuBean> adapter = new CommonAdapter<SkuBean>(context, R.layout.order_package_item_layout, labelList) {
                @Override
                public void bindData(ViewHolder holder, SkuBean skuBean, int sonPosition) {
                    GlideUtils.loadImageWithRadius(skuBean.getImg(), holder.getView(R.id.item), ScreenUtils.dp2px(context, 4));
                    // Every thumbnail leads to the same package-level product list, not to the
                    // tapped SKU.
                    holder.setOnClickListener(R.id.llItem, v -> onSkuItemClick(cartBean, v));
                }
            };
            recyclerView.setAdapter(adapter);

            TextView countTv = holder.getView(R.id.order_count);
            // The count text uses getCheckedAmount and opens the product list when tapped.
            countTv.setText(context.getString(R.string.order_sku_total_str, cartBean.getCheckedAmount()));
            countTv.setOnClickListener(v -> onOrderCountClick(cartBean, v));
        }

        // Shared delivery time tag for cycle-buy and reserve packages when there is more than one package
        holder.setVisible(R.id.tv_cycle_tips, (cartBean.getSettlementType() == SettlementType.CYCLE_BUY.getCode()
                || (cartBean.getSettlementType() == SettlementType.RESERVE.getCode() && cartBean.getDeliveryWay() != 1)) && cartBeans.size() > 1);
        // Pick-up-only packages get the order_ts_tab_str wording, all others order_ps_tab_str.
        String cycleTipsSku = cartBean.isOnlyPickSelf() ? context.getString(R.string.order_ts_tab_str) : context.getString(R.string.order_ps_tab_str);
        holder.setText(R.id.tv_cycle_tips, cycleTipsSku);

        // The tips block shows only for cycle-buy and reserve packages.
        holder.setVisible(R.id.tips_ll, ((cartBean.getSettlementType() == SettlementType.CYCLE_BUY.getCode() ? true : (cartBean.getSettlementType() == SettlementType.RESERVE.getCode() ? true : false))));
        TextView packNumberTv = holder.getView(R.id.package_number_tv);
        // Package numbers are 1-based: position 0 shows as package 1.
        packNumberTv.setText(context.getString(R.string.package_txt, position + 1));
        
        ImageView logoIv = holder.getView(R.id.store_logo_iv);
        GlideUtils.loadCircleImage(cartBean.getStoreLogo(), logoIv, true);
        holder.setText(R.id.store_name_tv, cartBean.getStoreName());

        TextView timeSelectTv = holder.getView(R.id.order_time_select);
        // A saved delivery time is shown only while the slot map holds this package's store key;
        // otherwise the placeholder picked by getDeliveryType(deliveryMode) == 1 is shown even if
        // a time was saved.
        if (hasDeliverySplit(CartUtils.getStoreKey(cartBean))) {
            if (TextUtils.isEmpty(cartBean.getDeliveryTime())) {
                timeSelectTv.setText((cartBean.getDeliveryType(deliveryMode) == 1) ? context.getString(R.string.order_ps_time) : context.getString(R.string.order_ts_time));
            } else {
                timeSelectTv.setText(cartBean.getDeliveryTime());
            }

        } else {
            timeSelectTv.setText((cartBean.getDeliveryType(deliveryMode) == 1) ? context.getString(R.string.order_ps_time) : context.getString(R.string.order_ts_time));
        }

        TextView remindTv = holder.getView(R.id.tv_delivery_remind);
        // Cloud packages swap the time label for a reminder, yet the time row still takes taps.
        remindTv.setVisibility(cartBean.getSettlementType() == SettlementType.CLOUD.getCode() ? View.VISIBLE : View.GONE);
        timeSelectTv.setVisibility((cartBean.getSettlementType() == SettlementType.CLOUD.getCode()) ? View.GONE : View.VISIBLE);

        LinearLayout deliveryTimeLl = holder.getView(R.id.delivery_time_ll);
        deliveryTimeLl.setOnClickListener(v -> onDeliveryTimeClick(cartBean, v));

        if (storeBean != null) {
            holder.setText(R.id.tv_point_name, storeBean.getShopName());
            LocationUtils.showShopDistance(holder.getView(R.id.tv_distance), storeBean);
            holder.setOnClickListener(R.id.ll_map, this::onMapClick);
        }

        // A new switch listener is set on every bind, so it always refers to this row's package,
        // holder and time label.
        SwitchView switchView = holder.getView(R.id.switch_view);
        switchView.setDefOff(cartBean.isSwitchPs());
        switchView.setCheckBoxCall(isOpen -> onSwitchChanged(cartBean, holder, timeSelectTv, isOpen));

        // With the switch visible, the pick-up point shows only while the switch flag is off and
        // self pick is off; with the switch hidden, it shows for pick-up-only packages unless self
        // pick is on.
        if (canShowSwitch(cartBean)) {
            switchView.setVisibility(View.VISIBLE);

            if (!cartBean.isSwitchPs()) {
                holder.setVisible(R.id.ll_pick_point, !getSelfPickFlag());
            }else {
                holder.setVisible(R.id.ll_pick_point,  false);
            }

            // guideShow runs on every bind of a row whose switch is visible, so the host gets
            // repeated calls while scrolling.
            if (callback != null) {
                callback.guideShow(switchView);
            }

        } else {
            switchView.setVisibility(View.GONE);
            //自提
            holder.setVisible(R.id.ll_pick_point, cartBean.isOnlyPickSelf() && !getSelfPickFlag());
        }

        // The remark text is cleared first so recycled rows start empty; the hint is used only for
        // self-merchant packages with no remark.
        holder.setText(R.id.remark_tv, "");
        if (!TextUtils.isEmpty(cartBean.getRemark())) {
            holder.setText(R.id.remark_tv, cartBean.getRemark());
        }else if (cartBean.isSelfMerchant()){
            if (!TextUtils.isEmpty(cartBean.getRemarkHint())){
                holder.setText(R.id.remark_tv, cartBean.getRemarkHint());
            }
        }

        holder.setOnClickListener(R.id.remark_ll, v -> onRemarkClick(cartBean, holder, v));
    }


    /**
     * Despite the parameter name, onRemarkClick passes the remark TextView; on confirm the value
     * is logged with the event, written to that view and stored as the package remark.
     */
    public void showRemarkDialog(TextView timeSelectTv, CartBean cartBean) {
        mPackageRemarkDialog = new PackageRemarkDialog(context);
        mPackageRemarkDialog.setCallback(v->{
            Map<String, String> map = new HashMap<>();
            map.put("value", v);
            PointManager.getInstance().sendClickEvent("app_click_order_orderremark_select", map);

            timeSelectTv.setText(v);
            cartBean.setRemark(v);
        });

        // Empty text or the literal placeholder is not passed in as the starting remark, so the
        // dialog opens blank.
        if (TextUtils.isEmpty(timeSelectTv.getText()) || TextUtils.equals(timeSelectTv.getText(), "选填")) {
        } else {
            String remarkStr = timeSelectTv.getText().toString();
            mPackageRemarkDialog.setRemark(remarkStr);
        }

        mPackageRemarkDialog.showWithFocus();
    }


    /**
     * The single-SKU block, the count text and each thumbnail all route to onGoPList with the
     * whole package.
     */
    private void onSingleSkuClick(CartBean cartBean, View v) {
        if (callback != null) {
            callback.onGoPList(cartBean);
        }
    }

    private void onOrderCountClick(CartBean cartBean, View v) {
        if (callback != null) {
            callback.onGoPList(cartBean);
        }
    }

    private void onSkuItemClick(CartBean cartBean, View v) {
        if (callback != null) {
            callback.onGoPList(cartBean);
        }
    }

    /**
     * Logs the click, then gates the dialog on address and slot availability.
     */
    private void onDeliveryTimeClick(CartBean cartBean, View v) {
        PointManager.getInstance().sendClick("app_click_order_deliverytime");

        // Delivery mode 1 with no address and self pick off shows a toast and stops before any
        // slot check.
        if (addressBean == null && deliveryMode == 1) {
            if (!getSelfPickFlag()) {
                ToastUtils.showTopToast(context, "请先选择配送地址");
                return;
            }
        }

        // The dialog path checks again by pack key; without a store-key entry, non-cloud packages
        // get a toast and ask the host to reload times, and cloud packages get nothing.
        if (hasDeliverySplit(CartUtils.getStoreKey(cartBean))) {
            showDeliveryDialog(cartBean);
        } else {
            if (!cartBean.isCloudPkg()) {
                ToastUtils.showTopToast(context, context.getString(R.string.cart_no_deliverable_time));
                if (callback != null) {
                    callback.onRetryGetDeliveryTime();
                }
            }

        }
    }

    /**
     * Opens the map chooser with the shop address and coordinates; it is wired only when storeBean
     * is set.
     */
    private void onMapClick(View v) {
        MapChoiceDialog.showChooser(context, storeBean.getShopAddress(),storeBean.getShopDimension(),storeBean.getShopLongitude());
    }

    /**
     * The switch state is inverted into switchPs and the same inverted value goes to
     * onDeliveryMode; e.g. isOpen true gives switchPs false, shows the pick-up point and sets the
     * order_ts_time label.
     */
    private void onSwitchChanged(CartBean cartBean, ViewHolder holder, TextView timeSelectTv, boolean isOpen) {
        if (callback != null) {
            //切换父订单状态
            cartBean.setSwitchPs(!isOpen);
            callback.onDeliveryMode(!isOpen);
            if (!cartBean.isSwitchPs()) {
                holder.setVisible(R.id.ll_pick_point,  true);
            }else {
                holder.setVisible(R.id.ll_pick_point,  false);
            }
            timeSelectTv.setText(cartBean.isSwitchPs() ? context.getString(R.string.order_ps_time) : context.getString(R.string.order_ts_time));

        }
    }

    /**
     * Self-merchant remarks are edited by the host through onRemarkEdit with the pack key and
     * current remark; other packages use the local dialog.
     */
    private void onRemarkClick(CartBean cartBean, ViewHolder holder, View v) {
        PointManager.getInstance().sendClick("app_click_settlement_page_store_remarks");
        if (cartBean.isSelfMerchant()) {
            if (callback != null) {
                callback.onRemarkEdit(cartBean.getPackKey(), cartBean.getRemark());
            }
        } else {
            showRemarkDialog(holder.getView(R.id.remark_tv), cartBean);
        }

    }

    /**
     * Opens only when the slot map has a non-empty list for this package's pack key; otherwise a
     * toast is shown and nothing else happens.
     */
    public void showDeliveryDialog(CartBean cartBean) {
        boolean packKeyHasTime = false;
        String packKey = cartBean.getPackKey();
        if (deliveryResBean != null && deliveryResBean.getDeliverySplitMap() != null) {
            if (deliveryResBean.getDeliverySplitMap().get(packKey) != null) {
                if (deliveryResBean.getDeliverySplitMap().get(packKey).size() != 0) {
                    packKeyHasTime = true;
                }
            }
        }

        if (!packKeyHasTime) {
            ToastUtils.showTopToast(context, context.getString(R.string.cart_no_deliverable_time));
            return;
        }

        if (deliveryDialog == null) {
            deliveryDialog = new DeliveryDialog(context,cartBean);
        }

        // bindData runs on every open so the reused dialog sees the current slots, items, mode and
        // last timeSel.
        deliveryDialog.bindData(deliveryResBean, getItems(), packKey, deliveryMode, selectedType);

        // The fields must be updated before buildDeliveryLabel and applyTimeToPackages run,
        // because both read selectedDay, timeArea, selectedIndex and selectAll rather than the
        // listener arguments.
        deliveryDialog.setListener((selectedPackKey, selectDay, selectDt, timeSel, index) -> {
            this.selectedDay = selectDay;
            if (selectDt != null) {
                this.timeArea = selectDt.getTimeArea();
            }
            String selectDateTime = buildDeliveryLabel(cartBean.getSettlementType(), selectedDay, timeArea);
            this.selectedType = timeSel;
            this.selectedIndex = index;
            this.selectAll = (timeSel == 1);
            applyTimeToPackages(selectDateTime);

            if (callback != null) {
                callback.onTimeSelected(selectedPackKey, selectAll, selectedDay, timeArea);
            }

            // Applying to all closes the dialog; a per-package pick moves on to the next package
            // without a time.
            if (selectAll) {
                deliveryDialog.dismiss();
            } else {
                showNextPackageDialog();
            }
        });
        deliveryDialog.show();
    }

    /**
     * Today's or tomorrow's date gets a day word prefix; any other yyyy-MM-dd value is cut after
     * its first dash, so the label is MM-dd, a space and the area.
     */
    public final String buildDeliveryLabel(int deliveryType, String timeSel, String area) {
        String label = "";
        if (TextUtils.equals(DateUtils.today(), timeSel)) {
            label = "今日 " + area;
        } else if (TextUtils.equals(DateUtils.tomorrowDate(), timeSel)) {
            label = "明日 " + area;
        } else {
            label = afterDash(timeSel) + " " + area;
        }
        return label;
    }

    /**
     * In all mode every package gets the label and the map is cleared. In per-package mode only
     * selectedIndex is set and recorded, and indexes without a record are reset to the
     * placeholder. E.g. 3 packages, index 1 picked and {0} recorded: 0 kept, 1 set, 2 reset;
     * setItems then rebinds.
     */
    public final void applyTimeToPackages(String selectDateTime) {
        if (selectAll) {
            for (CartBean bean : cartBeans) {
                if (deliveryMode == 1) {//配送
                    bean.setDeliveryTime(selectDateTime);
                } else {//自提
                    bean.setDeliveryTime(selectDateTime);
                }
            }
            selectedTimes.clear();
        } else {
            for (int i = 0; i < cartBeans.size(); i++) {
                CartBean bean = cartBeans.get(i);
                if (i == selectedIndex) {
                    selectedTimes.put(i, selectDateTime);
                    bean.setDeliveryTime(selectDateTime);
                } else if (selectedTimes.get(i) == null) {
                    if (deliveryMode == 1) {//配送
                        bean.setDeliveryTime(context.getString(R.string.order_ps_time));
                    } else {//自提
                        bean.setDeliveryTime(context.getString(R.string.order_ts_time));
                    }
                }
            }
        }
        setItems(cartBeans);
    }

    /**
     * Points the open dialog at the first package index with no recorded time, found by its store
     * key; when all are recorded it dismisses.
     */
    public final void showNextPackageDialog() {
        for (int i = 0; i < cartBeans.size(); i++) {
            CartBean bean = cartBeans.get(i);
            if (selectedTimes.get(i) == null) {
                deliveryDialog.selectPackKey(CartUtils.getStoreKey(bean));
                return;
            }
        }
        deliveryDialog.dismiss();
    }


    /**
     * The mask view shows together with the single-SKU layout and hides with the thumbnail strip.
     */
    public final void toggleSkuLayout(ViewHolder holder, boolean isSingleSku) {
        if (isSingleSku) {
            holder.setVisible(R.id.single_sku_ll, true);
            holder.setVisible(R.id.much_sku_ll, false);
            holder.setVisible(R.id.sku_mask, true);
        } else {
            holder.setVisible(R.id.single_sku_ll, false);
            holder.setVisible(R.id.much_sku_ll, true);
            holder.setVisible(R.id.sku_mask, false);
        }
    }

    protected OrderPackageAdapter() {
        super(null, 0);
    }


    public boolean getSelfPickFlag() {
        return selfPickFlag;
    }

    /**
     * onDeliveryMode receives the inverted switch state, and onTimeSelected receives the pack key,
     * whether the time applies to all, the day and the area.
     */
    public interface DeliveryTimeCallback {
        void onRemarkEdit(String packKey, String hint);

        void guideShow(View ll_split);

        void onDeliveryMode(boolean selfPickFlag);

        void onGoPList(CartBean info);

        void onRetryGetDeliveryTime();

        void onTimeSelected(String packageKey, boolean inheritSelected, String date, String timeArea);
    }

    //校验是否包含时间分割map
    public final boolean hasDeliverySplit(String storeKey) {
        // A null response or an empty map means no package has slots, so every key returns false.
        if (deliveryResBean != null && CollectionUtils.isNotEmptyMap(deliveryResBean.getDeliverySplitMap())) {
            return deliveryResBean.getDeliverySplitMap().containsKey(storeKey);
        }
        return false;
    }

    /**
     * Delivery mode 1 gives the count, a weekly weekday phrase and the first date. Otherwise the
     * send mode text and the per-delivery quantity are used: for sale mode 2, amount 1.5 gives
     * "1.5kg" and 0.5 gives "500.0g"; else the send count plus buy unit name. Missing attributes
     * leave empty strings.
     */
    public final String buildCycleText(SkuBean cycleSkus) {

        if (cycleSkus.getDeliveryMode() == 1) {
            String weekInfo = "每" + getWeekdayName(cycleSkus.getDeliveryDate()) + "送";
            return String.format("共%d次配送 %s 首次配送%s",
                    cycleSkus.getDeliveryTimes(),
                    weekInfo,
                    formatDateWithWeek(cycleSkus.getDeliveryDate()));

        }

        String sendMode = "";
        if(cycleSkus != null && cycleSkus.getCycleAttribute() != null && cycleSkus.getCycleAttribute().getSendMode() != null){
            sendMode = cycleSkus.getCycleAttribute().getSendMode().getDesc();
        }
        if(cycleSkus != null && cycleSkus.getCycleAttribute() != null && cycleSkus.getCycleAttribute().getSendMode() != null){
            sendMode = cycleSkus.getCycleAttribute().getSendMode().getDesc();
        }

        String sendType = "";
        if(cycleSkus.getSaleMode() == 2){
            if(cycleSkus.getSaleAmount() >= 1){
                sendType = cycleSkus.getSaleAmount() + "kg";
            }else {
                sendType = cycleSkus.getSaleAmount() * 1000 + "g";
            }
        }else if (cycleSkus.getCycleAttribute() != null && cycleSkus.getCycleAttribute().getSendType() != null) {
            String count = cycleSkus.getCycleAttribute().getSendType().getCount() + cycleSkus.getBuyUnitName();
            sendType = count;
        }

        return String.format("共%d次配送 %s 每次%s 首次配送%s",
                cycleSkus.getDeliveryTimes(),
                sendMode,
                sendType,
                formatDateWithWeek(cycleSkus.getDeliveryDate()));
    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes the Sunday-first array; a
     * Monday gives 2 − 1 = 1. A parse failure or null prints the stack trace and returns "".
     */
    public final String getWeekdayName(String dateStr) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String[] weekdays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(dateStr));

            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
            if (dayOfWeek < 0) dayOfWeek = 0;

            return weekdays[dayOfWeek];

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same weekday lookup as getWeekdayName, with the weekday in brackets after the date; input
     * that does not parse returns "".
     */
    public final String formatDateWithWeek(String dateStr) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String[] weekdays = {"(周日)", "(周一)", "(周二)", "(周三)", "(周四)", "(周五)", "(周六)"};

            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(dateStr));

            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
            if (dayOfWeek < 0) dayOfWeek = 0;

            // 提取"yyyy-MM-dd" → "MM-dd"
            String datePart = dateStr.substring(dateStr.indexOf("-") + 1);

            return datePart + " " + weekdays[dayOfWeek];

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Everything after the first dash; with no dash indexOf gives −1 and the whole string comes
     * back.
     */
    public final String afterDash(String timeSel) {
        int pos = timeSel.indexOf("-");
        return timeSel.substring(pos + 1);
    }

    /**
     * Returns a blank SkuBean rather than null when no type-6 SKU exists, so buildCycleText runs
     * on default field values.
     */
    public final SkuBean findMainSku(List<SkuBean> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            for (SkuBean bean : list) {
                if (bean.getSkuType() == 6) {
                    return bean;
                }
            }
        }
        return new SkuBean();
    }

    /**
     * Two cases show the switch, both needing a self-merchant package that is a take package: a
     * main settlement with more than one row, or a reserve settlement with deliveryWay 1 and a row
     * count other than one.
     */
    public final boolean canShowSwitch(CartBean item) {
        if ((item.isSelfMerchant() && item.getSettlementType() == SettlementType.MAIN.getCode()
                && (getItemCount() > 1)
                && item.isTakePkg())) {
            return true;
        }

        return (item.isSelfMerchant() && item.getSettlementType() == SettlementType.RESERVE.getCode()
                && item.getDeliveryWay() == 1
                && (getItemCount() != 1)
                && item.isTakePkg());
    }

}
