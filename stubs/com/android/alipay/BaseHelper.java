// Stand-in for the Alipay client's BaseHelper, written from OrderActivity's calls:
// showDialog(activity, title, text, iconRes) shows an AlertDialog, showProgress(context, null, "正在支付",
// false, true) returns a shown ProgressDialog, log(tag, text) writes to android.util.Log.
package com.android.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

/**
 * 支付用的对话框、进度框和日志
 */
public class BaseHelper {

	/** 显示一个提示对话框 */
	public static void showDialog(Activity context, String title, String text,
			int icon) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(icon);
		builder.setTitle(title);
		builder.setMessage(text);
		builder.setPositiveButton("确定", null);
		builder.show();
	}

	/** 显示并返回一个进度框 */
	public static ProgressDialog showProgress(Context context,
			CharSequence title, CharSequence message, boolean indeterminate,
			boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}

	/** 打印日志 */
	public static void log(String tag, String info) {
		Log.d(tag, info);
	}
}
