/*
 * Exposes one static requestLocation method that takes an AMapManager.LocationCallback.
 */
package app.location;

import com.jy.t11.core.manager.AMapManager;

public final class LocationHelper {

    public static void requestLocation(AMapManager.LocationCallback callback) {
    }
}
