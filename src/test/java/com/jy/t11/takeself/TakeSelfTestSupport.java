/*
 * Shared setup for the self-pickup tests: the chosen location, the signed-in user and the cart
 * reply. pickStoreAndSignIn fills StoreOptionManager from LOCATIONS and selects L1; cart builds a
 * cart reply from a total and a discount, and replyCart sets it for CART under a test's folder.
 * Tests call replyCart and any other reply before BackendTestSupport.start, then
 * pickStoreAndSignIn.
 */
package com.jy.t11.takeself;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;

import com.alibaba.fastjson.JSON;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.manager.StoreOptionManager;

import java.io.File;
import java.util.List;

/** What the self-pickup screens need around them in a test: chosen stores, a signed-in user, the backend's replies. */
final class TakeSelfTestSupport {
    static final String CART = "s11-oms/IBuyCartV2RpcService/loadBuyerCart";
    /**
     * Shop search path; only the shopping test replies to it, with SHOP_LIST.
     */
    static final String SHOPS = "jy-shop/IShopRpcService/findShopsByCondition";

    /** Two locations, each with a self-pickup shop (shopType 1); the first is the one the user picked. */
    static final String LOCATIONS = "[{\"locationId\":\"L1\",\"locationName\":\"静安店\",\"address\":\"南京西路1号\",\"city\":\"上海市\","
            + "\"dimension\":31.2,\"longitude\":121.4,\"locationType\":1,\"shops\":[{\"id\":\"S1\",\"shopType\":1,\"locationId\":\"L1\"}]},"
            + "{\"locationId\":\"L2\",\"locationName\":\"徐汇店\",\"address\":\"漕溪北路2号\",\"city\":\"上海市\","
            + "\"dimension\":31.1,\"longitude\":121.3,\"locationType\":1,\"shops\":[{\"id\":\"S2\",\"shopType\":1,\"locationId\":\"L2\"}]}]";

    /** The self-pickup shops of both locations, the picked one listed second. */
    static final String SHOP_LIST = OK + "["
            + "{\"id\":\"S2\",\"locationId\":\"L2\",\"shopName\":\"T11徐汇自提点\",\"shopAddress\":\"漕溪北路2号\",\"shopTel\":\"021-2\","
            + "\"shopStarttime\":\"08:00\",\"shopLasttime\":\"22:00\"},"
            + "{\"id\":\"S1\",\"locationId\":\"L1\",\"shopName\":\"T11静安自提点\",\"shopAddress\":\"南京西路1号\",\"shopTel\":\"021-1\","
            + "\"shopStarttime\":\"09:00\",\"shopLasttime\":\"21:00\"}]}";

    private TakeSelfTestSupport() {
    }

    /** The user picked location L1 out of the two the app knows, and is signed in. */
    static void pickStoreAndSignIn() {
        // The known locations are set first, then the first of them, L1 with shop S1, is selected;
        // the tests expect S1 as the storeId in every cart and order request.
        List<LocationListBean> locations = JSON.parseArray(LOCATIONS, LocationListBean.class);
        StoreOptionManager.getInstance().setLocations(locations);
        StoreOptionManager.getInstance().selectLocation(locations.get(0));
        // Signs in as U1 after the location is chosen.
        signIn("U1");
    }

    /** A self-pickup cart of two SKUs: one sold by weight (saleMode 2), one by the piece. */
    static String cart(double totalPrice, double discount) {
        // originalPrice is totalPrice plus discount, e.g. 22.6 + 3.4; the total comes from the
        // argument, not from the rows, which add up to 9.0 (0.75 × 12.0) + 3 × 5.6 = 25.8, so
        // tests checking totals read back the argument.
        return OK + "{\"totalPrice\":" + totalPrice + ",\"totalDisCount\":" + discount
                + ",\"originalPrice\":" + (totalPrice + discount) + ",\"items\":[{\"storeId\":\"S1\",\"skus\":["
                + "{\"skuId\":11,\"storeId\":\"S1\",\"name\":\"山东苹果\",\"saleMode\":2,\"saleAmount\":0.75,\"price\":12.0,\"totalPrice\":9.0,"
                + "\"totalBuyUnitName\":\"750g\",\"buyUnit\":80,\"isCheck\":true,\"maxBuyUnitNum\":5000},"
                + "{\"skuId\":12,\"storeId\":\"S1\",\"name\":\"纯牛奶\",\"saleMode\":1,\"saleAmount\":3,\"price\":5.6,\"buyUnit\":5,"
                + "\"isCheck\":true,\"maxBuyUnitNum\":99}]}]}}";
    }

    /**
     * Must be called before BackendTestSupport.start, like the other replies.
     */
    static void replyCart(File dir, double totalPrice, double discount) throws Exception {
        reply(dir, CART, cart(totalPrice, discount));
    }
}
