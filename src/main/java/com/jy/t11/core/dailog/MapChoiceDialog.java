/*
 * Shows a bottom sheet offering directions to one destination in whichever of three map apps are
 * installed. A caller either uses showChooser, which stores the destination and calls show, or
 * calls setDestination itself before show. show checks each package, hides the rows of missing
 * apps and shows a toast instead of the sheet when none is present. A tap on a row builds that
 * app's route URI from the stored name and coordinates, hands it to openMap and then closes the
 * sheet.
 */
package com.jy.t11.core.dailog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jy.t11.core.R;
import com.jy.t11.core.util.ToastUtils;

/**
 * Lets the user pick an installed map app (高德 / 百度 / 腾讯) for directions to a store.
 * Coordinates are AMap (GCJ-02) latitude ("dimension" in the beans) and longitude.
 */
public class MapChoiceDialog extends BaseBottomDialog implements View.OnClickListener {
    /**
     * These package names serve two purposes: isInstalled checks them, and openMap sets them on
     * the intent, so a tapped row can only open the app it was shown for.
     */
    public static final String PKG_AMAP = "com.autonavi.minimap";
    public static final String PKG_BAIDU = "com.baidu.BaiduMap";
    public static final String PKG_TENCENT = "com.tencent.map";

    public String name;
    public double latitude;
    public double longitude;

    public View amapView;
    public View baiduView;
    public View tencentView;

    public MapChoiceDialog(Context context) {
        super(context);
    }

    /**
     * Opens the chooser for a destination; with no map app installed only a toast is shown.
     */
    public static void showChooser(Context context, String name, double latitude, double longitude) {
        // Without a context there is nothing to show, so the call is dropped quietly.
        if (context == null) {
            return;
        }
        MapChoiceDialog dialog = new MapChoiceDialog(context);
        dialog.setDestination(name, latitude, longitude);
        dialog.show();
    }

    /** Same, with the coordinates as text; unreadable coordinates count as 0. */
    public static void showChooser(Context context, String name, String latitude, String longitude) {
        // Both coordinates go through parse, so a bad value never throws. For example, " 31.23"
        // gives 31.23, while "" or "abc" gives 0, which puts that coordinate at 0 in the route.
        showChooser(context, name, parse(latitude), parse(longitude));
    }

    private static double parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // The value is trimmed before parsing, because parseDouble would reject surrounding
            // whitespace.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_map_choice;
    }

    @Override
    public void initViews() {
        amapView = findViewById(R.id.tv_map_amap);
        baiduView = findViewById(R.id.tv_map_baidu);
        tencentView = findViewById(R.id.tv_map_tencent);
        amapView.setOnClickListener(this);
        baiduView.setOnClickListener(this);
        tencentView.setOnClickListener(this);
        findViewById(R.id.tv_map_cancel).setOnClickListener(this);
    }

    public void setDestination(String name, double latitude, double longitude) {
        // A null name becomes an empty string, so onClick always has text to pass to Uri.encode.
        this.name = name == null ? "" : name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void show() {
        // Installation is checked on every show rather than once, so an app added or removed since
        // the last time changes the rows.
        boolean amap = isInstalled(PKG_AMAP);
        boolean baidu = isInstalled(PKG_BAIDU);
        boolean tencent = isInstalled(PKG_TENCENT);
        // When no app is found, only the toast appears. super.show is skipped, so the sheet never
        // opens.
        if (!amap && !baidu && !tencent) {
            ToastUtils.showTopToast(context, "未检测到地图应用");
            return;
        }
        amapView.setVisibility(amap ? View.VISIBLE : View.GONE);
        baiduView.setVisibility(baidu ? View.VISIBLE : View.GONE);
        tencentView.setVisibility(tencent ? View.VISIBLE : View.GONE);
        super.show();
    }

    public final boolean isInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when this app cannot see the package,
            // which is taken to mean not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The name is encoded once for all three URIs, so spaces, '&' or '|' in a store name
        // cannot break their query strings.
        String encodedName = Uri.encode(name);
        if (id == R.id.tv_map_amap) {
            openMap(PKG_AMAP, "amapuri://route/plan/?sourceApplication=T11&dlat=" + latitude
                    + "&dlon=" + longitude + "&dname=" + encodedName + "&dev=0&t=0");
        } else if (id == R.id.tv_map_baidu) {
            // coord_type=gcj02 tells this app how to read the latitude and longitude it is given.
            openMap(PKG_BAIDU, "baidumap://map/direction?destination=latlng:" + latitude + "," + longitude
                    + "|name:" + encodedName + "&coord_type=gcj02&mode=driving");
        } else if (id == R.id.tv_map_tencent) {
            openMap(PKG_TENCENT, "qqmap://map/routeplan?type=drive&to=" + encodedName
                    + "&tocoord=" + latitude + "," + longitude + "&referer=T11");
        }
        // Every tap closes the sheet, including Cancel, which matches no branch above, and
        // including a failed launch.
        dismiss();
    }

    public final void openMap(String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // With the package set, the intent can only resolve to that app, never to another handler
        // of the scheme.
        intent.setPackage(packageName);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Every failure is caught here, such as no activity handling the URI, so the user gets
            // a toast rather than a crash.
            ToastUtils.showTopToast(context, "打开地图失败");
        }
    }
}
