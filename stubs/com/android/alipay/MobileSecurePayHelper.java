// Stand-in for the Alipay client's MobileSecurePayHelper, written from OrderActivity's calls:
// new MobileSecurePayHelper(this).detectMobile_sp() before paying. The stand-in pay service
// (MobileSecurePayer) is always there, so it answers true.
package com.android.alipay;

import android.content.Context;

/**
 * 检测安全支付服务是否已安装
 */
public class MobileSecurePayHelper {
	private Context mContext;

	public MobileSecurePayHelper(Context context) {
		this.mContext = context;
	}

	/** 安全支付服务是否可用 */
	public boolean detectMobile_sp() {
		return true;
	}
}
