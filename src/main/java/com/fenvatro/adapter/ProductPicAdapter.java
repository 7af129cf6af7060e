/*
 * Turns one comma-separated picture string into an array and presents it as an effectively endless
 * list of ad_item cells. Every position maps back to a picture by taking its remainder by the
 * picture count.
 */
package com.fenvatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvatro.e14041610253065.R;
import com.fenvatro.widget.AsyncImageView;

public class ProductPicAdapter extends BaseAdapter {

	private Context context;
	private String[] pics;
	
	public ProductPicAdapter(Context context, String pics) {
		this.context = context;
		// String.split drops trailing empty pieces, so "a,b," gives two pictures.
		this.pics = pics.split(",");
	}
	
	/**
	 * Returns the array itself, not a copy.
	 */
	public String[] getArr(){
		return pics;
	}

	@Override
	public int getCount() {
		// Reports the largest int, so the view can keep scrolling while positions wrap around the
		// pictures.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return pics[(int) getItemId(position)];
	}

	@Override
	public long getItemId(int position) {
		// Example: with 3 pictures, position 7 maps to 7 % 3 = 1. The ternary keeps the divisor at
		// least 1 when the split yields no elements.
		return (position % (pics.length == 0 ? 1 : pics.length));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ad_item, null);
			holder = new ViewHolder();
			holder.pic = (AsyncImageView) convertView.findViewById(R.id.pic);
			holder.pic.setParams(R.drawable.pic03, AsyncImageView.MODE_DEFAULT);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int index = (int) getItemId(position);
		holder.pic.load(pics[index], false);
		return convertView;
	}

	// 刷新数据
	public void notifyDataSetChanged(String pics) {
		// Re-splits the new string before refreshing, so the remainder uses the new picture count.
		this.pics = pics.split(",");
		notifyDataSetChanged();
	}

	private class ViewHolder {
		private AsyncImageView pic;
	}
}
