/*
 * Collects a user name and password, pre-filled from private preferences, and logs in over HTTP on
 * a LoginThread. Meanwhile the main thread shows a wait dialog whose cancel aborts the request. On
 * success the user is stored in MyApp, and the credentials are saved or cleared according to the
 * remember box. The hosting tab screen then gets result code 2; back sends code 1 instead.
 */
package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fenvatro.MyApp;
import com.fenvatro.bean.UserBean;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import org.apache.commons.httpclient.methods.GetMethod;

public class LoginActivity extends Activity implements View.OnClickListener{

	private final static String DirUser = "user_info";
	private final static String DirName = "username";
	private final static String DirPwd = "pwd";
	private SharedPreferences SaveUser;
	private InputMethodManager imm;
	private EditText username,pwd;
	private CheckBox remember;
	/**
	 * Shared between the worker thread, which creates and runs it, and the dialog's cancel
	 * listener, which aborts it.
	 */
	private GetMethod method;
	private Handler handler = new Handler();
	private AlertDialog dialog;
	/**
	 * Number of the current login attempt: each LoginThread copies it when created, and it grows
	 * by one after each attempt that runs.
	 */
	private int login_flag = 1;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		username = (EditText) findViewById(R.id.username);
		pwd = (EditText) findViewById(R.id.pwd);
		remember = (CheckBox) findViewById(R.id.remember);
		
		SaveUser = getSharedPreferences(DirUser, Context.MODE_PRIVATE);
		username.setText(SaveUser.getString(DirName, ""));
		pwd.setText(SaveUser.getString(DirPwd, ""));
		
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.find).setOnClickListener(this);
		findViewById(R.id.layout01).setOnClickListener(this);
		findViewById(R.id.layout02).setOnClickListener(this);
	}
	
	@Override
    protected void onPause() {
		super.onPause();
		// Hides the keyboard whenever this screen pauses, e.g. when another activity opens.
		imm.hideSoftInputFromWindow(pwd.getApplicationWindowToken(), 0);
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			toFirstPage();
			break;
		case R.id.layout01:
			username.requestFocus();
			imm.showSoftInput(username, InputMethodManager.SHOW_IMPLICIT);
			break;
		case R.id.layout02:
			pwd.requestFocus();
			imm.showSoftInput(pwd, InputMethodManager.SHOW_IMPLICIT);
			break;
		case R.id.register:
			Intent intent = new Intent(LoginActivity.this,RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.login:
			// The user name is trimmed before the empty check but the password is not, so a
			// password of only spaces passes.
			if(username.getText().toString().trim().equals("")){
				MyApp.getInstance().ShowToast(getResources().getString(R.string.user_text02));
				return;
			}else if(pwd.getText().toString().equals("")){
				MyApp.getInstance().ShowToast(getResources().getString(R.string.user_text05));
				return;
			}
			new LoginThread(login_flag).start();
			break;
		case R.id.find:
			Intent intent2 = new Intent(LoginActivity.this,FindActivity.class);
			startActivity(intent2);
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			toFirstPage();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	private void toFirstPage(){
		try {
			// HostActivity maps code 1 to the first tab. With no parent, getParent() is null, the
			// call throws and the screen just finishes.
			PendingIntent mIntent =getParent().createPendingResult(0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
			mIntent.send(getParent(), 1, new Intent());
		}catch (Exception e) {
			finish();
		}
	}
	private void UserControl(){
		if(getParent()!=null){
			PendingIntent mIntent =getParent().createPendingResult(0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
			try{
				// Code 2 makes HostActivity reload tab04, which now finds a logged-in user and
				// shows UserActivity.
				mIntent.send(getParent(), 2, new Intent());
			}catch (Exception e) {
			}
		}else{
			finish();
		}
	}
	private class LoginThread extends Thread{
		private int my_flag = 0;
		private LoginThread(int my_flag){
			this.my_flag = my_flag;
		}
		@Override
		public void run() {
			// Gives this worker thread its own Looper for code on it that needs one.
			Looper.prepare();
			synchronized (LoginActivity.this) {
			// requests queued before the last finished attempt are skipped
			if(my_flag==login_flag){
				handler.post(new LoginHandler(1));
				method = new GetMethod(UrlAddr.Login(getResources().getString(R.string.configid), username.getText().toString(), pwd.getText().toString()));
				UserBean user = Parse.ParseLogin(HttpTookit.doGet(method,true));
				if(user==null){
					MyApp.getInstance().ShowToast(getResources().getString(R.string.login_failed));
				}else{
					// A state of 1 means success; any other state shows the server's message and
					// the user stays on this screen.
					if(user.getState()==1){
						MyApp.getInstance().setUser(user);
						if(remember.isChecked()){
							SaveUser.edit().putString(DirName, username.getText().toString().trim()).commit();
							SaveUser.edit().putString(DirPwd, pwd.getText().toString()).commit();
						}else{
							SaveUser.edit().putString(DirName, "").commit();
							SaveUser.edit().putString(DirPwd, "").commit();
						}
						handler.post(new LoginHandler(2));
					}else{
						MyApp.getInstance().ShowToast(user.getMsg());
					}
				}
				// 在主线程上关闭：等待框显示之后才关
				handler.post(new LoginHandler(3));
				login_flag = login_flag+1;
			}
			}
			// 提示都交给了主线程：退出本线程的消息循环，线程随之结束
			Looper.myLooper().quit();
			Looper.loop();
		}
	}
	private class LoginHandler implements Runnable{
		private int what;
		private LoginHandler(int what){
			this.what = what;
		}
		@Override
		public void run() {
			switch(what){
			case 1:
				// Cancels a dialog left from an earlier attempt before building a new one; cancel
				// also runs the listener below.
				if(dialog!=null){
					dialog.cancel();
				}
				dialog = new AlertDialog.Builder(LoginActivity.this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.dialog_title)
						.setMessage(R.string.login_dialog_msg)
						.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								if(method!=null){
									method.abort();
								}
							}
						}).create();
				// Touches outside don't cancel the dialog; its button or the back key do.
				dialog.setCanceledOnTouchOutside(false);	
				dialog.show();
				break;
			case 2:
				UserControl();
				break;
			case 3:
				if(dialog!=null){
					dialog.cancel();
				}
				break;
			}
		}
	}
}
