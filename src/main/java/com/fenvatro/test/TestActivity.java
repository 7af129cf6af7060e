/*
 * Shows a paged product list fetched from the server and opens ProductActivity with a row's
 * product id when a row carrying one under R.id.pic is tapped. onCreate reads the query filters
 * and title from the launching Intent, wires the views and starts the first load; reaching the
 * list bottom, or tapping either error view, calls startThread again. Each DataThread fetches page
 * current_page + 1 off the main thread and posts DataHandler runnables to handler, which switch
 * the full-screen views for the first page and the footer views for later pages. loading_flag,
 * finish_flag and current_page are shared by both and decide when another page may be requested.
 */
package com.fenvatro.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatro.adapter.ProductSpecialAdapter;
import com.fenvatro.bean.ProductBean;
import com.fenvatro.bean.ProductListBean;
import com.fenvatro.e14041610253065.ProductActivity;
import com.fenvatro.e14041610253065.R;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import java.util.ArrayList;

import org.apache.commons.httpclient.methods.GetMethod;

public class TestActivity extends Activity {

	/**
	 * Sent with each request; a page returning fewer items than this is taken as the last one (see
	 * case 5).
	 */
	private final static int page_size = 10;

	/**
	 * Pages loaded so far; DataThread asks for current_page + 1, and 0 selects the first-load and
	 * first-page-error branches.
	 */
	private int current_page = 0;

	private RelativeLayout loading;

	private RelativeLayout error;

	private RelativeLayout nodata;

	/**
	 * Footer holding loading_item and error_item; added by DataHandler case 1 and removed once a
	 * short page arrives.
	 */
	private RelativeLayout loading_view;

	private RelativeLayout loading_item;

	private RelativeLayout error_item;

	private ListView list;

	private ArrayList<ProductBean> productbeans;
	private ArrayList<ProductListBean> products;

	private ArrayList<ProductListBean> new_products;

	private ProductSpecialAdapter adapter;

	/**
	 * True from startThread until DataHandler case 3, 4 or 5 clears it; while true the scroll
	 * listener starts no load.
	 */
	private boolean loading_flag = false;

	/**
	 * Set once a short page arrives; after that scrolling to the bottom starts no more loads.
	 */
	private boolean finish_flag = false;
	
	private String type;
	private String productName;
	private String classId;
	private String brandId;
	private String sortField;
	private String sortType;
	private String timelimit;

	private Handler handler = new Handler();

	/**
	 * Request of the latest DataThread, kept so startThread can abort it before starting another.
	 */
	private GetMethod method;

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
		if (title_name == null) {
			title.setText(getResources().getString(R.string.ms_product_title));
		} else {
			title.setText(title_name);
		}
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loading = (RelativeLayout) findViewById(R.id.loading);
		// 错误
		error = (RelativeLayout) findViewById(R.id.error);

		nodata = (RelativeLayout) findViewById(R.id.nodata);

