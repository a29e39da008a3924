/*
 * Builds a signed, AES-encrypted JSON body from a data string. buildSignedBody Base64-encodes the
 * data and signs it with an MD5 over that text, a padded slice of it, the even-indexed characters
 * of params and a millisecond timestamp. It then encrypts the text with a key built from two
 * random nonces and the same timestamp. The key, nonce and timestamp travel in the JSON, so the
 * receiver can rebuild the AES key and check the sign.
 */
package com.jy.t11.core.log.util;

import android.util.Base64;

import java.security.Key;
import java.security.MessageDigest;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class CryptoUtil {

    /**
     * 将请求参数字符串生成请求参数加密后的字符串
     */
    public static String buildSignedBody(String params,String data) {
        // params must be non-blank, but it only feeds the sign; data is what gets encoded and
        // encrypted.
        if (params == null || params.trim().length() == 0)
            throw new IllegalArgumentException("请求参数异常！");
        String key = randomNonce();
        String nonceStr = randomNonce();
        String timeStamp = timestamp();
        String  base64client = Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
        String signStr = padKey(base64client) + takeEvenChars(params) + timeStamp;

        String sign = md5Hex(base64client+signStr);
        // Each 32-character nonce yields 16 even-indexed characters, of which 5 and 6 are kept;
        // with a 13-digit timestamp the key is 24 characters, a 192-bit AES key.
        String aesKey = takeEvenChars(key).substring(0, 5) + takeEvenChars(nonceStr).substring(0, 6) + timeStamp;
        String encryptedContent = aesEncrypt(base64client, aesKey);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("timeStamp", timeStamp);
            jsonObject.put("sign", sign);
            jsonObject.put("nonceStr", nonceStr);
            jsonObject.put("content", encryptedContent);
            jsonObject.put("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 截取一个字符串中的偶数位的字符（下标为：0，2，4）
     */
    public static String takeEvenChars(String key) {
        // Keeps indexes 0, 2, 4 and so on, so "abcdef" gives "ace" and an empty string gives an
        // empty result.
        StringBuilder sb = new StringBuilder();
        char[] chars = key.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (i % 2 == 0)
                sb.append(chars[i]);
        }
        return sb.toString();
    }


    /**
     * 补0至至少27位，取下标11到27的16个字符
     */
    public static String padKey(String base64client) {
        // Example: "YWJj" (4 characters) gets 23 zeros, and indexes 11 to 26 are then all zeros;
        // input of 27 or more characters is sliced without padding.
        String padded = base64client;
        int len = padded.length();
        while (len < 27) {
            padded += "0";
            len++;
        }
        padded = padded.substring(11, 27);
        return padded;
    }


    public static String timestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String randomNonce() {
        // A UUID string has 36 characters; removing its four hyphens leaves 32 hex digits.
        return UUID.randomUUID().toString().trim().replaceAll("-", "");
    }

    public static String md5Hex(String content) {
              // step 1. convert byte array to hex string;
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F' };
        String sign = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(content.getBytes());
            byte[] tmp = md.digest();
            char str[] = new char[16 * 2];
            int k = 0;
            // Each digest byte becomes two hex digits, high nibble first; masking with 0xf drops
            // the sign bits added when the byte widens, so byte 0xA3 yields "A3", later
            // lowercased.
            for (int i = 0; i < 16; i++) {
                byte byte0 = tmp[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            sign = new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
             return sign.toLowerCase();
    }



    public static String aesEncrypt(String content, String key) {
        byte[] encryptedText= null;
        try {

            // ECB mode with PKCS5 padding fills the content out to a multiple of 16 bytes; the
            // ciphertext is returned as unwrapped Base64.
            Key aesKey = createAesKey(key);
            //2. create cipher instance by cipher transform
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            //3.  initialize cipher
            cipher.init(Cipher.ENCRYPT_MODE, aesKey);
            //4.  encrypt text
            encryptedText = cipher.doFinal(content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  new String(Base64.encode(encryptedText,  Base64.NO_WRAP))  ;
    }

    /**
     * Wraps the key string's default-charset bytes unchanged, so their count must be 16, 24 or 32
     * for the AES cipher to accept them.
     */
    public static Key createAesKey(String aesKeyString) throws Exception {
        Key aesKey = null;
        try {
            //1. create cipher key object by user input aesKeyString for "AES" algorithm
            aesKey = new SecretKeySpec(aesKeyString.getBytes(), "AES");
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return aesKey;
    }

}
