package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jy.t11.ArouterTestSupport;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.bean.UserBean;
import com.jy.t11.core.cache.ApiCacheManager;
import com.jy.t11.core.manager.UserManager;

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
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendStub;

/**
 * Job 49, gift card wallet: the user's unbound cards show, the ticked cards total their balance,
 * all of them are bound in one batch, and the used cards open on their own page.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCardWalletTest {
    static final String UNBOUND = "market-app/IAppGiftCardComplexRpcService/queryUserUnBindGiftCardList";
    static final String ALL = "market-app/IAppGiftCardComplexRpcService/queryUserAllGiftCardList";
    static final String BIND = "market-app/IAppGiftCardComplexRpcService/batchBindGiftCards";
    static final String ASSETS = "market-app/IAppGiftCardComplexRpcService/queryUserAssets";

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
    public void cardsShowAreBoundInABatchAndUsedCardsOpen() throws Exception {
        reply(dir, UNBOUND, "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\",\"data\":"
                + "[{\"cardNum\":\"8800123\",\"cardPass\":\"PW1\",\"price\":200,\"balance\":150}]}");
        reply(dir, ALL, "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\",\"data\":"
                + "[{\"showName\":\"T11心意卡\",\"statusStr\":\"已用完\",\"price\":50,\"cardNum\":\"8800001\"}]}");
        reply(dir, BIND, "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\",\"data\":\"ok\"}");
        reply(dir, ASSETS, "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\",\"data\":{\"totalBalance\":200}}");
        Application app = RuntimeEnvironment.getApplication();
        UserGiftCardPacketActivity activity = Robolectric.buildActivity(UserGiftCardPacketActivity.class).setup().get();

        await(() -> activity.findViewById(R.id.gift_card_num) != null);
        assertEquals("T11 8800123", ((TextView) activity.findViewById(R.id.gift_card_num)).getText().toString());
        assertEquals("200.00", ((TextView) activity.findViewById(R.id.gift_card_amount)).getText().toString());

        // "批量绑定" switches to selection; select all and bind.
        activity.findViewById(R.id.right_con).performClick();
        activity.findViewById(R.id.iv_select_all).performClick();
        TextView total = activity.findViewById(R.id.tv_amount);
        assertEquals("¥150", total.getText().toString());
        // Once the list has rebound in selection mode, ticking the card off and on sums the same balance.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_card_check).performClick();
        activity.findViewById(R.id.iv_card_check).performClick();
        assertEquals("¥150", total.getText().toString());
        activity.findViewById(R.id.tv_bind_batch).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_btn).performClick();
        await(() -> stub.paths.contains(ASSETS));
        String body = stub.bodies.get(stub.paths.indexOf(BIND));
        assertTrue(body, body.contains("\"cardNum\":\"8800123\"") && body.contains("\"cardPass\":\"PW1\""));

        activity.findViewById(R.id.tv_used_gift_card).performClick();
        Intent[] next = new Intent[1];
        await(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(UsedGiftCardActivity.class.getName(), next[0].getComponent().getClassName());
        UsedGiftCardActivity used = Robolectric.buildActivity(UsedGiftCardActivity.class, next[0]).setup().get();
        await(() -> used.findViewById(R.id.tv_card_name) != null);
        assertEquals("T11心意卡", ((TextView) used.findViewById(R.id.tv_card_name)).getText().toString());
        assertEquals("已用完", ((TextView) used.findViewById(R.id.tv_card_status)).getText().toString());
        used.finish();
        activity.finish();
    }
}
