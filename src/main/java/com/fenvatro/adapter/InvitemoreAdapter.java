/*
 * Shows rows of icon and text from int pairs in more_list_layout. Each row gets a top, center or
 * bottom background by its place in the list. The list comes either straight from the caller or
 * from the lists in a map, joined end to end.
 */
package com.fenvatro.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.e14041610253065.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class InvitemoreAdapter extends BaseAdapter {
	
	/**
	 * In each int[], index 0 is a drawable resource used as the icon background. Index 1 goes to
	 * TextView.setText(int), so it must be a string resource id.
	 */
	private ArrayList<int[]> list=new ArrayList<int[]>();;
	private LayoutInflater mInflater;
	//获得自定义适配器
	public InvitemoreAdapter(Context context, ArrayList<int[]> list) {
		mInflater = LayoutInflater.from(context);
		this.list=list;
	}
	/**
	 * Appends each map value in the map's iteration order, which is insertion order for a
	 * LinkedHashMap, and logs each key with its list.
	 */
	public InvitemoreAdapter(Context context,LinkedHashMap<Integer,ArrayList<int[]>> map){
		mInflater = LayoutInflater.from(context);
		for(Map.Entry<Integer, ArrayList<int[]>> entry:map.entrySet()){
			
			Log.i("适配器中的hashmap为：：", entry.getKey()+"     "+entry.getValue());
			list.addAll(entry.getValue());
		}
	}
	public int getCount() {
		return list.size();
	}
	public Object getItem(int position) {
		return list.get(position);
	}
	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row on every call and ignores convertView, so rows are never recycled.
		convertView= mInflater.inflate(R.layout.more_list_layout, null);
		ImageView icon=(ImageView) convertView.findViewById(R.id.list_icon);
		TextView text=(TextView) convertView.findViewById(R.id.more_list_text);
		icon.setBackgroundResource(list.get(position)[0]);
		text.setText(list.get(position)[1]);
		
		// Position 0 always gets the top background, even when it is the only row. The last row
		// gets the bottom background, and every other row the center one. With three rows the
		// order is top, center, bottom.
		if (position == 0) {
			convertView.setBackgroundResource(R.drawable.more_list_item_top_bg_item);
		} else if (position == list.size() - 1) {
			convertView
					.setBackgroundResource(R.drawable.more_list_item_bottom_bg_item);
		} else {
			convertView
					.setBackgroundResource(R.drawable.more_list_item_center_bg_item);
		}
		
		return convertView;
	}
	
}
