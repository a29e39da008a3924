/*
 * Lets the user pick a delivery address on a map and returns it to the caller as an AddressBean
 * under the "addressResult" extra. onCreate wires the map and calls setupMap, which either starts
 * a one-shot location fix (with permission) or centres on a fixed point and reverse geocodes it.
 * The location callback and every finished camera move each rebuild selectedAddress, refresh the
 * tip banner through updateLocationInfo, and start a nearby POI search that fills nearAdapter.
 * Typing in keywordEdit fetches input tips into tipAdapter; tapping a tip, a nearby row or the
 * current-location block ends in confirmSelection, which finishes only when StoreOptionManager
 * reports the point as serviceable. The text of cityView is shared state: it limits every tip and
 * keyword search to that city.
 */
package com.jy.t11.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jy.t11.core.APP;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.UserLocationInfoBean;
import com.jy.t11.core.listener.KeyboardChangeListener;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.FileUtils;
import com.jy.t11.core.util.KeyboardUtil;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.T11Util;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.my.bean.City;
import com.jy.t11.my.bean.LocationInfoBean;
import com.jy.t11.my.contract.AMapContract;
import com.jy.t11.my.decoration.DividerItemDecoration;
import com.jy.t11.my.dialog.CheckCityDialog;
import com.jy.t11.my.presenter.AMapPresenter;
import com.mylhyl.pagestate.PageState;
import com.mylhyl.pagestate.PageStateLayout;
import com.sobot.chat.widget.kpswitch.util.KPSwitchConflictUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述 :  收货地址選擇页
 */
