/*
 * Lists the logged-in user's comments page by page, ten per request. Each page is fetched on a
 * background thread and applied on the main thread through Handler posts. Each fetch takes a token
 * from thread_flag, and DataHandler drops any update whose token is not the latest one.
 * startThread also aborts the previous request's GetMethod. The first page swaps the full-screen
 * loading, error, no-data and list views, while later pages toggle the footer's loading and error
 * items. Scrolling to the bottom requests the next page until a short page sets finish_flag.
 */
package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatro.MyApp;
import com.fenvatro.adapter.DiscussAdapter;
import com.fenvatro.bean.DicussBean;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import java.util.ArrayList;

import org.apache.commons.httpclient.methods.GetMethod;

public class UserDicussActivity extends Activity {

	private RelativeLayout loading, error, nodata;
	private RelativeLayout error_item, loading_item;
	private RelativeLayout loading_view;
	private ListView list;
	/**
	 * Number of pages already appended. The request asks for current_page + 1, so server pages
	 * count from 1.
	 */
	private int current_page = 0;
	private static final int page_size = 10;
	/**
	 * True from startThread until a result or failure is applied on the main thread. While it is
	 * set, the scroll listener starts no load.
	 */
	private boolean loading_flag = false;
	private boolean finish_flag = false;
	private ArrayList<DicussBean> discuss;
	private Handler handler = new Handler();
	/**
	 * Incremented by every startThread. Only runnables carrying the current value change the
	 * screen.
	 */
	private int thread_flag = 0;
	private DiscussAdapter adapter;
	private GetMethod method;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_collection_list);

		// This runs before the views below are looked up. It still works because the handler was
		// created on the main thread, and its posted runnables run there only after onCreate
		// returns.
		startThread();

		((TextView) this.findViewById(R.id.title)).setText("我的评论");

		this.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		loading = (RelativeLayout) this.findViewById(R.id.loading);
		error = (RelativeLayout) this.findViewById(R.id.error);
		nodata = (RelativeLayout) this.findViewById(R.id.nodata);

		loading_view = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.list_load_item, null);
		loading_item = (RelativeLayout) loading_view
				.findViewById(R.id.loading);
		error_item = (RelativeLayout) loading_view.findViewById(R.id.error);

		list = (ListView) this.findViewById(R.id.list);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {

			// Set when a load is started at the bottom and cleared once the last item is no longer
			// visible, so each arrival at the bottom starts at most one load.
			private boolean my_flag = true;

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}

			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The sum equals the total when the last row, the loading footer while it is
				// attached, is on screen.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					if (!loading_flag && !finish_flag) {
						if (!my_flag) {
							my_flag = true;
							startThread();
						}
					}
				}
				if (firstVisibleItem + visibleItemCount < totalItemCount) {
					my_flag = false;
				}
			}
		});
		// Retry after a first-page failure, state 3.
		error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startThread();
			}
		});
		// Retry from the footer after a later-page failure, state 4.
		error_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startThread();
			}
		});
	}

	private void initData() {
		discuss = new ArrayList<DicussBean>();
		current_page = 0;
		finish_flag = false;
		startThread();
	}

	private void startThread() {
		loading_flag = true;
		thread_flag++;
		// Stops the superseded request so its thread finishes early. Its late results are dropped
		// anyway by the token check.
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

		public void run() {
			// current_page is read on this thread. Page 0 asks for the full-screen loading state
			// (1), later pages the footer loading state (2).
			if (current_page == 0) {
				handler.post(new DataHandler(1, my_flag, null));
			} else {
				handler.post(new DataHandler(2, my_flag, null));
			}

			// productreply
			method = new GetMethod(UrlAddr.getProductReply(getResources()
					.getString(R.string.configid), MyApp.getInstance()
					.getLoginUser().getUid(), getIntent()
					.getStringExtra("pid"), page_size,
					current_page + 1));

			// A null parse result counts as a failure: state 3 on the first page, state 4 on later
			// ones.
			ArrayList<DicussBean> new_discuss = com.fenvatro.util.Parse.ParseDicuss(HttpTookit.doGet(
					method, true));
			if (new_discuss == null) {
				if (current_page == 0) {
					handler.post(new DataHandler(3, my_flag, null));
				} else {
					handler.post(new DataHandler(4, my_flag, null));
				}
			} else {
				handler.post(new DataHandler(5, my_flag, new_discuss));
			}
		}
	}

	private class DataHandler implements Runnable {

		private int what;
		private int thread_flag;
		// 本线程的结果随消息传来，旧线程改不了它
		private ArrayList<DicussBean> new_discuss;

		private DataHandler(int what, int thread_flag,
				ArrayList<DicussBean> new_discuss) {
			this.what = what;
			this.thread_flag = thread_flag;
			this.new_discuss = new_discuss;
		}

		@Override
		public void run() {
			// Compares this runnable's token with the activity's current one, so results from an
			// older thread are ignored.
			if (thread_flag == UserDicussActivity.this.thread_flag) {
				switch (what) {
				case 1:
					list.setVisibility(View.GONE);
					loading.setVisibility(View.VISIBLE);
					error.setVisibility(View.GONE);
					nodata.setVisibility(View.GONE);
					// The footer is attached only once, even when the first page is retried.
					if (list.getFooterViewsCount() <= 0) {
						list.addFooterView(loading_view);
					}
					// A fresh list and adapter for the first page, so a retried first load starts
					// empty.
					discuss = new ArrayList<DicussBean>();
					adapter = new DiscussAdapter(UserDicussActivity.this,
							discuss);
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
					current_page++;
					loading_flag = false;
					discuss.addAll(new_discuss);
					adapter.notifyDataSetChanged(discuss);

					// A short page ends paging. For example, 7 results against a page size of 10
					// remove the footer and set finish_flag, so scrolling loads no more. A full
					// page of 10 keeps the footer, and the next bottom scroll fetches page
					// current_page + 1.
					if (new_discuss.size() < page_size) {
						if (list.getFooterViewsCount() > 0) {
							list.removeFooterView(loading_view);
						}
						finish_flag = true;
					}
					// An empty first page shows the no-data view. The list stays hidden, as case 1
					// left it.
					if (discuss.size() == 0) {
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
