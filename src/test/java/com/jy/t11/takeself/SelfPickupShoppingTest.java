package com.jy.t11.takeself;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.lastBody;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.nextStarted;
import static com.jy.t11.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.widget.SlidingTabLayout;
import com.jy.t11.takeself.fragment.TakeSelfCategoryFragment;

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

import stub.backend.BackendStub;

/**
 * Self-pickup shopping: a self-pickup banner (jump type 31) opens the self-pickup screen for
 * the picked store; it shows the store, the first category's products and the self-pickup cart; a
 * product's add button puts it in that cart, and checkout goes on to /takeself/pay.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfPickupShoppingTest {
    static final String ADD = "s11-oms/IBuyCartV2RpcService/addUserCart";
    static final String SKUS = "market-app/IAppCategoryRpcService/getCategorySkuList";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        TakeSelfTestSupport.replyCart(dir, 22.6, 0);
        reply(dir, TakeSelfTestSupport.SHOPS, TakeSelfTestSupport.SHOP_LIST);
        reply(dir, "s11-oms/IDeliveryTimeRpcService/pickUpConfirm", OK + "{\"alertFlag\":false}}");
        reply(dir, "market-app/IAppCategoryRpcService/getCategoryList", OK + "["
                + "{\"id\":5,\"name\":\"水果\",\"children\":[{\"id\":51,\"name\":\"苹果\"}]},{\"id\":6,\"name\":\"乳品\"}]}");
        reply(dir, "market-app/IAppCategoryRpcService/getCategorySkuList", OK + "["
                + "{\"skuId\":11,\"storeId\":\"S1\",\"skuName\":\"山东苹果\",\"price\":12.0,\"buyUnit\":80,\"saleMode\":2,\"stkStatus\":true},"
                + "{\"skuId\":13,\"storeId\":\"S1\",\"skuName\":\"海南香蕉\",\"price\":6.5,\"buyUnit\":80,\"saleMode\":1,\"stkStatus\":true}]}");
        reply(dir, "s11-oms/IOrderQueryRpcService/queryOrderList", OK + "[]}");
        reply(dir, ADD, TakeSelfTestSupport.cart(35.6, 0));
        stub = BackendTestSupport.start(dir, false);
        TakeSelfTestSupport.pickStoreAndSignIn();
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void browsesTheStoreAddsToItsCartAndChecksOut() throws Exception {
        DynamicJump.jumpByCode(RuntimeEnvironment.getApplication(), 31, "", "", "");
        Intent open = nextStarted();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, open).setup().get();

        TakeSelfCategoryFragment[] page = new TakeSelfCategoryFragment[1];
        await(() -> (page[0] = categoryPage(activity)) != null && page[0].productRecyclerView.getChildCount() == 2
                && "合计:¥22.60".equals(activity.totalPriceView.getText().toString()));
        // The header names the picked location's self-pickup shop, not the location.
        assertEquals("T11静安自提点", activity.shopNameView.getText().toString());
        assertTrue(texts(page[0].productRecyclerView).containsAll(java.util.List.of("山东苹果", "海南香蕉")));
        String cartBody = stub.bodies.get(stub.paths.indexOf(TakeSelfTestSupport.CART));
        assertEquals("S1", JSON.parseObject(cartBody).getString("storeId"));
        assertEquals(6, JSON.parseObject(cartBody).getIntValue("buyCartType"));

        View banana = page[0].productRecyclerView.getChildAt(1);
        banana.findViewById(R.id.iv_add_cart).performClick();
        await(() -> "合计:¥35.60".equals(activity.totalPriceView.getText().toString()));
        String addBody = stub.bodies.get(stub.paths.indexOf(ADD));
        assertEquals(13, JSON.parseObject(addBody).getLongValue("skuId"));
        assertEquals("S1", JSON.parseObject(addBody).getString("storeId"));
        assertEquals(6, JSON.parseObject(addBody).getIntValue("buyCartType"));

        activity.buyButton.performClick();
        Intent pay = nextStarted();
        assertEquals(TakeSelfPayActivity.class.getName(), pay.getComponent().getClassName());
    }

    /** A later product page that fails is asked for again on the next load-more, so its products are not skipped. */
    @Test
    public void aFailedLaterPageIsAskedForAgain() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TakeSelfCategoryFragment[] page = new TakeSelfCategoryFragment[1];
        await(() -> (page[0] = categoryPage(activity)) != null && page[0].productAdapter.getItemCount() == 2);

        reply(dir, SKUS, "{\"rtnStatus\":\"S0001\",\"rtnMsg\":\"系统繁忙\"}");
        page[0].onLoadMore(page[0].refreshLayout);
        await(() -> page[0].page == 1);
        reply(dir, SKUS, OK + "[{\"skuId\":14,\"storeId\":\"S1\",\"skuName\":\"红心火龙果\",\"price\":9.9,\"buyUnit\":80,\"saleMode\":1,\"stkStatus\":true}]}");
        page[0].onLoadMore(page[0].refreshLayout);
        await(() -> page[0].productAdapter.getItemCount() == 3);
        assertEquals(2, JSON.parseObject(lastBody(stub, SKUS)).getIntValue("pageNo"));
    }

    /** The screen's tab strip shares its width among up to four pages; more pages keep their own widths, so the strip scrolls. */
    @Test
    public void moreThanFourPagesGetTabsOfTheirOwnWidth() {
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 6;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        SlidingTabLayout tabs = new SlidingTabLayout(RuntimeEnvironment.getApplication());
        tabs.setViewPager(pager);
        assertEquals(0f, ((LinearLayout.LayoutParams) tabs.tabStrip.getChildAt(5).getLayoutParams()).weight, 0f);
    }

    static TakeSelfCategoryFragment categoryPage(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TakeSelfCategoryFragment && ((TakeSelfCategoryFragment) fragment).productRecyclerView != null) {
                return (TakeSelfCategoryFragment) fragment;
            }
        }
        return null;
    }
}
