package com.velnovex.lbs;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvatro.e14041610253065.R;

/**
 * 商家详情：名称、地址、电话（点击拨号）、与我的距离
 */
public class LBSPoiDetail extends Activity {
	Button key_Back;
	TextView topbar_Text;
	TextView detail_Name;
	TextView detail_Address;
	TextView detail_Phone;
	private String phone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbs_poidetail);

		topbar_Text = (TextView) findViewById(R.id.top_title);
		topbar_Text.setText("商家详情");
		key_Back = (Button) findViewById(R.id.button_back);
		key_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Bundle b = getIntent().getExtras();
		phone = b.getString("phone");

		detail_Name = (TextView) findViewById(R.id.main2_detail_text1);
		detail_Name.setText(b.getString("name"));

		// 地址；附近搜索时附上与我的距离
		String address = "地址：" + b.getString("address");
		if (b.containsKey("mylatitude")) {
			float[] results = new float[1];
			Location.distanceBetween(b.getInt("mylatitude") / 1E6,
					b.getInt("mylongitude") / 1E6,
					b.getInt("locationlatitude") / 1E6,
					b.getInt("locationlongitude") / 1E6, results);
			address += "\n距离：约" + Math.round(results[0]) + "米";
		}
		detail_Address = (TextView) findViewById(R.id.main2_detail_text2);
		detail_Address.setText(address);

		// 电话，点击打开拨号界面
		detail_Phone = (TextView) findViewById(R.id.main2_detail_text3);
		if (phone == null || phone.length() == 0) {
			detail_Phone.setText("电话：暂无");
		} else {
			detail_Phone.setText("电话：" + phone);
			detail_Phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:" + phone)));
				}
			});
		}
	}
}
