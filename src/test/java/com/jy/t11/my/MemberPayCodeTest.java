package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jy.t11.ArouterTestSupport;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.ScreenSupport;
import com.jy.t11.cart.PaySuccessActivity;
import com.jy.t11.core.bean.UserBean;
import com.jy.t11.core.cache.ApiCacheManager;
import com.jy.t11.core.manager.UserManager;

import java.io.File;
import java.util.List;
import java.time.Duration;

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
 * Job 42, member pay code: a logged-in member opens the pay code, sees the code built from the
 * saved pay settings, and the POS order the cashier starts is paid from the gift card balance;
 * the pay success page then shows the amount paid by gift card.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberPayCodeTest {
    static final String ASSETS = "market-app/IAppGiftCardComplexRpcService/queryUserAssets";
    static final String DETAIL = "market-app/IAppUserRpcService/getPayCodePageDetail";
    static final String POLL = "s11-oms/IOrderPosQueryRpcService/pollPosOrder";
    static final String REPAY = "s11-oms/IOrderRpcService/rePay";
    static final String PAY = "s11-oms/IOrderRpcService/payOrder";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        ApiCacheManager.getInstance().enabled = false;
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        UserManager.instance = null;
        UserBean user = new UserBean();
        user.setId("7");
        user.setUserCode("123456");
        UserManager.getInstance().setUser(user);
    }

    @After
    public void tearDown() throws Exception {
        ApiCacheManager.getInstance().enabled = true;
        stub.stop();
        UserManager.getInstance().setUser(null);
        ArouterTestSupport.reset();
    }

    @Test
    public void codeShowsAndAPosOrderIsPaid() throws Exception {
        reply(dir, ASSETS, "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\",\"data\":"
                + "{\"balance\":100,\"balancePayFlag\":2,\"thirdPayment\":1}}");
        reply(dir, DETAIL, "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\",\"data\":{\"couponNum\":2,\"giftCardNum\":1}}");
        reply(dir, POLL, "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\",\"data\":{\"orderId\":\"POS1\"}}");
        reply(dir, REPAY, "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\",\"data\":"
                + "{\"orderId\":\"POS1\",\"onlyGiftCardPay\":true,\"orderMoneyPaymentDtos\":[{\"paymentType\":7,\"amount\":30}]}}");
        reply(dir, PAY, "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\",\"data\":null}");
        VipCodeActivity activity = Robolectric.buildActivity(VipCodeActivity.class).setup().get();

        await(() -> "微信支付".equals(activity.payTypeText.getText().toString())
                && activity.couponText.getText().toString().startsWith("优惠券("));
        // "2", then 1 for balance first with WeChat, then the user code, grouped by four.
        assertEquals("2112   3456", activity.singleQrcodeCodeText.getText().toString());
        assertTrue(activity.rechargeCheckBox.isChecked());
        assertEquals("礼品卡支付：¥100.0", activity.rechargeMoneyText.getText().toString());
        assertEquals("优惠券(2张)", activity.couponText.getText().toString());
        assertEquals("礼品卡(1张)", activity.giftText.getText().toString());

        // The poll runs a second after resume; the cashier's order is paid with the balance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> stub.paths.contains(PAY));
        assertTrue(stub.bodies.get(stub.paths.indexOf(REPAY)).contains("POS1"));
        assertTrue(stub.bodies.get(stub.paths.indexOf(PAY)).contains("POS1"));
        assertEquals("POS1", activity.lastOrderId);

        Intent success = ScreenSupport.nextStarted();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("POS1", success.getStringExtra("orderId"));
        PaySuccessActivity page = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
        List<String> shown = ScreenSupport.texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("支付成功", "礼品卡支付", "¥30")));
        activity.finish();
    }
}
