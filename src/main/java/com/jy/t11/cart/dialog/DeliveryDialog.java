/*
 * A bottom dialog for picking a delivery date and time, either one choice shared by all packages
 * (join mode) or one per package (part mode). bindData stores the response and cart list, drops
 * cloud packages, creates the adapters once and sets a tab layout through updateTabState. That
 * method always ends in refreshDates, which loads the days for the current mode and package key,
 * restores the saved day and fills the time list. The date adapter calls onItemChecked and the
 * time adapter calls onItemSelected. onItemSelected records the choice in selectedTimes and
 * reports it to the listener. The views from initViews must exist before bindData, and bindData
 * must run before refreshDates or reset, because those use the adapters.
 */
package com.jy.t11.cart.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jy.t11.cart.R;
import com.jy.t11.cart.adapter.DeliveryCallback;
import com.jy.t11.cart.adapter.DeliveryDateAdapter;
import com.jy.t11.cart.adapter.DeliveryTimeAdapter;
import com.jy.t11.cart.adapter.PackagePageAdapter;
import com.jy.t11.cart.bean.DeliveryDayRpcDto;
import com.jy.t11.cart.bean.DeliveryResBean;
import com.jy.t11.cart.bean.DeliveryTimeRpcDto;
import com.jy.t11.cart.util.CartUtils;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.enums.SettlementType;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.ObjectUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 送达时间选择
 */
public class DeliveryDialog extends BaseBottomDialog implements View.OnClickListener, DeliveryCallback {
    /**
     * 合并配送Tab
     */
    private static final int TYPE_PSTAB_PS_JOIN = 1;

    /**
     * 分开配送Tab
     */
    private static final int TYPE_PSTAB_PS_PART = 2;

    /**
     * 只有一个包裹
     */
    private static final int TYPE_PSTAB_PICKUP = 3;

    /**
     * 多个包裹但没有合并配送时间
     */
    private static final int TYPE_PSTAB_SINGLE_MERGE = 4;

    /**
     * 日期列表
     */
    public RecyclerView dateRecycler;

    /**
     * 时间列表
     */
    public RecyclerView timeRecycler;

    /**
     * 当前数据源时间接口
     */
    public List<DeliveryDayRpcDto> deliveryDays = null;

    /**
     * 日期适配器
     */
    public DeliveryDateAdapter dateAdapter = null;

    /**
     * 时间适配器
     */
    public DeliveryTimeAdapter timeAdapter = null;


    /**
     * 当前选择的日期Index
     */
    public int dayIndex = 0;

    /**
     * 当前选择的日期
     */
    public DeliveryDayRpcDto selectedDay = null;

    /**
     * 当前选择的时间
     */
    public DeliveryTimeRpcDto selectedTime = null;

    /**
     * 店铺选择类别
     * 分开配送 {@link DeliveryDialog#TYPE_PSTAB_PS_PART}
     * 合并配送 {@link DeliveryDialog#TYPE_PSTAB_PS_JOIN}
     */
    public int deliveryMode = DeliveryDialog.TYPE_PSTAB_PS_JOIN;

    /**
     * 关闭按钮
     */
    private void onCloseClick(View view) {
        this.dismiss();
    }

    /**
     * Paged view of the displayable packages; bindData gives it a PackagePageAdapter and links
     * packageTabs to it.
     */
    public NoScrollViewPager packagePager;
    public LinearLayout packageLayout;
    public View leftIndicator;
    public View rightIndicator;
    public TextView leftTitleTv;
    public TextView leftLabelTv;
    public TextView rightTitleTv;
    public TextView noticeTv;
    public TextView cycleTipsTv;
    public FrameLayout leftTab;
    public FrameLayout rightTab;
    public PackagePageAdapter packageAdapter;
    public TabLayout packageTabs;

    /**
     * Position of the shown package in displayCartBeans; onClick reads it to derive
     * selectedPackKey when switching to part mode.
     */
    public int selectedTabIndex = 0;

    /**
     * Position of the same package in allCartBeans, which still holds cloud packages, and is
     * passed to the listener as cartIndex. For example, with allCartBeans [cloud A, B, C] and
     * display list [B, C], choosing C gives selectedTabIndex 1 and allCartIndex 2.
     */
    public int allCartIndex = 0;

