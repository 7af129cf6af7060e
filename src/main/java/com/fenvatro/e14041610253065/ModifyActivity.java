/*
 * Lets a logged-in user change their password, and closes at once if no one is logged in. The
 * modify button checks the three fields on the main thread, then starts a ModifyThread that sends
 * the request with the user's uid and the old and new passwords. ModifyHandler runs on the main
 * thread, showing a wait dialog first and closing it after the reply. Cancelling that dialog
 * aborts the shared GetMethod. If the reply's state is 1, the stored user is cleared and the
 * screen finishes.
 */
package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fenvatro.MyApp;
import com.fenvatro.bean.RegisterBean;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import org.apache.commons.httpclient.methods.GetMethod;

public class ModifyActivity extends Activity implements View.OnClickListener {
	private EditText oldpwd;
	private EditText newpwd;
	private EditText confirm;
	private InputMethodManager imm;
	private AlertDialog dialog;
	/**
	 * Shared so that the dialog's cancel listener can abort the request the worker thread is
	 * sending.
	 */
	private GetMethod method;
	private Handler handler = new Handler();
	/**
	 * Each ModifyThread captures this value when started and works only if it still matches, e.g.
	 * two quick taps both capture 1. The first thread to take the lock runs and raises the value
	 * to 2, so the second sees 1 ≠ 2 and does nothing.
	 */
	private int modify_flag = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finishing before setContentView leaves every field view unset, so nothing else in
		// onCreate may run without a user.
		if (MyApp.getInstance().getLoginUser() == null) {
			finish();
			return;
		}
		setContentView(R.layout.modify);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		oldpwd = (EditText) findViewById(R.id.oldpwd);
		newpwd = (EditText) findViewById(R.id.newpwd);
		confirm = (EditText) findViewById(R.id.confirm);

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.modify).setOnClickListener(this);
		findViewById(R.id.layout01).setOnClickListener(this);
		findViewById(R.id.layout02).setOnClickListener(this);
		findViewById(R.id.layout03).setOnClickListener(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any view's window token works for hiding the keyboard; confirm is simply one in this
		// window.
		imm.hideSoftInputFromWindow(confirm.getApplicationWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// Tapping the row around a field focuses that field and asks for the soft keyboard.
		case R.id.layout01:
			oldpwd.requestFocus();
			imm.showSoftInput(oldpwd, InputMethodManager.SHOW_IMPLICIT);
			break;
		case R.id.layout02:
			newpwd.requestFocus();
			imm.showSoftInput(newpwd, InputMethodManager.SHOW_IMPLICIT);
			break;
		case R.id.layout03:
			confirm.requestFocus();
			imm.showSoftInput(confirm, InputMethodManager.SHOW_IMPLICIT);
			break;
		case R.id.modify:
			// Accepts 6 to 16 characters other than line breaks, e.g. 5 fails, 16 passes and 17
			// fails.
			if (!oldpwd.getText().toString().matches("^.{6,16}$")) {
				MyApp.getInstance().ShowToast(
						getResources().getString(R.string.user_text19));
				return;

			}
			if (!newpwd.getText().toString().matches("^.{6,16}$")) {
				MyApp.getInstance().ShowToast(
						getResources().getString(R.string.user_text20));
				return;
			}
			if (!newpwd.getText().toString()
					.equals(confirm.getText().toString())) {
				MyApp.getInstance().ShowToast(
						getResources().getString(R.string.user_text17));

				return;
			}

			// modify_flag is read here, on the main thread, when the tap happens.
			new ModifyThread(modify_flag).start();

			break;
		}
	}

	private class ModifyThread extends Thread {
		private int my_flag = 0;

		private ModifyThread(int my_flag) {
			this.my_flag = my_flag;
		}

		@Override
		public void run() {
			// Gives this worker thread its own Looper before the synchronized work begins.
			Looper.prepare();
			synchronized (ModifyActivity.this) {
				// The lock on the activity makes overlapping threads run one at a time, so the
				// flag check and the increment cannot interleave.
				if (my_flag == modify_flag) {
					handler.post(new ModifyHandler(1));
					method = new GetMethod(UrlAddr.ModifyPwd(
							getResources().getString(R.string.configid),
							MyApp.getInstance().getLoginUser().getUid(), oldpwd
									.getText().toString(), newpwd.getText()
									.toString()));
					String result = HttpTookit.doGet(method, true);
					RegisterBean bean = Parse.ParseRegister(result);
					if (bean == null) {
						MyApp.getInstance().ShowToast(
								getResources().getString(R.string.failed));
					} else {
						// State 1 means success: the stored login user is dropped so that the new
						// password must be used to log in again.
						if (bean.getState() == 1) {
							MyApp.getInstance().setUser(null);
							MyApp.getInstance().ShowToast(
									getResources()
											.getString(R.string.modify_success));
							finish();
						} else {
							MyApp.getInstance().ShowToast(bean.getMsg());
						}
					}

					// 在主线程上关闭：等待框显示之后才关
					handler.post(new ModifyHandler(2));
					// Raised inside the lock after the reply, so any thread started with the old
					// value skips its request.
					modify_flag++;
				}
			}
			// 提示都交给了主线程：退出本线程的消息循环，线程随之结束
			Looper.myLooper().quit();
			Looper.loop();

		}
	}

	private class ModifyHandler implements Runnable {
		private int what;

		private ModifyHandler(int what) {
			this.what = what;
		}

		@Override
		public void run() {
			// Case 1 replaces any wait dialog still on screen with a new cancellable one, and case
			// 2 cancels it after the reply.
			switch (what) {
			case 1:
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
				}
				dialog = new AlertDialog.Builder(ModifyActivity.this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(R.string.dialog_title)
						.setMessage(R.string.dialog_msg)
						.setPositiveButton(R.string.cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								})
						.setOnCancelListener(
								new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										// Cancelling by button, Back, or ModifyHandler(2) all
										// reach this listener.
										if (method != null) {
											method.abort();
										}
									}
								}).create();
				dialog.show();
				break;
			case 2:
				if (dialog != null) {
					dialog.cancel();
				}
				break;
			}
		}

	}
}
