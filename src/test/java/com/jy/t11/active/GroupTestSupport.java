/*
 * Writes the canned backend replies the group-buy tests share, each under the service path its
 * screen requests. Every builder starts the JSON with OK and ends it with one extra closing brace
 * for the envelope that OK opens. Times are passed in as now, so countdowns and start or end times
 * stay relative to the test's clock. Several ids (activity 11, order G100, group GR1, store S1)
 * are the ones the tests later assert on or open screens with.
 */
package com.jy.t11.active;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.reply;

import com.jy.t11.core.util.DateUtils;

import java.io.File;

/** Backend replies the group-buy screens need around them in a test. */
public final class GroupTestSupport {
    /**
     * Service paths, used both as reply keys and to find requests among the stub's recorded paths.
     */
    static final String GROUPS = "market-app/IAppGroupShoppingRpcService/queryGroupShoppingList";
    static final String ORDERS = "s11-oms/IGroupOrderFrontRpcService/queryGroupOrderPage";
    static final String DETAIL = "market-app/IAppGroupShoppingRpcService/queryGroupShoppingById";
    static final String SUMMARY = "s11-oms/IGroupOrderFrontQueryRpcService/queryGroupSummaryList";
    static final String ORDER_DETAIL = "s11-oms/IGroupOrderFrontRpcService/getGroupOrderDetail";

    /**
     * Holds static helpers only.
     */
    private GroupTestSupport() {
    }

    /** Two group orders of the signed-in user, one still running. */
    static void replyOrders(File dir) throws Exception {
        // Order matters, because tests take row 0 as the running order. G100 has 5 400 000 ms (90
        // minutes) left; G101, in state 2, carries no leftTime.
        reply(dir, ORDERS, OK + "{\"list\":["
                + "{\"orderId\":\"G100\",\"skuId\":903,\"skuName\":\"丹东草莓\",\"totalAmount\":3,\"groupType\":1,\"groupPrice\":49.9,"
                + "\"price\":69.9,\"buyUnit\":2,\"state\":1,\"leftTime\":5400000},"
                + "{\"orderId\":\"G101\",\"skuId\":904,\"skuName\":\"海南芒果\",\"totalAmount\":2,\"groupType\":2,\"groupDeliveryType\":1,"
                + "\"groupPrice\":29.9,\"price\":39.9,\"buyUnit\":2,\"state\":2}]}}");
    }

    /** Two activities: one running that ends in a day, one that starts in two hours. */
    static void replyGroups(File dir, long now) throws Exception {
        // Activity 11 is running (checkStatus 6) and activity 12 has not started yet (checkStatus
        // 5); the group order page counts these two rows.
        reply(dir, GROUPS, OK + "{\"list\":["
                + "{\"id\":11,\"skuId\":901,\"storeId\":\"S1\",\"skuName\":\"智利车厘子\",\"groupNum\":3,\"type\":1,\"typeStr\":\"老带新团\","
                + "\"deliveryType\":2,\"groupPrice\":49.9,\"price\":69.9,\"buyUnit\":2,\"enoughFlag\":1,\"checkStatus\":6,\"endTime\":" + (now + 86400000L) + "},"
                + "{\"id\":12,\"skuId\":902,\"storeId\":\"S1\",\"skuName\":\"有机草莓\",\"groupNum\":2,\"type\":2,\"typeStr\":\"超值拼团\","
                + "\"deliveryType\":1,\"groupPrice\":29.9,\"price\":39.9,\"buyUnit\":2,\"enoughFlag\":1,\"checkStatus\":5,"
                + "\"beginTime\":" + (now + 7200000L) + ",\"endTime\":" + (now + 86400000L) + "}]}}");
    }

