/*
 * Shows a paged product list fetched over HTTP, using filter values read from the launching
 * intent. Each fetch runs on a background DataThread, which posts numbered DataHandler steps back
 * to the main thread through the shared handler. Steps 1 and 2 show full-screen or footer loading,
 * 3 and 4 show full-screen or footer error, and 5 appends a page. Every startThread call bumps
 * thread_flag, and a posted step acts only while its flag still matches, so results from a
 * superseded fetch are dropped. Reaching the list end starts the next fetch unless one is loading
 * or all pages arrived; tapping either error view starts one directly.
 */
package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatro.adapter.GroupProductAdapter;
import com.fenvatro.bean.ProductListBean;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import java.util.ArrayList;

import org.apache.commons.httpclient.methods.GetMethod;

public class GroupActivity extends Activity {
	private ArrayList<ProductListBean> new_products;
	private ArrayList<ProductListBean> products;
	private RadioButton Price, SalesVolume, OnTime;
	private RadioGroup sort;
	private RelativeLayout loading_view;
	private RelativeLayout loading, error, nodata;
	private RelativeLayout loading_item, error_item;
	private ListView list;
	/**
	 * Counts pages already appended; the request asks for current_page + 1, so the first request
	 * is page 1.
	 */
	private int current_page = 0;
	/**
	 * loading_flag is raised by startThread and cleared by steps 3, 4 and 5; finish_flag turns
	 * true once a page returns fewer than page_size items, which stops scroll-triggered loads.
	 */
	private boolean loading_flag = false, finish_flag = false;
	private static final int page_size = 10;
	private GetMethod method;
	private Handler handler = new Handler();
	private GroupProductAdapter adapter;
	/**
	 * Generation number of the newest fetch; DataHandler compares its own copy against this to
	 * discard stale posts.
	 */
	private int thread_flag = 0;
	private String type,productName,classId,brandId,sortField,timelimit,sortType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group);
		type=getIntent().getStringExtra("type");
		productName=getIntent().getStringExtra("productName");
		classId=getIntent().getStringExtra("classId");
		brandId=getIntent().getStringExtra("brandId");
		sortField=getIntent().getStringExtra("sortField");
		sortType=getIntent().getStringExtra("sortType");
		timelimit=getIntent().getStringExtra("timelimit");
		String title_name=getIntent().getStringExtra("title_name");
		((TextView)findViewById(R.id.title)).setText(title_name==null?getResources().getString(R.string.product_list):title_name);
		Log.i("GroupActivity", "type = "+type);
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GroupActivity.this.finish();
			}
		});
		loading = (RelativeLayout) findViewById(R.id.loading);
		error = (RelativeLayout) findViewById(R.id.error);
		nodata = (RelativeLayout) findViewById(R.id.nodata);
		loading_view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.list_load_item, null);
		loading_item = (RelativeLayout) loading_view.findViewById(R.id.loading);
		error_item = (RelativeLayout) loading_view.findViewById(R.id.error);
		list = (ListView) findViewById(R.id.list);
		list.setOnScrollListener(new OnScrollListener() {
			
			// Starts true so the first time the end is already visible no load fires; it is
			// cleared only after the end scrolls out of view, so each arrival at the end triggers
			// at most one load.
			private boolean my_flag = true;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// End reached when the visible window touches the last item, e.g. firstVisibleItem
				// 6 + visibleItemCount 5 == totalItemCount 11 (10 rows plus footer).
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					if (!loading_flag && !finish_flag && !my_flag) {
						my_flag = true;
						startThread();
					}
				}
				if(firstVisibleItem + visibleItemCount < totalItemCount){
					my_flag = false;
				}
			}
		});
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The product id comes from the row view's tag under R.id.pic; a row without that
				// tag opens nothing.
				Object object = view.getTag(R.id.pic);
				if (object != null) {
					Intent i=new Intent(GroupActivity.this,ProductActivity.class);
					i.putExtra("pid", object.toString());
					startActivity(i);
				}
			}

		});
		error.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startThread();
			}
		});
		error_item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startThread();
			}
		});
		startThread();
	}

	/**
	 * 开线程
	 */
	private void startThread() {
		// Bumping the generation before aborting the old request means any step the old thread
		// still posts is ignored.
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
			// The first page uses the full-screen loading state (step 1); later pages only show
			// the footer spinner (step 2).
			if (current_page == 0) {
				handler.post(new DataHandler(1, my_flag));
			} else {
				handler.post(new DataHandler(2, my_flag));
			}
			// Stored in the shared field so a later startThread can abort this request from the
			// main thread.
			method = new GetMethod(UrlAddr.ProductList(
					getResources().getString(R.string.configid), page_size, current_page +1,
					type, productName, classId, brandId, "", "", sortField, sortType,timelimit));
			new_products = Parse.ParseProducts(HttpTookit.doGet(method, true));
			// A null parse result counts as failure, whether from the network or the parser.
			if (new_products == null) {
				if (current_page == 0) {
					handler.post(new DataHandler(3, my_flag));
				} else {
					handler.post(new DataHandler(4, my_flag));
				}
			} else {
				// new_products is a shared field that step 5 reads on the main thread.
				handler.post(new DataHandler(5, my_flag));
			}
		}
	}

	private class DataHandler implements Runnable {
		private int what, thread_flag;

		private DataHandler(int what, int thread_flag) {
			this.what = what;
			this.thread_flag = thread_flag;
		}

		@Override
		public void run() {
			if (thread_flag == GroupActivity.this.thread_flag) {
				switch (what) {
				case 1:
					list.setVisibility(View.GONE);
					loading.setVisibility(View.VISIBLE);
					error.setVisibility(View.GONE);
					nodata.setVisibility(View.GONE);
					// The footer is added once per fresh list; step 5 removes it once the last
					// page has arrived.
					if (list.getFooterViewsCount() <= 0) {
						list.addFooterView(loading_view);
					}
					// Step 1 replaces the list and adapter, so a full reload starts empty; type
					// "2" selects adapter type 0, any other value type 1.
					products = new ArrayList<ProductListBean>();
					adapter = new GroupProductAdapter(getApplicationContext(),products);
					if(type.equals("2")){
						adapter.setType(0);
					}else{
						adapter.setType(1);
					}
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
				case 5:
					// Example: a page of 7 items (< 10) removes the footer and sets finish_flag;
					// if the total is still 0, the no-data view is shown instead of the list.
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
					if (products.size() == 0) {
						nodata.setVisibility(View.VISIBLE);
					} else {
						list.setVisibility(View.VISIBLE);
					}
					loading.setVisibility(View.GONE);
					error.setVisibility(View.GONE);
					loading_item.setVisibility(View.VISIBLE);
					error_item.setVisibility(View.GONE);
					break;
				}
			}
		}
	}

}
