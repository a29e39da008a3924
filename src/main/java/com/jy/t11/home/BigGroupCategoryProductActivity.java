/*
 * Shows a three-level category browser: top categories in a strip, second categories in a vertical
 * list, third categories as horizontal chips, and one product page per leaf category in a
 * ViewPager. The loadCategories result arrives in onCategorySuccuss, which picks the starting top
 * category; updateSecondList then picks a second category, and updateThirdList builds the pages
 * via loadSkuPages. secondIndex, thirdIndex, categoryLevel and the two category lists are shared
 * state that the selection callbacks, the pager listener and each page's load-more and refresh
 * hooks read and advance together. When from is 259, a group-buying bottom cart replaces the
 * normal cart icon.
 */
package com.jy.t11.home;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.HotWordBean;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.bean.home.HotSaleBannerBean;
import com.jy.t11.core.bean.hotsale.HotSaleCateBean;
import com.jy.t11.core.event.CartEvent;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.home.adapter.HomeProductAdapter;
import com.jy.t11.home.adapter.SecondCateBannerAdapter;
import com.jy.t11.home.adapter.SecondCategoryAdapter;
import com.jy.t11.home.adapter.ThirdCategoryAdapter;
import com.jy.t11.home.adapter.TopCategoryFilterAdapter;
import com.jy.t11.home.bean.BigGroupBuyingBean;
import com.jy.t11.home.bean.BigGroupBuyingToListBean;
import com.jy.t11.home.bean.CategorySkuBean;
import com.jy.t11.home.bean.NewTypeOneLevelTypeBean;
import com.jy.t11.home.bean.NewTypeTwoLevelTypeBean;
import com.jy.t11.home.bean.SecondCategoryBean;
import com.jy.t11.home.bean.ThirdCategoryBean;
import com.jy.t11.home.bean.TopCategoryBean;
import com.jy.t11.home.contract.CategoryProductContract;
import com.jy.t11.home.dialog.BigGroupbuyingCartPopup;
import com.jy.t11.home.fragment.CategoryProductListFragment;
import com.jy.t11.home.fragment.HomeProductFragment;
import com.jy.t11.home.listener.CategoryCallback;
import com.jy.t11.home.presenter.CategoryProductPresenter;
import com.jy.t11.home.widget.CateTopFilterView;
import com.jy.t11.home.widget.CategoryExpandView;
import com.jy.t11.home.widget.HomeCircleIndicatorV2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/home/bigGroupCategoryProduct")
public class BigGroupCategoryProductActivity extends BaseActivity<CategoryProductPresenter> implements CateTopFilterView.CheckStateListening, CategoryProductContract.View, View.OnClickListener, CategoryCallback {
    /**
     * Button over the third-level strip. updateThirdList shows it only when a second category has
     * more than three third entries, and tapping it opens categoryExpandView.
     */
    @Nullable
    public View thirdTransView;
    /**
     * Holds only the hot-sale banner of the selected second category; refreshHotSaleBanner hides
     * it when that banner is null.
     */
    @Nullable
    public RecyclerView productRecyclerView;
    public CategoryExpandView categoryExpandView;
    public HomeProductAdapter productAdapter;
    public ViewPager skuViewPager;
    /**
     * Ad carousel for the selected second category, fed from secondBanners by refreshSecondBanner.
     */
    public Banner<TopCategoryBean.AdPlaceDto, SecondCateBannerAdapter> secondBanner;
    public HotSaleBannerBean hotSaleBanner;
    /**
     * Layout params of skuViewPager, kept so loadFragments can switch the pager's coordinator
     * behavior for each page set.
     */
    public CoordinatorLayout.LayoutParams skuLayoutParams;
    public AppBarLayout appBarLayout;
    public ConstraintLayout thirdCategoryContainer;
    public RecyclerView topCategoryRecycler;
    public LinearLayout secondCategoryContainer;
    public RecyclerView secondCategoryRecycler;
    public RecyclerView thirdCategoryRecycler;
    public CateTopFilterView topFilterView;
    public ConstraintLayout bottomCartContainer;
    public FrameLayout bigGroupCartView;
    public Button submitButton;
    public TextView cartAmountView;
    public RelativeLayout cartView;
    public TextView cartCountView;
    public ImageView classifyView;
    public TopCategoryFilterAdapter topCategoryAdapter;
    public SecondCategoryAdapter secondCategoryAdapter;
    public ThirdCategoryAdapter thirdCategoryAdapter;
    public CategorySkuListPageAdapter skuPageAdapter;
    /**
     * Top category currently shown. loadFragments reads its id to build the home page for a -1
     * entry, so it must be set before such a list is loaded.
     */
    public TopCategoryBean topCategory;
    /**
     * New list made by updateSecondList from the top category's children, so removing an entry
     * here leaves the bean's own list intact.
     */
    public List<SecondCategoryBean> secondCategories;
    /**
     * The selected second category's own children list, not a copy, so checked flags set through
     * it stay on the beans.
     */
    public List<ThirdCategoryBean> thirdCategories;
    /**
     * Set by onCategorySuccuss when a top category's id equals selectedTopId; it decides whether
     * the chosen top category or the first one is shown.
     */
    public boolean topSelected = false;
    /**
     * Depth of the loaded page set. It is 1 when the top category has no second categories, 2 when
     * the selected second category has no third entries, and 3 when there is one page per third
     * entry. Load-more and refresh step through categories only at levels 2 and 3.
     */
    public int categoryLevel;
    /**
     * Category id to open with, taken from the intent, or -1 when absent. onCategorySuccuss
     * matches it against top and second ids only when from is 0, while updateSecondList checks it
     * against second ids whatever from is.
     */
    @Autowired(name = "selectCategoryId")
    public int selectedCategoryId = -1;
    /**
     * Entry source taken from the intent. A value of 0 enables locating selectedCategoryId, and
     * 259 switches to the group-buying cart and search. It is also passed to each product list
     * fragment.
     */
    @Autowired
    public int from = 0;
    /**
     * Position of the selected second category in secondCategories, and of the current pager page
     * in thirdCategories. Both are -1 until a list is built.
     */
    public int secondIndex = -1;
    public int thirdIndex = -1;
    /**
     * Id of the top category to highlight. It stays -1 when from is 0 and no top or second id
     * matches selectedCategoryId.
     */
    public long selectedTopId = -1;
    /**
     * Ad entries of the selected second category, stored here before each refreshSecondBanner
     * call.
     */
    public List<TopCategoryBean.AdPlaceDto> secondBanners = null;

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    /**
     * Sets the banner's animation flag and rebinds every row. It returns early because
     * hotSaleBanner may have been cleared during the 350 ms delay posted by refreshHotSaleBanner.
     */
    private void restartHotSaleAnim() {
        if (hotSaleBanner == null) {
            return;
        }
        hotSaleBanner.isNeedStartAnim = true;
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public CategoryProductPresenter initPresenter() {
        return new CategoryProductPresenter();
    }

    public FrameLayout getBigGroupCartView() {
        return bigGroupCartView;
    }

    public RelativeLayout getCartView() {
        return cartView;
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_product;
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public int getShimmerLayoutId() {
        return R.layout.activty_category_shimmer;
    }

    @Override
    public int getExtraLayoutId() {
        return R.layout.toolbar_activity_category_shimmer;
    }

    /**
     * Requests the category tree, whose answer arrives in onCategorySuccuss, and shows the current
     * cart count at once.
     */
    @Override
    public void initData() {
        presenter.loadCategories();
        refreshCartCount();
    }

    @Override
    public void initView() {
        topFilterView = findViewById(R.id.cateFilterView);
        topFilterView.setCheckStateListening(this);
        TextView text = findViewById(R.id.tv_search);
        List<HotWordBean> hotWords = AppConfigManager.getInstance().getHotWords();
        // The search box shows the first configured hot word, or a fixed prompt when none are
        // configured.
        if (hotWords != null && hotWords.size() > 0) {
            text.setText(hotWords.get(0).getWord());
        } else {
            text.setText("请输入搜索内容");
        }
        findViewById(R.id.ll_back).setOnClickListener(this);
        // The shimmer placeholder has its own back button, so the page can be left while loading.
        shimmerContainer.findViewById(R.id.iv_category_back_shimmer).setOnClickListener(this);
        text.setOnClickListener(this);
        cartView = findViewById(R.id.rl_cart);
        cartCountView = findViewById(R.id.tv_cart_count);
        classifyView = findViewById(R.id.iv_classfy);
        cartView.setOnClickListener(this);
        classifyView.setOnClickListener(this);
        secondCategoryContainer = findViewById(R.id.fl_second_rv);
        secondCategoryRecycler = findViewById(R.id.category_second_rv);
        thirdCategoryContainer = findViewById(R.id.ll_category_third_rv);
        thirdCategoryRecycler = findViewById(R.id.category_third_rv);
        skuViewPager = findViewById(R.id.vp_sku);
        // The cast requires the pager to sit directly in a CoordinatorLayout. The params are kept
        // so loadFragments can swap the pager's behavior.
        skuLayoutParams = (CoordinatorLayout.LayoutParams) skuViewPager.getLayoutParams();
        topCategoryRecycler = findViewById(R.id.category_top_rv);
        topCategoryAdapter = new TopCategoryFilterAdapter(context, R.layout.item_top_category_filter);
        // selectedTopId is still -1 here; onCategorySuccuss sets the real highlight later.
        topCategoryAdapter.setSelectedId(selectedTopId);
        topCategoryAdapter.setCallback(this);
        topCategoryRecycler.setAdapter(topCategoryAdapter);
        secondCategoryRecycler.setLayoutManager(new LinearLayoutManager(context));
        secondCategoryAdapter = new SecondCategoryAdapter(context, R.layout.item_second_category);
        secondCategoryAdapter.setCategoryCallback(this);
        secondCategoryRecycler.setAdapter(secondCategoryAdapter);
        thirdCategoryRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        thirdCategoryAdapter = new ThirdCategoryAdapter(context, R.layout.third_category_item_layout);
        thirdCategoryAdapter.setCallback(this);
        thirdCategoryRecycler.setAdapter(thirdCategoryAdapter);
        // Pages are created and held by CategorySkuListPageAdapter; see loadSkuPages.
        skuPageAdapter = new CategorySkuListPageAdapter(getSupportFragmentManager());
        skuViewPager.setAdapter(skuPageAdapter);
        skuViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Fires for swipes and for setCurrentItem calls that change the page. Filters are
            // cleared first so the new page loads unfiltered. At level 3, the chip at the same
            // index is then checked and scrolled into view, since pages and chips share indexes.
            @Override
            public void onPageSelected(int position) {
                topFilterView.resetFilter();
                if (categoryLevel == 3) {
                    List<ThirdCategoryBean> list = thirdCategoryAdapter.getItems();
                    for (int index = 0; index < list.size(); index++) {
                        if (index == position) {
                            thirdIndex = position;
                            list.get(index).setChecked(true);
                        } else {
                            list.get(index).setChecked(false);
                        }
                    }
                    thirdCategoryAdapter.notifyDataSetChanged();
                    thirdCategoryRecycler.smoothScrollToPosition(position);
                }
                //同步上方
                onCheckStateCallBack();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
                StatesBarUtil.setStatusBarColor(this, Color.parseColor("#f6f6f6"), StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
        secondBanner = findViewById(R.id.category_second_banner);
        appBarLayout = findViewById(R.id.app_bar_layout);
        productRecyclerView = findViewById(R.id.rv_list);
        productAdapter = new HomeProductAdapter(context, R.layout.item_hot_sale_banner_view_2);
        productRecyclerView.setAdapter(productAdapter);
        categoryExpandView = findViewById(R.id.expand_view);
        // Picking an entry in the expanded panel collapses it and finds the entry by id in
        // thirdCategories. The pager jumps to the same index without animation, and every other
        // entry is unchecked before the strip is rebound.
        categoryExpandView.setCallback(new ItemCallback<ThirdCategoryBean>() {
            @Override
            public void callback(ThirdCategoryBean thirdCategory) {
                categoryExpandView.setExpanded(false);
                for (int i = 0; i < thirdCategories.size(); i++) {
                    if (thirdCategory.getId() == thirdCategories.get(i).getId()) {
                        thirdCategories.get(i).setChecked(true);
                        skuViewPager.setCurrentItem(i, false);
                        thirdIndex = i;
                    } else {
                        thirdCategories.get(i).setChecked(false);
                    }
                }
                thirdCategoryAdapter.setItems(thirdCategories);
            }
        });
        thirdTransView = findViewById(R.id.iv_third_trans);
        // Opens the full third-level panel with the current thirdIndex preselected.
        thirdTransView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*确定被选中的weizhi*/
                categoryExpandView.setDataAndSelect(thirdCategories, thirdIndex);
                categoryExpandView.setExpanded(true);
            }
        });
        bottomCartContainer = findViewById(R.id.bottom_lay);
        bigGroupCartView = findViewById(R.id.fl_bottom_cart);
        cartAmountView = findViewById(R.id.cart_amount);
        submitButton = findViewById(R.id.btn_submit_order);
        bigGroupCartView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // For from 259, the bottom group-buying bar replaces the regular cart icon and shows its
        // current amount at once.
        if (from == 259) {
            bottomCartContainer.setVisibility(View.VISIBLE);
            cartView.setVisibility(View.GONE);
            refreshBigGroupCart();
        }
    }

    /**
     * Builds a product list page for one category id and wires its pull gestures to category
     * navigation. Pulling past the end moves to the next third page or the next second category,
     * and pulling down moves back. The listener reads the activity's fields when it fires, so it
     * uses the current indexes, not those at creation time.
     */
    public final CategoryProductListFragment createSkuListFragment(Long categoryId) {
        CategoryProductListFragment fragment =
                CategoryProductListFragment.newInstance(
                        categoryId,
                        from,
                        true);
        fragment.setLoadMoreListener(new CategoryProductListFragment.RefreshLoadMoreListener() {
            @Override
            public void onLoadMoreCompleted(RefreshLayout refreshLayout) {
                // Level 1 has a single page, so there is nothing to move to.
                switch (categoryLevel) {//切换瀑布流里面的tab
                    case 1:
                        refreshLayout.finishLoadMore();
                        break;
                    case 2:
                    case 3:
                        // Example with three second categories and four third pages: at
                        // secondIndex 0 and thirdIndex 2, the pager moves to page 3. At thirdIndex
                        // 3, the last, secondIndex becomes 1 and its third list is loaded. A
                        // thirdIndex of 0 also takes the second-category branch, because the inner
                        // test requires thirdIndex above 0.
                        if (secondIndex + 1 < secondCategories.size()) {
                            if (thirdCategories != null && (thirdIndex != thirdCategories.size() - 1) && thirdIndex > 0) {
                                skuViewPager.setCurrentItem(++thirdIndex, false);

                                refreshLayout.finishLoadMore();
                            } else {
                                // Moving to the next second category mirrors onSubSelected. It
                                // swaps the banners, rebuilds the third pages (updateThirdList
                                // resets thirdIndex to 0 and reloads the pager), and checks only
                                // the new row in the second list.
                                thirdIndex = 0;
                                secondIndex++;
                                secondBanners = secondCategories.get(secondIndex).mAdPlaceDtoList;
                                refreshSecondBanner();
                                hotSaleBanner = secondCategories.get(secondIndex).mBdDto;
                                refreshHotSaleBanner();
                                SecondCategoryBean secondCategory = secondCategories.get(secondIndex);
                                updateThirdList(secondCategory);
                                List<SecondCategoryBean> list = secondCategoryAdapter.getItems();
                                for (int index = 0; index < list.size(); index++) {
                                    if (index == secondIndex) {
                                        list.get(index).setChecked(true);
                                    } else {
                                        list.get(index).setChecked(false);
                                    }
                                }
                                secondCategoryAdapter.setSelectedPosition(secondIndex);
                                secondCategoryAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On the last second category, only steps through the remaining third
                            // pages are possible; otherwise loading just stops.
                            if (thirdCategories != null && (thirdIndex != thirdCategories.size() - 1) && thirdIndex > 0) {
                                skuViewPager.setCurrentItem(++thirdIndex, false);
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                        break;
                }
            }

            @Override
            public void onFirstPageLoaded() {
                // Expanding the app bar without animation brings the header back into view
                // whenever a page's first results arrive.
                appBarLayout.setExpanded(true, false);//scroll to top
            }

            @Override
            public Map<String, Integer> getParams() {
                return topFilterView.getStateMap();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down steps backwards. Level 1 reloads its single page through
                // updateSecondList. Levels 2 and 3 move to the previous third page, or to the
                // previous second category once thirdIndex is 0.
                switch (categoryLevel) {
                    case 1:
                        updateSecondList(topCategory);
                        break;
                    case 2:
                    case 3:
                        // Example: secondIndex 2 with thirdIndex 1 shows third page 0. secondIndex
                        // 2 with thirdIndex 0 selects second category 1 and opens its first page.
                        if (secondIndex - 1 >= 0) {
                            if (thirdIndex > 0) {
                                skuViewPager.setCurrentItem(--thirdIndex, false);
                                refreshLayout.finishLoadMore();
                            } else {
                                secondIndex--;
                                secondBanners = secondCategories.get(secondIndex).mAdPlaceDtoList;
                                refreshSecondBanner();
                                hotSaleBanner = secondCategories.get(secondIndex).mBdDto;
                                refreshHotSaleBanner();
                                refreshSecondLevel();
                                thirdIndex = 0;
                                SecondCategoryBean secondCategory = secondCategories.get(secondIndex);
                                updateThirdList(secondCategory);
                                List<SecondCategoryBean> list = secondCategoryAdapter.getItems();
                                for (int index = 0; index < list.size(); index++) {
                                    if (index == secondIndex) {
                                        list.get(index).setChecked(true);
                                    } else {
                                        list.get(index).setChecked(false);
                                    }
                                }
                                secondCategoryAdapter.setSelectedPosition(secondIndex);
                                secondCategoryAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (thirdIndex > 0) {
                                skuViewPager.setCurrentItem(--thirdIndex, false);
                                refreshLayout.finishLoadMore();
                            } else {
                                // At the first second category with thirdIndex 0, that same
                                // category is reloaded from its first page.
                                secondIndex = 0;
                                secondBanners = secondCategories.get(secondIndex).mAdPlaceDtoList;
                                refreshSecondBanner();
                                hotSaleBanner = secondCategories.get(secondIndex).mBdDto;
                                refreshHotSaleBanner();
                                refreshSecondLevel();
                                thirdIndex = 0;
                                SecondCategoryBean secondCategory = secondCategories.get(secondIndex);
                                updateThirdList(secondCategory);
                            }
                        }
                        break;
                }
                // Both indicators are closed after whichever branch ran, so the pull never stays
                // open.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
        return fragment;
    }

    public final HomeProductFragment createHomeFragment(long categoryId) {
        return HomeProductFragment.newInstance(categoryId);
    }

    /**
     * Replaces every page. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged
     * makes the pager drop and recreate all pages. Up to five pages on each side are kept alive,
     * and the pager returns to page 0 without animation.
     */
    public final void loadSkuPages(List<Long> categories) {
        skuPageAdapter.loadFragments(categories);
        skuPageAdapter.notifyDataSetChanged();
        skuViewPager.setOffscreenPageLimit(5);
        skuViewPager.setCurrentItem(0, false);
    }

    @Override
    public void onCategorySuccuss(List<TopCategoryBean> topCategories) {
        if (topCategories == null || topCategories.size() == 0) {
            return;
        }
        TopCategoryBean checkedTopCategory = null;
        int checkedPos = 0;
        for (int i = 0; i < topCategories.size(); i++) {
            TopCategoryBean topItem = topCategories.get(i);
            if (topItem.getChildren() != null) {
                for (SecondCategoryBean secondItem : topItem.getChildren()) {
                    if (secondItem.getChildren() != null && secondItem.getChildren().size() > 0) {
                        List<ThirdCategoryBean> list = secondItem.getChildren();
                        ThirdCategoryBean thirdCategoryBean = new ThirdCategoryBean();
                        thirdCategoryBean.setName("全部");
                        thirdCategoryBean.setId(secondItem.getId());
                        list.add(0, thirdCategoryBean);
                    }
                    // Example: tops A(10), holding second S(20), and B(11), with from 0 and
                    // selectedCategoryId 20. S matches, so selectedTopId becomes 10 and checkedPos
                    // 0, and updateSecondList then checks S because its id equals
                    // selectedCategoryId.
                    if (from == 0) {//需要定位跳转才计算二级ID
                        if (secondItem.getId() == selectedCategoryId) {
                            selectedTopId = topItem.getId();
                            checkedTopCategory = topItem;
                            checkedPos = i;
                        }
                    }
                }
            }
            if (from == 0) {
                if (topItem.getId() == selectedCategoryId) {
                    selectedTopId = topItem.getId();
                    checkedTopCategory = topItem;
                    checkedPos = i;
                }
            } else if (i == 0) {
                selectedTopId = topItem.getId();
                checkedTopCategory = topItem;
                checkedPos = i;
            }
            // With from 0 and no match, selectedTopId stays -1, nothing sets topSelected, and the
            // first top category is shown instead.
            if (topItem.getId() == selectedTopId) {
                topSelected = true;
            }
        }
        if (topSelected) {
            updateSecondList(checkedTopCategory);
            topCategoryAdapter.setSelectedId(selectedTopId);
            topCategoryAdapter.setItems(topCategories);
            topCategoryRecycler.scrollToPosition(checkedPos);
        } else {
            updateSecondList(topCategories.get(0));
            topCategoryAdapter.setSelectedId(topCategories.get(0).getId());
            topCategoryAdapter.setItems(topCategories);
            topCategoryRecycler.scrollToPosition(0);
        }
    }

    @Override
    public void onCategoryHotSaleList(List<HotSaleCateBean> cates) {

    }

    @Override
    public void onNewCategoryOneLevelSuccess(List<NewTypeOneLevelTypeBean> newTypeOneLevelTypeBeans) {

    }

    @Override
    public void onNewCategoryFeedShopSuccess(List<CardBean> data) {

    }

    @Override
    public void onNewCategorySecondDetailSuccess(NewTypeTwoLevelTypeBean newTypeTwoLevelTypeBeans) {

    }

    @Override
    public void onCategorySkuSuccess(List<CategorySkuBean> skus) {

    }

    @Override
    public void onFailure(ApiBean apiBean) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading(String msg) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PointManager.getInstance().sendClick("app_click_weaksort_back");
    }

    /**
     * Refreshes the visible page when the filter state changes or the pager lands on a page. The
     * HomeProductFragment page and pages not yet added are skipped.
     */
    @Override
    public void onCheckStateCallBack() {
        // getItem returns the stored instance, so no new fragment is created here.
        Fragment fragment = skuPageAdapter.getItem(skuViewPager.getCurrentItem());
        if (fragment.isAdded() && fragment instanceof CategoryProductListFragment) {
            ((CategoryProductListFragment) fragment).refreshData();
        }
    }

    @Override
    public void onClick(View v) {
        // Both back buttons, on the content and on the shimmer placeholder, close the page and log
        // the same click event.
        if (v.getId() == R.id.ll_back || v.getId() == R.id.iv_category_back_shimmer) {
            finish();
            PointManager.getInstance().sendClick("app_click_weaksort_back");
        } else if (v.getId() == R.id.tv_search) {
            PointManager.getInstance().sendClick("app_click_weaksort_search");
            // The group-buying entry (from 259) uses its own search route.
            if (from == 259) {
                ARouter.getInstance().build("/home/biggroupbuyingsearch").navigation();
            } else {
                ARouter.getInstance().build("/home/search").navigation();
            }
        } else if (v.getId() == R.id.rl_cart) {
            PointManager.getInstance().sendClick("app_click_weaksort_shopcart");
            // Logged-out users are routed to login instead of the cart.
            if (!isLogin()) {
                ARouter.getInstance().build("/my/login").navigation();
            } else {
                Postcard postcard = ARouter.getInstance().build("/cart/cartdetail");
                postcard.withInt("need_login", 168);
                postcard.navigation();
            }
        } else if (v.getId() == R.id.fl_bottom_cart) {
            // cartAmountView is visible only while refreshBigGroupCart sees a positive amount, so
            // its visibility serves as the non-empty-cart check.
            if (cartAmountView.getVisibility() == View.VISIBLE) {//有东西时才弹出购物车
                BigGroupbuyingCartPopup popup = new BigGroupbuyingCartPopup(this);
                popup.setCallBack(new BigGroupbuyingCartPopup.CallBack() {
                    @Override
                    public void onConfirm() {
                        // Confirming posts BigGroupBuyingToListBean on the event bus and closes
                        // this page.
                        EventBusUtils.post(new BigGroupBuyingToListBean());
                        finish();
                    }
                });
                popup.show();
            }
        } else if (v.getId() == R.id.btn_submit_order) {
            // Same non-empty check as above; an empty cart shows a prompt instead.
            if (cartAmountView.getVisibility() == View.VISIBLE) {
                EventBusUtils.post(new BigGroupBuyingToListBean());
                finish();
            } else {
                ToastUtils.showTopToast(context, "请先选择需要的商品");
            }
        }
    }

    /**
     * Any BigGroupBuyingBean event, delivered on the main thread, recounts the group-buying cart;
     * the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvenChangebgbData(BigGroupBuyingBean event) {
        refreshBigGroupCart();
    }

    @Override
    public void onTopSelected(TopCategoryBean topCategory) {
        categoryExpandView.setExpanded(false);
        updateSecondList(topCategory);
    }

    @Override
    public void onSubSelected(SecondCategoryBean secondCategory, int pos) {
        categoryExpandView.setExpanded(false);
        updateThirdList(secondCategory);
        secondIndex = pos;
        secondBanners = secondCategory.mAdPlaceDtoList;
        refreshSecondBanner();
        hotSaleBanner = secondCategory.mBdDto;
        refreshHotSaleBanner();
        refreshSecondLevel();
    }

    @Override
    public void onThirdSelected(ThirdCategoryBean thirdCategory, int pos) {
        topFilterView.resetFilter();
        categoryExpandView.setExpanded(false);
        skuViewPager.setCurrentItem(pos, false);
        thirdIndex = pos;
    }

    /**
     * A count of 0 hides the badge; any other value is shown as text.
     */
    public final void refreshCartCount() {
        int sequence = AppConfigManager.getInstance().getCartCount();
        if (sequence == 0) {
            cartCountView.setVisibility(View.GONE);
        } else {
            cartCountView.setText(sequence + "");
            cartCountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any CartEvent rereads the cart count from AppConfigManager.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCart(CartEvent event) {
        refreshCartCount();
    }

    /**
     * A positive amount shows the badge and marks submitButton selected. Zero or less hides the
     * badge, which also disables the two cart actions in onClick.
     */
    public final void refreshBigGroupCart() {
        int sequence = BigGroupBuyingBean.getCartAmont();
        if (sequence > 0) {
            submitButton.setSelected(true);
            cartAmountView.setVisibility(View.VISIBLE);
            cartAmountView.setText(sequence + "");
        } else {
            submitButton.setSelected(false);
            cartAmountView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or missing list still resets the adapter with null data before hiding the carousel.
     * Otherwise a new adapter is built on each call, with 5 dp indicator dots placed 8.5 dp from
     * the bottom, starting at page 0 with auto-looping off.
     */
    public final void refreshSecondBanner() {
        if (secondBanners == null || secondBanners.isEmpty()) {
            secondBanner.setAdapter(new SecondCateBannerAdapter(context, null));
            secondBanner.setVisibility(View.GONE);
        } else {
            secondBanner.setAdapter(new SecondCateBannerAdapter(context, secondBanners))
                    .setIndicator(new HomeCircleIndicatorV2(context))
                    .setStartPosition(0)
                    .setIndicatorSpace(ScreenUtils.dp2px(context, 5))
                    .setIndicatorNormalWidth(ScreenUtils.dp2px(context, 5))
                    .setIndicatorSelectedWidth(ScreenUtils.dp2px(context, 5))
                    .setIndicatorNormalColor(Color.parseColor("#4dffffff"))
                    .setIndicatorSelectedColor(Color.parseColor("#ffcc2225"))
                    .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                    .setIndicatorMargins(
                            new IndicatorConfig.Margins(
                                    0,
                                    0,
                                    0,
                                    ScreenUtils.dp2px(context, 8.5f)
                            )
                    )
                    .isAutoLoop(false)
                    .setLoopTime(3_000)
                    .start();
            secondBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the banner to productAdapter and restarts its animation 350 ms later through
     * restartHotSaleAnim. A null banner clears the adapter's banner and hides the list.
     */
    public final void refreshHotSaleBanner() {
        if (hotSaleBanner != null) {
            productAdapter.setBanner(hotSaleBanner);
            productRecyclerView.postDelayed(() -> {
                restartHotSaleAnim();
            }, 350);
            productRecyclerView.setVisibility(View.VISIBLE);
        } else {
            productAdapter.setBanner(null);
            productRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the first second category whose id is -1, then reselects and reloads the same way as
     * updateSecondList. secondCategories is the list built in updateSecondList, so the top
     * category's own children keep the removed entry.
     */
    public void updateHotList() {
        if (CollectionUtils.isEmpty(secondCategories)) {
            return;
        }
        // Only one -1 entry is removed; the break stops the loop right after the list shifts.
        for (int j = 0; j < secondCategories.size(); j++) {
            if (secondCategories.get(j).getId() == -1L) {
                secondCategories.remove(j);
                break;
            }
        }
        List<SecondCategoryBean> secondList = secondCategories;
        if (secondList != null && secondList.size() > 0) {
            secondCategoryContainer.setVisibility(View.VISIBLE);
            int selectIndex = 0;
            boolean secondSelected = false;
            for (int i = 0; i < secondList.size(); i++) {
                SecondCategoryBean item = secondCategories.get(i);
                if (item.getId() == selectedCategoryId) {
                    item.setChecked(true);
                    secondSelected = true;
                    selectIndex = i;
                } else {
                    item.setChecked(false);
                }
            }
            if (!secondSelected) {
                secondCategories.get(0).setChecked(true);
                selectIndex = 0;
            }
            secondIndex = selectIndex;
            secondCategoryAdapter.setSelectedPosition(secondIndex);
            secondCategoryAdapter.setItems(secondList);
            secondBanners = secondCategories.get(secondIndex).mAdPlaceDtoList;
            refreshSecondBanner();
            hotSaleBanner = secondCategories.get(secondIndex).mBdDto;
            refreshHotSaleBanner();
            refreshSecondLevel();
            SecondCategoryBean secondCategory = secondList.get(secondIndex);
            updateThirdList(secondCategory);
        } else {//忽略三级菜单,直接显示
            // Without second categories, the stored top category's id becomes the single page at
            // level 1.
            categoryLevel = 1;
            secondCategoryContainer.setVisibility(View.GONE);
            thirdCategoryContainer.setVisibility(View.GONE);
            List<Long> categories = new ArrayList<>();
            categories.add(topCategory.getId());
            loadSkuPages(categories);
        }
    }

    /**
     * 展示二级菜单
     *
     * @param checkedTopCategory
     */
    public void updateSecondList(TopCategoryBean checkedTopCategory) {
        // Filters are reset first, even when the argument is null; a null argument then leaves
        // everything else unchanged.
        topFilterView.resetFilter();
        if (checkedTopCategory == null) {
            return;
        }
        topCategory = checkedTopCategory;
        // A new list keeps later removals away from the bean's children. The entries themselves
        // are shared, so checked flags land on the beans.
        secondCategories = checkedTopCategory.getChildren() == null
                ? new ArrayList<SecondCategoryBean>()
                : new ArrayList<SecondCategoryBean>(checkedTopCategory.getChildren());
        List<SecondCategoryBean> secondList = secondCategories;
        if (secondList.size() > 0) {
            secondCategoryContainer.setVisibility(View.VISIBLE);
            boolean secondSelected = false;
            int selectIndex = 0;
            // The second category whose id equals selectedCategoryId is checked, with the last
            // match winning; without a match, the first is checked. Example: ids 5, 7, 9 with
            // selectedCategoryId 7 give secondIndex 1.
            for (int i = 0; i < secondList.size(); i++) {
                SecondCategoryBean item = secondCategories.get(i);
                if (item.getId() == selectedCategoryId) {
                    item.setChecked(true);
                    secondSelected = true;
                    selectIndex = i;
                } else {
                    item.setChecked(false);
                }
            }
            if (!secondSelected) {
                secondCategories.get(0).setChecked(true);
                selectIndex = 0;
            }
            secondIndex = selectIndex;
            secondCategoryAdapter.setSelectedPosition(secondIndex);
            secondCategoryAdapter.setItems(secondList);
            secondBanners = secondCategories.get(secondIndex).mAdPlaceDtoList;
            refreshSecondBanner();
            hotSaleBanner = secondCategories.get(secondIndex).mBdDto;
            refreshHotSaleBanner();
            refreshSecondLevel();
            updateThirdList(secondList.get(secondIndex));

        } else {//忽略三级菜单,直接显示
            // Without second categories, the top category becomes one page at level 1, and both
            // lower strips are hidden.
            categoryLevel = 1;
            secondCategoryContainer.setVisibility(View.GONE);
            thirdCategoryContainer.setVisibility(View.GONE);
            List<Long> categories = new ArrayList<>();
            categories.add(checkedTopCategory.getId());
            loadSkuPages(categories);
        }
    }

    public final void refreshSecondLevel() {
    }

    /**
     * Loads the pages for one second category. With third entries there is one page per entry, the
     * first is checked and shown, and categoryLevel is 3. Without them, the second category is the
     * single page at level 2. The filter bar is hidden for negative second ids, such as -1, which
     * loadFragments turns into the home page.
     */
    public void updateThirdList(SecondCategoryBean checkedSecondCategory) {
        topFilterView.resetFilter();
        if (checkedSecondCategory == null) {
            return;
        }
        // The bean's own list is kept, so checked flags and the leading entry added in
        // onCategorySuccuss persist across selections.
        thirdCategories = checkedSecondCategory.getChildren();
        List<Long> targetIds = new ArrayList<>();
        if (thirdCategories != null && thirdCategories.size() > 0) {
            thirdCategoryContainer.setVisibility(View.VISIBLE);
            for (ThirdCategoryBean item : thirdCategories) {
                item.setChecked(false);
                targetIds.add(item.getId());
            }
            thirdCategories.get(0).setChecked(true);//默认选中第一个
            thirdCategoryAdapter.setItems(thirdCategories);
            // More than three chips shows the button that opens the full panel.
            if (thirdCategories.size() > 3) {
                thirdTransView.setVisibility(View.VISIBLE);
            } else {
                thirdTransView.setVisibility(View.GONE);
            }
            thirdIndex = 0;
            categoryLevel = 3;
            loadSkuPages(targetIds);
        } else {
            categoryLevel = 2;
            thirdCategoryContainer.setVisibility(View.GONE);
            List<Long> categories = new ArrayList<>();
            categories.add(checkedSecondCategory.getId());
            loadSkuPages(categories);
        }
        topFilterView.setVisibility((checkedSecondCategory.getId() < 0) ? View.GONE : View.VISIBLE);
    }

    /**
     * Holds the page fragments for the current category set. getItemPosition returns
     * POSITION_NONE, so every notifyDataSetChanged drops and recreates all pages, which
     * loadSkuPages relies on after replacing the list.
     */
    public class CategorySkuListPageAdapter extends FragmentStatePagerAdapter {
        public List<BaseFragment> fragments = new ArrayList<>();

        public CategorySkuListPageAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        /**
         * Builds one page per id. -1 becomes a HomeProductFragment for topCategory with no
         * scrolling behavior; other ids become product lists that scroll under the app bar. The
         * behavior is set on each pass, so the last id in the list decides it.
         */
        public final void loadFragments(List<Long> categories) {
            fragments.clear();
            for (Long category : categories) {
                if (category == -1L) {
                    skuLayoutParams.setBehavior(null);
                    fragments.add(createHomeFragment(topCategory.getId()));//首页特殊处理下
                } else {
                    skuLayoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
                    fragments.add(createSkuListFragment(category));
                }
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance; FragmentStatePagerAdapter calls this when it needs to
            // create the page.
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
    }
}
