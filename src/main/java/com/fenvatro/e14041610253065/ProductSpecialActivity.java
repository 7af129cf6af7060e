/*
 * Shows a paged list of products from a product-list URL built from filter values in the launching
 * Intent. It loads ten items per page and fetches the next page when the user scrolls to the end.
 * startThread bumps a generation counter, aborts any request still in flight and starts a
 * DataThread. That thread posts DataHandler steps to the main-thread handler: a loading step
 * first, then either the parsed page or an error. DataHandler applies a step only if its
 * generation is still current, so a superseded or retried request cannot change the list.
 */
package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatro.adapter.ProductSpecialAdapter;
import com.fenvatro.bean.ProductListBean;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import java.util.ArrayList;

import org.apache.commons.httpclient.methods.GetMethod;

public class ProductSpecialActivity extends Activity {
	/**
	 * Filter and sort values copied from the Intent; any may be null when the extra is absent, and
	 * each is passed unchanged into the request URL.
	 */
	private String type;
	private String productName;
	private String classId;
	private String brandId;
	private String sortField;
	private String sortType;
	private String timelimit;

	private ListView list;
	private RelativeLayout loading, error, nodata;
	private RelativeLayout loading_view, loading_item, error_item;

	private static final int page_size = 10;
	/**
	 * Number of pages already appended; 0 means the next response is the first page, which selects
	 * the full-screen loading and error views instead of the footer ones.
	 */
	private int current_page = 0;
	/**
	 * True from startThread until a result or error step clears it, so scrolling cannot start a
	 * second load while one is running.
	 */
	private boolean loading_flag = false;

	/**
	 * Set once a page comes back shorter than page_size and never cleared, so scrolling triggers
	 * no further loads after that.
	 */
	private boolean finish_flag = false;

	private ProductSpecialAdapter adapter;

	private ArrayList<ProductListBean> products;

	private GetMethod method;

	private Handler handler = new Handler();

