/*
 * Looks up the cart service through its ARouter route and adds one SKU against the backend stub.
 * It then checks the request body, the cart the callback received and the count posted afterwards.
 * The test registers itself on EventBusUtils so that onCart records counts. The add, the cart
 * reload and the count query each get a canned reply, and the final count comes from the count
 * query's reply of 3.
 */
package com.jy.t11.cart;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.ICartCallback;
import com.jy.t11.core.aservice.cart.ICartService;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.event.CartEvent;
import com.jy.t11.core.util.EventBusUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import stub.backend.BackendStub;

/**
 * The add-to-cart service other parts call: a caller looks it up by its route, adds a SKU
 * with its chosen service and amount, gets the server's cart back, and the cart count that the
 * badges follow is then posted to every subscriber.
 */
@RunWith(RobolectricTestRunner.class)
public class AddToCartServiceTest {
    static final String ADD = "s11-oms/IBuyCartV2RpcService/addUserCart";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;
    /**
     * Counts from CartEvents that carry no refresh flag, in arrival order.
     */
    final List<Integer> counts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        // Registered before any call so that no event posted during the test is missed; tearDown
        // unregisters before stopping the stub.
        EventBusUtils.register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBusUtils.unregister(this);
        BackendTestSupport.stop(stub);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCart(CartEvent event) {
        // Refresh events are skipped, so only count updates reach the list.
        if (!event.isNeedRefresh()) {
            counts.add(event.getCartCount());
        }
    }

    @Test
    public void aCallerAddsASkuAndTheCartCountFollows() throws Exception {
        reply(dir, ADD, OK + "{\"storeId\":\"S1\",\"storeName\":\"一号店\"}}");
        reply(dir, "s11-oms/IReadShoppingCartRpcService/batchLoadShoppingCarts", OK + "{\"totalPrice\":59.9}}");
        reply(dir, "s11-oms/IReadShoppingCartRpcService/countCartsSkuAmount", OK + "3}");
        ICartService service = (ICartService) ARouter.getInstance().build("/cart/service/addCart").navigation();
        SkuAddCartPropsBean props = new SkuAddCartPropsBean();
        props.setServiceTag("切片");
        List<ObjBean<CartBean>> carts = new ArrayList<>();

        // The arguments map to the body checked below: 1 becomes skuType, 901 skuId, S1 storeId,
        // the service tag processType, and 2 the amount.
        service.addCartInfo(1, 901L, "S1", false, props, 2, new ICartCallback() {
            @Override
            public void getCartInfo(ObjBean<CartBean> cartInfo) {
                carts.add(cartInfo);
            }

            @Override
            public void failure(ApiBean apiBean) {
            }
        });

        // 3 is the countCartsSkuAmount reply, so this waits until that count has been posted.
        await(() -> counts.contains(3));
        String body = stub.bodies.get(stub.paths.indexOf(ADD));
        assertTrue(body, body.contains("\"skuId\":901") && body.contains("\"storeId\":\"S1\"")
                && body.contains("\"skuType\":1") && body.contains("\"processType\":\"切片\"") && body.contains("\"amount\":2"));
        // The callback's cart comes from the add reply's storeName.
        assertEquals("一号店", carts.get(0).getData().getStoreName());
    }
}
