/*
 * Drives the app from the self-pickup history tab to the pickup-code page and checks what that
 * page shows. setUp sets a reply for each backend path the screens call, starts the backend, then
 * picks location L1 and signs in through TakeSelfTestSupport, so every reply is in place before
 * any activity is built. The test polls historyPage until the history fragment is ready and clicks
 * the first row's pickup button. It then builds the activity from the intent that click started,
 * and checks both the page and the request body the backend recorded for CODE. tearDown stops the
 * backend after each test.
 */
package com.jy.t11.takeself;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.nextStarted;
import static com.jy.t11.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.takeself.fragment.TakeSelfHistoryOrderFragment;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendStub;

/**
 * The pickup code: on the self-pickup screen's history tab, an order ready for pickup (S20)
 * has a pickup-code button; it opens the code page for that order, which shows the code, its QR
 * image, the pickup shop and the order's items.
 */
@RunWith(RobolectricTestRunner.class)
public class PickupCodeTest {
    /**
     * ORDERS feeds the history list; CODE is also used to find the body the code page sent.
     */
    static final String ORDERS = "s11-oms/IOrderQueryRpcService/queryOrderList";
    static final String CODE = "s11-oms/IPickUpRpcService/getPickUpInfo";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        TakeSelfTestSupport.replyCart(dir, 22.6, 0);
        // O1 (S20) is listed first, so the first history row is the ready order with the
        // pickup-code button; O0 (S40) is the adapter's second item, which the await below counts.
        reply(dir, ORDERS, OK + "["
                + "{\"orderId\":\"O1\",\"orderState\":\"S20\",\"orderStateStr\":\"待提货\",\"num\":2,\"payPrice\":\"22.6\",\"storeName\":\"T11静安自提点\","
                + "\"items\":[{\"productName\":\"纯牛奶\",\"saleMode\":1,\"saleAmount\":2,\"saleUnit\":5}]},"
                + "{\"orderId\":\"O0\",\"orderState\":\"S40\",\"orderStateStr\":\"已完成\",\"num\":1,\"payPrice\":\"9\",\"storeName\":\"T11静安自提点\","
                + "\"items\":[{\"productName\":\"山东苹果\",\"saleMode\":2,\"saleAmount\":0.75,\"saleUnit\":80}]}]}");
        // Pickup info for O1: the code 886612, the time range that timeView wraps into its
        // sentence, and the store whose name descView shows split over two lines.
        reply(dir, CODE, OK + "{\"pickUpCodeDto\":{\"pickUpCode\":\"886612\","
                + "\"optimalDeliveryTimeRange\":\"今天 10:00-11:00\"},\"simpleStoreInfoDto\":{\"storeId\":\"S1\","
                + "\"storeName\":\"T11生鲜超市静安店\",\"address\":\"南京西路1号\",\"latitude\":31.2,\"longitude\":121.4}}}");
        // One bought item (itemType 1) and one gift (itemType 2); the code page lists both rows,
        // and the gift shows ¥0.0 although its showPrice is 3.
        reply(dir, "s11-oms/IOrderQueryRpcService/getOrderDetail", OK + "{"
                + "\"storeDto\":{\"storeName\":\"T11生鲜超市静安店\"},\"orderItems\":["
                + "{\"itemType\":1,\"productName\":\"纯牛奶\",\"showPrice\":5.6,\"buyUnit\":5,\"saleMode\":1,\"saleAmount\":2},"
                + "{\"itemType\":2,\"productName\":\"赠品酸奶\",\"showPrice\":3,\"saleUnit\":5,\"saleMode\":1,\"saleAmount\":1}]}}");
        // Started only after all replies are set; tearDown stops it so each test gets a backend
        // over its own temporary folder.
        stub = BackendTestSupport.start(dir, false);
        TakeSelfTestSupport.pickStoreAndSignIn();
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void aReadyOrdersCodeShowsWithItsShopAndItems() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches the pager to the page that holds the history fragment.
        main.viewPager.setCurrentItem(1);
        // A one-element array lets the await lambda keep the fragment it finds, since a lambda may
        // only capture effectively final locals.
        TakeSelfHistoryOrderFragment[] history = new TakeSelfHistoryOrderFragment[1];
        // Waits until the fragment has its view, the adapter holds both orders and at least one
        // row is laid out, so getChildAt(0) below is not null.
        await(() -> (history[0] = historyPage(main)) != null && history[0].adapter.getItemCount() == 2
                && history[0].recyclerView.getChildCount() > 0);
        View ready = history[0].recyclerView.getChildAt(0);
        // The first row is O1: count 2 and price 22.6 come from the order list reply, and the item
        // line joins the product name with its amount.
        assertTrue(texts(ready).containsAll(List.of("待提货", "纯牛奶2瓶", "共2件", "¥22.6", "提货码")));

        // The click must start TakeSelfCodeActivity; that same intent builds the activity below,
        // so whatever the click put in it reaches the code page.
        ready.findViewById(R.id.item_order_take).performClick();
        Intent open = nextStarted();
        assertEquals(TakeSelfCodeActivity.class.getName(), open.getComponent().getClassName());
        TakeSelfCodeActivity code = Robolectric.buildActivity(TakeSelfCodeActivity.class, open).setup().get();
        // Polls until the code from the reply is shown and both detail rows are laid out.
        await(() -> "886612".equals(code.codeView.getText().toString()) && code.recyclerView.getChildCount() == 2);
        // paths and bodies are recorded in step, so the index of CODE in paths finds its body; it
        // must name O1, the order of the clicked row.
        assertEquals("O1", JSON.parseObject(stub.bodies.get(stub.paths.indexOf(CODE))).getString("orderId"));
        assertNotNull(code.qrImageView.getDrawable());
        // timeView puts the reply's optimalDeliveryTimeRange between a fixed prefix and suffix.
        assertEquals("预计今天 10:00-11:00可取", code.timeView.getText().toString());
        assertEquals("请凭自提码前往T11生鲜超市\n【静安店】服务台自取", code.descView.getText().toString());
        List<String> shown = texts(code.recyclerView);
        // Passing the list as the message shows what was on screen if the check fails.
        assertTrue(shown.toString(), shown.containsAll(List.of("纯牛奶", "x2", "赠品酸奶", "¥0.0")));
    }

    /**
     * Returns the first TakeSelfHistoryOrderFragment whose recyclerView is set, or null while
     * there is none; skipping an instance without a view lets callers poll it until it is ready.
     */
    static TakeSelfHistoryOrderFragment historyPage(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TakeSelfHistoryOrderFragment && ((TakeSelfHistoryOrderFragment) fragment).recyclerView != null) {
                return (TakeSelfHistoryOrderFragment) fragment;
            }
        }
        return null;
    }
}
