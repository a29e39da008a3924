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
        // Without a fix the list is still loaded, only the located-city check is skipped; then
        // asks again with this callback.
        storeActivity.presenter.loadShopCities();
        LocationHelper.requestLocation(this);
    }
}
