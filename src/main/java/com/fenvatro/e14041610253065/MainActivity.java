/*
 * Runs the shop's home screen. It offers a keyword search, an auto-scrolling ad gallery and a
 * paged grid of feature tiles that each open a listing screen. onCreate starts two worker threads.
 * DataThread downloads the ads, and PageThread parses the columns and builds one GridView per
 * page. Each thread hands its result to the main thread through the shared handler, as a
 * DataHandler or PageHandler. A Timer also posts DataHandler(2) every five seconds to fling the
 * gallery forward, and onDestroy cancels it.
 */
package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenvatro.Enum.AdType;
import com.fenvatro.Enum.CommendType;
import com.fenvatro.Enum.ProductSort;
import com.fenvatro.Enum.ProductType;
import com.fenvatro.Enum.SortType;
import com.fenvatro.MyApp;
import com.fenvatro.adapter.AdAdapter;
import com.fenvatro.adapter.ColumnAdapter;
import com.fenvatro.adapter.ColumnPageAdapter;
import com.fenvatro.bean.AdBean;
import com.fenvatro.bean.ColumnBean;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {

	/**
	 * Set for two seconds after the first exitBy2Click call, so that a second call inside that
	 * window ends the process.
	 */
	private Boolean isExit = false;
	private ImageButton search;
	private EditText search_et;
	private AdAdapter adapter;
	/**
	 * Holds a single placeholder AdBean until DataThread delivers a non-empty list.
	 */
	private ArrayList<AdBean> ads = new ArrayList<AdBean>();
	private Gallery gallery;
	/**
	 * Carries the fetched ads from DataThread to DataHandler(1), which takes them and clears the
	 * field.
	 */
	private ArrayList<AdBean> new_ads;
	private ViewPager pager;
	private ImageView bewrite;
	private ColumnPageAdapter pageAdapter;
	/**
	 * Created during construction on the main thread, so every Runnable posted from the worker
	 * threads or the Timer runs on the UI thread.
	 */
	private Handler handler = new Handler();
	// 广告自动翻页，页面销毁时停止
	private Timer adTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_main);

		search_et = (EditText) findViewById(R.id.search_et);
		search = (ImageButton) findViewById(R.id.search);
		gallery = (Gallery) findViewById(R.id.focusGallery);
		pager = (ViewPager) findViewById(R.id.viewPager);
		bewrite = (ImageView) findViewById(R.id.bewrite);

		
		/* 搜索商品 **/
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only an exactly empty string is rejected; text of only spaces is searched as
				// typed.
				if (search_et.getText().toString().equals("")) {
					MyApp.getInstance().ShowToast(
							getResources().getString(R.string.search_hint));
					return;
				}

				Intent search_intent = new Intent(MainActivity.this,
						ProductListActivity.class);

				search_intent.putExtra("title_name", search_et.getText()
						.toString());
				search_intent.putExtra("type", ProductType.All.key());
				search_intent.putExtra("productName", search_et.getText()
						.toString());
				search_intent.putExtra("classId", "");
				search_intent.putExtra("brandId", "");
				search_intent.putExtra("sortField",
						ProductSort.SalesVolume.key());
				search_intent.putExtra("sortType", SortType.DESC.key());
				search_intent.putExtra("timelimit", "");
				MainActivity.this.startActivity(search_intent);
			}
		});

		

		ads = new ArrayList<AdBean>();
		ads.add(new AdBean());
		adapter = new AdAdapter(this, ads);
		gallery.setAdapter(adapter);
		// Selects a position that is a multiple of the ad count, e.g. 1 × 10000 = 10000 for the
		// placeholder. DataHandler(1) repeats this after the real list arrives, e.g. 3 ads give
		// 30000.
		gallery.setSelection(ads.size() * 10000);

		adTimer = new Timer();
		// The TimerTask runs on the Timer's own thread, so it only posts to the handler; the first
		// fling comes after 5000 ms and then one every 5000 ms.
		adTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.post(new DataHandler(2));

			}
		}, 5000, 5000);

		// The two threads run independently, so ads and column pages may appear in either order.
		new DataThread().start();

		new PageThread().start();

	}

	@Override
	protected void onDestroy() {
		adTimer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When this activity is hosted inside a parent activity, Back is reported as unhandled so
		// that the parent receives it.
		if (keyCode == KeyEvent.KEYCODE_BACK && getParent() != null) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * First call: shows a toast, sets isExit and starts a 2000 ms timer that clears it. A call
	 * before the timer fires finishes the activity and exits the process.
	 */
	private void exitBy2Click() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			finish();
			System.exit(0);
		}
	}

	private class DataThread extends Thread {

		@Override
		public void run() {
			// 从网络中获取首页广告
			String adUrl = UrlAddr.AdList(
					getResources().getString(R.string.configid), AdType.TwoD
							.key());
			String result = HttpTookit.doGet(adUrl, true);

			new_ads = Parse.ParseAds(result);

			// On a null or empty parse result nothing is posted, so the placeholder ad stays in
			// the gallery.
			if (new_ads != null && new_ads.size() > 0) {
				handler.post(new DataHandler(1));
			}
		}
	}

	/**
	 * Mode 1 installs the ads fetched by DataThread, and mode 2 advances the gallery one step; any
	 * other mode does nothing.
	 */
	private class DataHandler implements Runnable {
		private int mode;

		private DataHandler(int mode) {
			this.mode = mode;
		}

		@Override
		public void run() {
			switch (mode) {
			case 1:
				ads = new_ads;
				adapter.notifyDataSetChanged(ads);
				gallery.setSelection(ads.size() * 10000);
				new_ads = null;
				break;
			case 2:
				// simulated swipe to advance the ad gallery
				MotionEvent m2 = MotionEvent.obtain(SystemClock.uptimeMillis(),
						SystemClock.uptimeMillis(),
						MotionEvent.ACTION_UP, (float) 89.333336, (float) 265.33334,
						0);
				// onFling takes the down event first and the up event second, so m1 is the
				// ACTION_DOWN; the x velocity of -800 with y at 0 makes a horizontal fling.
				MotionEvent m1 = MotionEvent.obtain(SystemClock.uptimeMillis(),
						SystemClock.uptimeMillis(),
						MotionEvent.ACTION_DOWN, (float) 300, (float) 238.00003,
						0);

				gallery.onFling(m1, m2, -800, 0);
				// The obtained events are returned to the MotionEvent pool once the fling has
				// consumed them.
				m2.recycle();
				m1.recycle();
				break;
			default:
				break;
			}
		}
	}

	

	/**
	 * Sorts the parsed columns by sort id and splits them into pages of at most four tiles, shown
	 * as two columns per page. The pages go to a ColumnPageAdapter that PageHandler(1) attaches to
	 * the pager.
	 */
	private class PageThread extends Thread {

		@Override
		public void run() {
			ArrayList<ColumnBean> data = Parse
					.ParseColumns(MainActivity.this);
			Collections.sort(data, new SortById());
			ArrayList<GridView> pageViews = new ArrayList<GridView>();
			// Page count rounds up, e.g. 10 columns give ceil(2.5) = 3 pages.
			int n = (int) Math.ceil(data.size() / (double) 4);
			for (int i = 0; i < n; i++) {
				GridView gridView = new GridView(MainActivity.this);
				gridView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				gridView.setNumColumns(2);
				gridView.setSelector(android.R.color.transparent);
				gridView.setSoundEffectsEnabled(false);
				gridView.setBackgroundResource(R.drawable.main_bg);

				ArrayList<ColumnBean> list = new ArrayList<ColumnBean>();
				// Every page but the last takes 4 tiles, and the last takes the remainder, e.g. 10
				// columns give 4, 4 and 2.
				int size = (data.size() >= (i + 1) * 4) ? 4 : data.size() - (i)
						* 4;
				for (int j = 0; j < size; j++) {
					list.add(data.get(i * 4 + j));
				}
				gridView.setAdapter(new ColumnAdapter(MainActivity.this, list));
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The action is chosen from the tag stored under R.id.btn on the clicked
						// cell view; a tag that matches no branch does nothing.
						String id_value = view.getTag(R.id.btn).toString();
						final Intent intent = new Intent();
						if (id_value.equals("HotGoods")) {
							intent.setClass(MainActivity.this,
									ProductListActivity.class);

							intent.putExtra("type", ProductType.Default.key());
							intent.putExtra("productName", "");
							intent.putExtra("classId", "");
							intent.putExtra("brandId", "");
							intent.putExtra("sortField",
									ProductSort.SalesVolume.key());
							intent.putExtra("sortType", SortType.DESC.key());
							intent.putExtra("timelimit", "");
							intent.putExtra("title_name", "热销商品");

							MainActivity.this.startActivity(intent);

						} else if (id_value.equals("NewRecommend")) {
							intent.setClass(MainActivity.this,
									CommendListActivity.class);

							intent.putExtra("type", CommendType.New.key());
							intent.putExtra("title_name", "新品推荐");
							MainActivity.this.startActivity(intent);

						} else if (id_value.equals("IndustryInformation")) {
							intent.setClass(MainActivity.this,
									IndustryActivity.class);
							MainActivity.this.startActivity(intent);
						}
						
						else if (id_value.equals("BrandJoin")) {
							intent.setClass(MainActivity.this,
									BrandListActivity.class);
							MainActivity.this.startActivity(intent);
						}
						
						else if (id_value.equals("SpikeGoods")) {
							// Integer.parseInt throws if the isSort_child string resource is not a
							// decimal integer.
							Integer isSort_child = Integer.parseInt(getString(R.string.isSort_child));
							
							intent.setClass(MainActivity.this, GroupActivity.class);

							intent.putExtra("type", ProductType.Second.key());
							intent.putExtra("productName", "");
							intent.putExtra("classId", "");
							intent.putExtra("brandId", "");
							intent.putExtra("sortField",
									ProductSort.SalesVolume.key());
							intent.putExtra("sortType", SortType.DESC.key());
							intent.putExtra("timelimit", "");
							intent.putExtra("title_name", "商品秒杀");
							intent.putExtra("ms_product_name", "秒杀秘籍");

							MainActivity.this.startActivity(intent);
							
						} else if (id_value.equals("TeamBuying")) {
							intent.setClass(MainActivity.this,
									GroupActivity.class);

							intent.putExtra("type", ProductType.TeamBuying
									.key());
							intent.putExtra("productName", "");
							intent.putExtra("classId", "");
							intent.putExtra("brandId", "");
							intent.putExtra("sortField",
									ProductSort.SalesVolume.key());
							intent.putExtra("sortType", SortType.DESC.key());
							intent.putExtra("timelimit", "");
							intent.putExtra("title_name", "商品团购");
							intent.putExtra("ms_product_name", "团购秘籍");
							MainActivity.this.startActivity(intent);
						}

						else if (id_value.equals("NewArrivals")) {
							intent.setClass(MainActivity.this,
									ProductListActivity.class);

							intent.putExtra("type", ProductType.Default.key());
							intent.putExtra("productName", "");
							intent.putExtra("classId", "");
							intent.putExtra("brandId", "");
							intent.putExtra("sortField",
									ProductSort.OnTime.key());
							intent.putExtra("sortType", SortType.DESC.key());
							intent.putExtra("timelimit", "");
							intent.putExtra("title_name", "最新上架");

							MainActivity.this.startActivity(intent);
						}

						else if (id_value.equals("LatestOffers")) {
							intent.setClass(MainActivity.this,
									CommendListActivity.class);

							intent.putExtra("type",
									CommendType.Preferential.key());
							intent.putExtra("title_name", "最新优惠");

							MainActivity.this.startActivity(intent);
						}

					}
				});

				pageViews.add(gridView);
			}

			pageAdapter = new ColumnPageAdapter(pageViews);

			handler.post(new PageHandler(1));

		}
	}

	/**
	 * Mode 1 attaches the built pages to the pager and keeps the bewrite indicator image in step
	 * with the selected page.
	 */
	private class PageHandler implements Runnable {
		private int what;

		private PageHandler(int what) {
			this.what = what;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void run() {
			switch (what) {
			case 1:
				pager.setAdapter(pageAdapter);
				pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageSelected(int arg0) {
						// Page 0 shows prompt01, page 1 shows prompt02, and any later page clears
						// the image.
						switch (arg0) {
						case 0:
							bewrite.setBackgroundResource(R.drawable.main_prompt01);
							break;
						case 1:
							bewrite.setBackgroundResource(R.drawable.main_prompt02);
							break;

						default:
							bewrite.setBackgroundDrawable(new BitmapDrawable());
							break;
						}
					}
				});
				// A single page gets an empty indicator, and two or more pages start on prompt01
				// to match page 0.
				if (pageAdapter.getCount() > 1) {
					bewrite.setBackgroundResource(R.drawable.main_prompt01);
				} else {
					bewrite.setBackgroundDrawable(new BitmapDrawable());
				}

				break;
			}
		}
	}

	/**
	 * Orders columns by ascending sort id; Collections.sort is stable, so columns with equal ids
	 * keep their parsed order.
	 */
	private class SortById implements Comparator<ColumnBean> {
		@Override
		public int compare(ColumnBean b1, ColumnBean b2) {
			return b1.getSortId() - b2.getSortId();
		}
	}

}
