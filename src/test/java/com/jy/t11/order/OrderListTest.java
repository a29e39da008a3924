/*
 * Exercises OrderActivity and its OrderListFragment tabs against a backend stub that answers each
 * RPC path with a canned reply. Tests reach the list from the user page or build it directly, and
 * pick rows through row(). They click row buttons and dialog controls, then assert on row texts
 * and visibility, on started intents, and on the request bodies and call counts the stub records.
 * row() waits until the adapter holds the position, scrolls to it and waits for the laid-out view,
 * so every row lookup also waits for the list to load. Each test starts its own stub on a fresh
 * temporary folder with user 1001 signed in.
 */
package com.jy.t11.order;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.calls;
import static com.jy.t11.BackendTestSupport.lastBody;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.ScreenSupport;
import com.jy.t11.core.event.OrderRefreshEvent;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.my.UserPageActivity;
import com.jy.t11.order.fragment.OrderListFragment;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendStub;

/** The order list with its tabs, opened from the "my" tab's order cells. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    /**
     * The list path, which OrderDetailTest also uses to register its list reply.
     */
    static final String LIST = "s11-oms/IOrderQueryRpcService/queryOrder";
    /**
     * A delivering order with two items whose button flags allow confirming receipt.
     */
    static final String DELIVERING = "{\"orderId\":\"O1002\",\"state\":3,\"stateName\":\"配送中\",\"orderType\":10,\"payPrice\":58.0,"
            + "\"storeDto\":{\"storeName\":\"望京店\"},\"buttonControlContainer\":{\"showConfirmReceive\":true},"
            + "\"orderItems\":[{\"skuId\":503,\"productName\":\"三文鱼\",\"saleAmount\":2,\"saleMode\":1},{\"skuId\":504,\"saleMode\":0}]}";
    /**
     * A completed order whose flags show buy again and logistics; several tests build their lists
     * around it.
     */
    static final String COMPLETED = "{\"orderId\":\"O2\",\"state\":4,\"stateName\":\"已完成\",\"orderType\":10,"
            + "\"buttonControlContainer\":{\"showOneMore\":true,\"showLogistics\":true},\"orderItems\":[{\"skuId\":505}]}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        signIn("1001");
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void toReceiveCellOpensItsTabAndAReceiptIsConfirmed() throws Exception {
        reply(dir, LIST, OK + "{\"orderList\":[" + DELIVERING + "]}}");
        reply(dir, "s11-oms/IOrderQueryRpcService/showAvailableConfirmSkuInfos", OK + "{\"skuTotalCount\":3,\"skuInfos\":[{\"skuId\":\"503\",\"skuNum\":2}]}}");
        reply(dir, "s11-oms/IOrderOperatorService/userConfirmReceiving", OK + "null}");
        UserPageActivity my = Robolectric.buildActivity(UserPageActivity.class).setup().get();
        // The to-receive cell on the user page starts the order screen with the tab it should
        // show.
        my.findViewById(com.jy.t11.my.R.id.ll_my_psz).performClick();
        Intent open = ScreenSupport.nextStarted();
        assertEquals(OrderActivity.class.getName(), open.getComponent().getClassName());

        OrderActivity list = Robolectric.buildActivity(OrderActivity.class, open).setup().get();
        // The cell selects tab index 3, whose title is checked next.
        assertEquals(3, list.viewPager.getCurrentItem());
        assertEquals("待收货", list.tabLayout.getTabAt(3).getText().toString());
        View row = firstRow(list.fragments.get(3));
        // Each tab asks for its own state; the one on screen is "3".
        assertTrue(stub.bodies.stream().anyMatch(b -> b.contains("\"state\":\"3\"")));
        List<String> texts = ScreenSupport.texts(row);
        // The total comes from payPrice 58.0, and the store name from storeDto.
        assertTrue(texts.toString(), texts.containsAll(List.of("望京店", "配送中", "合计：¥58.0", "共3件", "确认收货")));

        row.findViewById(R.id.btn_sure_receive).performClick();
        // Waits for the receipt dialog carrying the product list, not just any latest dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_product) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The 3 comes from skuTotalCount in the confirm reply, not from the single skuInfos entry.
        assertEquals("请确认收到的3件商品", ((TextView) confirm.findViewById(R.id.tv_sub_title)).getText().toString());
        confirm.findViewById(R.id.btn_right).performClick();
        // Confirming from the list starts the detail screen with isReceived set, rather than
        // staying on the list.
        Intent detail = ScreenSupport.nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("O1002", detail.getStringExtra("orderId"));
        assertTrue(detail.getBooleanExtra("isReceived", false));
        assertTrue(lastBody(stub, "s11-oms/IOrderOperatorService/userConfirmReceiving").contains("\"orderId\":\"O1002\""));
    }

    /** Closed orders can be deleted and show a grey state; server flags decide the buttons; the bar hides without one. */
    @Test
    public void rowButtonsFollowStateAndServerFlags() throws Exception {
        // Three rows: the completed O2, the cancelled O3, and O4 in state 2 with orderType 90 and
        // an aliasState.
        reply(dir, LIST, OK + "{\"orderList\":[" + COMPLETED + ","
                + "{\"orderId\":\"O3\",\"state\":5,\"stateName\":\"已取消\",\"orderType\":10,\"orderItems\":[]},"
                + "{\"orderId\":\"O4\",\"state\":2,\"stateName\":\"待取货\",\"orderType\":90,\"aliasState\":\"S20\",\"orderItems\":[]}]}}");
        OrderListFragment all = Robolectric.buildActivity(OrderActivity.class).setup().get().fragments.get(0);

        View completed = row(all, 0);
        assertShown(completed, R.id.order_del, R.id.order_buy_again, R.id.tv_look_logistics, R.id.order_btn_lay);
        assertHidden(completed, R.id.btn_sure_receive, R.id.order_takeself_label, R.id.order_redpack);
        // The completed row's state text colour, which differs from the pickup row's colour
        // checked below.
        assertEquals(0xFF696969, ((TextView) completed.findViewById(R.id.order_status)).getCurrentTextColor());
        View cancelled = row(all, 1);
        assertShown(cancelled, R.id.order_del);
        // The cancelled order carries no server flags, so its button bar is hidden even though
        // delete still shows.
        assertHidden(cancelled, R.id.order_btn_lay, R.id.rect_view);
        View pickup = row(all, 2);
        // The pickup row shows the self-pickup label and code along with its button bar.
        assertShown(pickup, R.id.order_takeself_label, R.id.order_takeself_code, R.id.order_btn_lay);
        assertHidden(pickup, R.id.order_del, R.id.order_buy_again);
        assertEquals(0xFFCC2225, ((TextView) pickup.findViewById(R.id.order_status)).getCurrentTextColor());
    }

    @Test
    public void deleteIsConfirmedFirstThenTheListReloads() throws Exception {
        reply(dir, LIST, OK + "{\"orderList\":[" + COMPLETED + "]}}");
        reply(dir, "s11-oms/IOrderRpcService/deleteOrder", OK + "\"O2\"}");
        OrderListFragment all = Robolectric.buildActivity(OrderActivity.class).setup().get().fragments.get(0);
        firstRow(all).findViewById(R.id.order_del).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确认删除订单吗？", ((TextView) ask.findViewById(com.jy.t11.core.R.id.tv_title)).getText().toString());
        // Counted after the prompt shows and before confirming, so any later list call is the
        // reload the deletion causes.
        long loads = calls(stub, LIST);
        ask.findViewById(com.jy.t11.core.R.id.btn_right).performClick();

        await(() -> calls(stub, LIST) > loads);
        assertTrue(lastBody(stub, "s11-oms/IOrderRpcService/deleteOrder").contains("\"orderId\":\"O2\""));
        // The success dialog shows once the deletion reply arrives.
        assertNotNull(shownDialog("删除成功"));
    }

    /** Buy again copies a normal order into the cart and opens it; a gift card order opens the gift card mall instead. */
    @Test
    public void buyAgainCopiesTheOrderAndGiftCardsOpenTheMall() throws Exception {
        // The second order, G1 with orderType 50, is the gift card order.
        reply(dir, LIST, OK + "{\"orderList\":[" + COMPLETED + ","
                + "{\"orderId\":\"G1\",\"state\":4,\"orderType\":50,\"buttonControlContainer\":{\"showOneMore\":true},\"orderItems\":[]}]}}");
        reply(dir, "s11-oms/IOrderRpcService/copyOrder", OK + "\"O2\"}");
        OrderListFragment all = Robolectric.buildActivity(OrderActivity.class).setup().get().fragments.get(0);

        row(all, 0).findViewById(R.id.order_buy_again).performClick();
        await(() -> stub.paths.contains("s11-oms/IOrderRpcService/copyOrder"));
        assertTrue(lastBody(stub, "s11-oms/IOrderRpcService/copyOrder").contains("\"orderId\":\"O2\""));
        await(() -> shownDialog("已为您添加至购物车") != null);
        // After the copy reply, the cart screen is started.
        assertEquals(com.jy.t11.cart.CartActivity.class.getName(), ScreenSupport.nextStarted().getComponent().getClassName());

        // The gift card row starts the gift mall directly.
        row(all, 1).findViewById(R.id.order_buy_again).performClick();
        assertEquals(com.jy.t11.my.GiftMallActivity.class.getName(), ScreenSupport.nextStarted().getComponent().getClassName());
        // Still only one copy call, so the gift card row never copied its order.
        assertEquals(1, calls(stub, "s11-oms/IOrderRpcService/copyOrder"));
    }

    /** Buy again on a cycle order, which comes without store data, opens its product in the order's store. */
    @Test
    public void buyAgainOnACycleOrderOpensItsProduct() throws Exception {
        // No storeDto, only an order-level storeId S9, which the product intent must carry.
        reply(dir, LIST, OK + "{\"orderList\":[{\"orderId\":\"C1\",\"state\":4,\"stateName\":\"已完成\",\"orderType\":41,\"storeId\":\"S9\","
                + "\"buttonControlContainer\":{\"showOneMore\":true},\"orderItems\":[{\"skuId\":601}]}]}}");
        OrderListFragment all = Robolectric.buildActivity(OrderActivity.class).setup().get().fragments.get(0);

        firstRow(all).findViewById(R.id.order_buy_again).performClick();
        Intent product = ScreenSupport.nextStarted();
        assertEquals(com.jy.t11.home.ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The skuId of the order's single item is passed as a long extra.
        assertEquals(601L, product.getLongExtra("skuId", 0));
        assertEquals("S9", product.getStringExtra("storeId"));
    }

    /** After the screen is recreated (e.g. rotated), a refresh event reloads the list on screen. */
    @Test
    public void aRecreatedScreenReloadsTheListShownOnARefreshEvent() throws Exception {
        reply(dir, LIST, OK + "{\"orderList\":[" + COMPLETED + "]}}");
        // setup() runs the full lifecycle, then recreate() rebuilds the activity and its fragments
        // as a configuration change would.
        ActivityController<OrderActivity> controller = Robolectric.buildActivity(OrderActivity.class).setup();
        controller.recreate();
        OrderActivity list = controller.get();
        // This is the tag a FragmentPagerAdapter gives its page at position 0, so the lookup finds
        // the fragment the framework restored onto the screen.
        OrderListFragment shown = (OrderListFragment) list.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + list.viewPager.getId() + ":0");
        await(() -> shown.adapter.getItemCount() == 1 && "O2".equals(shown.adapter.getItems().get(0).getOrderId()));

        // The next list reply is swapped in before the event, so the reload shows O1002 instead of
        // O2.
        reply(dir, LIST, OK + "{\"orderList\":[" + DELIVERING + "]}}");
        EventBusUtils.post(new OrderRefreshEvent(true));
        await(() -> shown.adapter.getItemCount() == 1 && "O1002".equals(shown.adapter.getItems().get(0).getOrderId()));
    }

    /** A load-more that fails keeps the list; pulling up again asks for that page once more. */
    @Test
    public void failedLoadMoreCanBeRetried() throws Exception {
        reply(dir, LIST, OK + "{\"orderList\":[" + COMPLETED + "]}}");
        OrderListFragment all = Robolectric.buildActivity(OrderActivity.class).setup().get().fragments.get(0);
        firstRow(all);

        // An error status reply, so the next page load fails.
        reply(dir, LIST, "{\"rtnStatus\":\"500\",\"rtnMsg\":\"网络繁忙\"}");
        // autoLoadMore returns true when it starts a load-more.
        assertTrue(all.refreshLayout.autoLoadMore());
        // Waits until the failed call is answered and both the fragment's and the layout's loading
        // flags have cleared, before retrying.
        await(() -> calls(stub, LIST) == 2 && !all.isLoading && !all.refreshLayout.isLoading());
        // The failure leaves the one row already loaded in place.
        assertEquals(1, all.adapter.getItemCount());

        reply(dir, LIST, OK + "{\"orderList\":[" + DELIVERING + "]}}");
        assertTrue(all.refreshLayout.autoLoadMore());
        View second = row(all, 1);
        // Page 2 is asked for again, so the failed load did not advance the page number.
        assertTrue(lastBody(stub, LIST).contains("\"page\":\"2\""));
        assertTrue(ScreenSupport.texts(second).contains("配送中"));
    }

    static void assertShown(View row, int... ids) {
        for (int id : ids) {
            // The resource entry name is the assertion message, so a failure names the view.
            assertEquals(row.getResources().getResourceEntryName(id), View.VISIBLE, row.findViewById(id).getVisibility());
        }
    }

    static void assertHidden(View row, int... ids) {
        for (int id : ids) {
            // Only VISIBLE counts as shown, so INVISIBLE and GONE both pass.
            assertFalse(row.getResources().getResourceEntryName(id), row.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    static View firstRow(OrderListFragment page) throws InterruptedException {
        return row(page, 0);
    }

    /** The row of the order at position, scrolled into view once the list has loaded it. */
    static View row(OrderListFragment page, int position) throws InterruptedException {
        // recyclerView stays null until the fragment's view exists, so both the view and the item
        // count are waited on.
        await(() -> page.recyclerView != null && page.adapter.getItemCount() > position);
        // findViewByPosition returns only views that are laid out, so the row is scrolled into
        // view first.
        page.recyclerView.scrollToPosition(position);
        // A one-element array lets the lambda hand back the view it finds.
        View[] row = new View[1];
        await(() -> (row[0] = page.recyclerView.getLayoutManager().findViewByPosition(position)) != null);
        return row[0];
    }
}
