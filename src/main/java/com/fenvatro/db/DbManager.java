/*
 * Static read and write helpers for the cart table; every query runs while holding a lock on the
 * application's database object, so these helpers exclude one another across threads.
 */
package com.fenvatro.db;

import android.database.Cursor;

import com.fenvatro.MyApp;
import com.fenvatro.bean.CartBean;

import java.util.ArrayList;

public class DbManager {

	/**
	 * >>>>>>>>>>>>>>>>>>> cart <<<<<<<<<<<<<<<<<<<
	 * */
	public static ArrayList<CartBean> GetProducts() {
		// The lock is taken on whatever getDb() returns, so exclusion holds only while it returns
		// one shared object.
		synchronized (MyApp.getInstance().getDb()) {
			ArrayList<CartBean> products = new ArrayList<CartBean>();
			Cursor cursor = MyApp.getInstance().getDb()
					.rawQuery("SELECT * FROM cart", null);
			CartBean cart_product;
			// Columns are read by position in table order (id, title, price, img, sku_id,
			// sku_name, num, isScope); an empty table yields an empty list, not null.
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				cart_product = new CartBean(cursor.getString(0),
						cursor.getString(1), cursor.getDouble(2),
						cursor.getString(3), cursor.getString(4),
						cursor.getString(5), cursor.getInt(6),
						cursor.getString(7));
				products.add(cart_product);
			}

			cursor.close();
			return products;
		}
	}

	public static void InsertProduct(String id, String title, double price,
			String img, String sku_id, String sku_name, int num, String isScope) {
		synchronized (MyApp.getInstance().getDb()) {
			// A row with the same id and sku_id is replaced whole, so num is overwritten, not
			// added to: inserting num 2 over a row with num 3 leaves 2.
			MyApp.getInstance()
					.getDb()
					.execSQL(
							"INSERT OR REPLACE INTO cart (id, title, price, img, sku_id, sku_name, num,isScope) VALUES(?, ?, ?, ?, ?, ?, ?, ?)",
							new Object[] { id, title, price, img, sku_id,
									sku_name, num, isScope });
		}
	}

	public static void InsertProduct(CartBean cart_product) {
		InsertProduct(cart_product.getId(), cart_product.getTitle(),
				cart_product.getPrice(), cart_product.getImg(),
				cart_product.getSku_id(), cart_product.getSku_name(),
				cart_product.getNum(), cart_product.getIsScope());
	}

	public static void DeleteProduct(String id, String sku_id) {
		synchronized (MyApp.getInstance().getDb()) {
			MyApp.getInstance()
					.getDb()
					.execSQL("DELETE FROM cart WHERE id=? AND sku_id=?",
							new String[] { id, sku_id });
		}
	}

	/**
	 * Matches the isScope column, not id, removing every row whose isScope equals the argument.
	 */
	public static void DeleteProductByjf(String id) {
		synchronized (MyApp.getInstance().getDb()) {
			MyApp.getInstance().getDb()
					.execSQL("DELETE FROM cart WHERE isScope=?",
							new String[] { id });
		}
	}

	public static void ClearProduct() {
		synchronized (MyApp.getInstance().getDb()) {
			MyApp.getInstance().getDb().execSQL("DELETE FROM cart");
		}
	}
}
