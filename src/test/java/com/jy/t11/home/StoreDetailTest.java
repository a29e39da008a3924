/*
 * Builds StoreDetailActivity from a storeInfo JSON extra and checks the name, address, hours,
 * notice and map section. The phone icon then opens a CallPhoneDialog whose number button starts
 * an ACTION_DIAL intent for the store's shopTel. The second test passes empty fence fields with
 * online business on and checks that the map section still shows. No backend is involved; tearDown
 * only calls ArouterTestSupport.reset.
 */
package com.jy.t11.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.jy.t11.ArouterTestSupport;
import com.jy.t11.core.dailog.CallPhoneDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The store detail opened from the store list shows the store and its map section, and
 * the phone button dials the store.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailTest {

    @After
    public void tearDown() throws Exception {
        ArouterTestSupport.reset();
    }

    @Test
    public void storeIsShownAndThePhoneButtonDialsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // CALL_PHONE is granted up front, so the dial path is not interrupted by a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // The store list passes the store as JSON (withObject).
        Intent intent = new Intent().putExtra("storeInfo", "{\"id\":\"S1\",\"shopName\":\"国贸店\",\"shopAddress\":\"建国门外大街1号\","
                + "\"shopTel\":\"010-1234\",\"shopStarttime\":\"08:00\",\"shopLasttime\":\"22:00\",\"notice1\":\"今日特价\","
                + "\"hasOnLineBiz\":1,\"shopDimension\":39.9,\"shopLongitude\":116.4,\"shopImgType\":\"1\",\"shopShowImgList\":[\"a.png\"]}");
        StoreDetailActivity activity = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();

        assertEquals("国贸店", activity.nameText.getText().toString());
        assertEquals("建国门外大街1号", activity.addressText.getText().toString());
        // The hours are shopStarttime and shopLasttime joined with a hyphen.
        assertEquals("08:00-22:00", activity.timeText.getText().toString());
        // notice1 is non-empty in this extra, which is what makes noticeLayout visible.
        assertEquals(View.VISIBLE, activity.noticeLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mtc_layout).getVisibility());

        activity.findViewById(R.id.iv_phone).performClick();
        CallPhoneDialog dialog = (CallPhoneDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(com.jy.t11.core.R.id.kf_phone).performClick();
        // getNextStartedActivity returns the intent fired by the dialog's button, and its data is
        // shopTel prefixed with tel:.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-1234", dial.getDataString());
    }

    @Test
    public void anOnlineStoreWithoutAFenceIsShownWithItsMap() throws Exception {
        Intent intent = new Intent().putExtra("storeInfo", "{\"id\":\"S2\",\"shopName\":\"望京店\",\"shopAddress\":\"望京街9号\","
                + "\"hasOnLineBiz\":1,\"fenceDimension\":\"\",\"fenceLongitude\":\"\",\"shopDimension\":40.0,\"shopLongitude\":116.5}");
        StoreDetailActivity activity = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();

        assertEquals("望京店", activity.nameText.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mtc_layout).getVisibility());
    }
}