	/**
	 * Generation counter: each startThread increments it, and DataHandler steps carrying an older
	 * value are dropped.
	 */
	private int thread_flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_qianggou_list);

		type = getIntent().getStringExtra("type");
		productName = getIntent().getStringExtra("productName");
		classId = getIntent().getStringExtra("classId");
		brandId = getIntent().getStringExtra("brandId");
		sortField = getIntent().getStringExtra("sortField");
		sortType = getIntent().getStringExtra("sortType");
		timelimit = getIntent().getStringExtra("timelimit");

		String title_name = getIntent().getStringExtra("title_name");
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(title_name == null ? getResources().getString(
				R.string.ms_product_title) : title_name);

		String ms_product_name = getIntent().getStringExtra("ms_product_name");
		Button ms_product_btn = (Button) findViewById(R.id.ms_product_btn);
		ms_product_btn.setText(ms_product_name == null ? getResources()
				.getString(R.string.ms_product_btn) : ms_product_name);
		ms_product_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		loading = (RelativeLayout) findViewById(R.id.loading);
		error = (RelativeLayout) findViewById(R.id.error);
		nodata = (RelativeLayout) findViewById(R.id.nodata);

		// Footer row with its own loading and error views; it is added on the first-page step and
		// removed once the last page arrives.
		loading_view = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.list_load_item, null);
		loading_item = (RelativeLayout) loading_view
				.findViewById(R.id.loading);
		error_item = (RelativeLayout) loading_view.findViewById(R.id.error);

		list = (ListView) findViewById(R.id.list);

		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Starts true so callbacks fired while the list first lays out don't start a load; it
			// is armed only after the list has shown items below the visible area, and disarmed
			// each time a load starts.
			private boolean my_flag = true;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// End of list means the last visible position reaches the count, footer included:
				// with 10 products plus the footer, total is 11, and showing 10 rows from position
				// 1 gives 1 + 10 = 11.
				if (firstVisibleItem + visibleItemCount == totalItemCount
						&& !loading_flag && !finish_flag && !my_flag) {
					my_flag = true;
					startThread();
				}
				if (firstVisibleItem + visibleItemCount < totalItemCount)
					my_flag = false;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row view's tag under R.id.pic carries the product id; rows with no such tag
				// do nothing on click.
				Object pid = view.getTag(R.id.pic);
				if (pid != null) {
					Intent intent = new Intent(ProductSpecialActivity.this,
							ProductActivity.class);
					intent.putExtra("pid", pid.toString());
					startActivity(intent);
				}
			}
		});

		// Both retry views request the same page again, because current_page only advances on
		// success.
		error.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				startThread();
			}
		});
		error_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				startThread();
			}
		});

		startThread();
	}

	/**
	 * Raising the generation and aborting the old request before starting the new thread turns
	 * anything the old thread still posts into a no-op.
	 */
	private void startThread() {
		loading_flag = true;
		thread_flag += 1;
		if (method != null)
			method.abort();
		new DataThread(thread_flag).start();
	}

	private class DataThread extends Thread {
		private int my_flag = 0;

		private DataThread(int flag) {
			my_flag = flag;
		}

		@Override
		public void run() {
			// Page 0 posts the full-screen loading step (1), later pages only the footer loading
			// step (2).
			if (current_page == 0)
				handler.post(new DataHandler(1, my_flag, null));
			else
				handler.post(new DataHandler(2, my_flag, null));

			// Asks for page current_page + 1, so the first request asks for page 1, with page_size
			// items; the method is kept in the shared field so a later startThread can abort it.
			method = new GetMethod(UrlAddr.ProductList(getResources()
					.getString(R.string.configid), page_size,
					current_page + 1, type, productName, classId, brandId, "",
					"", sortField, sortType, timelimit));
			ArrayList<ProductListBean> new_products = Parse
					.ParseProducts(HttpTookit.doGet(method, true));
			// A null parse result counts as failure, while an empty list counts as success.
			if (new_products != null) {
				handler.post(new DataHandler(5, my_flag, new_products));
			} else {
				if (current_page == 0) {
					handler.post(new DataHandler(3, my_flag, null));
				} else {
					handler.post(new DataHandler(4, my_flag, null));
				}
			}
		}
	}

	private class DataHandler implements Runnable {
		private int what, thread_flag;
		// 本线程的结果随消息传来，旧线程改不了它
		private ArrayList<ProductListBean> new_products;

		private DataHandler(int what, int my_flag,
				ArrayList<ProductListBean> new_products) {
			this.what = what;
			thread_flag = my_flag;
			this.new_products = new_products;
		}

		@Override
		public void run() {
			// results of a superseded request are ignored
			if (thread_flag == ProductSpecialActivity.this.thread_flag)
				switch (what) {
				// First-page setup hides everything but the full-screen loading view and attaches
				// a fresh empty list and adapter; the footer is added only if absent, so retries
				// don't stack footers.
				case 1:
					list.setVisibility(View.GONE);
					loading.setVisibility(View.VISIBLE);
					error.setVisibility(View.GONE);
					nodata.setVisibility(View.GONE);
					if (list.getFooterViewsCount() <= 0)
						list.addFooterView(loading_view);
					products = new ArrayList<ProductListBean>();
					adapter = new ProductSpecialAdapter(
							ProductSpecialActivity.this, products);
					list.setAdapter(adapter);
					break;
				case 2:
					loading_item.setVisibility(View.VISIBLE);
					error_item.setVisibility(View.GONE);
					break;
				case 3:
					list.setVisibility(View.GONE);
					loading.setVisibility(View.GONE);
					error.setVisibility(View.VISIBLE);
					nodata.setVisibility(View.GONE);
					loading_flag = false;
					break;
				case 4:
					loading_item.setVisibility(View.GONE);
					error_item.setVisibility(View.VISIBLE);
					loading_flag = false;
					break;
				// Example: a page of 7 items removes the footer and sets finish_flag; a full page
				// of 10 keeps it, and if the next page returns 0 items the footer goes then. If no
				// products were ever received, the no-data view shows and the list stays hidden.
				case 5:
					current_page++;
					loading_flag = false;
					products.addAll(new_products);
					adapter.notifyDataSetChanged(products);
					if (new_products.size() < page_size) {
						if (list.getFooterViewsCount() > 0)
							list.removeFooterView(loading_view);
						finish_flag = true;
					}
					if (products.size() == 0) {
						nodata.setVisibility(View.VISIBLE);
					} else {
						list.setVisibility(View.VISIBLE);
					}
					loading.setVisibility(View.GONE);
					error.setVisibility(View.GONE);
					// Returns the footer to its loading look for the next page, in case an earlier
					// attempt left it showing the error view.
					loading_item.setVisibility(View.VISIBLE);
					error_item.setVisibility(View.GONE);
					break;
				}
		}
	}
}
