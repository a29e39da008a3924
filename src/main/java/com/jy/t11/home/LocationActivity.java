/*
 * Lets the user choose a delivery location and returns the choice to the caller. The screen shows
 * the saved current location, the user's saved addresses split by whether a store can serve them,
 * the points of interest near a fresh location fix, and search suggestions as the user types.
 * Location permission and the system location switch gate the nearby list: requestPermission leads
 * to the PermissionGen success or fail handlers, and success starts AMapManager, which calls back
 * getLocation or locationError. Nearby and keyword POI searches share one callback, onPoiSearched,
 * which replaces the nearby list. A pick goes through setResultToHome, which saves it, posts a
 * MallEvent and finishes with RESULT_OK.
 */
package com.jy.t11.home;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jy.t11.core.APP;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.UserLocationInfoBean;
import com.jy.t11.core.bean.VirtualStoreBean;
import com.jy.t11.core.enums.AddressEnum;
import com.jy.t11.core.event.AddressEvent;
import com.jy.t11.core.event.LoginEvent;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.listener.KeyboardChangeListener;
import com.jy.t11.core.manager.AMapManager;
import com.jy.t11.core.manager.AddressOptionManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.AndroidUtils;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.KeyboardUtil;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.T11Util;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.core.widget.NoScrollRecyclerView;
import com.jy.t11.home.adapter.AddressAdapter;
import com.jy.t11.home.adapter.NearLocationAdapter;
import com.jy.t11.home.adapter.UnusedAddressAdapter;
import com.jy.t11.home.contract.LocationContract;
import com.jy.t11.home.dialog.InitStateNoLocationDialog;
import com.jy.t11.home.presenter.LocationPresenter;
import com.jy.t11.my.bean.City;
import com.jy.t11.my.dialog.CheckCityDialog;
import com.mylhyl.pagestate.PageState;
import com.mylhyl.pagestate.PageStateLayout;
import com.sobot.chat.widget.kpswitch.util.KPSwitchConflictUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Acts as its own click, text, editor-action, location, POI-search and input-tip listener, so
 * every async result of the map SDK lands in a method of this class on the listener the SDK calls
 * back.
 */
