/*
 * Builds an encrypted, signed JSON request body and unpacks server responses. buildRequestBody
 * Base64-encodes the parameters, signs them with an MD5 hex digest built from padToKeyPart,
 * takeEvenChars and md5Hex, and AES-encrypts them with a key made from two random nonces and the
 * timestamp through aesEncrypt and makeSecretKey. decodeResponse works on its own: it cuts out
 * five characters at a position derived from the timestamp's last four digits, then Base64-decodes
 * the rest. Every decoding failure becomes a serialized ApiBean error instead of an exception, and
 * no state is kept between calls.
 */
package com.jy.t11.core.util;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.http.ErrorCode;

import java.security.Key;
import java.security.MessageDigest;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class CryptoUtil {

    /**
     * Returns 32 lowercase hex characters, which is a random UUID's canonical form with its four
     * hyphens removed.
     */
    public static String randomNonce() {
        return UUID.randomUUID().toString().trim().replaceAll("-", "");
    }


    public static String buildRequestBody(String url, String params, String timeStamp) {
        // Only the url is checked here; a null params throws NullPointerException at getBytes.
        if (url == null || url.trim().length() == 0) {
            throw new IllegalArgumentException("请求参数异常！");
        }
        // Both nonces go into the body, so the receiver has what it needs to rebuild the same AES
        // key.
        String key = randomNonce();
        String nonceStr = randomNonce();

        // getBytes uses the platform default charset.
        byte[] temp = Base64.encode(params.getBytes(), Base64.NO_WRAP);
        String encodeParam = new String(temp);
        // The string is 16 characters taken from the encoded params by padToKeyPart, then every
        // other character of the url, then the timestamp.
        String signStr = padToKeyPart(encodeParam) + takeEvenChars(url) + timeStamp;
        // The digest input holds the encoded params twice: once in full, then through
        // padToKeyPart's slice inside signStr.
        String sign = md5Hex(encodeParam + signStr);
        // The key is the first 5 even-indexed characters of key, the first 6 of nonceStr, then
        // timeStamp, so its byte length is 11 plus the timestamp length. AES accepts only 16, 24
        // or 32 bytes; for example, a 13-digit timestamp gives 24.
        String afterAesVal = aesEncrypt(encodeParam, takeEvenChars(key).substring(0, 5) + takeEvenChars(nonceStr).substring(0, 6) + timeStamp);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("timeStamp", timeStamp);
            jsonBody.put("sign", sign);
            jsonBody.put("nonceStr", nonceStr);
            jsonBody.put("content", afterAesVal);
            jsonBody.put("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody.toString();
    }

    public static String decodeResponse(String value, String timeStamp) {

        // timeStamp must have at least four characters, each a decimal digit, or substring or
        // Integer.valueOf throws.
        String rouWithTime = timeStamp.substring(timeStamp.length() - 4, timeStamp.length());
        int round = 0;
        for (int i = 0; i < rouWithTime.length(); i++) {
            int val = Integer.valueOf(String.valueOf(rouWithTime.charAt(i)));
            round += val;
        }
        // Example: an ending of "4567" sums to 22, so rou is 2. An ending of "1234" sums to 10,
        // and a remainder of 0 is replaced by 5, so the offset is always 1 to 9.
        int rou = round % 10;
        rou = rou == 0 ? 5 : rou;
        // The value needs at least rou+5 characters so that the five-character cut fits.
        if (TextUtils.isEmpty(value) || value.length() < rou + 5) {
            ApiBean apiBean = new ApiBean();
            apiBean.setRtnMsg(ErrorCode.ERR_RESPONSE_LENGTH_NOT_ENOUGH.getValue());
            apiBean.setRtnStatus(ErrorCode.ERR_RESPONSE_LENGTH_NOT_ENOUGH.getCode());
            return JSON.toJSONString(apiBean);
        } else {
            // Drops the five characters at rou to rou+4; with rou 2, "abXXXXXcd" becomes "abcd".
            String body = value.substring(0, rou) + value.substring((rou + 5), value.length());
            if (RegexUtils.isBase64(body)) {
                try {
                    byte[] decode = Base64.decode(body, Base64.NO_WRAP);
                    // The decoded bytes are read with the default charset and returned as they
                    // are, with no AES step.
                    return new String(decode);
                } catch (Exception e) {
                    ApiBean apiBean = new ApiBean();
                    apiBean.setRtnMsg(ErrorCode.THROW_EX.getValue() + ":" + e.getMessage());
                    apiBean.setRtnStatus(ErrorCode.THROW_EX.getCode());
                    return JSON.toJSONString(apiBean);
                }
            } else if (RegexUtils.isHtml(body)) {
                ApiBean apiBean = new ApiBean();
                apiBean.setRtnMsg(ErrorCode.ERR_RESPONSE_HTML.getValue());
                apiBean.setRtnStatus(ErrorCode.ERR_RESPONSE_HTML.getCode());
                return JSON.toJSONString(apiBean);
            } else {
                ApiBean apiBean = new ApiBean();
                apiBean.setRtnMsg(ErrorCode.ERR_NOT_BASE64.getValue());
                apiBean.setRtnStatus(ErrorCode.ERR_NOT_BASE64.getCode());
                return JSON.toJSONString(apiBean);
            }
        }
    }


    /**
     * Appends "0" until the length is at least 27, then returns the 16 characters at indexes 11 to
     * 26. An input of length 8 yields sixteen zeros; an input of length 40 gets one zero and
     * returns its own characters 11 to 26.
     */
    public static String padToKeyPart(String encodedParams) {
        String base = encodedParams;
        // always appends at least one "0"
        do {
            base += "0";
        } while (base.length() < 27);
        return base.substring(11, 27);
    }

    /**
     * Keeps the characters at indexes 0, 2, 4 and so on: "abcdef" gives "ace", and a 32-character
     * nonce gives 16.
     */
    public static String takeEvenChars(String input) {
        StringBuilder sb = new StringBuilder();
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (i % 2 != 0) continue;
            sb.append(chars[i]);
        }
        return sb.toString();
    }

    public static String md5Hex(String input) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        String hex;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(input.getBytes());
            byte[] bytes = md.digest();
            char[] result = new char[32];
            int k = 0;
            // An MD5 digest is always 16 bytes, which gives 32 hex characters.
            for (int i = 0; i < 16; i++) {
                byte b = bytes[i];
                // The byte sign-extends to int, but >>> 4 followed by & 0xf leaves only the high
                // nibble, so -1 (0xFF) maps to 'F'.
                result[k++] = hexDigits[b >>> 4 & 0xf];
                result[k++] = hexDigits[b & 0xf];
            }
            hex = new String(result);
        } catch (Exception e) {
            e.printStackTrace();
            hex = null;
        }
        // The digit table is uppercase, so the result is lowercased before it is returned.
        return hex.toLowerCase();
    }

    public static String aesEncrypt(String content, String key) {
        byte[] result = null;
        try {
            Key secretKey = makeSecretKey(key);
            // ECB mode takes no IV, so the same key and content always give the same ciphertext.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            result = cipher.doFinal(content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The ciphertext is returned as single-line Base64.
        return new String(Base64.encode(result, Base64.NO_WRAP));
    }

    public static Key makeSecretKey(String keyStr) throws Exception {
        Key secretKey;
        try {
            // The key bytes are the string's default-charset bytes, used directly without hashing.
            secretKey = new SecretKeySpec(keyStr.getBytes(), "AES");
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return secretKey;
    }

}