		// Inflated with no parent because DataHandler case 1 attaches it as a list footer.
		loading_view = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.list_load_item, null);
		loading_item = (RelativeLayout) loading_view
				.findViewById(R.id.loading);
		error_item = (RelativeLayout) loading_view
				.findViewById(R.id.error);

		list = (ListView) findViewById(R.id.list);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			// my_flag lets each arrival at the bottom start at most one load: it is cleared only
			// while the last row is out of view. Example: 10 rows plus footer (total 11) with rows
			// 0-7 visible gives 8 < 11 and clears it; scrolling until 3 + 8 == 11 then starts one
			// load and sets it again.
			private boolean my_flag = true;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (firstVisibleItem + visibleItemCount == totalItemCount
						&& !loading_flag && !finish_flag) {
					if (!my_flag) {
						my_flag = true;
						startThread();
					}
				}

				if (firstVisibleItem + visibleItemCount < totalItemCount) {
					my_flag = false;
				}
			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Only rows tagged under R.id.pic open the product screen; rows without that tag
				// are ignored.
				Object tag = v.getTag(R.id.pic);
				if (tag != null) {
					Intent intent = new Intent(TestActivity.this,
							ProductActivity.class);
					intent.putExtra("pid", tag.toString());
					startActivity(intent);
				}
			}
		});

		// Tapping the full-screen error retries the first page, since current_page is still 0.
		error.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startThread();
			}
		});

		// Tapping the footer error retries the same later page, since current_page only advances
		// on success.
		error_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startThread();
			}
		});

		startThread();
	}

	/**
	 * Called for the first page, each later page and every retry.
	 */
	private void startThread() {
		loading_flag = true;
		if (method != null) {
			method.abort();
		}
		new DataThread().start();
	}

	private class DataThread extends Thread {

		private DataThread() {

		}

		@Override
		public void run() {
			// Posts the loading state before the network call: case 1 resets the list for the
			// first page, case 2 shows the footer spinner.
			if (current_page == 0) {
				handler.post(new DataHandler(1));
			} else {
				handler.post(new DataHandler(2));
			}

			method = new GetMethod(UrlAddr.ProductList(getResources().getString(R.string.configid),
					page_size, current_page + 1,type,
					productName,classId,brandId,"","",sortField,sortType,
					timelimit));
			// new_products is written here and read by DataHandler case 5; a null parse result
			// counts as failure.
			new_products = Parse.ParseProducts(HttpTookit.doGet(
					method, true));

			// A first-page failure shows the full-screen error (case 3); a later failure only
			// shows the footer error (case 4), keeping loaded rows on screen.
			if (new_products == null) {
				if (current_page == 0) {
					handler.post(new DataHandler(3));
				} else {
					handler.post(new DataHandler(4));
				}
			} else {
				handler.post(new DataHandler(5));
			}
		}
	}

	/**
	 * Runs on handler's thread; what picks the UI state: 1 first load started, 2 next page
	 * started, 3 first-page error, 4 later-page error, 5 page received.
	 */
	private class DataHandler implements Runnable {
		private int what;

		private DataHandler(int what) {
			this.what = what;
		}

		@Override
		public void run() {
			switch (what) {
			// 第一次加载
			case 1:
				list.setVisibility(View.GONE);
				loading.setVisibility(View.VISIBLE);
				error.setVisibility(View.GONE);
				nodata.setVisibility(View.GONE);

				// Adds the footer only once, since a first-page retry comes through here again.
				if(list.getFooterViewsCount()<=0){
					list.addFooterView(loading_view);
				}
				// A fresh list and adapter each first load, so a retry starts from empty.
				products = new ArrayList<ProductListBean>();
				adapter = new ProductSpecialAdapter(
						TestActivity.this, products);
				list.setAdapter(adapter);

				break;
			case 2:
				loading_item.setVisibility(View.VISIBLE);
				error_item.setVisibility(View.GONE);
				break;
			// 错误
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
			// 加载完成
			case 5:
				// current_page advances only here, so a failed page is requested again on retry.
				current_page += 1;
				loading_flag = false;

				products.addAll(new_products);

				adapter.notifyDataSetChanged(products);
				
				// Example: pages of 10 then 4 items; the 4-item page is short, so the footer goes
				// and finish_flag stops further loads. A last page of exactly 10 takes one more
				// request, which ends it with 0 items.
				if (new_products.size() < page_size) {
					if(list.getFooterViewsCount()>0){
						list.removeFooterView(loading_view);
					}
					finish_flag = true;
				}

				// A successful but empty first page shows nodata, leaving the list hidden from
				// case 1.
				if (products.size() == 0) {
					nodata.setVisibility(View.VISIBLE);
				} else {
					list.setVisibility(View.VISIBLE);
				}
				loading.setVisibility(View.GONE);
				error.setVisibility(View.GONE);

				// Resets the footer to its spinner state ready for the next page.
				loading_item.setVisibility(View.VISIBLE);
				error_item.setVisibility(View.GONE);
				break;
			}
		}
	}
}
