/*
 * Shows the shopping cart held in the local database and re-reads it on a background thread each
 * time the screen resumes, sorted by getId. A footer shows the total quantity, the total price and
 * a checkout button. The adapter's callbacks change quantities or delete rows, write each change
 * straight to DbManager and recompute the totals with count(). Back, shopping and the
 * not-logged-in checkout send a PendingIntent result to the parent activity with codes 1, 3 and 2
 * to switch its page.
 */
package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatro.MyApp;
import com.fenvatro.adapter.CartAdapter;
import com.fenvatro.bean.CartBean;
import com.fenvatro.db.DbManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class CartActivity extends Activity implements View.OnClickListener {
	// 购物车
	private RelativeLayout loading, nodata;
	private View account_item;
	private TextView all_price, price, num;
	private Button account;
	private ListView list;
	private CartAdapter adapter;
	private Handler handler = new Handler();
	private ArrayList<CartBean>  products;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cart);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.shopping).setOnClickListener(this);
		// 加载布局控件
		loading = (RelativeLayout) findViewById(R.id.loading);
		nodata = (RelativeLayout) findViewById(R.id.nodata);
		list = (ListView) findViewById(R.id.list);
		// The footer is inflated and added once; onResume only rebuilds the adapter beneath it.
		account_item = LayoutInflater.from(this).inflate(R.layout.cart_num_item, null);
		all_price = (TextView) account_item.findViewById(R.id.all_price);
		price = (TextView) account_item.findViewById(R.id.price);
		num = (TextView) account_item.findViewById(R.id.num);
		account = (Button) account_item.findViewById(R.id.account);
		account.setOnClickListener(this);
		list.addFooterView(account_item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cart contents are re-read from the database each time the screen comes to the front.
		loading.setVisibility(View.VISIBLE);
		nodata.setVisibility(View.GONE);
		list.setVisibility(View.GONE);
		new DataThread().start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			toPage(1);
			break;
		case R.id.shopping:
			toPage(3);
			break;
		case R.id.account:
			if (MyApp.getInstance().getLoginUser() != null) {
				startActivity(new Intent(this, AccountActivity.class));
			} else {
				MyApp.getInstance().ShowToast(getResources().getString(R.string.login_text));
				// 未登录时切换到第2页
				if (this.getParent() != null) {
					// Result code 2 asks the parent to switch pages; a failed send is ignored.
					PendingIntent mPi = this.getParent().createPendingResult(0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
					try {
						mPi.send(this.getParent(), 2, new Intent());
					} catch (Exception e) {
					}
				}
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key, super is not called, so Activity's default back handling does not run;
		// the parent is switched to page 1 instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			toPage(1);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	/**
	 * num is the result code sent to the parent; with no parent, getParent() is null, the call
	 * throws and the activity finishes.
	 */
	private void toPage(int num) {
		try {
			PendingIntent pendingIntent = this.getParent().createPendingResult(0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
			pendingIntent.send(this.getParent(), num, new Intent());
		} catch (Exception e) {
			finish();
		}
	}

	private class DataThread extends Thread {
		@Override
		public void run() {
			// Replaces the products field on this thread; the main thread reads it once the posted
			// handler runs.
			products = DbManager.GetProducts();
			// Sorted by the natural order of getId, so rows keep a stable order across reloads.
			Collections.sort(products, new SortById());
			if (products.size() <= 0) {
				handler.post(new DataHandler(1));
			} else {
				handler.post(new DataHandler(2));
			}
		}
	}

	private class DataHandler implements Runnable {
		private int what;

		private DataHandler(int what) {
			this.what = what;
		}

		@Override
		public void run() {
			switch (what) {
			case 1:
				loading.setVisibility(View.GONE);
				nodata.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				break;
			case 2:
				adapter = new CartAdapter(CartActivity.this, products, new CartAdapter.CartChangeListener() {

					@Override
					public void ReduceNum(int position) {
						// Quantity never drops below 1: e.g. 1 becomes 0 and is clamped back to 1.
						int i = products.get(position).getNum() - 1;
						if (i < 1) {
							i = 1;
						}
						products.get(position).setNum(i);
						// The updated bean is written back with InsertProduct so the new quantity
						// persists.
						DbManager.InsertProduct(products.get(position));
						adapter.notifyDataSetChanged(products);
						count();
					}

					@Override
					public void IncreaseNum(int position) {
						int i = products.get(position).getNum() + 1;
						// Quantity is capped at 999.
						if (i > 999) {
							i = 999;
						}
						products.get(position).setNum(i);
						DbManager.InsertProduct(products.get(position));
						adapter.notifyDataSetChanged(products);
						count();
					}

					@Override
					public void DeleteProduct(final int position) {
						new AlertDialog.Builder(CartActivity.this).setIcon(android.R.drawable.ic_dialog_alert)
								.setTitle(R.string.dialog_title).setMessage(R.string.cart_delete).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The row is removed from the database by id and sku
										// before it is removed from the list and the adapter.
										DbManager.DeleteProduct(products.get(position).getId(), products.get(position).getSku_id());
										products.remove(position);
										adapter.notifyDataSetChanged(products);
										// Deleting the last row switches to the no-data view.
										if (products.size() == 0) {
											handler.post(new DataHandler(1));
										}
										count();
									}
								}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
									}
								}).create().show();
					}
				});
				list.setAdapter(adapter);
				count();
				loading.setVisibility(View.GONE);
				nodata.setVisibility(View.GONE);
				list.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	private class SortById implements Comparator<CartBean> {

		@Override
		public int compare(CartBean lhs, CartBean rhs) {
			return lhs.getId().compareTo(rhs.getId());
		}

	}

	/**
	 * Sums the quantities and quantity times price: e.g. 2 × 12.5 + 1 × 3 gives n 3 and p 28.0,
	 * formatted "28.00", parsed back to 28.0, shown as "￥28.0".
	 */
	private void count() {
		int n = 0;
		double p = 0;
		if (products != null) {
			for (int i = 0; i < products.size(); i++) {
				n += products.get(i).getNum();
				p += products.get(i).getNum() * products.get(i).getPrice();
			}
		}
		// 用小数点格式化，才能按 Double 读回（有的语言用逗号）
		DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
		// Rounds p to two decimals using DecimalFormat's default half-even rounding.
		p = Double.parseDouble(df.format(p));
		all_price.setText("￥" + p);
		price.setText("￥" + p);
		num.setText(n + getResources().getString(R.string.product_text09));
	}

}
