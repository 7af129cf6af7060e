/*
 * Shows a recommended product list for one of three types chosen with radio buttons, reloading the
 * whole list whenever the type changes. Each load raises thread_flag, aborts the previous request
 * and runs a DataThread. That thread posts DataHandler steps (loading, error, empty, data) to the
 * main thread, and steps from older generations are ignored. The initial type comes from the
 * "type" intent extra, and checking the matching button in onCreate starts the first load. Tapping
 * a row opens the product whose id is stored in the row view's tag.
 */
package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatro.Enum.CommendType;
import com.fenvatro.adapter.CommendAdapter;
import com.fenvatro.bean.CommendBean;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import java.util.ArrayList;

import org.apache.commons.httpclient.methods.GetMethod;

public class CommendListActivity extends Activity {
	private RadioGroup type;
	private RadioButton New, Boutique, Preferential;
	private ListView list;
	private RelativeLayout loading, error, nodata;
	private CommendAdapter adapter;
	private GetMethod method;
	/**
	 * Key of the current type sent with the request; it is set from the intent extra, then from
	 * whichever button becomes checked.
	 */
	private String search_type;
	private Handler handler = new Handler();
	/**
	 * Generation of the newest DataThread; DataHandler compares its own flag against this.
	 */
	private int thread_flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commend_list);
		search_type = getIntent().getStringExtra("type");
		// 标题
		String title_name = getIntent().getStringExtra("title_name");
		((TextView) findViewById(R.id.title)).setText(title_name == null ? getResources()
				.getString(R.string.commend_list) : title_name);
		// 返回
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 类型
		type = (RadioGroup) findViewById(R.id.type);
		New = (RadioButton) findViewById(R.id.New);
		New.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				// Only the newly checked button reacts, because the button being unchecked gets
				// checked == false, so a type change loads once.
				if (checked) {
					search_type = CommendType.New.key();
					startThread();
				}
			}
		});
		Boutique = (RadioButton) findViewById(R.id.Boutique);
		Boutique.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				if (checked) {
					search_type = CommendType.Boutique.key();
					startThread();
				}
			}
		});
		Preferential = (RadioButton) findViewById(R.id.Preferential);
		Preferential.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				if (checked) {
					search_type = CommendType.Preferential.key();
					startThread();
				}
			}
		});
		// 正在加载页
		loading = (RelativeLayout) findViewById(R.id.loading);
		// 错误引导页
		error = (RelativeLayout) findViewById(R.id.error);
		// 空数据页
		nodata = (RelativeLayout) findViewById(R.id.nodata);
		// 列表
		list = (ListView) findViewById(R.id.list);
		// 列表点击监听
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Rows without a tag under R.id.pic are ignored.
				Object product_id = view.getTag(R.id.pic);
				if (product_id != null) {
					Intent intent = new Intent(CommendListActivity.this,
							ProductActivity.class);
					intent.putExtra("pid", product_id.toString());
					startActivity(intent);
				}
			}
		});
		// 错误引导页
		error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries with the current search_type.
				startThread();
			}
		});
		// 开始加载数据
		if (search_type.equals(CommendType.Boutique.key())) {
			type.check(R.id.Boutique);
		} else if (search_type.equals(CommendType.Preferential.key())) {
			type.check(R.id.Preferential);
		} else {
			type.check(R.id.New);
		}
	}

	/**
	 * 开启一个线程获取数据
	 */
	private void startThread() {
		// A new generation makes DataHandler drop results still pending from an earlier type.
		thread_flag++;
		if (method != null) {
			method.abort();
		}
		new DataThread(thread_flag).start();
	}

	private class DataThread extends Thread {
		private int my_flag = 0;

		private DataThread(int threadFlag) {
			my_flag = threadFlag;
		}

		public void run() {
			// Step 1 hides every view except the loading one before the request starts.
			handler.post(new DataHandler(1, my_flag, null));
			method = new GetMethod(UrlAddr.CommendList(getResources()
					.getString(R.string.configid), search_type));
			ArrayList<CommendBean> commends = Parse.ParseCommends(HttpTookit.doGet(method, true));
			// Null means the request or the parse failed (step 2); an empty list shows the empty
			// view (step 3); otherwise step 4 carries the list.
			if (commends == null) {
				handler.post(new DataHandler(2, my_flag, null));
			} else if (commends.size() == 0) {
				handler.post(new DataHandler(3, my_flag, null));
			} else {
				handler.post(new DataHandler(4, my_flag, commends));
			}
		}
	}

	private class DataHandler implements Runnable {
		private int what, thread_flag;
		// 本线程的结果随消息传来，旧线程改不了它
		private ArrayList<CommendBean> commends;

		private DataHandler(int what, int threadFlag, ArrayList<CommendBean> commends) {
			this.what = what;
			thread_flag = threadFlag;
			this.commends = commends;
		}

		@Override
		public void run() {
			// Example: switching from New to Boutique raises the flag from 1 to 2, so a late
			// step-4 message with flag 1 does nothing.
			if (thread_flag == CommendListActivity.this.thread_flag) {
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
					// A new adapter is built on each load, so the list shows only the latest type.
					adapter = new CommendAdapter(CommendListActivity.this,
							commends);
					list.setAdapter(adapter);
					loading.setVisibility(View.GONE);
					error.setVisibility(View.GONE);
					nodata.setVisibility(View.GONE);
					list.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
	}
}
