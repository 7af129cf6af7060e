package com.fenvatro.push;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Random;

public class PushService extends Service {
	
	public static final String APP_ID = "app_id";
	public static final String APP_ICON = "app_icon";
	public static final String DEFAULT_TITLE = "default_title";
	
	protected static final String TAG = "FenvatroPush";
	private static PushService service;
	
	private static final String HOST = "push.example";
	private static final int PORT = 9900;
	private static final String KEY = "YOUR_KEY";
	private static final int STATUS_GET_SERVER_SUCCESS = 1;
	private static final int STATUS_GET_SERVER_FAILED = 2;
	private static final int STATUS_CONNECT_SERVICE_SUCCESS = 3;
	private static final int STATUS_CONNECT_SERVICE_FAILED = 4;
	private static final int STATUS_HEART_BEAT_SUCCESS = 5;
	private static final long RECONNECT_TIME = 5000;
	private static final long HEART_BEAT_TIME = 300000;
	
	protected static final boolean DEBUG = false;
	
	private LocationManager locationManager;
	private String bestProvider;
	private TelephonyManager tm;
	private NotificationManager notificationManager;
	private Socket socket;
	private AlarmManager am;
	private DBControler controler;
	private Random random;
	private PendingIntent control_pending;
	private ControlReceiver control_receiver;
	private ShowMsgReceiver msg_receiver;
	private int time_out = 30000;
	private String ACTION_CONTROL_PUSH = "com.fenvatro.push.control_push.";
	// 只有本应用（同签名）才能发给两个接收器的广播权限，见 AndroidManifest.xml
	private static final String PERMISSION_PUSH = ".permission.PUSH";
	private String app_id;
	private int app_icon;
	private String class_name;
	private String method;
	private String default_title;
	private int STATUS = 0;
	private int server_num;
	private boolean FLAG_FIRST_TIME = true;
	private int FLAG_ERROR_TIMES = 0;
	private int FLAG_NOTICE_ID = 0;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Intent intent = (Intent) msg.obj;
				try {
					Class<?> my_handler = Class.forName(class_name);
					Method method = my_handler.getMethod(PushService.this.method, Context.class, String.class, String.class);
					method.invoke(my_handler.newInstance(), getApplicationContext(), intent.getStringExtra("title"), intent.getStringExtra("msg"));
				} catch (Exception e) {
					Log.e(TAG, "", e);
				}
			}
		};
	};
	private String ACTION_SHOW_MSG = "com.fenvatro.push.show_msg.";
	private volatile int THREAD_NUM = 0;
	private int FLAG_GOT_NOTICE = 0;
	
	private final MyBinder binder = new MyBinder();
	public class MyBinder extends Binder {
	    public PushService getService() {
	    	service = PushService.this;
	    	return PushService.this;
	    }
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		this.service = this;
		Log.v(TAG, "Push service is onCreate.");
		am = (AlarmManager) getSystemService(ALARM_SERVICE);
		controler = new DBControler(getApplicationContext());
		random = new Random();
		tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
		locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		bestProvider = locationManager.getBestProvider(getCriteria(), true);
		notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		DeviceBean device = controler.GetDevice();
		if (device != null) {
			app_id = device.getId();
			app_icon = device.getIcon();
			default_title = device.getTitle();
			class_name = device.getClass_name();
			method = device.getMethod();
		}
		if (app_id == null || app_id.equals("") || app_id.equals("null") || app_icon == 0 ||
				default_title == null || default_title.equals("") || default_title.equals("null") ||
				class_name == null || class_name.equals("") || class_name.equals("null") ||
				method == null || method.equals("") || method.equals("null"))
			onDestroy();
		else {
			try {
				if (this.socket != null)
					socket.close();
			} catch (Exception e) {
				Log.e(TAG, "Close socket error.", e);
			}
			this.socket = null;
			ACTION_CONTROL_PUSH += app_id;
			Intent control_intent = new Intent(ACTION_CONTROL_PUSH);
			control_pending = PendingIntent.getBroadcast(getApplicationContext(), 1, control_intent, PendingIntent.FLAG_UPDATE_CURRENT);
			IntentFilter controlFilter = new IntentFilter();
			controlFilter.addAction(ACTION_CONTROL_PUSH);
			control_receiver = new ControlReceiver();
			registerReceiver(control_receiver, controlFilter, getPackageName() + PERMISSION_PUSH, null);
			ACTION_SHOW_MSG += app_id;
			IntentFilter msgFilter = new IntentFilter();
			msgFilter.addAction(ACTION_SHOW_MSG);
			msg_receiver = new ShowMsgReceiver();
			registerReceiver(msg_receiver, msgFilter, getPackageName() + PERMISSION_PUSH, null);
			StartAm(STATUS_GET_SERVER_FAILED, RECONNECT_TIME);
		}
		super.onCreate();
	}
	
	private class ShowMsgReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = intent;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onDestroy() {
		Log.v(TAG, "Push service is onDestory.");
		if (notificationManager != null)
			notificationManager.cancelAll();
		if (control_receiver != null)
			unregisterReceiver(control_receiver);
		if (msg_receiver != null)
			unregisterReceiver(msg_receiver);
		if (controler != null)
			controler.close();
		if (am != null && control_pending != null)
			am.cancel(control_pending);
		// 读线程因关闭连接出错时不再重连
		THREAD_NUM += 1;
		try {
			if (socket != null)
				socket.close();
		} catch (Exception e) {
			Log.e(TAG, "Close socket error.", e);
		}
		super.onDestroy();
	}
	
	private void StartAm(int status, long time) {
		STATUS = status;
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + time, 60000, control_pending);
	}
	
	private class ControlReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (am != null)
				am.cancel(control_pending);
			switch (STATUS) {
				case STATUS_GET_SERVER_SUCCESS:
					FLAG_ERROR_TIMES = 0;
					new ConnectService().start();
					break;
				case STATUS_GET_SERVER_FAILED:
					new GetServer().start();
					break;
				case STATUS_CONNECT_SERVICE_SUCCESS:
					FLAG_FIRST_TIME = true;
					FLAG_ERROR_TIMES = 0;
					new HeartBeatThread().start();
					new ReadLineThread(THREAD_NUM).start();
					break;
				case STATUS_CONNECT_SERVICE_FAILED:
					new ConnectService().start();
					break;
				case STATUS_HEART_BEAT_SUCCESS:
					FLAG_FIRST_TIME = false;
					new HeartBeatThread().start();
					break;
			}
		}
	}
	
	private Criteria getCriteria() {  
        Criteria criteria = new Criteria();  
        // 设置定位精确度 Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE则比较精细  
        criteria.setAccuracy(Criteria.ACCURACY_FINE);  
        // 设置是否要求速度  
        criteria.setSpeedRequired(false);  
        // 设置是否允许运营商收费  
        criteria.setCostAllowed(false);  
        // 设置是否需要方位信息  
        criteria.setBearingRequired(false);  
        // 设置是否需要海拔信息  
        criteria.setAltitudeRequired(false);  
        // 设置对电源的需求  
        criteria.setPowerRequirement(Criteria.POWER_LOW);  
        return criteria;  
    }
	
	private class GetServer extends Thread {
		@Override
		public void run() {
			Log.v(TAG, "Start get server list.");
			ArrayList<ServerBean> servers = controler.GetServers();
			if (servers == null || servers.size() <= 0) {
				try {
					socket = new Socket();
					socket.connect(new InetSocketAddress(HOST, PORT), time_out);
					socket.setSoTimeout(time_out);
					BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
					String Data = "{\"method\":\"GetServer\"}";
					Log.v(TAG, "Data pushed from me:" + Data);
					writer.write(DES.Encrypt(Data, KEY));
					writer.flush();
					BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					servers = ParsePush.ParseServers(DES.Decrypt(reader.readLine(), KEY));
					writer.close();
					reader.close();
				} catch (Exception e) {
					servers = null;
					Log.e(TAG, "Get servers error.", e);
				}
				finally {
					if (socket != null) {
						try {
							socket.close();
						} catch (Exception e) {
							Log.e(TAG, "Close socket error.", e);
						} finally {
							socket = null;
						}
					}
				}
			}
			if (servers != null && servers.size() > 0) {
				Log.v(TAG, RECONNECT_TIME/1000 + " seconds later will start connect service.");
				controler.InsertServers(servers);
				StartAm(STATUS_GET_SERVER_SUCCESS, RECONNECT_TIME);
			} else {
				Log.v(TAG, RECONNECT_TIME/1000 + " seconds later will try again automatically.");
				controler.CleanServers();
				StartAm(STATUS_GET_SERVER_FAILED, RECONNECT_TIME);
			}
		}
	}
	
	private class ConnectService extends Thread{
		@Override
		public void run() {
			ArrayList<ServerBean> servers = controler.GetServers();
			if (servers == null || servers.size() <= 0 || FLAG_ERROR_TIMES >= 10){
				Log.v(TAG, (FLAG_ERROR_TIMES >= 10 ? "Connection failed 10 times. " : "Server list is null. ") + RECONNECT_TIME/1000 + " seconds later will start GetServer thread.");
				controler.CleanServers();
				StartAm(STATUS_GET_SERVER_FAILED, RECONNECT_TIME);
			} else {
				server_num = random.nextInt(servers.size());
				try {
					socket = new Socket();
					socket.setSoLinger(true, time_out/1000);
					socket.setTcpNoDelay(true);
					Log.v(TAG, "Connect to server " + servers.get(server_num).getHost() + ":" + servers.get(server_num).getPort());
					socket.connect(new InetSocketAddress(servers.get(server_num).getHost(), servers.get(server_num).getPort()), time_out);
					Log.v(TAG, "Connect to server successed.");
					StartAm(STATUS_CONNECT_SERVICE_SUCCESS, RECONNECT_TIME);
				} catch (Exception e) {
					Log.e(TAG, "Connect to service error.", e);
					if (socket != null){
						try {
							socket.close();
						} catch (Exception e1) {
							Log.e(TAG, "Close socket error.", e1);
						} finally {
							socket = null;
						}
					}
					FLAG_ERROR_TIMES++;
					Log.d(TAG, "Error time:" + FLAG_ERROR_TIMES);
					StartAm(STATUS_CONNECT_SERVICE_FAILED, RECONNECT_TIME);
				}
			}
		}
	}
	
	private class HeartBeatThread extends Thread {
		@Override
		public void run() {
			try {
				OutputStream out = socket.getOutputStream();
				String Data = "a";
				if (FLAG_FIRST_TIME) {
					Location location = null;
					try {
						location = locationManager.getLastKnownLocation(bestProvider);
					} catch (Exception e) {
						Log.e(TAG, "Get location error.", e);
					}
					if (location != null)
						Data = "{\"method\":\"GetMsg\",\"imei\":\"" + tm.getDeviceId() + "\",\"model\":\"" + Build.MODEL + "\",\"appid\":\"" + app_id + "\",\"lng\":\"" + location.getLongitude() + "\",\"lat\":\"" + location.getLatitude() + "\",\"type\":\"0\"}";
					else
						Data = "{\"method\":\"GetMsg\",\"imei\":\"" + tm.getDeviceId() + "\",\"model\":\"" + Build.MODEL + "\",\"appid\":\"" + app_id + "\",\"type\":\"0\"}";
				}
				Log.v(TAG, Data.equals("a") ? "Send heart beat." : "Data pushed from me:" + Data);
				out.write(Data.equals("a") ? "a".getBytes() : DES.Encrypt(Data, KEY).getBytes());
				out.flush();
				StartAm(STATUS_HEART_BEAT_SUCCESS, HEART_BEAT_TIME);
			} catch (Exception e) {
				Log.e(TAG, "Send heartbeat error. " + RECONNECT_TIME/1000 + "seconds later will try to connect service again.", e);
				if (socket != null) {
					try {
						socket.close();
					} catch (Exception e1) {
						Log.e(TAG, "Close socket error.", e1);
					} finally {
						socket = null;
					}
				}
				StartAm(STATUS_CONNECT_SERVICE_FAILED, RECONNECT_TIME);
			}
		}
	}
	
	private void NoticeMsgs(ArrayList<MsgBean> msgs) {
		if (msgs != null) {
			for (int i = 0; i < msgs.size(); i++) {
				if (msgs.get(i).getMsg() != null && !msgs.get(i).getMsg().equals("") && !controler.GotMsg(msgs.get(i).getId())) {
					controler.InsertMsg(msgs.get(i).getId());
					String title = msgs.get(i).getTitle()==null?default_title:
							(msgs.get(i).getTitle().equals("")?default_title:msgs.get(i).getTitle());
					Notification notification = new Notification(app_icon, title, System.currentTimeMillis());
					notification.defaults |= Notification.DEFAULT_SOUND;//声音
					notification.defaults |= Notification.DEFAULT_VIBRATE;//震动
					notification.defaults |= Notification.DEFAULT_LIGHTS;//闪光
					notification.flags |= Notification.FLAG_AUTO_CANCEL;//自动取消
					Intent intent = new Intent(ACTION_SHOW_MSG);
					intent.putExtra("title", title);
					intent.putExtra("msg", msgs.get(i).getMsg());
					PendingIntent pending = PendingIntent.getBroadcast(getApplicationContext(),FLAG_NOTICE_ID, intent, PendingIntent.FLAG_ONE_SHOT);
					notification.setLatestEventInfo(getApplicationContext(), title, msgs.get(i).getMsg(), pending);
					notificationManager.notify(FLAG_NOTICE_ID, notification);
					FLAG_NOTICE_ID++;
				}
			}
		}
	}
	
	private class ReadLineThread extends Thread {
		private int thread_num;
		private ReadLineThread(int thread_num) {
			this.thread_num = thread_num;
		}
		@Override
		public void run() {
			Log.v(TAG, "Start read line thread.");
			FLAG_GOT_NOTICE = 0;
			loop:while (thread_num == THREAD_NUM) {
				if (socket != null) {
					Log.v(TAG, "Start read line.");
					try {
						InputStream in = socket.getInputStream();
						BufferedReader br = new BufferedReader(new InputStreamReader(in));
						StringWriter writer = new StringWriter();
						char[] buffer = new char[1024];
						char tag = 0;
						// Keep reading until a chunk ends with the terminator Ψ
						do {
							int data = br.read(buffer, 0, buffer.length);
							Log.v(TAG, "Read data.");
							tag = buffer[data-1];
							writer.write(buffer, 0 ,data);
						}while(tag != '\u03a8');
						String result = writer.toString();
						Log.v(TAG, "result:"+result);
						if (!result.equals("\u03a8")) {
							String[] result_array = result.split("\u03a8");
							String ids = "[";
							for (int i = 0; i < result_array.length; i++) {
								ArrayList<MsgBean> msgs = ParsePush.ParseMsgs(DES.Decrypt(result_array[i], KEY));
								NoticeMsgs(msgs);
								for (int j = 0; j < msgs.size(); j++)
									ids += "{\"id\":\"" + msgs.get(j).getId() + "\"}" + ",";
							}
							if (ids.endsWith(","))
								ids = ids.substring(0, ids.lastIndexOf(","));
							ids += "]";
							FLAG_GOT_NOTICE = 0;
							OutputStream out = socket.getOutputStream();
							Log.v(TAG, "Confirm msgs:" + ids);
							out.write(ids.getBytes());
							out.flush();
						}else {
							Log.v(TAG, "Got Ψ.");
							FLAG_GOT_NOTICE++;
							if (FLAG_GOT_NOTICE < 3) {
								Log.v(TAG, "Send ﹡.");
								OutputStream out = socket.getOutputStream();
								out.write("﹡".getBytes());
								out.flush();
							} else {
								if (socket != null) {
									try {
										socket.close();
									} catch (Exception e) {
										Log.e(TAG, "Close socket error.", e);
									}finally {
										socket = null;
									}
								}
								// 本线程结束，新连接由新的读线程读
								THREAD_NUM += 1;
								new ConnectService().start();
							}
						}
					} catch (Exception e) {
						Log.e(TAG, "Read msg error.", e);
						if (thread_num == THREAD_NUM) {
							THREAD_NUM += 1;
							// 关闭出错的连接，心跳随之失败，不会再覆盖重连
							if (socket != null) {
								try {
									socket.close();
								} catch (Exception e1) {
									Log.e(TAG, "Close socket error.", e1);
								} finally {
									socket = null;
								}
							}
							StartAm(STATUS_CONNECT_SERVICE_FAILED, RECONNECT_TIME);
						}
					}
				} else
					break loop;
			}
			Log.v(TAG, "Read line thread is finished.");
		}
	}
	
	protected static PushService GetService() {
		if (service == null) {
			service = new PushService();
		}
		return service;
	}
	
}
