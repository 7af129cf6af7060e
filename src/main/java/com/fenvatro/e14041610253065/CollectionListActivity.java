/*
 * Shows the logged-in user's collected products as a paged list, loading ten items per request on
 * worker threads and appending them as the user scrolls to the end. startThread raises a
 * generation counter, aborts the previous request and starts a DataThread. That thread posts
 * DataHandler steps back to the main thread, and each step is dropped unless its generation is
 * still the latest. The first page drives the full-screen loading, error and empty views, while
 * later pages drive the footer row. A long press asks for confirmation, sends a request for that
 * product on a new thread and, on state 1, removes the row through CollectHandler.
 */
package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenvatro.MyApp;
import com.fenvatro.adapter.CollectionAdapter;
import com.fenvatro.bean.CollectionBean;
import com.fenvatro.bean.RegisterBean;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import java.util.ArrayList;

import org.apache.commons.httpclient.methods.GetMethod;

public class CollectionListActivity extends Activity {
	/**
	 * Items requested per page; a page shorter than this marks the end of the list.
	 */
	private static final int page_size = 10;
	private ArrayList<CollectionBean> products;
	/**
	 * Latest page parsed by DataThread, read by case 5 of DataHandler on the main thread after it
	 * is posted.
	 */
	private ArrayList<CollectionBean> new_products;
	private CollectionAdapter adapter;
	private RelativeLayout loading, error, nodata, loading_item, error_item,
			loading_view;
	private ListView list;
	/**
	 * Request in flight, kept so startThread can abort it before starting a new one.
	 */
	private GetMethod method;
	/**
	 * current_page counts pages already appended, so the next request asks for current_page + 1;
	 * thread_flag is the generation of the newest DataThread.
	 */
	private int current_page = 0, thread_flag = 0;
	/**
	 * loading_flag is true from startThread until a load ends in error or data, and it blocks
	 * scroll-triggered loads meanwhile; finish_flag stops them after a short page.
	 */
	private boolean loading_flag = false, finish_flag = false;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_collection_list);
		// This works before the views below are looked up because the thread's results reach the
		// views only through handler.post, which runs on the main thread after onCreate returns.
		startThread();
		// 返回
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	
		// 正在加载页
		loading = (RelativeLayout) findViewById(R.id.loading);
		// 错误引导页
		error = (RelativeLayout) findViewById(R.id.error);
		// 空数据页
		nodata = (RelativeLayout) findViewById(R.id.nodata);
		// 底部分页数据加载页
		loading_view = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.list_load_item, null);
		// 底部分页数据正在加载页
		loading_item = (RelativeLayout) loading_view
				.findViewById(R.id.loading);
		// 底部分页数据加载错误引导页
		error_item = (RelativeLayout) loading_view.findViewById(R.id.error);

		// 列表
		list = (ListView) findViewById(R.id.list);
		// 列表滑动监听
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Starts true so the first scroll callback, where a short list already shows its last
			// row, doesn't load again. It is cleared once the last row is off screen, so a new
			// load needs the user to reach the end again.
			private boolean my_flag = true;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			//firstVisibleItem listview当前显示第一条数据的index
			//visibleItemCount listview当前可见数据总数量
			//totalItemCount listview数据总量
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Example: 10 collections plus the footer give totalItemCount 11; with rows 4 to
				// 10 visible, 4 + 7 == 11, so the next page is requested if no load is running and
				// more pages remain.
				if (firstVisibleItem + visibleItemCount == totalItemCount
						&& !loading_flag && !finish_flag && !my_flag) {
					my_flag = true;
					startThread();
				}
				if (firstVisibleItem + visibleItemCount < totalItemCount) {
					my_flag = false;
				}
			}
		});
	
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			
			// 底部加载项不对应任何收藏
			if (position < products.size()) {
				Intent intent = new Intent(CollectionListActivity.this, ProductActivity.class);
				intent.putExtra("pid", products.get(position).getProductid());
				startActivity(intent);
			}
			
			}
			
		});
		
	
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v,
					final int position, long id) {
				// The product id comes from the row view's tag under R.id.pic rather than from
				// products, while position is kept to remove the row later.
				final Object product_id = v.getTag(R.id.pic);
			
				new AlertDialog.Builder(CollectionListActivity.this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(R.string.dialog_title)
				.setMessage(R.string.collection_delete)
				.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Deleting needs a logged-in user whose uid goes into the request;
								// without one, the login screen is opened instead.
								if (MyApp.getInstance().getLoginUser() == null) {
									Toast.makeText(CollectionListActivity.this,
											"对不起，请先登录", Toast.LENGTH_SHORT).show();
									// 登录
									Intent intent = new Intent(
											CollectionListActivity.this,
											LoginActivity.class);
									startActivity(intent);
								} else {

									new Thread() {
										public void run() {
				
											// Runs the request off the main thread; a null result
											// means the request or the parse failed.
											RegisterBean bean = Parse
													.ParseRegister(HttpTookit
															.doGet(UrlAddr.UpdateCollection(
																	getString(R.string.configid), MyApp
																			.getInstance()
																			.getLoginUser().getUid(), product_id.toString()), true));
											if (bean == null) {
												MyApp.getInstance().ShowToast(getString(R.string.failed));
												return;
											}
											if (bean.getState() == 1) {
												// The row is removed on the main thread by
												// CollectHandler, using the position captured at the
												// long press.
												handler.post(new CollectHandler(1, position));
											}
											// The server message is shown whether or not the state
											// is 1.
											MyApp.getInstance().ShowToast(bean.getMsg());
										}
									}.start();

								}
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							// 点击“取消”后关闭对话框
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).create().show();
				

				// Returning true consumes the long press, so the item click handler doesn't also
				// open the product.
				return true;
			}
		});

		error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Retries the first page: current_page is still 0, so DataThread posts the
				// full-screen loading state again.
				startThread();

			}
		});
		error_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		
				// Retries the page that failed; current_page was not advanced, so the same page
				// number is requested.
				startThread();
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Clears the list and paging state so the next DataThread starts again from page 1.
		products = new ArrayList<CollectionBean>();
		current_page = 0;
		finish_flag = false;
		startThread();
	}

	/**
	 * 开启一个线程获取数据
	 */
	private void startThread() {
		// Set before the thread starts so the scroll listener can't start a second load in
		// between.
		loading_flag = true;
		// Each call makes a new generation; handlers posted by older threads compare their flag
		// with this one and do nothing.
		thread_flag++;
		if (method != null) {
			method.abort();
		}
		new DataThread(thread_flag).start();
	}

	private class DataThread extends Thread {
		private int my_flag = 0;

		private DataThread(int threadFlag) {
			my_flag = threadFlag;
		}

		public void run() {
			// current_page 0 means the first page, shown with the full-screen loading view (step
			// 1); later pages show the footer loading row (step 2).
			if (current_page == 0) {
				handler.post(new DataHandler(1, my_flag));
			} else {
				handler.post(new DataHandler(2, my_flag));
			}
			// The page number sent is one-based: with current_page 2, page 3 is requested.
			method = new GetMethod(UrlAddr.GetCollection(
					getResources().getString(R.string.configid), MyApp
							.getInstance().getLoginUser().getUid(),
					page_size, current_page + 1));
			new_products = Parse.ParseCollection(HttpTookit.doGet(method,
					true));
		
			// Null means the request or the parse failed; steps 3 and 4 show the full-screen and
			// the footer error views.
			if (new_products == null) {
				if (current_page == 0) {
					handler.post(new DataHandler(3, my_flag));
				} else {
					handler.post(new DataHandler(4, my_flag));
				}
			} else {
		
				handler.post(new DataHandler(5, my_flag));
			}
		}
	}

	private class DataHandler implements Runnable {
		private int what, thread_flag;

		private DataHandler(int what, int threadFlag) {
			this.what = what;
			thread_flag = threadFlag;
		}

		@Override
		public void run() {
			// Stale results are ignored: a handler with flag 2, posted before startThread raised
			// the counter to 3, changes nothing.
			if (thread_flag == CollectionListActivity.this.thread_flag) {
			
				switch (what) {
				case 1:
					list.setVisibility(View.GONE);
					loading.setVisibility(View.VISIBLE);
					error.setVisibility(View.GONE);
					nodata.setVisibility(View.GONE);
					// The footer is added only once, before setAdapter, and it counts in the
					// list's positions and in totalItemCount.
					if (list.getFooterViewsCount() <= 0) {

						list.addFooterView(loading_view);
					}

					// Starting a first page replaces the list and the adapter, so rows from
					// earlier loads are dropped.
					products = new ArrayList<CollectionBean>();
					adapter = new CollectionAdapter(CollectionListActivity.this,
							products);
					System.out.println("========");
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

					// The page counter advances only here, so a failed page is retried with the
					// same number.
					current_page++;
					loading_flag = false;
					products.addAll(new_products);
					adapter.notifyDataSetChanged(products);
					// Example: a page of 7 items (fewer than 10) is the last one; a full page of
					// 10 causes one more request, which may return 0 items and end the list then.
					if (new_products.size() < page_size) {
						// 没有更多数据
						if (list.getFooterViewsCount() > 0) {
							list.removeFooterView(loading_view);
						}
						finish_flag = true;
					}
					// With no items at all the empty view is shown, while the list stays hidden
					// from step 1.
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

	private class CollectHandler implements Runnable {
		private int what;
		private int position;

		private CollectHandler(int what, int position) {
			this.what = what;
			this.position = position;
		}

		@Override
		public void run() {
			switch (what) {
			case 1:
				// position indexes products directly, and the removal shifts later rows up by one.
				products.remove(position);
				adapter.notifyDataSetChanged(products);
				if (products.size() == 0) {
					nodata.setVisibility(View.VISIBLE);
				} else {
					list.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	}
}
