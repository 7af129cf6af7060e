/*
 * Shows a list fetched from the server twenty items per page and opens a web page for a tapped
 * row. Reaching the end of the list starts a DataThread, which downloads the next page off the
 * main thread. It posts numbered DataHandler steps that switch between the full-screen loading,
 * error and empty views and the footer's loading and error rows. loading_flag keeps the scroll
 * callback from starting a second fetch while one runs, and finish_flag stops fetching after a
 * short page.
 */
package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatro.adapter.IndustryAdapter;
import com.fenvatro.bean.IndustryBean;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import java.util.ArrayList;

public class IndustryActivity extends Activity{

	private static final int page_size = 20; 
	/**
	 * Counts pages already loaded; the request asks for page current_page + 1, so the first
	 * request is page 1.
	 */
	private int current_page = 0;
	private boolean loading_flag = false;
	private boolean finish_flag = false;
	private RelativeLayout loading,error,loading_view,loading_item,error_item,nodata;
	private ListView list;
	private IndustryAdapter adapter;
	private ArrayList<IndustryBean> industries,new_industries;
	private Handler handler = new Handler();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);

		((TextView)findViewById(R.id.title)).setText(R.string.industry_title);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		loading = (RelativeLayout) findViewById(R.id.loading);
		error = (RelativeLayout) findViewById(R.id.error);
		nodata = (RelativeLayout) findViewById(R.id.nodata);
		loading_view = (RelativeLayout) LayoutInflater.from(IndustryActivity.this).inflate(R.layout.list_load_item, null);
		loading_item = (RelativeLayout) loading_view.findViewById(R.id.loading);
		error_item = (RelativeLayout) loading_view.findViewById(R.id.error);
		
		list = (ListView) findViewById(R.id.list);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			private boolean my_flag = false;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				// With an empty list 0 + 0 == 0 passes this test, so page one also starts here.
				// The footer row counts in totalItemCount, so scrolling onto it starts the next
				// page.
				if (firstVisibleItem + visibleItemCount == totalItemCount&& !loading_flag && !finish_flag && !my_flag) {
					my_flag = true;
					loading_flag = true;
					new DataThread().start();
				}
				// my_flag allows one fetch per arrival at the bottom and is cleared once the last
				// row scrolls out of view.
				if(firstVisibleItem + visibleItemCount < totalItemCount){
					my_flag = false;
				}
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Rows without a tag under the R.id.title key open nothing.
				Object tag = view.getTag(R.id.title);
				if(tag!=null){
					Intent intent = new Intent(IndustryActivity.this,WebActivity.class);
					intent.putExtra("mode", WebActivity.MODE_INDUSTRY);
					intent.putExtra("id", tag.toString());
					startActivity(intent);
				}
			}
		});
		error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries after a first-page error: current_page is still 0, so DataThread resets
				// the list again through step 1.
				loading_flag = true;
				new DataThread().start();
			}
		});
		error_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loading_flag = true;
				new DataThread().start();
			}
		});
	}

	private class DataThread extends Thread{
		@Override
		public void run() {
			if(current_page==0){
				handler.post(new DataHandler(1));
			}else{
				handler.post(new DataHandler(2));
			}
			// The parser's result is kept in a field so step 5 can read it on the main thread;
			// null counts as a failed load.
			new_industries = Parse.ParseIndustry(HttpTookit.doGet(UrlAddr.AfficheList(getResources().getString(R.string.configid), current_page+1, page_size), true));
			if(new_industries==null){
				if(current_page==0){
					handler.post(new DataHandler(3));
				}else{
					handler.post(new DataHandler(4));
				}
			}else{
				handler.post(new DataHandler(5));
			}
		}
	}
	
	private class DataHandler implements Runnable{
		private int what =0;
		private DataHandler(int what){
			this.what = what;
		}
		@Override
		public void run() {
			switch (what) {
			case 1:
				list.setVisibility(View.GONE);
				loading.setVisibility(View.VISIBLE);
				error.setVisibility(View.GONE);
				nodata.setVisibility(View.GONE);
				// Adds the footer only once, though this step runs again on each first-page retry.
				if(list.getFooterViewsCount()<=0){
					list.addFooterView(loading_view);
				}
				industries = new ArrayList<IndustryBean>();
				adapter = new IndustryAdapter(IndustryActivity.this,industries);
				list.setAdapter(adapter);
				break;
			case 2:
				loading_item.setVisibility(View.VISIBLE);
				error_item.setVisibility(View.GONE);
				break;
			case 3:
				list.setVisibility(View.GONE);
				loading.setVisibility(View.GONE);
				error.setVisibility(View.VISIBLE);
				nodata.setVisibility(View.GONE);
				loading_flag = false;
				break;
			case 4:
				loading_item.setVisibility(View.GONE);
				error_item.setVisibility(View.VISIBLE);
				loading_flag = false;
				break;
			case 5:
				current_page++;
				loading_flag = false;
				industries.addAll(new_industries);
				adapter.notifyDataSetChanged(industries);
				// A page shorter than page_size is the last. For example, 45 items load as 20, 20
				// and 5, and the 5 ends paging; with exactly 40, a third request that returns 0
				// ends it.
				if(new_industries.size()<page_size){
					if(list.getFooterViewsCount()>0){
						list.removeFooterView(loading_view);
					}
					finish_flag = true;
				}
				// An empty first page leaves the list GONE, as step 1 set it, and shows the
				// no-data view instead.
				if(industries.size()==0){
					nodata.setVisibility(View.VISIBLE);
				}else{
					list.setVisibility(View.VISIBLE);
				}
				loading.setVisibility(View.GONE);
				error.setVisibility(View.GONE);
				// Resets the footer to its loading state for the next page.
				loading_item.setVisibility(View.VISIBLE);
				error_item.setVisibility(View.GONE);
				break;
			}
		}
	}
	
}
