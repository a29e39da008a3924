package com.jy.t11.reserve;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.bodies;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.nextStarted;
import static com.jy.t11.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.util.ClickUtil;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.widget.CountView;
import com.jy.t11.core.widget.specSelect.ProductPropsSelectDialog;
import com.jy.t11.core.widget.specSelect.SpecAdapter;
import com.jy.t11.reserve.activity.ReserveEconomicalListActivity;
import com.jy.t11.reserve.api.ReverseApi;
import com.jy.t11.reserve.fragmeng.ReversePagerFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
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
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendStub;

/**
 * The reserve listing: a reserve banner (jump type 22) opens the listing; its tabs follow
 * the page configuration (today's picks, reservations) and the first tab lists its reserve goods.
 */
@RunWith(RobolectricTestRunner.class)
public class ReserveListingTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        reply(dir, ReverseApi.RESERVE_CONFIG, OK + "{\"showRecommend\":1,"
                + "\"showReserve\":1,\"showCycleReserve\":0,\"newBackgroundImgs\":\"bg.png\",\"shareImgs\":\"share.png\"}}");
        reply(dir, ReverseApi.RESERVE_CATEGORIES, OK + "["
                + "{\"reserveCategoryId\":3,\"name\":\"年货\"},{\"reserveCategoryId\":4,\"name\":\"鲜花\"}]}");
        reply(dir, ReverseApi.RESERVE_SKUS, OK + "["
                + "{\"skuId\":21,\"storeId\":\"S1\",\"type\":1,\"skuName\":\"阳澄湖大闸蟹\",\"salePrice\":198,\"directPrice\":168,\"buyUnit\":2,"
                + "\"deliveryDateDesc\":\"9月20日起送达\"},"
                + "{\"skuId\":22,\"storeId\":\"S1\",\"type\":2,\"skuName\":\"每周鲜奶\",\"listMinOriginalPrice\":12,\"listMinCount\":3,\"buyUnit\":5,"
                + "\"deliveryDateDesc\":\"每周一送达\"}]}");
        stub = BackendTestSupport.start(dir, false);
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void theConfiguredTabsAndTheFirstTabsGoodsShow() throws Exception {
        DynamicJump.jumpByCode(RuntimeEnvironment.getApplication(), 22, "", "", "");
        Intent open = nextStarted();
        assertEquals(ReserveEconomicalListActivity.class.getName(), open.getComponent().getClassName());
        ReserveEconomicalListActivity activity = Robolectric.buildActivity(ReserveEconomicalListActivity.class, open).setup().get();

        ReversePagerFragment[] page = new ReversePagerFragment[1];
        await(() -> (page[0] = firstPage(activity)) != null && page[0].productAdapter.getItemCount() >= 2
                && page[0].recyclerView.getChildCount() > 0);
        assertEquals(2, activity.tags.size());
        assertTrue(texts(activity.tagIndicator).containsAll(List.of("今日推荐", "预订")));
        assertEquals(View.VISIBLE, activity.shareImage.getVisibility());
        JSONObject query = JSON.parseObject(stub.bodies.get(stub.paths.indexOf(ReverseApi.RESERVE_SKUS)));
        assertEquals("1", query.getString("queryItemType"));
        assertEquals("1", query.getString("pageNo"));
        List<String> shown = texts(page[0].recyclerView.getChildAt(0));
        assertTrue(shown.toString(), shown.containsAll(List.of("预订", "阳澄湖大闸蟹", "9月20日起送达", "¥198.0")));
    }

    @Test
    public void aCyclePlanWithAnUnlistedUnitShowsThePickedDayInItsSpecs() throws Exception {
        reply(dir, ReverseApi.RESERVE_SKUS, OK + "[{\"skuId\":23,\"storeId\":\"S1\",\"type\":2,\"skuName\":\"每日鲜奶\","
                + "\"listMinOriginalPrice\":12,\"buyUnit\":0,\"cycleDeliveryType\":3,\"deliveryDateDtos\":[{\"num\":1,"
                + "\"desc\":\"每天\",\"dayDeliveryTimesDtos\":[{\"count\":4,\"countDesc\":\"4次\",\"originalPrice\":48}]}]}]}");
        ProductPropsSelectDialog dialog = openFirstRowsSpecs();
        SpecAdapter specs = dialog.adapter;
        await(() -> specs.specialDeliveryView != null && specs.specialDeliveryView.recyclerView.getChildCount() > 0);
        specs.specialDeliveryView.recyclerView.getChildAt(0).performClick();
        await(() -> texts(dialog.getWindow().getDecorView()).contains("每天/每次1"));
    }

    /** A cycle plan's count steps between one and five; after reaching five, a step down enables the increase button again. */
    @Test
    public void aCyclePlansCountEnablesIncreaseAgainAfterStepsDownFromFive() throws Exception {
        reply(dir, ReverseApi.RESERVE_SKUS, OK + "[{\"skuId\":23,\"storeId\":\"S1\",\"type\":2,\"skuName\":\"每日鲜奶\","
                + "\"buyRule\":{\"startBuyUnitNum\":1,\"stepBuyUnitNum\":1,\"maxBuyUnitNum\":99},"
                + "\"listMinOriginalPrice\":12,\"buyUnit\":0,\"cycleDeliveryType\":3,\"deliveryDateDtos\":[{\"num\":1,"
                + "\"desc\":\"每天\",\"dayDeliveryTimesDtos\":[{\"count\":4,\"countDesc\":\"4次\",\"originalPrice\":48}]}]}]}");
        ProductPropsSelectDialog dialog = openFirstRowsSpecs();
        SpecAdapter specs = dialog.adapter;
        await(() -> {
            dialog.recyclerView.scrollToPosition(specs.getItemCount() - 1);
            return specs.footerView != null;
        });

        CountView count = specs.footerView.skuAmountView;
        for (int i = 1; i < 5; i++) {
            count.increaseButton.performClick();
        }
        count.decreaseButton.performClick();
        assertEquals("4", count.getAmountTxt());
        assertEquals(com.jy.t11.core.R.drawable.ic_add, shadowOf(count.increaseButton.getDrawable()).getCreatedFromResId());
    }

    /** A load-more that fails is asked for again; pulling to refresh works after the last page and pages on again. */
    @Test
    public void failedLoadMoreIsRetriedAndAShortListCanBeRefreshedAndPaged() throws Exception {
        reply(dir, ReverseApi.RESERVE_SKUS, FULL_PAGE);
        DynamicJump.jumpByCode(RuntimeEnvironment.getApplication(), 22, "", "", "");
        ReserveEconomicalListActivity activity = Robolectric.buildActivity(ReserveEconomicalListActivity.class, nextStarted()).setup().get();
        ReversePagerFragment[] found = new ReversePagerFragment[1];
        await(() -> (found[0] = firstPage(activity)) != null && found[0].productAdapter.products.size() == 10
                && found[0].recyclerView.getChildCount() > 0);
        ReversePagerFragment page = found[0];
        int asked = pageNos().size();

        reply(dir, ReverseApi.RESERVE_SKUS, "{\"rtnStatus\":\"500\",\"rtnMsg\":\"网络繁忙\"}");
        assertTrue(page.refreshLayout.autoLoadMore());
        await(() -> pageNos().size() == asked + 1 && !page.refreshLayout.isLoading());
        reply(dir, ReverseApi.RESERVE_SKUS, OK + "[{\"skuId\":22,\"storeId\":\"S1\",\"type\":1,\"skuName\":\"鲜奶\",\"salePrice\":12,\"buyUnit\":2}]}");
        assertTrue(page.refreshLayout.autoLoadMore());
        await(() -> page.productAdapter.products.size() == 11 && !page.refreshLayout.isLoading());
        assertEquals(List.of("2", "2"), pageNos().subList(asked, asked + 2));

        reply(dir, ReverseApi.RESERVE_SKUS, FULL_PAGE);
        assertTrue(page.refreshLayout.autoRefresh());
        await(() -> page.productAdapter.products.size() == 10 && !page.refreshLayout.isRefreshing());
        assertTrue(page.refreshLayout.autoLoadMore());
        await(() -> pageNos().size() == asked + 4);
        assertEquals(List.of("1", "2"), pageNos().subList(asked + 2, asked + 4));
    }

    /** A further page is told to the list as rows inserted after those shown. */
    @Test
    public void aFurtherPageIsInsertedAfterTheShownRows() throws Exception {
        reply(dir, ReverseApi.RESERVE_SKUS, FULL_PAGE);
        DynamicJump.jumpByCode(RuntimeEnvironment.getApplication(), 22, "", "", "");
        ReserveEconomicalListActivity activity = Robolectric.buildActivity(ReserveEconomicalListActivity.class, nextStarted()).setup().get();
        ReversePagerFragment[] found = new ReversePagerFragment[1];
        await(() -> (found[0] = firstPage(activity)) != null && found[0].productAdapter.products.size() == 10);
        List<Integer> inserted = new ArrayList<>();
        found[0].productAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.addAll(List.of(positionStart, itemCount));
            }
        });
        assertTrue(found[0].refreshLayout.autoLoadMore());
        await(() -> found[0].productAdapter.products.size() == 20);
        assertEquals(List.of(10, 10), inserted);
    }

    /** A row whose buy unit is not given shows without a unit. */
    @Test
    public void aRowWithoutABuyUnitShows() throws Exception {
        reply(dir, ReverseApi.RESERVE_SKUS, OK + "[{\"skuId\":21,\"storeId\":\"S1\",\"type\":1,\"skuName\":\"阳澄湖大闸蟹\",\"salePrice\":198}]}");
        DynamicJump.jumpByCode(RuntimeEnvironment.getApplication(), 22, "", "", "");
        ReserveEconomicalListActivity activity = Robolectric.buildActivity(ReserveEconomicalListActivity.class, nextStarted()).setup().get();
        ReversePagerFragment[] page = new ReversePagerFragment[1];
        await(() -> (page[0] = firstPage(activity)) != null && page[0].recyclerView.getChildCount() > 0);
        assertTrue(texts(page[0].recyclerView.getChildAt(0)).contains("阳澄湖大闸蟹"));
    }

    /** After the last page, pulling to refresh to a full page drops the "没有更多了" footer. */
    @Test
    public void aRefreshedFullPageShowsNoEndOfListFooter() throws Exception {
        DynamicJump.jumpByCode(RuntimeEnvironment.getApplication(), 22, "", "", "");
        ReserveEconomicalListActivity activity = Robolectric.buildActivity(ReserveEconomicalListActivity.class, nextStarted()).setup().get();
        ReversePagerFragment[] found = new ReversePagerFragment[1];
        await(() -> (found[0] = firstPage(activity)) != null && found[0].productAdapter.getItemCount() == 3);
        reply(dir, ReverseApi.RESERVE_SKUS, FULL_PAGE);
        assertTrue(found[0].refreshLayout.autoRefresh());
        await(() -> found[0].productAdapter.products.size() == 10 && !found[0].refreshLayout.isRefreshing());
        assertEquals(10, found[0].productAdapter.getItemCount());
    }

    /** Signs in, opens the reservation list and taps the first row's cart button, which opens its specs. */
    ProductPropsSelectDialog openFirstRowsSpecs() throws Exception {
        signIn("U1");
        DynamicJump.jumpByCode(RuntimeEnvironment.getApplication(), 22, "", "", "");
        ReserveEconomicalListActivity activity = Robolectric.buildActivity(ReserveEconomicalListActivity.class, nextStarted()).setup().get();
        ReversePagerFragment[] page = new ReversePagerFragment[1];
        await(() -> (page[0] = firstPage(activity)) != null && page[0].recyclerView.getChildCount() > 0);

        ClickUtil.lastClickTime = 0;
        page[0].recyclerView.getChildAt(0).findViewById(R.id.iv_add_cart).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProductPropsSelectDialog);
        return (ProductPropsSelectDialog) dialog;
    }

    /** The pageNo of each request of the first tab (today's picks). */
    List<String> pageNos() {
        List<String> pageNos = new ArrayList<>();
        for (String body : bodies(stub, ReverseApi.RESERVE_SKUS)) {
            JSONObject query = JSON.parseObject(body);
            if ("1".equals(query.getString("queryItemType"))) {
                pageNos.add(query.getString("pageNo"));
            }
        }
        return pageNos;
    }

    /** A full page (ten rows, the page size) of one reservable product. */
    static final String FULL_PAGE = OK + "[" + String.join(",", Collections.nCopies(10, "{\"skuId\":21,\"storeId\":\"S1\",\"type\":1,\"skuName\":\"大闸蟹\",\"salePrice\":198,\"buyUnit\":2}")) + "]}";

    static ReversePagerFragment firstPage(ReserveEconomicalListActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReversePagerFragment && ((ReversePagerFragment) fragment).recyclerView != null) {
                return (ReversePagerFragment) fragment;
            }
        }
        return null;
    }
}
