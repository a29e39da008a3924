package com.jy.t11.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.home.greendao.DbManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** What the home part's screens need around them in a test: a chosen store, and the texts they show. */
public final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /** The store a user picked before browsing (StoreOptionManager outlives the test's Application). */
    public static LocationListBean selectStore(String locationId) {
        StoreOptionManager.instance = null;
        LocationListBean store = new LocationListBean();
        store.setLocationId(locationId);
        store.setLocationName("一号店");
        store.setCity("上海市");
        StoreOptionManager.getInstance().selectLocation(store);
        return store;
    }

    /** The home database is opened once per process; a test's Application gets its own. */
    public static void resetHomeDb() throws Exception {
        Field instance = DbManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Texts of the shown TextViews under view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view == null || !view.isShown()) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
