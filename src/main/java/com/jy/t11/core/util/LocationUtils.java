/*
 * Location helpers for address and store screens. They sort a user's addresses into usable and
 * unusable lists, measure straight-line distances with AMapUtils, turn distances into kilometre or
 * metre text, and fill address and distance views. Most helpers read shared singleton state rather
 * than parameters: the current position from AMapManager, the selected location and shop fences
 * from StoreOptionManager, saved location info from AppConfigManager, and login state from
 * UserManager. Results therefore depend on what those managers hold at call time. Strings come
 * from resources through the application context returned by getContext.
 */
package com.jy.t11.core.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.jy.t11.core.APP;
import com.jy.t11.core.R;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.aservice.address.AddressWrapBean;
import com.jy.t11.core.bean.AddressCloudWrapBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.bean.UserLocationInfoBean;
import com.jy.t11.core.manager.AMapManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置相关工具类
 */
public class LocationUtils {

    /**
     * 将请求返回值的封装bean AddressWrapBean 转换为 AddressCloudWrapBean
     */
    public static AddressCloudWrapBean toCloudWrapBean(AddressWrapBean bean) {
        // The response bean's non-deliverable list becomes the unused list and its usable list is
        // set unchanged; bean must not be null.
        AddressCloudWrapBean cloudWrapBean = new AddressCloudWrapBean();
        cloudWrapBean.setUnusedList(bean.getNotSupportDeliveryList());
        cloudWrapBean.setCanUsedAddressList(bean.getCanUsedAddressList());
        return cloudWrapBean;
    }


    /**
     * 判断地址是否可用。在围栏内可用，在城市内可用
     */
    public static AddressCloudWrapBean classifyAddresses(List<AddressBean> list) {
        // Both lists are set on the result before the empty check, so a null or empty input still
        // yields a result whose two lists are non-null and empty.
        AddressCloudWrapBean result = new AddressCloudWrapBean();
        ArrayList<AddressBean> canUsedAddressList = new ArrayList<>();
        result.setUnusedList(new ArrayList<>());
        result.setCanUsedAddressList(canUsedAddressList);
        if (CollectionUtils.isEmpty(list)) return result;
        for (AddressBean bean : list) {
            // An address inside any shop fence is usable at once and the city check is skipped.
            // Only addresses outside every fence are tested by city, so an address outside all
            // fences but in a supported cloud city is still usable.
            boolean inAnyInShopFence = StoreOptionManager.getInstance()
                    .isInAnyInShopFence(bean.getLatitude(), bean.getLongitude());
            if (inAnyInShopFence) {
                result.getCanUsedAddressList().add(bean);
            } else {
                //不在围栏，判断是否支持该市对应的云仓
                if (StoreOptionManager.getInstance().supportsCloudCity(bean.getCity()))
                    result.getCanUsedAddressList().add(bean);
                else result.getUnusedList().add(bean);
            }
        }
        return result;
    }

    public static Context getContext() {
        return APP.getApp();
    }

    /**
     * 获取当前具体位置到刚选择的地址的直线距离.
     */
    public static float getDistanceToAddress(AddressBean addressBean) {
        // Uses the raw userLatitude and userLongitude fields of AMapManager rather than
        // getLatitude and getLongitude. The result is the straight-line distance in metres.
        float distance =
                AMapUtils.calculateLineDistance(
                        new LatLng(addressBean.getLatitude(), addressBean.getLongitude()),
                        new LatLng(AMapManager.getInstance().userLatitude, AMapManager.getInstance().userLongitude));
        return distance;
    }


    /**
     * 获取当前具体位置到刚选择的门店的直线距离.
     */
    public static float getDistanceToStore(LocationListBean bean, double currLatitude, double currLongitude) {
        // The store's latitude is read from getDimension and paired with getLongitude. Swapping
        // the two points would not change the distance.
        float distance =
                AMapUtils.calculateLineDistance(
                        new LatLng(currLatitude, currLongitude),
                        new LatLng(bean.getDimension(), bean.getLongitude()));
        return distance;
    }

