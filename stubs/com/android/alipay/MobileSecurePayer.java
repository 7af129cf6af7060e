// Stand-in for the Alipay client's MobileSecurePayer (the secure-pay service), written from OrderActivity:
// pay(orderInfo, mHandler, 1, this) returns true and the result later reaches the handler as
// msg.what == what, msg.obj == "resultStatus={...};memo={...};result={...}", which OrderActivity parses
// (9000 = paid, anything else = failed). This stand-in answers UNPAID: status 6001 (the user cancelled).
// Only a test may make it answer paid, by calling setPaidForTest(true); no main code calls that. A paid result
// carries the order info with success="true", signed (RSA-SHA1) with this stand-in service's own key, which
// ResultChecker checks.
package com.android.alipay;

import android.app.Activity;
import android.os.Handler;
import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;

/**
 * 安全支付服务（替身）：默认回答未支付
 */
public class MobileSecurePayer {
	/** 只有测试会设为true：回答支付成功 */
	private static volatile boolean sPaid = false;
	/** 本支付服务的签名密钥 */
	private static KeyPair sKeyPair;

	/** 测试专用：让支付服务回答已支付（true）或用户取消（false） */
	public static void setPaidForTest(boolean paid) {
		sPaid = paid;
	}

	/**
	 * 发起支付，结果以msg.what = what, msg.obj = 结果字符串发给handler
	 */
	public boolean pay(String orderInfo, Handler callback, int what,
			Activity activity) {
		String result;
		if (sPaid) {
			// 支付成功：订单信息（去掉商户签名）+ success，由支付服务签名
			String content = orderInfo;
			int i = content.indexOf("&sign=");
			if (i >= 0) {
				content = content.substring(0, i);
			}
			content += "&success=\"true\"";
			String sign = Rsa.sign(content, Base64.encodeToString(getKeyPair()
					.getPrivate().getEncoded(), Base64.NO_WRAP));
			result = "resultStatus={9000};memo={};result={" + content
					+ "&sign_type=\"RSA\"&sign=\"" + sign + "\"}";
		} else {
			// 用户取消
			result = "resultStatus={6001};memo={操作已经取消。};result={}";
		}
		callback.sendMessage(callback.obtainMessage(what, result));
		return true;
	}

	/** 验签用的公钥 */
	static PublicKey getPublicKey() {
		return getKeyPair().getPublic();
	}

	private static synchronized KeyPair getKeyPair() {
		if (sKeyPair == null) {
			try {
				KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
				generator.initialize(1024);
				sKeyPair = generator.generateKeyPair();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return sKeyPair;
	}
}
