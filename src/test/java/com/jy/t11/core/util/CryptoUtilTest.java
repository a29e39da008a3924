/*
 * Re-implements the server's half of the wire format and checks CryptoUtil against it in both
 * directions. decrypt rebuilds the AES key from fields of a body made by buildRequestBody and
 * undoes both encodings; encodeReply builds a reply with filler that decodeResponse must strip
 * before Base64-decoding. The last test feeds broken replies and expects JSON envelopes carrying
 * ErrorCode codes instead of exceptions.
 */
package com.jy.t11.core.util;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jy.t11.ArouterTestSupport;
import com.jy.t11.core.http.ErrorCode;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilTest {

    /** What the server does with a request body: AES key from key, nonceStr and timeStamp, then Base64. */
    public static String decrypt(JSONObject body) throws Exception {
        // The key takes the first 5 characters from takeEvenChars of key, 6 from nonceStr, then
        // the whole timeStamp; with a 13-digit timeStamp that is 5+6+13 = 24 characters. substring
        // throws if either part yields fewer characters than it takes.
        String key = CryptoUtil.takeEvenChars(body.getString("key")).substring(0, 5)
                + CryptoUtil.takeEvenChars(body.getString("nonceStr")).substring(0, 6) + body.getString("timeStamp");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
        // content is Base64 of the ciphertext, and the decrypted bytes are Base64 again, which is
        // why there are two decodes.
        byte[] encoded = cipher.doFinal(Base64.getDecoder().decode(body.getString("content")));
        return new String(Base64.getDecoder().decode(encoded), UTF_8);
    }

    /** What the server does with a reply: Base64, then 5 filler chars at (sum of the last 4 digits) % 10, 0 meaning 5. */
    static String encodeReply(String json, String timeStamp) {
        String b64 = Base64.getEncoder().encodeToString(json.getBytes(UTF_8));
        int sum = 0;
        for (char c : timeStamp.substring(timeStamp.length() - 4).toCharArray()) {
            sum += c - '0';
        }
        // Worked values: "…0123" gives 0+1+2+3 = 6, so the filler goes after 6 chars; "…1234"
        // gives 10, 10 % 10 = 0, so 5; "…9999" gives 36, so 6.
        int rou = sum % 10 == 0 ? 5 : sum % 10;
        // This relies on the Base64 text being at least rou characters long; the JSON used here is
        // well over 6.
        return b64.substring(0, rou) + "XXXXX" + b64.substring(rou);
    }

    @After
    public void tearDown() throws Exception {
        ArouterTestSupport.reset();
    }

    @Test
    public void requestBodyIsSignedAndEncrypted() throws Exception {
        // The fixed timeStamp makes sign reproducible, so it can be compared with a precomputed
        // constant.
        JSONObject body = JSON.parseObject(CryptoUtil.buildRequestBody("a/IS/m", "{\"k\":1}", "1700000000123"));

        assertEquals("1700000000123", body.getString("timeStamp"));
        // md5(b64 + b64-padded-with-0[11..27] + even chars of the path + timeStamp), worked out independently
        assertEquals("cc9ae67355867acb95624764a808bb76", body.getString("sign"));
        assertEquals(32, body.getString("key").length());
        assertNotEquals(body.getString("key"), body.getString("nonceStr"));
        assertEquals("{\"k\":1}", decrypt(body));
        // A blank path is rejected with an exception before any signing.
        assertThrows(IllegalArgumentException.class, () -> CryptoUtil.buildRequestBody(" ", "{}", "1700000000123"));
    }

    @Test
    public void replyDecodesForEveryFillerPosition() {
        String json = "{\"rtnStatus\":\"0\",\"data\":\"数据\"}";
        for (String ts : new String[] {"1700000000123", "1700000001234", "1700000009999"}) {
            // ts is the assertion message, so a failure shows which filler position broke.
            assertEquals(ts, json, CryptoUtil.decodeResponse(encodeReply(json, ts), ts));
        }
    }

    @Test
    public void brokenRepliesDecodeToErrorEnvelopes() {
        // Nine characters, and below that the empty string, both come back as the length error
        // envelope rather than throwing.
        assertEquals(ErrorCode.ERR_RESPONSE_LENGTH_NOT_ENOUGH.getCode(),
                JSON.parseObject(CryptoUtil.decodeResponse("abcdefghi", "1700000000005")).getString("rtnStatus"));
        assertEquals(ErrorCode.ERR_RESPONSE_LENGTH_NOT_ENOUGH.getCode(),
                JSON.parseObject(CryptoUtil.decodeResponse("", "1700000000005")).getString("rtnStatus"));
        // Timestamp digits 0005 put the filler at index 5, right after "<html"; once the filler is
        // stripped the text is HTML, which is reported as its own error code.
        String html = CryptoUtil.decodeResponse("<htmlXXXXX><body>502</body></html>", "1700000000005");
        assertEquals(ErrorCode.ERR_RESPONSE_HTML.getCode(), JSON.parseObject(html).getString("rtnStatus"));
    }
}
