package com.velnovex.lbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.fenvatro.e14041610253065.R;

/**
 * 周边商家：定位当前位置，选择分类后搜索附近（无法定位时在默认城市内搜索）
 */
public class LBSMainActivity extends Activity {
	/** 我的当前位置（微度），无法定位时为 null */
	public static GeoPoint myPoint;
	/** 无法定位时搜索的城市 */
	private static final String DEFAULT_CITY = "北京";
	Button key_Back;
	TextView topbar_Text;
	TextView myLocationTextView;
	ListView list2_ListView;
	ListAda2 listAda2;
	String myLocationText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbs_main);

		topbar_Text = (TextView) findViewById(R.id.top_title);
		topbar_Text.setText(R.string.more_lbs);
		key_Back = (Button) findViewById(R.id.button_back);
		key_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 定位
		myPoint = getMyLocation();
		if (myPoint != null) {
			myLocationText = "纬度" + myPoint.getLatitudeE6() / 1E6 + "，经度"
					+ myPoint.getLongitudeE6() / 1E6;
		} else {
			myLocationText = "无法定位，将在" + DEFAULT_CITY + "内搜索";
		}
		myLocationTextView = (TextView) findViewById(R.id.myloacation_text);
		myLocationTextView.setText("您当前的位置：" + myLocationText);

		// 分类列表
		list2_ListView = (ListView) findViewById(R.id.list2);
		listAda2 = new ListAda2(this);
		list2_ListView.setAdapter(listAda2);
		list2_ListView.setCacheColorHint(Color.TRANSPARENT);
		list2_ListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(LBSMainActivity.this,
								LBSSearchActivity.class);
						Bundle bundle = new Bundle();
						if (myPoint != null) {
							// 附近搜索
							bundle.putInt("type", 0);
							bundle.putInt("latitude", myPoint.getLatitudeE6());
							bundle.putInt("longitude", myPoint.getLongitudeE6());
						} else {
							// 城市内搜索
							bundle.putInt("type", 1);
						}
						bundle.putString("keyprovince", DEFAULT_CITY);
						bundle.putString("class",
								ListAda2.list2_Class[position]);
						bundle.putString("keyword",
								ListAda2.list2_KeyWord[position]);
						bundle.putString("myloca", myLocationText);
						intent.putExtras(bundle);
						startActivityForResult(intent, 1);
					}
				});
	}

	/**
	 * 取最近一次已知位置：先 GPS，再网络
	 */
	private GeoPoint getMyLocation() {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		String[] providers = { LocationManager.GPS_PROVIDER,
				LocationManager.NETWORK_PROVIDER };
		for (String provider : providers) {
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					return new GeoPoint((int) (location.getLatitude() * 1E6),
							(int) (location.getLongitude() * 1E6));
				}
			} catch (Exception e) {
				Log.e("LBSMain!", "getLastKnownLocation " + provider, e);
			}
		}
		return null;
	}
}
