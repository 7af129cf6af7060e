/*
 * Shows a paged, sortable product list filtered by the type, name, class, brand and time limit
 * from the intent extras. Checking a sort button resets paging and calls startThread, which raises
 * thread_flag, aborts the previous request and runs a DataThread. That thread fetches page
 * current_page + 1 and posts DataHandler runnables to the main-thread handler, where only messages
 * with the current stamp update the views. Success appends to products and advances current_page,
 * and a short page ends paging. Reaching the list end and the error views start further loads, and
 * tapping a row opens ProductActivity with the product id tagged on that row.
 */
package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatro.Enum.ProductSort;
import com.fenvatro.Enum.SortType;
import com.fenvatro.adapter.ProductAdapter;
import com.fenvatro.bean.ProductListBean;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import java.util.ArrayList;

import org.apache.commons.httpclient.methods.GetMethod;

public class ProductListActivity extends Activity {
	private ListView list;
	private ProductAdapter adapter;
	private ArrayList<ProductListBean> products;
	/**
	 * A page returning fewer rows than this is treated as the last.
	 */
	private static final int page_size = 10;
	// DataHandler message codes
	private static final int HANDLER_FIRST_LOAD = 1;
	private static final int HANDLER_MORE_LOAD = 2;
	private static final int HANDLER_FIRST_ERROR = 3;
	private static final int HANDLER_MORE_ERROR = 4;
	private static final int HANDLER_SUCCESS = 5;
	/**
	 * Pages already appended; the next request asks for current_page + 1.
	 */
	private int current_page = 0;
	/**
	 * Blocks scroll-triggered loads between startThread and the handling of a success or error
	 * message.
	 */
	private boolean loading_flag = false;
	/**
	 * Becomes true after a short page and is cleared by each sort change.
	 */
	private boolean finish_flag = false;
	private Handler handler = new Handler();
	/**
	 * Latest request, aborted by startThread before a new thread starts.
	 */
	private GetMethod method;
	private RadioGroup sort;
	/**
	 * Each sort button sets sortField and sortType and reloads from page one.
	 */
	private RadioButton SalesVolume, Price, OnTime;
	private RelativeLayout error_item, error, loading_item, loading,
			loading_view, nodata;
	/**
	 * Stamp of the newest load; messages carrying older stamps are ignored.
	 */
	private int thread_flag = 0;
	/**
	 * Query values from the intent; sortField and sortType are then overwritten by whichever sort
	 * button gets checked.
	 */
	private String type, productName, classId, brandId, sortType, sortField,
			timelimit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_list);

		type = getIntent().getStringExtra("type");
		productName = getIntent().getStringExtra("productName");
		classId = getIntent().getStringExtra("classId");
		brandId = getIntent().getStringExtra("brandId");
		sortField = getIntent().getStringExtra("sortField");
		sortType = getIntent().getStringExtra("sortType");
		timelimit = getIntent().getStringExtra("timelimit");

		String title_name = getIntent().getStringExtra("title_name");
		((TextView) findViewById(R.id.title))
				.setText(title_name == null ? getResources().getString(
						R.string.product_list) : title_name);
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		sort = (RadioGroup) findViewById(R.id.sort);
		SalesVolume = (RadioButton) findViewById(R.id.SalesVolume);
		SalesVolume
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// A radio change also calls back the button being unchecked with isChecked
						// false; only the newly checked one reloads.
						if (isChecked) {
							products = new ArrayList<ProductListBean>();
							current_page = 0;
							finish_flag = false;
							// Sales volume and on-time sorts run descending, price ascending.
							sortField = ProductSort.SalesVolume.key();
							sortType = SortType.DESC.key();
							startThread();
						}
					}
				});

		Price = (RadioButton) findViewById(R.id.Price);
		Price.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					products = new ArrayList<ProductListBean>();
					current_page = 0;
					finish_flag = false;
					sortField = ProductSort.Price.key();
					sortType = SortType.ASC.key();
					startThread();
				}
			}
		});

		OnTime = (RadioButton) findViewById(R.id.OnTime);
		OnTime.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					products = new ArrayList<ProductListBean>();
					current_page = 0;
					finish_flag = false;
					sortField = ProductSort.OnTime.key();
					sortType = SortType.DESC.key();
					startThread();
				}
			}
		});

		loading = (RelativeLayout) findViewById(R.id.loading);
		error = (RelativeLayout) findViewById(R.id.error);
		nodata = (RelativeLayout) findViewById(R.id.nodata);

		loading_view = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.list_load_item, null);
		loading_item = (RelativeLayout) loading_view.findViewById(R.id.loading);
		error_item = (RelativeLayout) loading_view.findViewById(R.id.error);

		list = (ListView) findViewById(R.id.list);
		list.setOnScrollListener(new OnScrollListener() {

			private boolean my_flag = true;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Example: with 20 rows and the footer, totalItemCount is 21; showing items 12 to
				// 20 gives 12 + 9 == 21, the end.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					// my_flag was set when the end was last reached and clears only after
					// scrolling away, so resting at the end does not repeat the request.
					if (!loading_flag && !finish_flag && !my_flag) {
						my_flag = true;
						startThread();
					}
				}
				if (firstVisibleItem + visibleItemCount < totalItemCount) {
					my_flag = false;
				}
			}
		});
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows without a tag under R.id.pic open nothing; otherwise the tag's string is
				// passed as pid.
				Object tag = view.getTag(R.id.pic);
				if (tag != null) {
					Intent intent = new Intent(ProductListActivity.this,
							ProductActivity.class);
					intent.putExtra("pid", tag.toString());
					startActivity(intent);
				}
			}
		});

		error.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retries the same page, because current_page did not advance on failure.
				startThread();
			}
		});
		error_item.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startThread();
			}
		});

		// sortField must be non-null here; any value other than price or on-time selects sales
		// volume. A newly checked button's listener resets paging and starts the first load.
		if (sortField.equals(ProductSort.Price.key())) {
			sort.check(R.id.Price);
		} else if (sortField.equals(ProductSort.OnTime.key())) {
			sort.check(R.id.OnTime);
		} else {
			sort.check(R.id.SalesVolume);
		}
	}

	/**
	 * Stamping before the thread starts lets DataHandler tell this load's messages from those of
	 * any aborted one.
	 */
	private void startThread() {
		loading_flag = true;
		thread_flag++;
		if (method != null) {
			method.abort();
		}
		new DataThread(thread_flag).start();
	}

	private class DataThread extends Thread {
		private int my_flag = 0;

		private DataThread(int my_flag) {
			this.my_flag = my_flag;
		}

		@Override
		public void run() {
			// Page 0 uses the full-screen loading state, later pages the footer.
			if (current_page == 0) {
				handler.post(new DataHandler(HANDLER_FIRST_LOAD, my_flag, null));
			} else {
				handler.post(new DataHandler(HANDLER_MORE_LOAD, my_flag, null));
			}
			// The page number is 1-based, so current_page 0 requests page 1; two filter arguments
			// are passed as empty strings.
			method = new GetMethod(
					UrlAddr.ProductList(getResources().getString(
							R.string.configid), page_size, current_page + 1,
							type, productName, classId, brandId, "", "",
							sortField, sortType, timelimit));
			ArrayList<ProductListBean> new_products = Parse
					.ParseProducts(HttpTookit.doGet(method, true));
			// Only a null parse result is a failure; an empty list is a valid, final page.
			if (new_products == null) {// 失败
				if (current_page == 0) {
					handler.post(new DataHandler(HANDLER_FIRST_ERROR, my_flag, null));
				} else {
					handler.post(new DataHandler(HANDLER_MORE_ERROR, my_flag, null));
				}
			} else {// 成功
				handler.post(new DataHandler(HANDLER_SUCCESS, my_flag, new_products));
			}
		}
	}

	private class DataHandler implements Runnable {
		private int what;
		private int thread_flag;
		// 本线程的结果随消息传来，旧线程改不了它
		private ArrayList<ProductListBean> new_products;

		private DataHandler(int what, int thread_flag,
				ArrayList<ProductListBean> new_products) {
			this.what = what;
			this.thread_flag = thread_flag;
			this.new_products = new_products;
		}

		@Override
		public void run() {
			// Only messages from the thread started last reach the views.
			if (thread_flag == ProductListActivity.this.thread_flag) {
				switch (what) {
				// 首次加载中
				case HANDLER_FIRST_LOAD:
					list.setVisibility(View.GONE);
					loading.setVisibility(View.VISIBLE);
					error.setVisibility(View.GONE);
					nodata.setVisibility(View.GONE);
					// The footer is added only when absent, since a short page removes it.
					if (list.getFooterViewsCount() <= 0) {
						list.addFooterView(loading_view);
					}
					// A new list and adapter drop rows from the previous sort or listing.
					products = new ArrayList<ProductListBean>();
					adapter = new ProductAdapter(ProductListActivity.this,
							products);
					list.setAdapter(adapter);
					break;
				// 首次加载失败
				case HANDLER_FIRST_ERROR:
					list.setVisibility(View.GONE);
					loading.setVisibility(View.GONE);
					error.setVisibility(View.VISIBLE);
					nodata.setVisibility(View.GONE);
					loading_flag = false;
					break;
				// 加载其他页失败
				case HANDLER_MORE_ERROR:
					loading_item.setVisibility(View.GONE);
					error_item.setVisibility(View.VISIBLE);
					loading_flag = false;
					break;
				// 加载其他页中
				case HANDLER_MORE_LOAD:
					loading_item.setVisibility(View.VISIBLE);
					error_item.setVisibility(View.GONE);
					break;
				// 加载成功
				case HANDLER_SUCCESS:
					// Example: pages of 10 then 7 rows give current_page 2 and 17 rows, and the
					// 7-row page ends paging.
					current_page++;
					loading_flag = false;
					products.addAll(new_products);
					adapter.notifyDataSetChanged(products);
					if (new_products.size() < page_size) {
						if (list.getFooterViewsCount() > 0) {
							list.removeFooterView(loading_view);
						}
						finish_flag = true;
					}
					// nodata appears only when the very first page is empty.
					if (products.size() == 0) {
						nodata.setVisibility(View.VISIBLE);
					} else {
						list.setVisibility(View.VISIBLE);
					}
					loading.setVisibility(View.GONE);
					error.setVisibility(View.GONE);
					// The footer is reset to its loading look for the next page.
					loading_item.setVisibility(View.VISIBLE);
					error_item.setVisibility(View.GONE);
					break;
				}
			}
		}
	}
}
