/*
 * Shows a swipeable gallery of the image strings from the "pics" extra, opening at the "position"
 * extra.
 */
package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.fenvatro.adapter.ImageViewAdapter;

public class PicShowActivity extends Activity {
	String[] pics;
	ViewPager pager;
	ImageViewAdapter adapter;
	int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic_show);
		initView();
		initViewpage();
	}

	private void initView() {
		pager = (ViewPager) findViewById(R.id.viewpager);
		pics = getIntent().getStringArrayExtra("pics");
		// A missing "position" extra defaults to 0, the first picture.
		position=getIntent().getIntExtra("position", 0);
	}

	private void initViewpage() {
		adapter = new ImageViewAdapter(pics, this);
		pager.setAdapter(adapter);
		// Jumps to the requested picture instead of starting at the first.
		pager.setCurrentItem(position);
	}
}
