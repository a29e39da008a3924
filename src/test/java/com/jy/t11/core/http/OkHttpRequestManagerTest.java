/*
 * Tests OkHttpRequestManager.post against a live BackendStub. Each case scripts replies per path,
 * posts with Result callbacks, and waits until every callback has run. Result keeps the parsed
 * envelope or the ApiBean error, and whether the callback ran on the main looper. Each callback is
 * an anonymous subclass such as new Result<ObjBean<ConfigBean>>() { }, which keeps the generic
 * type argument visible at runtime. The cases cover success for object and array envelopes;
 * failure by status code, by a missing route and by a non-JSON reply; and a stub with encryption
 * on.
 */
package com.jy.t11.core.http;

import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ConfigBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.util.CryptoUtilTest;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class OkHttpRequestManagerTest {
    /**
     * Paths are relative to the stub's base URL; a path with no reply registered is answered with
     * a 404, as the failure test shows.
     */
    static final String OBJ = "t/IStubRpcService/obj";
    static final String ARR = "t/IStubRpcService/arr";

    /**
     * Records either outcome so a test can inspect it after await; the fields are written once per
     * post.
     */
    static class Result<T> extends OkHttpRequestCallback<T> {
        T data;
        ApiBean error;
        boolean onMain;

        @Override
        public void success(T t) {
            data = t;
            // Checked on each call so the tests can assert that results come back on the main
            // thread after the network call.
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void failure(ApiBean bean) {
            error = bean;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        /**
         * Depends on non-null data or error, so a success delivered with null data would never end
         * the await.
         */
        boolean done() {
            return data != null || error != null;
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    BackendStub stub;
    /**
     * A single manager serves every post of a test; the string is handed to the constructor
     * unchanged.
     */
    OkHttpRequestManager manager = new OkHttpRequestManager("test");

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void successIsParsedIntoItsEnvelopeOnTheMainThread() throws Exception {
        File dir = tmp.getRoot();
        // Each test starts its own stub; false keeps request bodies plain, unlike the encrypted
        // case.
        stub = BackendTestSupport.start(dir, false);
        // rtnStatus "0" marks success; the object reply also carries an rtnMsg that the envelope
        // exposes.
        reply(dir, OBJ, "{\"rtnStatus\":\"0\",\"rtnMsg\":\"ok\",\"data\":{\"value\":\"1\"}}");
        reply(dir, ARR, "{\"rtnStatus\":\"0\",\"data\":[{\"value\":\"a\"},{\"value\":\"b\"}]}");
        Result<ObjBean<ConfigBean>> obj = new Result<ObjBean<ConfigBean>>() { };
        Result<ArrBean<ConfigBean>> arr = new Result<ArrBean<ConfigBean>>() { };

        // The OBJ post sends a one-entry params map, while the ARR post uses the overload without
        // params.
        manager.post(OBJ, singletonMap("code", "grey"), obj);
        manager.post(ARR, arr);
        await(() -> obj.done() && arr.done());

        assertTrue(obj.onMain && arr.onMain);
        assertEquals("ok", obj.data.getRtnMsg());
        assertEquals("1", obj.data.getData().value);
        assertEquals("b", arr.data.getData().get(1).value);
        // The sent body holds the caller's params plus fields the manager adds, such as osType.
        JSONObject body = JSON.parseObject(stub.bodies.get(stub.paths.indexOf(OBJ)));
        assertEquals("grey", body.getString("code"));
        assertEquals("android", body.getString("osType"));
    }

    @Test
    public void errorStatusMissingReplyAndNonJsonAreFailures() throws Exception {
        File dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        // Valid JSON with a non-zero rtnStatus still counts as a failure; its status, message and
        // the request path go into the error bean.
        reply(dir, OBJ, "{\"rtnStatus\":\"G10118\",\"rtnMsg\":\"expired\",\"data\":null}");
        // An HTML body cannot be parsed, so this post must fail with ERR_NOT_JSON.
        reply(dir, ARR, "<html>oops</html>");
        Result<ObjBean<ConfigBean>> status = new Result<ObjBean<ConfigBean>>() { };
        Result<ObjBean<ConfigBean>> missing = new Result<ObjBean<ConfigBean>>() { };
        Result<ArrBean<ConfigBean>> notJson = new Result<ArrBean<ConfigBean>>() { };

        manager.post(OBJ, status);
        // No reply is registered for this path, so the stub's 404 becomes the error status.
        manager.post("t/IStubRpcService/none", missing);
        manager.post(ARR, notJson);
        await(() -> status.done() && missing.done() && notJson.done());

        assertNull(status.data);
        assertEquals("G10118", status.error.getRtnStatus());
        assertEquals("expired", status.error.getRtnMsg());
        assertEquals(OBJ, status.error.getUrl());
        assertNull(missing.data);
        assertEquals("404", missing.error.getRtnStatus());
        assertNull(notJson.data);
        assertEquals(ErrorCode.ERR_NOT_JSON.getCode(), notJson.error.getRtnStatus());
        assertEquals(ErrorCode.ERR_NOT_JSON.getValue(), notJson.error.getRtnMsg());
        // Failures, like successes, must be delivered on the main looper.
        assertTrue(status.onMain && missing.onMain && notJson.onMain);
    }

    @Test
    public void encryptedBodyCarriesParamsAndEncodedReplyIsRead() throws Exception {
        File dir = tmp.getRoot();
        // With true, the request body goes out encrypted and the reply is decoded before parsing,
        // as the asserts below show.
        stub = BackendTestSupport.start(dir, true);
        reply(dir, OBJ, "{\"rtnStatus\":\"0\",\"data\":{\"value\":\"1\"}}");
        reply(dir, ARR, "<html>gateway</html>");
        Result<ObjBean<ConfigBean>> result = new Result<ObjBean<ConfigBean>>() { };
        Result<ArrBean<ConfigBean>> broken = new Result<ArrBean<ConfigBean>>() { };

        manager.post(OBJ, singletonMap("code", "grey"), result);
        manager.post(ARR, broken);
        await(() -> result.done() && broken.done());

        String sent = stub.bodies.get(stub.paths.indexOf(OBJ));
        // The plain parameter value must not appear in the sent body; decrypting the parsed
        // envelope recovers the JSON with the code.
        assertFalse(sent.contains("grey"));
        assertEquals("grey", JSON.parseObject(CryptoUtilTest.decrypt(JSON.parseObject(sent))).getString("code"));
        assertEquals("1", result.data.getData().value);
        assertNull(broken.data);
        // A non-JSON reply fails the same way when encryption is on.
        assertEquals(ErrorCode.ERR_NOT_JSON.getCode(), broken.error.getRtnStatus());
    }
}
