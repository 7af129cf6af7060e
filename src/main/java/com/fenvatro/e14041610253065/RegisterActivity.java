/*
 * Collects a username, phone number, email and password, checks them locally and submits them as a
 * GET request to a registration URL. Tapping any of the five row layouts focuses the matching
 * field and opens the keyboard. The register button runs the checks and, if all pass, starts a
 * RegisterThread. That thread shows a waiting dialog through the main-thread handler, sends the
 * request and shows the server's message. It closes the activity when the returned state is 1,
 * then closes the dialog. The register_flag counter, read and advanced under the activity's lock,
 * lets only one thread per counter value send a request.
 */
package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.app.AlertDialog;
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

public class RegisterActivity extends Activity implements View.OnClickListener {
	private InputMethodManager imm;

	private EditText username, phone, email, pwd, confirm;

	private Handler handler = new Handler();
	private GetMethod method;
	private AlertDialog dialog;

	/**
	 * Value each RegisterThread captures when started; it is advanced after a request finishes, so
	 * threads from extra taps during a request hold a stale value and do nothing.
	 */
	private int register_flag = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);

		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		username = (EditText) findViewById(R.id.username);
		phone = (EditText) findViewById(R.id.phone);
		email = (EditText) findViewById(R.id.email);
		pwd = (EditText) findViewById(R.id.pwd);
		confirm = (EditText) findViewById(R.id.confirm);
		
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.layout01).setOnClickListener(this);
		findViewById(R.id.layout02).setOnClickListener(this);
		findViewById(R.id.layout03).setOnClickListener(this);
		findViewById(R.id.layout04).setOnClickListener(this);
		findViewById(R.id.layout05).setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The confirm field's window token serves for the whole window, so the keyboard closes
		// whichever field opened it.
		imm.hideSoftInputFromWindow((confirm).getApplicationWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.layout01:
			username.requestFocus();
			imm.showSoftInput(username, InputMethodManager.SHOW_IMPLICIT);
			break;
		case R.id.layout02:
			phone.requestFocus();
			imm.showSoftInput(phone, InputMethodManager.SHOW_IMPLICIT);
			break;
		case R.id.register:
			// Checks run in order and the first failure shows its toast and stops. The username
			// must be 2 to 16 characters of any kind and the phone 11 digits with an optional
			// leading 0. Then come the email pattern, a 6 to 16 character password and an exact
			// match with the confirmation. A 5-character password fails at the password step even
			// if the confirmation matches.
			if(username.getText().toString().matches("^.{2,16}$")){
		        if (phone.getText().toString().matches("^0?\\d{11}$"))
		        {
		            if (email.getText().toString().matches("^[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?"))
		            {
		                if (pwd.getText().toString().matches("^.{6,16}$"))
		                {
		                    if (pwd.getText().toString().equals(confirm.getText().toString()))
		                    {
		                        new RegisterThread(register_flag).start();
		                    }
		                    else
		                    	MyApp.getInstance().ShowToast(getResources().getString(R.string.user_text17));
		                }
		                else
		                	MyApp.getInstance().ShowToast(getResources().getString(R.string.user_text05));
		            }
		            else
		            	MyApp.getInstance().ShowToast(getResources().getString(R.string.user_text13));
		        }
		        else
		        	MyApp.getInstance().ShowToast(getResources().getString(R.string.user_text11));
			}
	        else
	        	MyApp.getInstance().ShowToast(getResources().getString(R.string.user_text16));
			break;
		case R.id.layout03:
			email.requestFocus();
			imm.showSoftInput(email, InputMethodManager.SHOW_IMPLICIT);
			break;
		case R.id.layout04:
			pwd.requestFocus();
			imm.showSoftInput(pwd, InputMethodManager.SHOW_IMPLICIT);
			break;
		case R.id.layout05:
			confirm.requestFocus();
			imm.showSoftInput(confirm, InputMethodManager.SHOW_IMPLICIT);
			break;
		}
	}

	private class RegisterThread extends Thread {
		private int my_flag = 0;

		private RegisterThread(int flag) {
			my_flag = flag;
		}

		@Override
		public void run() {
			// Prepares a message loop for this worker thread before ShowToast is called from it.
			Looper.prepare();
			// The lock serialises threads: with register_flag at 1, two quick taps start two
			// threads carrying 1. The first sends the request and raises the flag to 2. The
			// second, once it gets the lock, sees 1 != 2 and skips.
			synchronized (RegisterActivity.this) {
				if (my_flag == register_flag) {
					handler.post(new RegisterHandler(1));
					// Field text is read here on the worker thread; the username is trimmed, while
					// its length check in onClick used the untrimmed text.
					method = new GetMethod(UrlAddr.Register(getResources()
							.getString(R.string.configid), username.getText().toString().trim(),
							pwd.getText().toString(), phone.getText().toString(), email
									.getText().toString()));
					RegisterBean bean = Parse.ParseRegister(HttpTookit.doGet(
							method, true));
					// A null parse result gives the generic failure toast; otherwise the server's
					// message is shown, and only state 1 closes the screen.
					if (bean == null) {
						MyApp.getInstance().ShowToast(
								getResources().getString(
										R.string.register_failed));
					} else {
						MyApp.getInstance().ShowToast(bean.getMsg());
						if (bean.getState() == 1) {
							finish();
						}
					}
					// 在主线程上关闭：等待框显示之后才关
					handler.post(new RegisterHandler(2));
					register_flag += 1;
				}
			}
			// 提示都交给了主线程：退出本线程的消息循环，线程随之结束
			Looper.myLooper().quit();
			Looper.loop();
		}
	}

	private class RegisterHandler implements Runnable {
		private int what;

		private RegisterHandler(int what) {
			this.what = what;
		}

		@Override
		public void run() {
			switch (what) {
			case 1:
				// Cancels a dialog still showing from an earlier attempt before building the new
				// one.
				if (dialog != null && dialog.isShowing()) {

					dialog.cancel();
				}
				dialog = new AlertDialog.Builder(RegisterActivity.this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(R.string.dialog_title)
						.setMessage(R.string.register_dialog_msg)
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

									// Cancelling the dialog by its button or the back key aborts
									// the in-flight request through the shared method field; step
									// 2 also uses cancel, so this also runs once the request has
									// completed.
									@Override
									public void onCancel(DialogInterface dialog) {
										if (method != null) {
											method.abort();
										}
									}
								}).create();
				// Touching outside the dialog does not close it.
				dialog.setCanceledOnTouchOutside(false);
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
