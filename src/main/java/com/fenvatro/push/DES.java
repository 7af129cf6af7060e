package com.fenvatro.push;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 推送数据的DES加解密（DES/ECB/PKCS5Padding，密钥取前8个字节，密文用Base64编码且不换行）
 */
public class DES {
	private static final String ALGORITHM = "DES/ECB/PKCS5Padding";

	private static SecretKey GetKey(String key) throws Exception {
		// DESKeySpec 只用密钥的前8个字节
		DESKeySpec spec = new DESKeySpec(key.getBytes("UTF-8"));
		return SecretKeyFactory.getInstance("DES").generateSecret(spec);
	}

	/**
	 * 加密
	 *
	 * @param data 明文（UTF-8）
	 * @param key 密钥，至少8个字节
	 * @return Base64编码的密文，一行
	 */
	public static String Encrypt(String data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, GetKey(key));
		byte[] result = cipher.doFinal(data.getBytes("UTF-8"));
		return Base64.encodeToString(result, Base64.NO_WRAP);
	}

	/**
	 * 解密
	 *
	 * @param data Base64编码的密文
	 * @param key 密钥，至少8个字节
	 * @return 明文（UTF-8）
	 */
	public static String Decrypt(String data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, GetKey(key));
		byte[] result = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
		return new String(result, "UTF-8");
	}

}