@Route(path = "/home/location")
public class LocationActivity extends BaseActivity<LocationPresenter>
        implements LocationContract.View, View.OnClickListener, AMapManager.LocationCallback, PoiSearch.OnPoiSearchListener
        , TextWatcher, Inputtips.InputtipsListener, TextView.OnEditorActionListener {
    /**
     * Request code matched in onActivityResult; a RESULT_OK return with it only refreshes the
     * current-location header.
     */
    public static final int UPDATE_ADDRESS_REQUEST = 0x555;
    TextView cityView;
    AutoCompleteTextView searchInput;
    RecyclerView locationRecycler;
    TextView cancelView;
    ImageView deleteView;

    private View headerView;

    private AMapManager aMapManager;
    private View headerAddressLayout;
    private View nearTitleView;
    private TextView bottomTipView;
    private NoScrollRecyclerView headerAddressList;
    private TextView headerAddressTitle;
    private NoScrollRecyclerView unusedAddressList;
    private NearLocationAdapter nearLocationAdapter;
    private TextView unusedAddressTitle;
    /**
     * Adapter of the suggestion list shown in coverRecyclerView over the page while a search key
     * is typed.
     */
    private CommonAdapter<Tip> thinkAdapter;
    private ConstraintLayout hasLocationLayout;
    private ConstraintLayout noLocationLayout;
    /**
     * Overlay list of input tips; it is made visible only when onGetInputtips keeps at least one
     * tip.
     */
    private RecyclerView coverRecyclerView;
    private TextView currentLocationView;
    private PageState pageState;
    /**
     * Coordinates of the last fix delivered to getLocation; they stay 0 until one arrives.
     */
    private double latitude;
    private double longitude;
    /**
     * Starts true, so the current-location row ignores taps and the retry button opens app
     * settings until requestPermissionSuccess clears it.
     */
    private boolean permissionDenied = true;
    private KeyboardChangeListener keyboardListener;
    private HeaderAndFooterWrapper headerFooterWrapper;
    /**
     * Created lazily on the first showNoLocationDialog call and reused afterwards.
     */
    private InitStateNoLocationDialog noLocationDialog;

    @Override
    public LocationPresenter initPresenter() {
        return new LocationPresenter();
    }

    @Override
    public String initTitle() {
        return "选择地址";
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    public void initView() {
        // Wraps the content frame so the empty view can replace it when a search returns no usable
        // tips; the empty view is restyled here before any list is shown.
        pageState = PageStateLayout.wrap(this, R.id.fl_content);
        pageState.getEmptyView().setBackgroundColor(Color.parseColor("#F4F4F4"));
        ((ImageView) pageState.getEmptyImgView()).setImageResource(com.jy.t11.my.R.drawable.ic_empty_cash_tip);
        ((TextView) pageState.getEmptyMsgView()).setText("当前城市搜不到该地址");
        ((TextView) pageState.getEmptyMsgView()).setTextColor(Color.parseColor("#222222"));
        ((TextView) pageState.getEmptyMsgView()).setTextSize(16);

        // Top padding and a vertical bias of 0 pin the empty image and message near the top
        // instead of centring them.
        pageState.getEmptyView().setPadding(0, getResources().getDimensionPixelSize(com.jy.t11.my.R.dimen.dp_90), 0, 0);
        ((ConstraintLayout.LayoutParams) ((LinearLayout) pageState.getEmptyImgView().getParent()).getLayoutParams()).verticalBias = 0;
        cityView = findViewById(R.id.location_city);
        searchInput = findViewById(R.id.location_search);
        locationRecycler = findViewById(R.id.location_rv);
        searchInput.addTextChangedListener(this);
        searchInput.setOnEditorActionListener(this);
        // Hides the soft keyboard at start; the keyboard listener below then keeps the cover and
        // cancel views in step with it.
        KeyboardUtil.hideKeyboard(context, searchInput);
        cityView.setOnClickListener(this);
        cancelView = findViewById(R.id.location_cancel);
        cancelView.setOnClickListener(this);
        deleteView = findViewById(R.id.location_del);
        deleteView.setOnClickListener(this);
        findViewById(R.id.location_add_address).setOnClickListener(this);
        locationRecycler.setLayoutManager(new LinearLayoutManager(context));
        nearLocationAdapter = new NearLocationAdapter(context, R.layout.near_location_item_layout);
        // The header holds the current-location block, saved addresses, unusable addresses, the
        // store link and the no-location prompt; it scrolls as the first row of locationRecycler.
        headerView = LayoutInflater.from(context).inflate(R.layout.location_header_layout, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(lp);
        bottomTipView = headerView.findViewById(R.id.tv_address_bottom_tip);
        // Tapping the current-location block only closes the screen, leaving the previously saved
        // location in place.
        headerView.findViewById(R.id.cl_has_location).setOnClickListener(view -> onBackClick(view));
        hasLocationLayout = headerView.findViewById(R.id.cl_has_location);
        currentLocationView = headerView.findViewById(R.id.current_location);
        currentLocationView.setOnClickListener(this);

        headerAddressLayout = headerView.findViewById(R.id.header_address_lay);
        headerAddressList = headerView.findViewById(R.id.header_address);
        headerAddressTitle = headerView.findViewById(R.id.header_address_title);

        unusedAddressList = headerView.findViewById(R.id.header_unused_address);
        unusedAddressTitle = headerView.findViewById(R.id.header_unused_title);

        headerView.findViewById(R.id.show_shop).setOnClickListener(this);
        nearTitleView = headerView.findViewById(R.id.header_near_title);

        // The adapter's retry-location control is routed into onClick, where R.id.retry_location
        // restarts location or opens settings.
        nearLocationAdapter.setOnLocationClickListener(this::onClick); // 重新定位绑定的事件

        // Wraps the nearby adapter so header and footer scroll with the POI rows; after the nearby
        // items change, the wrapper must be notified, not the inner adapter, or the header offset
        // is lost.
        headerFooterWrapper = new HeaderAndFooterWrapper<PoiItem>(nearLocationAdapter);
        headerFooterWrapper.addHeaderView(headerView);

        // A blank footer adds space after the last nearby row.
        View footerView = LayoutInflater.from(context).inflate(R.layout.layout_address_footer_blank_temp_view, null);
        headerFooterWrapper.addFootView(footerView);

        locationRecycler.setAdapter(headerFooterWrapper);

        headerAddressList.setLayoutManager(new LinearLayoutManager(context));

        unusedAddressList.setLayoutManager(new LinearLayoutManager(context));

        noLocationLayout = headerView.findViewById(R.id.cl_no_location);
        headerView.findViewById(R.id.tv_open_address).setOnClickListener(this);

        View coverView = findViewById(R.id.view_cover);
        coverView.setOnClickListener(this::onClick);

        coverRecyclerView = findViewById(R.id.rv_cover);
        // Binds each input tip as a name plus district and address; a tap on a row goes to
        // onItemClick, which parses the district text into province, city and district.
        thinkAdapter = new CommonAdapter<Tip>(context, R.layout.common_address_think_item) {
            @Override
            @SuppressLint("SetTextI18n")
            public void bindData(ViewHolder holder, final Tip tip, final int pos) {
                TextView addressTitleView = holder.getView(R.id.tv_address_title);
                TextView addressDetailView = holder.getView(R.id.tv_address_detail);

                addressTitleView.setText(tip.getName());
                // The detail line concatenates district and address with no separator, e.g.
                // district 朝阳区 and address 建国路 show as 朝阳区建国路.
                addressDetailView.setText(tip.getDistrict() + tip.getAddress());

                boolean supportAddress = false;
                if (!supportAddress) {
                    addressTitleView.setTextColor(context.getResources().getColor(R.color.color_222222));
                    addressDetailView.setTextColor(context.getResources().getColor(R.color.color_222222));
                } else {
                    boolean available = tip != null
                            ? StoreOptionManager.getInstance().isServiceAvailable(tip.getPoint().getLatitude(), tip.getPoint().getLongitude(), cityView.getText().toString())
                            : true;
                    if (available) {
                        addressTitleView.setTextColor(context.getResources().getColor(R.color.color_222222));
                        addressDetailView.setTextColor(context.getResources().getColor(R.color.color_696969));
                    } else {
                        addressTitleView.setTextColor(context.getResources().getColor(R.color.color_aaaaaa));
                        addressDetailView.setTextColor(context.getResources().getColor(R.color.color_aaaaaa));
                    }
                }

                // The listener is reset on every bind so a recycled row always picks the tip it
                // currently shows.
                holder.itemView.setOnClickListener((v) -> onItemClick(tip));
            }
        };
        coverRecyclerView.setAdapter(thinkAdapter);

        keyboardListener = new KeyboardChangeListener(this);
        // While the keyboard is up the cover and cancel views are GONE; they return when the
        // keyboard hides, so a tap on the cover can then clear the search.
        keyboardListener.setListener(new KeyboardChangeListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {
                coverView.setVisibility(View.GONE);
                cancelView.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden(int height) {
                coverView.setVisibility(View.VISIBLE);
                cancelView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    /**
     * Shows content, picks an initial city, fills the header and starts the location flow; the
     * aMapManager field must be set here before the permission success handler uses it.
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void initData() {
        pageState.showContentView();
        // City preference: the saved location's city, else the first store location's city, else
        // 北京市.
        UserLocationInfoBean userLocationInfoBean = AppConfigManager.getInstance().getLocationInfo();
        if (userLocationInfoBean == null) {
            List<LocationListBean> locationListBeans = StoreOptionManager.getInstance().getLocations();
            if (CollectionUtils.isNotEmpty(locationListBeans)) {
                cityView.setText(locationListBeans.get(0).getCity());
            } else {
                cityView.setText("北京市");
            }
        } else {
            cityView.setText(!TextUtils.isEmpty(userLocationInfoBean.userCity) ? userLocationInfoBean.userCity : "北京市");
        }

        // Reads the saved location again, so the current-location block is hidden when nothing is
        // saved.
        updateHasLocationHeader();
        aMapManager = AMapManager.getInstance();
        if (isLogin()) {
            // Logged-in users get their addresses from the presenter, which answers through
            // onAddrQuerySuccess or onFailure.
            presenter.queryAddresses();
        } else {
            updateHeaderAddresses(null);
        }

        // With the system location switch on, the permission request follows; with it off, the
        // nearby list is emptied and the open-location prompt shown.
        if (isLocServiceEnable(context)) {
            requestPermission();
        } else {
            permissionDenied = true;
            nearLocationAdapter.setItemsWithoutNotify(new ArrayList<>());
            headerFooterWrapper.notifyDataSetChanged();
            nearTitleView.setVisibility(View.GONE);
            noLocationLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rotating-icon animator for the retry-location control; built once in toggleLocateAnimation
     * and reused.
     */
    private ObjectAnimator locateAnimator;

    /**
     * Restores the retry label and ends the animator; it does nothing until the animator has been
     * created.
     */
    private void resetLocateState() {
        if (locateAnimator != null) {
            nearLocationAdapter.getRetryLocationText().setText(APP.getApp().getText(R.string.current_location));
            locateAnimator.end();
        }
    }

    /**
     * Location callback from AMapManager. The city label shows the fix's city only if a store
     * serves that point; otherwise it shows the nearest store's city, else 北京市.
     */
    @Override
    public void getLocation(AMapLocation loc) {
        this.latitude = loc.getLatitude();
        this.longitude = loc.getLongitude();
        String address = loc.getAoiName();
        // An empty city from the fix falls back to 北京市 for the serviceability check.
        String city = TextUtils.isEmpty(loc.getCity()) ? "北京市" : loc.getCity();
        if (StoreOptionManager.getInstance().isServiceAvailable(latitude, longitude, city)) {
            cityView.setText(city);
        } else {
            // Example: a fix in a city with no serving store shows the city of the store returned
            // by findNearestStore instead.
            LocationListBean nearLocationBean = StoreOptionManager.getInstance().findNearestStore(latitude, longitude);
            if (nearLocationBean != null) {//当前位置不支持配送，展示最近一家可以配送的仓的城市
                cityView.setText(nearLocationBean.getCity());
            } else {
                cityView.setText("北京市");
            }
        }
        // The nearby search uses the fix's own city, not the label chosen above, so nearby POIs
        // still come from where the user is.
        searchNearbyPois(loc.getLatitude(), loc.getLongitude(), !TextUtils.isEmpty(loc.getCity()) ? loc.getCity() : "北京市");
        // Passing false schedules the animation stop after one rotation period.
        toggleLocateAnimation(false);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onPoiSearched(PoiResult poiResult, int code) {
        // A failed code or null result is only logged, leaving whatever the nearby list already
        // showed.
        if (code != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
            LogUtils.log("onPoiSearched code:" + code);
            return;
        }
        // Results of both the nearby search and the keyboard search land here, so a keyword search
        // also replaces the nearby list.
        ArrayList<PoiItem> items = poiResult.getPois();
        nearLocationAdapter.setItemsWithoutNotify(items);
        headerFooterWrapper.notifyDataSetChanged();
    }

    /**
     * Queries POIs with no keyword or type inside the given city, 20 per page, limited to a 5000 m
     * circle around the point; results arrive in onPoiSearched.
     */
    private void searchNearbyPois(double latitude, double longitude, String city) {
        PoiSearch.Query query = new PoiSearch.Query("", "", city);
        query.setCityLimit(true);
        query.setPageSize(20);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 5000));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Location failure: the city resets to 北京市 and the nearby list shows one placeholder row so
     * the list is not blank.
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void locationError() {
        // The callback can arrive after the screen closed; touching views then is skipped.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        cityView.setText("北京市");
        nearLocationAdapter.setItemsWithoutNotify(createPlaceholderPois());
        headerFooterWrapper.notifyDataSetChanged();
        toggleLocateAnimation(false);
    }

    /**
     * Returns a one-element list whose only item has no id, point or snippet and the title ......,
     * used while a fix is pending or after one failed.
     */
    private List<PoiItem> createPlaceholderPois() {
        List<PoiItem> items = new ArrayList<>();
        PoiItem item = new PoiItem(null, null, "......", null);
        items.add(item);
        return items;
    }

    /**
     * Null and empty lists both hide the whole saved-address section.
     */
    private void updateHeaderAddresses(List<AddressBean> addresses) {
        if (addresses != null && addresses.size() != 0) {
            headerAddressLayout.setVisibility(View.VISIBLE);
            updateAddressLists(addresses);
        } else {
            headerAddressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Splits saved addresses by whether a store serves each one's coordinates and city, each group
     * getting its own adapter and its section hidden when empty.
     */
    private void updateAddressLists(List<AddressBean> addressBeans) {
        List<AddressBean> inShopAddressBeans = new ArrayList<>();
        List<AddressBean> outShopAddressBeans = new ArrayList<>();
        if (addressBeans != null) {
            for (AddressBean addrBean : addressBeans) {
                boolean isShopService = StoreOptionManager.getInstance().isServiceAvailable(addrBean.getLatitude(), addrBean.getLongitude(), addrBean.getCity());
                // Duplicates by equals are added to the usable list once only.
                if (isShopService && !inShopAddressBeans.contains(addrBean)) {
                    inShopAddressBeans.add(addrBean);
                }
            }
            // The passed list is modified in place: removeAll drops every entry equal to a usable
            // one, and what remains becomes the unusable list.
            addressBeans.removeAll(inShopAddressBeans);
            outShopAddressBeans = addressBeans;
        }

        // An empty usable group hides its title and list instead of leaving an empty adapter.
        if (inShopAddressBeans.size() == 0) {
            headerAddressTitle.setVisibility(View.GONE);
            headerAddressList.setVisibility(View.GONE);
        } else {
            headerAddressTitle.setVisibility(View.VISIBLE);
            headerAddressList.setVisibility(View.VISIBLE);
            AddressAdapter addressAdapter = new AddressAdapter(context, R.layout.location_address_item_check_layout, inShopAddressBeans);
            headerAddressList.setAdapter(addressAdapter);
        }

        if (outShopAddressBeans != null && outShopAddressBeans.size() != 0) {
            unusedAddressTitle.setVisibility(View.VISIBLE);
            unusedAddressList.setVisibility(View.VISIBLE);
            UnusedAddressAdapter unusedAddressAdapter = new UnusedAddressAdapter(context, R.layout.location_unused_address_item_layout, outShopAddressBeans);
            unusedAddressList.setAdapter(unusedAddressAdapter);
        } else {
            unusedAddressTitle.setVisibility(View.GONE);
            unusedAddressList.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on request code; only the 273, 546 and update-address branches also require
     * RESULT_OK.
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A city picked on another screen arrives in the selectCity extra and only changes the
        // label.
        if (resultCode == RESULT_OK && requestCode == 273 && data != null) {
            String cityName = data.getStringExtra("selectCity");
            cityView.setText(cityName);
        } else if (resultCode == RESULT_OK && requestCode == 546 && data != null) {
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == 819) {
            if (isLocServiceEnable(context)) {//开启定位
                requestPermission();
            } else {
                permissionDenied = true;
                nearLocationAdapter.setItemsWithoutNotify(new ArrayList<>());
                headerFooterWrapper.notifyDataSetChanged();
                nearTitleView.setVisibility(View.GONE);
                noLocationLayout.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 1092) {
            requestPermission();//从系统设置中回来后，发起定位请求
        } else if (resultCode == RESULT_OK && requestCode == UPDATE_ADDRESS_REQUEST) {//修改地址返回
            updateHasLocationHeader();
        }
    }

    /**
     * Hides the current-location block when nothing is saved; otherwise shows the saved address
     * and a tip computed from its coordinates and city.
     */
    private void updateHasLocationHeader() {
        UserLocationInfoBean locationInfoBean = AppConfigManager.getInstance().getLocationInfo();
        if (locationInfoBean == null) {
            hasLocationLayout.setVisibility(View.GONE);
        } else {
            hasLocationLayout.setVisibility(View.VISIBLE);
            currentLocationView.setText(locationInfoBean.userShowAddress);
            bottomTipView.setText(T11Util.getLocationTipText(locationInfoBean.userLatitude, locationInfoBean.userLongitude, locationInfoBean.userCity));
        }
    }

    @Override
    public void onAddrQuerySuccess(List<AddressBean> addressBeans) {
        updateHeaderAddresses(addressBeans);
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        updateHeaderAddresses(null);
    }

    /**
     * Handles header, search-bar and adapter controls by view id; ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.show_shop) {
            ARouter.getInstance().build("/home/storeList").navigation(this, 546);
        } else if (v.getId() == R.id.retry_location || v.getId() == R.id.tv_open_address) {
            if (isLocServiceEnable(context)) {
                if (permissionDenied) {//拒绝开户就无法定位，要提示先开启
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 1092);
                } else {
                    // The callback is set right after startLocation so the fix reaches getLocation
                    // or locationError on this screen.
                    aMapManager.startLocation();
                    aMapManager.setCallback(this);
                    toggleLocateAnimation(true);
                }
            } else {
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 819);
            }
        } else if (v.getId() == R.id.location_city) {
            // The city dialog lists every city from StoreOptionManager; a pick goes to
            // onCitySelected.
            CheckCityDialog checkCityDialog = CheckCityDialog.newInstance(context);
            checkCityDialog.setOnPickListener(this::onCitySelected);
            checkCityDialog.setCities(StoreOptionManager.getInstance().getAllCities());
            checkCityDialog.show();
        } else if (v.getId() == R.id.current_location) {
            // Without permission the last fix cannot be used, so the tap does nothing.
            if (permissionDenied) return;
            // Uses the manager's last fix instead of asking for a new one; with no fix yet the tap
            // does nothing.
            AMapLocation location = AMapManager.getInstance().lastLocation;
            if (location != null) {
                VirtualStoreBean storeInfoBean = new VirtualStoreBean(location.getLatitude(), location.getLongitude(), location.getAddress(), location.getCity(), location.getDistrict(), location.getProvince());
                setResultToHome(storeInfoBean);
            }
        } else if (v.getId() == R.id.location_del) {
            // Clearing the text also fires afterTextChanged, which hides the delete icon and the
            // suggestion list.
            searchInput.setText(null);
            searchInput.dismissDropDown();
        } else if (v.getId() == R.id.location_cancel || v.getId() == R.id.view_cover) {
            searchInput.setText(null);
            thinkAdapter.setItems(null);
            coverRecyclerView.setVisibility(View.GONE);
            KPSwitchConflictUtil.hidePanelAndKeyboard(v);
        } else if (v.getId() == R.id.location_add_address) {
            if (!UserManager.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/my/login").navigation();
                return;
            } else {
                Postcard postcard = ARouter.getInstance().build("/my/addressAdd");
                postcard.withBoolean("needUse", true);
                postcard.navigation();
            }
        }
    }

    /**
     * Updates the city label, then reopens the keyboard on the search field after 500 ms, once the
     * dialog has had time to close.
     */
    private void onCitySelected(int position, City city) {
        cityView.setText(city.getName());
        cityView.postDelayed(new Runnable() {
            @Override
            public void run() {
                KPSwitchConflictUtil.showKeyboard(findViewById(R.id.parent), searchInput);
            }
        }, 500);
    }

    @Override
    public void showLoading(String msg) {
        NGLoadingBar.show(context);
    }

    @Override
    public void hideLoading(String msg) {
        NGLoadingBar.hide();
    }

    /**
     * Reports whether the device-wide location setting is on, independent of this app's
     * permission.
     */
    public static boolean isLocServiceEnable(Context context) {
        return AndroidUtils.isLocationEnabled(context);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Each non-empty trimmed key starts an input-tips request limited to the city label; a blank
     * key clears tips and returns the page to content.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String key = editable.toString().trim();
        if (!TextUtils.isEmpty(key)) {
            // The city comes from the label at typing time, so changing the city affects only
            // later keystrokes.
            InputtipsQuery inputquery = new InputtipsQuery(key, cityView.getText().toString());
            inputquery.setCityLimit(true);
            Inputtips inputTips = new Inputtips(this, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
            thinkAdapter.setItems(null);
            coverRecyclerView.setVisibility(View.GONE);
            pageState.showContentView();
        }
    }

    /**
     * Keeps only tips with a point whose latitude and longitude are both above 0; tips without
     * coordinates cannot become a location.
     */
    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            List<Tip> tips = new ArrayList<>();
            // Example: tips A (30.5, 114.3), B with no point, and C (0, 0) keep only A.
            for (Tip tip : list) {
                if (tip.getPoint() != null
                        && tip.getPoint().getLatitude() > 0
                        && tip.getPoint().getLongitude() > 0) {
                    tips.add(tip);
                }
            }
            // An empty filtered list shows the empty page instead of the overlay, even if the SDK
            // returned tips.
            thinkAdapter.setItems(tips);
            if (CollectionUtils.isEmpty(tips)) {
                pageState.showEmptyView();
                coverRecyclerView.setVisibility(View.GONE);
            } else {
                pageState.showContentView();
                coverRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            coverRecyclerView.setVisibility(View.GONE);
            LogUtils.log("onGetInputtips code:" + rCode);
        }
    }

    /**
     * Parses the tip's district into province, city and district and sends it home. Example:
     * 广东省深圳市南山区 gives province 广东省, city 深圳市, district 南山区.
     */
    public void onItemClick(Tip tip) {
        String province = null;
        String cityName = null;
        String districtName = null;
        String prefix = tip.getDistrict();
        // Index 0 counts as not found in the checks below, because both require an index above 0.
        int provinceIndex = prefix.indexOf("省");
        int cityIndex = prefix.indexOf("市");
        districtName = getArea(prefix);
        // Without a 省 before 市, the city runs from the start: 北京市朝阳区 gives city 北京市, and province
        // falls back to the city.
        if (cityIndex > 0) {
            if (provinceIndex > 0 && provinceIndex < cityIndex) {
                cityName = prefix.substring(provinceIndex + 1, cityIndex + 1);
            } else {
                cityName = prefix.substring(0, cityIndex + 1);
            }
        } else {
            cityName = prefix;
        }
        // With no 市 at all, the city is the whole district string and getArea returns an empty
        // district.
        if (provinceIndex > 0) {
            province = prefix.substring(0, provinceIndex + 1);
        } else {
            province = cityName;
        }
        LogUtils.log("search click:" + province + ", " + cityName + ", " + districtName);
        // The tip's name stands in as the address, with the point's coordinates.
        VirtualStoreBean storeInfoBean = new VirtualStoreBean(
                tip.getPoint().getLatitude(),
                tip.getPoint().getLongitude(), tip.getName(), cityName,
                districtName, province);
        setResultToHome(storeInfoBean);
        searchInput.setText(tip.getName());
    }

    // Returns the part after the first "市", or an empty string when there is none
    public String getArea(String prefix) {
        int areaIndex = -1;
        String area = "";
        if (prefix.contains("市")) {
            areaIndex = prefix.indexOf("市");
        }
        if (areaIndex != -1) {
            area = prefix.substring(areaIndex + 1);
        }
        return area;
    }

    /**
     * Saves the chosen location, passes it to StoreOptionManager as a MallEvent and closes with
     * RESULT_OK without data.
     */
    public void setResultToHome(VirtualStoreBean bean) {
        AddressOptionManager.getInstance().saveAddress(bean);
        MallEvent mallEvent = new MallEvent(bean);
        StoreOptionManager.getInstance().onMallEvent(mallEvent);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Runs a keyword POI search in the label's city when the keyboard's search action fires;
     * results replace the nearby list through onPoiSearched.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String key = searchInput.getText().toString().trim();
            if (TextUtils.isEmpty(key)) {
                ToastUtils.show(context, "请输入搜索地址");
                // A blank key only shows a toast and starts no search.
                return false;
            }
            KeyboardUtil.hideKeyboard(context, searchInput);
            PoiSearch.Query query = new PoiSearch.Query(key, "", cityView.getText().toString());
            query.setCityLimit(true);
            query.setPageSize(20);
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
            searchInput.dismissDropDown();
        }
        // Returning false leaves the event to the default editor handling.
        return false;
    }

    /**
     * The location manager is released only when the screen is going away, so a plain pause keeps
     * locating.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isFinishing() || isDestroyed()) {
            if (aMapManager != null) {
                aMapManager.release();
            }
        }
    }

    /**
     * Detaches the keyboard layout listener before the base class tears the screen down.
     */
    @Override
    public void onDestroy() {
        if (keyboardListener != null) {
            keyboardListener.removeLayoutListener();
        }
        super.onDestroy();
    }

    /**
     * Reloads addresses on the main thread after a login event; a logout hides them.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginEvent(LoginEvent loginEvent) {
        if (isLogin()) {
            presenter.queryAddresses();//登录的获取地址
        } else {
            updateHeaderAddresses(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onAddressEvent(AddressEvent addressEvent) {
        // A newly added address closes this screen; other address changes refresh the saved lists.
        if (addressEvent.type == AddressEnum.ADD) {
            finish();
        } else {
            if (isLogin()) {
                presenter.queryAddresses();
            } else {
                updateHeaderAddresses(null);
            }
        }
    }

    /**
     * Hands results to PermissionGen, which calls the methods annotated with request code 2457.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Shows the no-location dialog once; a call while it is already showing does nothing.
     */
    private void showNoLocationDialog() {
        if (noLocationDialog == null) {
            noLocationDialog = new InitStateNoLocationDialog(context);
        }
        if (noLocationDialog.isShowing()) {
            return;
        }
        noLocationDialog.show();
    }

    /**
     * Safe to call before the dialog exists; it only dismisses a showing dialog.
     */
    private void dismissNoLocationDialog() {
        if (noLocationDialog == null) {
            return;
        }
        if (noLocationDialog.isShowing()) {
            noLocationDialog.dismiss();
        }
    }

    /**
     * Shows the dialog, then asks for coarse and fine location with code 2457; the dialog is
     * closed by either result handler.
     */
    public void requestPermission() {
        showNoLocationDialog();
        PermissionGen.with(this)
                .addRequestCode(2457)
                .permissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .request();
    }

    /**
     * Permission granted: a placeholder row replaces the list, the nearby section returns,
     * locating starts and the spinner runs until a result arrives.
     */
    @PermissionSuccess(requestCode = 2457)
    @SuppressLint("NotifyDataSetChanged")
    public void requestPermissionSuccess() {
        nearLocationAdapter.setItemsWithoutNotify(createPlaceholderPois());
        headerFooterWrapper.notifyDataSetChanged();
        nearTitleView.setVisibility(View.VISIBLE);
        noLocationLayout.setVisibility(View.GONE);
        // Clearing the flag here lets the current-location row and retry button use location
        // again.
        permissionDenied = false;
        aMapManager.startLocation();
        aMapManager.setCallback(this);
        dismissNoLocationDialog();
        toggleLocateAnimation(true);
    }

    /**
     * Permission refused: the nearby list empties and the open-location prompt shows; its button
     * then leads to app settings.
     */
    @PermissionFail(requestCode = 2457)
    @SuppressLint("NotifyDataSetChanged")
    public void requestPermissionFail() {
        permissionDenied = true;
        dismissNoLocationDialog();
        nearLocationAdapter.setItemsWithoutNotify(new ArrayList<>());
        headerFooterWrapper.notifyDataSetChanged();
        nearTitleView.setVisibility(View.GONE);
        noLocationLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The title bar's right action opens the address-add route with an extra need_login value.
     */
    @Override
    public void onRightClick() {
        super.onRightClick();
        Postcard postcard = ARouter.getInstance().build("/my/addressAdd");
        postcard.withInt("need_login", 168);
        postcard.navigation();
    }

    /**
     * Starts or stops spinning the retry icon; it does nothing while the adapter has no retry icon
     * or label bound.
     */
    private void toggleLocateAnimation(boolean isStart) {
        if (nearLocationAdapter.getRetryLocationIcon() == null
                || nearLocationAdapter.getRetryLocationText() == null) {
            return;
        }
        // One full turn every 900 ms, repeated until resetLocateState ends it.
        if (locateAnimator == null) {
            locateAnimator = ObjectAnimator.ofFloat(null, "rotation",
                    0, 360);
            locateAnimator.setDuration(900);
            locateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            locateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        // The target is set on every call because the adapter may have bound a new icon view since
        // the animator was built.
        locateAnimator.setTarget(nearLocationAdapter.getRetryLocationIcon());
        // Starting is skipped when already running; stopping waits 900 ms, one rotation, before
        // resetting the label and ending the animator.
        if (isStart) {
            if (!locateAnimator.isStarted()) {
                // 开始旋转动画
                nearLocationAdapter.getRetryLocationText().setText(APP.getApp().getText(R.string.current_location_loading));
                locateAnimator.start();
            }
        } else {
            // 停止旋转动画
            locationRecycler.postDelayed(() -> this.resetLocateState(), 900);
        }
    }
}
