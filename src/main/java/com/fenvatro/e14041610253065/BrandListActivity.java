/*
 * Shows brands by category, loading them page by page. ClassifyThread fetches the categories and
 * builds one RadioButton for each; ClassifyHandler then adds them to the RadioGroup with dividers
 * between them and checks the first one, whose listener resets paging and calls startThread.
 * startThread raises a generation counter, aborts the previous GetMethod and starts a DataThread,
 * which requests page current_page+1 of page_size. DataHandler applies a result on the main thread
 * only if its generation is still current. Scrolling to the bottom asks for the next page until a
 * short page sets finish_flag, and loading_flag stops page requests from overlapping.
 */
package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.fenvatro.adapter.BrandAdapter;
import com.fenvatro.bean.BrandBean;
import com.fenvatro.bean.BrandClassifyBean;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import java.util.ArrayList;

import org.apache.commons.httpclient.methods.GetMethod;

public class BrandListActivity extends Activity {

	private RelativeLayout loading, error, nodata, loading_item, error_item,
			loading_view;
	private ListView list;
	private Handler handler = new Handler();
	private BrandAdapter adapter;

	/**
	 * width is the size of one tab; flag is the generation number of the newest data request.
	 */
	private int width, flag;
	/**
	 * The request currently in flight, kept so that startThread can abort it.
	 */
	private GetMethod method;
	/**
	 * Id of the selected category; it stays empty until a tab is checked.
	 */
	private String scid = "";
	/**
	 * Number of pages loaded so far; 0 means the next request is the first page and uses the
	 * full-screen loading panel.
	 */
	private int current_page = 0;
	/**
	 * loading_flag stays true from startThread until handler state 3, 4 or 5; finish_flag is set
	 * once a page comes back shorter than page_size.
	 */
	private boolean loading_flag = false, finish_flag = false;

	private ArrayList<BrandBean> brands;
	private static final int page_size = 10;