    //获取选中仓到当前定位的距离
    public static String getStoreDistanceText() {
        // The user position is picked in order: the map fix when located is true, else the stored
        // user coordinates when both are non-zero, else the store's own coordinates, which make
        // the distance zero. The 0,0 start only survives when the store is null, and then the
        // distance is forced to 0 anyway.
        LocationListBean store = StoreOptionManager.getInstance().getSelectedLocation();
        double userLatitude = 0, userLongitude = 0;
        if (AMapManager.getInstance().located) {
            userLatitude = AMapManager.getInstance().getLatitude();
            userLongitude = AMapManager.getInstance().getLongitude();
        } else if (AMapManager.getInstance().userLongitude != 0 && AMapManager.getInstance().userLatitude != 0) {
            userLatitude = AMapManager.getInstance().userLatitude;
            userLongitude = AMapManager.getInstance().userLongitude;
        } else if (store != null) {
            userLatitude = store.getDimension();
            userLongitude = store.getLongitude();
        }

        float distance = store == null ? 0 :
                AMapUtils.calculateLineDistance(
                        new LatLng(userLatitude, userLongitude),
                        new LatLng(store.getDimension(), store.getLongitude()));
        // Distances up to and including 1000 m show the in-store text rather than metres. For
        // example, 2345 m passes 2.345 to formatDecimal with one decimal place for the kilometre
        // string, while 800 m or a null store gives in_store_distance.
        if (distance > 1000) {
            return getContext().getString(R.string.store_dis_km_str,
                    DigitFormatUtils.formatDecimal(distance / 1000, 1));
        } else {
            return getContext().getString(R.string.in_store_distance);
        }
    }

    /**
     * Unlike getStoreDistanceText, short distances are shown in metres with no decimals. Exactly
     * 1000 stays in the metre branch because the test is strictly greater.
     */
    public static String formatDistance(double distance) {
        if (distance > 1000) {
            return getContext().getString(R.string.store_dis_km_str,
                    DigitFormatUtils.formatDecimal(distance / 1000, 1));
        } else {
            return getContext().getString(R.string.store_dis_m_str,
                    DigitFormatUtils.formatDecimal(distance, 0));
        }
    }

