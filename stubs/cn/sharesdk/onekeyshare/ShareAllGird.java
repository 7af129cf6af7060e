// Stand-in for ShareSDK's one-key-share grid (ShareAllGird), written from ProductActivity and OtherDialog:
// new ShareAllGird(context).show(intent), where intent targets SharePage and carries the share extras.
// Instead of a grid of platforms it opens that page (with FLAG_ACTIVITY_NEW_TASK when the context is not
// an Activity).
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 一键分享（替身）：打开分享页
 */
public class ShareAllGird {
	private Context mContext;

	public ShareAllGird(Context context) {
		this.mContext = context;
	}

	/** 打开intent指向的分享页 */
	public void show(Intent intent) {
		if (!(mContext instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mContext.startActivity(intent);
	}
}
