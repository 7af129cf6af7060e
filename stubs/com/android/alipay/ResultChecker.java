// Stand-in for the Alipay client's ResultChecker, written from OrderActivity: new ResultChecker(ret).checkSign()
// where 1 means "signature check failed". It checks the result string as far as its format allows:
// without a result={...} part it returns 0 (invalid); a result that carries sign_type must carry a sign that
// verifies (RSA-SHA1 over the text before "&sign_type=") against the stand-in pay service's key
// (MobileSecurePayer), else 1; otherwise (e.g. the empty result of a cancelled payment) 2 = OK.
package com.android.alipay;

import android.util.Base64;

import java.security.Signature;

/**
 * 对支付结果验签
 */
public class ResultChecker {
	/** 参数不对 */
	public static final int RESULT_INVALID_PARAM = 0;
	/** 验签失败 */
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	/** 验签成功 */
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	private String mContent;

	public ResultChecker(String content) {
		this.mContent = content;
	}

	/** 验签，返回上面三个值之一 */
	public int checkSign() {
		if (mContent == null) {
			return RESULT_INVALID_PARAM;
		}
		int start = mContent.indexOf("result={");
		int end = mContent.lastIndexOf("}");
		if (start < 0 || end < start + "result={".length()) {
			return RESULT_INVALID_PARAM;
		}
		String result = mContent.substring(start + "result={".length(), end);
		int signType = result.indexOf("&sign_type=");
		if (signType < 0) {
			// 没有签名的结果（如用户取消）
			return RESULT_CHECK_SIGN_SUCCEED;
		}
		String signed = result.substring(0, signType);
		int signStart = result.indexOf("&sign=\"", signType);
		if (signStart < 0) {
			return RESULT_CHECK_SIGN_FAILED;
		}
		signStart += "&sign=\"".length();
		int signEnd = result.indexOf("\"", signStart);
		if (signEnd < 0) {
			return RESULT_CHECK_SIGN_FAILED;
		}
		try {
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initVerify(MobileSecurePayer.getPublicKey());
			signature.update(signed.getBytes("UTF-8"));
			if (signature.verify(Base64.decode(
					result.substring(signStart, signEnd), Base64.DEFAULT))) {
				return RESULT_CHECK_SIGN_SUCCEED;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return RESULT_CHECK_SIGN_FAILED;
	}
}
