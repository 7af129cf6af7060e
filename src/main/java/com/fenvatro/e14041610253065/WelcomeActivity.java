/*
 * Runs the splash screen. It registers this app in the push database, starts PushService, and then
 * checks the network and the server configuration before moving on. With no network, a
 * non-cancelable dialog offers Wi-Fi settings or cancel, and both buttons finish and exit the
 * process. Otherwise MALLThread fetches the system config. A matching version, a fetch error, a
 * declined update or a cancelled retry dialog all end in Access, which opens the guide or host
 * screen two seconds later.
 */
package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import com.fenvatro.MyApp;
import com.fenvatro.UpdateManager;
import com.fenvatro.push.DBControler;
import com.fenvatro.push.DeviceBean;
import com.fenvatro.push.PushControler;
import com.fenvatro.push.PushService;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;
import com.fenvatro.widget.CustomDialog;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		DBControler db = new DBControler(this);
		db.InsertDevice(new DeviceBean(getResources().getString(R.string.AppId),
				R.drawable.icon, "优惠通知", PushControler.class.getName(),
				"GetPush"));
		// The database helper is closed as soon as the device row is inserted.
		db.close();
		this.startService(new Intent(this, PushService.class));
		checkVersion();
	}

	private void checkVersion() {
		if (MyApp.getInstance().checkNetwork()) {
			new MALLThread().start();
		} else {
			CustomDialog dialog = new CustomDialog.Builder(this)
					.setTitle("温馨提示").setMessage("当前网络连接不可用")
					.setPositiveButton("设置网络", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							Intent intent = new Intent(
									Settings.ACTION_WIFI_SETTINGS);
							WelcomeActivity.this.startActivity(intent);
							WelcomeActivity.this.finish();
							// Both buttons finish and then end the whole process, so the app never
							// continues past this screen without a network.
							System.exit(0);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							WelcomeActivity.this.finish();
							System.exit(0);
						}
					}).create();
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	private void Access() {
		// The guide is shown only when getOpenTime() is true and the GuideSwich resource parses to
		// a positive integer. Otherwise the host screen opens.
		if (MyApp.getInstance().getOpenTime()
				&& Integer.parseInt(getResources().getString(
						R.string.GuideSwich)) > 0) {
			// The task runs on the Timer's own thread after 2000 ms.
			new Timer().schedule(new ActivityTask(GuideActivity.class), 2000);
		} else {
			new Timer().schedule(new ActivityTask(HostActivity.class), 2000);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returns false without calling super, so the back key gets no default handling and
			// does not leave the splash screen.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// 利用多线程处理Activity之间的跳转
	private class ActivityTask extends TimerTask {
		private Class<?> activity;

		public ActivityTask(Class<?> activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// If the activity is already finishing, nothing is started.
			if (!WelcomeActivity.this.isFinishing()) {
				Intent intent = new Intent(WelcomeActivity.this, activity);
				WelcomeActivity.this.startActivity(intent);
				WelcomeActivity.this.finish();
			}
		}
	};

	// 获取系统配置并检查版本
	private class MALLThread extends Thread {
		public void run() {
			// Prepares a looper so this background thread can create the toast, the UpdateManager
			// and the dialogs below. Looper.loop at the end then processes their messages. The
			// exception path returns before reaching loop.
			Looper.prepare();
			try {
				MyApp.getInstance()
						.setConfig(
								Parse.ParseSystemConfigBean(HttpTookit.GetUrlStr(
										UrlAddr.setSystemConfigParams(
												getString(R.string.AppId), "0"),
										false)));
			} catch (Exception e) {
				MyApp.getInstance().ShowToast("获取软件信息失败");
				Access();
				return;// 已进入下一页，不再提示重试
			}
			if (MyApp.getInstance().getConfig() != null) {
				// The server's version string is parsed as an integer and compared with MyApp's
				// version. Equal values mean no update is needed.
				if (Integer.parseInt(MyApp.getInstance().getConfig()
						.getVersion()) == MyApp.getInstance().getVersion()) {
					Access();
				} else {
					// 更新
					UpdateManager mUpdateManager = new UpdateManager(
							WelcomeActivity.this);
					mUpdateManager
							.setOnCancelListener(new UpdateManager.onCancelListener() {
								@Override
								public void onCancel(Context context) {
									Access();
								}
							});
					// If the user cancels the update, the listener above continues with Access.
					mUpdateManager.checkUpdateInfo();
				}
			} else {
				CustomDialog dialog = new CustomDialog.Builder(
						WelcomeActivity.this)
						.setTitle("温馨提示")
						.setMessage("版本更新连接服务器失败")
						.setPositiveButton("重试",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										// Retrying starts a new MALLThread, which prepares its own
										// looper.
										new MALLThread().start();

									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										Access();

									}
								}).create();
				dialog.setCancelable(false);
				dialog.show();
			}
			Looper.loop();
		}
	}
}
