/*
 * Runs single-shot, high-accuracy location requests through the AMap client and reports each
 * outcome to one LocationCallback. The constructor restores the last cached coordinates and the
 * user's chosen coordinates, then configures the client, so startLocation can be called straight
 * away. startLocation arms a 3.5-second timer. When a fix or failure arrives, locationListener
 * cancels that timer and fills latitude, longitude, city and district. If the fix has no city it
 * reverse-geocodes first, and it calls getLocation only after that. release stops the client,
 * drops the callback and clears pending timeout work, and the singleton stays usable afterwards.
 */
package com.jy.t11.core.manager;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jy.t11.core.APP;
import com.jy.t11.core.bean.UserLocationInfoBean;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定位类
 */
public class AMapManager {
    /**
     * Single receiver of results; setCallback replaces it and release sets it to null, after which
     * outcomes are dropped.
     */
    public LocationCallback callback;
    public AMapLocationClient locationClient = null;
    /**
     * Coordinates of the latest successful fix, seeded from the persisted cache in the constructor
     * so they hold a value before any fix arrives.
     */
    public double latitude, longitude;
    public Application application = null;

    public static volatile AMapManager instance;
    public AMapLocation lastLocation;
    public GeocodeSearch geocodeSearch;
    /**
     * city starts at a fixed default and is overwritten by every successful fix, so readers see
     * the default only until the first fix.
     */
    public String city = "北京市", district = "", cityCode;
    public Timer timeoutTimer = null;
    /**
     * Created at field initialisation, so it posts to the looper of the thread that constructs the
     * singleton; the timeout callback runs there.
     */
    public Handler handler = new Handler();
    /**
     * True after a successful fix has been delivered and false after any failure; startLocation
     * does not reset it.
     */
    public boolean  located;
    /**
     * Coordinates the user picked, kept apart from the device fix in latitude and longitude;
     * seeded from AppConfigManager's stored location.
     */
    public double userLatitude,userLongitude;
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Stored before the null check, so a failed or null result also replaces the previous
            // location.
            lastLocation = location;
            if (null != location) {
                //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
                if (location.getErrorCode() == 0) {
                    LogUtils.logVerboseStub("location:" + location);
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // Only a fix with at least one non-zero coordinate is cached; a fix of exactly
                    // (0, 0) updates the fields but not the stored cache.
                    if (latitude != 0 || longitude != 0) {
                        SPManager.getInstance().put("key_user_lat_cache", latitude);
                        SPManager.getInstance().put("key_user_lon_cache", longitude);
                    }
                    cityCode = location.getCityCode();
                    city = location.getCity();
                    // When the fix carries no city, delivery waits for reverse geocoding;
                    // otherwise the district is copied and the callback fires immediately.
                    if (TextUtils.isEmpty(city)) {
                        // Reverse-geocodes the fix point with a search radius of 200 in AMap's
                        // coordinate system.
                        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200, GeocodeSearch.AMAP);
                        geocodeSearch.getFromLocationAsyn(query);
                        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                            @Override
                            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                                    if (null != regeocodeResult.getRegeocodeAddress()) {
                                        String city;
                                        String district;
                                        //获取城市信息
                                        city = regeocodeResult.getRegeocodeAddress().getCity();
                                        //获取地区信息
                                        district = regeocodeResult.getRegeocodeAddress().getDistrict();

                                        LogUtils.logVerboseStub("location real:" + city);
                                        // An empty city or district from the result is replaced by
                                        // fixed defaults, so on this path the fields never end up
                                        // empty.
                                        AMapManager.this.city = TextUtils.isEmpty(city) ? "北京市" : city;
                                        AMapManager.this.district = TextUtils.isEmpty(district) ? "朝阳区" : district;

                                    } else {
                                        city = "北京市";
                                        district = "朝阳区";
                                    }
                                }else {
                                    city = "北京市";
                                    district = "朝阳区";
                                }
                                // Reached for every reverse-geocode outcome, so the callback gets
                                // getLocation with the original fix even when the lookup fails.
                                located=true;
                                //得到回调数据
                                if (callback != null) {
                                    callback.getLocation(location);
                                }
                                LogUtils.logVerboseStub("location last:" + city);
                            }

