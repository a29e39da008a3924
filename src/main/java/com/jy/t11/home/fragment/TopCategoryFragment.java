/*
 * Shows a three-level category browser: a top-category strip, a vertical second-level list, a
 * horizontal strip of third-level tabs, and a ViewPager with one product page per third tab, or a
 * single page when a level is absent. The presenter's onCategorySuccuss picks a top category.
 * bindTopCategory, bindThirdCategories and bindSubPages then cascade downward, each choosing a
 * selected child, updating the banner and product strip, and rebuilding the pager through
 * SubCatePageAdapter. Shared fields (selectedTop/Second/Third, secondIndex, thirdIndex,
 * contentMode) hold the selection, which the pages' refresh and load-more callbacks step backward
 * and forward. Store-change, cart and style events arrive through EventBus on the main thread.
 */
package com.jy.t11.home.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.jy.t11.core.APP;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.HotWordBean;
import com.jy.t11.core.bean.home.CateResBean;
import com.jy.t11.core.bean.home.HotSaleBannerBean;
import com.jy.t11.core.bean.hotsale.HotSaleCateBean;
import com.jy.t11.core.event.CartEvent;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.ResConfigManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.NetWorkUtil;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.core.widget.NoScrollViewPager;
import com.jy.t11.home.R;
import com.jy.t11.home.adapter.HomeProductAdapter;
import com.jy.t11.home.adapter.SecondCateBannerAdapter;
import com.jy.t11.home.adapter.SecondCategoryAdapter;
import com.jy.t11.home.adapter.ThirdCategoryAdapter;
import com.jy.t11.home.adapter.TopCateBannerAdapter;
import com.jy.t11.home.adapter.TopCategoryFilterAdapter;
import com.jy.t11.home.bean.CateTopBannerBean;
import com.jy.t11.home.bean.CategorySkuBean;
import com.jy.t11.home.bean.SecondCategoryBean;
import com.jy.t11.home.bean.ThirdCategoryBean;
import com.jy.t11.home.bean.TopCategoryBean;
import com.jy.t11.home.contract.CategoryContract;
import com.jy.t11.home.dialog.AllCategoryPopup;
import com.jy.t11.home.listener.CategoryCallback;
import com.jy.t11.home.presenter.CategoryPresenter;
import com.jy.t11.home.widget.CateTopFilterView;
import com.jy.t11.home.widget.CategoryExpandView;
import com.jy.t11.home.widget.HomeCircleIndicatorV2;
import com.jy.t11.home.widget.SearchScrollView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/home/frag/topCategory")
public class TopCategoryFragment extends BaseFragment<CategoryPresenter> implements
    CateTopFilterView.CheckStateListening, CategoryContract.View,
    SubCategoryFragment.RefreshLoadMoreCallback, CategoryCallback, View.OnClickListener {

    /**
     * onCategorySuccuss compares this with each loaded top id, but only when it is above zero. So
     * the -1 default, or 0 from a missing argument after injection, falls back to the first top
     * category.
     */
    @Autowired(name = "selectCategoryId")
    public int perTopCategoryId = -1;///上个界面选中的顶部分类id
    /**
     * bindTopCategory matches this against second-level ids. A match preselects that second
     * category; otherwise index 0 is used.
     */
    @Autowired(name = "selectThirdCategoryId")
    public int preSecondCategoryId = -1;///上个界面选中的二级分类id

    public ConstraintLayout thirdLayout;
    public NoScrollViewPager topViewPager;
    public RecyclerView thirdRecycler;
    public RecyclerView topRecycler;
    public TopCategoryFilterAdapter topAdapter;
    public RecyclerView secondRecycler;
    public SecondCategoryAdapter secondAdapter;
    public ThirdCategoryAdapter thirdAdapter;
    public SearchScrollView searchView;
    public LinearLayout secondLayout;
    public TextView reloadButton;
    public FrameLayout netErrorLayout;
    public CoordinatorLayout rightLayout;
    /**
     * Passed unchanged to every CategoryProductListFragment that is built; nothing here moves it
     * off 0.
     */
    public int listType = 0;

    //当前显示的模块类型，1 只有一个顶一级；2 只有顶一级和二级 3 只有顶一级和2-3级
    public int contentMode = 3;
    /**
     * The pager's own layout params, kept so buildFragments can swap its CoordinatorLayout
     * behavior for each rebuilt page set.
     */
    public CoordinatorLayout.LayoutParams pageLayoutParams;
    /**
     * The top category whose children are on screen. bindTopCategory sets it, and it is null after
     * an empty load. buildFragments and the mode-1 page refresh read it, so it must be set before
     * those run.
     */
    public TopCategoryBean currentTop;
    public View addCartView;
    public Banner<TopCategoryBean.AdPlaceDto, SecondCateBannerAdapter> secondBanner;
    /**
     * Ad entries of the selected second category. refreshBanner hides the second banner when this
     * is null or empty.
     */
    public List<TopCategoryBean.AdPlaceDto> adPlaceList = null;
    public View searchLayout;
    public Banner topBanner;
    /**
     * Index into topList used by selectTopCategory and the delayed onRefresh/onLoadMore handlers;
     * when it is 0, both handlers return early.
     */
    public int position = 0;
    public CateTopFilterView filterView;
    public CategoryExpandView expandView;
    /**
     * Third-level items of the bound second category, including the "全部" entry added at index 0 by
     * onCategorySuccuss. It is null when no second category is bound, and its order matches the
     * pager pages in mode 3.
     */
    public List<ThirdCategoryBean> thirdList;
    public View thirdTransView, leftBackView;
    public TextView allButton;
    public AllCategoryPopup allCategoryPopup;

    /**
     * Id of the selected top category. It marks the selection in topAdapter and in the
     * all-categories popup. initViews seeds it from the selectCategoryId argument, and -1 means
     * nothing is selected.
     */
    public long selectedCategoryId = -1L;//当前显示的一级分组id
    public List<TopCategoryBean> topList;
    public List<SecondCategoryBean> secondList;//顶部二级列表数据
    /**
     * The reload button replays onTopSelected with this value; onChangeStoreEvent nulls it before
     * reloading.
     */
    public TopCategoryBean selectedTop;//顶部一级选择对象
    public SecondCategoryBean selectedSecond;//顶部二级选择对象
    public ThirdCategoryBean selectedThird;//顶部三级选择对象
    public TextView cartCountView;
    @Override
    public boolean needsEventBus() {
        return true;
    }
    /**
     * Created during field initialization on the constructing thread's looper. It delays the
     * page-step handlers and the store-change reload. onDestroy clears its queue and sets it to
     * null, so nothing may post to it afterwards.
     */
    public Handler handler = new Handler();
    /**
     * Positions of the selected second category and third tab, where -1 means none.
     * bindThirdCategories resets thirdIndex to 0 or -1 whenever it rebinds.
     */
    public int secondIndex = -1;
    public int thirdIndex = -1;

    public View middleLine;
    public HomeProductAdapter productAdapter;
    public RecyclerView productRecycler;
    public HotSaleBannerBean hotSaleBanner;
    /**
     * The last loaded top list, handed to the popup by the "全部" button. It starts empty so the
     * popup has a list even before loading finishes.
     */
    public List<TopCategoryBean> allTopCategories = new ArrayList<>();
    public AppBarLayout appBarLayout;

    /**
     * Closes the host activity; initViews wires it to the back view only when the needBackBtn
     * argument is true.
     */
    private void finishActivity(View view) {
        getActivity().finish();
    }

    /**
     * Runs when a top category is picked, from the strip adapter or from the all-categories popup,
     * both of which get this fragment as callback.
     */
    @Override
    public void onTopSelected(TopCategoryBean topCategory) {
        // Drops callbacks that arrive while the fragment is not attached, when its views and
        // context cannot be relied on.
        if (!isAdded()) return;
        selectedCategoryId = topCategory.getId();
        selectedTop = topCategory;

        // When the pick came through the open popup, the strip's selection is set to the new id
        // and scrolled into view before the popup is dismissed.
        if (allCategoryPopup != null && allCategoryPopup.isShowing()) {
            topAdapter.setSelectedId(selectedCategoryId);
            int selectedPosition = topAdapter.getSelectedPosition();
            topAdapter.notifyDataSetChanged();
            // getSelectedPosition can be negative when the id is not among the strip's items, so
            // the scroll is skipped in that case.
            if (selectedPosition >= 0) {
                topRecycler.scrollToPosition(selectedPosition);
            }
            allCategoryPopup.dismiss();
        }
        expandView.setExpanded(false);
        bindTopCategory(topCategory);
        // Binding happens before the connectivity check, so the selection fields stay current.
        // When offline, the content panels are hidden behind the error layout, whose reload button
        // replays these saved selections.
        if (!NetWorkUtil.isConnected(APP.getApp())) {
            ToastUtils.show(context, "网络连接失败，请稍后再试");
            netErrorLayout.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);
            expandView.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新二级分类
     */
    public void bindTopCategory(TopCategoryBean topCategory) {
        // A null input clears the second level, hides both lists and empties the pager through
        // bindThirdCategories(null). Otherwise it preselects a second category and binds the third
        // level under it; a top with no children gets mode 1 and a single page for its own id.
        if (!isAdded()) return;
        // The filter is reset on every rebind, so pages built below read an unfiltered state
        // through getParams.
        filterView.resetFilter();
        if (topCategory == null) {
            currentTop = null;
            // secondIndex is set to -1 in the same expression that passes it to the adapter.
            secondAdapter.setSelectedPosition(secondIndex = -1);
            secondAdapter.setItems(new ArrayList<>());
            secondLayout.setVisibility(View.GONE);
            thirdLayout.setVisibility(View.GONE);
            bindThirdCategories(null);
            filterView.setThirtyMinuteVisible(0);
            return;
        }

        currentTop = topCategory;
        //选择对应的二级分组
        secondList = topCategory.getChildren();
        if (CollectionUtils.isNotEmpty(secondList)) {
            this.secondLayout.setVisibility(View.VISIBLE);
            // Every child's checked flag is rewritten, so no earlier check lingers. Example: child
            // ids [5, 8, 9] with preSecondCategoryId 8 give secondIndex 1 and check only id 8;
            // with -1 nothing matches, and index 0 is checked below.
            boolean isContains = false;
            for (int i = 0; i < secondList.size(); i++) {
                SecondCategoryBean secondCategory = secondList.get(i);
                if (secondCategory.getId() == preSecondCategoryId) {
                    secondCategory.setChecked(true);
                    secondIndex = i;
                    selectedSecond = secondCategory;
                    isContains = true;
                } else {
                    secondCategory.setChecked(false);
                }
            }
            if (!isContains) {
                secondList.get(0).setChecked(true);
                secondIndex = 0;
                selectedSecond = secondList.get(0);
            }
            secondAdapter.setSelectedPosition(secondIndex);
            secondAdapter.setItems(secondList);
            // The banner, the product strip and the third level all read the item at secondIndex,
            // so they must come after the index is settled above.
            adPlaceList = secondList.get(secondIndex).mAdPlaceDtoList;
            refreshBanner();
            hotSaleBanner = secondList.get(secondIndex).mBdDto;
            refreshProductList();
            onSelectionHook();
            bindThirdCategories(secondList.get(secondIndex));
        } else {
            filterView.setVisibility(View.VISIBLE);
            filterView.setThirtyMinuteVisible(topCategory.commonFlag);
            adPlaceList = null;
            refreshBanner();
            hotSaleBanner = null;
            refreshProductList();
            // In mode 1, a page's pull-to-refresh rebinds currentTop and its load-more only
            // finishes.
            contentMode = 1;
            secondLayout.setVisibility(View.GONE);
            thirdLayout.setVisibility(View.GONE);
            List<Long> list = new ArrayList<>();
            list.add(topCategory.getId());
            bindSubPages(list);
        }

        // Even after binding, the second list stays hidden while offline. This check passes the
        // activity as context.
        if (!NetWorkUtil.isConnected(getActivity())) {
            secondLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Empty. It runs after each second-level selection updates the banner and the product strip,
     * and has no effect.
     */
    public final void onSelectionHook() {

    }

    /**
     * Handles a second-level tap from secondAdapter: it stores the choice, rebuilds the third
     * level and pager, records the position, then refreshes the banner and product strip from the
     * tapped item.
     */
    @Override
    public void onSubSelected(SecondCategoryBean subcategory, int position) {
        if (!isAdded()) return;
        expandView.setExpanded(false);
        selectedSecond = subcategory;
        bindThirdCategories(subcategory);
        // bindThirdCategories does not read secondIndex, so the index can be updated after it. The
        // page callbacks later step from this value.
        this.secondIndex = position;
        adPlaceList = subcategory.mAdPlaceDtoList;
        refreshBanner();
        hotSaleBanner = subcategory.mBdDto;
        refreshProductList();
        onSelectionHook();
        if (!NetWorkUtil.isConnected(APP.getApp())) {
            ToastUtils.show(context, "网络连接失败，请稍后再试");
            netErrorLayout.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);
            expandView.setVisibility(View.GONE);
        }
    }

    public View getAddCartView() {
        return addCartView;
    }

    /**
     * Handles a tap on a third-level tab. The tab position doubles as the pager index, because
     * bindThirdCategories builds one page per third item in the same order.
     */
    @Override
    public void onThirdSelected(ThirdCategoryBean thirdCategoryId, int position) {
        if (!isAdded()) return;
        filterView.resetFilter();
        selectedThird = thirdCategoryId;
        expandView.setExpanded(false);
        // Switches without animation. A real page change fires onPageSelected, which syncs the tab
        // checks and refreshes the new page.
        topViewPager.setCurrentItem(position, false);
        thirdIndex = position;
        if (!NetWorkUtil.isConnected(APP.getApp())) {
            ToastUtils.show(context, "网络连接失败，请稍后再试");
            netErrorLayout.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);
            expandView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_top_category;
    }

    /**
     * Looks up views, wires adapters and click handlers, and applies three argument flags:
     * notBottomPadding, needCart and needBackBtn.
     */
    @Override
    public void initViews(View view) {
        // Read only when the key is present, so an absent key keeps the -1 default.
        if (getArguments() != null && getArguments().containsKey("selectCategoryId")) {
            selectedCategoryId = getArguments().getInt("selectCategoryId", 0);
        }
        middleLine = view.findViewById(R.id.view_middle_line);
        netErrorLayout = view.findViewById(R.id.fl_net_work_bad);
        reloadButton = netErrorLayout.findViewById(R.id.tv_reload);
        rightLayout = view.findViewById(R.id.fl_right);
        // While offline, the reload button keeps the error view and shows a toast. When online, it
        // restores the panels and replays top, second and third in that order. Each replay rebinds
        // the lower levels and reassigns selectedSecond and selectedThird, so later replays use
        // the values left by earlier ones.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtil.isConnected(APP.getApp())) {
                    ToastUtils.show(context, "网络连接失败，请稍后再试");
                    return;
                }
                netErrorLayout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.VISIBLE);
                expandView.setVisibility(View.VISIBLE);
                rightLayout.setVisibility(View.VISIBLE);
                if (selectedTop != null) {
                    onTopSelected(selectedTop);
                }
                if (selectedSecond != null) {
                    onSubSelected(selectedSecond, secondIndex);
                }
                if (selectedThird != null) {
                    onThirdSelected(selectedThird, thirdIndex);
                }

            }
        });
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        filterView = view.findViewById(R.id.cateFilterView);
        // A filter change calls onCheckStateCallBack, which refreshes the page now showing.
        filterView.setCheckStateListening(this);

        allButton = view.findViewById(R.id.all);
        // Opens the popup with allTopCategories; the list can be empty before the first load.
        allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllCategoriesPopup(allTopCategories);
            }
        });
        topRecycler = view.findViewById(R.id.category_top_rv);

        topAdapter = new TopCategoryFilterAdapter(context, R.layout.item_top_category_filter);
        // Marks the argument's top id before any items arrive; onCategorySuccuss sets it again
        // after choosing.
        topAdapter.setSelectedId(selectedCategoryId);
        topAdapter.setCallback(this);
        topRecycler.setAdapter(topAdapter);

        secondLayout = view.findViewById(R.id.ll_second);
        secondRecycler = view.findViewById(R.id.rv_category);
        secondRecycler.setLayoutManager(new LinearLayoutManager(context));
        secondAdapter = new SecondCategoryAdapter(context, R.layout.item_second_category);
        secondAdapter.setCategoryCallback(this);
        secondRecycler.setAdapter(secondAdapter);
        thirdLayout = view.findViewById(R.id.ll_category_third_rv);
        thirdRecycler = view.findViewById(R.id.category_third_rv);
        // A horizontal strip for third-level tabs, paired with the expanded grid that opens from
        // thirdTransView.
        thirdRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        thirdAdapter = new ThirdCategoryAdapter(context, R.layout.third_category_item_layout);
        thirdAdapter.setCallback(this);
        thirdRecycler.setAdapter(thirdAdapter);
        secondBanner = view.findViewById(R.id.category_second_banner);
        productRecycler = view.findViewById(R.id.rv_list);
        productAdapter = new HomeProductAdapter(context, R.layout.item_hot_sale_banner_view_2);
        productRecycler.setAdapter(productAdapter);
        expandView = view.findViewById(R.id.expand_view);
        // Handles a pick in the expanded third-level grid. It collapses the grid, checks the item
        // whose id matches, moves the pager to that index and resets the tab items. The "全部" entry
        // carries its second category's id, so it matches by that id.
        expandView.setCallback(new ItemCallback<ThirdCategoryBean>() {
            @Override
            public void callback(ThirdCategoryBean thirdCategory) {
                expandView.setExpanded(false);
                for (int i = 0; i < thirdList.size(); i++) {
                    if (thirdCategory.getId() == thirdList.get(i).getId()) {
                        thirdList.get(i).setChecked(true);
                        topViewPager.setCurrentItem(i, false);
                        thirdIndex = i;
                    } else {
                        thirdList.get(i).setChecked(false);
                    }
                }
                thirdAdapter.setItems(thirdList);
            }
        });
        thirdTransView = view.findViewById(R.id.iv_third_trans);
        // Opens the grid at the current tab. bindThirdCategories shows this button only when there
        // are more than 3 third items.
        thirdTransView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandView.setDataAndSelect(thirdList, thirdIndex);
                expandView.setExpanded(true);
            }
        });
        topBanner = view.findViewById(R.id.tc_top_banner);
        searchView = view.findViewById(R.id.category_search);//搜索分组

        topViewPager = view.findViewById(R.id.vp_sku);
        pageLayoutParams = (CoordinatorLayout.LayoutParams) topViewPager.getLayoutParams();
        // Uses the child fragment manager, so the pages live inside this fragment's lifecycle.
        pageAdapter = new SubCatePageAdapter(getChildFragmentManager());
        topViewPager.setAdapter(pageAdapter);
        topViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                filterView.resetFilter();
                if (contentMode == 3) {
                    List<ThirdCategoryBean> items = thirdAdapter.getItems();
                    if (CollectionUtils.isNotEmpty(items)) {
                        for (int i = 0; i < items.size(); i++) {
                            ThirdCategoryBean categoryBean = items.get(i);
                            if (i == position) {
                                thirdIndex = position;
                                categoryBean.setChecked(true);
                                filterView.setThirtyMinuteVisible(categoryBean.commonFlag);
                            } else {
                                categoryBean.setChecked(false);
                            }
                        }
                        thirdAdapter.notifyDataSetChanged();
                        thirdRecycler.smoothScrollToPosition(position);
                    } else {
                        filterView.setThirtyMinuteVisible(0);
                    }
                }
                onCheckStateCallBack();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With notBottomPadding set, both the second list and the pager lose their padding. The
        // same flag is passed to each product page.
        if (getArguments() != null && getArguments().getBoolean("notBottomPadding", false)) {
            secondLayout.setPadding(0, 0, 0, 0);
            topViewPager.setPadding(0, 0, 0, 0);
        }
        addCartView = view.findViewById(R.id.rl_addCart);
        addCartView.setOnClickListener(this);
        searchLayout = view.findViewById(R.id.ll_search);
        cartCountView = view.findViewById(R.id.tv_cart_count);
        // The cart button and its count badge are shown only when the needCart argument is true.
        if (getArguments() != null && getArguments().getBoolean("needCart", false)) {
            addCartView.setVisibility(View.VISIBLE);
        } else {
            addCartView.setVisibility(View.GONE);
        }
        leftBackView = view.findViewById(R.id.left_con);
        if (getArguments() != null && getArguments().getBoolean("needBackBtn", false)) {
            leftBackView.setVisibility(View.VISIBLE);
            leftBackView.setOnClickListener((View v) -> finishActivity(v));
        } else {
            leftBackView.setVisibility(View.GONE);
        }
        // Applies the stored search-bar style when one exists; onCatePropEvent applies later style
        // changes.
        CateResBean bean = ResConfigManager.getInstance().getCategoryRes();
        if (bean != null) {
            searchView.setStyle(bean.getCategorySearchPic(), bean.getCategorySearchTextColor(), bean.getCategorySearchIcon());
        }
        bindSearchClick();
    }

    /**
     * Routes search-bar taps to onClick, which tells them apart by view id.
     */
    public final void bindSearchClick() {
        searchView.setOnClickListener(this);
    }

    /**
     * Starts or stops the top banner and the search-hint flipper together. The lifecycle methods
     * below call it, so both run only while the fragment is resumed and not hidden.
     */
    public final void setCarouselActive(boolean run) {
        if (!isAdded()) return;
        if (topBanner != null) {
            if (run) {
                topBanner.start();
            } else {
                topBanner.stop();
            }
        }
        if (searchView != null) searchView.setFlipping(run);
    }

    /**
     * Rebuilds the pager from category ids, one page per id in list order. The offscreen limit
     * equals the page count, so all pages stay alive, and the pager then jumps to page 0 without
     * animation. An empty list leaves no pages.
     */
    public final void bindSubPages(List<Long> vpList) {
        pageAdapter.buildFragments(vpList);
        pageAdapter.notifyDataSetChanged();
        topViewPager.setOffscreenPageLimit(vpList.size());
        topViewPager.setCurrentItem(0, false);
    }

    @Override
    public void loadData() {
        // Requests categories, then fills the search hints. It takes the hot words with rollFlag
        // 1; if none qualify it takes the first hot word; with no hot words it uses the fixed
        // prompt. Example: [a(0), b(1), c(1)] gives [b, c], and [a(0)] gives [a].
        presenter.loadCategories();
        List<HotWordBean> hotWordBeans = AppConfigManager.getInstance().getHotWords();
        List<CharSequence> stringList = new ArrayList<>();
        if (hotWordBeans != null && hotWordBeans.size() > 0) {
            for (HotWordBean word : hotWordBeans) {
                if (word.getRollFlag() == 1) {
                    stringList.add(word.getWord());
                }
            }
            if (stringList.size() == 0) {
                stringList.add(hotWordBeans.get(0).getWord());
            }
        } else {
            stringList.add("请输入想要搜索的内容");
        }
        searchView.setData(stringList, 1);
        refreshCartCount();
    }

    /**
     * The base class's blank-view reload reruns the full load.
     */
    @Override
    public void onReloadClick() {
        loadData();
    }

    //刷新底部tab
    public void bindThirdCategories(SecondCategoryBean subCategory) {
        // A null input clears the third level, hides the filter and divider, and empties the
        // pager. With third items, it builds one page per item, checks the first tab and uses mode
        // 3. Without third items, it builds one page for the second id itself and uses mode 2.
        if (!isAdded()) return;
        filterView.resetFilter();
        if (subCategory == null) {
            thirdList = null;
            thirdRecycler.setVisibility(View.GONE);
            thirdLayout.setVisibility(View.GONE);
            filterView.setVisibility(View.GONE);
            middleLine.setVisibility(View.GONE);
            bindSubPages(new ArrayList<>());
            return;
        }

        thirdList = subCategory.getChildren();
        ///底部tab分组显示
        if (thirdList != null && thirdList.size() > 0) {
            thirdRecycler.setVisibility(View.VISIBLE);
            thirdLayout.setVisibility(View.VISIBLE);
            //选择对应的三级分组
            List<Long> list = new ArrayList<>();
            // Collecting the ids in list order keeps page index equal to tab index. Every flag is
            // cleared before index 0 is checked.
            for (int i = 0; i < thirdList.size(); i++) {
                //for -> false
                thirdList.get(i).setChecked(false);
                list.add(thirdList.get(i).getId());

            }
            ///底部tab选中第一项
            thirdList.get(0).setChecked(true);
            thirdAdapter.setItems(thirdList);
            // The expand button appears only when there are more than 3 tabs, for example 4 items
            // including "全部".
            if (thirdList.size() > 3) {
                thirdTransView.setVisibility(View.VISIBLE);
            } else {
                thirdTransView.setVisibility(View.GONE);
            }
            thirdIndex = 0;
            selectedThird = thirdList.get(0);
            filterView.setThirtyMinuteVisible(selectedThird.commonFlag);
            contentMode = 3;
            bindSubPages(list);
        } else {
            contentMode = 2;
            thirdIndex = -1;
            selectedThird = null;
            thirdRecycler.setVisibility(View.GONE);
            thirdLayout.setVisibility(View.GONE);
            List<Long> list = new ArrayList<>();
            list.add(subCategory.getId());
            filterView.setThirtyMinuteVisible(subCategory.commonFlag);
            bindSubPages(list);
        }
        // A second id below zero hides the filter and divider. In mode 2, an id of -1 becomes the
        // single page id, and buildFragments turns it into a HomeProductFragment for currentTop.
        filterView.setVisibility(subCategory.getId() < 0 ? View.GONE : View.VISIBLE);
        middleLine.setVisibility(subCategory.getId() < 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebinds the current secondList after removing the first item whose id is -1; the break
     * limits removal to one item. It preselects the item whose id equals selectedCategoryId, else
     * index 0, and then follows the same steps as bindTopCategory.
     */
    public void bindSecondCategories() {
        if(secondList == null) return;
        for (int i = 0; i < secondList.size(); i++) {
            SecondCategoryBean bean = secondList.get(i);
            if(bean.getId() == -1){
                secondList.remove(i);
                break;
            }
        }

        // If the list is empty after removal, it falls back to mode 1 with a page for currentTop,
        // which must then be non-null.
        if (secondList != null && secondList.size() > 0) {
            this.secondLayout.setVisibility(View.VISIBLE);
            boolean isContains = false;
            for (int i = 0; i < secondList.size(); i++) {
                SecondCategoryBean secondCategory = secondList.get(i);
                if (secondCategory.getId() == selectedCategoryId) {
                    secondCategory.setChecked(true);
                    secondIndex = i;
                    isContains = true;
                } else {
                    secondCategory.setChecked(false);
                }
            }
            if (!isContains) {
                secondList.get(0).setChecked(true);
                secondIndex = 0;
            }
            secondAdapter.setSelectedPosition(secondIndex);
            secondAdapter.setItems(secondList);
            adPlaceList = secondList.get(secondIndex).mAdPlaceDtoList;
            refreshBanner();
            hotSaleBanner = secondList.get(secondIndex).mBdDto;
            refreshProductList();
            onSelectionHook();
            bindThirdCategories(secondList.get(secondIndex));
        } else {
            adPlaceList = null;
            refreshBanner();
            hotSaleBanner = null;
            refreshProductList();
            contentMode = 1;
            secondLayout.setVisibility(View.GONE);
            thirdLayout.setVisibility(View.GONE);
            List<Long> list = new ArrayList<>();
            list.add(currentTop.getId());
            bindSubPages(list);
        }
        // While offline, both the second and third lists are hidden even though they are bound.
        if (!NetWorkUtil.isConnected(getActivity())) {
            secondLayout.setVisibility(View.GONE);
            thirdLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public CategoryPresenter createPresenter() {
        return new CategoryPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause bracket foreground time, and onHiddenChanged covers show and hide
        // transactions, which fire neither of those.
        setCarouselActive(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setCarouselActive(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setCarouselActive(!hidden);
    }


    @Override
    public void onStop() {
        super.onStop();
        setCarouselActive(false);
    }

    /**
     * Clears queued runnables so the delayed page steps and reloads cannot run on a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * Only a failed top-banner ad request is handled. The banner is hidden and the status-bar
     * padding is applied again for the new layout; other failures are ignored.
     */
    @Override
    public void onFailure(ApiBean result) {
        if (!isAdded()) return;
        if (TextUtils.equals(result.getUrl(), "market-app/IAppAdPlaceRpcService/queryAdPlaceInfo")) {
            topBanner.setVisibility(View.GONE);
            updateStatusBarPadding();
        }
    }

    /**
     * Runs only while visible. It styles the status bar and pads the search bar by the status-bar
     * height, so the bar sits below it.
     */
    public void updateStatusBarPadding() {
        if (!isVisible()) return;
        StatesBarUtil.setStatusBar(getActivity(), 0, StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
        searchLayout.setPadding(0, StatesBarUtil.getStatusBarHeight(context), 0, 0);
    }

    /**
     * An empty list still gets a fresh adapter with null data before hiding, which drops the old
     * ads. A non-empty list gets a new adapter, a circle indicator with 5dp dots and an 8.5dp
     * bottom margin, and auto-loops every 3000 ms from the start.
     */
    public final void refreshBanner() {
        if (!isAdded()) return;
        if (adPlaceList == null || adPlaceList.isEmpty()) {
            secondBanner.setAdapter(new SecondCateBannerAdapter(context, null));
            secondBanner.setVisibility(View.GONE);
        } else {
            secondBanner.setAdapter(new SecondCateBannerAdapter(context, adPlaceList)).setIndicator(new HomeCircleIndicatorV2(getContext())).setIndicatorSpace(ScreenUtils.dp2px(getContext(), 5)).setIndicatorNormalWidth(ScreenUtils.dp2px(getContext(), 5)).setIndicatorSelectedWidth(ScreenUtils.dp2px(getContext(), 5)).setIndicatorNormalColor(Color.parseColor("#4dffffff")).setIndicatorSelectedColor(Color.parseColor("#ffcc2225")).setIndicatorGravity(IndicatorConfig.Direction.CENTER).setIndicatorMargins(new IndicatorConfig.Margins(0, 0, 0, ScreenUtils.dp2px(getContext(), 8.5f))).isAutoLoop(true).setLoopTime(3000).start();
            secondBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The strip gets its data now. The flag and notify come 350 ms later, so the items bind again
     * once isNeedStartAnim is set.
     */
    public final void refreshProductList() {
        if (hotSaleBanner != null) {
            productRecycler.removeCallbacks(null);
            productAdapter.setBanner(hotSaleBanner);
            //notifyDataSetChanged -> startAnim
            productRecycler.postDelayed(() -> enableProductAnim(), 350L);
            productRecycler.setVisibility(View.VISIBLE);
        } else {
            productAdapter.setBanner(null);
            productRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Reads hotSaleBanner when it runs, which can differ from the value at posting time. The
     * adapter is notified either way.
     */
    private void enableProductAnim() {
        if (hotSaleBanner != null) {
            hotSaleBanner.isNeedStartAnim = true;
        }
        productAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the presenter's category result. A null or empty list clears the strip and binds no
     * top. Otherwise, each second category with third items gets a "全部" entry at index 0 that
     * carries the second's id and commonFlag, so its page is built for the whole second category's
     * id. The top matching perTopCategoryId is then chosen, and the last match wins.
     */
    @Override
    public void onCategorySuccuss(List<TopCategoryBean> topCategories) {
        if (!isAdded()) return;
        TopCategoryBean selected = null;
        if (topCategories == null || topCategories.size() == 0) {
            topAdapter.setSelectedId(selectedCategoryId = -1L);
            topAdapter.setItems(this.allTopCategories = new ArrayList<>());
            bindTopCategory(null);
            return;
        }
        this.allTopCategories = topCategories;
        int scrollPosition = 0;
        int matchedIndex = 0;
        for (int i = 0; i < topCategories.size(); i++) {
            TopCategoryBean topCategory = topCategories.get(i);
            if (topCategory.getChildren() != null) {
                //有三级分组的二级分组，在三级分组最前面添加一个"全部"
                for (SecondCategoryBean secondCategory : topCategory.getChildren()) {
                    if (secondCategory.getChildren() != null && secondCategory.getChildren().size() > 0) {
                        List<ThirdCategoryBean> thirdCategories = secondCategory.getChildren();
                        ThirdCategoryBean allBean = new ThirdCategoryBean();
                        allBean.setName("全部");
                        allBean.setId(secondCategory.getId());
                        allBean.commonFlag = secondCategory.commonFlag;
                        thirdCategories.add(0, allBean);
                    }
                }
            }
            if (perTopCategoryId > 0 && topCategory.getId() == perTopCategoryId) {
                selectedCategoryId = topCategory.getId();
                selectedTop = topCategory;
                matchedIndex = i;
                selected = topCategory;
            }
        }
        // Falls back to the first category when no category matched above. onChangeStoreEvent
        // clears selectedTop before reloading. Example: perTopCategoryId -1 gives index 0 and scroll 0.
        if (selected == null) {
            selected = topCategories.get(0);
            selectedCategoryId = selected.getId();
            selectedTop = selected;
        } else {
            scrollPosition = matchedIndex;
        }
        // The chosen top is bound first; the strip then gets its selection and items and scrolls
        // to the matched index, or to 0 on fallback.
        bindTopCategory(selected);
        topAdapter.setSelectedId(selectedCategoryId);
        topAdapter.setItems(topCategories);
        topRecycler.scrollToPosition(scrollPosition);
    }

    /**
     * Refreshes the popup in place when it is showing; otherwise it creates a new one with this
     * fragment as callback and shows it below the search view.
     */
    public final void showAllCategoriesPopup(List<TopCategoryBean> topList) {
        if (allCategoryPopup != null && allCategoryPopup.isShowing()) {
            allCategoryPopup.refresh(topList, selectedCategoryId);
        } else {
            allCategoryPopup = new AllCategoryPopup(getActivity(), TopCategoryFragment.this, topList, selectedCategoryId);
            allCategoryPopup.showDropDown(searchView);
        }
    }

    /**
     * Shows and starts the top banner when there are entries, hides it otherwise, then applies the
     * status-bar padding again since the header height changed.
     */
    @Override
    public void onCateTopBannerSuccess(List<CateTopBannerBean> cateTopBannerBeans) {
        if (!isAdded()) return;
        if (cateTopBannerBeans != null && cateTopBannerBeans.size() > 0) {
            topBanner.setAdapter(new TopCateBannerAdapter(context, cateTopBannerBeans)).start();
            topBanner.setVisibility(View.VISIBLE);
        } else {
            topBanner.setVisibility(View.GONE);
        }
        updateStatusBarPadding();
    }

    @Override
    public void onCategorySkuSuccess(List<CategorySkuBean> categorySkuBean) {

    }

    @Override
    public void onCategoryHotSaleList(List<HotSaleCateBean> hotSaleCateBeans) {

    }

    @Override
    public void showLoading(String msg) {
    }

    /**
     * Dismisses the shared loading bar; showLoading does nothing here.
     */
    @Override
    public void hideLoading(String msg) {
        NGLoadingBar.dismiss();
    }

    /**
     * Finds topCategory in topList by id and stores its index in position. It sets the pager to
     * that index minus one and selects and scrolls the second list to the same index. Id -1 only
     * resets position to 0.
     */
    public final void selectTopCategory(TopCategoryBean topCategory) {
        if (topCategory.getId() == -1) {
            position = 0;
            return;
        }
        for (int i = 0; i < topList.size(); i++) {
            TopCategoryBean listedCategory = topList.get(i);
            if (topCategory.getId() == listedCategory.getId()) {
                logMessage("click:" + topCategory.getName());
                position = i;
                topViewPager.setCurrentItem(i - 1, false);
                //对应的已经是选中状态了
                secondAdapter.setSelectedPosition(position);
                secondRecycler.scrollToPosition(position);
                break;
            }
        }
    }

    /**
     * Runs after a filter change or a page change. It refreshes the current page only when that
     * page is an added CategoryProductListFragment; home product pages are not refreshed. getItem
     * indexes the list directly, so at least one page must exist.
     */
    @Override
    public void onCheckStateCallBack() {
        if (!isAdded()) return;
        Fragment fragment = pageAdapter.getItem(topViewPager.getCurrentItem());
        if (fragment.isAdded()) {
            if (fragment instanceof CategoryProductListFragment) {
                ((CategoryProductListFragment) fragment).refreshData();
            }
        }
    }

    /**
     * A search tap logs a click point and opens the search route. A cart tap opens the cart route
     * with the need_login extra.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.category_search) {
            PointManager.getInstance().sendClick("app_click_sort_search");
            ARouter.getInstance().build("/home/search").navigation();
        } else if (id == R.id.rl_addCart) {
            Postcard postcard = ARouter.getInstance().build("/cart/cartdetail");
            postcard.withInt("need_login", 168);
            postcard.navigation();
        }
    }

    /**
     * Tells the base class to provide a blank view. Its layout is the network-error layout, and
     * its reload calls onReloadClick.
     */
    @Override
    public boolean hasBlankView() {
        return true;
    }

    @Override
    public int getBlankLayoutRes() {
        return R.layout.layout_network_status_bad;
    }

    @Override
    public int getShimmerLayoutRes() {
        return R.layout.fragment_category_shimmer;
    }

    /**
     * Built in initViews. bindSubPages is the only place here that refills it.
     */
    public SubCatePageAdapter pageAdapter;

    /**
     * After 1000 ms, finishes the refresh and steps position back by one through topList. It stops
     * at 0 and at 1. Example: position 3 becomes 2, then selectTopCategory(topList.get(2)).
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh();
                if (position == 0) {
                    logMessage("为您推荐不支持滚动");
                    return;
                }
                if (position == 1) {
                    logMessage("已经是第一个");
                    return;
                }
                position--;
                selectTopCategory(topList.get(position));

            }
        }, 1000);
    }

    /**
     * After 1000 ms, finishes loading and steps position forward by one. It stops at 0 and at the
     * last index. Example: with 5 tops, position 2 becomes 3, and position 4 stays.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishLoadMore();
                if (position == 0) {
                    logMessage("为您推荐不支持滚动");
                    return;
                }
                if (position + 1 == topList.size()) {
                    logMessage("已经是最后一个");
                    return;
                }
                ++position;
                selectTopCategory(topList.get(position));
            }
        }, 1000);
    }

    /**
     * Any cart event triggers a reread of the stored cart count.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCart(CartEvent event) {
        refreshCartCount();
    }

    /**
     * Applies a new search-bar style; the isAdded guard keeps it off a detached view.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCatePropEvent(CateResBean res) {
        if (!isAdded()) return;
        searchView.setStyle(res.getCategorySearchPic(), res.getCategorySearchTextColor(), res.getCategorySearchIcon());
    }

    /**
     * Ignored until the base class marks the fragment initialized. After 100 ms it clears
     * selectedTop and reloads, so onCategorySuccuss binds the new store's list from scratch.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChangeStoreEvent(MallEvent event) {
        if (!initialized) return;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                selectedTop = null;
                presenter.loadCategories();
            }
        }, 100);
    }

    /**
     * A count of 0 hides the badge; any other count is shown as text.
     */
    public final void refreshCartCount() {
        if (!this.isAdded()) return;
        int count = AppConfigManager.getInstance().getCartCount();
        if (count == 0) {
            cartCountView.setVisibility(View.GONE);
        } else {
            cartCountView.setText(count + "");
            cartCountView.setVisibility(View.VISIBLE);
        }
    }

    public final HomeProductFragment buildHomeProductFragment(long classId) {
        return HomeProductFragment.newInstance(classId);
    }

    /**
     * Builds the page for one category id. Its listener lets the page's pull-to-refresh and
     * load-more step the selection across third tabs and second categories, and getParams gives it
     * the live filter state. getArguments() must be non-null.
     */
    public final CategoryProductListFragment buildCategoryProductFragment(Long clsId) {
        CategoryProductListFragment productFragment = CategoryProductListFragment.newInstance(clsId, listType, getArguments().getBoolean("notBottomPadding", false));
        productFragment.setLoadMoreListener(new CategoryProductListFragment.RefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // In mode 1, it rebinds currentTop, which rebuilds the pages. In modes 2 and 3, a
                // thirdIndex above 0 steps back one tab. Otherwise it moves to the previous second
                // category, or rebinds second 0 when already at the start. Example: secondIndex 2
                // and thirdIndex 0 become second 1 with its third level bound at tab 0.
                switch (contentMode) {
                    case 1:
                        bindTopCategory(currentTop);
                        break;
                    case 2:
                    case 3:
                        if (secondIndex - 1 >= 0) {
                            if (thirdIndex > 0) {
                                thirdIndex--;
                                topViewPager.setCurrentItem(thirdIndex, false);
                                refreshLayout.finishLoadMore();
                            } else {
                                secondIndex = secondIndex - 1;
                                adPlaceList = secondList.get(secondIndex).mAdPlaceDtoList;
                                refreshBanner();
                                hotSaleBanner = secondList.get(secondIndex).mBdDto;
                                refreshProductList();
                                onSelectionHook();
                                thirdIndex = 0;
                                SecondCategoryBean secondCategoryBean = secondList.get(secondIndex);
                                // bindThirdCategories resets thirdIndex and rebuilds the pages.
                                // The manual loop then syncs the second list's checks, because
                                // that list is not rebound.
                                bindThirdCategories(secondCategoryBean);

                                List<SecondCategoryBean> secondCategoryBeans = secondAdapter.getItems();
                                for (int j = 0; j < secondCategoryBeans.size(); j++) {
                                    if (j == secondIndex) {
                                        secondCategoryBeans.get(j).setChecked(true);
                                    } else {
                                        secondCategoryBeans.get(j).setChecked(false);
                                    }
                                }
                                secondAdapter.setSelectedPosition(secondIndex);
                                secondAdapter.notifyDataSetChanged();
                            }

                        } else {
                            if (thirdIndex > 0) {
                                thirdIndex--;
                                topViewPager.setCurrentItem(thirdIndex, false);
                                refreshLayout.finishLoadMore();
                            } else {
                                secondIndex = 0;
                                adPlaceList = secondList.get(secondIndex).mAdPlaceDtoList;
                                refreshBanner();
                                hotSaleBanner = secondList.get(secondIndex).mBdDto;
                                refreshProductList();
                                onSelectionHook();
                                thirdIndex = 0;
                                SecondCategoryBean secondCategoryBean = secondList.get(secondIndex);
                                bindThirdCategories(secondCategoryBean);
                            }
                        }
                        break;
                }
                // Both finish calls run after every branch, so the page's indicators stop
                // whichever path was taken.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onLoadMoreCompleted(RefreshLayout refreshLayout) {
                switch (contentMode) {
                    case 1:
                        refreshLayout.finishLoadMore();
                        break;
                    case 2:
                    case 3:
                        if (secondIndex + 1 < secondList.size()) {
                            if (thirdList != null && thirdIndex != thirdList.size() - 1) {
                                if (thirdIndex > 0) {
                                    thirdIndex++;
                                    topViewPager.setCurrentItem(thirdIndex, false);
                                    refreshLayout.finishLoadMore();
                                    // Leaves the switch, so the second-category advance below is
                                    // skipped.
                                    break;
                                }
                            }
                            secondIndex = secondIndex + 1;
                            adPlaceList = secondList.get(secondIndex).mAdPlaceDtoList;
                            refreshBanner();
                            hotSaleBanner = secondList.get(secondIndex).mBdDto;
                            refreshProductList();
                            onSelectionHook();
                            thirdIndex = 0;
                            SecondCategoryBean secondCategoryBean = secondList.get(secondIndex);
                            bindThirdCategories(secondCategoryBean);

                            List<SecondCategoryBean> secondCategoryBeans = secondAdapter.getItems();
                            for (int j = 0; j < secondCategoryBeans.size(); j++) {
                                if (j == secondIndex) {
                                    secondCategoryBeans.get(j).setChecked(true);
                                } else {
                                    secondCategoryBeans.get(j).setChecked(false);
                                }
                            }
                            secondAdapter.setSelectedPosition(secondIndex);
                            secondAdapter.notifyDataSetChanged();
                        } else {
                            if (thirdList != null && thirdIndex != thirdList.size() - 1) {
                                if (thirdIndex > 0) {
                                    thirdIndex++;
                                    topViewPager.setCurrentItem(thirdIndex, false);
                                    refreshLayout.finishLoadMore();
                                    break;
                                }
                            }
                            refreshLayout.finishLoadMore();
                        }
                        break;
                }
            }

            @Override
            public void onFirstPageLoaded() {
                appBarLayout.setExpanded(true, false);
            }

            @Override
            public Map<String, Integer> getParams() {
                return filterView.getStateMap();
            }
        });
        return productFragment;
    }

    /**
     * A state pager adapter over a list the fragment rebuilds as a whole. Returning POSITION_NONE
     * makes every notifyDataSetChanged recreate all pages instead of reusing them by index.
     */
    public class SubCatePageAdapter extends FragmentStatePagerAdapter {
        public List<BaseFragment> fragments = new ArrayList<>();

        public SubCatePageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Id -1 builds a HomeProductFragment for currentTop and removes the pager's scrolling
         * behavior. Any other id builds a category page with ScrollingViewBehavior. All pages
         * share one pager, so the last id in the list decides the behavior.
         */
        public final void buildFragments(List<Long> clsIdList) {
            fragments.clear();
            for (Long clsId : clsIdList) {
                if (clsId == -1) {
                    pageLayoutParams.setBehavior(null);
                    fragments.add(buildHomeProductFragment(currentTop.getId()));
                } else {
                    pageLayoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
                    fragments.add(buildCategoryProductFragment(clsId));
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
