// Stand-in for ShareSDK's AbstractWeibo, written from ProductActivity: initSDK(this) in onCreate and
// stopSDK(this) in onDestroy. The stand-in has no platforms to set up, so both do nothing.
package cn.sharesdk.framework;

import android.content.Context;

/**
 * 分享SDK的初始化与停止（替身）
 */
public class AbstractWeibo {

	/** 初始化分享SDK：替身没有要连接的平台，不做事 */
	public static void initSDK(Context context) {
	}

	/** 停止分享SDK：同上，不做事 */
	public static void stopSDK(Context context) {
	}
}
