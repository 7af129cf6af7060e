/*
 * Password retrieval form: it checks the username and email locally, then sends the retrieve
 * request on a worker thread while a cancellable wait dialog is shown, and closes the screen when
 * the server returns state 1. FindThread runs the request inside a lock on the activity and posts
 * FindHandler steps to the main thread to open and close the dialog. find_flag lets only one of
 * several quickly started threads send a request.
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

public class FindActivity extends Activity implements View.OnClickListener {
	private EditText username, email;// 用户输入框
	private Handler handler = new Handler();// new 一个handler
	private GetMethod method; // 请求方式
	private AlertDialog dialog; // 弹出请稍等对话框。
	private InputMethodManager imm;
	/**
	 * Ticket shared by FindThreads: a thread runs only if its copy still equals this value, and
	 * the value is raised after each request.
	 */
	private int find_flag = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载布局文件
		setContentView(R.layout.find);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 用户名输入框
		username = (EditText) findViewById(R.id.username);
		// 邮箱输入框
		email = (EditText) findViewById(R.id.email);

		// 返回按钮
		findViewById(R.id.back).setOnClickListener(this);
		// 找回密码按钮
		findViewById(R.id.confirm).setOnClickListener(this);
		//点击用户名输入框所在区域
		findViewById(R.id.layout01).setOnClickListener(this);
		//点击邮箱输入框所在区域
		findViewById(R.id.layout02).setOnClickListener(this);
		
	}
	   @Override   
	        protected void onPause() {   
	            super.onPause();   
	            // Any view's window token can hide the keyboard for this window; the email field's
	            // token is used.
	            imm.hideSoftInputFromWindow(email.getApplicationWindowToken(), 0); //强制隐藏键盘
	        }  
	   
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.back:
			finish();
			break;
		// 找回密码
		case R.id.confirm:
				// The username must be 6 to 16 characters of any kind: "abc12" fails, "abcdef"
				// passes.
				if (username.getText().toString().matches("^.{6,16}$")) {// 校验用户名
					if (email.getText().toString().matches("^[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?")) {
						// Several taps during a request start threads holding the same find_flag;
						// the lock makes them wait, and once the first thread raises find_flag the
						// others skip.
						new FindThread(find_flag).start();// start
					}  else {
						MyApp.getInstance().ShowToast(
								getResources().getString(R.string.user_text13));
					}
				} else {
					MyApp.getInstance().ShowToast(
							getResources().getString(R.string.user_text16));
				}

			break;
		// 点击用户名输入框所在区域
		case R.id.layout01:
			username.requestFocus();
			imm.showSoftInput(username, InputMethodManager.SHOW_IMPLICIT);
			break;
		//点击邮箱输入框所在区域
		case R.id.layout02:
			email.requestFocus();
			imm.showSoftInput(email, InputMethodManager.SHOW_IMPLICIT);
			break;
		}
	}

	/**
	 * 找回子线程
	 */
	private class FindThread extends Thread {
		private int my_flag = 0;

		private FindThread(int threadFlag) {
			my_flag = threadFlag;
		}

		public void run() {
			Looper.prepare();
			// Example: two taps start threads with flag 1; the first sends the request and raises
			// find_flag to 2, and the second then finds 1 != 2 and does nothing.
			synchronized (FindActivity.this) {
				if (my_flag == find_flag) {
					// Step 1 opens the wait dialog on the main thread.
					handler.post(new FindHandler(1));// handler
					method = new GetMethod(UrlAddr.Retrieve(getResources().getString(R.string.configid), username.getText().toString().trim(), email.getText().toString()));
					RegisterBean bean = Parse.ParseRegister(HttpTookit.doGet(method, true));
					if(bean == null){
						MyApp.getInstance().ShowToast(getResources().getString(R.string.failed));
					} else {
						MyApp.getInstance().ShowToast(bean.getMsg());
						if (bean.getState() == 1) {
							// On state 1 the screen closes after the message is shown.
							finish();
						}
					}
					// 在主线程上关闭：等待框显示之后才关
					handler.post(new FindHandler(2));
					find_flag++;
				}
			}
			// 提示都交给了主线程：退出本线程的消息循环，线程随之结束
			Looper.myLooper().quit();
			Looper.loop();
		}
	}

	/**
	 * 
	 * 找回处理
	 */
	private class FindHandler implements Runnable {
		private int what;

		private FindHandler(int what) {
			this.what = what;
		}

		@Override
		public void run() {
			switch (what) {
			case 1:
				// A dialog still open from an earlier request is cancelled before a new one
				// replaces it.
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
				}
				dialog = new AlertDialog.Builder(FindActivity.this)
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
								}).setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								if (method != null) {
									method.abort();
								}
							}
						}).create();
				dialog.show();
				break;
			case 2:
				// Closes the wait dialog once the request has finished.
				if (dialog != null)
					dialog.cancel();
				break;
			}
		}
	}
}