    /**
     * Source that CartUtils.getDeliveryDays reads days from; bindData also checks its
     * getDeliveryDayRpcDto list to see whether merged delivery days exist.
     */
    public DeliveryResBean deliveryRes;

    /**
     * allCartBeans without cloud packages, in the same order; drives the tabs, the pager and the
     * join-mode day indexes.
     */
    public List<CartBean> displayCartBeans;

    public List<CartBean> allCartBeans;

    /**
     * Replaced in bindData by the result of findCartBean and on each tab change; its cycle tips
     * and settlement type decide whether cycleTipsTv is shown.
     */
    public CartBean currentBean;

    //选中的商品packkey
    public String selectedPackKey;

    //已选择的配送时间
    public Map<String, DeliveryTimeRpcDto> selectedTimes = new HashMap<>();

    //日期选中下标
    public Map<String, Integer> dayIndexes = new HashMap<>();

    /**
     * Appended to a store key for join-mode entries in dayIndexes, so "S1&&" (join) and "S1"
     * (part) are separate keys and the two modes keep separate saved days for one package.
     */
    public String keySeparator = "&&";

    public DeliveryListener listener = null;

    /**
     * The bean passed here is used only until bindData replaces it.
     */
    public DeliveryDialog(Context context, CartBean currentBean) {
        super(context);
        this.currentBean = currentBean;
    }

    public void setListener(DeliveryListener listener) {
        this.listener = listener;
    }

