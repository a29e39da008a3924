/*
 * Opens the cart tab of HomeActivity on a canned cart whose single group carries one promotion,
 * then taps the group's promotion button and follows the Intent to the page it starts. Each
 * promotion is a group string built by group(); its activityGroup JSON sets the type (400, 500,
 * 600 or 700) and therefore the page. The page is then built from that same Intent and loads its
 * own canned replies. The test checks what the page shows and what it sends back to the cart
 * service.
 */
package com.jy.t11.cart;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.calls;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.texts;
import static com.jy.t11.home.HomeTestSupport.enterStore;
import static com.jy.t11.home.HomeTestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.R;
import com.jy.t11.ScreenSupport;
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

import stub.backend.BackendStub;

/**
 * The promotions a cart group links to: its button opens the full-reduction goods,
 * the gift choice, the exchange goods or the returned coupons, and each page works from what the
 * cart passed it.
 */
@RunWith(RobolectricTestRunner.class)
public class CartPromotionsTest {
    static final String ADD = "s11-oms/IBuyCartV2RpcService/addUserCart";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;
    /**
     * Set by showCart; every test goes through showCart, since tearDown destroys this controller.
     */
    ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        // Written before the stub starts, for the recommendations and the cart count the home
        // screen loads.
        reply(dir, "market-rpc/IUserRpcService/getCartSkuRecommend", OK + "[]}");
        reply(dir, "s11-oms/IReadShoppingCartRpcService/countCartsSkuAmount", OK + "4}");
        stub = BackendTestSupport.start(dir, false);
        // Store S1 and user U1 are set after the stub starts and before any screen is built.
        enterStore(store("S1", "一号店"));
        signIn("U1");
    }

    @After
    public void tearDown() throws Exception {
        home.destroy();
        BackendTestSupport.stop(stub);
    }

    /**
     * Type 400, activity 31, not yet reached: 10.5 is still missing.
     */
    static final String FULL_REDUCTION = group("{\"type\":400,\"activityId\":31,\"label\":\"满减\",\"adword2\":\"满99减10\",\"adword3\":\"满99减10\","
            + "\"lackPrice\":10.5}", 901, "智利车厘子");

    /**
     * Type 500, activity 32, reached, with gifts 801 and 802 to pick from.
     */
    static final String GIFT = group("{\"type\":500,\"activityId\":32,\"label\":\"满赠\",\"adword2\":\"满50赠好礼\","
            + "\"adword4\":\"满50元赠\",\"matchFlag\":true,\"giftSkus\":[" + gift(801, "鲜榨橙汁") + "," + gift(802, "有机豆浆") + "]}",
            902, "有机菠菜");
    /**
     * Type 600, activity 33, reached, allowing at most 2 exchange goods.
     */
    static final String EXCHANGE = group("{\"type\":600,\"activityId\":33,\"label\":\"换购\",\"adword2\":\"满30换购\",\"adword4\":\"满30换购\","
            + "\"matchFlag\":true,\"exchangeSkuLimit\":2}", 903, "东北大米");
    /**
     * Type 700, activity 34, reached, returning two coupons with thresholds of 30 and 60.
     */
    static final String COUPON_RETURN = group("{\"type\":700,\"activityId\":34,\"label\":\"返券\",\"adword2\":\"满20返券\","
            + "\"adword4\":\"下单返5元券\",\"matchFlag\":true,\"couponDtos\":[{\"name\":\"蔬菜5元券\",\"type\":100,\"value\":5,"
            + "\"startFee\":30},{\"name\":\"水果8元券\",\"type\":100,\"value\":8,\"startFee\":60}]}", 904, "海南香蕉");

    /** The cart with one store holding the given item groups. */
    static String cart(String groups) {
        return OK + "{\"totalPrice\":120,\"cartCheck\":{\"canPay\":0},\"carts\":[{\"storeId\":\"S1\",\"storeName\":\"一号店\","
                + "\"selfMerchant\":true,\"items\":[" + groups + "]}]}}";
    }

    static String group(String activity, long skuId, String name) {
        // One ticked SKU priced 30 per group; its itemId is the skuId prefixed with I, so 901
        // gives I901.
        return "{\"activityGroup\":" + activity + ",\"skus\":[{\"skuId\":" + skuId + ",\"itemId\":\"I" + skuId + "\",\"name\":\""
                + name + "\",\"price\":30,\"saleAmount\":1,\"isCheck\":true,\"storeId\":\"S1\",\"saleMode\":1,\"buyUnit\":2,"
                + "\"buyUnitName\":\"盒\",\"useCoupon\":1,\"startBuyUnitNum\":1,\"maxBuyUnitNum\":99}]}";
    }

    static String gift(long skuId, String name) {
        // Also used for exchange goods, which share the same fields.
        return "{\"skuId\":" + skuId + ",\"name\":\"" + name + "\",\"skuName\":\"" + name + "\",\"price\":9.9,\"salePrice\":9.9,"
                + "\"saleAmount\":1,\"saleMode\":1,\"buyUnit\":2,\"storeId\":\"S1\",\"isHave\":true,\"enoughFlag\":1}";
    }

    /** Opens the cart tab showing the groups, once the one with skuName is shown. */
    HomeActivity showCart(String groups, String skuName) throws Exception {
        // Replied before the home screen is built, so the cart's first load sees these groups.
        reply(dir, "s11-oms/IReadShoppingCartRpcService/batchLoadShoppingCarts", cart(groups));
        Application app = RuntimeEnvironment.getApplication();
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class));
        HomeActivity activity = home.setup().get();
        // tab_3_lay opens the cart tab.
        activity.findViewById(R.id.tab_3_lay).performClick();
        await(() -> texts(activity.getWindow().getDecorView()).contains(skuName));
        return activity;
    }

    /** Opens the cart tab showing the group and taps its promotion button; returns the page it starts. */
    Intent openPromotion(String group, String skuName) throws Exception {
        // findViewById returns the first active_pindan, which is the button of the only group.
        showCart(group, skuName).findViewById(R.id.active_pindan).performClick();
        return ScreenSupport.nextStarted();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void fullReductionListsTheGoodsToReachTheThresholdAndAddsOne() throws Exception {
        // The list page's single category.
        reply(dir, "market-app/IAppPromtQueryRpcService/queryFirstCategoryByPromtId", OK + "[{\"cate1Id\":5,\"cate1Name\":\"水果\"}]}");
        // Two goods toward the threshold; the first, 905, is the one added below.
        reply(dir, "market-app/IAppPromtQueryRpcService/queryOtherUnionSkuInfo", OK + "{\"type\":400,\"adword\":\"满99减10\","
                + "\"lackPrice\":10.5,\"resultDetailDtos\":[{\"skuId\":905,\"skuName\":\"红心火龙果\",\"price\":12.8,\"storeId\":\"S1\","
                + "\"buyUnit\":2,\"saleMode\":1,\"enoughFlag\":1},{\"skuId\":906,\"skuName\":\"阳光玫瑰葡萄\",\"price\":39.9,\"storeId\":\"S1\","
                + "\"buyUnit\":2,\"saleMode\":1,\"enoughFlag\":1}]}}");
        reply(dir, ADD, OK + "{\"storeId\":\"S1\"}}");
        Intent intent = openPromotion(FULL_REDUCTION, "智利车厘子");
        assertEquals(PromtProductListActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the started Intent, which carries what the cart passed.
        PromtProductListActivity page = open(PromtProductListActivity.class, intent);
        await(() -> texts(page.getWindow().getDecorView()).containsAll(List.of("红心火龙果", "阳光玫瑰葡萄")));
        // promtId is taken from the group's activityId, 31.
        assertEquals(31L, page.promtId);
        String body = stub.bodies.get(stub.paths.indexOf("market-app/IAppPromtQueryRpcService/queryOtherUnionSkuInfo"));
        assertTrue(body, body.contains("\"promtId\":31") && body.contains("\"storeId\":\"S1\""));
        assertTrue(texts(page.getWindow().getDecorView()).toString(),
                texts(page.getWindow().getDecorView()).contains("满减商品列表"));

        // The first add button belongs to 905, as the body check confirms.
        page.findViewById(R.id.iv_add_cart).performClick();
        await(() -> stub.paths.contains(ADD));
        assertTrue(stub.bodies.get(stub.paths.indexOf(ADD)).contains("\"skuId\":905"));
    }

    @Test
    public void aReachedGiftPromotionLetsTheUserPickAGift() throws Exception {
        reply(dir, "s11-oms/IBuyCartV2RpcService/modifyUserCart", OK + "{\"storeId\":\"S1\"}}");
        Intent intent = openPromotion(GIFT, "有机菠菜");
        assertEquals(GiftsActivity.class.getName(), intent.getComponent().getClassName());

        GiftsActivity page = open(GiftsActivity.class, intent);
        await(() -> texts(page.getWindow().getDecorView()).containsAll(List.of("鲜榨橙汁", "有机豆浆")));
        // The header joins adword4 with the number of gifts picked so far.
        assertTrue(texts(page.getWindow().getDecorView()).contains("满50元赠，已选赠品0件"));
        // Ticking the first gift, 801, sends modifyUserCart and closes the page.
        page.findViewById(R.id.iv_gift_check).performClick();
        await(page::isFinishing);
        String body = stub.bodies.get(stub.paths.indexOf("s11-oms/IBuyCartV2RpcService/modifyUserCart"));
        // Here skuId is sent as a string, and skuType is 2 rather than the 1 sent by a plain add.
        assertTrue(body, body.contains("\"activityId\":32") && body.contains("\"skuId\":\"801\"")
                && body.contains("\"isCheck\":true") && body.contains("\"skuType\":2"));
    }

    /** A tick adds an exchange good; once the cart holds as many as the limit, a further tick is refused on the page. */
    @Test
    public void aReachedExchangePromotionLetsTheUserTakeExchangeGoodsUpToItsLimit() throws Exception {
        reply(dir, "market-app/IAppPromtQueryRpcService/queryOtherUnionSkuInfo", OK + "{\"type\":600,\"adword3\":\"换购专区\","
                + "\"matchFlag\":true,\"exchangeSkuLimit\":2,\"promtExchangeSkuResDtos\":[" + gift(811, "五常大米")
                + "," + gift(812, "东北黑木耳") + "," + gift(813, "山东花生油") + "]}}");
        // The cart reload reports 812 as already ticked, giving 1/2.
        reply(dir, "s11-oms/IReadShoppingCartRpcService/loadSingleShoppingCart", cart(exchange(gift(812, "东北黑木耳"))));
        // After the add the cart holds 811 and 812, giving 2/2.
        reply(dir, ADD, OK + "{\"storeId\":\"S1\",\"items\":[" + exchange(gift(811, "五常大米") + "," + gift(812, "东北黑木耳")) + "]}}");
        Intent intent = openPromotion(EXCHANGE, "东北大米");
        assertEquals(ExchangeSkuActivity.class.getName(), intent.getComponent().getClassName());

        ExchangeSkuActivity page = open(ExchangeSkuActivity.class, intent);
        // The cart's group (its words and limit) answers after the goods do.
        await(() -> texts(page.getWindow().getDecorView()).containsAll(List.of("五常大米", "山东花生油", "满30换购，已选1/2")));
        // The first row is 811.
        page.findViewById(R.id.sku_group_checked).performClick();
        await(() -> texts(page.getWindow().getDecorView()).contains("满30换购，已选2/2"));
        String body = stub.bodies.get(stub.paths.indexOf(ADD));
        assertTrue(body, body.contains("\"skuId\":811") && body.contains("\"activityId\":33") && body.contains("\"addType\":3"));

        ViewGroup rows = page.findViewById(R.id.exchange_rv);
        // Row 2 is 813; with 2 of 2 taken, the tap shows the limit dialog and sends nothing.
        rows.getChildAt(2).findViewById(R.id.sku_group_checked).performClick();
        assertNotNull(ScreenSupport.shownDialog("最多可换购2件"));
        // Still only the single add from the first tick.
        assertEquals(1, calls(stub, ADD));
    }

    /** The exchange group with the given goods ticked. */
    static String exchange(String ticked) {
        // Inserts the ticked list right after the limit field of EXCHANGE.
        return EXCHANGE.replace("\"exchangeSkuLimit\":2", "\"exchangeSkuLimit\":2,\"promtExchangeSkusChecked\":[" + ticked + "]");
    }

    @Test
    public void aCouponReturnPromotionShowsTheCouponsItGives() throws Exception {
        Intent intent = openPromotion(COUPON_RETURN, "海南香蕉");
        assertEquals(CouponGiftActivity.class.getName(), intent.getComponent().getClassName());

        CouponGiftActivity page = open(CouponGiftActivity.class, intent);
        List<String> shown = texts(page.getWindow().getDecorView());
        // startFee 30 is shown as 30.0, so the threshold is formatted as a double.
        assertTrue(shown.toString(), shown.containsAll(List.of("超值返券", "下单返5元券", "蔬菜5元券", "满30.0元可用", "水果8元券")));
    }

    @Test
    public void eachGroupTellsHowFarItIsFromItsThreshold() throws Exception {
        // A reached 400 group with subPrice 10 and an unreached 750 group lacking 2 items; the
        // cart shows each group's progress and a matching link word.
        showCart(group("{\"type\":400,\"activityId\":41,\"label\":\"满减\",\"adword2\":\"满99减10\",\"matchFlag\":true,"
                + "\"subPrice\":10}", 901, "智利车厘子")
                + "," + group("{\"type\":750,\"activityId\":42,\"label\":\"N元M件\",\"adword2\":\"任选3件\",\"lackCount\":2}",
                902, "有机菠菜"), "有机菠菜");

        // home.get() is the activity showCart built.
        List<String> shown = texts(home.get().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("满99减10，已减¥10", "去逛逛", "任选3件，再买2件", "去凑单")));
    }
}
