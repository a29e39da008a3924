/*
 * Computes the MD5 digest of a string's bytes and returns it as a 32-character lowercase hex
 * string.
 */
package com.jy.t11.core.util;

import java.security.MessageDigest;

/**
 * 摘要工具类
 */

public final class CipherUtils {
    /**
     * 计算 MD5 摘要，返回小写十六进制字符串。
     * 使用MessageDigest使用流程为：
     Step 1、创建一个提供“信息摘要”算法的MessageDigest 对象。
     Step 2、向MessageDigest 对象中输入参数。
     Step 3、调用MessageDigest 的digest() 方法
     */

    public static String md5(String msg) {
        String str = null;
        char hexDigits[] = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");// 创建一个MessageDigest对象
            // getBytes uses the platform's default charset, so the result depends on that charset
            // for non-ASCII text.
            md.update(msg.getBytes());// 输入参数
            byte[] bytes = md.digest();// 调用digest()方法、获得二进制的信息摘要
            int j = bytes.length;
            char[] chars = new char[j * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte b = bytes[i];
                // b is sign-extended when it becomes an int. Masking after the shift keeps only
                // the high nibble, so byte 0xAB gives 'A' and then 'B'.
                chars[k++] = hexDigits[b >>> 4 & 0xf];
                chars[k++] = hexDigits[b & 0xf];
            }
            str = new String(chars);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The lookup table uses uppercase digits; lowercasing here gives the final lowercase form.
        return str.toLowerCase();
    }

}
