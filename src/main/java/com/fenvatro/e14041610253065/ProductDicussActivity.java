/*
 * Shows a paged list of replies for the product whose id comes in the "pid" intent extra, and lets
 * a logged-in user post a new reply. Every load goes through startThread, which raises
 * thread_flag, aborts the previous request and starts a DataThread. That thread fetches page
 * current_page + 1 and posts DataHandler runnables to the main-thread handler, which apply them
 * only while their stamp still equals thread_flag. On success DataHandler advances current_page
 * and appends to products, and a page shorter than page_size ends paging. Reaching the list end,
 * tapping either error view, or a successful reply starts another load.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatro.MyApp;
import com.fenvatro.adapter.DiscussAdapter;
import com.fenvatro.bean.DicussBean;
import com.fenvatro.bean.ResultBean;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import java.util.ArrayList;

import org.apache.commons.httpclient.methods.GetMethod;

public class ProductDicussActivity extends Activity {
	private ListView list;
	private DiscussAdapter adapter;
	/**
	 * products backs the adapter and is replaced by a fresh list on every first-page load.
	 */
	private ArrayList<DicussBean> products, new_products;
	/**
	 * Rows asked for per request; a page with fewer rows than this marks the end of the list.
	 */
	private static final int page_size = 10;
	// DataHandler message codes
	private static final int HANDLER_REPLY_SUCCESS = 0;
	private static final int HANDLER_FIRST_LOAD = 1;
	private static final int HANDLER_MORE_LOAD = 2;
	private static final int HANDLER_FIRST_ERROR = 3;
	private static final int HANDLER_MORE_ERROR = 4;
	private static final int HANDLER_SUCCESS = 5;
	/**
	 * Count of pages already appended; requests ask for current_page + 1, so 0 means the next load
	 * is the first page.
	 */
	private int current_page = 0;
	/**
	 * True from startThread until a success or error message is handled; while set, scrolling to
	 * the end starts no load.
	 */
	private boolean loading_flag = false;
	/**
	 * Set once a short page arrives, which stops scroll-triggered loads until paging is reset.
	 */
	private boolean finish_flag = false;
	private Handler handler = new Handler();
	/**
	 * Request of the latest DataThread, kept so startThread can abort it before starting another.
	 */
	private GetMethod method;
	/**
	 * loading, error and nodata are full-screen states for the first page; loading_item and
	 * error_item sit inside loading_view, the list footer used for later pages.
	 */
	private RelativeLayout error_item, error, loading_item, loading,
			loading_view, nodata;
	/**
	 * Stamp of the latest load; DataHandler drops messages with any other stamp, so a superseded
	 * thread never touches the list.
	 */
	private int thread_flag = 0;
	private EditText search_et;
	private Button search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_product_list);
		((TextView) findViewById(R.id.title))
				.setText(R.string.product_dicuss_title);

		// The thread's messages run on the main-thread handler only after onCreate returns, by
		// which point the views below are assigned.
		startThread();

		findViewById(R.id.back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		search = (Button) findViewById(R.id.search);
		loading = (RelativeLayout) findViewById(R.id.loading);
		error = (RelativeLayout) findViewById(R.id.error);
		nodata = (RelativeLayout) findViewById(R.id.nodata);

		loading_view = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.list_load_item, null);
		loading_item = (RelativeLayout) loading_view.findViewById(R.id.loading);
		error_item = (RelativeLayout) loading_view.findViewById(R.id.error);

		search_et = (EditText) findViewById(R.id.search_et);

		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String result = search_et.getText().toString();
				// Blank text shows a prompt; otherwise a logged-out user is sent to LoginActivity
				// and a logged-in one posts the reply on a background thread.
				if (("").equals(result) || result == null
						|| result.length() == 0) {
					MyApp.getInstance().ShowToast("请输入内容！");
					search_et.setFocusable(true);
				} else {
					if (MyApp.getInstance().getLoginUser() == null) {
						Toast.makeText(ProductDicussActivity.this, "请先登录！",
								Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(ProductDicussActivity.this,
								LoginActivity.class);
						startActivity(intent);
					} else {
						new StartDicussThread(result).start();
					}
				}
			}
		});

		list = (ListView) findViewById(R.id.list);
		list.setOnScrollListener(new OnScrollListener() {

			// Starts true so the end-of-list callback during the first layout starts no load; it
			// is cleared only once the list is seen away from its end, so each arrival at the end
			// loads at most once.
			private boolean my_flag = true;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Example: 10 rows plus the footer give totalItemCount 11; showing items 3 to 10
				// gives 3 + 8 == 11, the end.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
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
				Intent intent = new Intent(ProductDicussActivity.this,
						ProductActivity.class);
				// Every row opens the product this screen was opened for; position is not used.
				intent.putExtra("pid", getIntent().getStringExtra("pid"));
				startActivity(intent);
			}
		});

		// Retrying reloads the same page, since current_page only advances on success.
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
	}

	/**
	 * Resets paging to the first page and reloads through startThread.
	 */
	private void initData() {
		products = new ArrayList<DicussBean>();
		current_page = 0;
		finish_flag = false;
		startThread();
	}

	/**
	 * loading_flag is set before the thread starts so scroll callbacks start no second load;
	 * aborting the stored request stops the older fetch, and its messages fail the stamp check
	 * anyway.
	 */
	private void startThread() {
		loading_flag = true;
		thread_flag++;
		if (method != null) {
			method.abort();
		}
		new DataThread(thread_flag).start();
	}

	/**
	 * my_flag is the stamp copied from thread_flag when the thread was created; every message it
	 * posts carries it.
	 */
	private class DataThread extends Thread {
		private int my_flag = 0;

		private DataThread(int my_flag) {
			this.my_flag = my_flag;
		}

		@Override
		public void run() {
			// current_page picks both the full-screen or footer loading state and the page number
			// requested below.
			if (current_page == 0) {
				handler.post(new DataHandler(HANDLER_FIRST_LOAD, my_flag, null));
			} else {
				handler.post(new DataHandler(HANDLER_MORE_LOAD, my_flag, null));
			}
			method = new GetMethod(UrlAddr.getProductReply(getResources()
					.getString(R.string.configid), "", getIntent()
					.getStringExtra("pid"), page_size, current_page + 1));
			// A null parse result counts as failure; an empty list is a successful, final page.
			ArrayList<DicussBean> new_products = Parse.ParseDicuss(HttpTookit.doGet(method, true));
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

	// 开始回复
	private class StartDicussThread extends Thread {
		/**
		 * Reply text read from search_et when the button was pressed.
		 */
		String result = null;

		private StartDicussThread(String result) {
			this.result = result;
		}

		@Override
		public void run() {
			// The reply is sent as a GET built from the config id, the user's uid and username,
			// the product id and the text.
			String path = UrlAddr.setProductreply(getResources().getString(
					R.string.configid), MyApp.getInstance().getLoginUser().getUid(),
					getIntent().getStringExtra("pid"), MyApp.getInstance()
							.getLoginUser().getUsername(), result);
			ResultBean result_bean = Parse
					.ParseResult(HttpTookit.doGet(path, true));
			// State 1 counts as success: paging is reset and the replies reload from page 1. The
			// toast shows the server message either way, or a generic failure text when nothing
			// parsed.
			if (result_bean != null && result_bean.getState() == 1) {
				current_page = 0;
				finish_flag = false;
				loading_flag = false;
				startThread();
				// Posted after startThread has raised thread_flag, so it carries the new stamp and
				// passes DataHandler's check.
				handler.post(new DataHandler(HANDLER_REPLY_SUCCESS, thread_flag, null));
			}
			MyApp.getInstance().ShowToast(result_bean == null ? getString(R.string.failed) : result_bean.getMsg());
		}
	}

	/**
	 * Runs on the main thread and applies a message only if its stamp is current; it alone
	 * advances current_page.
	 */
	private class DataHandler implements Runnable {
		private int what;
		private int thread_flag;
		// 本线程的结果随消息传来，旧线程改不了它
		private ArrayList<DicussBean> new_products;

		private DataHandler(int what, int thread_flag,
				ArrayList<DicussBean> new_products) {
			this.what = what;
			this.thread_flag = thread_flag;
			this.new_products = new_products;
		}

		@Override
		public void run() {
			if (thread_flag == ProductDicussActivity.this.thread_flag) {
				switch (what) {
				// 首次加载中
				case HANDLER_FIRST_LOAD:
					list.setVisibility(View.GONE);
					loading.setVisibility(View.VISIBLE);
					error.setVisibility(View.GONE);
					nodata.setVisibility(View.GONE);
					// The footer is added only when absent; a short page may have removed it on an
					// earlier listing.
					if (list.getFooterViewsCount() <= 0) {
						list.addFooterView(loading_view);
					}
					// A fresh list and adapter per first load drop rows from any earlier listing.
					products = new ArrayList<DicussBean>();
					adapter = new DiscussAdapter(ProductDicussActivity.this,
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
					// Example: pages of 10, 10, then 4 rows leave current_page 3 and 24 rows; the
					// 4-row page removes the footer and sets finish_flag.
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
					// nodata shows only when the first page itself was empty, and the list then
					// stays hidden.
					if (products.size() == 0) {
						nodata.setVisibility(View.VISIBLE);
					} else {
						list.setVisibility(View.VISIBLE);
					}
					loading.setVisibility(View.GONE);
					error.setVisibility(View.GONE);
					// The footer goes back to its loading state, ready for the next page.
					loading_item.setVisibility(View.VISIBLE);
					error_item.setVisibility(View.GONE);
					break;
				case HANDLER_REPLY_SUCCESS:
					search_et.setText("");
					break;
				}
			}
		}
	}

	/**
	 * For what 1, copies new_products into a fresh products list, refreshes the adapter, clears
	 * the input and shows either the list or the nodata view.
	 */
	private class ProductDiscussHandler implements Runnable {
		private int what;

		private ProductDiscussHandler(int what) {
			this.what = what;
		}

		@Override
		public void run() {
			switch (what) {
			case 1:
				products = new ArrayList<DicussBean>();
				products.addAll(new_products);
				adapter.notifyDataSetChanged(products);
				search_et.setText("");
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