	private RadioGroup classify;
	private RadioButton[] radios;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_list);

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		WindowManager WM = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		WM.getDefaultDisplay().getMetrics(dm);
		// Two tabs plus one divider fill the screen width; for example, a 720px screen with a 2px
		// divider gives 360 - 1 = 359.
		width = dm.widthPixels
				/ 2
				- getResources().getDrawable(R.drawable.join_line)
						.getIntrinsicWidth() / 2;

		classify = (RadioGroup) findViewById(R.id.classify);

		loading = (RelativeLayout) findViewById(R.id.loading);
		error = (RelativeLayout) findViewById(R.id.error);
		nodata = (RelativeLayout) findViewById(R.id.nodata);

		// The footer is inflated once and reused; it holds the per-page loading and error rows.
		loading_view = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.list_load_item, null);
		loading_item = (RelativeLayout) loading_view.findViewById(R.id.loading);
		error_item = (RelativeLayout) loading_view.findViewById(R.id.error);

		list = (ListView) findViewById(R.id.list);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Starting true keeps the first layout pass, where all rows already fit, from firing a
			// load. The flag turns false once some rows are off screen, and turns true again after
			// firing, so each arrival at the bottom requests at most one page.
			private boolean my_flag = true;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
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
				// Rows with no tag under R.id.pic, such as the footer this code never tags, are
				// ignored.
				Object tag = view.getTag(R.id.pic);
				if (null != tag) {
					Intent in = new Intent(BrandListActivity.this,
							BrandActivity.class);
					in.putExtra("id", tag.toString());
					startActivity(in);
				}
			}
		});

		error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null radios means the categories never loaded, so those are retried; otherwise
				// the page request is retried.
				if (null == radios) {
					new ClassifyThread().start();
				} else {
					startThread();
				}
			}
		});

		// Retries the page that failed in the footer.
		error_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startThread();
			}
		});

		new ClassifyThread().start();
	}

	private class ClassifyThread extends Thread {
		@Override
		public void run() {
			handler.post(new ClassifyHandler(1));
			ArrayList<BrandClassifyBean> types = Parse
					.ParseBrandClassify(HttpTookit.doGet(
							UrlAddr.ConfigClass(getResources().getString(
									R.string.configid), ""), true));
			// A null result shows the error panel, an empty list shows the no-data panel, and
			// otherwise the buttons are built.
			if (null == types) {
				handler.post(new ClassifyHandler(2));
			} else if (types.size() <= 0) {
				handler.post(new ClassifyHandler(3));
			} else {
				// The buttons are built here on the worker thread but are attached to the group
				// only in ClassifyHandler case 4; all of them share one LayoutParams.
				radios = new RadioButton[types.size()];
				RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(width,
						RadioGroup.LayoutParams.WRAP_CONTENT);
				for (int i = 0; i < radios.length; i++) {
					radios[i] = (RadioButton) LayoutInflater.from(
							BrandListActivity.this).inflate(
							R.layout.brand_radio, null);
					// Setting the id to the index lets classify.check(0) select the first button,
					// and the tag carries the category id that becomes scid.
					radios[i].setId(i);
					radios[i].setTag(types.get(i).getId());
					radios[i].setLayoutParams(param);
					radios[i].setText(types.get(i).getName());
					radios[i]
							.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {
									// Uncheck events are ignored; a newly checked tab resets
									// paging and starts loading its first page.
									if (isChecked) {
										brands = new ArrayList<BrandBean>();
										current_page = 0;
										finish_flag = false;
										scid = buttonView.getTag().toString();
										startThread();
									}
								}
							});
				}
				handler.post(new ClassifyHandler(4));
			}
		}
	}

	private class ClassifyHandler implements Runnable {
		private int what;

		private ClassifyHandler(int what) {
			this.what = what;
		}

		@Override
		public void run() {
			switch (what) {
			case 1:
				loading.setVisibility(View.VISIBLE);
				error.setVisibility(View.GONE);
				nodata.setVisibility(View.GONE);
				list.setVisibility(View.GONE);
				break;
			case 2:
				loading.setVisibility(View.GONE);
				error.setVisibility(View.VISIBLE);
				nodata.setVisibility(View.GONE);
				list.setVisibility(View.GONE);
				break;
			case 3:
				loading.setVisibility(View.GONE);
				error.setVisibility(View.GONE);
				nodata.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				break;
			case 4:
				// A divider follows every button except the last. check(0) runs after the last
				// button is added, so the first data load starts only once the group is complete.
				for (int i = 0; i < radios.length; i++) {
					classify.addView(radios[i]);
					if (i < radios.length - 1) {
						ImageView line = new ImageView(
								BrandListActivity.this);
						line.setBackgroundResource(R.drawable.join_line);
						classify.addView(line);
					} else {
						classify.check(0);
					}
				}
				// With a single category the tab bar is hidden, but check(0) has already started
				// its load.
				if (radios.length < 2) {
					classify.setVisibility(View.GONE);
				}
				break;
			}
		}
	}

	/**
	 * Raising flag makes any older thread's posted results stale; scid is captured now, so a later
	 * tab change cannot alter this request.
	 */
	private void startThread() {
		loading_flag = true;
		flag++;
		if (null != method) {
			method.abort();
		}
		new DataThread(flag, scid).start();
	}

	private class DataThread extends Thread {
		private int flag;
		private String scid;

		private DataThread(int flag, String scid) {
			this.flag = flag;
			this.scid = scid;
		}

		@Override
		public void run() {
			// A first page uses the full-screen loading state (1), and later pages use the footer
			// spinner (2).
			if (current_page == 0) {
				handler.post(new DataHandler(1, flag, null));
			} else {
				handler.post(new DataHandler(2, flag, null));
			}
			// Stored in the field so that a newer startThread can abort this request.
			method = new GetMethod(UrlAddr.ConfigList(
					getResources().getString(R.string.configid), scid,
					page_size, current_page + 1));
			ArrayList<BrandBean> new_brands = Parse.ParseBrandList(HttpTookit.doGet(method, true));
			// A failed first page shows the full-screen error (3), and a failed later page shows
			// the footer error row (4).
			if (null == new_brands) {
				if (current_page == 0) {
					handler.post(new DataHandler(3, flag, null));
				} else {
					handler.post(new DataHandler(4, flag, null));
				}
			} else {
				handler.post(new DataHandler(5, flag, new_brands));
			}
		}
	}

	private class DataHandler implements Runnable {
		/**
		 * flag is the generation this result belongs to, compared with the activity's current
		 * flag.
		 */
		private int what, flag;
		// 本线程的结果随消息传来，旧线程改不了它
		private ArrayList<BrandBean> new_brands;

		private DataHandler(int what, int flag, ArrayList<BrandBean> new_brands) {
			this.what = what;
			this.flag = flag;
			this.new_brands = new_brands;
		}

		@Override
		public void run() {
			// ignore results of requests that a newer request has replaced
			if (flag == BrandListActivity.this.flag) {
				switch (what) {
				case 1:
					list.setVisibility(View.GONE);
					loading.setVisibility(View.VISIBLE);
					error.setVisibility(View.GONE);
					nodata.setVisibility(View.GONE);
					// The footer may have been removed when an earlier category finished, so it is
					// re-added here, before setAdapter, which older ListView versions require.
					if (list.getFooterViewsCount() <= 0)
						list.addFooterView(loading_view);
					// A first page always gets a fresh list and adapter, dropping the previous
					// category's rows.
					brands = new ArrayList<BrandBean>();
					adapter = new BrandAdapter(BrandListActivity.this, brands);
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
					brands.addAll(new_brands);
					adapter.notifyDataSetChanged(brands);
					// With page_size 10, a page of 7 ends paging: the footer goes and finish_flag
					// is set. A full page of 10 allows one more request, which may return 0 and
					// then ends paging.
					if (new_brands.size() < page_size) {
						if (list.getFooterViewsCount() > 0)
							list.removeFooterView(loading_view);
						finish_flag = true;
					}
					// A category with no brands shows the no-data panel instead of the list.
					if (brands.size() == 0) {
						nodata.setVisibility(View.VISIBLE);
					} else {
						list.setVisibility(View.VISIBLE);
					}
					loading.setVisibility(View.GONE);
					error.setVisibility(View.GONE);
					// The footer is reset to its spinner, ready for the next page.
					loading_item.setVisibility(View.VISIBLE);
					error_item.setVisibility(View.GONE);
					break;
				}
			}
		}
	}
}
