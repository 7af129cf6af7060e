/*
 * Runs the home screen, with a search box that opens a product list, an ad gallery and a pager of
 * column shortcuts. The ad list is fetched on a background thread, handed over through new_ads,
 * and applied by a DataHandler posted to the main-thread handler. A Timer posts a synthetic fling
 * every five seconds, and onDestroy cancels it. PageThread reads the local columns, sorts them,
 * builds two-by-two grid pages, and posts a PageHandler to attach them and the page indicator.
 */
package com.fenvatro.test;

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
import com.fenvatro.e14041610253065.BrandListActivity;
import com.fenvatro.e14041610253065.CommendListActivity;
import com.fenvatro.e14041610253065.IndustryActivity;
import com.fenvatro.e14041610253065.ProductListActivity;
import com.fenvatro.e14041610253065.R;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

public class OldMainActivity extends Activity{
	/**
	 * Set by the first back press in exitBy2Click and cleared by a timer two seconds later; a
	 * second press while set ends the process.
	 */
	private Boolean isExit = false;
	private Gallery gallery;	
	private AdAdapter adapter;
	private ArrayList<AdBean> ads = new ArrayList<AdBean>();
	/**
	 * Written by DataThread off the main thread, read once by DataHandler mode 1 on the main
	 * thread, then cleared.
	 */
	private ArrayList<AdBean> new_ads;
	/**
	 * Created while the activity is built on the main thread, so every Runnable posted to it may
	 * touch views.
	 */
	private Handler handler = new Handler();
	private EditText search_et;
	private ImageButton search;
	private ViewPager pager;
	private ColumnPageAdapter pageAdapter;
	private ImageView bewrite;
	private Timer timer;// 广告自动滚动的定时器
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);		
		search_et = (EditText)findViewById(R.id.search_et);
		search = (ImageButton)findViewById(R.id.search);
		gallery=(Gallery) findViewById(R.id.focusGallery);
		pager=(ViewPager)findViewById(R.id.viewPager);
		bewrite=(ImageView)findViewById(R.id.bewrite);
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Empty text shows the hint toast; otherwise the text serves as both title and
				// product name in a default-type search sorted by sales volume, descending.
				if(search_et.getText().toString().equals("")){
					MyApp.getInstance().ShowToast(getResources().getString(R.string.search_hint));
				}else{
					Intent intent = new Intent(OldMainActivity.this, ProductListActivity.class);
			 		intent.putExtra("title_name", search_et.getText().toString());
					intent.putExtra("type", ProductType.Default.key());
					intent.putExtra("productName", search_et.getText().toString());
					intent.putExtra("classId", "");
					intent.putExtra("brandId", "");
					intent.putExtra("sortField", ProductSort.SalesVolume.key());
					intent.putExtra("sortType", SortType.DESC.key());
					intent.putExtra("timelimit", "");
					startActivity(intent);
				}
			}
		});
				
		// One empty AdBean gives the gallery an item before the network list arrives; if the fetch
		// yields nothing, it stays.
		ads = new ArrayList<AdBean>();
		ads.add(new AdBean());
		adapter = new AdAdapter(this, ads);
       	gallery.setAdapter(adapter);
       	// Starts at index ads.size()*10000, e.g. 10000 for the placeholder or 50000 after five ads
       	// load.
       	gallery.setSelection(ads.size()*10000);

       	//每5秒自动滚动
    	timer = new Timer();
    	// The task runs on the Timer's own thread, so it only posts mode 2 for the fling to run on
    	// the main thread; first after 5 s, then every 5 s.
    	timer.schedule(new TimerTask() {				
			@Override
			public void run() {	
				handler.post(new DataHandler(2));
			}
		}, 5000, 5000);
    	
		DataThread thread = new DataThread();
		thread.start();		
		PageThread tread=new PageThread();
		tread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();// 关闭界面时停止自动滚动，定时器线程随之结束
	}

	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Inside a parent activity, back is reported as unhandled and super is skipped, so this
		// screen does not finish itself.
		if (keyCode == KeyEvent.KEYCODE_BACK && getParent() != null) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	 }
	 private void exitBy2Click() {
			if (!isExit) {
				isExit = true;
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show(); 
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						isExit = false;
					}}, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
			} else {
				// Ends the activity and then the whole process.
				finish();System.exit(0);
		}
	 }
	 private class DataThread extends Thread{
		@Override
		public void run() {
			// Fetches the ad list for the configured id and TwoD ad type; only a non-null,
			// non-empty parse result is posted.
			String path = UrlAddr.AdList(getResources().getString(R.string.configid),AdType.TwoD.key());
			String result = HttpTookit.doGet(path, true);
			new_ads = Parse.ParseAds(result);
			if(new_ads != null && new_ads.size() >0){
				handler.post(new DataHandler(1));
			}
		}
	}
	private class DataHandler implements Runnable{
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
		    	gallery.setSelection(ads.size()*10000);
		    	new_ads = null;
				break;
			case 2:
				 // A synthetic down at x=300 and up at x≈89 with velocity -800 make a leftward
				 // fling that advances the gallery; both events come from the pool and are
				 // recycled after.
				 MotionEvent e2 = MotionEvent.obtain(SystemClock.uptimeMillis(), 
						 							 SystemClock.uptimeMillis(), 
						 							 MotionEvent.ACTION_UP, 
						 							 89.333336f, 265.33334f, 0);
		         MotionEvent e1 = MotionEvent.obtain(SystemClock.uptimeMillis(), 
		        		 							 SystemClock.uptimeMillis(), 
		        		 							 MotionEvent.ACTION_DOWN, 
		        		 			 				 300f, 238.00003f, 0);
		         gallery.onFling(e1,e2, -800, 0);
		         e2.recycle();
		         e1.recycle();
				
			}
			
		}
	}
	/**
	 * Builds the grid views off the main thread; only attaching them to the pager is posted to the
	 * main thread.
	 */
	private class PageThread extends Thread{
		@SuppressWarnings("deprecation")
		@Override
		public void run() {
			//定义Pager页的数据集合
			ArrayList<GridView> pageViews = new ArrayList<GridView>();	
			//读取本地设置的栏目数据
			ArrayList<ColumnBean> columns=Parse.ParseColumns(OldMainActivity.this);
			//对栏目按照自定义排序进行排序排序
			Collections.sort(columns, new SortById());
			//循环添加视图
			for (int i = 0; i < Math.ceil((double)columns.size() / 4); i++)
			{	
				GridView gridView = new GridView(OldMainActivity.this);  
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				gridView.setLayoutParams(params);
				// Two columns and four items per page make a two-by-two grid.
				gridView.setNumColumns(2);
				gridView.setSelector(android.R.color.transparent);
				gridView.setSoundEffectsEnabled(false);
				gridView.setBackgroundResource(R.drawable.main_bg);
				ArrayList<ColumnBean> list=new ArrayList<ColumnBean>();
				// Fills each page with up to four columns, e.g. 10 columns give ceil(2.5)=3 pages;
				// for page i=2, 10 >= 12 fails, so count = 10-8 = 2.
				int count=columns.size()>=((i+1)*4)?4:columns.size()-(i*4);
				for(int m=0;m<count;m++){
					list.add(columns.get(i*4+m));
				}
				gridView.setAdapter(new ColumnAdapter(OldMainActivity.this, list));
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The tag stored on the item view under R.id.btn picks the target screen
						// and extras; a tag matching no branch starts nothing.
						String tag=view.getTag(R.id.btn).toString();
						Intent intent=new Intent();
						if(tag.equals("HotGoods")){
							intent.setClass(OldMainActivity.this, ProductListActivity.class);
							intent.putExtra("type", ProductType.Default.key());
							intent.putExtra("productName", "");
							intent.putExtra("classId", "");
							intent.putExtra("brandId", "");
							intent.putExtra("sortField", ProductSort.SalesVolume.key());
							intent.putExtra("sortType", SortType.DESC.key());
							intent.putExtra("timelimit", "");
							startActivity(intent);
						}else if(tag.equals("NewRecommend")){
							intent.setClass(OldMainActivity.this, CommendListActivity.class);
							intent.putExtra("type", CommendType.New.key());
							startActivity(intent);
						}else if(tag.equals("IndustryInformation")){
							intent.setClass(OldMainActivity.this, IndustryActivity.class);
							startActivity(intent);
						}else if(tag.equals("BrandJoin")){
							intent.setClass(OldMainActivity.this, BrandListActivity.class);
							startActivity(intent);
						}else if(tag.equals("SpikeGoods")){
							intent.setClass(OldMainActivity.this, ProductListActivity.class);
							intent.putExtra("type", ProductType.Second.key());
							intent.putExtra("productName", "");
							intent.putExtra("classId", "");
							intent.putExtra("brandId", "");
							intent.putExtra("sortField", ProductSort.SalesVolume.key());
							intent.putExtra("sortType", SortType.DESC.key());
							intent.putExtra("timelimit", "");
							intent.putExtra("title_name", "秒杀商品");
							intent.putExtra("ms_product_name", "秒杀秘籍");
							startActivity(intent);
						}else if(tag.equals("TeamBuying")){
							intent.setClass(OldMainActivity.this, ProductListActivity.class);
							intent.putExtra("type", ProductType.TeamBuying.key());
							intent.putExtra("productName", "");
							intent.putExtra("classId", "");
							intent.putExtra("brandId", "");
							intent.putExtra("sortField", ProductSort.SalesVolume.key());
							intent.putExtra("sortType", SortType.DESC.key());
							intent.putExtra("timelimit", "");
							intent.putExtra("title_name", "商品团购");
							intent.putExtra("ms_product_name", "团购秘籍");
							startActivity(intent);
						}else if(tag.equals("NewArrivals")){
							intent.setClass(OldMainActivity.this, ProductListActivity.class);
							intent.putExtra("type", ProductType.Default.key());
							intent.putExtra("productName", "");
							intent.putExtra("classId", "");
							intent.putExtra("brandId", "");
							intent.putExtra("sortField",  ProductSort.OnTime.key());
							intent.putExtra("sortType", SortType.DESC.key());
							intent.putExtra("timelimit", "");
							startActivity(intent);
						}else if(tag.equals("LatestOffers")){
							intent.setClass(OldMainActivity.this, CommendListActivity.class);
							intent.putExtra("type", CommendType.Preferential.key());
							startActivity(intent);
						}
					}
				});
				pageViews.add(gridView);
			}
			// Assigned on this thread and read by PageHandler only after the post below hands it
			// to the main thread.
			pageAdapter=new ColumnPageAdapter(pageViews);
			handler.post(new PageHandler(1));
		}		
	}
	private class PageHandler implements Runnable{
		private int page;
		private PageHandler(int page) {
			this.page=page;
		}
		@Override
		public void run() {
			switch (page) {
			case 1:
				pager.setAdapter(pageAdapter);
				pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int state) {
						// Page 0 and page 1 each get their own indicator image; any other page
						// clears it with an empty drawable.
						switch (state) {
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
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}
					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
	         });
				// The indicator shows only when there is more than one page, starting on the
				// first-page image.
				if (pageAdapter.getCount()>1) {
					bewrite.setBackgroundResource(R.drawable.main_prompt01);
				}else {
					bewrite.setBackgroundDrawable(new BitmapDrawable());
				}
				break;
			}
			
		}
	}
	private class SortById implements Comparator<ColumnBean>{
		@Override
		public int compare(ColumnBean lhs, ColumnBean rhs) {
			// Orders by ascending sort id, e.g. 3 vs 5 gives -2, so 3 comes first.
			return lhs.getSortId()-rhs.getSortId();
		}
	}
}
