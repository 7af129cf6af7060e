package com.fenvatro;

import android.app.Application;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fenvatro.bean.OrderBean;
import com.fenvatro.bean.UserBean;
import com.fenvatro.db.DbHelper;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用全局对象
 *
 */
public class MyApp extends Application {
	private static MyApp instance;
	// 商品评论用的商品编号
	public static String pids;
	// 图片软引用缓存
	public Map<String, SoftReference<Bitmap>> ImageCache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	// 订单商品，订单详情页传给商品清单页
	public ArrayList<OrderBean.ItemBean> items;

	private UserBean user;// 当前登录用户，未登录为null
	private ConfigBean config;// 服务器系统配置
	private SQLiteDatabase db;
	private ExecutorService imageLoadThreadPool;
	private Handler handler;

	public static MyApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		handler = new Handler(Looper.getMainLooper());
	}

	/** 购物车数据库 */
	public synchronized SQLiteDatabase getDb() {
		if (db == null)
			db = new DbHelper(this).getWritableDatabase();
		return db;
	}

	/** 网络图片加载线程池 */
	public synchronized ExecutorService getImageLoadThreadPool() {
		if (imageLoadThreadPool == null)
			imageLoadThreadPool = Executors.newFixedThreadPool(3);
		return imageLoadThreadPool;
	}

	/** 广告图片储存目录 */
	public File AdCache() {
		File dir = new File(Environment.getExternalStorageDirectory(), "ad_img");
		if (!dir.exists())
			dir.mkdirs();
		return dir;
	}

	/** 显示提示，可在子线程调用 */
	public void ShowToast(final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MyApp.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public UserBean getLoginUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	public ConfigBean getConfig() {
		return config;
	}

	public void setConfig(ConfigBean config) {
		this.config = config;
	}

	/** 网络是否可用 */
	public boolean checkNetwork() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 当前版本号 */
	public int getVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			return 0;
		}
	}

	/** 是否首次启动 */
	public boolean getOpenTime() {
		return getSharedPreferences("config", MODE_PRIVATE).getBoolean(
				"first_open", true);
	}

	/** 记录已启动过 */
	public void setOpenTime() {
		getSharedPreferences("config", MODE_PRIVATE).edit()
				.putBoolean("first_open", false).commit();
	}
}
