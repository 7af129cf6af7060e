package com.fenvatro.push;

import android.content.Context;
import android.content.Intent;

import com.fenvatro.e14041610253065.WelcomeActivity;

/**
 * 点击推送通知时由 PushService 反射调用：打开应用
 */
public class PushControler {

	public PushControler() {
	}

	/**
	 * 点击通知
	 *
	 * @param context 应用的Context
	 * @param title 通知标题
	 * @param msg 通知内容
	 */
	public void GetPush(Context context, String title, String msg) {
		Intent intent = new Intent(context, WelcomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
