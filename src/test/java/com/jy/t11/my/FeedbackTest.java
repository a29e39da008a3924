/*
 * Fills in and submits AdviceFeedbackActivity against the backend stub. The TYPES reply becomes
 * one tag view per entry in tag_flow. The test clicks the second tag, types the text and the
 * phone, and submits. Submitting sends SUBMIT and finishes the screen, and the SUBMIT body must
 * carry the clicked tag's id, the text and the phone.
 */
package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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

import stub.backend.BackendStub;

/** Feedback: the user picks a question type, writes the text and submits it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    static final String TYPES = "market-vip/IMemberConfigurRpcService/queryMemberConfigurList";
    static final String SUBMIT = "market-vip/IMemberFeedBackRpcService/submitFeedBack";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        signIn("1001");
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void chosenTypeAndTextAreSubmitted() throws Exception {
        reply(dir, TYPES, OK + "[{\"id\":11,\"content\":\"商品问题\"},{\"id\":12,\"content\":\"配送问题\"}]}");
        reply(dir, SUBMIT, OK + "null}");
        AdviceFeedbackActivity activity = Robolectric.buildActivity(AdviceFeedbackActivity.class).setup().get();
        ViewGroup tags = activity.findViewById(R.id.tag_flow);
        // Two entries in the reply give two tag children, and the wait lasts until both have been
        // added.
        await(() -> tags.getChildCount() == 2);
        // The type list request must ask for type 2.
        assertTrue(stub.bodies.get(stub.paths.indexOf(TYPES)).contains("\"type\":2"));

        // Index 1 is the second entry, whose id is 12, so configurItemIds must be [12].
        TextView second = (TextView) tags.getChildAt(1);
        assertEquals("配送问题", second.getText().toString());
        second.performClick();
        ((EditText) activity.findViewById(R.id.et_advice)).setText("配送太慢了希望改进");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13812345678");
        activity.findViewById(R.id.tv_submit).performClick();
        // Submitting finishes the screen, so the SUBMIT body can be read once the screen is
        // finishing.
        await(activity::isFinishing);

        String body = stub.bodies.get(stub.paths.indexOf(SUBMIT));
        assertTrue(body, body.contains("\"configurItemIds\":[12]"));
        assertTrue(body.contains("\"opinion\":\"配送太慢了希望改进\""));
        assertTrue(body.contains("\"mobile\":\"13812345678\""));
    }
}
