/*
 * Encrypts bytes with AES in CBC mode with PKCS5 padding, using a caller-supplied key and an IV
 * taken from the UTF-8 bytes of a string, and can Base64-encode the result.
 */
package com.jy.t11.core.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密算法
 */
public class AESCipher {

	/**
	 *
	 * @param content
	 *            : 加密的内容
	 * @param keyBytes
	 *            : 加密的KEY，单独指定传入
	 * @param iv
	 *            ：IV值
	 */
	public static byte[] encrypt(byte[] content, byte[] keyBytes, String iv)
			throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException {
		// encrypt is doCipher fixed to ENCRYPT_MODE, while doCipher itself also accepts
		// Cipher.DECRYPT_MODE.
		return doCipher(content, keyBytes, Cipher.ENCRYPT_MODE, iv);
	}

	/**
	 * AES加密并且按base64编码
	 */
	public static String encryptToBase64(String contentStr, String key, String iv)
			throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException {
		byte[] content = contentStr.getBytes("UTF-8");
		byte[] keyBytes = key.getBytes("UTF-8");
		byte[] encryptBytes = encrypt(content, keyBytes, iv);
		// NO_WRAP keeps the Base64 text on a single line, with no inserted line breaks.
		return Base64.encodeToString(encryptBytes, Base64.NO_WRAP);
	}

	public static byte[] doCipher(byte[] sourceByte, byte[] keyByte, int mode, String iv)
			throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		// The key must be 16, 24 or 32 bytes long for AES, or init throws InvalidKeyException.
		SecretKeySpec key = new SecretKeySpec(keyByte, "AES");
		// The IV string must encode to exactly 16 UTF-8 bytes, the AES block size, or init throws
		// InvalidAlgorithmParameterException.
		byte[] ivBytes = iv.getBytes("UTF-8");
		AlgorithmParameterSpec params = new IvParameterSpec(ivBytes);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, key, params);
		// Padding rounds the output up to the next full 16-byte block, so a 20-byte input gives 32
		// bytes and a 16-byte input also gives 32.
		byte[] result = cipher.doFinal(sourceByte);
		return result;
	}

}
