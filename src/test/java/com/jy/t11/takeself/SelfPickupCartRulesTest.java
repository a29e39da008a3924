/*
 * Checks the self-pickup cart bar on MainActivity and the cart sheet it opens, against replies
 * built by TakeSelfTestSupport.cart. setUp sets a cart of total 22.6 and discount 3.4 before the
 * backend starts, picks L1, signs in, builds MainActivity and waits for cartBean, so every test
 * starts with the cart loaded. The tests set replies for MODIFY, CLEAR or REMOVE before clicking,
 * then check both what the bar and sheet show and the body each request carried. withExpired
 * builds the cart reply with an expired section used by the last test.
 */
package com.jy.t11.takeself;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.lastBody;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jy.t11.BackendTestSupport;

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
 * The self-pickup cart's rules: a SKU sold by weight counts once in the badge and one sold by the
 * piece counts its amount; a discount shows the original price beside it; the cart sheet's steps
 * change the store's cart by one, a refused change empties the bar, and clearing closes the sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfPickupCartRulesTest {
    /**
     * setUp gives MODIFY no reply, so each test that clicks a step sets one first.
     */
    static final String MODIFY = "s11-oms/IBuyCartV2RpcService/modifyUserCart";
    static final String CLEAR = "s11-oms/IBuyCartV2RpcService/clearUserCart";
    static final String REMOVE = "s11-oms/IBuyCartRpcService/removeUserCart";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;
    /**
     * Built in setUp only after the store is picked and the user signed in.
     */
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        TakeSelfTestSupport.replyCart(dir, 22.6, 3.4);
        stub = BackendTestSupport.start(dir, false);
        TakeSelfTestSupport.pickStoreAndSignIn();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // cartBean is set once the cart reply is handled; the first test reads the bar right away,
        // so it relies on this wait.
        await(() -> activity.cartBean != null);
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void weighedSkusCountOnceAndADiscountShowsTheOriginalPrice() throws Exception {
        // 0.75 kg of apples counts 1, three bottles of milk count 3.
        assertEquals("4", activity.cartCountView.getText().toString());
        // Totals come from the reply's totalPrice and totalDisCount with two decimals: 22.6 shows
        // as ¥22.60 and 3.4 as ¥3.40; with a non-zero discount the original price is visible.
        assertEquals("合计:¥22.60", activity.totalPriceView.getText().toString());
        assertEquals("优惠:¥3.40", activity.promtPriceView.getText().toString());
        assertEquals(View.VISIBLE, activity.oriPriceView.getVisibility());

        // Clicking the cart icon opens the sheet at once, with the same count of 4 as the bar.
        activity.findViewById(R.id.takeself_cart).performClick();
        assertTrue(activity.cartPopup.isShowing());
        assertEquals("4", activity.cartPopup.countText.getText().toString());
        // The sheet's rows arrive after it opens, so only its texts are awaited; 静安店 is the picked
        // location's name.
        await(() -> texts(activity.cartPopup.getWindow().getDecorView())
                .containsAll(List.of("静安店", "山东苹果", "纯牛奶", "合计:¥22.60")));
    }

    @Test
    public void aStepChangesTheStoresCartByOneAndARefusedStepEmptiesTheBar() throws Exception {
        // Every step is refused with status C0001, which the bar answers by showing an empty cart.
        reply(dir, MODIFY, "{\"rtnStatus\":\"C0001\",\"rtnMsg\":\"库存不足\"}");
        // Reply for the clear button pressed at the end of this test.
        reply(dir, CLEAR, OK + "{\"totalPrice\":0,\"items\":[]}}");
        // Opens the sheet directly instead of through the cart icon.
        activity.showCartPopup();
        RecyclerView rows = activity.cartPopup.findViewById(R.id.takeself_cart_rv);
        await(() -> rows.getChildCount() == 2);

        // Row 1 is the second SKU in the cart reply, the milk with skuId 12.
        rows.getChildAt(1).findViewById(R.id.btnIncrease).performClick();
        // After the refusal the total reads ¥0 with no decimals, unlike the ¥22.60 of a loaded
        // cart.
        await(() -> "合计:¥0".equals(activity.totalPriceView.getText().toString()));
        // The step sends the change, amount 1, not the new quantity 3 + 1 = 4, together with the
        // SKU and the picked shop S1.
        JSONObject step = JSON.parseObject(stub.bodies.get(stub.paths.indexOf(MODIFY)));
        assertEquals(12, step.getLongValue("skuId"));
        assertEquals(1, step.getIntValue("amount"));
        assertEquals("S1", step.getString("storeId"));
        // An empty bar hides the badge instead of showing 0.
        assertEquals(View.GONE, activity.cartCountView.getVisibility());

        // The sheet closes on the click itself, so isShowing needs no wait, while the CLEAR
        // request is awaited.
        activity.cartPopup.findViewById(R.id.takeself_cart_del).performClick();
        assertFalse(activity.cartPopup.isShowing());
        await(() -> stub.paths.contains(CLEAR));
        assertEquals("S1", JSON.parseObject(stub.bodies.get(stub.paths.indexOf(CLEAR))).getString("storeId"));
    }

    /** The expired items' header and its clear button stay on the first expired row each time the open sheet is redrawn. */
    @Test
    public void theExpiredItemsHeaderStaysWhenTheSheetIsRedrawn() throws Exception {
        // This step answers with a cart carrying one expired SKU, so the sheet is redrawn with an
        // expired section.
        reply(dir, MODIFY, withExpired("过期酸奶"));
        activity.showCartPopup();
        RecyclerView rows = activity.cartPopup.findViewById(R.id.takeself_cart_rv);
        // Only the two valid SKUs are rows before the first step.
        await(() -> rows.getChildCount() == 2);
        rows.getChildAt(1).findViewById(R.id.btnIncrease).performClick();
        await(() -> texts(rows).containsAll(List.of("过期酸奶", "清空失效商品")));

        // A second reply names another expired SKU, so the next redraw can be told from the first
        // by that name.
        reply(dir, MODIFY, withExpired("过期豆浆"));
        rows.getChildAt(1).findViewById(R.id.btnIncrease).performClick();
        await(() -> texts(rows).contains("过期豆浆"));
        // The header's clear text must survive the second redraw.
        assertTrue(texts(rows).contains("清空失效商品"));
        // Row 2, right after the two valid rows, is the first expired row, which carries the
        // delete button.
        rows.getChildAt(2).findViewById(R.id.invalid_sku_del).performClick();
        await(() -> stub.paths.contains(REMOVE));
        // lastBody takes the latest REMOVE body; its first listed SKU is 15, the expired one from
        // withExpired.
        assertEquals(15, JSON.parseObject(lastBody(stub, REMOVE)).getJSONArray("skus").getJSONObject(0).getLongValue("skuId"));
    }

    /** The store's cart with one expired SKU named name after its two valid ones. */
    static String withExpired(String name) {
        // cart ends with the two braces closing the data object and the envelope; cutting them
        // leaves items closed and the data object open, so invalidItems lands beside items and the
        // appended braces close both again.
        String cart = TakeSelfTestSupport.cart(22.6, 0);
        return cart.substring(0, cart.length() - 2) + ",\"invalidItems\":[{\"storeId\":\"S1\",\"skus\":[{\"skuId\":15,"
                + "\"storeId\":\"S1\",\"name\":\"" + name + "\",\"saleMode\":1,\"saleAmount\":1,\"price\":8.0,\"buyUnit\":5}]}]}}";
    }
}
