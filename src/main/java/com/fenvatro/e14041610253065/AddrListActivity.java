package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatro.MyApp;
import com.fenvatro.adapter.AddrAdapter;
import com.fenvatro.bean.AddrBean;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import java.util.ArrayList;

/**
 * 收货地址列表；带 "choose" 时点选一个地址返回给调用者
 */
public class AddrListActivity extends Activity {
	private ArrayList<AddrBean> addrs;
	private AddrAdapter adapter;
	private RelativeLayout loading, error, nodata;
	private ListView list;
	private boolean choose;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MyApp.getInstance().getLoginUser() == null) {
			finish();
		} else {
			setContentView(R.layout.addr_list);
			// 是否为选择地址
			choose = getIntent().getBooleanExtra("choose", false);
			((TextView) findViewById(R.id.title)).setText(R.string.addr_title);
			// 返回
			findViewById(R.id.back).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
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
			addrs = new ArrayList<AddrBean>();
			adapter = new AddrAdapter(this, addrs);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (choose) {
						// 返回选中的地址
						Intent intent = new Intent();
						intent.putExtra("addr", addrs.get(position));
						setResult(1, intent);
						finish();
					}
				}
			});
			error.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new AddrThread().start();
				}
			});
			new AddrThread().start();
		}
	}

	/**
	 * 获取地址列表
	 */
	private class AddrThread extends Thread {

		public void run() {
			handler.post(new DataHandler(1, null));
			ArrayList<AddrBean> result = Parse.ParseAddrList(HttpTookit.doGet(
					UrlAddr.AddressList(
							getResources().getString(R.string.configid),
							MyApp.getInstance().getLoginUser().getUid(), "1"),
					true));
			if (result == null) {
				handler.post(new DataHandler(2, null));
			} else {
				handler.post(new DataHandler(3, result));
			}
		}
	}

	private class DataHandler implements Runnable {
		private int what;
		private ArrayList<AddrBean> result;

		private DataHandler(int what, ArrayList<AddrBean> result) {
			this.what = what;
			this.result = result;
		}

		@Override
		public void run() {
			switch (what) {
			// 加载中
			case 1:
				list.setVisibility(View.GONE);
				loading.setVisibility(View.VISIBLE);
				error.setVisibility(View.GONE);
				nodata.setVisibility(View.GONE);
				break;
			// 加载失败
			case 2:
				list.setVisibility(View.GONE);
				loading.setVisibility(View.GONE);
				error.setVisibility(View.VISIBLE);
				nodata.setVisibility(View.GONE);
				break;
			// 加载成功
			case 3:
				addrs = result;
				adapter.notifyDataSetChanged(addrs);
				loading.setVisibility(View.GONE);
				error.setVisibility(View.GONE);
				if (addrs.size() == 0) {
					nodata.setVisibility(View.VISIBLE);
				} else {
					list.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	}
}
