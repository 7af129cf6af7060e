package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.adapter.InvitemoreAdapter;
import com.velnovex.lbs.LBSMainActivity;

import java.util.ArrayList;

/**
 * 更多（第五个标签页）：关于我们、周边商家
 */
public class MoreActivity extends Activity {

	private ListView list;
	private ArrayList<int[]> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		((TextView) findViewById(R.id.title)).setText(R.string.more_title);
		// 返回首页
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toFirstPage();
			}
		});

		// 列表项：图标, 文字
		items = new ArrayList<int[]>();
		items.add(new int[] { R.drawable.more_icon_about, R.string.more_about });
		items.add(new int[] { R.drawable.more_icon_lbs, R.string.more_lbs });

		list = (ListView) findViewById(R.id.list);
		list.setAdapter(new InvitemoreAdapter(this, items));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent;
				switch (items.get(position)[1]) {
				case R.string.more_about:
					// 关于我们
					intent = new Intent(MoreActivity.this, WebActivity.class);
					intent.putExtra("mode", WebActivity.MODE_ABOUT);
					startActivity(intent);
					break;
				case R.string.more_lbs:
					// 周边商家
					intent = new Intent(MoreActivity.this, LBSMainActivity.class);
					startActivity(intent);
					break;
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			toFirstPage();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	private void toFirstPage() {
		// 首页
		try {
			getParent()
					.createPendingResult(0, new Intent(),
							PendingIntent.FLAG_UPDATE_CURRENT)
					.send(getParent(), 1, new Intent());
		} catch (Exception e) {
			finish();
		}
	}
}
