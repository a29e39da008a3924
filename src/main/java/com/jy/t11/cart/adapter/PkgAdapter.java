/*
 * Builds the order-confirmation package list by grouping carts into typed rows and keeps each
 * package's chosen delivery time. setCartResult numbers the carts by list order and turns them
 * into GlobalPkgBean rows. bindItem hands each row to the book or normal delegate by row type.
 * showDeliveryDialog opens one reused DeliveryDialog. Its listener calls onDeliveryTimeChosen,
 * which writes the time into the carts through applyDeliveryTime, rebuilds the rows and either
 * closes the dialog or moves to the next package without a time. Selection state is shared through
 * the public fields, which the delegates can reach via the adapter reference.
 */
package com.jy.t11.cart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jy.t11.cart.R;
import com.jy.t11.cart.bean.DeliveryResBean;
import com.jy.t11.cart.bean.DeliveryTimeRpcDto;
import com.jy.t11.cart.dialog.DeliveryDialog;
import com.jy.t11.cart.dialog.PackageRemarkDialog;
import com.jy.t11.cart.util.CartUtils;
import com.jy.t11.core.adapter.recyclerview.DiffItemCommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.bean.GlobalPkgBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.enums.SettlementType;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.core.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 订单包裹列表
 */
public class PkgAdapter extends DiffItemCommonAdapter<GlobalPkgBean> {
    public DeliveryResBean deliveryRes;
    public PackageRemarkDialog remarkDialog;
    public AddressBean address = null;
    public DeliveryDialog deliveryDialog = null;
    public List<CartBean> carts;
    public StoreBean store;
    /**
     * Copied from the cart result; a value of 1 keeps a single reserve or cycle-buy package as its
     * own normal-style row.
     */
    public int cycleCount = 0;
    //配送方式: 1=配送 2=自提
    public int deliveryType = 1;
    //是否所有商品配送时间一致
    public boolean sameTimeForAll = true;
    //全部 |选 定
    public int selectedMode = 1;
    //选定多个 时当前选择的index
    public int selectedPosition = 0;
    public String selectedDate;
    public String timeArea;
    //能否选择
    public boolean selectable;
    /**
     * Maps a zero-based cart index (cart position minus 1) to its chosen label. It is filled only
     * in per-package mode and cleared when one time is applied to all.
     */
    public Map<Integer, String> deliveryTimeByPosition = new HashMap<>();
    public DeliveryTimeCallback deliveryTimeCallback;

    public final PkgNormalDelegate normalDelegate;
    public final PkgBookDelegate bookDelegate;

    public PkgAdapter(Context context) {
        super(context);
        // Both delegates get this adapter so they can read its state and call back into its dialog
        // helpers.
        normalDelegate = new PkgNormalDelegate(context,this);
        bookDelegate = new PkgBookDelegate(context,this);
    }

    private void onDeliveryTimeChosen(CartBean cart, String packKey, String date,
                                      DeliveryTimeRpcDto deliveryTime,
                                      int selectedMode, int selectedPosition) {
        this.selectedDate = date;
        // A null time slot keeps the previously chosen time range, so only the date changes.
        if (deliveryTime != null) {
            this.timeArea = deliveryTime.getTimeArea();
        }
        String chosenTime = formatDeliveryLabel(cart.getSettlementType(),this.selectedDate, this.timeArea);

        this.selectedMode = selectedMode;
        this.selectedPosition = selectedPosition;
        // Mode 1 means one time for all packages; any other mode is per package.
        sameTimeForAll = selectedMode == 1;
        applyDeliveryTime(chosenTime);
        if (deliveryTimeCallback != null) {
            deliveryTimeCallback.onTimeSelected(packKey, sameTimeForAll, this.selectedDate, this.timeArea);
        }
        //如果已经选择全部，直接关闭弹窗，如果是选定，需要判断还有没有商品是没选配送时间的
        if (sameTimeForAll) {
            deliveryDialog.dismiss();
        } else {
            // In per-package mode the dialog stays open and jumps to the next package that has no
            // time yet, or closes if none is left.
            showDeliveryTimeDialog();
        }
    }

