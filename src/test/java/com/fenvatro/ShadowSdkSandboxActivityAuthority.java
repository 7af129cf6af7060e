package com.fenvatro;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric 的包管理器答不了 SDK 沙箱的询问，LocalActivityManager 启动子页面时要用：
 * 本应用没有沙箱页面，一律答 false。
 */
@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context,
			Intent intent) {
		return false;
	}
}
