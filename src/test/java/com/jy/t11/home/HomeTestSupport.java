/*
 * Static helpers that put the app's singletons into the state a home screen expects before it is
 * built. selectStore fills a LocationListBean and registers it with StoreOptionManager. store only
 * builds a shop bean, enterStore hands a bean to the manager as a MallEvent, and resetHomeDb drops
 * DbManager's cached instance.
 */
package com.jy.t11.home;

import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.home.greendao.DbManager;

import java.lang.reflect.Field;

/** What the home part's screens need around them in a test: a chosen store and the home database. */
public final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /** The store in 上海市 a user picked before browsing. */
    public static LocationListBean selectStore(String locationId) {
        return selectStore(locationId, "上海市");
    }

    /** The store in city a user picked before browsing. */
    public static LocationListBean selectStore(String locationId, String city) {
        LocationListBean store = new LocationListBean();
        store.setLocationId(locationId);
        // Every selected store carries this same name; only the id and the city vary between
        // calls.
        store.setLocationName("一号店");
        store.setCity(city);
        StoreOptionManager.getInstance().selectLocation(store);
        return store;
    }

    /** A shop (locationType 1) in 上海市. */
    public static LocationListBean store(String locationId, String name) {
        LocationListBean store = new LocationListBean();
        store.setLocationId(locationId);
        store.setLocationName(name);
        store.setCity("上海市");
        // locationType is assigned as a field, not through a setter. store never selects the bean,
        // so pass it to enterStore or selectLocation.
        store.locationType = 1;
        return store;
    }

    /** The user goes into store the way the store page sends it (its MallEvent also saves it as the user's location). */
    public static void enterStore(LocationListBean store) {
        StoreOptionManager.getInstance().onMallEvent(new MallEvent(store));
    }

    /** The home database is opened once per process; a test's Application gets its own. */
    public static void resetHomeDb() throws Exception {
        Field instance = DbManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // The field is static, so the receiver argument is null; the next DbManager use then
        // builds a new instance.
        instance.set(null, null);
    }
}