                            @Override
                            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                            }
                        });
                    } else {
                        district = location.getDistrict();
                        located=true;
                        //得到回调数据
                        if (callback != null) {
                            callback.getLocation(location);
                        }
                    }
                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                    // Error code 12 gets an extra on-screen prompt before the normal error path;
                    // other error codes only log.
                    if(location.getErrorCode()==12){//没有获取定位权限
                        ToastUtils.showTopToast(application, "手机位置服务未开启，请打开位置服务");
                    }
                    located=false;
                    if (callback != null) {
                        callback.locationError();
                    }
                }
            }else{
                located=false;
                if (callback != null) {
                    callback.locationError();
                }
            }

            // Runs for every outcome, so the timeout cannot fire after a result arrives; the
            // asynchronous reverse-geocode wait is not covered by it.
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
        }
    };


    /**
     * 定位回调接口
     */
    public interface LocationCallback {
        void getLocation(AMapLocation location);

        void locationError();
    }


    /**
     * Lazily creates the shared instance; first use builds the location client and reads persisted
     * state.
     */
    public static AMapManager getInstance() {
        if (instance == null) {
            synchronized (AMapManager.class) {
                instance = new AMapManager();
            }
        }

        return instance;
    }

    /**
     * Reading AppConfigManager's location here also creates that singleton; initLocationClient
     * runs last because the client is built from application.
     */
    public AMapManager() {
        application = APP.getApp();
        geocodeSearch = new GeocodeSearch(APP.getApp());
        latitude = SPManager.getInstance().getDouble("key_user_lat_cache");
        longitude = SPManager.getInstance().getDouble("key_user_lon_cache");
        UserLocationInfoBean info=AppConfigManager.getInstance().getLocationInfo();
        if(info!=null){
            userLatitude=info.userLatitude;
            userLongitude=info.userLongitude;
        }
        initLocationClient();
    }


    /**
     * Stops any running request, removes pending timeout posts from the handler and forgets the
     * callback; the client is kept, so a later setCallback and startLocation work again.
     */
    public void release() {
        stopLocation();
        callback = null;
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }



    public String getCityCode() {
        return cityCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * 初始化相关变量
     */
    public final void initLocationClient() {
        AMapLocationClientOption locationOption;

        // Called from the constructor and bound to the shared locationListener; the 3-second
        // network timeout sits below the 3.5-second timer in startLocation, so the client can
        // report its own failure first.
        locationClient = new AMapLocationClient(application);
        locationOption = new AMapLocationClientOption();
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置为单次定位
        locationOption.setOnceLocation(true);
        //设置联网超时时间为3秒
        locationOption.setHttpTimeOut(3000);
        //设置允许使用缓存定位
        locationOption.setLocationCacheEnable(true);
        //需要返回地址
        locationOption.setNeedAddress(true);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
    }


    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    /**
     * Updates the in-memory pick and persists it under its own keys, separate from the device-fix
     * cache keys written by the listener.
     */
    public void setUserLocation(double userLatitude,double userLongitude){
        this.userLatitude=userLatitude;
        this.userLongitude=userLongitude;
        SPManager.getInstance().put("key_user_latitude",userLatitude);
        SPManager.getInstance().put("key_user_longitude",userLongitude);
    }


    /**
     * Each call arms a fresh 3500 ms timer; if no result arrives by then, locationError is posted
     * to the handler's thread. A fix that arrives later still reaches the callback, so one call
     * can yield locationError followed by getLocation.
     */
    public void startLocation() {
        locationClient.startLocation();
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    if (callback != null) {
                        callback.locationError();
                    }
                });
                // Ends the timer after its one task and clears the field, so the listener's
                // cleanup finds nothing to cancel.
                cancel();
                timeoutTimer = null;
            }
        }, 3500);
    }

    public void stopLocation() {
        locationClient.stopLocation();
    }
}
