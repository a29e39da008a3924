/*
 * Category shopping page: a tab row of first-level categories above a ViewPager with one
 * NewTypeShopFragment per category, plus an expandable grid of the same categories, rotating
 * search hints and a cart badge. initView wires the views and listeners. initData fills the badge
 * and hints and starts the category load through the presenter. onNewCategoryOneLevelSuccess
 * builds the pages, tabs and grid from the result. Tabs, grid and pager share one selection, the
 * pager's current item, which the grid reads through its callback.
 */
package com.jy.t11.home;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.HotWordBean;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.bean.hotsale.HotSaleCateBean;
import com.jy.t11.core.event.CartEvent;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.widget.MyExpandLayout;
import com.jy.t11.core.widget.adapter.BaseTabFragmentPagerAdapter;
import com.jy.t11.core.widget.indicator.MagicIndicator;
import com.jy.t11.core.widget.indicator.ViewPagerHelper;
import com.jy.t11.core.widget.indicator.buildins.commonnavigator.CommonNavigator;
import com.jy.t11.core.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.jy.t11.core.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.jy.t11.core.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.jy.t11.core.widget.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.jy.t11.core.widget.indicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.jy.t11.home.adapter.NewTypeOneLevelAdapter;
import com.jy.t11.home.bean.CategorySkuBean;
import com.jy.t11.home.bean.NewTypeOneLevelTypeBean;
import com.jy.t11.home.bean.NewTypeTwoLevelTypeBean;
import com.jy.t11.home.bean.TopCategoryBean;
import com.jy.t11.home.contract.CategoryProductContract;
import com.jy.t11.home.fragment.NewTypeShopFragment;
import com.jy.t11.home.presenter.CategoryProductPresenter;
import com.jy.t11.home.widget.GridItemDecoration;
import com.jy.t11.home.widget.SearchScrollView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类商品二期页面
 */
@Route(path = "/home/newCategoryProduct")
public class CategoryProductV2Activity extends BaseActivity<CategoryProductPresenter> implements CategoryProductContract.View {

    /**
     * Category id from the intent. It is matched against each category's mId to choose the page
     * shown first.
     */
    @Autowired
    public String selectCategoryId;
    public NewTypeOneLevelAdapter oneLevelAdapter;
    public TextView cartCountView;
    public BaseTabFragmentPagerAdapter tabPagerAdapter;
    public SearchScrollView searchView;

    public ViewPager viewPager;
    public MyExpandLayout expandLayout;

    /**
     * One page per first-level category, in the same order as the list given to
     * onNewCategoryOneLevelSuccess. It is cleared in onDestroy.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Returns the position of the first category whose mId equals selectCategoryId, using
     * TextUtils.equals, so two nulls also match. For example, ids "10","20","30" with selection
     * "20" give 1. A null list or no match gives 0, the first page.
     */
    public final int getSelectedCategoryIndex(List<NewTypeOneLevelTypeBean> categories) {
        if (categories == null) {
            return 0;
        }
        for (NewTypeOneLevelTypeBean typeBean : categories) {
            if (TextUtils.equals(typeBean.mId, selectCategoryId)) {
                return categories.indexOf(typeBean);
            }
        }
        return 0;
    }