    /** The activity's detail (id 11), with extra fields (e.g. its check status) appended. */
    static String detail(long now, String extra) {
        // Began an hour ago; the end is 90 061 000 ms away, which is 1 day, 1 hour, 1 minute and 1
        // second, so every countdown field is non-zero. extra must start with a comma.
        return OK + "{\"id\":11,\"skuId\":901,\"storeId\":\"S1\",\"skuName\":\"智利车厘子\",\"adWords\":\"新鲜直达\",\"groupNum\":3,"
                + "\"type\":2,\"deliveryType\":1,\"groupPrice\":49.9,\"price\":69.9,\"buyUnit\":2,\"enoughFlag\":1,\"serverTime\":" + now + ","
                + "\"beginTime\":" + (now - 3600000L) + ",\"endTime\":" + (now + 90061000L) + ",\"skuImageDtos\":[{\"imgUrl\":\"\"}]" + extra + "}}";
    }

    /** Group order G100 of group GR1 in the given state (1 running, 2 done, 3 or other failed), with extra fields appended. */
    static String orderDetail(int state, long now, String extra) {
        // diffAmount 2 gives the missing-joiners count, and leftTime 5 400 000 ms gives a
        // countdown starting at 01:30:00.
        return OK + "{\"orderId\":\"G100\",\"groupId\":\"GR1\",\"storeId\":\"S1\",\"promtId\":11,\"skuName\":\"丹东草莓\",\"totalAmount\":3,"
                + "\"diffAmount\":2,\"groupType\":1,\"groupPrice\":49.9,\"price\":69.9,\"buyUnit\":2,\"state\":" + state + ",\"leftTime\":5400000,"
                + "\"promtEndDate\":" + (now + 90061000L) + ",\"headImgs\":[\"\"]" + extra + "}}";
    }

    /** What the checkout loads: today's delivery times, an address in store S1, no gift card balance. */
    static void replyCheckout(File dir) throws Exception {
        // Days come from DateUtils.today(), so the slots are today's; only 18:00-19:00 is marked
        // deliveryEnable.
        reply(dir, "s11-oms/IGroupOrderFrontRpcService/queryGroupDeliveryTime", OK + "[{\"deliverDay\":\"" + DateUtils.today() + "\","
                + "\"deliverTime\":[{\"timeArea\":\"09:00-10:00\"},{\"timeArea\":\"18:00-19:00\",\"deliveryEnable\":true}]}]}");
        // The address lies in store S1, the store the tests select.
        reply(dir, "market-app/IAppUserAddressRpcService/queryUserAddressList", OK + "{\"canUsedAddressList\":[{\"id\":5,\"storeId\":\"S1\","
                + "\"receiver\":\"张三\",\"mobile\":\"13800000000\",\"title\":\"幸福小区\",\"detailInfo\":\"1号楼101\",\"latitude\":31.2,\"longitude\":121.4}]}}");
        reply(dir, "market-app/IAppGiftCardComplexRpcService/queryUserPayBalance", OK + "{\"balance\":0,\"thirdPayment\":1}}");
    }

    /** Two open groups of the activity, led by users 7 and 8. */
    static void replySummary(File dir) throws Exception {
        // GR1, led by user 7, lacks 1 of 2 with an hour left; GR2, led by user 8, lacks 2 of 3
        // with two hours left.
        reply(dir, SUMMARY, OK + "{\"totalJoinNum\":5,\"page\":{\"list\":["
                + "{\"groupId\":\"GR1\",\"storeId\":\"S1\",\"firstUserId\":\"7\",\"firstUserName\":\"小红\",\"totalAmount\":2,\"diffAmount\":1,"
                + "\"joinAmount\":1,\"leftTime\":3600000,\"headImgs\":[\"\"],\"joinUserids\":[\"7\"]},"
                + "{\"groupId\":\"GR2\",\"storeId\":\"S1\",\"firstUserId\":\"8\",\"firstUserName\":\"小刚\",\"totalAmount\":3,\"diffAmount\":2,"
                + "\"joinAmount\":1,\"leftTime\":7200000,\"headImgs\":[\"\",\"\"],\"joinUserids\":[\"8\"]}]}}}");
    }
}
