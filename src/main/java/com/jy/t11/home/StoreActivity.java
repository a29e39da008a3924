/*
 * Shows the stores of one city, split into district tabs, with a collapsible header for picking
 * the city. The flow is initData, then an optional location fix, then presenter.loadShopCities.
 * When the cities arrive, onGetSomeCitySuccess fills someCityMap and the two name lists.
 * updateCityState settles locatedCity, bindCityHeader draws the header and city chips, and
 * loadCityDistricts asks for the districts. onGetCityDistrictSuccess then builds one
 * StoreListFragment page per district. The app bar's collapse state is kept in backColorState,
 * which every page reads back through getBackColorBg, and the permission and settings paths rerun
 * the location fix and then redraw the header.
 */
package com.jy.t11.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.CityDistrictOfShopBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.listener.ImageLoadCallback2;
import com.jy.t11.core.manager.AMapManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.AndroidUtils;
import com.jy.t11.core.util.ClickUtil;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.MyExpandLayout;
import com.jy.t11.core.widget.SlidingTabLayout;
import com.jy.t11.core.widget.flowlayout.FlowLayout;
import com.jy.t11.core.widget.flowlayout.TagAdapter;
import com.jy.t11.core.widget.flowlayout.TagFlowLayout;
import com.jy.t11.home.bean.CityDistrictBean;
import com.jy.t11.home.bean.SomeCityBean;
import com.jy.t11.home.contract.StoreContract;
import com.jy.t11.home.fragment.StoreListFragment;
import com.jy.t11.home.presenter.StorePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

@Route(path = "/home/storeList")
public class StoreActivity extends BaseActivity<StorePresenter> implements StoreContract.View, StoreListFragment.BackColorListener, View.OnClickListener {

  /**
   * Argument keys used in each page's Bundle: the district name, and whether to show the
   * no-delivery text.
   */
  public static final String TYPE_PAGE_CITY_DISTRICT = "city_district";
  public static final String TYPE_PAGE_SHOW_NO_TAKE = "show_no_take";
  public SlidingTabLayout productTabs;
  public ViewPager storePager;
  public TextView tvOtherCityTip;
  public View viewTemp1;
  public ImageView ivCityBg;
  public TextView tvCurrentCityTip;
  public TextView tvCheckCity;
  public TextView tvNoGetLocation;
  public TextView tvGoOpenLocation;
  public TagFlowLayout flCityType;
  public MyExpandLayout cityUMExpandLayout;
  public TextView tvTopTitle;
  public ImageView ivCheckCityTip;
  public AppBarLayout appBarLayout;
  /**
   * Injected by ARouter; it sets the visibility of the bottom no-delivery text and is passed on to
   * every district page.
   */
  @Autowired
  public boolean isShowNoPeiSongText = false;
  public StorePageAdapter pageAdapter;
  /**
   * Shared by StorePageAdapter, which clears and refills it for each district list, and by
   * refreshFragments, which walks it.
   */
  public List<StoreListFragment> fragments = new ArrayList<>();
  /**
   * 0 while the app bar is fully expanded and -1 once it is fully collapsed; pages read it through
   * getBackColorBg.
   */
  public int backColorState = 0;

  /**
   * Keyed by the city name from the server, and each value holds the display name (mShowCity) and
   * the header image URL.
   */
  public LinkedHashMap<String, SomeCityBean> someCityMap;
  public CityTitleAdapter cityTitleAdapter;
  /**
   * allCityNames holds every key of someCityMap; availableCityNames holds the same keys minus
   * locatedCity and feeds the chip list.
   */
  public List<String> allCityNames;
  public List<String> availableCityNames;
  /**
   * Either the city AMapManager located, when it is in allCityNames, or the city of
   * StoreOptionManager's selected location.
   */
  public String locatedCity;
  /**
   * Stays null until bindCityHeader defaults it to locatedCity; after that only chip taps and
   * tv_check_city change it.
   */
  public String selectedCity;

  public StoreActivity() {
  }

  @Override
  public int getBackColorBg() {
    return backColorState;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_store;
  }