@Route(path = "/my/amap")
public class AMapActivity extends BaseActivity<AMapPresenter> implements AMapContract.View, View.OnClickListener,
        PoiSearch.OnPoiSearchListener, TextWatcher, Inputtips.InputtipsListener, GeocodeSearch.OnGeocodeSearchListener,
        TextView.OnEditorActionListener {


    /**
     * Rows come from onPoiSearched, with serviceable POIs placed before the others.
     */
    public CommonAdapter<LocationInfoBean> nearAdapter = null;
    public RecyclerView nearRecyclerView;

    public TextView searchView;//搜索按钮
    public TextView cityView;
    public TextView curAddressView;//当前地址

    public TextView curAddressDetailView;//当前地址详情

    public AutoCompleteTextView keywordEdit;

    /**
     * Obtained once from mapView in onCreate; setupMap and the location callback move its camera,
     * so it must be set before setupMap runs.
     */
    public AMap aMap = null;
    /**
     * Created once in setupMap; onDestroy stops it, destroys it and sets it to null. The locate-me
     * button reuses it for each new fix.
     */
    public AMapLocationClient locationClient = null;
    public LocationSource.OnLocationChangedListener locationChangedListener;
    public PageState pageState;
    public KeyboardChangeListener keyboardListener;
    public RecyclerView coverRecyclerView;
    public TextView bottomTipView;
    public CommonAdapter<Tip> tipAdapter;
    public GeocodeSearch geocodeSearch;
    /**
     * The one address confirmSelection checks and returns; the location fix, reverse geocoding, a
     * nearby-row tap and a tip tap each replace it with a new bean instead of editing it.
     */
    public AddressBean selectedAddress = new AddressBean();
    public ImageView locationDelView;//删除搜索框内容的按钮
    public LinearLayout mapTipLayout;
    public TextView bottomInfoTipView;
    public TextView topTipView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_amap;
    }

    @Override
    public void initData() {
        // Relies on initView having already assigned keywordEdit and cityView, since both are used
        // here.
        KeyboardUtil.hideKeyboard(context, keywordEdit);
        UserLocationInfoBean bean = AppConfigManager.getInstance().getLocationInfo();
        // City label order: the stored user city; else the first entry of StoreOptionManager's
        // location list; else "北京市". For example, a stored bean whose userCity is empty also falls
        // back to "北京市".
        if (bean == null) {
            //获取可用城市
            List<LocationListBean> cityList = StoreOptionManager.getInstance().getLocations();
            if (CollectionUtils.isNotEmpty(cityList)) {
                cityView.setText(cityList.get(0).getCity());
            } else {
                cityView.setText("北京市");
            }
        } else {
            cityView.setText(TextUtils.isEmpty(bean.userCity) ? "北京市" : bean.userCity);
        }
    }

    @Override
    public void initView() {
        // Wraps fl_content so the empty view can replace it when input tips come back with no
        // usable entry.
        pageState = PageStateLayout.wrap(this, R.id.fl_content);
        pageState.getEmptyView().setBackgroundColor(Color.parseColor("#F4F4F4"));
        ((ImageView) pageState.getEmptyImgView()).setImageResource(R.drawable.ic_empty_cash_tip);
        ((TextView) pageState.getEmptyMsgView()).setText("当前城市搜不到该地址");
        ((TextView) pageState.getEmptyMsgView()).setTextColor(Color.parseColor("#222222"));
        ((TextView) pageState.getEmptyMsgView()).setTextSize(16);
        pageState.getEmptyView().setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_90), 0, 0);
        // The cast assumes the empty image sits in a LinearLayout whose parent is a
        // ConstraintLayout; a verticalBias of 0 pins it to the top, so the dp_90 top padding alone
        // sets its offset.
        LinearLayout view = (LinearLayout) pageState.getEmptyImgView().getParent();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        layoutParams.verticalBias = 0;
        mapTipLayout = findViewById(R.id.ll_map_tip);
        topTipView = findViewById(R.id.tv_top_tip);
        bottomTipView = findViewById(R.id.tv_bottom_tip);
        locationDelView = findViewById(R.id.location_del);
        locationDelView.setOnClickListener(this);
        cityView = findViewById(R.id.tv_map_location_city);
        searchView = findViewById(R.id.tv_map_search);
        // onCreate calls mapView.onCreate right after super.onCreate, so this assignment has to
        // happen during super.onCreate or that call meets a null field.
        mapView = findViewById(R.id.map);
        nearRecyclerView = findViewById(R.id.map_near_rv);

        keywordEdit = findViewById(R.id.et_map_keyword);
        // Each edit requests input tips through afterTextChanged, while the keyboard's search
        // action runs a full keyword search through onEditorAction.
        keywordEdit.addTextChangedListener(this);
        keywordEdit.setOnEditorActionListener(this);
        ImageView ivSelectLocationIcon = findViewById(R.id.iv_select_location);
        View curLocView = findViewById(R.id.cl_cur_loc);
        curLocView.setOnClickListener(this);
        bottomInfoTipView = findViewById(R.id.tv_bottom_info_tip);
        curAddressView = findViewById(R.id.tv_cur_address);
        curAddressDetailView = findViewById(R.id.tv_cur_address_detail);
        cityView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        nearRecyclerView.setLayoutManager(linearLayoutManager);
        nearRecyclerView.addItemDecoration(new DividerItemDecoration(context));
        nearAdapter = new CommonAdapter<LocationInfoBean>(context, R.layout.activity_amap_item_layout) {
            @Override
            public void bindData(ViewHolder holder, final LocationInfoBean bean, int position) {
                holder.setText(R.id.tv_address_title, bean.getTitle());
                // The detail line is province, city, district and snippet joined with no
                // separator.
                holder.setText(R.id.tv_address_detail, bean.getProvince() + bean.getCity() + bean.getDistrict() + bean.getAddress());

                // Rows outside service stay clickable and are only greyed; confirmSelection then
                // refuses them with a toast.
                if (StoreOptionManager.getInstance().isServiceAvailable(bean.getLat(),
                        bean.getLon(), bean.getCity())) {
                    holder.setTextColor(R.id.tv_address_title, Color.parseColor("#222222"));
                    holder.setTextColor(R.id.tv_address_detail, Color.parseColor("#696969"));
                } else {
                    holder.setTextColor(R.id.tv_address_title, Color.parseColor("#D4D5D7"));
                    holder.setTextColor(R.id.tv_address_detail, Color.parseColor("#D4D5D7"));
                }
                holder.setOnClickListener(R.id.map_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        debug("点击了" + JSON.toJSONString(bean));
                        selectedAddress = new AddressBean();
                        // Falls back to the POI title when the snippet is empty, so the returned
                        // address is not blank.
                        selectedAddress.setAddress(TextUtils.isEmpty(bean.getAddress()) ? bean.getTitle() : bean.getAddress());
                        selectedAddress.setCity(bean.getCity());
                        selectedAddress.setDistrict(bean.getDistrict());
                        selectedAddress.setLatitude(bean.getLat());
                        selectedAddress.setLongitude(bean.getLon());
                        selectedAddress.setProvince(bean.getProvince());
                        selectedAddress.setTitle(bean.getTitle());
                        // Either finishes the activity with this address or shows the out-of-range
                        // toast and stays.
                        confirmSelection();
                    }
                });
            }
        };
        nearRecyclerView.setAdapter(nearAdapter);

        //定位我的位置
        findViewById(R.id.ib_location_myself).setOnClickListener(v -> {
            // Without location permission the button does nothing; with it, the new fix arrives in
            // LocationListener and replaces selectedAddress.
            if (PermissionUtil.hasLocationPermission(context)) {
                locationClient.startLocation();
            }
        });

        View viewCover = findViewById(R.id.view_cover);
        viewCover.setOnClickListener(this);
        coverRecyclerView = findViewById(R.id.rv_cover);
        // Input-tip rows shown in coverRecyclerView over the page while the user types.
        tipAdapter = new CommonAdapter<Tip>(context, R.layout.common_address_think_item) {

            private void onTipClick(Tip bean, View v) {
                onItemClick(bean);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void bindData(ViewHolder holder, Tip tip, int position) {
                TextView tvTitle = holder.getView(R.id.tv_address_title);
                TextView tvDetail = holder.getView(R.id.tv_address_detail);
                tvTitle.setText(tip.getName());
                tvDetail.setText(tip.getDistrict() + tip.getAddress());
                if (true) {
                    boolean isSameCity = true;
                    if (tip != null) {
                        // Serviceability is checked with the tip's point and the city currently
                        // shown in cityView, not a city taken from the tip.
                        isSameCity = StoreOptionManager.getInstance().isServiceAvailable(tip.getPoint().getLatitude(), tip.getPoint().getLongitude(), cityView.getText().toString());
                    }
                    if (isSameCity) {
                        tvTitle.setTextColor(context.getResources().getColor(R.color.color_222222));
                        tvDetail.setTextColor(context.getResources().getColor(R.color.color_696969));
                    } else {
                        tvTitle.setTextColor(context.getResources().getColor(R.color.color_aaaaaa));
                        tvDetail.setTextColor(context.getResources().getColor(R.color.color_aaaaaa));
                    }
                } else {
                    tvTitle.setTextColor(context.getResources().getColor(R.color.color_222222));
                    tvDetail.setTextColor(context.getResources().getColor(R.color.color_222222));
                }
                // Taps go to onItemClick, which builds the address from the tip and tries to
                // confirm it.
                holder.itemView.setOnClickListener(v -> onTipClick(tip, v));
            }
        };
        coverRecyclerView.setAdapter(tipAdapter);

        keyboardListener = new KeyboardChangeListener(this);
        // While the keyboard is open the cover and search button are hidden; they return when it
        // closes, so tapping the cover to cancel a search only works with the keyboard down.
        keyboardListener.setListener(new KeyboardChangeListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {
                viewCover.setVisibility(View.GONE);
                searchView.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden(int height) {
                viewCover.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public AMapPresenter initPresenter() {
        return new AMapPresenter();
    }


    @Override
    public String initTitle() {
        return "收货地址";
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
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_map_location_city) {//选择城市
            // The picker lists every city from StoreOptionManager; a pick only relabels cityView
            // through onCitySelected.
            final CheckCityDialog checkCityDialog = CheckCityDialog.newInstance(context);
            checkCityDialog.setOnPickListener(this::onCitySelected);
            checkCityDialog.setCities(StoreOptionManager.getInstance().getAllCities());
            checkCityDialog.show();
        } else if (id == R.id.tv_map_search || id == R.id.view_cover) {//搜索
            // Clearing the text also triggers afterTextChanged with an empty keyword, which hides
            // the delete button and resets the tip list and page state.
            keywordEdit.setText(null);
            tipAdapter.setItems(null);
            coverRecyclerView.setVisibility(View.GONE);
            KPSwitchConflictUtil.hidePanelAndKeyboard(v);
        } else if (id == R.id.cl_cur_loc) {
            // Confirms whatever selectedAddress was last set by the location fix, reverse
            // geocoding or a tap.
            confirmSelection();
        } else if (id == R.id.location_del) {
            // Clearing here runs afterTextChanged with empty text, which hides this delete button
            // again.
            keywordEdit.setText(null);
            keywordEdit.dismissDropDown();
        }
    }

    /**
     * The new city only takes effect for later searches; text already in keywordEdit is not
     * searched again. The keyboard reopens on keywordEdit after a 500 ms delay.
     */
    private void onCitySelected(int position, City city) {
        cityView.setText(city.getName());
        cityView.postDelayed(new Runnable() {
            @Override
            public void run() {
                KPSwitchConflictUtil.showKeyboard(findViewById(R.id.parent), keywordEdit);
            }
        }, 500);
    }


    public MapView mapView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs every lifecycle call forwarded; the map object is fetched once and then
        // configured by setupMap.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        setupMap();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded so the map view resumes rendering with the activity.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded so the map view pauses with the activity.
        mapView.onPause();

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view save its own state into the same bundle.
        mapView.onSaveInstanceState(outState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (keyboardListener != null) {
            // Detaches the global layout listener so the keyboard callbacks stop touching views
            // after destruction.
            keyboardListener.removeLayoutListener();
        }
        mapView.onDestroy();
        // The null check lets this run safely even if setupMap never created the client; nulling
        // it afterwards marks it as released.
        if (locationClient != null) {
            locationClient.stopAssistantLocation();
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * Returns the text after the first "市", or "" when there is none. Example: "广东省深圳市南山区" gives
     * "南山区", and "北京市" gives "". A null argument throws a NullPointerException.
     */
    public String getArea(String etcArea) {
        String area = "";
        int index = -1;
        if (etcArea.contains("市")) {
            index = etcArea.indexOf("市");
        }
        if (index != -1) {
            area = etcArea.substring(index + 1);
        }
        return area;
    }

    /**
     * Receives the single fix produced by each startLocation call and turns it into the current
     * selection.
     */
    public class LocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                // An error code of 0 is success; any other code is only logged, and the page keeps
                // its previous selection.
                if (location.getErrorCode() == 0) {
                    //set location value to location icon
                    if (locationChangedListener != null) {
                        locationChangedListener.onLocationChanged(location);
                    }
                    double lat = location.getLatitude();
                    double lon = location.getLongitude();
                    LogUtils.debug("onLocationChanged lat :-- " + lat + " lon :--" + lon);
                    LogUtils.debug("onLocationChanged location : " + location.toString());
                    String userCity = TextUtils.isEmpty(location.getCity()) ? "北京市" : location.getCity();

                    // Refreshes the tip banner first, using the fix's city (or the "北京市"
                    // fallback).
                    updateLocationInfo(lat, lon, userCity);
                    // The city label shows the fix's own city only where service is available
                    // there; otherwise it shows the nearest store's city, and "北京市" if no store is
                    // found.
                    if (StoreOptionManager.getInstance().isServiceAvailable(lat, lon, userCity)) {
                        cityView.setText(userCity);
                    } else {
                        LocationListBean listBean = StoreOptionManager.getInstance().findNearestStore(lat, lon);
                        if (listBean != null) {
                            cityView.setText(listBean.getCity());
                        } else {
                            cityView.setText("北京市");
                        }
                    }
                    curAddressView.setText(location.getAoiName());
                    curAddressDetailView.setText(location.getProvince() + location.getCity() + location.getDistrict() + location.getStreet() + location.getStreetNum());
                    String address = null;
                    // The full address is used only when it does not contain the province name;
                    // otherwise street plus street number is used. For example, an address that
                    // starts with the province falls back to street and number.
                    if (!TextUtils.isEmpty(location.getAddress()) && !location.getAddress().contains(location.getProvince())) {
                        address = location.getAddress();
                    } else {
                        address = location.getStreet() + location.getStreetNum();
                    }
                    selectedAddress = new AddressBean();
                    selectedAddress.setAddress(address);
                    selectedAddress.setCity(location.getCity());
                    selectedAddress.setDistrict(location.getDistrict());
                    selectedAddress.setLatitude(lat);
                    selectedAddress.setLongitude(lon);
                    selectedAddress.setProvince(location.getProvince());
                    // The title is the AOI name, which may be empty when the fix is not inside a
                    // named area.
                    selectedAddress.setTitle(location.getAoiName());


                    //改变定位的中心位置
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 16));


                    // The nearby list is searched with the fix's own city, even when the label
                    // above was set to another city.
                    searchNearbyPois(lat, lon, selectedAddress.getCity());
                } else {
                    //定位失败
                    LogUtils.error("location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        }
    }

    /**
     * 设置一些aMap的属性
     */
    public final void setupMap() {
        //自定义样式
        String path = FileUtils.getMapStyleDir(context).getAbsolutePath();
        // The style is loaded from two files inside FileUtils.getMapStyleDir, named style.data and
        // style_extra.data.
        aMap.setCustomMapStyle(new CustomMapStyleOptions()
                .setEnable(true)
                .setStyleDataPath(path + File.separator + "style.data")
                .setStyleExtraPath(path + File.separator + "style_extra.data"));
        aMap.getUiSettings().setZoomControlsEnabled(false);

        //自定义定位蓝点图标
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Sets the blue-dot refresh interval to 2000 ms.
        myLocationStyle.interval(2000);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationType(5);
        // Zero alpha hides the accuracy circle's stroke and fill, so only the custom icon shows.
        myLocationStyle.strokeColor(Color.argb(0, 255, 255, 255));
        myLocationStyle.radiusFillColor(Color.argb(0, 255, 255, 255));
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.ic_user_position));
        aMap.setMyLocationStyle(myLocationStyle);
        // The built-in button is hidden; the ib_location_myself button set up in initView takes
        // its place.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false


        // Set up once per activity. Address data is requested so the fix carries city, AOI and
        // street fields, one-shot mode makes each startLocation yield one fix, and mock locations
        // are turned off.
        if (locationClient == null) {
            //初始化定位
            locationClient = new AMapLocationClient(getApplicationContext());
            //初始化定位参数
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setNeedAddress(true);
            locationOption.setOnceLocation(true);
            locationOption.setMockEnable(false);
            //给定位客户端对象设置定位参数
            locationClient.setLocationOption(locationOption);


            locationClient.setLocationListener(new LocationListener());
        }

        // Dragging hides the top tip. When any camera move ends, the new centre is reverse
        // geocoded, so moving the map is itself a way to pick an address.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                //隐藏顶部提示
                mapTipLayout.setVisibility(View.GONE);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                double lat = cameraPosition.target.latitude;
                double lon = cameraPosition.target.longitude;
                reverseGeocode(lat, lon);
            }
        });

        // Has to exist before the reverseGeocode call below and before any camera move ends,
        // because reverseGeocode uses it without a null check.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // Delivery fences are drawn before the first fix, so they show at once.
        drawFencePolygons();
        // With permission the first fix drives the page; without it the fixed point is reverse
        // geocoded directly, since no fix will come.
        if (PermissionUtil.hasLocationPermission(context)) {
            locationClient.startLocation();
        } else {
            //北京天安门
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.908722, 116.397499), 16));
            reverseGeocode(39.908722, 116.397499);
        }
    }

    public final void searchNearbyPois(double lat, double lon, String city) {
        // An empty keyword and type, together with a 5000 m circle around the point, make this an
        // area search limited to the given city. Only the first page of up to 20 results is
        // requested, and results reach onPoiSearched.
        PoiSearch.Query quary = new PoiSearch.Query("", "", city);
        quary.setCityLimit(true);
        quary.setPageSize(20);// 设置每页最多返回多少条poiitem
        PoiSearch poiSearch = new PoiSearch(this, quary);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), 5000));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    public final void drawFencePolygons() {//绘制配送范围覆盖物
        List<LocationListBean> locationListBeans = StoreOptionManager.getInstance().getLocations();
        // Entries that are null or lack either coordinate string are skipped, so one bad fence
        // does not stop the others from being drawn.
        if (locationListBeans != null) {
            for (LocationListBean bean : locationListBeans) {
                if (bean == null) {
                    continue;
                }
                String lat = bean.getFenceDimension();
                String lnt = bean.getFenceLongitude();
                if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lnt)) {
                    continue;
                }
                String[] latlons = lat.split(",");
                String[] lntlons = lnt.split(",");
                PolygonOptions polygonOptions = new PolygonOptions();
                List<LatLng> latLngList = new ArrayList<>();
                // The latitude and longitude strings are parallel lists, and index i of each forms
                // one vertex. For example, "39.9,39.8,39.7" with "116.3,116.4,116.5" gives
                // (39.9,116.3), (39.8,116.4), (39.7,116.5). The loop stops at the shorter list, and
                // a non-numeric entry throws NumberFormatException.
                for (int i = 0; i < Math.min(latlons.length, lntlons.length); i++) {
                    LatLng latLng = new LatLng(Double.parseDouble(latlons[i]), Double.parseDouble(lntlons[i]));
                    latLngList.add(latLng);
                }
                polygonOptions.addAll(latLngList);
                debug("包围圈" + latLngList.toString());
                // A 2 px translucent outline and a semi-transparent fill keep the map readable
                // under the fence.
                polygonOptions.strokeWidth(2)
                        .strokeColor(Color.argb(50, 1, 1, 1))
                        .fillColor(Color.parseColor("#4DE58138"));

                aMap.addPolygon(polygonOptions);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 273 that carries data changes the city label, using
        // its "selectCity" extra.
        if (resultCode == RESULT_OK && requestCode == 273) {//选择城市
            if (data != null) {
                String selectCity = data.getStringExtra("selectCity");
                cityView.setText(selectCity);
            }
        }
    }

    public final void reverseGeocode(double lat, double lon) {
        LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
        // Searches within a 200 m radius using AMap coordinates; the result arrives asynchronously
        // in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    public final void confirmSelection() {
        // The caller only gets an address that passes the service check; otherwise a toast is
        // shown and the page stays open for another pick.
        if (StoreOptionManager.getInstance().isServiceAvailable(
                selectedAddress.getLatitude(),
                selectedAddress.getLongitude(),
                selectedAddress.getCity())) {
            Intent intent = new Intent();
            intent.putExtra("addressResult", selectedAddress);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.show(context, "该地址不在配送范围内");
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // On failure the previous nearby list stays on screen.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
            LogUtils.debug("onPoiSearched code:" + rCode);
            return;
        }
        ArrayList<PoiItem> poiList = poiResult.getPois();
        List<LocationInfoBean> locationInfoBeans = new ArrayList<>();
        // With no POIs an empty list is still set below, which clears the rows.
        if (poiList != null && poiList.size() > 0) {
            PoiItem poiItem = poiList.get(0);
            for (PoiItem item : poiList) {
                LocationInfoBean bean = new LocationInfoBean();
                bean.setLat(item.getLatLonPoint().getLatitude());
                bean.setLon(item.getLatLonPoint().getLongitude());
                bean.setTitle(item.getTitle());
                bean.setProvince(item.getProvinceName());
                bean.setCity(item.getCityName());
                bean.setDistrict(item.getAdName());
                bean.setAddress(item.getSnippet());
                if (StoreOptionManager.getInstance().isServiceAvailable(bean.getLat(), bean.getLon(), bean.getCity())) {
                    // Inserting at index 0 puts serviceable POIs first, but in reverse arrival
                    // order. Example: A (no), B (yes), C (yes) gives [C, B, A].
                    locationInfoBeans.add(0, bean);//新定义的可配送定位
                } else {
                    locationInfoBeans.add(bean);
                }
            }
        }
        nearAdapter.setItems(locationInfoBeans);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public final void searchKeyword() {
        // Runs a keyword search limited to the city in cityView, with no distance bound and at
        // most 20 results. Its results go through onPoiSearched, so they replace the nearby list.
        String keyword = this.keywordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(context, "请输入搜索地址");
            return;
        }
        PoiSearch.Query quary = new PoiSearch.Query(keyword, "", cityView.getText().toString());
        quary.setCityLimit(true);
        quary.setPageSize(20);// 设置每页最多返回多少条poiitem
        PoiSearch poiSearch = new PoiSearch(this, quary);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Every non-empty edit sends a new asynchronous tips request for the current city; empty
        // text resets the tip overlay and the page state.
        String keyword = editable.toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            InputtipsQuery inputQuery = new InputtipsQuery(keyword, cityView.getText().toString());
            inputQuery.setCityLimit(true);
            Inputtips inputTips = new Inputtips(this, inputQuery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
            locationDelView.setVisibility(View.VISIBLE);
        } else {
            locationDelView.setVisibility(View.GONE);
            tipAdapter.setItems(null);
            coverRecyclerView.setVisibility(View.GONE);
            pageState.showContentView();
        }
    }

    @Override
    public void onGetInputtips(List<Tip> postList, int rCode) {
        LogUtils.debug("onGetInputtips:" + postList);
        // Only tips with a point whose latitude and longitude are both positive are kept, because
        // onItemClick and bindData read that point. If none remain, the empty view shows
        // "当前城市搜不到该地址".
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            List<Tip> list = new ArrayList<>();
            for (Tip tip : postList) {
                if(tip.getPoint()!=null && tip.getPoint().getLatitude()>0 && tip.getPoint().getLongitude()>0){
                    list.add(tip);
                }
            }
            tipAdapter.setItems(list);
            if (CollectionUtils.isEmpty(list)) {
                pageState.showEmptyView();
                coverRecyclerView.setVisibility(View.GONE);
            } else {
                pageState.showContentView();
                coverRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            // A failed request hides the tip list but leaves the page state as it was.
            coverRecyclerView.setVisibility(View.GONE);
            LogUtils.debug("onGetInputtips code:" + rCode);
        }
    }

    public void onItemClick(Tip tip) {
        // The city comes from cityView and the district from getArea. The province is the district
        // prefix up to and including the first "省", or else the first "市", and it stays unset when
        // neither appears. Example: "广东省深圳市南山区" gives province "广东省" and district "南山区".
        selectedAddress = new AddressBean();
        selectedAddress.setAddress(TextUtils.isEmpty(tip.getAddress()) ? tip.getName() : tip.getAddress());
        selectedAddress.setCity(cityView.getText().toString());
        selectedAddress.setDistrict(getArea(tip.getDistrict()));
        selectedAddress.setLatitude(tip.getPoint().getLatitude());
        selectedAddress.setLongitude(tip.getPoint().getLongitude());
        int index = -1;
        if (tip.getDistrict().contains("省")) {
            index = tip.getDistrict().indexOf("省");
        } else if (tip.getDistrict().contains("市")) {
            index = tip.getDistrict().indexOf("市");
        }
        if (index != -1) {
            selectedAddress.setProvince(tip.getDistrict().substring(0, index + 1));
        }
        selectedAddress.setTitle(tip.getName());
        // The selection may finish the activity. If it does not, putting the title into
        // keywordEdit runs afterTextChanged and starts another tips request.
        confirmSelection();
        keywordEdit.setText(selectedAddress.getTitle());
        keywordEdit.clearFocus();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null) {
                // The coordinates come from the query rather than the result, so they match the
                // point that was sent.
                LatLonPoint point = result.getRegeocodeQuery().getPoint();
                RegeocodeAddress address = result.getRegeocodeAddress();
                String city = address.getCity();
                String district = address.getDistrict();
                // When the city is empty, the district stands in as the city and the district is
                // cleared.
                if (TextUtils.isEmpty(city)) {
                    city = address.getDistrict();
                    district = "";
                }
                updateLocationInfo(point.getLatitude(), point.getLongitude(), city);
                String title = "";
                // Title fallback order: the first AOI name, then the first POI title, then the
                // township.
                if (CollectionUtils.isNotEmpty(address.getAois())) {
                    title = address.getAois().get(0).getAoiName();
                }
                if (TextUtils.isEmpty(title) && CollectionUtils.isNotEmpty(address.getPois())) {
                    title = address.getPois().get(0).getTitle();
                }
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(address.getTownship())) {
                    title = address.getTownship();
                }
                curAddressView.setText(title);
                curAddressDetailView.setText(address.getProvince() + city + district + address.getStreetNumber().getStreet() + address.getStreetNumber().getNumber());
                String addressText = null;
                // Address fallback order: the formatted address if it omits the province, else
                // street plus number, then the township, then the first road's name, and finally
                // the title.
                if (!TextUtils.isEmpty(address.getFormatAddress()) && !address.getFormatAddress().contains(address.getProvince())) {
                    addressText = address.getFormatAddress();
                } else {
                    addressText = address.getStreetNumber().getStreet() + address.getStreetNumber().getNumber();
                }
                if (TextUtils.isEmpty(addressText)) {
                    addressText = address.getTownship();
                }
                if (TextUtils.isEmpty(addressText)) {
                    if (CollectionUtils.isEmpty(address.getRoads())) {
                        addressText = title;
                    } else {
                        addressText = address.getRoads().get(0).getName();
                    }
                }
                selectedAddress = new AddressBean();
                selectedAddress.setAddress(addressText);
                selectedAddress.setCity(city);
                selectedAddress.setDistrict(district);
                selectedAddress.setLatitude(point.getLatitude());
                selectedAddress.setLongitude(point.getLongitude());
                selectedAddress.setProvince(address.getProvince());
                selectedAddress.setTitle(title);
                debug("RegeocodeResult" + JSON.toJSONString(address));
                // Each reverse-geocoded point also refreshes the nearby list for that point's
                // city.
                searchNearbyPois(point.getLatitude(), point.getLongitude(), selectedAddress.getCity());
            } else {
                LogUtils.debug("未找到结果");
            }
        } else {
            LogUtils.debug("rCode:" + rCode);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action runs a keyword search, but the keyboard is hidden for any action.
        // Returning false leaves the event to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchKeyword();
        }
        KeyboardUtil.hideKeyboard(context, keywordEdit);
        return false;
    }

    /**
     * 通过定位将页面的城市信息和顶部提示信息进行更新
     */
    public final void updateLocationInfo(double lat, double lon, String city) {
        // Three cases: a point inside a shop fence shows the banner naming that location; a city
        // that supportsCloudCity shows the banner naming the city's location; anything else hides
        // the banner and shows the type3 tip.
        if (StoreOptionManager.getInstance().isInAnyInShopFence(lat, lon)) {//出现是否在配送范围内字样
            mapTipLayout.setVisibility(View.VISIBLE);
            LocationListBean listBean = StoreOptionManager.getInstance().findInShopLocationAt(lat, lon);
            if (listBean == null) {
                // With no matching location the banner is left visible with whatever text it had
                // before.
                return;
            }
            String topTip = APP.getApp().getString(R.string.text_address_top_title_tip,
                    listBean.getLocationName());
            topTipView.setText(topTip);
            // The same tip text fills both bottom views.
            String bottomTip = T11Util.getLocationTipText(lat, lon, city);
            bottomInfoTipView.setText(bottomTip);
            bottomTipView.setText(bottomTip);
        } else if (StoreOptionManager.getInstance().supportsCloudCity(city)) {
            mapTipLayout.setVisibility(View.VISIBLE);
            LocationListBean listBean = StoreOptionManager.getInstance().findLocationByCity(city);
            // This relies on findLocationByCity returning non-null whenever supportsCloudCity is true
            // for the same city.
            String topTip = APP.getApp().getString(R.string.text_address_top_title_tip,
                    listBean.getLocationName());
            topTipView.setText(topTip);
            String bottomTip = T11Util.getLocationTipText(lat, lon, city);
            bottomInfoTipView.setText(bottomTip);
            bottomTipView.setText(bottomTip);
        } else {
            // In this case only bottomInfoTipView is updated, and bottomTipView keeps its previous
            // text.
            mapTipLayout.setVisibility(View.GONE);
            String bottomInfoTip = APP.getApp().getString(R.string.text_address_item_type3_tip);
            bottomInfoTipView.setText(bottomInfoTip);
        }
    }

}
