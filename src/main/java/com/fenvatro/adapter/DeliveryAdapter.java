package com.fenvatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatro.bean.DeliveryBean;

import java.util.ArrayList;

/**
 * 配送方式下拉框适配器
 *
 */
public class DeliveryAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<DeliveryBean> deliveries;

	public DeliveryAdapter(Context context, ArrayList<DeliveryBean> deliveries) {
		this.context = context;
		this.deliveries = deliveries;
	}

	@Override
	public int getCount() {
		return deliveries.size();
	}

	@Override
	public Object getItem(int position) {
		return deliveries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.simple_spinner_item, parent, false);
		}
		// 显示配送方式名称
		((TextView) convertView.findViewById(android.R.id.text1))
				.setText(deliveries.get(position).getName());
		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.simple_spinner_dropdown_item, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1))
				.setText(deliveries.get(position).getName());
		return convertView;
	}
}