    public void setDeliveryType(int type) {
        this.deliveryType = type;
        if (CollectionUtils.isNotEmpty(carts)) {
            for (CartBean cart : carts) {
                // Each cart's label goes back to the placeholder text for the new mode, so no time
                // chosen under the old mode survives the switch.
                cart.setDeliveryTime(deliveryType == 1 ? context.getString(R.string.order_ps_time) : context.getString(R.string.order_ts_time));
            }
        }

        resetDelivery();//切换配送方式时重置之前选择的时间
        notifyDataSetChanged();
    }

    public void setCartResult(CartResult result) {
        // A null or empty result leaves the existing carts and rows untouched.
        if (result != null && CollectionUtils.isNotEmpty(result.getCarts())) {
            carts = result.getCarts();
            cycleCount = result.getCycleCount();
            buildItems(carts);
        }
    }

    public void buildItems(List<CartBean> cartInfo) {
        if (CollectionUtils.isNotEmpty(cartInfo)) {
            LinkedList<GlobalPkgBean> items = new LinkedList<>();
            //预约/循环购包裹
            List<CartBean> reserveCarts = new ArrayList<>();
            // Numbers the carts 1, 2, 3 in list order. Other code turns this back into a
            // zero-based index, so the index and the map key line up with the list.
            int position = 1;
            for (CartBean bean : carts) {
                bean.setPosition(position);
                if (bean.getSettlementType() == SettlementType.CYCLE_BUY.getCode()) {
                    reserveCarts.add(bean);
                }
                if (bean.getSettlementType() == SettlementType.RESERVE.getCode()) {
                    reserveCarts.add(bean);
                }
                position = ++position;
            }
            // Ensures that, with several reserve or cycle-buy carts, all of them appear as a
            // single type-1 row placed where the first one occurs.
            boolean reserveAdded = false;
            for (CartBean bean : carts) {
                if (bean.getSettlementType() == SettlementType.MAIN.getCode()) {
                    items.offer(new GlobalPkgBean(0,bean));
                }
                // For example, carts [MAIN, RESERVE, CYCLE_BUY, CLOUD] with cycleCount 2 become
                // rows (0, MAIN), (1, [RESERVE, CYCLE_BUY]) and (3, CLOUD). With cycleCount 1,
                // each reserve cart becomes its own type-0 row.
                if (bean.getSettlementType() == SettlementType.CYCLE_BUY.getCode() || bean.getSettlementType() == SettlementType.RESERVE.getCode()) {
                    if (cycleCount == 1) {//只有一个预约循环购，使用列表模式
                        items.offer(new GlobalPkgBean(0,bean));
                    } else {//多个预约循环购
                        if (!reserveAdded) {
                            items.offer(new GlobalPkgBean(1,reserveCarts));
                            reserveAdded = true;
                        }
                    }
                }
                if (bean.getSettlementType() == SettlementType.CLOUD.getCode()) {
                    items.offer(new GlobalPkgBean(3,bean));
                }
                if (bean.getSettlementType() == SettlementType.THIRD.getCode()) {
                    items.offer(new GlobalPkgBean(4,bean));
                }
                if (bean.getSettlementType() == SettlementType.CROSS.getCode()) {
                    items.offer(new GlobalPkgBean(5,bean));
                }
            }
            setItems(items);
        }
    }

