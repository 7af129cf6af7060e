package com.fenvatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatro.bean.PaymentBean;

import java.util.ArrayList;

/**
 * 支付方式下拉框适配器
 *
 */
public class PaymentAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<PaymentBean> payments;

	public PaymentAdapter(Context context, ArrayList<PaymentBean> payments) {
		this.context = context;
		this.payments = payments;
	}

	@Override
	public int getCount() {
		return payments.size();
	}

	@Override
	public Object getItem(int position) {
		return payments.get(position);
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
		// 显示支付方式名称
		((TextView) convertView.findViewById(android.R.id.text1))
				.setText(payments.get(position).getName());
		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.simple_spinner_dropdown_item, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1))
				.setText(payments.get(position).getName());
		return convertView;
	}
}
