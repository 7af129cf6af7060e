package com.fenvatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvatro.bean.AdBean;
import com.fenvatro.e14041610253065.R;
import com.fenvatro.widget.AsyncImageView;

import java.util.ArrayList;

public class AdAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<AdBean> ads;

	public AdAdapter(Context context, ArrayList<AdBean> ads) {
		this.context = context;
		this.ads = ads;
	}

	// 无限循环轮播
	@Override
	public int getCount() {
		return ads.size() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return ads.get((int) getItemId(position));
	}

	@Override
	public long getItemId(int position) {
		return position % (ads.size() == 0 ? 1 : ads.size());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ad_item, null);
			holder = new ViewHolder();
			holder.pic = (AsyncImageView) convertView.findViewById(R.id.pic);
			holder.pic.setParams(R.drawable.pic01, AsyncImageView.MODE_DEFAULT_FILL_WIDTH);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		position = (int) getItemId(position);
		holder.pic.load(ads.get(position).getSrc(), false);

		return convertView;
	}

	public void notifyDataSetChanged(ArrayList<AdBean> ads) {
		this.ads = ads;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		private AsyncImageView pic;
	}

}
