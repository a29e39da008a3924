/*
 * Checks the store recommendation form. A valid submit first queries the member config (type 6)
 * for item ids, then posts those ids with the remark, contact name, phone and type 4. It then
 * shows a ShopPetitionDialog titled "提交成功" and clears the remark. The second test enters an
 * invalid phone and confirms that no request at all reaches the backend. Each test starts its own
 * backend on a fresh temporary folder.
 */
package com.jy.t11.home;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.home.dialog.ShopPetitionDialog;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendStub;

/** A user recommends a place for a new store; the config ids and the form go to the feedback call. */
@RunWith(RobolectricTestRunner.class)
public class ShopPetitionTest {
    static final String CONFIG = "market-vip/IMemberConfigurRpcService/queryMemberConfigurList";
    static final String SUBMIT = "market-vip/IMemberFeedBackRpcService/submitFeedBack";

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
    public void submittingTheFormSendsItWithTheConfigIdsAndShowsThanks() throws Exception {
        // Both replies are registered before the click, because the config query is sent on submit
        // (bodies index 0), ahead of the feedback call (index 1).
        reply(dir, CONFIG, OK + "[{\"id\":11},{\"id\":12}]}");
        reply(dir, SUBMIT, OK + "null}");
        ShopPetitionActivity activity = Robolectric.buildActivity(ShopPetitionActivity.class).setup().get();

        activity.remarkEdit.setText("人民路88号");
        // The counter shows the six characters of the remark against a limit of 50, and it updates
        // as soon as the text is set.
        assertEquals("6/50", activity.lengthTipView.getText().toString());
        activity.contactEdit.setText("王先生");
        activity.phoneEdit.setText("13800138000");
        activity.submitButton.performClick();
        // The thanks dialog appears only after the submit reply is handled, so waiting for it
        // makes sure both requests are recorded before they are read.
        await(() -> ShadowDialog.getLatestDialog() instanceof ShopPetitionDialog);

        // Indexing by position relies on the order of requests: the config query comes first, then
        // the feedback submit.
        assertEquals(6, JSON.parseObject(stub.bodies.get(0)).getIntValue("type"));
        JSONObject sent = JSON.parseObject(stub.bodies.get(1));
        // The ids are sent in the same order as the config reply lists them.
        assertEquals("[11,12]", sent.getJSONArray("configurItemIds").toJSONString());
        assertEquals("人民路88号", sent.getString("opinion"));
        assertEquals("王先生", sent.getString("name"));
        assertEquals("13800138000", sent.getString("mobile"));
        assertEquals(4, sent.getIntValue("type"));
        ShopPetitionDialog thanks = (ShopPetitionDialog) ShadowDialog.getLatestDialog();
        assertEquals("提交成功", thanks.titleText.getText().toString());
        assertEquals("", activity.remarkEdit.getText().toString());
    }

    @Test
    public void aWrongPhoneIsRefusedWithoutRequest() throws Exception {
        ShopPetitionActivity activity = Robolectric.buildActivity(ShopPetitionActivity.class).setup().get();
        activity.remarkEdit.setText("人民路88号");
        activity.phoneEdit.setText("12345");
        activity.submitButton.performClick();
        // The test expects nothing to happen, so a fixed pause stands in for await; it gives any
        // request time to be recorded.
        Thread.sleep(200);
        // An empty path list means validation stops the submit before even the config query.
        assertTrue(stub.paths.isEmpty());
    }
}
