/*
 * Keeps the app-wide list of stores and cloud warehouses, plus the user's selected location, in
 * one lazily created instance. setLocations splits the list into in-store locations (type 1) and
 * warehouses (type 2), and builds the city lists from them. It maps each warehouse's supported
 * city codes to names through cityCodes. setMerchants fills the per-location merchant map that the
 * support checks read. handleMallEvent picks a location in this order: fence hit, then a warehouse
 * in a supported city, then the nearest store. It selects that location, persists it to SP and
 * posts events. The constructor restores the last selection from SP.
 */
package com.jy.t11.core.manager;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.APP;
import com.jy.t11.core.R;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.bean.home.MerchantByLocationBean;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.event.OrderConfirmStoreEvent;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.LocationUtils;
import com.jy.t11.core.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreOptionManager {
    public final Map<String, String> cityCodes;
    // 是否有门店数据
    public boolean hasLocations;
    // 配送方式
    public String deliveryType;
    public LocationListBean selectedLocation;
    public int selectedLocationType = 1;   // 1-门店，2-云仓
    public String selectedLocationId;

    // 全部门店
    public List<LocationListBean> locations;
    // 门店集合
    public List<LocationListBean> inShopLocations;
    // 门店id集合
    public List<String> locationIds;
    // 云仓支持配送的城市
    public List<String> cloudCities;
    // 门店城市集合
    public List<String> storeCities;
    // 云仓城市和门店城市集合
    public List<String> allCities;
    // 当前位置是否在门店配送范围内
    public boolean inDeliveryRange;

    public final Application app;
    public final Map<String, MerchantByLocationBean> merchantByLocation = new HashMap<>();

    /**
     * The merchant map is still empty when this runs. So restoring a location here also rewrites
     * the stored T+ flag as false through saveSupportTPlus, until setMerchants runs.
     */
    public StoreOptionManager() {
        this.app = APP.getApp();

        // 尝试从SP中重新选中门店
        String localLocationId = SPManager.getInstance().getString("selectLocationId");
        if (!TextUtils.isEmpty(localLocationId)) {
            // The key holds the whole serialised LocationListBean written by saveSelectedLocation,
            // not just an id.
            LocationListBean location = JSON.parseObject(localLocationId, LocationListBean.class);
            this.selectLocation(location);
        }

        // cityCodes maps city code to city name and is read from a JSON string resource.
        // setLocations and getCityCodeByName depend on it, so it must be set before either is
        // called.
        cityCodes = JSON.parseObject(APP.getApp().getString(R.string.text_city_code_string),
                new TypeReference<Map<String, String>>() {
                });
    }

    public static StoreOptionManager getInstance() {
        // Double-checked locking. The second null test inside the lock stops two threads that both
        // saw null from each building an instance.
        if (instance == null) {
            synchronized (StoreOptionManager.class) {
                if (instance == null) {
                    instance = new StoreOptionManager();
                }
            }
        }
        return instance;
    }

    public boolean supportsCloudCity(String addressCity) {
        // Returns false when setLocations has not run yet, or when it found no warehouse city
        // names.
        if (CollectionUtils.isEmpty(cloudCities) || TextUtils.isEmpty(addressCity)) return false;

        // An exact match is tried first. The loop below accepts a containment in either direction,
        // so "Shanghai" matches a warehouse city "Shanghai City".
        if (cloudCities.contains(addressCity)) return true;

        for (String city : cloudCities) {
            if (city.contains(addressCity) || addressCity.contains(city)) {
                return true;
            }
        }
        return false;
    }

    public boolean isInAnyInShopFence(double latitude, double lontitude) {
        // inShopLocations stays null until setLocations runs, so any point is reported outside.
        if (inShopLocations == null) return false;

        for (LocationListBean location : inShopLocations) {
            if (isInFence(latitude, lontitude, location)) {
                return true;
            }
        }
        return false;
    }

    // 射线法判断坐标是否在门店围栏多边形内
    public boolean isInFence(double latitude, double lontitude, LocationListBean mall) {
        if (mall == null) return false;

        // The fence is stored as two parallel comma-separated lists: latitudes in the dimension
        // field and longitudes in the longitude field, one vertex per position.
        String dimension = mall.getFenceDimension();
        String longitude = mall.getFenceLongitude();
        if (TextUtils.isEmpty(dimension) || TextUtils.isEmpty(longitude)) return false;

        String[] lat_str = dimension.split(",");
        String[] lng_str = longitude.split(",");
        // A polygon needs at least three vertices and a longitude for every latitude, or the point
        // counts as outside. A non-numeric entry makes Double.parseDouble throw
        // NumberFormatException, which is not caught here.
        if (lat_str.length <= 2 || lat_str.length != lng_str.length) return false;

        int crossings = 0;
        for (int i = 0, num = lat_str.length; i < num; i++) {
            double lat1 = Double.parseDouble(lat_str[i]);
            double lng1 = Double.parseDouble(lng_str[i]);
            double lat2, lng2;
            // The last vertex is paired with the first, which closes the polygon.
            if (i == num - 1) {
                lat2 = Double.parseDouble(lat_str[0]);
                lng2 = Double.parseDouble(lng_str[0]);
            } else {
                lat2 = Double.parseDouble(lat_str[i + 1]);
                lng2 = Double.parseDouble(lng_str[i + 1]);
            }

            // Ray casting along the point's latitude. The half-open range counts a vertex shared
            // by two edges only once, and it never counts an edge with both ends at the same
            // latitude.
            if ((lat1 <= latitude && latitude < lat2) ||
                    (lat2 <= latitude && latitude < lat1)) {
                // Guards the division below against an edge whose two ends share a latitude.
                if (Math.abs(lat1 - lat2) > 0) {
                    // Interpolates the edge's longitude at the point's latitude. Edge (lat 0, lng
                    // 0) to (lat 2, lng 4) at latitude 1 gives 0 - (0-4)*(0-1)/(0-2) = 2.
                    double lng = lng1 - (lng1 - lng2) * (lat1 - latitude) / (lat1 - lat2);
                    // Only crossings at a smaller longitude than the point are counted, so the ray
                    // runs in one direction.
                    if (lng < lontitude) {
                        crossings++;
                    }
                }
            }
        }
        // An odd number of crossings means inside. For a square around the point, the ray meets
        // one edge, which gives 1 and so true.
        return (crossings % 2) != 0;
    }

    // 判断用户当前是否在门店服务范围内
    public boolean isServiceAvailable(double latitude, double lontitude, String city) {

        // 判断是不是在有门店的地方
        LocationListBean mall = findInShopLocationAt(latitude, lontitude);
        // A fence hit is enough whatever the city. Otherwise the answer falls back to whether the
        // city is served by a warehouse.
        if (mall != null) return true;

        // 判断用户城市是否支持云仓服务
        return supportsCloudCity(city);
    }

    public boolean isDeliveryType3() {
        return TextUtils.equals(deliveryType, "3");
    }

    public boolean isSelectedSupportCloud() {
        // Looks up by selectedLocationId, so it still answers for the last id even after
        // selectLocation(null).
        MerchantByLocationBean mall = getMerchantByLocation(selectedLocationId);
        return mall != null && mall.isSupportCloud();
    }

    public boolean isLocationSupportCloud(LocationListBean mall) {
        // mall must not be null here. Unlike isLocationSupportOutBuy, there is no guard.
        MerchantByLocationBean merchant = getMerchantByLocation(mall.getLocationId());
        return merchant != null && merchant.isSupportCloud();
    }

    public boolean isSelectedSupportOutBuy() {
        if (selectedLocation == null)
            return false;
        MerchantByLocationBean merchant = getMerchantByLocation(selectedLocation.getLocationId());
        return merchant != null && merchant.isSupportOutBuy();
    }

    public boolean isLocationSupportOutBuy(LocationListBean mall) {
        if (mall == null)
            return false;
        MerchantByLocationBean merchant = getMerchantByLocation(mall.getLocationId());
        return merchant != null && merchant.isSupportOutBuy();
    }

    public void saveSelectedLocation() {
        if (selectedLocation != null) {
            // The T+ flag and the serialised location are both written to SP, so they are restored
            // together next launch.
            saveSupportTPlus();

            SPManager.getInstance().put("selectLocationId",
                    JSON.toJSONString(selectedLocation));
        }
    }

    public final void saveSupportTPlus() {
        MerchantByLocationBean merchant = getMerchantByLocation(selectedLocationId);
        // Writes false whenever no merchant is stored for the selected id, including before
        // setMerchants has run.
        SPManager.getInstance().put(KEY_SUPPORT_TPLUS, merchant != null && merchant.isSupportTPlus());
    }

    public String getCityCodeByName(String name) {
        // Returns the first code whose name equals, contains or is contained in name. With several
        // loose matches, the result depends on the map's iteration order. name must be non-null,
        // or contains throws.
        for (String code : cityCodes.keySet()) {
            String city = cityCodes.get(code);
            if (TextUtils.equals(name, city) || name.contains(city) || city.contains(name)) {
                return code;
            }
        }
        return null;
    }

    public MerchantByLocationBean getMerchantByLocation(String locationId) {
        // The map is filled only by setMerchants. Unknown ids, and any id before that call, give
        // null.
        if (merchantByLocation != null && merchantByLocation.containsKey(locationId)) {
            return merchantByLocation.get(locationId);
        }
        return null;
    }

    /**
     * 设置全部城市门店信息
     */
    public void setLocations(List<LocationListBean> locations) {
        // Both null and empty input mark that no locations exist.
        hasLocations = !CollectionUtils.isEmpty(locations);
        this.locations = locations;

        // Ids keep list order. Blank ids are skipped and duplicates are kept.
        List<String> ids = new ArrayList<>();
        if (!CollectionUtils.isEmpty(this.locations)) {
            for (LocationListBean locationListBean : this.locations) {
                if (TextUtils.isEmpty(locationListBean.getLocationId())) {
                    continue;
                }
                ids.add(locationListBean.getLocationId());
            }
        }
        this.locationIds = ids;

        // Every derived list is rebuilt from scratch, so results from an earlier call are dropped.
        inShopLocations = new ArrayList<>();
        cloudCities = new ArrayList<>();
        storeCities = new ArrayList<>();
        allCities = new ArrayList<>();

        // Only the parameter is replaced. this.locations stays null for null input, while the
        // derived lists become empty.
        if (locations == null) locations = new ArrayList<>();
        for (LocationListBean mall : locations) {
            if (mall.locationType == 1) {
                inShopLocations.add(mall);
                // Store cities are deduplicated. A store with a null city still adds a single null
                // entry.
                if (!storeCities.contains(mall.getCity())) {
                    storeCities.add(mall.getCity());
                }
            }
            if (mall.locationType == 2) {
                List<String> nameList = new ArrayList<>();
                // Codes not present in cityCodes are dropped. The names are written back onto the
                // warehouse for findLocationByCity.
                List<String> tpluscityList = mall.supportCityList != null ? mall.supportCityList : new ArrayList<String>();
                for (String code : tpluscityList) {
                    if (cityCodes.containsKey(code)) {
                        nameList.add(cityCodes.get(code));
                    }
                }
                mall.supportCityNameList = nameList;
                // 云仓支持的城市集合
                cloudCities.addAll(nameList);
            }
        }
        // 云仓城市集合+门店城市集合
        allCities.addAll(cloudCities);
        // Store cities are appended only when absent. Warehouse cities [A, B] plus store cities
        // [B, C] give [A, B, C].
        for (String city : storeCities) {
            if (!allCities.contains(city))
                allCities.add(city);
        }
    }

    /**
     * 设置各门店的商户信息
     */
    public void setMerchants(List<MerchantByLocationBean> merchants) {
        // The map is final and initialised, so this guard does not stop the call. A null list
        // throws in the loop below.
        if (merchantByLocation == null) return;

        merchantByLocation.clear();
        // A later merchant with the same locationId replaces an earlier one.
        for (MerchantByLocationBean merchant : merchants) {
            merchantByLocation.put(merchant.locationId, merchant);
        }
        // Refreshes the stored T+ flag, because the selected id may now have a merchant.
        saveSupportTPlus();
    }

    /**
     * 选择当前门店信息,保存一起就可以了
     */
    public void selectLocation(LocationListBean selectedMall) {
        selectedLocation = selectedMall;
        // null clears selectedLocation but keeps the old id and type, and persists nothing.
        if (selectedMall != null) {
            selectedLocationId = selectedMall.getLocationId();
            selectedLocationType = selectedMall.locationType;
            saveSelectedLocation();
        }
    }

    // 当前选中的门店是否支持T+（读取保存的标志）
    public boolean isTPlusSupported() {
        // Reads the flag last written by saveSupportTPlus or clearMerchants.
        return SPManager.getInstance().getBoolean(KEY_SUPPORT_TPLUS);
    }
    
    public void onMallEvent(MallEvent event) {
        // Events arriving this way are always saved to the app config.
        handleMallEvent(event, true);
    }

    /**
     * @param event    门店事件
     * @param needSave 是否需要保存
     */
    public void handleMallEvent(MallEvent event, boolean needSave) {
        LocationListBean targetMall = null;
        // An in-store event carries the mall itself, which is selected and also supplies the
        // user's map position.
        if (event.isInShop) {
            if (needSave) {
                AppConfigManager.getInstance().saveLocationFromList(event.mall);
            }
            selectLocation(event.mall);
            AMapManager.getInstance().setUserLocation(event.mall.getDimension(), event.mall.getLongitude());
        } else {
            // 虚拟门店
            targetMall = getInstance().findInShopLocationAt(event.virtualStore.latitude, event.virtualStore.lontitude);
            // A fence hit comes first. Next, for a city served by a warehouse, the nearest
            // warehouse is chosen. If neither exists, the nearest store is chosen, and with no
            // stores at all null is selected.
            if (targetMall == null && supportsCloudCity(event.virtualStore.shopCity)) {
                // 判断用户城市是否支持云仓服务
                targetMall = getInstance().findNearestCloudStore(event.virtualStore.latitude,
                        event.virtualStore.lontitude);
            }
            if (targetMall == null) {
                // 仍未找到时，选择最近的门店
                targetMall = getInstance().findNearestStore(event.virtualStore.latitude,
                        event.virtualStore.lontitude);
            }
            if (needSave) {
                // The virtual store is saved before selection, whichever location was chosen.
                AppConfigManager.getInstance().saveLocationFromStore(event.virtualStore);
            }
            selectLocation(targetMall);
            // The user's position is the event's point, not the chosen location's.
            AMapManager.getInstance().setUserLocation(event.virtualStore.latitude, event.virtualStore.lontitude);
        }

        // 需要时通知订单确认页面更新门店
        if (event.isNotifyOrderConfirmSelfPage) {
            // The order-confirm page is notified before the mall event itself is posted.
            OrderConfirmStoreEvent orderConfirmStoreEvent = new OrderConfirmStoreEvent(event);
            EventBusUtils.post(orderConfirmStoreEvent);
        }

        EventBusUtils.post(event);
    }


    public void clearMerchants() {
        if (merchantByLocation == null) return;
        // After clearing, the flag is forced to true. saveSupportTPlus would write false for a
        // missing merchant.
        merchantByLocation.clear();
        // 清空后默认支持T+
        SPManager.getInstance().put(KEY_SUPPORT_TPLUS, true);
    }

    /**
     * 判断定位是否在门店范围内
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public void updateDeliveryState(double latitude, double longitude) {
        // Without a selection, deliveryType and inDeliveryRange keep their previous values.
        if (selectedLocation == null) return;

        // For a warehouse, the delivery type is empty and the range is always false.
        if (selectedLocation.locationType == 2) {
            // 云仓
            deliveryType = "";
            inDeliveryRange = false;
        } else {
            // 门店
            float dis = LocationUtils.getDistanceToStore(selectedLocation, latitude, longitude);
            // A distance of exactly 1000 still counts as in range. For example, 999.5 gives type
            // "1" and 1200 gives type "2".
            inDeliveryRange = dis <= 1000;
            if (inDeliveryRange) {
                deliveryType = "1";
            } else {
                deliveryType = "2";
            }
            LogUtils.logInfo("更新门店配送参数:" + inDeliveryRange + "__" +
                    deliveryType + "__" + selectedLocation.getLocationName());
        }
    }

    /**
     * Only type 2 entries are considered, and null is returned when there is no warehouse.
     */
    public LocationListBean findNearestCloudStore(double latitude, double lontitude) {
        // The error is logged only when there are no locations at all. A list without warehouses
        // instead returns null after the loop.
        if (locations == null || locations.size() == 0) {
            LogUtils.logError("系统异常，没有门店相关数据");
            return null;
        }

        double nearestDis = 0;
        LocationListBean nearestStore = null;
        for (LocationListBean location : locations) {
            if (location.locationType == 2) {
                float dis = LocationUtils.getDistanceToStore(location, latitude, lontitude);
                // The first warehouse sets the minimum. The strict comparison keeps the earlier
                // entry on ties.
                if (nearestStore == null) {
                    nearestStore = location;
                    nearestDis = dis;
                } else if (dis < nearestDis) {
                    nearestStore = location;
                    nearestDis = dis;
                }
            }
        }
        LogUtils.logInfo("dis:" + nearestDis + ", nearestCloudStore:" +
                (nearestStore != null ? nearestStore.getLocationName() : "null"));
        return nearestStore;
    }

    public LocationListBean findNearestStore(double latitude, double lontitude) {
        // Past this check at least one store exists, so nearestStore is non-null in the log below.
        if (inShopLocations == null || inShopLocations.size() == 0) {
            LogUtils.logError("系统异常，没有门店相关数据");
            return null;
        }

        double nearestDis = 0;
        LocationListBean nearestStore = null;
        for (LocationListBean location : inShopLocations) {
            float dis = LocationUtils.getDistanceToStore(location, latitude, lontitude);
            if (nearestStore == null) {
                nearestStore = location;
                nearestDis = dis;
            } else if (dis < nearestDis) {
                nearestStore = location;
                nearestDis = dis;
            }
        }
        LogUtils.logInfo("dis:" + nearestDis + ", nearestStore:" + nearestStore.getLocationName());
        return nearestStore;
    }

    // 加载默认门店
    public final List<LocationListBean> loadDefaultLocations() {
        List<LocationListBean> defaultLocations = null;
        try {
            InputStream is;
            // Environment 3 reads one asset and any other environment reads the other. An
            // IOException leaves the result null.
            if (ApiManager.getInstance().getEnv() == 3) {
                is = app.getAssets().open("online_store_default.json");
            } else {
                is = app.getAssets().open("test_store_default.json");
            }
            defaultLocations = ((ArrBean<LocationListBean>)
                    JSON.parseObject(is, new TypeReference<ArrBean<LocationListBean>>() {
                    }.getType())).getData();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return defaultLocations;
    }

    /**
     * An empty id, or an id not found, falls back to the current selection, which may itself be
     * null.
     */
    public LocationListBean findLocationById(String locationId) {
        if (TextUtils.isEmpty(locationId)) {
            return selectedLocation;
        }

        if (CollectionUtils.isNotEmpty(locations)) {
            for (LocationListBean location : locations) {
                if (locationId.equals(location.getLocationId())) {
                    return location;
                }
            }
        } else {
            LogUtils.logError("系统异常，没有门店相关数据");
        }

        return selectedLocation;
    }

    public List<String> getLocationIds() {
        return this.locationIds;
    }

    public List<LocationListBean> getLocations() {
        // Defaults are assigned directly, without going through setLocations. hasLocations, the id
        // list and the city lists stay as they were.
        if (locations == null) {
            locations = loadDefaultLocations();
        }
        return this.locations;
    }

    public String getLocationNameById(String locationId) {
        if (TextUtils.isEmpty(locationId)) {
            return "";
        }

        String locationName = "";
        if (CollectionUtils.isNotEmpty(locations)) {
            for (LocationListBean location : locations) {
                if (locationId.equals(location.getLocationId())) {
                    locationName = location.getLocationName();
                    // There is no break, so the last matching location wins. replace removes every
                    // occurrence of the prefix, not only the leading one.
                    if (locationName.startsWith(KEY_T11_PREFIX)) {
                        locationName = locationName.replace(KEY_T11_PREFIX, "");
                    }
                }
            }
        } else {
            LogUtils.logError("系统异常，没有门店相关数据");
        }

        return locationName;
    }

    public int getSelectedLocationType() {
        return selectedLocationType;
    }

    public MerchantByLocationBean getSelectedMerchant() {
        // Same lookup as getMerchantByLocation(selectedLocationId).
        if (merchantByLocation != null && merchantByLocation.containsKey(selectedLocationId)) {
            return merchantByLocation.get(selectedLocationId);
        }
        return null;
    }

    public List<LocationListBean> getInShopLocations() {
        return inShopLocations;
    }

    // 云仓支持的城市包含某个城市时，返回这个云仓
    public LocationListBean findLocationByCity(String city) {
        // supportCityNameList is filled only by setLocations, so warehouses without names are
        // skipped.
        if (locations == null) return null;

        for (LocationListBean location : locations) {
            if (location.locationType != 2 || !CollectionUtils.isNotEmpty(location.supportCityNameList)) {
                continue;
            }

            List<String> cities = location.supportCityNameList;
            // The first warehouse in list order wins. An exact city match is tried before the
            // loose two-way containment.
            if (cities.contains(city)) {
                return location;
            } else {
                for (String cur : cities) {
                    if (cur.contains(city) || city.contains(cur)) {
                        return location;
                    }
                }
            }
        }

        return null;
    }

    public LocationListBean findInShopLocationAt(double latitude, double lontitude) {
        // When fences overlap, the first store in list order is returned.
        if (CollectionUtils.isEmpty(inShopLocations))
            return null;
        for (LocationListBean mall : inShopLocations) {
            if (isInFence(latitude, lontitude, mall)) {
                return mall;
            }
        }
        return null;
    }

    public LocationListBean getSelectedLocation() {
        return selectedLocation;
    }

    public String getSelectedLocationId() {
        // Applies whenever selectedLocation is null, even if selectedLocationId still holds an
        // earlier value.
        if (selectedLocation == null) {
            // 根据环境使用兜底门店id
            String defaultLocation = ApiManager.getInstance().getEnv() == 3 ? KEY_DEFAULT_STORE_ONLINE : KEY_DEFAULT_STORE_TEST;
            LogUtils.logError("未获取到门店，启用兜底门店id:" + defaultLocation);
            return defaultLocation;
        }
        return this.selectedLocationId;
    }

    public String getSelectedShopId() {
        if (selectedLocation != null && CollectionUtils.isNotEmpty(selectedLocation.getShops())) {
            for (int i = 0; i < selectedLocation.getShops().size(); i++) {
                // Picks the first shop with bizModel 1, or "" when the selection has none.
                if (selectedLocation.getShops().get(i).bizModel == 1) {
                    return selectedLocation.getShops().get(i).getId();
                }
            }
        }
        return "";
    }

    /**
     * Whether the shop id belongs to the selected location.
     */
    public boolean isStoreAvailable(String storeId) {
        if (selectedLocation != null && CollectionUtils.isNotEmpty(selectedLocation.getShops())) {
            for (StoreBean shop : selectedLocation.getShops()) {
                // Compares ids with TextUtils.equals, so a null storeId matches only a shop with a
                // null id.
                if (TextUtils.equals(shop.getId(), storeId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<String> getStoreCities() {
        return storeCities;
    }

    public List<String> getAllCities() {
        return allCities;
    }

    public boolean hasVirtualShop(String shopId) {
        if (CollectionUtils.isNotEmpty(locations)) {
            for (LocationListBean location : locations) {
                if (CollectionUtils.isNotEmpty(location.getShops())) {
                    for (StoreBean shop : location.getShops()) {
                        // Searches every location's shops, not just the selected one, for the id
                        // with shop type 13.
                        if (TextUtils.equals(shop.getId(), shopId) && shop.getShopType() == 13) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public boolean isStoreCity(String address) {
        if (storeCities == null) return false;
        for (String city : storeCities) {
            // Exact match only, unlike the substring matching in supportsCloudCity.
            if (TextUtils.equals(city, address)) {
                return true;
            }
        }
        return false;
    }

    public boolean isCurrentLocationServiceable() {
        // Uses the current coordinates and city last recorded by AMapManager.
        double latitude = AMapManager.getInstance().getLatitude();
        double longitude = AMapManager.getInstance().getLongitude();
        String city = AMapManager.getInstance().city;
        return isServiceAvailable(latitude, longitude, city);
    }

    public boolean isInAllCities(String city) {
        if (allCities == null) return false;
        for (String cur : allCities) {
            // Exact match only, against the merged warehouse and store city list.
            if (TextUtils.equals(cur, city)) {
                return true;
            }
        }
        return false;
    }

    public boolean isInDeliveryRange() {
        return inDeliveryRange;
    }

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile StoreOptionManager instance;
    /**
     * Stripped from display names by getLocationNameById.
     */
    private static final String KEY_T11_PREFIX = "T11生鲜超市";
    /**
     * Fallback ids returned by getSelectedLocationId, chosen by environment 3 versus any other.
     */
    private static final String KEY_DEFAULT_STORE_ONLINE = "12001";
    private static final String KEY_DEFAULT_STORE_TEST = "99925";
    // 是否支持T+
    private static final String KEY_SUPPORT_TPLUS = "support_TPlus";
}
