/*
 * Walks through AddressListActivity, AddressAddActivity and the map pick, with the backend stub
 * serving the address list and the save. setUp does not sign in. The map activity is never built.
 * Instead, its RESULT_OK answer carrying an AddressBean is delivered to the form through
 * receiveResult. Later the form's own answer is delivered back to the list, which triggers the
 * reload that the final wait checks.
 */
package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.ScreenSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.aservice.address.AddressBean;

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

/**
 * Delivery addresses: the saved addresses show, "add" opens the form, the place picked on
 * the map (AMapActivity draws a native map, so its answer is given here) and the typed fields are
 * saved, and the list reloads.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryAddressesTest {
    static final String LIST = "market-app/IAppUserAddressRpcService/getList";
    static final String SAVE = "market-app/IAppUserAddressRpcService/saveUserAddress";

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
    public void listShowsAndANewAddressIsSaved() throws Exception {
        // There is one saved address. The row shows the receiver, and shows the title and
        // detailInfo joined by a tab.
        reply(dir, LIST, OK + "[{\"id\":11,\"title\":\"望京SOHO\","
                + "\"detailInfo\":\"T1-1201\",\"receiver\":\"张三\",\"mobile\":\"13800000000\",\"isDefault\":1}]}");
        reply(dir, SAVE, OK + "{\"id\":12}}");
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();

        await(() -> list.findViewById(R.id.addr_account) != null);
        assertEquals("张三", ((TextView) list.findViewById(R.id.addr_account)).getText().toString());
        assertEquals("望京SOHO\tT1-1201", ((TextView) list.findViewById(R.id.addr_name)).getText().toString());

        // The add button starts AddressAddActivity, whose recorded intent is later used to answer
        // the list.
        list.findViewById(R.id.addr_add).performClick();
        Intent next = nextStarted();
        assertEquals(AddressAddActivity.class.getName(), next.getComponent().getClassName());

        AddressAddActivity form = Robolectric.buildActivity(AddressAddActivity.class, next).setup().get();
        // The area row starts the map. The intent it started is the one receiveResult must answer.
        form.findViewById(R.id.ll_addr_area).performClick();
        Intent map = nextStarted();
        assertEquals(AMapActivity.class.getName(), map.getComponent().getClassName());
        AddressBean picked = new AddressBean();
        picked.setTitle("望京SOHO");
        picked.setProvince("北京市");
        picked.setCity("北京市");
        picked.setDistrict("朝阳区");
        picked.setAddress("望京街10号");
        // receiveResult matches the started intent, so the form handles the bean under the
        // addressResult key as the map's answer.
        shadowOf(form).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("addressResult", picked));
        // The area text takes the picked title, not the street or the district.
        assertEquals("望京SOHO", form.areaText.getText().toString());

        ((EditText) form.findViewById(R.id.addr_detail)).setText("T2-808");
        ((EditText) form.findViewById(R.id.addr_account)).setText("李四");
        ((EditText) form.findViewById(R.id.addr_phone)).setText("13900000000");
        // Clicking addr_company sets the tag that SAVE carries as 公司.
        form.findViewById(R.id.addr_company).performClick();
        form.findViewById(R.id.addr_add).performClick();

        // Saving sends SAVE and finishes the form. The wait ends once the form is finishing.
        await(form::isFinishing);
        String body = stub.bodies.get(stub.paths.indexOf(SAVE));
        assertTrue(body, body.contains("\"receiver\":\"李四\"") && body.contains("\"mobile\":\"13900000000\"")
                && body.contains("\"tag\":\"公司\"") && body.contains("\"district\":\"朝阳区\"")
                && body.contains("\"detailInfo\":\"T2-808\""));
        // The form answers RESULT_OK, and that answer is what the list reacts to below.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // The list reloads when the form answers.
        shadowOf(list).receiveResult(next, Activity.RESULT_OK, null);
        // The reload is proven by a LIST call recorded after SAVE, because the first LIST call
        // came when the list opened.
        await(() -> stub.paths.lastIndexOf(LIST) > stub.paths.indexOf(SAVE));
        list.finish();
    }
}
