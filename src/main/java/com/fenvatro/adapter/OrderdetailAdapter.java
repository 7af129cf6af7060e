package com.fenvatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatro.bean.OrderBean;
import com.fenvatro.e14041610253065.R;
import com.fenvatro.widget.AsyncImageView;

import java.util.ArrayList;

/**
 * 订单商品列表适配器
 *
 */
public class OrderdetailAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<OrderBean.ItemBean> items;

	public OrderdetailAdapter(Context context, ArrayList<OrderBean.ItemBean> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.testgoods_item, null);
			holder = new ViewHolder();
			holder.ProductPic = (AsyncImageView) convertView.findViewById(R.id.pic);
			holder.ProductPic.setParams(R.drawable.pic02, AsyncImageView.MODE_DEFAULT);
			holder.ProductName = (TextView) convertView.findViewById(R.id.name);
			holder.BuyCount = (TextView) convertView
					.findViewById(R.id.marketprice);
			holder.Actualprice = (TextView) convertView
					.findViewById(R.id.vipprice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.ProductPic.load(items.get(position).getProductPic(), false);
		holder.ProductName.setText(items.get(position).getProductName());
		// 数量、实际售价（已带前缀文字）
		holder.BuyCount.setText(items.get(position).getBuyCount());
		holder.Actualprice.setText(items.get(position).getActualprice());
		return convertView;
	}

	// 刷新数据
	public void notifyDataSetChanged(ArrayList<OrderBean.ItemBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		private AsyncImageView ProductPic;
		private TextView ProductName;
		private TextView BuyCount;
		private TextView Actualprice;
	}
}
