// Stand-in for the Baidu Map SDK's BMapManager (engine manager), written from LBSSearchActivity's calls:
// new BMapManager(getApplication()), init(key, null), start() in onResume, stop() in onPause, destroy() in onDestroy.
// There is no map engine here; it keeps the key and whether it is running. MKSearch does the POI search itself.
package com.baidu.mapapi;

import android.app.Application;

/**
 * 地图引擎管理（替身）
 */
public class BMapManager {
	private Application mApp;
	private String mKey;
	private boolean mStarted = false;

	public BMapManager(Application app) {
		this.mApp = app;
	}

	/** 初始化，key为授权key，listener为通用事件监听（调用方传null） */
	public boolean init(String key, Object listener) {
		this.mKey = key;
		return true;
	}

	/** 开启引擎 */
	public boolean start() {
		mStarted = true;
		return true;
	}

	/** 停止引擎 */
	public boolean stop() {
		mStarted = false;
		return true;
	}

	/** 销毁引擎，释放资源 */
	public void destroy() {
		mStarted = false;
		mKey = null;
	}
}