    /**
     * 刷新日期
     */
    public final void refreshDates() {

        // The result depends on both deliveryMode and selectedPackKey, so callers set those first.
        this.deliveryDays = this.getDeliverDays(selectedPackKey);

        // With no days, the dialog shows a toast and closes; the adapters keep whatever they
        // showed before.
        if (CollectionUtils.isEmpty(this.deliveryDays)) {
            ToastUtils.showTopToast(this.context, context.getString(R.string.cart_no_deliverable_time));
            this.dismiss();
            return;
        }


        DeliveryTimeRpcDto curTimeRpcDto;
        // Join mode reads the day index saved under key plus separator, which onItemChecked writes
        // for every displayed package, and the single shared time under "merge_tab_pack". Part
        // mode uses the bare pack key for both.
        if (this.deliveryMode == TYPE_PSTAB_PS_JOIN) {
            dayIndex = this.dayIndexes.containsKey((selectedPackKey + keySeparator)) ? this.dayIndexes.get((selectedPackKey + keySeparator)) : 0;
            curTimeRpcDto = this.selectedTimes.get("merge_tab_pack");
        } else {
            dayIndex = this.dayIndexes.containsKey(selectedPackKey) ? this.dayIndexes.get(selectedPackKey) : 0;
            curTimeRpcDto = this.selectedTimes.get(selectedPackKey);
        }

        // A saved index can be past the end of a shorter day list after a package or mode change,
        // so it falls back to the first day.
        if (dayIndex >= this.deliveryDays.size()) dayIndex = 0;
        DeliveryDayRpcDto curDayRpcDto = this.deliveryDays.get(dayIndex);

        if (curTimeRpcDto != null && curDayRpcDto != null) {

            // When the saved time belongs to another date, the day is found by date string. For
            // example, if index 0 is one date but the saved time's date is at position 2, dayIndex
            // becomes 2. If no date matches, the saved index stays.
            if (!TextUtils.equals(curDayRpcDto.getDeliverDay(), curTimeRpcDto.getDeliverDay())) {
                for (DeliveryDayRpcDto day : this.deliveryDays) {
                    if (TextUtils.equals(day.getDeliverDay(), curTimeRpcDto.getDeliverDay())) {
                        this.dayIndex = this.deliveryDays.indexOf(day);
                        break;
                    }
                }
            }
        } else {
            // With no saved time, the first day is chosen.
            dayIndex = 0;
        }

        if (this.deliveryMode == TYPE_PSTAB_PS_JOIN) {
            // The adapter gets the same key and saved time that onItemSelected stored, so it can
            // mark the earlier choice again.
            this.dateAdapter.restoreSelection(this.deliveryDays, "merge_tab_pack", this.selectedTimes.get("merge_tab_pack"),
                currentBean);
        } else {
            this.dateAdapter.restoreSelection(this.deliveryDays, selectedPackKey, this.selectedTimes.get(selectedPackKey),
                currentBean);
        }


        if (this.deliveryDays!=null && this.deliveryDays.size() > 0) {
            if (dayIndex >= this.deliveryDays.size()) dayIndex = 0;
            // selectedDay set here is the date that onItemSelected later sends to the listener.
            selectedDay = this.deliveryDays.get(dayIndex);

            updateTimeList();
        } else {
            timeAdapter.setItems(null);
            timeAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Only widget visibility, enabled state and typeface change here; deliveryMode is not, so
     * PICKUP and SINGLE_MERGE affect the layout only. Any unknown type falls into the join layout.
     * The call to refreshDates at the end reloads days for the current deliveryMode.
     */
    public final void updateTabState(int type) {
        int state = View.VISIBLE;
        switch (type) {
            case TYPE_PSTAB_PS_JOIN:
            default:
                this.leftIndicator.setVisibility(state);
                this.rightIndicator.setVisibility(View.GONE);
                this.packageLayout.setVisibility(View.GONE);
                this.noticeTv.setVisibility(state);
                this.noticeTv.setText(R.string.join_ps_notice_txt);

                this.leftTab.setVisibility(View.VISIBLE);
                this.leftTab.setEnabled(true);
                this.leftTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                this.rightTab.setVisibility(View.VISIBLE);
                this.rightTab.setEnabled(true);
                this.rightTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;

            case TYPE_PSTAB_PS_PART:
                this.leftIndicator.setVisibility(View.GONE);
                this.rightIndicator.setVisibility(state);
                this.packageLayout.setVisibility(state);
                this.noticeTv.setVisibility(state);
                this.noticeTv.setText(R.string.part_ps_notice_txt);

                this.leftTab.setVisibility(View.VISIBLE);
                this.leftTab.setEnabled(true);
                this.leftTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                this.rightTab.setVisibility(View.VISIBLE);
                this.rightTab.setEnabled(true);
                this.rightTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            // One package: the right tab and the notice are hidden, and the left tab is disabled
            // so it ignores taps and cannot switch modes.
            case TYPE_PSTAB_PICKUP:
                this.leftIndicator.setVisibility(View.GONE);
                this.rightTab.setVisibility(View.GONE);
                this.leftLabelTv.setVisibility(View.GONE);
                this.noticeTv.setVisibility(View.GONE);
                this.packageLayout.setVisibility(View.GONE);

                this.leftTab.setEnabled(false);
                this.leftTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            // Several packages but no merged days: the left tab is hidden and the right tab is
            // shown disabled, so only per-package tabs can change the package.
            case TYPE_PSTAB_SINGLE_MERGE:
                this.packageLayout.setVisibility(state);
                this.noticeTv.setVisibility(View.GONE);
                this.noticeTv.setText(R.string.part_ps_notice_txt);

                this.leftTab.setVisibility(View.GONE);

                this.rightIndicator.setVisibility(View.GONE);
                this.rightTab.setVisibility(View.VISIBLE);
                this.rightTab.setEnabled(false);
                break;
        }

        this.refreshDates();
    }

    /**
     * isSingle selects one-mode titles. The first branch covers a single displayable package among
     * more packages overall, meaning the rest are cloud packages. There the title follows the
     * package: code 1 only if it is not self-merchant or is switchPs, deliveryType is not 2 and
     * deliveryWay is not 3. For example, a self-merchant package with switchPs false gets 3 and
     * the ts title.
     */
    public void updateTitles(boolean isSingle, int deliveryType) {
        if(isSingle){
            if(CollectionUtils.isNotEmpty(displayCartBeans) && CollectionUtils.isNotEmpty(allCartBeans)
                    && displayCartBeans.size()==1 && displayCartBeans.size()< allCartBeans.size()){
                CartBean cartBean = displayCartBeans.get(0);
                int showDeliveryType = (!cartBean.isSelfMerchant() || cartBean.isSwitchPs())
                        && deliveryType != 2 && cartBean.getDeliveryWay() != 3 ? 1 : 3;

                leftTitleTv.setText(showDeliveryType == 1
                        ? R.string.delivery_time_dialog_ps_title : R.string.delivery_time_dialog_ts_title);
            }else{
                leftTitleTv.setText(deliveryType == 1
                        ? R.string.delivery_time_dialog_ps_title : R.string.delivery_time_dialog_ts_title);
            }
            rightTitleTv.setText(R.string.dialog_choose_time_txt);
        }else{
            // Two-tab layout: join and part labels use the ps strings when deliveryType is 1 and
            // the zt strings otherwise.
            leftTitleTv.setText(deliveryType == 1
                    ? R.string.join_ps_str : R.string.join_zt_str);
            rightTitleTv.setText(deliveryType == 1
                    ? R.string.part_ps_str : R.string.part_zt_str);
        }
    }

    @Override
    public void onItemSelected(int position) {
        // position indexes the time list of the day at dayIndex, the same list updateTimeList last
        // gave the adapter.
        this.selectedTime = this.deliveryDays.get(this.dayIndex).getDeliverTime().get(position);

        // The modes exclude each other: a join choice clears all per-package times, and a part
        // choice removes the merged entry.
        if (this.deliveryMode == TYPE_PSTAB_PS_JOIN) {
            this.selectedTimes.clear();
            this.selectedTimes.put("merge_tab_pack", this.selectedTime);
        } else {
            this.selectedTimes.remove("merge_tab_pack");
            this.selectedTimes.put(selectedPackKey, selectedTime);
        }

        // Reports the pack key, the date string of selectedDay, the time, the mode constant and
        // the position in the unfiltered list.
        if (this.listener != null) this.listener.onDeliveryTimeChanged(this.selectedPackKey, this.selectedDay.getDeliverDay(),
            this.selectedTime, this.deliveryMode, allCartIndex);
    }

    @Override
    public void onItemChecked(int position, boolean isChecked) {
        // position indexes deliveryDays. Join mode stores it for every displayed package, so
        // switching packages in join mode keeps the same day; part mode stores it only for the
        // current package.
        this.dayIndex = position;


        if (this.deliveryMode == TYPE_PSTAB_PS_JOIN) {
            if (this.displayCartBeans != null) {
                for (CartBean cartBean : this.displayCartBeans) {
                    this.dayIndexes.put((CartUtils.getStoreKey(cartBean) + keySeparator), this.dayIndex);
                }
            }
        } else {
            this.dayIndexes.put(selectedPackKey, position);
        }

        this.selectedDay = this.deliveryDays.get(position);

        // Cycle tips appear only while a date is checked and the package has tips; otherwise the
        // line is hidden.
        if (!TextUtils.isEmpty(currentBean.getCycleTips()) && isChecked) {
            cycleTipsTv.setText(currentBean.getCycleTips());
            cycleTipsTv.setVisibility(View.VISIBLE);
        } else {
            cycleTipsTv.setVisibility(View.GONE);
        }

        this.updateTimeList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delivery;
    }

    @Override
    public void initViews() {
        // The close icon dismisses through onCloseClick; both mode tabs send their taps to
        // onClick.
        contentView.findViewById(R.id.delivery_close_iv).setOnClickListener(this::onCloseClick);
        dateRecycler = contentView.findViewById(R.id.delivery_date);
        timeRecycler = contentView.findViewById(R.id.delivery_time);

        LinearLayoutManager dateLayoutManager = new LinearLayoutManager(context);
        dateRecycler.setLayoutManager(dateLayoutManager);

        LinearLayoutManager timeLayoutManager = new LinearLayoutManager(context);
        timeRecycler.setLayoutManager(timeLayoutManager);

        packageTabs = findViewById(R.id.tab_package);
        packagePager = findViewById(R.id.pager_package);
        packageLayout = findViewById(R.id.ll_package);
        leftIndicator = findViewById(R.id.left_indicator);
        rightIndicator = findViewById(R.id.right_indicator);
        leftTitleTv = findViewById(R.id.left_tv);
        leftLabelTv = findViewById(R.id.left_label_tv);
        rightTitleTv = findViewById(R.id.right_tv);
        noticeTv = findViewById(R.id.notice_tv);
        cycleTipsTv = findViewById(R.id.tv_dhs_desc);
        leftTab = findViewById(R.id.tab_left_fl);
        leftTab.setOnClickListener(this);
        rightTab = findViewById(R.id.tab_right_fl);
        rightTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Left tab switches to join mode. Right tab switches to part mode and first sets
        // selectedPackKey from the current package tab, because refreshDates, reached through
        // updateTabState, loads days for that key.
        if (id == R.id.tab_left_fl) {
            deliveryMode = TYPE_PSTAB_PS_JOIN;
            updateTabState(deliveryMode);
            PointManager.getInstance().sendClick("app_click_settlement_page_combined_distribution");
        } else if (id == R.id.tab_right_fl) {
            deliveryMode = TYPE_PSTAB_PS_PART;
            selectedPackKey = CartUtils.getStoreKey(displayCartBeans.get(selectedTabIndex));
            updateTabState(deliveryMode);
            PointManager.getInstance().sendClick("app_click_settlement_page_separate_delivery");
        }
    }

    /**
     * 找到当前包裹中的对应包裹
     */
    public final CartBean findCartBean(List<CartBean> lists, String key) {
        // Returns a new empty CartBean when the list is empty or nothing matches, so it never
        // returns null. It matches on getPackKey, unlike indexOfCart, which matches on the store
        // key. key must be non-null, because equals is called on it.
        CartBean cartBean = new CartBean();

        if (CollectionUtils.isNotEmpty(lists)) {
            for (CartBean pack : lists) {
                if (key.equals(pack.getPackKey())) {
                    cartBean = ObjectUtils.copy(pack);
                    break;
                }
            }
        }

        return cartBean;
    }

    /**
     * 查找对应包裹的下标
     */
    public final int indexOfCart(List<CartBean> lists, String packageKey) {
        // lists must be non-null. A miss also yields 0, so callers cannot tell it from a match at
        // the first position, and the pager falls back to its first page.
        for (int i = 0; i < lists.size(); i++) {
            if (CartUtils.getStoreKey(lists.get(i)).equals(packageKey)) {
                // The index is the match's place in the given list. If no store key
                // matches, the method returns 0.
                return i;
            }
        }
        return 0;
    }

    /**
     * 获取非云仓包裹
     */
    public final List<CartBean> filterSeparable(List<CartBean> totalLists) {
        // Null or empty input gives an empty list rather than null, so bindData can call size() on
        // the result.
        List<CartBean> newLists = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(totalLists)) {
            for (CartBean cartBean : totalLists) {
                if (!cartBean.isCloudPkg()) {
                    newLists.add(cartBean);
                }
            }
        }
        return newLists;
    }

    /**
     * 获取可达送达时间
     */
    public final List<DeliveryDayRpcDto> getDeliverDays(String packKey) {
        // The merged flag is true only in join mode.
        List<DeliveryDayRpcDto> deliverDays = CartUtils.getDeliveryDays(displayCartBeans, this.deliveryRes,
            this.deliveryMode == TYPE_PSTAB_PS_JOIN, packKey);

        return deliverDays;
    }

    /**
     * 重置数据
     */
    public void reset() {
        // Clears saved times and day indexes in both modes; dayIndex and selectedDay keep their
        // values until the next refresh.
        this.selectedTimes.clear();
        this.dayIndexes.clear();

        this.dateAdapter.reset();
        this.timeAdapter.reset();
    }

    /**
     * @param packageKey 包裹的唯一key
     */
    public void selectPackKey(String packageKey) {
        // Sets positions in both the filtered and the unfiltered lists, then moves the pager;
        // refreshDates then derives the day again from the saved selections.
        selectedTabIndex = indexOfCart(displayCartBeans, packageKey);
        allCartIndex = indexOfCart(allCartBeans, packageKey);
        packagePager.setCurrentItem(selectedTabIndex);

        if (this.deliveryMode == TYPE_PSTAB_PS_JOIN) {
            this.dayIndex = this.dayIndexes.containsKey((packageKey + this.keySeparator)) ?
                this.dayIndexes.get((packageKey + this.keySeparator)) : 0;
        } else {
            this.dayIndex = this.dayIndexes.containsKey(packageKey) ? this.dayIndexes.get(packageKey) : 0;
        }

        this.refreshDates();
    }

    /**
     *更新配送时间
     */
    public final void updateTimeList() {
        // Outside cycle buy, the tips line is always hidden; for cycle buy, onItemChecked decides.
        if(currentBean.getSettlementType() != SettlementType.CYCLE_BUY.getCode()) {
            cycleTipsTv.setVisibility(View.GONE);
        }
        // dayIndex must be in range; refreshDates and onItemChecked set it from positions in the
        // current day list.
        List<DeliveryTimeRpcDto> deliveryTimes = deliveryDays.get(this.dayIndex).getDeliverTime();

        if (this.deliveryMode == TYPE_PSTAB_PS_JOIN) {
            // The tab key matches the key under which selectedTimes holds the choice for this
            // list.
            this.timeAdapter.setTabKey("merge_tab_pack");
        } else {
            this.timeAdapter.setTabKey(selectedPackKey);
        }

        this.timeAdapter.setItems(deliveryTimes);
        this.timeAdapter.notifyDataSetChanged();
    }

    /**
     * 数据绑定
     */
    public void bindData(DeliveryResBean deliveryResBean, List<CartBean> totalLists, String currentPackageKey, int currentDeliveryType, int displayMode) {
        // Key and mode are stored first, because updateTabState below triggers refreshDates, which
        // reads them.
        this.selectedPackKey = currentPackageKey;
        deliveryMode = displayMode;

        this.deliveryRes = deliveryResBean;
        this.allCartBeans = totalLists;
        this.displayCartBeans = filterSeparable(totalLists);
        currentBean = findCartBean(this.displayCartBeans, currentPackageKey);

        // A placeholder with empty callbacks, replaced below when there are displayable packages.
        this.packageTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        
        // Adapters are created only on the first bind and reused on later binds; their callbacks
        // come back to this dialog.
        if(this.dateAdapter == null) {
            dateAdapter = new DeliveryDateAdapter(context, R.layout.dialog_date_item_layout);
            dateAdapter.setCallback(this);
            dateRecycler.setAdapter(dateAdapter);
        }
        if(this.timeAdapter == null) {
            timeAdapter = new DeliveryTimeAdapter(context, R.layout.dialog_time_item_layout);
            timeAdapter.setCallback(this);
            timeRecycler.setAdapter(timeAdapter);
        }

        // Several displayable packages but no merged days: the mode is forced to part, so each
        // package gets its own days.
        if (this.displayCartBeans.size()>1 && (deliveryRes.getDeliveryDayRpcDto()==null || deliveryRes.getDeliveryDayRpcDto().size()==0)) {
            deliveryMode = TYPE_PSTAB_PS_PART;
            updateTabState(TYPE_PSTAB_SINGLE_MERGE);
            updateTitles(true, currentDeliveryType);
        }
        else {
            // A single displayable package uses the PICKUP layout while deliveryMode keeps the
            // value passed in.
            this.updateTabState(this.displayCartBeans.size() == 1 ? TYPE_PSTAB_PICKUP : deliveryMode);
            updateTitles(this.displayCartBeans.size()==1, currentDeliveryType);
        }

        if (CollectionUtils.isNotEmpty(this.displayCartBeans)) {
            //是否隐藏
            this.packageTabs.setVisibility(this.displayCartBeans.size() <= 1 ? View.GONE : View.VISIBLE);
            //设置预加载数量
            this.packagePager.setOffscreenPageLimit(this.displayCartBeans.size());
            // A page limit equal to the package count keeps every package page alive while
            // switching tabs.
            packageAdapter = new PackagePageAdapter(displayCartBeans, context);
            packagePager.setAdapter(packageAdapter);
            selectedTabIndex = indexOfCart(this.displayCartBeans, currentPackageKey);
            allCartIndex = indexOfCart(this.allCartBeans, currentPackageKey);
            packagePager.setCurrentItem(selectedTabIndex);
            // The tabs are linked to the pager before the real listener is set, and that listener
            // replaces the placeholder.
            this.packageTabs.setupWithViewPager(this.packagePager);

            this.packageTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    LogUtils.logVerboseStub("onTabSelected :" + tab.getPosition());
                    // Selecting a tab makes its package current, sets the pack key from its store
                    // key and reloads the days.
                    if (displayCartBeans!=null && displayCartBeans.size()>tab.getPosition()) {
                        selectedTabIndex = tab.getPosition();
                        currentBean = displayCartBeans.get(selectedTabIndex);
                        selectedPackKey = CartUtils.getStoreKey(displayCartBeans.get(selectedTabIndex));
                        packagePager.setCurrentItem(tab.getPosition());

                        refreshDates();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    /**
     * 处理选择事件
     */
    public interface DeliveryListener {
        /**
         * daily is the date string of the chosen day, deliveryModel is the join or part constant
         * (1 or 2), and cartIndex is the position in the unfiltered package list.
         */
        void onDeliveryTimeChanged(String packageKey, String daily, DeliveryTimeRpcDto deliveryTime, int deliveryModel, int cartIndex);
    }

}