    /**
     * Builds the tab strip from the same category list as the pages and binds it to viewPager.
     * Position n in the tabs therefore maps to page n.
     */
    public final void setupIndicator(List<NewTypeOneLevelTypeBean> categories) {
        MagicIndicator titleIndicator = findViewById(R.id.title_indicator);
        titleIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero tabs instead of failing.
                return categories == null ? 0 : categories.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineWidth(ScreenUtils.dp2px(CategoryProductV2Activity.this.context, 40));
                linePagerIndicator.setMode(2);
                linePagerIndicator.setLineHeight(ScreenUtils.dp2px(context, 2));
                linePagerIndicator.setColors(Color.parseColor("#CC2225"));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                NewTypeOneLevelTypeBean typeBean = categories.get(position);
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(typeBean.mName);
                simplePagerTitleView.setGravity(Gravity.TOP);
                simplePagerTitleView.setIncludeFontPadding(false);
                simplePagerTitleView.setNormalColor(Color.parseColor("#222222"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#CC2225"));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps to the page without animation. The grid is then redrawn, because
                        // it reads the selected position from the pager through its callback.
                        viewPager.setCurrentItem(position, false);
                        oneLevelAdapter.notifyDataSetChanged();
                    }
                });
                return simplePagerTitleView;
            }

        });
        titleIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(titleIndicator, viewPager);
    }

    /**
     * A count of 0 hides the badge with INVISIBLE, which keeps its layout space. Any other count
     * is shown as plain text.
     */
    public final void refreshCartCount() {
        int count = AppConfigManager.getInstance().getCartCount();
        if (count == 0) {
            cartCountView.setVisibility(View.INVISIBLE);
        } else {
            cartCountView.setText(String.valueOf(count));
            cartCountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collects the hot words whose rollFlag is 1 as rotating hints. For flags 0,1,1 that gives two
     * hints. If none are flagged, the first hot word is used alone, and a null or empty hot-word
     * list falls back to a fixed prompt. So the list is never empty when it reaches setData.
     */
    public final void setupSearchHints() {
        List<CharSequence> hints = new ArrayList<>();
        List<HotWordBean> hotWordBeans = AppConfigManager.getInstance().getHotWords();
        if (hotWordBeans != null && hotWordBeans.size() > 0) {
            for (HotWordBean hotWordBean : hotWordBeans) {
                if (hotWordBean.getRollFlag() == 1) {
                    hints.add(hotWordBean.getWord());
                }
            }
            if (hints.size() == 0) {
                hints.add(hotWordBeans.get(0).getWord());
            }
        } else {
            hints.add("请输入想要搜索的内容");
        }
        searchView.setData(hints, -99);
        searchView.setStyle(null, "#aaaaaa", null);
    }


    @Override
    public void initData() {
        // The badge and hints come from values already held by AppConfigManager. Only the category
        // list is requested through the presenter.
        refreshCartCount();
        setupSearchHints();
        presenter.loadCategoryHomeHeader();
    }

    @Override
    public String initTitle() {
        return "分类商品列表";
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public CategoryProductPresenter initPresenter() {
        return new CategoryProductPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_product_v2;
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    @Override
    public void initView() {
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                PointManager.getInstance().sendClick("app_click_categoryshop_back");
            }
        });
        findViewById(R.id.rl_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointManager.getInstance().sendClick("app_click_categoryshop_addcart");
                // Users who are not logged in go to the login route. Logged-in users open the cart
                // detail with the need_login extra.
                if (!isLogin()) {
                    ARouter.getInstance().build("/my/login").navigation();
                } else {
                    Postcard bundle = ARouter.getInstance().build("/cart/cartdetail");
                    bundle.withInt("need_login", 168);
                    bundle.navigation();
                }
            }
        });
        cartCountView = findViewById(R.id.tv_cart_count);

        viewPager = findViewById(R.id.view_pager);

        // Created here, before any data exists. It only receives fragments in
        // onNewCategoryOneLevelSuccess, so that callback relies on initView having run first.
        tabPagerAdapter = new BaseTabFragmentPagerAdapter(getSupportFragmentManager());

        final ImageView menuTipImage = findViewById(R.id.iv_menu_tip);
        final LinearLayout menuTipLayout = findViewById(R.id.ll_menu_tip);
        // Toggles the category grid and swaps the arrow icon to match. expandLayout is assigned
        // further down in initView, but this listener reads it only at click time. The grid
        // adapter is refreshed so its highlight follows the current page.
        menuTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandLayout.isCollapsed()) {
                    menuTipImage.setImageResource(R.drawable.ic_new_type_up_tip);
                    expandLayout.expand();
                } else {
                    menuTipImage.setImageResource(R.drawable.ic_new_type_down_tip);
                    expandLayout.collapse();
                }
                oneLevelAdapter.notifyDataSetChanged();
                PointManager.getInstance().sendClick("app_click_categoryshop_sort");
            }
        });

        RecyclerView topTypeRecycler = findViewById(R.id.rv_top_type);
        // Screen width minus four 72dp spans, divided by three, minus 12.5dp in pixels. With a
        // 1080px screen and 216px for 72dp, (1080 − 864) / 3 = 72, then the 12.5dp value is
        // subtracted. The integer division drops any remainder.
        int itemWidth = ((ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 32 + 40) * 4) / 3) - ScreenUtils.dp2px(context, (float) 12.5);
        topTypeRecycler.addItemDecoration(new GridItemDecoration(itemWidth, ScreenUtils.dp2px(context, 18)));//每个item平分一定宽度
        oneLevelAdapter = new NewTypeOneLevelAdapter(this, R.layout.new_third_category_item_layout);
        // The grid keeps no selection of its own and asks the pager for its current item. Picking
        // a grid item first runs the toggle listener through performClick, which flips the expand
        // state and arrow, and then moves the pager without animation.
        oneLevelAdapter.setSelectorCallback(new NewTypeOneLevelAdapter.SelectorCateCallback() {
            @Override
            public int getSelectedPosition() {
                return viewPager.getCurrentItem();
            }

            @Override
            public void onItemSelected(NewTypeOneLevelTypeBean categoryBean, int position) {
                menuTipLayout.performClick();
                viewPager.setCurrentItem(position, false);
            }
        });
        topTypeRecycler.setAdapter(oneLevelAdapter);
        expandLayout = findViewById(R.id.titleUMExpandLayout);
        // Tapping the expandable area runs the same toggle as the arrow row, so the icon and the
        // state stay in step.
        expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuTipLayout.performClick();
            }
        });

        searchView = findViewById(R.id.tv_search);
        searchView.setOnClickListener(view -> {
            ARouter.getInstance().build("/home/search").navigation();
            PointManager.getInstance().sendClick("app_click_categoryshop_search");
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PointManager.getInstance().sendClick("app_click_categoryshop_back");
    }

    /**
     * Clears the page list and stops the rotating search hints. The null check covers a searchView
     * that initView never assigned.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        fragments.clear();
        if (searchView != null) {
            searchView.stopFlipping();
        }
    }

    @Override
    public void onCategoryHotSaleList(List<HotSaleCateBean> cateBeans) {

    }

    @Override
    public void onNewCategoryOneLevelSuccess(List<NewTypeOneLevelTypeBean> categories) {
        // A null result is treated as an empty list, so no pages are added. Each call appends to
        // fragments and does not replace them.
        for (NewTypeOneLevelTypeBean categoryBean : categories == null ? new ArrayList<NewTypeOneLevelTypeBean>() : categories) {
            fragments.add(NewTypeShopFragment.newInstance(categoryBean.mId, categoryBean.mCategoryId));
        }
        setupIndicator(categories);
        // The offscreen limit equals the page count, so every category page stays alive once
        // created.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Fragments are handed to the adapter before it is attached, then the starting page is
        // selected without animation. The grid gets the same list last.
        tabPagerAdapter.setFragments(fragments);
        viewPager.setAdapter(tabPagerAdapter);
        int selectedIndex = getSelectedCategoryIndex(categories);
        viewPager.setCurrentItem(selectedIndex, false);
        oneLevelAdapter.setItems(categories);
    }

    @Override
    public void onNewCategorySecondDetailSuccess(NewTypeTwoLevelTypeBean fetchNewSecondBean) {

    }

    @Override
    public void onNewCategoryFeedShopSuccess(List<CardBean> cardBeans) {

    }

    @Override
    public void onCategorySuccuss(List<TopCategoryBean> categoryBeans) {

    }

    @Override
    public void onCategorySkuSuccess(List<CategorySkuBean> categorySkuBeans) {

    }

    /**
     * Returning to this page re-reads the cart count, which may have changed on other screens.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        refreshCartCount();
    }

    /**
     * Runs on the main thread, so the badge can be updated straight from any CartEvent.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCart(CartEvent event) {
        refreshCartCount();
    }

    @Override
    public boolean hasFragments() {
        return false;
    }
}
