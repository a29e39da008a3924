/*
 * Drives the message center against a BackendStub and checks that the chat starts for the
 * signed-in user. setUp starts the stub in a temporary folder and signs in a user with a mobile
 * number. The test then scripts the message-type reply, waits for the customer-service row, taps
 * it, and reads back by reflection the Information that SobotApi last received. The order matters:
 * the sign-in must come before the activity loads, and the click must come after the row has
 * rendered.
 */
package com.jy.t11.core.dailog;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.my.MessageCategoryActivity;
import com.jy.t11.my.R;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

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
 * Customer service: the "T11客服" row of the message center opens the Sobot chat for the
 * logged-in user, tagged with the page it was started from.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {
    /**
     * Route the message center posts to for its message groups; reply() stores the canned answer
     * under this path.
     */
    static final String TYPES = "market-other/IOtherAppMessageRpcService/queryUserMessageTypeByGroup";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        // The second argument is false, as in the plain-body HTTP tests; the encrypted case passes
        // true.
        stub = BackendTestSupport.start(dir, false);
        // The mobile set here is what the chat later carries as user_tels, beside the user id as
        // partnerid.
        signIn("10086", user -> user.setMobile("13800138000"));
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void serviceRowOpensTheChatForTheUser() throws Exception {
        // OK opens the success envelope and the trailing brace closes it, so the data is a
        // one-item list of a single read message type with a greeting as its content.
        reply(dir, TYPES, OK + "[{\"type\":6,\"readFlag\":1,\"messageContent1\":\"您好，有什么可以帮您\"}]}");
        MessageCategoryActivity messages = Robolectric.buildActivity(MessageCategoryActivity.class).setup().get();
        // The list loads asynchronously, so await polls the rendered texts until the row's label
        // shows before anything is clicked.
        await(() -> texts(messages.getWindow().getDecorView()).contains("T11客服"));

        messages.recyclerView.getChildAt(0).findViewById(R.id.container).performClick();

        // lastInformation is a static field, so null is passed as the target object.
        Information chat = (Information) field(SobotApi.class, null, "lastInformation");
        assertEquals("10086", field(Information.class, chat, "partnerid"));
        assertEquals("13800138000", field(Information.class, chat, "user_tels"));
        // The origin tag is not a field of its own but an entry in the customInfo map, under the
        // key shown.
        assertEquals("其他", ((Map<?, ?>) field(Information.class, chat, "customInfo")).get("【发起页面】"));
    }

    /** What the Sobot stand-in was handed (it keeps it private, like the SDK). */
    static Object field(Class<?> type, Object target, String name) throws ReflectiveOperationException {
        // getDeclaredField sees only fields declared on type itself, not inherited ones; a wrong
        // name throws NoSuchFieldException and fails the test.
        Field field = type.getDeclaredField(name);
        // Needed because the fields read here are private.
        field.setAccessible(true);
        return field.get(target);
    }
}
