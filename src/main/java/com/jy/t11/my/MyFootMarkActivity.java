/*
 * Shows the user's browsing footprint: a calendar spanning the previous and current month marks
 * the days that have footprints, and a paged, date-grouped product list shows what was viewed.
 * initData requests the footprint dates, onQueryMyFootprintSuccuss marks them, selects the latest
 * and calls loadFootprints, and page results are handled in onFootprintSkuListSuccess.
 * Pull-to-refresh and day taps restart at page 1 with refreshing set, while load-more merges new
 * groups by date; pageIndex advances after every successful response. Edit mode, select-all and
 * deletion change the adapter's groups in place, emptied groups also lose their calendar mark, and
 * with no footprint days left a recommendation fragment is shown.
 */
package com.jy.t11.my;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.calendar.Calendar;
import com.jy.t11.calendar.CalendarLayout;
import com.jy.t11.calendar.CalendarView;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.MultiItemTypeAdapter;
import com.jy.t11.core.adapter.recyclerview.wrapper.EmptyWrapper;
import com.jy.t11.core.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.event.CartEvent;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.util.StringUtils;
import com.jy.t11.core.widget.recommend.RecommendFragment;
import com.jy.t11.my.adapter.ProductListDelegate;
import com.jy.t11.my.aservice.ProductListRefreshListener;
import com.jy.t11.my.bean.ProductGroupBean;
import com.jy.t11.my.bean.ProductListBean;
import com.jy.t11.my.contract.ProductListContract;
import com.jy.t11.my.presenter.ProductListPresenter;
import com.mylhyl.pagestate.PageState;
import com.mylhyl.pagestate.PageStateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sobot.chat.utils.DateUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 【我的足迹】界面
 */
