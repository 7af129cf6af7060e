package com.fenvatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatro.bean.AddrBean;
import com.fenvatro.e14041610253065.R;

import java.util.ArrayList;

public class AddrAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<AddrBean> addrs;

	public AddrAdapter(Context context, ArrayList<AddrBean> addrs) {
		this.context = context;
		this.addrs = addrs;
	}

	@Override
	public int getCount() {
		return addrs.size();
	}

	@Override
	public Object getItem(int position) {
		return addrs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.addr_item, null);
			holder.consignee = (TextView) convertView.findViewById(R.id.consignee);
			holder.phonecode = (TextView) convertView.findViewById(R.id.phonecode);
			holder.phonemobile = (TextView) convertView.findViewById(R.id.phonemobile);
			holder.addr = (TextView) convertView.findViewById(R.id.addr);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.consignee.setText(context.getResources().getString(R.string.addr_text01) + addrs.get(position).getConsignee());
		
		holder.phonecode.setText(context.getResources().getString(R.string.addr_text02) + addrs.get(position).getPhonecode());
		if(addrs.get(position).getPhonecode().equals("")) {
			holder.phonecode.setVisibility(View.GONE);
		} else {
			holder.phonecode.setVisibility(View.VISIBLE);
		}
		
		holder.phonemobile.setText(context.getResources().getString(R.string.addr_text03) + addrs.get(position).getPhonemobile());
		if(addrs.get(position).getPhonemobile().equals("")) {
			holder.phonemobile.setVisibility(View.GONE);
		} else {
			holder.phonemobile.setVisibility(View.VISIBLE);
		}
		
		holder.addr.setText(addrs.get(position).getAreaprovince() + addrs.get(position).getAreacity() + addrs.get(position).getAddress());

		return convertView;
	}

	public void notifyDataSetChanged(ArrayList<AddrBean> addrs) {
		this.addrs = addrs;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		private TextView consignee;
		private TextView phonecode;
		private TextView phonemobile;
		private TextView addr;
	}

}
