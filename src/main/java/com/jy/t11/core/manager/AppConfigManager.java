/*
 * Holds app-wide session state in one lazily created singleton: the user's chosen location, cart
 * count, hot search words, route info, a shared video cache proxy and push alias binding. The
 * location is restored from preferences at construction and rewritten by the three
 * saveLocationFrom methods. Each of them persists JSON under the same key that loadLocationInfo
 * and clearLocationInfo use. saveLocationFromAMap and onMallEvent only fill an empty location,
 * while the list and store variants always overwrite it. Alias binding is deferred through an
 * RxJava timer before it reaches JPush.
 */
package com.jy.t11.core.manager;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.danikula.videocache.HttpProxyCacheServer;
import com.jy.t11.core.APP;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.bean.HotWordBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.UserLocationInfoBean;
import com.jy.t11.core.bean.VirtualStoreBean;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.inteceptor.RouteInfo;
import com.jy.t11.core.util.FileUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.VoiceUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AppConfigManager {
    public static volatile AppConfigManager instance;
    public RouteInfo routeInfo;//路由信息
    public boolean enabled = true;
    /**
     * pushSequence is passed to every JPush alias call, so set it before scheduling a binding.
     */
    public int cartCount, pushSequence;
    public List<HotWordBean> hotWords;
    public HttpProxyCacheServer videoProxy;
    /**
     * Null when nothing valid is stored; AMapManager reads it at construction to seed the user's
     * coordinates.
     */
    public UserLocationInfoBean locationInfo;
    public String currentAddress;
    public String unreadMsgCount;
    public boolean pending;
    public String extraText;

    public AppConfigManager() {
        loadLocationInfo();
    }

    public static AppConfigManager getInstance() {
        if (instance == null) {
            synchronized (AppConfigManager.class) {
                if (instance == null) {
                    instance = new AppConfigManager();
                }
            }

        }
        return instance;
    }

    /**
     * Binds the alias to userId while logged in and removes it otherwise, so the same call covers
     * login and logout.
     */
    private void bindAlias(Context context, String userId) throws Exception {
        if (UserManager.getInstance().isLoggedIn()) {
            JPushInterface.setAlias(context, pushSequence, userId);
        } else {
            JPushInterface.deleteAlias(context, pushSequence);
        }
        LogUtils.logVerboseTaggedStub("getRegistrationID1sd", userId + "__" + JPushInterface.getRegistrationID(context));

    }


    public void setPushSequence(int pushSequence) {
        this.pushSequence = pushSequence;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public void setUnreadMsgCount(String unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public void setRouteInfo(RouteInfo routeInfo) {
        this.routeInfo = routeInfo;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void playRefreshVoice(Context context) {
        boolean openVoice = SPManager.getInstance().getBooleanOrDefault("key_play_voices", true);
        if (openVoice) {
            VoiceUtil voiceUtil = new VoiceUtil(context);
            voiceUtil.playVoice(context, "voice_refresh.mp3");
        }
    }

    public void unbindAlias(Context context) {
        JPushInterface.deleteAlias(context, pushSequence);
    }

    public void onMallEvent(MallEvent event) {
        // Seeds the location from the event's mall only when none is set, so an existing choice is
        // not replaced by this event.
        if (locationInfo == null)
            saveLocationFromList(event.mall);
    }

    public void onCartResult(CartResult result) {
    }

    public void clearCurrentAddress() {
        this.currentAddress = null;
    }

    public void clearLocationInfo() {
        SPManager.getInstance().remove("user_location_info");
        locationInfo = null;
    }

    /**
     * Returns 0 when logged out, whatever cart count was stored.
     */
    public int getCartCount() {
        return UserManager.getInstance().isLoggedIn() ? cartCount : 0;
    }

    /**
     * Returns a new list of the words whose roll flag is 1; a null word list yields an empty list.
     * Example: flags 1, 0, 1 give two words.
     */
    public List<HotWordBean> getRollingHotWords() {
        List<HotWordBean> rollingWords = new ArrayList<>();
        List<HotWordBean> allWords = hotWords == null ? new ArrayList<>() : hotWords;
        for (HotWordBean word : allWords) {
            if (word.getRollFlag() == 1) {
                rollingWords.add(word);
            }
        }
        return rollingWords;
    }

    public List<HotWordBean> getHotWords() {
        return hotWords;
    }

    public UserLocationInfoBean getLocationInfo() {
        return locationInfo;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public HttpProxyCacheServer getVideoProxy(Context context) {
        // Created on first request and reused, so all callers share one cache server and
        // directory.
        if (videoProxy == null) {
            videoProxy = createVideoProxy();
        }
        return videoProxy;
    }

    public String getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public RouteInfo getRouteInfo() {
        return routeInfo;
    }

    /**
     * Empty or unparseable JSON leaves locationInfo null instead of throwing.
     */
    public final void loadLocationInfo() {
        String json = SPManager.getInstance().getString("user_location_info");
        if (!TextUtils.isEmpty(json)) {
            try {
                locationInfo = JSON.parseObject(json, UserLocationInfoBean.class);
            } catch (Exception e) {
                locationInfo = null;
            }
        } else {
            locationInfo = null;
        }

    }

    public boolean isEnabled() {
        return enabled;
    }

    public final HttpProxyCacheServer createVideoProxy() {
        return new HttpProxyCacheServer.Builder(APP.getApp())
                .maxCacheSize(1024 * 1024 * 1024)       // 1 Gb for cache
                .cacheDirectory(FileUtils.getVideoCacheDir(APP.getApp()))
                .build();
    }

    public void saveLocationInfo() {

        if (locationInfo == null)
            return;
        // Forces id to 0 before persisting, which discards any store id set by
        // saveLocationFromStore.
        locationInfo.id = 0L;
        SPManager.getInstance().put("user_location_info", JSON.toJSONString(locationInfo));
    }


    public void saveLocationFromAMap(AMapLocation location) {
        // Device fixes never override an existing location; only the first fix after
        // clearLocationInfo is stored.
        if (locationInfo != null)
            return;
        UserLocationInfoBean locationInfo = new UserLocationInfoBean();
        locationInfo.id = 0L;
        // The display address prefers the AOI name and falls back to the full address when that
        // name is empty.
        locationInfo.userShowAddress = TextUtils.isEmpty(location.getAoiName()) ? location.getAddress() : location.getAoiName();

        locationInfo.userAddress = location.getProvince() + location.getCity() + location.getDistrict() + location.getStreet() + location.getStreetNum();
        locationInfo.userLatitude = location.getLatitude();
        locationInfo.userLongitude = location.getLongitude();
        locationInfo.userProvince = location.getProvince();
        locationInfo.userCity = location.getCity();
        // The city code is looked up from the city name, not taken from the fix.
        locationInfo.userCityCode = StoreOptionManager.getInstance().getCityCodeByName(locationInfo.userCity); //使用city查询cityCode
        locationInfo.userDistrict = location.getDistrict();
        this.locationInfo = locationInfo;
        SPManager.getInstance().put("user_location_info", JSON.toJSONString(locationInfo));
    }


    public void saveLocationFromList(LocationListBean location) {

        UserLocationInfoBean locationInfo = new UserLocationInfoBean();
        locationInfo.id = 0L;
        locationInfo.userShowAddress = location.getLocationName();
        locationInfo.userAddress = location.getAddress();

        // Latitude comes from getDimension on the list item.
        locationInfo.userLatitude = location.getDimension();
        locationInfo.userLongitude = location.getLongitude();
        locationInfo.userProvince = location.province;
        locationInfo.userCity = location.getCity();
        locationInfo.userCityCode = StoreOptionManager.getInstance().getCityCodeByName(locationInfo.userCity); //使用city查询cityCode
        locationInfo.userDistrict = location.getDistrict();
        this.locationInfo = locationInfo;
        SPManager.getInstance().put("user_location_info", JSON.toJSONString(locationInfo));
    }

    public void saveLocationFromStore(VirtualStoreBean location) {
        UserLocationInfoBean locationInfo = new UserLocationInfoBean();
        // Unlike the other save paths, this keeps the store's id instead of 0.
        locationInfo.id = location.id;
        locationInfo.userShowAddress = location.shopAddress;
        locationInfo.userAddress = location.shopProvince + location.shopCity + location.shopDistrict + location.shopAddress;
        locationInfo.userLatitude = location.latitude;
        locationInfo.userLongitude = location.lontitude;
        locationInfo.userProvince = location.shopProvince;
        locationInfo.userCity = location.shopCity;
        locationInfo.userCityCode = StoreOptionManager.getInstance().getCityCodeByName(locationInfo.userCity);
        locationInfo.userDistrict = location.shopDistrict;
        this.locationInfo = locationInfo;
        SPManager.getInstance().put("user_location_info", JSON.toJSONString(locationInfo));
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    public void setHotWords(List<HotWordBean> hotWords) {
        this.hotWords = hotWords;
    }

    public void scheduleAliasBinding(Context context, String userId) {
        // intervalRange emits seven ticks one second apart, starting at once, so completion and
        // the binding come about six seconds after the call, on an io thread; the ticks themselves
        // are ignored.
        Observable
                .intervalRange(0, 7, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnComplete(() -> bindAlias(context, userId))
                .subscribe();
    }


}
