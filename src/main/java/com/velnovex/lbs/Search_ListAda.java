/*
 * Adapter for the search result list. It keeps no data of its own: it reads the hits from
 * LBSSearchActivity.mPoiInfo and the category label from search_Class.
 */
package com.velnovex.lbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatro.e14041610253065.R;
import com.fenvatro.util.Log;

public class Search_ListAda extends BaseAdapter {
	Context context;
	LayoutInflater lisIn;

	public Search_ListAda(Context c) {

		this.context = c;
		lisIn = LayoutInflater.from(c);

	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {

		// A new row is inflated on each call; arg1 is not reused.
		View vi = lisIn.inflate(R.layout.lbs_search_list_item, null);
		TextView name = (TextView) vi.findViewById(R.id.main1_list_item_name);
		TextView clas = (TextView) vi.findViewById(R.id.main1_list_item_class);
		TextView address = (TextView) vi
				.findViewById(R.id.main1_list_item_address);
		// The position indexes mPoiInfo directly, which stays in range because getCount returns
		// its size.
		name.setText(LBSSearchActivity.mPoiInfo.get(arg0).name);
		// Every row shows the same category label, wrapped in brackets.
		clas.setText("【" + LBSSearchActivity.search_Class + "】");
		address.setText(LBSSearchActivity.mPoiInfo.get(arg0).address);

		Log.e("LBSSearch!", "list_arrive_here!");

		return vi;

	}

	// 表项数量，数据数量
	@Override
	public int getCount() {
		// The count follows the shared static list, which is refilled by each search result.
		return LBSSearchActivity.mPoiInfo.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

}
