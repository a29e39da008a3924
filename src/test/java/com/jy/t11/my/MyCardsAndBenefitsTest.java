package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.ArouterTestSupport;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.UserBean;
import com.jy.t11.core.cache.ApiCacheManager;
import com.jy.t11.core.manager.StoreOptionManager;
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

import stub.backend.BackendStub;

/**
 * Job 43, my cards and benefits: the member's header, coupon and gift card counts and lists show,
 * and the gift card count opens the gift card wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCardsAndBenefitsTest {
    static final String MEMBER = "market-vip/IMemberInfoRpcService/getMemberCenterInfo";
    static final String CARDS = "market-vip/IMemberInfoRpcService/getMemberCardsInfo";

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
        // A user reaches the card page with a store selected.
        StoreOptionManager.instance = null;
        LocationListBean location = new LocationListBean();
        location.setLocationId("88");
        location.setCity("北京市");
        StoreOptionManager.getInstance().selectLocation(location);
    }

    @After
    public void tearDown() throws Exception {
        ApiCacheManager.getInstance().enabled = true;
        stub.stop();
        UserManager.getInstance().setUser(null);
        StoreOptionManager.instance = null;
        ArouterTestSupport.reset();
    }

    @Test
    public void cardsShowAndTheGiftCountOpensTheWallet() throws Exception {
        reply(dir, MEMBER, "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\",\"data\":{\"nickname\":\"小王\",\"type\":1}}");
        reply(dir, CARDS, "{\"rtnStatus\":\"0\",\"rtnMsg\":\"成功\",\"data\":{\"totalNum\":3,\"couponNum\":2,"
                + "\"giftCardNum\":1,\"couponList\":[{\"id\":5,\"name\":\"满50减10\",\"value\":10,\"startFee\":50,\"status\":0}],"
                + "\"giftCardList\":[{\"cardNum\":\"8800123\",\"price\":200}]}}");
        Application app = RuntimeEnvironment.getApplication();
        MyCardActivity activity = Robolectric.buildActivity(MyCardActivity.class).setup().get();

        await(() -> "共3张".equals(activity.cardNumText.getText().toString())
                && "小王".equals(activity.nicknameText.getText().toString()));
        assertEquals("2张", activity.couponNumText.getText().toString());
        assertEquals("1张", activity.giftNumText.getText().toString());
        await(() -> activity.findViewById(R.id.gift_card_num) != null && activity.findViewById(R.id.c_type) != null);
        assertEquals("满50减10", ((TextView) activity.findViewById(R.id.c_type)).getText().toString());
        assertEquals("满50.0元可用", ((TextView) activity.findViewById(R.id.c_amount_desc)).getText().toString());
        assertEquals("T11 8800123", ((TextView) activity.findViewById(R.id.gift_card_num)).getText().toString());
        assertEquals(View.GONE, activity.giftEmptyLayout.getVisibility());

        activity.giftNumText.performClick();
        Intent[] next = new Intent[1];
        await(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(UserGiftCardPacketActivity.class.getName(), next[0].getComponent().getClassName());
        activity.finish();
    }
}
