/*
 * Opens TimelyDeliveryStoresActivity against a BackendStub whose canned replies live in a
 * temporary folder. setUp starts the stub and selects store L1, and the test writes one reply per
 * RPC path before building the activity. It then polls until the tags, tabs, goods grid, notice
 * and recommended row have all rendered, and checks the facility request and each section's text.
 * tearDown stops the stub, so the next test starts its own.
 */
package com.jy.t11.home;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.widget.product.SkuGridItemView;

import java.io.File;
import java.util.Collections;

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
 * The instant-delivery home of the selected store shows its service tags, notice,
 * recommendation titles, category tabs and the selected goods.
 */
@RunWith(RobolectricTestRunner.class)
public class InstantDeliveryStoreHomeTest {
    /**
     * RPC paths the stub answers; reply writes a canned answer under each, and stub.paths lists
     * the paths that were called.
     */
    static final String CONFIG = "market-app/IAppTimelyArrivalRpcService/getStoreTimelyArrival";
    static final String CATEGORIES = "market-app/IAppTimelyArrivalRpcService/getTimelyArrivalCategory";
    static final String FACILITY = "jy-shop/IShopRpcService/serviceFacility";
    static final String NOTICE = "market-app/IAppHomePageRpcService/queryHomeNotice";
    static final String SELECTED = "market-app/IAppTimelyArrivalRpcService/listSelectedGoods";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        // Parsed from JSON so that locationType is set along with the id and city. It is selected
        // before the activity is built, and the facility request is expected to carry its id L1.
        StoreOptionManager.getInstance().selectLocation(JSON.parseObject(
                "{\"locationId\":\"L1\",\"city\":\"北京市\",\"locationType\":1}", LocationListBean.class));
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void storeHomeShowsTagsNoticeCategoriesAndSelectedGoods() throws Exception {
        // The recommended goods show only as a full grid of six.
        String recommended = String.join(",", Collections.nCopies(6, "{\"skuId\":66,\"productName\":\"蓝莓\",\"price\":19.9,\"buyUnit\":5}"));
        // Each reply is OK followed by the data JSON and one extra closing brace, which closes the
        // envelope that OK opens.
        reply(dir, CONFIG, OK + "{\"topImgUrl\":\"top.png\","
                + "\"recommends\":{\"mainTitle\":\"好物推荐\",\"subTitle\":\"今日好货\",\"recommendSkus\":[" + recommended + "]}}}");
        reply(dir, CATEGORIES, OK + "[{\"id\":3,\"categoryId\":30,\"name\":\"水果\"}]}");
        reply(dir, FACILITY, OK + "{\"park\":true,\"beginTime\":\"08:00\",\"endTime\":\"22:00\"}}");
        reply(dir, NOTICE, OK + "[{\"content\":\"满99免运费\"}]}");
        reply(dir, SELECTED, OK + "[{\"skuId\":88,\"productName\":\"澳洲牛排\",\"buyUnit\":5}]}");
        TimelyDeliveryStoresActivity activity = Robolectric.buildActivity(TimelyDeliveryStoresActivity.class).setup().get();
        RecyclerView[] goods = new RecyclerView[1];
        // goods is a one-element array because the lambda cannot assign a local; the condition
        // stores the pager's RecyclerView there for the last assertion. Three tags and two tabs
        // are the counts these replies should produce.
        await(() -> activity.storeTagsLayout.getChildCount() == 3 && activity.titleIndicator.getChildCount() == 2
                && (goods[0] = activity.viewPager.findViewById(R.id.rv)) != null && goods[0].getChildCount() > 0
                && activity.broadcastText.getVisibility() == View.VISIBLE && activity.goodArticleList.getChildCount() > 0);

        // stub.paths and stub.bodies run in parallel, so the path's index picks the facility
        // request's body, whose id is the selected location.
        assertEquals("L1", JSON.parseObject(stub.bodies.get(stub.paths.indexOf(FACILITY))).getString("id"));
        // The first tag comes from no reply. 停车 comes from park true, and the hours tag joins
        // beginTime and endTime as 08:00-22:00.
        assertEquals("30分钟达", tagText(activity, 0));
        assertEquals("停车", tagText(activity, 1));
        assertEquals("营业时间 08:00-22:00", tagText(activity, 2));
        // The notice content is expected with two trailing spaces.
        assertEquals("满99免运费  ", activity.broadcastText.getText().toString());
        assertEquals("好物推荐", activity.goodArticleText.getText().toString());
        assertEquals("今日好货", activity.todayGoodsText.getText().toString());
        assertEquals("蓝莓", ((TextView) activity.goodArticleList.getChildAt(0).findViewById(R.id.tv_product_name)).getText().toString());
        // Tab 0, 精选, is not in the category reply, so the reply's single category 水果 lands at
        // index 1, giving the two tabs awaited above.
        assertEquals("精选", ((TextView) activity.titleIndicator.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("水果", ((TextView) activity.titleIndicator.getChildAt(1).findViewById(R.id.name)).getText().toString());
        assertEquals("澳洲牛排", ((SkuGridItemView) goods[0].getChildAt(0)).nameText.getText().toString());
    }

    /**
     * Reads the tv_tag text of the i-th tag view; call it only after the await has seen that many
     * children.
     */
    static String tagText(TimelyDeliveryStoresActivity activity, int i) {
        return ((TextView) activity.storeTagsLayout.getChildAt(i).findViewById(R.id.tv_tag)).getText().toString();
    }
}
