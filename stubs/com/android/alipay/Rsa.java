// Stand-in for the Alipay client's Rsa, written from OrderActivity.sign(): Rsa.sign(content, privateKey)
// returns the base64 RSA-SHA1 signature of the UTF-8 content made with the base64 PKCS8 private key,
// or null when the key does not decode (OrderActivity passes the placeholder "YOUR_RSA_PRIVATE_KEY").
package com.android.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA签名
 */
public class Rsa {

	/** 用PKCS8格式（base64）的私钥对content做SHA1WithRSA签名，失败返回null */
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(
					privateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
