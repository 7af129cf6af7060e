/*
 * Opens the local SQLite database that stores the shopping cart, creating one cart table keyed on
 * the pair of id and sku_id.
 */
package com.fenvatro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
	private static String Db_Name = "mall.db";
	private static int Db_Version = 2;

	public DbHelper(Context context) {
		super(context, Db_Name, null, Db_Version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS cart(id NVARCHAR, title NVARCHAR, price DOUBLE, img NVARCHAR, sku_id NVARCHAR, sku_name NVARCHAR, num INTEGER,isScope NVARCHAR,CONSTRAINT pk_t2 PRIMARY KEY (id, sku_id))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the cart with all its rows and rebuilds it empty; no rows are
		// carried over.
		db.execSQL("DROP TABLE IF EXISTS cart");
		onCreate(db);
	}

}
