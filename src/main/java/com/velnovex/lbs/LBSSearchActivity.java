/*
 * Runs a point-of-interest search, either nearby or within a city, using extras from the launching
 * screen, and lists up to 30 hits. onCreate reads the extras into static and instance fields,
 * fills the title and location text, initializes the map manager and shows a progress dialog.
 * onResume starts the manager and sends a new search each time the activity resumes.
 * SearchListener.onGetPoiResult fills the shared static mPoiInfo list that Search_ListAda draws
 * from, attaches the adapter and row-click handler, and closes the dialog; on error it shows a
 * toast and finishes instead. onPause stops the manager and onDestroy destroys it.
 */
package com.velnovex.lbs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.fenvatro.e14041610253065.R;

import java.util.ArrayList;

public class LBSSearchActivity extends Activity {
	/**
	 * These static fields are read directly by Search_ListAda and keep their values across
	 * instances until the next onCreate overwrites them.
	 */
	public static String search_Class;
	public static String search_KeyWord;
	public static String search_MyLocationText;
	/**
	 * Holds the hits of the latest search, at most 30, in result order; onGetPoiResult clears and
	 * refills it, and the adapter reads it by row position.
	 */
	public static ArrayList<MKPoiInfo> mPoiInfo = new ArrayList<MKPoiInfo>();
	Button key_Back;
	MKSearch search;
	BMapManager mMapManager;
	MKSearchListener searchListener;
	TextView main1_mainView2;
	TextView main1_mainView3;
	TextView topbar_Text;
	TextView search_MyLocationTextView;
	Search_ListAda search_ListAda;
	ListView search_ListView;
	Button topbar_ChangeLocation_Layout;
	ProgressDialog pd;
	RelativeLayout main1_poilist_loading_layout;
	GeoPoint search_MyLocationPoint = null;
	ProgressBar progressbar; // 定位进度框圈
	/**
	 * Assigned when a row is clicked; back and failed searches also pass it to setResult, so it is
	 * null there if no row was clicked first.
	 */
	Intent intent = null;
	Bundle bundle = null;
	/**
	 * A value of 0 means a nearby search within 1000 m of search_MyLocationPoint; any other value
	 * means a city search using mKeyProvice.
	 */
	private int mSearchType;
	private String mKeyProvice;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbs_serach_activity);

		Log.e("LBSSearch!", "onCreate_comein!");

		// 定位load框
		progressbar = (ProgressBar) findViewById(R.id.location_progressbar);
		progressbar.setVisibility(View.GONE);

		// Must run before the title and location text are set, because those lines read the fields
		// it fills.
		getIntent_Bundle();

		topbar_ChangeLocation_Layout = (Button) findViewById(R.id.button_right);
		topbar_ChangeLocation_Layout.setVisibility(android.view.View.INVISIBLE);

		topbar_Text = (TextView) findViewById(R.id.top_title);
		topbar_Text.setText(search_Class);
		search_MyLocationTextView = (TextView) findViewById(R.id.mylocation_text);
		search_MyLocationTextView.setText("您当前的位置：" + search_MyLocationText);

		mMapManager = new BMapManager(getApplication());
		// The manager must be initialized before onResume calls start() and hands it to
		// MKSearch.init.
		mMapManager.init("YOUR_BAIDU_MAP_KEY", null);

		key_Back = (Button) findViewById(R.id.button_back);

		key_Back.setOnClickListener(new keyBackListener());
		main1_mainView2 = (TextView) findViewById(R.id.main1_mainview2);

		main1_mainView3 = (TextView) findViewById(R.id.main1_mainview3);

		pd = new ProgressDialog(this);
		pd.setMessage("正在搜索中，请稍候...");
		// The dialog stays up until onGetPoiResult cancels it on either the success or the failure
		// branch.
		pd.show();

	}

	// 接收传来的值
	private void getIntent_Bundle() {
		Intent intent = getIntent();
		// Falls back to 0, a nearby search, when the launching intent has no "type" extra.
		mSearchType = intent.getIntExtra("type", 0);
		mKeyProvice = intent.getStringExtra("keyprovince");
		Bundle b = intent.getExtras();
		search_Class = b.getString("class");
		search_KeyWord = b.getString("keyword");
		search_MyLocationText = b.getString("myloca");
		// The coordinates arrive as integer millionths of a degree (39.915° is 39915000); a
		// missing key reads as 0.
		search_MyLocationPoint = new GeoPoint(b.getInt("latitude"),
				b.getInt("longitude"));
	}

	/**
	 * Only POI results are handled; the other callbacks are empty or only log.
	 */
	private class SearchListener implements MKSearchListener {

		@Override
		public void onGetAddrResult(MKAddrInfo arg0, int arg1) {

		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {

		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {

		}

		@Override
		public void onGetPoiDetailSearchResult(int arg0, int arg1) {

		}

		@Override
		public void onGetPoiResult(final MKPoiResult result, int sign, int error) {
			try {
				// Success means an error code of 0 and a non-null result; any other combination
				// falls to the else branch, which shows a toast and finishes.
				if (error == 0 && result != null) {
					if (error == 0 && result != null) {
						int count = result.getNumPois();
						// This matches setPoiPageCapacity(30) in onResume; for example, 45
						// reported hits become 30 copied entries.
						if (count > 30) {
							count = 30;
						}
						// Clearing first keeps hits from an earlier search out of the new list.
						mPoiInfo.clear();
						for (int i = 0; i < count; i++) {
							mPoiInfo.add(result.getPoi(i));
						}

						Log.e("LBSSearch!", "arrive_here!");
						// 加载listview
						search_ListView = (ListView) findViewById(R.id.main1_mainView1_list);
						// The adapter reads mPoiInfo when it draws rows, so the list has to be
						// filled before setAdapter.
						search_ListAda = new Search_ListAda(
								LBSSearchActivity.this);
						search_ListView.setAdapter(search_ListAda);
						search_ListView.setCacheColorHint(Color.TRANSPARENT);
						search_ListView
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {

										intent = new Intent();
										intent.setClass(LBSSearchActivity.this,
												LBSPoiDetail.class);
										bundle = new Bundle();
										// 传递给详细页面的名称，地址，电话

										bundle.putString("name",
												mPoiInfo.get(position).name);
										bundle.putString("address",
												mPoiInfo.get(position).address);
										bundle.putString("phone",
												mPoiInfo.get(position).phoneNum);
										bundle.putString("distance", "125米");

										// Coordinates come from the result captured by this
										// callback; its indexes line up with mPoiInfo because the
										// loop copied getPoi(i) in order.
										bundle.putInt("locationlatitude",
												result.getPoi(position).pt
														.getLatitudeE6());
										bundle.putInt("locationlongitude",
												result.getPoi(position).pt
														.getLongitudeE6());

										// Only a nearby search sends the user's own point, read
										// from LBSMainActivity.myPoint; a city search leaves out
										// these keys.
										if (mSearchType == 0) {
											// 传递我当前的地点经纬度
											bundle.putInt("mylatitude",
													LBSMainActivity.myPoint
															.getLatitudeE6());
											bundle.putInt("mylongitude",
													LBSMainActivity.myPoint
															.getLongitudeE6());
										}

										// 点击项在列表中的位置
										bundle.putInt("which", position);
										intent.putExtras(bundle);
										startActivity(intent);
									}
								});
						pd.cancel();
					}
				} else {
					pd.cancel();
					// The toast text depends on the search type; the nearby search uses the 1000 m
					// radius set in onResume.
					if (mSearchType == 0) {
						Toast.makeText(getApplication(), "在1000米范围内没有找到相关信息",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getApplication(), "未找到数据，请稍后再试",
								Toast.LENGTH_SHORT).show();
					}
					setResult(RESULT_OK, intent);
					finish();
				}
			} catch (Exception e) {
				// An exception thrown during handling is only printed, and the screen stays as it
				// was.
				e.printStackTrace();
			}
		}

		@Override
		public void onGetRGCShareUrlResult(String arg0, int arg1) {

		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {

		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
			Log.e("LBSSearch!", "mTransRout------------>" + arg0);
		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
			Log.e("LBSSearch!", "mWalkRout------------>" + arg0);

		}
	}

	@Override
	protected void onPause() {
		// Stopping the manager here pairs with start() in onResume.
		mMapManager.stop();

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mMapManager.destroy();
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		mMapManager.start();
		// A new MKSearch and listener are built on every resume, so the search runs again after
		// returning from the detail screen.
		search = new MKSearch();
		search.init(mMapManager, new SearchListener());
		// Sets a page size of 30, the same as the cap in onGetPoiResult.
		MKSearch.setPoiPageCapacity(30);
		if (mSearchType == 0) {
			// 附近搜索
			search.poiSearchNearBy(search_KeyWord, search_MyLocationPoint,
					1000);
		} else {
			// 城市内搜索
			search.poiSearchInCity(mKeyProvice, search_KeyWord);
		}
		super.onResume();
	}

	// 嵌套类
	private class keyBackListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Returns to the caller with RESULT_OK and closes this screen.
			setResult(RESULT_OK, intent);
			finish();
			Log.e("LBSSearch!", "back_key onclick comein!");
		}

	}

}
