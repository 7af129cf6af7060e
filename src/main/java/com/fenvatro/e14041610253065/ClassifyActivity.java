/*
 * Lists one level of product categories for the ccid passed in the intent, fetched on a background
 * thread and sorted by ascending getTaix. Tapping a category with no subcategories opens
 * ProductListActivity filtered by its id, sorted by sales volume descending; otherwise it opens
 * another ClassifyActivity for that category. DataThread posts DataHandler modes 1 to 4, which
 * show the loading, error, no-data or list view. Both the back button and the back key ask the
 * parent activity to switch to page 1, or finish if that fails.
 */
package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatro.Enum.ProductSort;
import com.fenvatro.Enum.ProductType;
import com.fenvatro.Enum.SortType;
import com.fenvatro.adapter.ClassifyAdapter;
import com.fenvatro.bean.ClassifyBean;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ClassifyActivity extends Activity {
	private RelativeLayout loading, error, nodata;
	private ListView list;
	private ClassifyAdapter adapter;
	private String ccid;
	/**
	 * Starts empty so the adapter has a list; DataThread later replaces the field, and the adapter
	 * is refreshed through notifyDataSetChanged(list) rather than rebuilt.
	 */
	private ArrayList<ClassifyBean> classifies = new ArrayList<ClassifyBean>();
	private Handler handler = new Handler();
	/**
	 * Read from the intent with default 0; when it is 1, only the last category after sorting is
	 * shown.
	 */
	Integer isChild;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);
		((TextView) findViewById(R.id.title)).setText(R.string.classify_title);
		isChild = getIntent().getIntExtra("isChild", 0);
		Log.i("isCHild=", "" + isChild);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toFirstPage();
			}
		});
		ccid = getIntent().getStringExtra("ccid");
		// 加载布局控件
		loading = (RelativeLayout) findViewById(R.id.loading);
		error = (RelativeLayout) findViewById(R.id.error);
		// Tapping the error view restarts the whole fetch.
		error.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new DataThread().start();
			}
		});
		nodata = (RelativeLayout) findViewById(R.id.nodata);
		list = (ListView) findViewById(R.id.list);
		adapter = new ClassifyAdapter(this, classifies);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// 无子分类时进入产品列表，否则进入下一级分类
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ClassifyBean c = (ClassifyBean) parent.getItemAtPosition(position);
				if (c.getSubnum() == 0) {
					// The tag under R.id.name carries the class id passed as classId; the tag
					// under R.id.arrow carries the title.
					Object tag = view.getTag(R.id.name);
					if (tag != null) {
						Intent intent = new Intent(ClassifyActivity.this, ProductListActivity.class);
						intent.putExtra("title_name", view.getTag(R.id.arrow).toString());
						intent.putExtra("type", ProductType.Default.key());
						intent.putExtra("productName", "");
						intent.putExtra("classId", tag.toString());
						intent.putExtra("brandId", "");
						// Product lists opened from here start sorted by sales volume, descending,
						// with empty name, brand and timelimit filters.
						intent.putExtra("sortField", ProductSort.SalesVolume.key());
						intent.putExtra("sortType", SortType.DESC.key());
						intent.putExtra("timelimit", "");
						startActivity(intent);
					}
				} else {
					// The child screen gets only ccid, so its isChild defaults to 0 and it shows
					// its full list.
					Intent intent = new Intent(ClassifyActivity.this, ClassifyActivity.class);
					intent.putExtra("ccid", c.getCcid());
					startActivity(intent);
				}
			}
		});
		new DataThread().start();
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
		try {
			// Result code 1 asks the parent for its first page; with no parent, the null
			// getParent() throws and the activity finishes instead.
			PendingIntent pendingIntent = this.getParent().createPendingResult(0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
			pendingIntent.send(this.getParent(), 1, new Intent());
		} catch (Exception e) {
			finish();
		}
	}

	private class DataThread extends Thread {
		@Override
		public void run() {
			handler.post(new DataHandler(1));
			// The network call runs here, off the main thread, after the loading view is posted.
			classifies = Parse.ParseClassify(HttpTookit.doGet(
					UrlAddr.UsershopClass(getResources().getString(R.string.configid), ccid), true));
			// A null result means failure and shows the error view; an empty list shows the
			// no-data view.
			if (classifies == null) {
				handler.post(new DataHandler(2));
			} else if (classifies.size() == 0) {
				handler.post(new DataHandler(3));
			} else {
				// Sorting happens before the post, so the main thread receives the list already
				// sorted.
				Collections.sort(classifies, new SortByTaix());
				handler.post(new DataHandler(4));
			}
		}

	}

	private class DataHandler implements Runnable {
		private int mode;

		private DataHandler(int mode) {
			this.mode = mode;
		}

		@Override
		public void run() {
			switch (mode) {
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
				if (isChild==1) {
					ArrayList<ClassifyBean> classify=new ArrayList<ClassifyBean>();
					// With taix values 1, 3 and 5, only the category with taix 5 is shown.
					classify.add(classifies.get(classifies.size()-1));
					adapter.notifyDataSetChanged(classify);
				}else{
					adapter.notifyDataSetChanged(classifies);
				}
				
				loading.setVisibility(View.GONE);
				error.setVisibility(View.GONE);
				nodata.setVisibility(View.GONE);
				list.setVisibility(View.VISIBLE);
				break;
			}
		}

	}

	private class SortByTaix implements Comparator<ClassifyBean> {

		@Override
		public int compare(ClassifyBean lhs, ClassifyBean rhs) {
			// Ascending order by taix: a negative difference puts lhs first.
			return lhs.getTaix() - rhs.getTaix();
		}

	}
}
