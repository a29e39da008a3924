package com.jy.t11.cart;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.shownDialog;
import static com.jy.t11.ScreenSupport.texts;
import static com.jy.t11.home.HomeTestSupport.enterStore;
import static com.jy.t11.home.HomeTestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.R;
import com.jy.t11.ScreenSupport;
import com.jy.t11.cart.fragment.CartFragment;
import com.jy.t11.home.HomeActivity;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendStub;

/**
 * The shopping cart: a signed-in user opens the cart tab of the main frame and sees the
 * store's goods with the promotion they are in and the total; unticking a good asks the server,
 * and settling opens the order confirmation. Then the rules the cart's bar and edit mode follow:
 * the starting amount, settling with nothing ticked, ticking all, and deleting the ticked goods.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {
    static final String CARTS = "s11-oms/IReadShoppingCartRpcService/batchLoadShoppingCarts";
    static final String OPT = "s11-oms/IShoppingCartRpcService/optGoods";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;
    ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        reply(dir, CARTS, cart("\"canPay\":0", true));
        reply(dir, "market-rpc/IUserRpcService/getCartSkuRecommend", OK + "[]}");
        reply(dir, "s11-oms/IReadShoppingCartRpcService/countCartsSkuAmount", OK + "2}");
        reply(dir, OPT, OK + "true}");
        stub = BackendTestSupport.start(dir, false);
        enterStore(store("S1", "一号店"));
        signIn("U1");
    }

    @After
    public void tearDown() throws Exception {
        home.destroy();
        BackendTestSupport.stop(stub);
    }

    /** One self-run store with two goods, the first in a full-reduction promotion not yet reached. */
    static String cart(String check, boolean firstChecked) {
        return cart(check, firstChecked, "\"selfMerchant\":true");
    }

    static String cart(String check, boolean firstChecked, String store) {
        return OK + "{\"totalPrice\":88.5,\"originalPrice\":98.5,\"totalDisCount\":10,\"amount\":2,"
                + "\"cartCheck\":{" + check + "},\"carts\":[{\"storeId\":\"S1\",\"storeName\":\"一号店\"," + store + ","
                + "\"allChecked\":" + firstChecked + ",\"totalPrice\":88.5,\"items\":["
                + "{\"activityGroup\":{\"type\":400,\"label\":\"满减\",\"adword2\":\"满99减10\",\"lackPrice\":10.5,\"activityId\":31},"
                + "\"skus\":[" + sku(901, "I1", "智利车厘子", 59.9, firstChecked) + "]},"
                + "{\"skus\":[" + sku(902, "I2", "有机菠菜", 28.6, true) + "]}]}]}}";
    }

    static String sku(long id, String itemId, String name, double price, boolean checked) {
        return "{\"skuId\":" + id + ",\"itemId\":\"" + itemId + "\",\"name\":\"" + name + "\",\"price\":" + price
                + ",\"saleAmount\":1,\"isCheck\":" + checked + ",\"storeId\":\"S1\",\"saleMode\":1,\"buyUnit\":2,"
                + "\"buyUnitName\":\"盒\",\"totalBuyUnitName\":\"盒\",\"useCoupon\":1,\"startBuyUnitNum\":1,\"maxBuyUnitNum\":99}";
    }

    HomeActivity openCartTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class));
        HomeActivity activity = home.setup().get();
        activity.findViewById(R.id.tab_3_lay).performClick();
        await(() -> texts(activity.getWindow().getDecorView()).contains("有机菠菜"));
        return activity;
    }

    @Test
    public void theCartTabShowsTheGoodsAndSettlesToTheOrderConfirmation() throws Exception {
        // The spinach is weighed: 0.6 kg in the cart shows in grams with the unit.
        String spinach = sku(902, "I2", "有机菠菜", 28.6, true);
        reply(dir, CARTS, cart("\"canPay\":0", true).replace(spinach,
                spinach.replace("\"saleAmount\":1", "\"saleAmount\":0.6").replace("\"saleMode\":1", "\"saleMode\":2")));
        HomeActivity activity = openCartTab();
        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("一号店", "满99减10，还差¥10.5", "去凑单",
                "智利车厘子", "有机菠菜", "600.0g", "¥88.5", "去结算")));

        activity.findViewById(R.id.sku_check_click).performClick();
        await(() -> stub.paths.contains(OPT));
        String body = stub.bodies.get(stub.paths.indexOf(OPT));
        assertTrue(body, body.contains("\"itemId\":\"I1\"") && body.contains("\"isChecked\":false")
                && body.contains("\"optLevel\":3"));

        activity.findViewById(R.id.cart_buy).performClick();
        Intent next = ScreenSupport.nextStarted();
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theFrequentlyBoughtTabListsWhatTheUserBuysOften() throws Exception {
        reply(dir, "s11-oms/IOftenBuyRpcService/getFrequentPurchaseList", OK + "[{\"skuId\":903,\"skuName\":\"澳洲牛排\","
                + "\"price\":69.9,\"purchaseTimes\":3,\"storeId\":\"S1\",\"saleMode\":1,\"buyUnit\":2}]}");
        HomeActivity activity = openCartTab();

        activity.findViewById(R.id.bought_name).performClick();
        await(() -> texts(activity.getWindow().getDecorView()).containsAll(List.of("澳洲牛排", "买过3次")));
        assertTrue(stub.paths.contains("market-rpc/IUserRpcService/getCartSkuRecommend"));
    }

    @Test
    public void aShopShortOfItsStartingAmountCannotBeSettled() throws Exception {
        reply(dir, CARTS, cart("\"canPay\":2,\"totalLackPrice\":11.5", true,
                "\"selfMerchant\":false,\"cartCheck\":{\"canPay\":2,\"startFee\":30,\"lackPrice\":11.5}"));
        HomeActivity activity = openCartTab();

        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("起送", "¥30.00起送，还差¥11.50", "去凑单", "差¥11.5起送")));
        assertFalse(activity.findViewById(R.id.cart_buy).isEnabled());
    }

    @Test
    public void withNothingTickedSettlingAsksForAGoodAndTickAllTicksAll() throws Exception {
        reply(dir, CARTS, cart("\"canPay\":0", false).replace("\"isCheck\":true", "\"isCheck\":false"));
        HomeActivity activity = openCartTab();

        activity.findViewById(R.id.cart_buy).performClick();
        await(() -> shownDialog("请至少勾选一件需要购买的商品") != null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        activity.findViewById(R.id.cart_checked_all_click).performClick();
        await(() -> stub.paths.contains(OPT));
        String body = stub.bodies.get(stub.paths.indexOf(OPT));
        assertTrue(body, body.contains("\"isChecked\":true") && body.contains("\"optLevel\":0") && !body.contains("itemId"));
    }

    @Test
    public void editDeletesOnlyTheTickedGoods() throws Exception {
        String remove = "s11-oms/IShoppingCartRpcService/removeBuyCartItems";
        reply(dir, CARTS, cart("\"canPay\":0", true).replace(sku(902, "I2", "有机菠菜", 28.6, true), sku(902, "I2", "有机菠菜", 28.6, false)));
        reply(dir, remove, OK + "true}");
        HomeActivity activity = openCartTab();

        activity.findViewById(R.id.right_txt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您确定要删除选中商品吗"));
        dialog.findViewById(R.id.btn_right).performClick();
        await(() -> stub.paths.contains(remove));
        assertEquals("{\"itemIds\":[\"I1\"]}", stub.bodies.get(stub.paths.indexOf(remove)).replaceAll(".*(\"itemIds\":\\[[^\\]]*\\]).*", "{$1}"));
    }

    @Test
    public void periodicGoodsShowTheirWeightAndDeliveries() throws Exception {
        // The cherries come every delivery as 0.5 kg; the spinach's cycle names no amount per delivery.
        String cherries = sku(901, "I1", "智利车厘子", 59.9, true);
        String spinach = sku(902, "I2", "有机菠菜", 28.6, true);
        reply(dir, CARTS, cart("\"canPay\":0", true)
                .replace(cherries, cherries.replace("\"saleAmount\":1", "\"saleAmount\":0.5,\"skuType\":6,\"deliveryTimes\":1")
                        .replace("\"saleMode\":1", "\"saleMode\":2"))
                .replace(spinach, spinach.replace("\"saleMode\":1", "\"saleMode\":1,\"skuType\":6,\"deliveryMode\":2,"
                        + "\"deliveryTimes\":4,\"deliveryDate\":\"2030-01-02\",\"cycleAttribute\":{\"sendMode\":{\"desc\":\"每周一\"}}")));
        HomeActivity activity = openCartTab();

        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("/500.0g"));
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.startsWith("每周一/4次")));
    }

    @Test
    public void aFailedPageOfRecommendationsKeepsTheCartShown() throws Exception {
        String recommend = "market-rpc/IUserRpcService/getCartSkuRecommend";
        HomeActivity activity = openCartTab();
        reply(dir, recommend, "{\"rtnStatus\":\"E0001\",\"rtnMsg\":\"系统繁忙\"}");

        CartFragment cart = cartFragment(activity.getSupportFragmentManager());
        long asked = BackendTestSupport.calls(stub, recommend);
        cart.onLoadMore(cart.refreshLayout);
        await(() -> BackendTestSupport.calls(stub, recommend) > asked && cart.pageNum == 1);
        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("智利车厘子", "有机菠菜", "¥88.5", "去结算")));
    }

    /** A further page of recommendations is told to the list as the end logo removed and rows inserted, so the count it is told stays true. */
    @Test
    public void aFurtherPageOfRecommendationsIsToldAsInsertedRows() throws Exception {
        HomeActivity activity = openCartTab();
        reply(dir, "market-rpc/IUserRpcService/getCartSkuRecommend", OK + "[{\"skuId\":905,\"skuName\":\"新西兰奇异果\",\"storeId\":\"S1\"}]}");
        CartFragment cart = cartFragment(activity.getSupportFragmentManager());
        int before = cart.cartAdapter.getItemCount();
        int[] told = {before};
        cart.cartAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told[0] -= itemCount;
            }
        });
        cart.onLoadMore(cart.refreshLayout);
        await(() -> cart.cartAdapter.getItemCount() > before);
        assertEquals(cart.cartAdapter.getItemCount(), told[0]);
    }

    static CartFragment cartFragment(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            CartFragment cart = fragment instanceof CartFragment ? (CartFragment) fragment
                    : cartFragment(fragment.getChildFragmentManager());
            if (cart != null) {
                return cart;
            }
        }
        return null;
    }

    @Test
    public void aFrequentlyBoughtGoodWithOnlyADeliveryTipShowsTheTip() throws Exception {
        reply(dir, "s11-oms/IOftenBuyRpcService/getFrequentPurchaseList", OK + "[{\"skuId\":903,\"skuName\":\"澳洲牛排\","
                + "\"price\":69.9,\"purchaseTimes\":3,\"storeId\":\"S1\",\"saleMode\":1,\"buyUnit\":2,"
                + "\"logisticsModeDtos\":[{\"type\":10,\"desc\":\"次日达\"}]}]}");
        HomeActivity activity = openCartTab();

        activity.findViewById(R.id.bought_name).performClick();
        await(() -> texts(activity.getWindow().getDecorView()).containsAll(List.of("澳洲牛排", "次日达")));
    }
}