  @Override
  public boolean isWithTitle() {
    return false;
  }

  @Override
  public StorePresenter initPresenter() {
    return new StorePresenter();
  }

  @Override
  public String initTitle() {
    return "门店";
  }

  @Override
  public void initData() {
    // A new fix is started only with location permission and while AMapManager reports no fix yet;
    // every branch ends in loadShopCities, whose result drives the rest of the screen.
    if (PermissionUtil.hasLocationPermission(context) && !AMapManager.getInstance().located) {
      AMapManager.getInstance().setCallback(new AMapManager.LocationCallback() {
        @Override
        public void getLocation(AMapLocation location) {
          onLocationReceived(location);
        }

        @Override
        public void locationError() {
          // Without a fix the list is still loaded, only the located-city check is skipped.
          presenter.loadShopCities();
        }
      });
      // The callback is set before the fix starts so the result comes back to this screen.
      AMapManager.getInstance().startLocation();
    } else {
      presenter.loadShopCities();
    }
  }

  @Override
  public void initView() {
    // Created before any presenter callback can write into them in onGetSomeCitySuccess.
    someCityMap = new LinkedHashMap<>();
    allCityNames = new ArrayList<>();
    availableCityNames = new ArrayList<>();
    StatesBarUtil.setStatusBarColor(this, 0, StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
    productTabs = findViewById(R.id.tabs_c);
    storePager = findViewById(R.id.pager_c);
    findViewById(R.id.sl_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    /* 断网界面的UI点击事件 */
    if (netErrorView != null) {
      StatesBarUtil.setStatusBarColor(this, 0, StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
      netErrorView.findViewById(R.id.temp_back_2).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onBackPressed();
        }
      });
    }

    tvOtherCityTip = findViewById(R.id.tv_other_city_tip);
    viewTemp1 = findViewById(R.id.view_temp_1);
    ivCityBg = findViewById(R.id.iv_city_bg);
    tvCurrentCityTip = findViewById(R.id.tv_current_city_tip);
    tvCheckCity = findViewById(R.id.tv_check_city);
    tvCheckCity.setSelected(true);
    tvNoGetLocation = findViewById(R.id.tv_no_get_location);
    tvGoOpenLocation = findViewById(R.id.tv_go_open_location);
    tvGoOpenLocation.setOnClickListener(this);
    flCityType = findViewById(R.id.fl_city_type);
    // Starts with an empty list; bindCityHeader fills it from availableCityNames the first time
    // there are cities to show.
    if (cityTitleAdapter == null) {
      cityTitleAdapter = new CityTitleAdapter(new ArrayList<>());
      flCityType.setAdapter(cityTitleAdapter);
    }
    flCityType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
      @Override
      public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Toggles the city panel through onClick, just like a tap on the title, and scrolls the
        // header fully open.
        tvTopTitle.performClick();
        appBarLayout.setExpanded(true);
        // Districts reload only when the tapped city differs from the current one; a second tap on
        // the same chip only toggles the panel.
        if (!TextUtils.equals(selectedCity, cityTitleAdapter.getItem(position))) {
          selectedCity = cityTitleAdapter.getItem(position);
          bindCityHeader();
          presenter.loadCityDistricts(selectedCity);
        }
        return false;
      }
    });
    ImageView tempBackHeight = findViewById(R.id.temp_back_height);
    ConstraintLayout.LayoutParams tempBackParams = (ConstraintLayout.LayoutParams) tempBackHeight.getLayoutParams();
    // These three views are pushed down by the status bar height so their content starts below it.
    tempBackParams.setMargins(0, StatesBarUtil.getStatusBarHeight(context), 0, 0);
    tempBackHeight.setLayoutParams(tempBackParams);

    View vTemp = findViewById(R.id.v_temp);
    ConstraintLayout.LayoutParams vTempParams = (ConstraintLayout.LayoutParams) vTemp.getLayoutParams();
    vTempParams.setMargins(0, StatesBarUtil.getStatusBarHeight(context), 0, 0);
    vTemp.setLayoutParams(vTempParams);
    ConstraintLayout clTopTitle = findViewById(R.id.cl_top_title);
    CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) clTopTitle.getLayoutParams();
    lp.setMargins(0, StatesBarUtil.getStatusBarHeight(context), 0, 0);
    clTopTitle.setLayoutParams(lp);
    cityUMExpandLayout = findViewById(R.id.cityUMExpandLayout);
    tvTopTitle = findViewById(R.id.tv_top_title);
    ivCheckCityTip = findViewById(R.id.iv_check_city_tip);

    appBarLayout = findViewById(R.id.app_bar_layout);
    appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Only the two ends change the state. With a scroll range of 300, an offset of -150 leaves
        // backColorState as it was, while -300 sets it to -1; the pages refresh only at 0 and at
        // the full range.
        if (verticalOffset == 0) {
          //完全展开
          backColorState = 0;
          refreshFragments();
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
          //完全折叠
          backColorState = -1;
          refreshFragments();
        }
      }
    });
    tvTopTitle.setOnClickListener(this);
    ivCheckCityTip.setOnClickListener(this);
    cityUMExpandLayout.setOnClickListener(this);
    tvCheckCity.setOnClickListener(this);
    findViewById(R.id.tv_bottom_no_peisong).setVisibility(isShowNoPeiSongText ? View.VISIBLE : View.GONE);
  }

  @Override
  public int getNetErrorLayoutId() {
    return R.layout.activity_store_network_status_bad;
  }

  @Override
  public void showLoading(String msg) {
  }

  @Override
  public void hideLoading(String msg) {
  }

  @Override
  public void onFailure(ApiBean model) {
  }

  /**
   * Sets the location texts and picks locatedCity in three cases: a valid fix, permission but no
   * fix, or no service or permission. It reads allCityNames, so it must run after that list is
   * filled.
   */
  public final void updateCityState() {
    if (AndroidUtils.isLocationServiceEnabled(context)
            && PermissionUtil.hasPermissions(context,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION)) {
      if (AMapManager.getInstance().located) {
        //检查定位到的城市是否有效
        tvNoGetLocation.setVisibility(View.GONE);
        viewTemp1.setVisibility(View.GONE);
        // A fix counts as valid only if its city name is one of the server's city keys. A fix in a
        // city with no stores takes the "invalid" branch and falls back to the stored selection.
        if (allCityNames.contains(AMapManager.getInstance().city)) {
          //定位城市是有效的
          tvNoGetLocation.setVisibility(View.GONE);
          viewTemp1.setVisibility(View.GONE);
          tvGoOpenLocation.setVisibility(View.GONE);
          tvCurrentCityTip.setText(R.string.text_some_city_dialog_current_city_tip);
          locatedCity = AMapManager.getInstance().city;
        } else {
          //定位城市是无效的
          tvNoGetLocation.setVisibility(View.VISIBLE);
          viewTemp1.setVisibility(View.VISIBLE);
          tvGoOpenLocation.setVisibility(View.GONE);
          tvCurrentCityTip.setText(R.string.text_some_city_dialog_check_city_tip);
          tvNoGetLocation.setGravity(Gravity.CENTER_HORIZONTAL);
          tvNoGetLocation.setText(R.string.text_some_city_dialog_no_open_location_tip);
          // Without a usable fix, the city of StoreOptionManager's selected location is used, so
          // the header still names a city.
          locatedCity = StoreOptionManager.getInstance().getSelectedLocation().getCity();
        }
      } else {
        //有权限，没定位到
        tvNoGetLocation.setVisibility(View.VISIBLE);
        viewTemp1.setVisibility(View.VISIBLE);
        tvGoOpenLocation.setVisibility(View.GONE);
        tvCurrentCityTip.setText(R.string.text_some_city_dialog_check_city_tip);
        tvNoGetLocation.setGravity(Gravity.CENTER_HORIZONTAL);
        tvNoGetLocation.setText(R.string.text_some_city_dialog_no_get_location_temp_tip);
        locatedCity = StoreOptionManager.getInstance().getSelectedLocation().getCity();
      }
    } else {
      //定位服务未开启或没有权限
      tvNoGetLocation.setVisibility(View.VISIBLE);
      viewTemp1.setVisibility(View.VISIBLE);
      tvGoOpenLocation.setVisibility(View.VISIBLE);
      tvCurrentCityTip.setText(R.string.text_some_city_dialog_check_city_tip);
      // START gravity here, unlike the CENTER_HORIZONTAL used in the other two cases, where the
      // open-location link is hidden.
      tvNoGetLocation.setGravity(Gravity.START);
      tvNoGetLocation.setText(R.string.text_some_city_dialog_no_get_location_temp_tip);
      locatedCity = StoreOptionManager.getInstance().getSelectedLocation().getCity();
    }
  }

  /**
   * Defaults selectedCity to locatedCity, shows each city's mShowCity when it has a bean and the
   * raw key when not, and loads the selected city's image. When the city has no bean, a fixed
   * string is passed instead of a URL, and onFailure sets the bundled icon_store_title_bg.
   */
  public final void bindCityHeader() {
    if (selectedCity == null) {
      selectedCity = locatedCity;
    }
    SomeCityBean selectedCityBean = someCityMap.get(selectedCity);
    tvTopTitle.setText(selectedCityBean != null ? selectedCityBean.mShowCity : selectedCity);
    SomeCityBean locatedCityBean = someCityMap.get(locatedCity);
    tvCheckCity.setText(locatedCityBean != null ? locatedCityBean.mShowCity : locatedCity);
    GlideUtils.loadDrawable(context, someCityMap.containsKey(selectedCity) ? someCityMap.get(selectedCity).mImgUrl : "无背景图骗", new ImageLoadCallback2() {
      @Override
      public void onFailure(String msg) {
        ivCityBg.setImageResource(R.drawable.icon_store_title_bg);
      }

      @Override
      public void onSuccess(Drawable drawable) {
        ivCityBg.setImageDrawable(drawable);
      }
    });
    // Chips appear only when at least one city other than locatedCity exists. With none, the arrow
    // is hidden, which also makes onClick ignore taps on the title and panel.
    if (availableCityNames.size() > 0) {
      ivCheckCityTip.setVisibility(View.VISIBLE);
      tvOtherCityTip.setVisibility(View.VISIBLE);
      flCityType.setVisibility(View.VISIBLE);
      // The chip adapter gets its data only while it is empty, so later calls do not replace the
      // first list it was given.
      if (cityTitleAdapter.getCount() <= 0) {
        cityTitleAdapter.setTagDatas(availableCityNames);
        cityTitleAdapter.notifyDataChanged();
      }
    } else {
      ivCheckCityTip.setVisibility(View.GONE);
      tvOtherCityTip.setVisibility(View.INVISIBLE);
      flCityType.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // 4369 is the return from the location settings screen and from the app details screen. A
      // fix starts again only if both the service and the permissions are on, and otherwise a
      // toast says which one is missing.
      case 4369:
        if (AndroidUtils.isLocationServiceEnabled(context)) {
          if (!PermissionUtil.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            //由于没有地理位置权限，无法进行定位
            ToastUtils.showTopToast(context, "您没有开启定位权限，请手动开启");
          } else {
            startLocationUpdate();
          }
        } else {
          //由于没有开启GPS，无法进行定位
          ToastUtils.showTopToast(context, "您没有开启定位服务，请手动开启");
        }
        break;
    }
  }

  /**
   * Both success and error redraw the location texts and header; only success stores the
   * coordinates in AMapManager. The districts are not reloaded here.
   */
  public final void startLocationUpdate() {
    AMapManager.getInstance().setCallback(new AMapManager.LocationCallback() {
      @Override
      public void getLocation(AMapLocation aMapLocation) {
        AMapManager.getInstance().setUserLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        updateCityState();//显示定位城市文本
        bindCityHeader();
      }

      @Override
      public void locationError() {
        updateCityState();//显示定位城市文本
        bindCityHeader();
      }
    });
    AMapManager.getInstance().startLocation();
  }

  @Override
  public void onClick(View v) {
    // Taps that ClickUtil counts as too fast are dropped.
    if (ClickUtil.isFastClick()) return;
    if (v.getId() == R.id.tv_top_title || v.getId() == R.id.iv_check_city_tip || v.getId() == R.id.cityUMExpandLayout) {
      // A hidden arrow means there are no other cities, so the panel never opens.
      if (ivCheckCityTip.getVisibility() == View.GONE) return;
      // Redrawn before toggling so the panel shows the latest location state.
      updateCityState();
      bindCityHeader();
      if (cityUMExpandLayout.isCollapsed()) {
        ivCheckCityTip.setImageResource(R.drawable.ic_some_city_up_tip);
        cityUMExpandLayout.expand();
      } else {
        ivCheckCityTip.setImageResource(R.drawable.ic_some_city_down_tip);
        cityUMExpandLayout.collapse();
      }
    } else if (v.getId() == R.id.tv_go_open_location) {
      // With the service on and permission already given, nothing happens. With the service off,
      // the settings screen opens, and its result comes back as 4369.
      if (AndroidUtils.isLocationServiceEnabled(context)) {
        if (!PermissionUtil.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
          requestLocationPermission();
        }
      } else {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 4369);
      }
    } else if (v.getId() == R.id.tv_check_city) {
      ivCheckCityTip.setImageResource(R.drawable.ic_some_city_down_tip);
      cityUMExpandLayout.collapse();
      // Tapping the located city name closes the panel and switches back to that city, but reloads
      // only if a different city was shown.
      if (!TextUtils.equals(selectedCity, locatedCity)) {
        selectedCity = locatedCity;
        bindCityHeader();
        presenter.loadCityDistricts(selectedCity);
      }
    }
  }

  @Override
  public void onGetStoreSuccess(List<StoreBean> stores) {
  }

  @Override
  public void onGetCityDistrictSuccess(List<CityDistrictBean> data) {
    setupDistrictTabs(data);
  }

  @Override
  public void onGetCityDistrictOfShopSuccess(CityDistrictOfShopBean data) {
  }

  @Override
  public void onCitySuccess(List<String> data) {
  }

  public final void setupDistrictTabs(List<CityDistrictBean> districts) {
    // A null or empty district list keeps the current pager as it is.
    if (districts == null || districts.size() == 0) return;
    // A new adapter per city; its constructor first removes the previous city's pages from the
    // FragmentManager.
    pageAdapter = new StorePageAdapter(getSupportFragmentManager(), districts);
    storePager.setAdapter(pageAdapter);
    // The limit equals the district count, so every district page stays alive when the user
    // swipes.
    storePager.setOffscreenPageLimit(districts.size());
    productTabs.setNeedAverage(false);
    productTabs.setSelectedIndicatorColors(Color.TRANSPARENT);
    productTabs.setUnselectedTextStyle(Color.WHITE, 18);
    productTabs.setSelectedTextStyle(Color.WHITE, 25);
    productTabs.setTabLayoutIds(R.layout.item_shop_district_view, R.id.tv_title, R.id.iv_new_tip);
    productTabs.setSlidingTabLayoutListener(new SlidingTabLayout.SlidingTabLayoutListener() {
      @Override
      public String getIconUrl(int position) {
        // The tab's icon is given by the district's mShopDistrictLabel string.
        return districts.get(position).mShopDistrictLabel;
      }

      @Override
      public boolean isIconVisible(int position) {
        return districts.get(position).ifShowFlag;
      }
    });
    productTabs.setViewPager(storePager);
    // Opens on the first tab whose name equals AMapManager's district; with no match the pager
    // stays on its default page.
    for (int i = 0; i < districts.size(); i++) {
      if (TextUtils.equals(districts.get(i).mDistrictName, AMapManager.getInstance().district)) {
        storePager.setCurrentItem(i);
        break;
      }
    }
  }

  @Override
  public void onGetSomeCitySuccess(Map<String, SomeCityBean> data) {
    // A null response counts as an empty map: all lists are cleared, the chips are hidden, and the
    // header shows locatedCity.
    if (data == null) data = new HashMap<>();
    someCityMap.clear();
    someCityMap.putAll(data);
    allCityNames.clear();
    allCityNames.addAll(data.keySet());
    availableCityNames.clear();
    availableCityNames.addAll(data.keySet());
    // The order matters. updateCityState needs the full allCityNames, locatedCity can only be
    // removed from the chip list once it is known, bindCityHeader sets selectedCity when it is
    // null, and the district load then uses that value.
    updateCityState();
    availableCityNames.remove(locatedCity);
    bindCityHeader();
    presenter.loadCityDistricts(selectedCity);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Passed to PermissionGen so it can call the @PermissionSuccess or @PermissionFail method for
    // request code 2457.
    PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
  }

  /**
   * Chip labels are the city's mShowCity; a name with no bean keeps whatever text the inflated
   * layout holds.
   */
  public class CityTitleAdapter extends TagAdapter<String> {
    public CityTitleAdapter(List<String> data) {
      super(data);
    }

    @Override
    public View getView(FlowLayout parent, int position, String cityName) {
      TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_some_city_item_view, parent, false);
      SomeCityBean cityBean = someCityMap.get(cityName);
      if (cityBean != null) textView.setText(cityBean.mShowCity);
      return textView;
    }
  }

  /**
   * Builds all district pages up front in the constructor and keeps them in the activity's
   * fragments list, which getItem indexes by position.
   */
  public class StorePageAdapter extends FragmentPagerAdapter {
    public List<CityDistrictBean> districts;

    public StorePageAdapter(FragmentManager fm, List<CityDistrictBean> districts) {
      super(fm);
      this.districts = districts;
      clearFragments(fm);
      createFragments();
    }

    /**
     * The old pages are removed at once (executePendingTransactions), so FragmentPagerAdapter
     * cannot reuse an old page found under the same position tag and calls getItem for the new
     * list.
     */
    public final void clearFragments(FragmentManager fm) {
      if (fragments != null) {
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fragments) {
          ft.remove(fragment);
        }
        ft.commit();
        fm.executePendingTransactions();
      }
      notifyDataSetChanged();
    }

    /**
     * Each page gets its district name and the no-delivery flag. The method reference makes the
     * page read backColorState at the moment it asks, not a copy made here.
     */
    public final void createFragments() {
      fragments.clear();
      if (districts == null) return;
      for (int i = 0; i < districts.size(); i++) {
        StoreListFragment fragment = new StoreListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_PAGE_CITY_DISTRICT, districts.get(i).mDistrictName);
        bundle.putBoolean(TYPE_PAGE_SHOW_NO_TAKE, isShowNoPeiSongText);
        fragment.setArguments(bundle);
        fragment.setBackColorListener(StoreActivity.this::getBackColorBg);
        fragments.add(fragment);
      }
    }

    @Override
    public int getCount() {
      // Matches the size of fragments, since both are built from the same districts list.
      return districts.size();
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return districts.get(position).mDistrictName;
    }
  }

  /**
   * Pages not yet added to the activity are skipped.
   */
  public final void refreshFragments() {
    for (StoreListFragment fragment : fragments) {
      if (fragment.isAdded()) fragment.updateTabsBackground();
    }
  }

  public void requestLocationPermission() {
    // 2457 links this request to the two annotated callbacks below.
    PermissionGen.with(this)
            .addRequestCode(2457)
            .permissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION)
            .request();
  }

  @PermissionSuccess(requestCode = 2457)
  public void requestPermissionSuccess() {
    startLocationUpdate();
  }

  /**
   * After a denial, the app's system settings page opens; on return, onActivityResult with 4369
   * checks the permissions again.
   */
  @PermissionFail(requestCode = 2457)
  public void requestPermissionFail() {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    intent.setData(Uri.parse("package:" + getPackageName()));
    startActivityForResult(intent, 4369);
  }

  /**
   * A fix leads only to loading the shop cities; updateCityState later reads the located city from
   * AMapManager, not from this argument.
   */
  public void onLocationReceived(AMapLocation bean) {
    loadStoresByLocation(bean);
  }

  private void loadStoresByLocation(AMapLocation bean) {
    presenter.loadShopCities();
  }
}
