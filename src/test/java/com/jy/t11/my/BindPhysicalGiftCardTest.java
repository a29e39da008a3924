/*
 * Opens the gift-card binding screen with a scanned number and password already in its intent. It
 * checks that both fill the form, then submits. The card's amount comes from the query reply and
 * is shown in a confirm dialog. Confirming sends the bind request, and a success dialog follows.
 */
package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.my.dialog.GiftBindDialog;
import com.jy.t11.my.dialog.GiftDialog;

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

/**
 * Bind a physical gift card: the scanned number and password fill the form, the card's
 * amount is confirmed and the card is bound.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhysicalGiftCardTest {
    /**
     * QUERY fetches the card's amount for the confirm text; BIND binds the card.
     */
    static final String QUERY = "market-app/IAppGiftCardComplexRpcService/batchQueryGiftCardInfo";
    static final String BIND = "market-app/IAppGiftCardComplexRpcService/bindGiftCard";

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
    public void scannedCardIsConfirmedAndBound() throws Exception {
        reply(dir, QUERY, OK + "[{\"cardNum\":\"8800123456789012\",\"balance\":100}]}");
        reply(dir, BIND, OK + "{\"cardNum\":\"8800123456789012\"}}");
        // The extra holds the number and password joined by an underscore; the screen fills each
        // field from one side.
        Intent intent = new Intent().putExtra("cartNumAndSecret", "8800123456789012_ABCDEFGH12345678");
        GiftBindActivity activity = Robolectric.buildActivity(GiftBindActivity.class, intent).setup().get();

        // The 16-digit number is shown in groups of four.
        assertEquals("8800 1234 5678 9012", activity.cardNumInput.getText().toString());
        assertEquals("ABCDEFGH12345678", activity.passwordInput.getText().toString());
        // With both fields filled, submit is enabled.
        assertTrue(activity.submitButton.isEnabled());

        activity.submitButton.performClick();
        // Polls until the confirm GiftDialog, built from the QUERY reply, is the latest dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof GiftDialog);
        // The query carries the number without the display spaces.
        assertTrue(stub.bodies.get(stub.paths.indexOf(QUERY)).contains("8800123456789012"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // balance 100 is shown as ¥100.
        assertEquals("确定绑定金额¥100", ((TextView) confirm.findViewById(R.id.content)).getText().toString());
        confirm.findViewById(R.id.confirm_btn).performClick();

        // The success GiftBindDialog appears only after the bind request.
        await(() -> ShadowDialog.getLatestDialog() instanceof GiftBindDialog);
        String body = stub.bodies.get(stub.paths.indexOf(BIND));
        // body is passed as the message, so a failure prints the request that was sent.
        assertTrue(body, body.contains("\"cardNum\":\"8800123456789012\"") && body.contains("\"cardPass\":\"ABCDEFGH12345678\""));
        assertEquals("绑定成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        activity.finish();
    }
}