    /**
     * The text comes from the first source available: saved location info, then the last map fix
     * when location services are on, then the selected location's city, then a fixed city name. If
     * services are on but there is no fix yet, the text is left unchanged and the later sources
     * are not tried.
     */
    public static void showAddressInfo(TextView tvAddress, ImageView ivArrow, List<AddressBean> addresses) {
        UserLocationInfoBean locationBean = AppConfigManager.getInstance().getLocationInfo();
        if (locationBean != null) {
            tvAddress.setText(locationBean.userShowAddress);
        } else if (isLocationEnabled()) {
            AMapLocation aMapLocation = AMapManager.getInstance().lastLocation;
            if (aMapLocation != null) {
                tvAddress.setText(TextUtils.isEmpty(aMapLocation.getAoiName()) ? aMapLocation.getAddress() : aMapLocation.getAoiName());
            }
        } else if (StoreOptionManager.getInstance().getSelectedLocation() != null) {
            tvAddress.setText(StoreOptionManager.getInstance().getSelectedLocation().getCity());
        } else {
            tvAddress.setText("北京市");
        }

        // The arrow is shown only to logged-in users who have at least one address; a null or
        // empty list hides it.
        if (UserManager.getInstance().isLoggedIn()) {
            if (CollectionUtils.isEmpty(addresses)) {
                ivArrow.setVisibility(View.GONE);
            } else {
                ivArrow.setVisibility(View.VISIBLE);
            }
        } else {
            ivArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Same text rules as showAddressInfo; here the arrow depends on the wrapped usable and
     * non-deliverable lists.
     */
    public static void showAddressWrapInfo(TextView tvAddress, ImageView ivArrow, AddressWrapBean addresses) {
        UserLocationInfoBean locationBean = AppConfigManager.getInstance().getLocationInfo();
        if (locationBean != null) {
            tvAddress.setText(locationBean.userShowAddress);
        } else if (isLocationEnabled()) {
            AMapLocation aMapLocation = AMapManager.getInstance().lastLocation;
            if (aMapLocation != null) {
                tvAddress.setText(TextUtils.isEmpty(aMapLocation.getAoiName()) ? aMapLocation.getAddress() : aMapLocation.getAoiName());
            }
        } else if (StoreOptionManager.getInstance().getSelectedLocation() != null) {
            tvAddress.setText(StoreOptionManager.getInstance().getSelectedLocation().getCity());
        } else {
            tvAddress.setText("北京市");
        }

        if (UserManager.getInstance().isLoggedIn()) {
            // && binds tighter than ||, so the arrow hides when the wrapper is null or when both
            // lists are empty. One non-empty list is enough to show it.
            if (addresses == null || CollectionUtils.isEmpty(addresses.getCanUsedAddressList()) && CollectionUtils.isEmpty(addresses.getNotSupportDeliveryList())) {
                ivArrow.setVisibility(View.GONE);
            } else {
                ivArrow.setVisibility(View.VISIBLE);
            }
        } else {
            ivArrow.setVisibility(View.GONE);
        }
    }

    public static boolean isLocationEnabled() {
        return AndroidUtils.isLocationServiceEnabled(getContext());
    }

    public static void showStoreDistance(TextView tvDistance, LocationListBean bean) {
        // The view is hidden when location services are off or permissions are missing; otherwise
        // it is shown and filled. Because every path sets visibility, the same view can be reused
        // across list items.
        if (!isLocationEnabled()) {
            tvDistance.setVisibility(View.GONE);
        } else {
            if (PermissionUtil.hasPermissions(tvDistance.getContext(), PermissionUtil.LOCATION_PERMISSIONS)) {
                tvDistance.setVisibility(View.VISIBLE);
            } else {
                tvDistance.setVisibility(View.GONE);
                return;
            }
            // The user position comes from AMapManager's getters, and the store's getDimension
            // serves as latitude.
            float distance = AMapUtils.calculateLineDistance(
                    new LatLng(AMapManager.getInstance().getLatitude(), AMapManager.getInstance().getLongitude()),
                    new LatLng(bean.getDimension(), bean.getLongitude()));
            // This is the same test as distance > 1000. Up to 1000 m the value is rounded to whole
            // metres, for example 845.6 becomes "846", while 1530 m passes 1.53 to formatDecimal
            // with one decimal.
            if (distance - 1000 > 0) {
                tvDistance.setText(getContext().getString(R.string.store_dis_km_str,
                        DigitFormatUtils.formatDecimal(distance / 1000, 1)));
            } else {
                tvDistance.setText(getContext().getString(R.string.store_dis_m_str, Math.round(distance) + ""));
            }
        }
    }

    /**
     * Same flow as showStoreDistance, but measured to the shop coordinates of a StoreBean instead
     * of a LocationListBean.
     */
    public static void showShopDistance(TextView tvDistance, StoreBean bean) {
        if (!isLocationEnabled()) {
            tvDistance.setVisibility(View.GONE);
        } else {
            if (PermissionUtil.hasPermissions(tvDistance.getContext(), PermissionUtil.LOCATION_PERMISSIONS)) {
                tvDistance.setVisibility(View.VISIBLE);
            } else {
                tvDistance.setVisibility(View.GONE);
                return;
            }
            float distance = AMapUtils.calculateLineDistance(
                    new LatLng(AMapManager.getInstance().getLatitude(), AMapManager.getInstance().getLongitude()),
                    new LatLng(bean.getShopDimension(), bean.getShopLongitude()));
            if (distance - 1000 > 0) {
                tvDistance.setText(getContext().getString(R.string.store_dis_km_str,
                        DigitFormatUtils.formatDecimal(distance / 1000, 1)));
            } else {
                tvDistance.setText(getContext().getString(R.string.store_dis_m_str, Math.round(distance) + ""));
            }
        }
    }


}
