package com.fenvatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatro.bean.BrandBean;
import com.fenvatro.e14041610253065.R;
import com.fenvatro.widget.AsyncImageView;

import java.util.ArrayList;

public class BrandAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<BrandBean> brands;

	public BrandAdapter(Context context, ArrayList<BrandBean> brands) {
		this.context = context;
		this.brands = brands;
	}

	@Override
	public int getCount() {
		return brands.size();
	}

	@Override
	public Object getItem(int position) {
		return brands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.product_item, null);
			holder = new ViewHolder();
			holder.pic = (AsyncImageView) convertView.findViewById(R.id.pic);
			holder.pic.setParams(R.drawable.pic02, AsyncImageView.MODE_DEFAULT);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.marketprice = (TextView) convertView.findViewById(R.id.marketprice);
			holder.vipprice = (TextView) convertView.findViewById(R.id.vipprice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.pic.load(brands.get(position).getImgurl(), false);
		holder.name.setText(brands.get(position).getName());
		holder.marketprice.setText(context.getResources().getString(R.string.brand_item01) + brands.get(position).getLinkname());
		holder.vipprice.setText(context.getResources().getString(R.string.brand_item02) + brands.get(position).getPhone());

		convertView.setTag(R.id.pic, brands.get(position).getId());

		return convertView;
	}

	public void notifyDataSetChanged(ArrayList<BrandBean> brands) {
		this.brands = brands;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		private AsyncImageView pic;
		private TextView name;
		private TextView marketprice;
		private TextView vipprice;
	}

}
