/*
 * Checks how the self-pickup store is chosen, against a stub backend and a store picked and signed
 * in during setUp. The first test goes from MainActivity's store header into TakeSelfShopActivity,
 * picks the second shop and follows its effects: the selected location changes, the list closes
 * and a new cart request is made for the new store. The second test opens the list as from
 * checkout, where a price-change query runs first and nothing is picked until the dialog is
 * confirmed. openList builds the list and checks its three rows before either test goes on.
 */
package com.jy.t11.takeself;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.calls;
import static com.jy.t11.BackendTestSupport.lastBody;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.dailog.CommonBottomDialog;
import com.jy.t11.core.manager.StoreOptionManager;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendStub;

/**
 * Choosing the pickup store: the self-pickup screen's store header opens the store list,
 * which puts the picked location's shop first with a tip row after it; tapping another shop picks
 * its location, closes the list, and the self-pickup screen reloads that shop's cart.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoosePickupStoreTest {
    /**
     * This price-change query is only expected when the list is opened from checkout.
     */
    static final String PRICE_CHANGED = "s11-oms/IBuyCartV2RpcService/changeStoreSkuPriceChanged";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        // The cart and shop-list replies are written before the stub starts.
        TakeSelfTestSupport.replyCart(dir, 22.6, 0);
        reply(dir, TakeSelfTestSupport.SHOPS, TakeSelfTestSupport.SHOP_LIST);
        stub = BackendTestSupport.start(dir, false);
        // This leaves location L1 selected, whose shop the list puts first.
        TakeSelfTestSupport.pickStoreAndSignIn();
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void anotherShopIsPickedAndItsCartLoads() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The header is polled until the first cart load has shown the picked store's name.
        await(() -> "T11静安自提点".equals(main.shopNameView.getText().toString()));
        main.findViewById(R.id.takeself_shop_name_lay).performClick();
        Intent open = nextStarted();
        assertEquals(TakeSelfShopActivity.class.getName(), open.getComponent().getClassName());

        TakeSelfShopActivity shops = openList(open);
        RecyclerView list = shops.findViewById(R.id.rv_shop_list);
        assertEquals("自提点：T11徐汇自提点", name(list, 2));
        // The number of cart loads so far, so the later wait only passes on a new request.
        long cartLoads = calls(stub, TakeSelfTestSupport.CART);

        // Row 2 is the other shop, because row 1 is the tip row.
        list.getChildAt(2).findViewById(R.id.takeself_main_layout).performClick();
        // Picking a shop closes the list at once, without waiting for the backend.
        assertTrue(shops.isFinishing());
        assertEquals("L2", StoreOptionManager.getInstance().getSelectedLocationId());
        await(() -> calls(stub, TakeSelfTestSupport.CART) > cartLoads);
        // The header shows the shop name "徐汇店", not the list's pickup-point label.
        assertEquals("徐汇店", main.shopNameView.getText().toString());
        String body = lastBody(stub, TakeSelfTestSupport.CART);
        // The reloaded cart is asked for store S2, the newly picked shop.
        assertEquals("S2", JSON.parseObject(body).getString("storeId"));
    }

    /** Opened from checkout (from 10), a shop whose prices differ is picked only once the user confirms. */
    @Test
    public void fromCheckoutAPriceChangeIsConfirmedFirst() throws Exception {
        // A true answer means prices differ between the two stores, which brings up the
        // confirmation dialog.
        reply(dir, PRICE_CHANGED, OK + "true}");
        // The list is built directly with from=10 rather than through MainActivity.
        TakeSelfShopActivity shops = openList(new Intent(RuntimeEnvironment.getApplication(), TakeSelfShopActivity.class).putExtra("from", 10));
        RecyclerView list = shops.findViewById(R.id.rv_shop_list);

        list.getChildAt(2).findViewById(R.id.takeself_main_layout).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CommonBottomDialog);
        String body = stub.bodies.get(stub.paths.indexOf(PRICE_CHANGED));
        assertEquals("S1", JSON.parseObject(body).getString("sourceStoreId"));
        assertEquals("S2", JSON.parseObject(body).getString("targetStoreId"));
        // Until the user confirms, the selection stays L1 and the list stays open.
        assertEquals("L1", StoreOptionManager.getInstance().getSelectedLocationId());
        assertFalse(shops.isFinishing());

        // Only btn_right commits the pick and closes the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertEquals("L2", StoreOptionManager.getInstance().getSelectedLocationId());
        assertTrue(shops.isFinishing());
    }

    /** The picked location's shop first, then the tip row, then the other shop. */
    TakeSelfShopActivity openList(Intent intent) throws Exception {
        TakeSelfShopActivity shops = Robolectric.buildActivity(TakeSelfShopActivity.class, intent).setup().get();
        RecyclerView list = shops.findViewById(R.id.rv_shop_list);
        // Three rows: the picked location's shop, the tip row, and the other shop.
        await(() -> list.getChildCount() == 3);
        assertEquals("自提点：T11静安自提点", name(list, 0));
        assertEquals("营业时间：09:00-21:00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_open_time)).getText().toString());
        return shops;
    }

    /**
     * Reads the shop-name text of a shop row.
     */
    static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.takeself_shop_name)).getText().toString();
    }
}
