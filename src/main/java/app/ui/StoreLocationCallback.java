package app.ui;

import com.amap.api.location.AMapLocation;
import com.jy.t11.core.manager.AMapManager;
import com.jy.t11.home.StoreActivity;

import app.location.LocationHelper;

/**
 * Forwards a location result to storeActivity.onLocationReceived.
 */
public final class StoreLocationCallback implements AMapManager.LocationCallback {

    public final StoreActivity storeActivity;

    public StoreLocationCallback(StoreActivity storeActivity) {
        this.storeActivity = storeActivity;
    }

    @Override
    public final void getLocation(AMapLocation aMapLocation) {
        storeActivity.onLocationReceived(aMapLocation);
    }

    @Override
    public void locationError() {
        // Asks again with this callback, so storeActivity only ever receives a location.
        LocationHelper.requestLocation(this);
    }
}
