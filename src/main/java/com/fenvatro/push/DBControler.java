package com.fenvatro.push;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * 推送数据库：设备信息、推送服务器列表、已显示消息的id
 */
public class DBControler {
	private static final String DB_NAME = "push.db";
	private static final int DB_VERSION = 1;

	private DBHelper helper;
	private SQLiteDatabase db;

	private static class DBHelper extends SQLiteOpenHelper {
		public DBHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS device(id NVARCHAR, icon INTEGER, title NVARCHAR, class_name NVARCHAR, method NVARCHAR)");
			db.execSQL("CREATE TABLE IF NOT EXISTS server(host NVARCHAR, port INTEGER)");
			db.execSQL("CREATE TABLE IF NOT EXISTS msg(id NVARCHAR PRIMARY KEY)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS device");
			db.execSQL("DROP TABLE IF EXISTS server");
			db.execSQL("DROP TABLE IF EXISTS msg");
			onCreate(db);
		}
	}

	public DBControler(Context context) {
		helper = new DBHelper(context);
		db = helper.getWritableDatabase();
	}

	/**
	 * >>>>>>>>>>>>>>>>>>> device <<<<<<<<<<<<<<<<<<<
	 * */
	/** 保存设备信息（只保留一条） */
	public synchronized void InsertDevice(DeviceBean device) {
		db.beginTransaction();
		try {
			db.execSQL("DELETE FROM device");
			db.execSQL("INSERT INTO device (id, icon, title, class_name, method) VALUES(?, ?, ?, ?, ?)",
					new Object[] { device.getId(), device.getIcon(), device.getTitle(),
							device.getClass_name(), device.getMethod() });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** 读取设备信息，没有返回null */
	public synchronized DeviceBean GetDevice() {
		DeviceBean device = null;
		Cursor cursor = db.rawQuery("SELECT id, icon, title, class_name, method FROM device", null);
		if (cursor.moveToFirst())
			device = new DeviceBean(cursor.getString(0), cursor.getInt(1),
					cursor.getString(2), cursor.getString(3), cursor.getString(4));
		cursor.close();
		return device;
	}

	/**
	 * >>>>>>>>>>>>>>>>>>> server <<<<<<<<<<<<<<<<<<<
	 * */
	/** 保存服务器列表（替换原有列表） */
	public synchronized void InsertServers(ArrayList<ServerBean> servers) {
		db.beginTransaction();
		try {
			db.execSQL("DELETE FROM server");
			for (int i = 0; i < servers.size(); i++)
				db.execSQL("INSERT INTO server (host, port) VALUES(?, ?)",
						new Object[] { servers.get(i).getHost(), servers.get(i).getPort() });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** 读取服务器列表，没有返回空列表 */
	public synchronized ArrayList<ServerBean> GetServers() {
		ArrayList<ServerBean> servers = new ArrayList<ServerBean>();
		Cursor cursor = db.rawQuery("SELECT host, port FROM server", null);
		while (cursor.moveToNext())
			servers.add(new ServerBean(cursor.getString(0), cursor.getInt(1)));
		cursor.close();
		return servers;
	}

	/** 清空服务器列表 */
	public synchronized void CleanServers() {
		db.execSQL("DELETE FROM server");
	}

	/**
	 * >>>>>>>>>>>>>>>>>>> msg <<<<<<<<<<<<<<<<<<<
	 * */
	/** 该消息是否已显示过 */
	public synchronized boolean GotMsg(String id) {
		Cursor cursor = db.rawQuery("SELECT id FROM msg WHERE id=?", new String[] { id });
		boolean got = cursor.getCount() > 0;
		cursor.close();
		return got;
	}

	/** 记录已显示的消息id */
	public synchronized void InsertMsg(String id) {
		db.execSQL("INSERT OR REPLACE INTO msg (id) VALUES(?)", new Object[] { id });
	}

	public synchronized void close() {
		helper.close();
	}

}