@Route(path = "/my/footmark")
public class MyFootMarkActivity extends BaseActivity<ProductListPresenter> implements ProductListContract.View,
        View.OnClickListener, OnRefreshLoadMoreListener, ProductListRefreshListener, CalendarView.OnMonthChangeListener,
        CalendarView.OnWeekChangeListener, CalendarView.OnCalendarSelectListener{
    /** 标题右边【编辑】 */
    public TextView rightText;
    /** 标题右边的view */
    public View titleRightView;
    /** 购物车 */
    public View cartView;
    /** 左侧 “上个月” 按钮 */
    public ImageButton leftMonthButton;
    /** 右侧 “下个月” 按钮 */
    public ImageButton rightMonthButton;
    /** 月份文字 */
    public TextView monthText;
    /** 日历容器 */
    public CalendarLayout calendarLayout;

    /** 日历控件 */
    public CalendarView calendarView;
    /** 拆分 月与日历 布局 */
    public FrameLayout splitLayout;
    /** 【滚动到顶部】按钮 */
    public ImageView resultTopImage;
    /** 上拉加载 下拉刷新控件 */
    public SmartRefreshLayout refreshLayout;
    /** 状态页 */
    public PageState pageState;
    /** 月份视图 */
    public View monthView;
    /** 列表控件 */
    public RecyclerView recyclerView;
    /** 适配器 */
    public MultiItemTypeAdapter<ProductGroupBean> adapter;
    /** adapter 代理 */
    public ProductListDelegate delegate;
    /** 空包裹 */
    public EmptyWrapper emptyWrapper;
    /** 有头布局和尾布局的 包裹 */
    public HeaderAndFooterWrapper headerFooterWrapper;
    /** “没有足迹” 时 显示出现的 ”推荐商品“ 界面 */
    public LinearLayout recommendLayout;
    /** 当前选中的数据 */
    public Calendar selectedCalendar;
    /** 底部view 编辑时显示 */
    public View bottomLayout;
    /** 全选 */
    public TextView checkAllText;
    /** 删除 */
    public Button deleteButton;
    /** 用于 显示 带标记的 日历 */
    public Map<String, Calendar> schemeCalendars = new HashMap<>();
    /** 没有足迹 状态 页 */
    public NestedScrollView noDataScrollView;
    /** 商品Map */
    @Autowired
    public Map<String, List<ProductListBean>> productMap;
    /** 是否正在刷新 */
    public boolean refreshing = false;
    /** 第1次进来 */
    public boolean firstLoad = true;
    /** "全选" 是否选中 */
    public boolean allChecked = false;
    /** 是否是编辑 模式 */
    public boolean editMode = false;
    /** 页码 */
    public int pageIndex = 1;
    /** 每页大小 */
    public int pageSize = 10;


    /**
     * 列表滚动到顶部
     */
    private void scrollToTop(View position){
        // Smooth-scrolls the list to its first item; the scroll listener in initView then hides
        // this button once the accumulated offset drops below its lower threshold.
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Returns the custom title view that holds the edit text and the cart icon, the same view
     * handed to ProductListDelegate.
     */
    public View getTopCartView() {
        return titleRightView;
    }

    /**
     * 没有足迹时 显示推荐商品
     */
    public final void showRecommendFragment(){
        // “推荐商品” 的 fragment
        RecommendFragment fragment = new RecommendFragment();
        // The fragment reports whether it found recommendations, and that flag decides whether the
        // recommendation container is shown.
        fragment.setRecommendListener(hasReccomend -> updateRecommendVisibility(hasReccomend));
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putInt("from", 4);
        bundle.putInt("animPosition", 3);
        fragment.setArguments(bundle);
        // commitNowAllowingStateLoss performs the replacement immediately and does not throw if
        // the activity state has already been saved, so this can run from a response callback.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_recommend, fragment).commitNowAllowingStateLoss();
    }

    /**
     * 设置 “没有足迹” 界面是否显示
     * @param isRecommendVisible 是否有推荐商品
     */
    private void updateRecommendVisibility(boolean isRecommendVisible) {

        // Switches the page-state wrapper back to content so a loading page does not cover the
        // no-footprint views.
        pageState.showContentView();
        //  有推荐商品，则 显示推荐商品 Fragment;
        if (isRecommendVisible) {
            //隐藏 右上角的 "编辑"
            rightText.setVisibility(View.GONE);
            //显示 推荐界面
            noDataScrollView.setVisibility(View.VISIBLE);
            recommendLayout.setVisibility(View.VISIBLE);
        } else {
            //隐藏 推荐界面
            rightText.setVisibility(View.GONE);
            // Both branches hide the edit text and show the no-footprint scroll view; only the
            // recommendation container differs.
            noDataScrollView.setVisibility(View.VISIBLE);
            recommendLayout.setVisibility(View.GONE);
        }

        headerFooterWrapper.notifyDataSetChanged();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_foot_mark;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 减少月份的监听
     */
    private void onLeftMonthClick(View view){
        switchMonth(false);
    }
    /**
     * 增加月份的监听
     */
    private void onRightMonthClick(View view){
        switchMonth(true);
    }
    /**
     * 展开或收起 月历的 监听器
     */
    private void onSplitClick(View view){
        // Toggles the calendar: an expanded calendar is shrunk and the month view hidden,
        // otherwise the month view is shown and the calendar expanded.
        if (calendarLayout.isExpand()){
            monthView.setVisibility(View.GONE);
            calendarLayout.shrink();
        }else{
            monthView.setVisibility(View.VISIBLE);
            calendarLayout.expand();
        }
    }

    /**
     * 点击 标题右边的 【编辑】
     */
    private void onTitleRightClick(View view){
        toggleEditMode();
    }

    /**
     * 商品列表 的 全选按钮
     */
    private void onCheckAllClick(View view){
        // Passes the current flag, which setAllChecked negates, so each click flips select-all.
        setAllChecked(allChecked);
    }

    /**
     * 用户点击了批量删除
     */
    private void onDeleteClick(View view){
        deleteSelected();
    }

    @Override
    public void initView() {
        leftMonthButton = findViewById(R.id.left_month_btn);
        leftMonthButton.setOnClickListener(this::onLeftMonthClick);
        rightMonthButton = findViewById(R.id.right_month_btn);
        //设置初始 为不可用状态
        rightMonthButton.setEnabled(false);
        rightMonthButton.setOnClickListener(this::onRightMonthClick);
        monthText = findViewById(R.id.month_text);
        checkAllText = findViewById(R.id.cart_checked_all);
        calendarLayout = findViewById(R.id.calendar_layout);
        deleteButton = findViewById(R.id.cart_delete_selected);
        //设置 日历控件
        calendarView = findViewById(R.id.calendar_view);
        calendarView.setOnCalendarSelectListener(this);
        // The activity receives day selection, month changes and week changes; the last two both
        // feed updateMonthTitle.
        calendarView.closeYearSelectLayout();
        calendarView.setOnMonthChangeListener(this); //设置直接 月改变事件
        calendarView.setOnWeekChangeListener(this); //设置滑动 周 改变事件

        bottomLayout = findViewById(R.id.bottom_ly);
        monthView = findViewById(R.id.month_view);

        refreshLayout = findViewById(R.id.smartRefresh_Layout);

        splitLayout = findViewById(R.id.split_layout);
        splitLayout.setOnClickListener(this::onSplitClick);

        // Wraps the refresh layout so loading and content states swap in its place; pageState must
        // exist before loadFootprints or any response handler uses it.
        pageState = PageStateLayout.wrap(this, R.id.smartRefresh_Layout);

        // Clicking anywhere on the custom title view toggles edit mode; its cart icon opens the
        // cart route instead.
        titleRightView = getTitleRightCustomView(R.layout.footmark_title_bar);
        editMode = false;
        titleRightView.setOnClickListener(this::onTitleRightClick);
        rightText = titleRightView.findViewById(R.id.right_txt);
        cartView = titleRightView.findViewById(R.id.iv_cart_view);
        cartView.setOnClickListener(v -> {
            ARouter.getInstance().build("/cart/cartdetail")
                    .withInt("need_login", 168)
                    .navigation();
        });

        allChecked = false;
        // Matches the unchecked start state of allChecked; bounds must be set because
        // setCompoundDrawables draws with the drawable's own bounds.
        Drawable elseDrawable = getResources().getDrawable(R.drawable.cart_icon_unchecked);
        elseDrawable.setBounds(0, 0, elseDrawable.getMinimumWidth(), elseDrawable.getMinimumHeight());
        checkAllText.setCompoundDrawables(elseDrawable, null, null, null);
        checkAllText.setOnClickListener(this::onCheckAllClick);
        deleteButton.setOnClickListener(this::onDeleteClick);

        //设置列表和 适配器
        recyclerView = findViewById(R.id.sku_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new MultiItemTypeAdapter<>(context);
        // The delegate receives the title view and this activity as its refresh listener, so it
        // can call refresh(ProductListBean) to drop a single product.
        adapter.addItemDelegate(delegate = new ProductListDelegate(context, titleRightView));
        delegate.setRefreshListener(this);
        emptyWrapper = new EmptyWrapper(adapter);
        emptyWrapper.setEmptyView(R.layout.library_psl_empty);
        headerFooterWrapper = new HeaderAndFooterWrapper(emptyWrapper);
        recyclerView.setAdapter(adapter);
        // The activity handles both pull-to-refresh and load-more.
        refreshLayout.setOnRefreshLoadMoreListener(this);

        noDataScrollView = findViewById(R.id.nsv_no_data);
        recommendLayout = findViewById(R.id.ll_recommend);

        // mutate() gives this button its own drawable state, so setting alpha to 15 out of 255
        // leaves other views that share the background unchanged.
        findViewById(R.id.go_home_btn).getBackground().mutate().setAlpha(15);
        findViewById(R.id.go_home_btn).setOnClickListener(v -> ActivityManager.getInstance().backToHomeTab(0));

        //滚动到顶部
        resultTopImage = findViewById(R.id.iv_result_top);
        resultTopImage.setOnClickListener(this::scrollToTop);

        //列表滚动超过半屏时 收起日历并显示【滚动到顶部】，滚回时 恢复日历
        final int halfScreenHeight = ScreenUtils.getScreenHeight(context) / 2;
        // RecyclerView reports only deltas, so dy is summed into scrollOffset; the 200-pixel
        // margins on either side of half the screen form a dead zone that stops the calendar
        // flickering. For a 2000-pixel-high screen, the top button appears past 1200 px of scroll
        // and the calendar returns below 800 px.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //累计滚动距离
            public int scrollOffset = 0;
            @Override

            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // While refreshing, deltas are neither added to scrollOffset nor acted on, because
                // the list is being replaced.
                if (isRefreshing(MyFootMarkActivity.this)) {
                    return;
                }

                super.onScrolled(recyclerView, dx, dy);
                //dy>0上滑
                //dy<0下滑

                scrollOffset = scrollOffset + dy;
                if (scrollOffset > halfScreenHeight + 200) {
                    getTopImageView(MyFootMarkActivity.this).setVisibility(View.VISIBLE);

                    // Hides the calendar, month view and split bar only when the calendar is
                    // collapsed; an expanded calendar stays on screen.
                    if (!getCalendarLayout(MyFootMarkActivity.this).isExpand()) {
                        //隐藏月视图
                        getMonthView(MyFootMarkActivity.this).setVisibility(View.GONE);
                        //隐藏日历
                        getCalendarLayout(MyFootMarkActivity.this).hideCalendarView();
                        //隐藏拆分栏
                        getSplitLayout(MyFootMarkActivity.this).setVisibility(View.GONE);
                    }
                } else if (scrollOffset < halfScreenHeight - 200) {
                    // Restores the calendar only once per hide, using the top button's visibility
                    // as the marker that it was hidden.
                    if (getTopImageView(MyFootMarkActivity.this).getVisibility() == View.VISIBLE) {
                        getTopImageView(MyFootMarkActivity.this).setVisibility(View.INVISIBLE);
                        getSplitLayout(MyFootMarkActivity.this).setVisibility(View.VISIBLE);
                        //显示日历
                        getCalendarLayout(MyFootMarkActivity.this).showCalendarView();
                        //隐藏月视图
                        getMonthView(MyFootMarkActivity.this).setVisibility(View.GONE);
                        //让日历 布局 回到顶部
                        getCalendarLayout(MyFootMarkActivity.this).scrollToPosition(0);
                    }
                }
            }
        });

        //设置日历控件 当前月
        showCurrentMonth();
    }

    /**
     * These static accessors let the anonymous scroll listener reach the activity's views and its
     * refresh flag.
     */
    public static ImageView getTopImageView(MyFootMarkActivity myFootMarkActivity) {
        return myFootMarkActivity.resultTopImage;
    }

    public static CalendarLayout getCalendarLayout(MyFootMarkActivity myFootMarkActivity) {
        return myFootMarkActivity.calendarLayout;
    }

    public static View getMonthView(MyFootMarkActivity myFootMarkActivity) {
        return myFootMarkActivity.monthView;
    }

    public static FrameLayout getSplitLayout(MyFootMarkActivity myFootMarkActivity) {
        return myFootMarkActivity.splitLayout;
    }


    public static boolean isRefreshing(MyFootMarkActivity myFootMarkActivity) {
        return myFootMarkActivity.refreshing;
    }

    /**
     * The selectable range runs from the first day of the previous month to today.
     * java.util.Calendar.MONTH is zero-based, so on 15 March it yields 2 and the range becomes 2/1
     * to 3/15 in one-based months. January is handled separately as December of the year before to
     * 1/today, because the general branch would give month 0.
     */
    public final void showCurrentMonth() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        if (calendarView.getCurMonth() == 1) {
            calendarView.setRange(calendarView.getCurYear() - 1, 12, 1, today.get(java.util.Calendar.YEAR), 1, today.get(java.util.Calendar.DATE));
        } else {
            //日历可选范围为 上个月1日 至 今天
            calendarView.setRange(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH), 1, today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1, today.get(java.util.Calendar.DATE));
        }
        // The title shows the widget's current year and month, not the selected day.
        monthText.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
    }

    /**
     * 日历选择
     * @param calendar 选择的当天
     * @param isClick 是否为点击选中，非点击时不处理
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Selections not made by a click are ignored, so only user taps trigger a reload.
        if (!isClick) {
            return;
        }
        //判断足迹 时间 是否有数据
        if (selectedCalendar != null && schemeCalendars != null && StringUtils.isEmpty(calendar.getScheme())) { //说明点击的当天没有标记
            // A day without a scheme mark has no footprints; once some day has been selected, such
            // a tap is refused and the calendar is moved back to the previous selection.
            toShowToast("这一天没有足迹哦");
            //重新设定上一次 选择的时间
            calendarView.scrollToCalendar(selectedCalendar.getYear(),selectedCalendar.getMonth(),selectedCalendar.getDay());
            return;
        }

        // The accepted day becomes the fallback for later refused taps, the title follows it, and
        // the list reloads from page 1 via onRefresh.
        selectedCalendar = calendar;
        //日历操作
        monthText.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
        //请求最新数据，还是回到第一页，重新加载
        onRefresh(null);
    }

    @Override
    public void onWeekChange(List<Calendar> weekCalendars) {
        // An empty week gives no month; otherwise the title follows the week's first day, so a
        // week spanning two months shows the earlier one.
        if (weekCalendars == null || weekCalendars.size() == 0) {
            return;
        }
        int year = weekCalendars.get(0).getYear();
        int month = weekCalendars.get(0).getMonth();
        updateMonthTitle(year, month);
    }

    /**
     * 月份切换
     */
    @Override
    public void onMonthChange(int year, int month) {
        updateMonthTitle(year, month);
    }

    /**
     * 根据 调用要设置的左右 日历月 选择 状态
     */
    public final void updateMonthTitle(int year, int month) {

        // Compares only the month number with today's month. With the two-month range, being on
        // the current month leaves only the previous month reachable, and any other month leaves
        // only the next one. Example: today in March, viewing February disables the left button
        // and enables the right.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        int systemMonth = calendar.get(java.util.Calendar.MONTH) + 1;
        //如果当前位于系统月份，则下个月按钮不可用
        if (systemMonth == month) {
            leftMonthButton.setEnabled(true);
            rightMonthButton.setEnabled(false);
        } else {
            leftMonthButton.setEnabled(false);
            rightMonthButton.setEnabled(true);
        }
        //日历操作
        monthText.setText(year + "年" + month + "月");
    }

    /**
     * 大小月 替换
     * @param isNext true表示 下个月  false表示上个月
     */
    public final void switchMonth(boolean isNext){
        //替换 日历中的月份
        if (isNext) {
            calendarView.scrollToNext(true);
        } else {
            calendarView.scrollToPre(true);
        }
    }

    /**
     * 切换编辑模式，编辑时显示底部操作栏
     */
    public final void toggleEditMode(){
        // Flips the mode, shows the bottom action bar in place of the cart icon, and relabels the
        // title text as done in red or as edit in dark grey.
        editMode = !editMode;
        if (editMode){
            bottomLayout.setVisibility(View.VISIBLE);
            cartView.setVisibility(View.GONE);
            rightText.setText("完成");
            rightText.setTextColor(0xFFCC2225);
        }else{
            bottomLayout.setVisibility(View.GONE);
            cartView.setVisibility(View.VISIBLE);
            rightText.setText("编辑");
            rightText.setTextColor(0xFF222222);
        }
        // Every loaded product gets the edit flag so its row renders the current mode; products
        // from later pages get it in onFootprintSkuListSuccess.
        List<ProductGroupBean> items = adapter.getItems();
        for (ProductGroupBean sub : items) {
            for (ProductListBean product : sub.getSkuResDtoList()) {
                product.setEdit(editMode);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新购物车数量
     */
    public final void refreshCartCount(){
        TextView countText = cartView.findViewById(R.id.cart_count);
        // A count of 0 hides the badge; any other value is shown as its decimal text.
        int sequence = AppConfigManager.getInstance().getCartCount();
        if (sequence == 0){
            countText.setVisibility(View.GONE);
        }else{
            countText.setText(sequence+"");
            countText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置 列表商品是否全部选中
     * @param checked 当前的全选状态，取反后生效
     */
    public final void setAllChecked(boolean checked){
        //选中图片
        int checkedDrawable;
        // The argument is the old state and is negated here: called with false, the icon switches
        // to the checked drawable and every product becomes checked.
        allChecked = !checked;
        if (allChecked){
            checkedDrawable = R.drawable.cart_icon_checked;
        }else{
            checkedDrawable = R.drawable.cart_icon_unchecked;
        }

        Drawable elseDrawable = getResources().getDrawable(checkedDrawable);
        elseDrawable.setBounds(0, 0, elseDrawable.getMinimumWidth(), elseDrawable.getMinimumHeight());
        checkAllText.setCompoundDrawables(elseDrawable, null, null, null);
        //设置列表的 选中 商品状态
        List<ProductGroupBean> items = adapter.getItems();
        // Applies the new state to every loaded product; later pages copy allChecked in
        // onFootprintSkuListSuccess.
        for (ProductGroupBean groupBean : items) {
            for (ProductListBean product : groupBean.getSkuResDtoList()) {
                product.setCheck(allChecked);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 下拉刷新 或 选择日期后 重新加载
     * @param refreshLayout 下拉刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        AppConfigManager.getInstance().playRefreshVoice(context);
        // Resets to the first page and sets refreshing, which makes the next success replace the
        // list instead of merging, and pauses the scroll listener.
        pageIndex = 1;
        refreshing = true;
        loadFootprints();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Keeps pageIndex, which onFootprintSkuListSuccess already advanced after the previous
        // page, and clears refreshing so the result is merged into the list.
        refreshing = false;
        loadFootprints();
    }

    /**
     * 从列表中移除该商品，所在日期已无商品时 移除该日期
     */
    @Override
    public void refresh(ProductListBean productBean) {
        // Removes the product from the group that contains it. An emptied group is removed from
        // the adapter and its day loses its calendar mark; otherwise only that group's row is
        // redrawn and the search stops.
        List<ProductGroupBean> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            ProductGroupBean groupBean = items.get(i);
            List<ProductListBean> skus = groupBean.getSkuResDtoList();
            if (skus.contains(productBean)) {
                skus.remove(productBean);
                if (skus.size() == 0) {
                    adapter.getItems().remove(groupBean);
                    adapter.notifyItemRemoved(i);
                    // The mark is looked up by the group's date string, so it is found only when
                    // that string equals a schemeCalendars key in the M月d日 form.
                    calendarView.removeSchemeDate(schemeCalendars.get(groupBean.getDate()));
                } else {
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
        headerFooterWrapper.notifyDataSetChanged();
    }

    /**
     * 加载 所选日期的 足迹商品
     */
    public void loadFootprints(){

        // The full-page loading view is shown only on the first load; later loads rely on the
        // refresh layout's own indicators.
        if (firstLoad){
            //加载中的 状态页
            pageState.showLoadingView();
            firstLoad = false;
        }

        //根据点击的日期筛选 足迹
        Calendar calendar = calendarView.getSelectedCalendar();
        // With no selected day, a newly created Calendar is used and its time becomes the query
        // date.
        if (calendar == null) {
            calendar = new Calendar();
        }
        // Requests one page of footprint products for the chosen day, using the current pageIndex
        // and pageSize.
        presenter.loadFootprintSkuList(new Date(calendar.getTimeInMillis()), pageIndex,pageSize);
    }

    @Override
    public String initTitle() {
        return "我的足迹";
    }

    @Override
    public void initData() {
        // Requests the footprint dates; onQueryMyFootprintSuccuss marks them and only then calls
        // loadFootprints for the product list.
        presenter.loadFootprintList();
        refreshCartCount();
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        // Both indicators are stopped because the failed call may have come from either a refresh
        // or a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @Override
    public void showLoading(String msg) {
        if (refreshing) {
        }
    }

    @Override
    public void hideLoading(String msg) {
    }

    @Override
    public ProductListPresenter initPresenter() {
        return new ProductListPresenter();
    }

    /**
     * 我的足迹日期列表 有更新
     * @param footmarks 有足迹的日期
     */
    @Override
    public void onQueryMyFootprintSuccuss(List<String> footmarks) {

        // A null list is treated as no dates, which leaves schemeCalendars empty and later leads
        // to the recommendation page.
        List<String> dates;
        if (footmarks != null) {
            dates = footmarks;
        } else {
            dates = new ArrayList<>();
        }

        Map<String, Calendar> schemeDates = new HashMap<>();
        //选择的设置为初始化 数据
        schemeCalendars = new HashMap<>();
        // Each date string is parsed with DateUtil.DATE_FORMAT2 and converted to the widget's
        // calendar with a one-based month.
        for (int i = 0; i < dates.size(); i++) {
            String date = dates.get(i);
            Calendar calendar = new Calendar();
            Date parsedDate = DateUtil.parse(date, DateUtil.DATE_FORMAT2);
            java.util.Calendar javaCalendar = java.util.Calendar.getInstance();
            javaCalendar.setTime(parsedDate);
            calendar.setYear(javaCalendar.get(java.util.Calendar.YEAR));
            calendar.setMonth(javaCalendar.get(java.util.Calendar.MONTH) + 1);
            calendar.setDay(javaCalendar.get(java.util.Calendar.DAY_OF_MONTH));
            // The widget's scheme map is keyed by the calendar's toString form.
            schemeDates.put(calendar.toString(), calendar);

            // A second map keyed by month and day, for example 3月5日 for 5 March, lets removals
            // find a day's mark from a group's date string.
            schemeCalendars.put(String.format("%d月%d日", calendar.getMonth(), calendar.getDay()), calendar);

            // The last date in the list becomes the selected day and the calendar scrolls to it,
            // so the first product query is for that day.
            if (i == dates.size() - 1) {
                selectedCalendar = calendar;
                calendarView.scrollToCalendar(javaCalendar.get(java.util.Calendar.YEAR), javaCalendar.get(java.util.Calendar.MONTH) + 1, javaCalendar.get(java.util.Calendar.DAY_OF_MONTH));
            }
        }

        //设置带标记的日期
        calendarView.setSchemeDate(schemeDates);
        // Runs after the marks and selection are set, so the query uses the selected day.
        loadFootprints();
    }

    /**
     * 删除我的足迹 后
     * @param skuIds 已删除的商品id
     */
    @Override
    public void onDeleteMyFootprint(List<Long> skuIds) {

        //刷新数据
        for (Long skuId : skuIds) {
            // Each pass over the ids removes at most one product: the first one whose id is
            // anywhere in skuIds, not necessarily the id of this pass. With n ids, up to n
            // products are removed.
            List<ProductGroupBean> groupBeans = adapter.getItems();
            boolean hasUpdate = false;
            for (int i = 0; i < groupBeans.size(); i++) {
                ProductGroupBean groupBean = groupBeans.get(i);
                if (hasUpdate) {
                    break;
                }
                for (ProductListBean productBean : groupBean.getSkuResDtoList()) {
                    if (!skuIds.contains(productBean.getSkuId())) {
                        continue;
                    }
                    // The inner loop breaks right after this removal, so the product list is never
                    // iterated again after it changes.
                    groupBean.getSkuResDtoList().remove(productBean);
                    if (groupBean.getSkuResDtoList().size() == 0) {
                        //通知移除
                        groupBeans.remove(groupBean);
                        adapter.notifyItemRemoved(i);
                        //删除列表中的日期
                        calendarView.removeSchemeDate(schemeCalendars.get(groupBean.getDate()));
                        // The day is also dropped from schemeCalendars, so the empty check below
                        // counts only days that still have products.
                        schemeCalendars.remove(groupBean.getDate());
                    } else{
                        adapter.notifyItemChanged(i);
                    }
                    hasUpdate = true;
                    break;
                }
            }
        }

        //足迹已全部删除， 返回推荐界面
        if (schemeCalendars.isEmpty()) {
            //显示推荐界面
            showRecommendFragment();
        }
        //已经没有数据了
        else if (adapter.getItemCount() == 0) {
            // Other days still have footprints but the current list is empty: refresh is disabled,
            // load-more is ended and an empty list is shown.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.finishLoadMoreWithNoMoreData();
            adapter.setItems(new ArrayList<>());
            pageState.showContentView();
        }

        headerFooterWrapper.notifyDataSetChanged();
    }

    /**
     * 获取我的足迹 接口 返回
     * @param groupBeans 按日期分组的足迹商品
     */
    @Override
    public void onFootprintSkuListSuccess(List<ProductGroupBean> groupBeans) {

        pageState.showContentView();
        //结束刷新
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A non-empty response either replaces the list on refresh or is merged into it on
        // load-more.
        if (groupBeans != null && groupBeans.size() > 0) {
            //记录总条数
            int valideCount = 0;
            for (ProductGroupBean groupBean : groupBeans) {
                // valideCount totals the products across all groups, because a response can
                // contain groups without products.
                valideCount += groupBean.getSkuResDtoList().size();
            }

            // On refresh, the new groups take the current edit and select-all flags and then
            // replace the list.
            if (refreshing) {

                for (ProductGroupBean groupBean : groupBeans) {
                    for (ProductListBean product : groupBean.getSkuResDtoList()) {
                        product.setEdit(editMode);
                        product.setCheck(allChecked);
                    }
                }
                adapter.setItems(groupBeans);
            } else {
                // On load-more, a group whose date already exists is appended to that group, and
                // other groups are collected and added at the end. Example: the list ends with
                // 3月5日 and the next page holds 3月5日 and 3月4日; the first merges into the existing
                // row, the second becomes a new row.
                List<ProductGroupBean> newGroupBeans = new ArrayList<>();
                for (ProductGroupBean copyBean : groupBeans) {
                    boolean hasData = false;
                    //同一日期的分组已存在时，直接追加商品
                    for (ProductGroupBean groupBean : adapter.getItems()) {
                        if (groupBean.getDate().equals(copyBean.getDate())) {
                            groupBean.getSkuResDtoList().addAll(copyBean.getSkuResDtoList());
                            hasData = true;
                            break;
                        }
                    }

                    if (!hasData) {
                        //要新增
                        newGroupBeans.add(copyBean);
                    }
                    //把数据设置成 编辑状态
                    for (ProductListBean product : copyBean.getSkuResDtoList()) {
                        // Setting the flags after addAll still reaches merged products, because
                        // the existing group now holds these same product objects.
                        product.setEdit(editMode);
                        product.setCheck(allChecked);
                    }

                }

                if (!newGroupBeans.isEmpty()) {
                    adapter.getItems().addAll(newGroupBeans); //需要新增
                    adapter.notifyDataSetChanged();
                } else {
                    // When no new group was appended, the delegate's refreshAdapter is used
                    // instead of notifying the whole adapter.
                    delegate.refreshAdapter();
                }
            }

            //如果为0，表示加载完
            if (valideCount == 0) {
                // A page with groups but zero products is treated as the end of the data.
                refreshLayout.finishLoadMoreWithNoMoreData();
                refreshLayout.setEnableRefresh(true);
            } else {
                //恢复状态
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
            }

        } else {

            //为空
            if (adapter.getItemCount() > 0 && !refreshing) {
                //恢复状态
                refreshLayout.setEnableRefresh(true);
                // An empty page while loading more onto an existing list means the end of the
                // data.
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                //没有任何足迹日期，要显示推荐 界面
                if (schemeCalendars.isEmpty()) {
                    //没有足迹，也需要 把【编辑】按钮隐藏
                    rightText.setVisibility(View.GONE);
                    // No footprint days at all: the edit text is hidden and the recommendation
                    // fragment is shown.
                    showRecommendFragment();
                } else {
                    // Footprint days exist but this day returned nothing: edit stays visible,
                    // refresh is disabled and an empty list is shown.
                    rightText.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    adapter.setItems(new ArrayList<>());
                    pageState.showContentView();
                }
            }

        }

        // Cleared after every success, and pageIndex advances even for empty pages, so the next
        // load-more asks for the following page.
        refreshing = false;
        pageIndex++;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCart(CartEvent cartEvent){
        // Any cart event updates the badge count, handled on the main thread.
        refreshCartCount();
    }

    /**
     * 删除用户选中的 足迹商品
     */
    public void deleteSelected(){
        // Collects the ids of every checked product; an empty list is still passed to the
        // presenter when nothing is checked.
        List<Long> skuIds = new ArrayList<>();
        List<ProductGroupBean> groupBeans = adapter.getItems();
        for (ProductGroupBean groupBean : groupBeans) {
            for (ProductListBean product : groupBean.getSkuResDtoList()) {
                if (product.isCheck()){
                    skuIds.add(product.getSkuId());
                }
            }
        }
        presenter.deleteFootprints(skuIds);
    }
}
