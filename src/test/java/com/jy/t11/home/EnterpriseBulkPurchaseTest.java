package com.jy.t11.home;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.nextStarted;
import static com.jy.t11.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.APP;
import com.jy.t11.core.dailog.CommonDialog;
import com.jy.t11.home.bean.BigGroupBuyingBean;
import com.jy.t11.home.greendao.BigGroupBuyingBeanDao;
import com.jy.t11.home.greendao.DbManager;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendStub;

/**
 * From the guide a company opens the bulk purchase form, picks a sku in the big-group
 * category screen, fills in contact and phone and submits the request.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseBulkPurchaseTest {
    static final String CATEGORIES = "market-app/IAppCategoryRpcService/getCategoryList";
    static final String SKUS = "market-app/IAppCategoryRpcService/getCategorySkuList";
    static final String SEARCH = "jy-pse/IStoreSkuSearchAppRpcService/searchForSkuPageApp";
    static final String SAVE = "market-app/IAppCompanyBuyRpcService/saveCompanyBuyDetail";
    /** A good whose buy rule starts at 10 and steps by 5. */
    static final String APPLE = "{\"skuId\":501,\"skuName\":\"苹果\","
            + "\"saleMode\":1,\"buyUnit\":5,\"stkStatus\":true,\"price\":9.9,"
            + "\"buyRule\":{\"buyUnit\":5,\"startBuyUnitNum\":10,\"stepBuyUnitNum\":5,\"maxBuyUnitNum\":999}}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void pickedSkusAndContactAreSentAsTheRequest() throws Exception {
        reply(dir, CATEGORIES, OK + "[{\"id\":1,\"name\":\"粮油\",\"children\":[]},{\"id\":2,\"name\":\"饮品\",\"children\":[]}]}");
        reply(dir, SKUS, OK + "[" + APPLE + "]}");
        reply(dir, SAVE, OK + "null}");

        BigGroupBuyingGuideActivity guide = Robolectric.buildActivity(BigGroupBuyingGuideActivity.class).setup().get();
        guide.submitButton.performClick();
        Intent toForm = nextStarted();
        assertEquals(BigGroupBuyingActivity.class.getName(), toForm.getComponent().getClassName());
        BigGroupBuyingActivity form = Robolectric.buildActivity(BigGroupBuyingActivity.class, toForm).setup().get();

        form.chooseGoodsText.performClick();
        Intent toPick = nextStarted();
        assertEquals(BigGroupCategoryProductActivity.class.getName(), toPick.getComponent().getClassName());
        assertEquals(259, toPick.getIntExtra("from", 0));
        BigGroupCategoryProductActivity pick = Robolectric.buildActivity(BigGroupCategoryProductActivity.class, toPick).setup().get();
        RecyclerView[] skus = new RecyclerView[1];
        await(() -> (skus[0] = pick.findViewById(R.id.sku_list)) != null && skus[0].getChildCount() > 0);
        assertTrue(texts(pick.topCategoryRecycler).containsAll(Arrays.asList("粮油", "饮品")));
        skus[0].getChildAt(0).findViewById(R.id.iv_add_cart).performClick();
        assertEquals("10", pick.cartAmountView.getText().toString());
        pick.findViewById(R.id.fl_bottom_cart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cartRows = ShadowDialog.getLatestDialog().findViewById(R.id.cart_rv);
        assertTrue(cartRows.getHeight() > 0 && cartRows.getChildCount() == 1);
        ShadowDialog.getLatestDialog().dismiss();
        pick.submitButton.performClick();
        assertTrue(pick.isFinishing());

        assertEquals(1, form.goodsList.size());
        assertEquals(View.VISIBLE, form.orderGoodsLayout.getVisibility());
        form.orderGoodsCountText.performClick();
        Intent toSkus = nextStarted();
        BigGroupSkusDetailActivity skusScreen = Robolectric.buildActivity(BigGroupSkusDetailActivity.class, toSkus).setup().get();
        View row = skusScreen.productRecycler.getChildAt(0);
        assertEquals("苹果", ((TextView) row.findViewById(R.id.sku_name)).getText().toString());
        assertEquals("数量:10", ((TextView) row.findViewById(R.id.sku_amount)).getText().toString());
        form.contactEdit.setText("李经理");
        form.phoneEdit.setText("13800138000");
        form.submitButton.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);

        JSONObject sent = JSON.parseObject(stub.bodies.get(stub.paths.indexOf(SAVE)));
        assertEquals("李经理", sent.getString("userName"));
        assertEquals("13800138000", sent.getString("mobile"));
        assertEquals("不限", sent.getString("budgetAmount"));
        JSONObject sku = sent.getJSONArray("skuList").getJSONObject(0);
        assertEquals(501, sku.getLongValue("skuId"));
        assertEquals("10", sku.getString("count"));
        assertEquals("您的申请已提交", ((CommonDialog) ShadowDialog.getLatestDialog()).titleText.getText().toString());
    }

    @Test
    public void aCategoryWithoutSubcategoriesListsItsSkus() throws Exception {
        reply(dir, CATEGORIES, OK + "[{\"id\":1,\"name\":\"粮油\"}]}");
        reply(dir, SKUS, OK + "[" + APPLE + "]}");
        Intent intent = new Intent().putExtra("from", 259);
        BigGroupCategoryProductActivity pick = Robolectric.buildActivity(BigGroupCategoryProductActivity.class, intent).setup().get();

        RecyclerView[] skus = new RecyclerView[1];
        await(() -> (skus[0] = pick.findViewById(R.id.sku_list)) != null && skus[0].getChildCount() > 0);
        assertEquals(View.GONE, pick.secondCategoryContainer.getVisibility());
    }

    @Test
    public void aSkuFoundBySearchIsAddedToTheRequestList() throws Exception {
        reply(dir, SEARCH, OK + "{\"page\":{\"list\":[{\"targetType\":2,"
                + "\"skuId\":502,\"productName\":\"香蕉\",\"saleMode\":2,\"buyUnit\":5,"
                + "\"buyRule\":{\"buyUnit\":5,\"startBuyUnitNum\":500,\"stepBuyUnitNum\":250,\"maxBuyUnitNum\":999}}]}}}");
        int before = BigGroupBuyingBean.getCartAmont();
        Intent intent = new Intent().putExtra("keyWords", "香蕉").putExtra("searchType", "1");
        BigGroupSearchResultActivity result = Robolectric.buildActivity(BigGroupSearchResultActivity.class, intent).setup().get();
        await(() -> result.productList.getChildCount() > 0);

        assertEquals("香蕉", JSON.parseObject(stub.bodies.get(stub.paths.indexOf(SEARCH))).getString("productName"));
        View row = result.productList.getChildAt(0);
        assertEquals("香蕉", ((TextView) row.findViewById(R.id.tv_sku_name)).getText().toString());
        row.findViewById(R.id.cat_add_cart).performClick();
        // A weighed sku counts as one unit whatever its weight.
        assertEquals(before + 1, BigGroupBuyingBean.getCartAmont());
    }

    @Test
    public void savingANewSkuIsRefusedRatherThanLost() {
        BigGroupBuyingBean sku = new BigGroupBuyingBean();
        sku.setSkuId(777);
        BigGroupBuyingBeanDao dao = DbManager.getDaoSession(APP.getApp()).getBigGroupBuyingBeanDao();
        // save() would update a row that does not exist and keep nothing.
        assertThrows(UnsupportedOperationException.class, () -> dao.save(sku));
    }
}
