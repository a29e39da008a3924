/*
 * Starts GetStoreService the way another app would, by package and class name with string extras,
 * and checks that it opens product detail for that SKU at once. The manifest lookup runs first, so
 * a later failure points at the service's behaviour rather than its declaration.
 * ArouterTestSupport.reset runs after each test, so the next test starts fresh.
 */
package com.jy.t11.core.service;

import static com.jy.t11.ScreenSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.jy.t11.ArouterTestSupport;
import com.jy.t11.home.ProductDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Product detail from an external start: another component starts GetStoreService with a
 * skuId, and the product detail of that SKU opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalProductDetailTest {

    @After
    public void tearDown() throws Exception {
        ArouterTestSupport.reset();
    }

    @Test
    public void skuIdOpensProductDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An explicit class name is used instead of Intent(Context, Class) because an outside
        // caller only knows the package and class names; both ids are passed as strings.
        Intent start = new Intent().setClassName(app.getPackageName(), GetStoreService.class.getName())
                .putExtra("skuId", "5001")
                .putExtra("locationId", "20088");
        assertNotNull("declared in the manifest", app.getPackageManager().resolveService(start, 0));

        // create must come before startCommand, as in a real service lifecycle; the arguments are
        // flags 0 and startId 1.
        Robolectric.buildService(GetStoreService.class, start).create().startCommand(0, 1);

        Intent detail = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The string "5001" arrives as a long extra, so the service converts it; the default 0
        // would show up if the extra were missing or of another type.
        assertEquals(5001L, detail.getLongExtra("skuId", 0));
        assertEquals(272, detail.getIntExtra("from", 0));
    }
}