    /**
     * Writes the label into the carts and then rebuilds every row, so the list shows the new
     * times.
     */
    public final void applyDeliveryTime(String chosenTime) {
        if (sameTimeForAll) {
            for (CartBean cart : carts) {
                cart.setDeliveryTime(chosenTime);
            }
            deliveryTimeByPosition.clear();
        } else {
            for (CartBean cart : carts) {
                if (cart.isCloudPkg()) {
                    continue;
                }
                // For example, with selectedPosition 1, the cart numbered 2 gets the label and map
                // key 1. Other carts with no stored label are reset to the placeholder, and cloud
                // packages are left alone.
                int cartPos = cart.getPosition() - 1;
                if (cartPos == selectedPosition) {
                    deliveryTimeByPosition.put(cartPos, chosenTime);
                    cart.setDeliveryTime(chosenTime);
                } else if (deliveryTimeByPosition.get(cartPos) == null) {
                    cart.setDeliveryTime(deliveryType == 1
                            ? context.getString(R.string.order_ps_time)
                            : context.getString(R.string.order_ts_time));
                }
            }
        }
        buildItems(carts);
    }

    public void resetDelivery() {
        // The stored labels are cleared only when a dialog already exists; before the first
        // dialog, the map is left as it is.
        if (deliveryDialog != null) {
            deliveryTimeByPosition.clear();
            deliveryDialog.reset();
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    //1、2 使用预约样式，其余使用普通样式
    @Override
    public int getItemLayoutId(int viewType) {
        // Types 1 and 2 hold a list of carts and use the booking layout; all other types hold a
        // single cart.
        if (viewType == 1 || viewType == 2) {
            return R.layout.order_confirm_book_base;
        }
        return R.layout.order_confirm_normal_item;
    }

    @Override
    public int getViewType(int position) {
        return getItem(position).type;
    }

    public void setDeliveryTimeCallback(DeliveryTimeCallback deliveryTimeCallback) {
        this.deliveryTimeCallback = deliveryTimeCallback;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void bindItem(ViewHolder holder, GlobalPkgBean item, int viewType) {
        switch (item.type) {
            case 1:
            case 2:
                // The cast matches buildItems, which stores a list for type 1 and a single cart
                // for the normal types.
                List<CartBean> books = (List<CartBean>) item.obj;
                bookDelegate.bindStore(holder, books,viewType);
                break;
            case 0:
            case 3:
            case 4:
            case 5:
                CartBean normalCart = (CartBean) item.obj;
                normalDelegate.bind(holder, normalCart, viewType);
                break;
            // Unknown row types are left unbound.
            default:
                break;

        }
    }

    public void showRemarkDialog(TextView tvRemark, CartBean cart) {
        remarkDialog = new PackageRemarkDialog(context);
        // When a remark is entered, the handler logs a click event with the text, shows it in the
        // row and stores it on the cart.
        remarkDialog.setCallback(content -> {
            Map<String, String> map = new HashMap<>();
            map.put("value", content);
            PointManager.getInstance().sendClickEvent("app_click_order_orderremark_select", map);
            tvRemark.setText(content);
            cart.setRemark(content);
        });
        // The existing remark is only pre-filled when it is real text, not the placeholder "选填".
        if (!TextUtils.isEmpty(tvRemark.getText()) && !TextUtils.equals(tvRemark.getText(), "选填")) {
            String remark = tvRemark.getText().toString();
            remarkDialog.setRemark(remark);
        }
        remarkDialog.showWithFocus();
    }

    public void showDeliveryDialog(CartBean cart) {
        String packKey = cart.getPackKey();
        // Cross-border packages skip the check; every other package needs a non-empty time-slot
        // list for its key, or a toast is shown and no dialog opens.
        if (cart.getSettlementType() != SettlementType.CROSS.getCode()) {
            if (deliveryRes == null || deliveryRes.getDeliverySplitMap() == null || deliveryRes.getDeliverySplitMap().get(packKey) == null || deliveryRes.getDeliverySplitMap().get(packKey).size() == 0) {
                ToastUtils.showTopToast(context, context.getString(R.string.cart_no_deliverable_time));
                return;
            }
        }
        // The dialog is created once, with the first cart shown. Later calls reuse it, and
        // bindData refreshes its contents.
        if (deliveryDialog == null) {
            deliveryDialog = new DeliveryDialog(context, cart);
        }
        deliveryDialog.bindData(deliveryRes, carts, packKey, deliveryType, selectedMode);
        // The listener is set again on each call so that it refers to the cart whose row was
        // tapped.
        deliveryDialog.setListener((pkKey, date, time, selectLin, position) -> onDeliveryTimeChosen(cart, pkKey, date, time, selectLin, position));
        deliveryDialog.show();
    }

    public final void showDeliveryTimeDialog() {
        // Walks the carts in list order. Index i is the same key applyDeliveryTime stores, because
        // positions are list index plus 1.
        for (int i = 0; i < carts.size(); i++) {
            CartBean cart = carts.get(i);
            if (cart.isCloudPkg()) {
                continue;
            }
            if (deliveryTimeByPosition.get(i) == null) {
                // Only the first package without a time is selected in the dialog; the method
                // returns and waits for the next choice.
                deliveryDialog.selectPackKey(CartUtils.getStoreKey(cart));
                return;
            }
        }
        deliveryDialog.dismiss();
    }

    public final String stripPrefix(String value) {
        // Returns the text after the first "-". If there is none, indexOf gives -1 and the whole
        // string is returned.
        int index = value.indexOf("-");
        return value.substring(index + 1);
    }

    public boolean isTakeable(CartBean bean) {
        //主仓可可以自提
        if (bean.isSelfMerchant() && bean.getSettlementType() == SettlementType.MAIN.getCode() && getItemCount() > 1 && bean.isTakePkg()) {
            return true;
        } else if (bean.isSelfMerchant() && bean.getSettlementType() == SettlementType.RESERVE.getCode() && bean.getDeliveryWay() == 1) {
            // A self-operated reserve package with delivery way 1 is takeable unless it is the
            // only row and there is at most one reserve or cycle-buy package.
            return !(getItemCount() == 1 && cycleCount <= 1);
        }
        return false;
    }

    public void setAddress(AddressBean addressBean) {
        address = addressBean;
    }

    public void setDeliveryRes(DeliveryResBean deliveryRes) {
        // New slot data invalidates the previous choice, so the date, time range and per-package
        // labels are all cleared.
        this.selectedDate = null;
        this.timeArea = null;
        this.deliveryRes = deliveryRes;
        resetDelivery();
        notifyDataSetChanged();
    }

    public String describeDelivery(SkuBean sku) {
        // Delivery mode 1 is described as a weekly schedule named after the weekday of the first
        // delivery date.
        if (sku.getDeliveryMode() == 1) {
            String summary = "每" + weekdayName(sku.getDeliveryDate()) + "送";
            return String.format("共%d次配送 %s 首次配送%s", sku.getDeliveryTimes(), summary, formatDateWithWeek(sku.getDeliveryDate()));
        }
        String cycleType = "";
        if (sku != null && sku.getCycleAttribute() != null && sku.getCycleAttribute().getSendMode() != null) {
            cycleType = sku.getCycleAttribute().getSendMode().getDesc();
        }
        String countDesc = "";
        // Sale mode 2 shows weight per delivery: amounts of at least 1 are shown in kg, smaller
        // amounts are multiplied by 1000 and shown in g.
        if (sku.getSaleMode() == 2) {
            if (sku.getSaleAmount() >= 1) {
                countDesc = sku.getSaleAmount() + "kg";
            } else {
                countDesc = sku.getSaleAmount() * 1000 + "g";
            }
        } else if (sku.getCycleAttribute() != null && sku.getCycleAttribute().getSendType() != null) {
            // Otherwise the per-delivery count comes from the cycle send type plus the purchase
            // unit name.
            countDesc = sku.getCycleAttribute().getSendType().getCount() + sku.getBuyUnitName();
        }
        return String.format("共%d次配送 %s 每次%s 首次配送%s", sku.getDeliveryTimes(), cycleType, countDesc, formatDateWithWeek(sku.getDeliveryDate()));
    }

    public final String formatDateWithWeek(String dateStr) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String[] weekDays = {"(周日)", "(周一)", "(周二)", "(周三)", "(周四)", "(周五)", "(周六)"};
            Calendar calendar = Calendar.getInstance();
            // Expects yyyy-MM-dd. Any parse failure, or other exception, is printed and gives an
            // empty string.
            Date date = formatter.parse(dateStr);
            calendar.setTime(date);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            if (dayOfWeek - 1 < 0) {
                dayOfWeek = 1;
            }
            int index = dateStr.indexOf("-");
            // Drops the year, keeping month-day, then appends the bracketed weekday from the table
            // indexed by DAY_OF_WEEK minus 1 (Sunday is 1).
            String datetemp = dateStr.substring(index + 1);
            return datetemp + " " + weekDays[dayOfWeek - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public final String formatDeliveryLabel(int settTypes,String date, String timeArea) {
        // Today's and tomorrow's dates get relative labels; any other date is shown as month-day
        // followed by the time range.
        if (TextUtils.equals(DateUtils.today(), date)) {//今天
            return "今日" + " " + timeArea;
        } else if (TextUtils.equals(DateUtils.tomorrowDate(), date)) {//明天
            return "明日" + " " + timeArea;
        } else {
            return stripPrefix(date) + " " + timeArea;
        }
    }
    public SkuBean findSpecialSku(List<SkuBean> skus) {
        //返回 skuType 为 6 的商品，没有则返回空 SkuBean
        if (CollectionUtils.isNotEmpty(skus)) {
            for (SkuBean sku : skus) {
                if (sku.getSkuType() == 6) {
                    return sku;
                }
            }
        }
        // An empty SkuBean is returned instead of null, so callers can read its fields without a
        // null check.
        return new SkuBean();
    }
    public final String weekdayName(String dateStr) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            Calendar calendar = Calendar.getInstance();
            Date parsed = format.parse(dateStr);
            calendar.setTime(parsed);
            // Calendar's DAY_OF_WEEK runs from 1 (Sunday) to 7, which gives indexes 0 to 6 into
            // the names table.
            int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (index < 0) {
                index = 0;
            }
            return names[index];
        } catch (Exception error) {
            error.printStackTrace();
        }
        return "";
    }

    public void refreshDeliveryDialog() {
        if (deliveryDialog != null) {
            deliveryDialog.reset();
        }
    }

    public void setStore(StoreBean store) {
        this.store = store;
    }

    public void setDeliveryMode(int deliveryMode) {
        this.deliveryType = deliveryMode;
    }

    public void bindSkuMode(ViewHolder holder, boolean flash) {
        // Flash mode shows the single-SKU row together with its mask and hides the multi-SKU row;
        // otherwise the reverse.
        if (flash) {
            holder.setVisible(R.id.single_sku_ll, true);
            holder.setVisible(R.id.much_sku_ll, false);
            holder.setVisible(R.id.sku_mask, true);
        } else {
            holder.setVisible(R.id.single_sku_ll, false);
            holder.setVisible(R.id.much_sku_ll, true);
            holder.setVisible(R.id.sku_mask, false);
        }
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean hasDeliverySplit(String packKey) {
        // Returns false when there is no slot data or the split map is empty, so callers need not
        // check for null.
        if (deliveryRes == null || !CollectionUtils.isNotEmptyMap(deliveryRes.getDeliverySplitMap())) {
            return false;
        }
        return deliveryRes.getDeliverySplitMap().containsKey(packKey);
    }

    /**
     * Implemented by the host screen to react to guide display, time choices, SKU list and remark
     * taps, delivery-mode changes and requests to reload delivery times.
     */
    public interface DeliveryTimeCallback {
        void guideShow(View view);

        void onTimeSelected(String packKey, boolean selectAll, String date, String timeArea);

        void onGoPList(CartBean cart);

        void onSelfRemark(CartBean cart);

        void onDeliveryMode(boolean isSelf);

        void onRetryGetDeliveryTime();
    }

}
