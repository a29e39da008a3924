/*
 * Checks the native calls of the module registered under "JyUniApp" without running a
 * mini-program. The test reads the class from WXSDKEngine's static MODULES map by reflection,
 * builds the module with its no-argument constructor and gives it a page instance, as the runtime
 * would. It then calls gotoNativePage with JSON payloads and inspects the next started intent. No
 * user is signed in, which is what sends type 1 to login.
 */
package com.jy.uniapp.listener;

import static com.jy.t11.ScreenSupport.nextStarted;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.jy.t11.ArouterTestSupport;
import com.jy.t11.core.APP;
import com.jy.t11.home.ProductDetailActivity;
import com.jy.t11.my.LoginActivity;
import com.jy.uniapp.util.UniAppUtil;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Mini-program to native: the module the app registers as "JyUniApp" takes the
 * mini-program's gotoNativePage calls; type 5 opens the product detail of the SKU, and type 1 (my
 * coupons) sends a logged-out user to login.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniProgramNativeCallsTest {

    @After
    public void tearDown() throws Exception {
        UniAppUtil.getInstance().release();
        // Resets the router state between tests, along with the mini-program handle released
        // above.
        ArouterTestSupport.reset();
    }

    @Test
    public void gotoNativePageOpensTheMappedRoutes() throws Exception {
        APP app = (APP) RuntimeEnvironment.getApplication();
        // Runs before the module table is read; the lookup of "JyUniApp" below expects the module
        // to be registered by then.
        app.dealHasProtoInfo();
        // The uni-app runtime makes the registered module and gives it the page instance.
        Field modules = WXSDKEngine.class.getDeclaredField("MODULES");
        modules.setAccessible(true);
        // MODULES maps a module name to its class; a missing name would give null here and fail at
        // the constructor call.
        Class<?> moduleClass = (Class<?>) ((Map<?, ?>) modules.get(null)).get("JyUniApp");
        UniAppGetNativeListener module = (UniAppGetNativeListener) moduleClass.getDeclaredConstructor().newInstance();
        module.mWXSDKInstance = new WXSDKInstance(app);

        JSONObject product = new JSONObject();
        // The type is sent as a string, while the skuId is sent as a number and arrives as a long
        // extra.
        product.put("type", "5");
        product.put("skuId", 5001L);
        product.put("storeId", "20088");
        module.gotoNativePage(product);
        Intent detail = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5001L, detail.getLongExtra("skuId", 0));
        assertEquals("20088", detail.getStringExtra("storeId"));

        JSONObject coupons = new JSONObject();
        coupons.put("type", "1");
        module.gotoNativePage(coupons);
        // Type 1 needs a user; since none is signed in here, login opens instead of the coupon
        // page.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
