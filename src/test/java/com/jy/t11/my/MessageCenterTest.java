/*
 * Checks the message center screens against canned replies, with no user signed in. The first test
 * queues the type list, read and message list replies, and waits for the category screen to show
 * its single type-1 row. It taps that row's container and checks that a read request for type 1
 * was sent and that MessageListActivity was started with messageType 1. It then builds the list
 * screen from that same intent and checks its title, the shown message and the first-page request.
 * The second test opens the list directly with messageType 8 and only checks that its message
 * renders.
 */
package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.nextStarted;
import static com.jy.t11.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jy.t11.BackendTestSupport;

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
 * Message center: the category screen lists the message types; tapping an unread order
 * row marks it read and opens that type's message list, which shows its messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    static final String TYPES = "market-other/IOtherAppMessageRpcService/queryUserMessageTypeByGroup";
    static final String LIST = "market-other/IOtherAppMessageRpcService/queryUserMessageListByType";
    static final String READ = "market-other/IOtherAppMessageRpcService/batchReadUserMessage";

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
    public void tappingAnUnreadTypeMarksItReadAndListsItsMessages() throws Exception {
        // The only type returned is 1, with readFlag 0; its row is the one tapped below.
        reply(dir, TYPES, OK + "[{\"type\":1,\"readFlag\":0,\"messageContent1\":\"您的订单已发货\"}]}");
        reply(dir, READ, OK + "null}");
        reply(dir, LIST, OK + "[{\"id\":7,\"type\":1,\"targetType\":1,\"targetId\":123,\"messageHead\":\"订单已发货\","
                + "\"messageContent1\":\"订单123已发货\"}]}");
        MessageCategoryActivity category = Robolectric.buildActivity(MessageCategoryActivity.class).setup().get();
        View root = category.getWindow().getDecorView();
        await(() -> texts(root).contains("订单状态"));
        assertTrue(texts(root).contains("您的订单已发货"));

        // Child 0 is the only row; the click goes to its container view, not to the row itself.
        category.recyclerView.getChildAt(0).findViewById(R.id.container).performClick();
        await(() -> stub.paths.contains(READ));
        String body = stub.bodies.get(stub.paths.indexOf(READ));
        // Both values go out as strings: readMessageType is "2", and type is "1" even though the
        // reply gave type as the number 1.
        assertTrue(body, body.contains("\"readMessageType\":\"2\"") && body.contains("\"type\":\"1\""));
        Intent next = nextStarted();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        // A missing extra would give the default 0, so a value of 1 shows the tapped type was
        // passed on.
        assertEquals(1, next.getIntExtra("messageType", 0));

        // Built from the started intent, so the list screen receives messageType 1 just as the tap
        // delivered it.
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, next).setup().get();
        View listRoot = list.getWindow().getDecorView();
        await(() -> texts(listRoot).contains("订单123已发货"));
        // The title differs from the reply's messageHead, so it does not come from that field.
        assertEquals("订单消息", list.titleName.getText().toString());
        String listBody = stub.bodies.get(stub.paths.indexOf(LIST));
        // The list request carries type as the string "1" and asks for page 1.
        assertTrue(listBody, listBody.contains("\"type\":\"1\"") && listBody.contains("\"pageNo\":1"));
    }

    @Test
    public void aTypeWithoutItsOwnRowLayoutStillListsItsMessages() throws Exception {
        reply(dir, LIST, OK + "[{\"id\":8,\"type\":8,\"messageHead\":\"系统通知\",\"messageContent1\":\"服务升级完成\"}]}");
        // Opened straight from an intent, so neither the category screen nor a READ reply is
        // involved.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("messageType", 8);
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
        View root = list.getWindow().getDecorView();
        await(() -> texts(root).contains("服务升级完成"));
    }
}
