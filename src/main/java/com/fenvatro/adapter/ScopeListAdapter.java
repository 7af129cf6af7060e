/*
 * Binds products to scope_product_item rows that show an image, a name, a struck-through purchase
 * price and the points needed to redeem the item, reusing row views through a ViewHolder tag.
 */
package com.fenvatro.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatro.bean.ProductListBean;
import com.fenvatro.e14041610253065.R;
import com.fenvatro.widget.AsyncImageView;

import java.util.ArrayList;

public class ScopeListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ProductListBean> products;

	public ScopeListAdapter(Context context, ArrayList<ProductListBean> products) {
		this.context = context;
		this.products = products;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated row and cached; recycled rows skip the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.scope_product_item, null);
			holder = new ViewHolder();
			holder.pic = (AsyncImageView) convertView.findViewById(R.id.pic);
			holder.pic.setParams(R.drawable.pic02, AsyncImageView.MODE_DEFAULT);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.marketprice = (TextView) convertView
					.findViewById(R.id.marketprice);
			holder.vipprice = (TextView) convertView
					.findViewById(R.id.vipprice);
			holder.collectiontime = (TextView) convertView
					.findViewById(R.id.collectiontime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.pic.load(products.get(position).getPic(), false);
		holder.name.setText(products.get(position).getName());
		holder.marketprice.setText(products.get(position).getMarketprice());
		// The market price is filled in and then hidden on every bind, so a recycled row never
		// shows it.
		holder.marketprice.setVisibility(View.GONE);
		// The label and price get a strike-through on the next line; setFlags replaces the paint's
		// whole flag set rather than adding to it, and it is reapplied on each bind.
		holder.vipprice.setText("购买价:" + products.get(position).getVipprice());
		//加中划线  
		holder.vipprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   
		// The required points come straight from getIntegral and are shown after the label text.
		holder.collectiontime.setText("兑换所需积分："
				+ products.get(position).getIntegral());
		// Stores the product id under the R.id.pic key, separate from the ViewHolder in the plain
		// tag.
		convertView.setTag(R.id.pic, products.get(position).getId());
		return convertView;
	}

	private class ViewHolder {
		private AsyncImageView pic;
		private TextView name;
		private TextView marketprice;
		private TextView vipprice;
		private TextView collectiontime;
	}

	/**
	 * Holds the caller's list object, not a copy, then refreshes the attached list.
	 */
	public void notifyDataSetChanged(ArrayList<ProductListBean> products) {
		this.products = products;
		this.notifyDataSetChanged();
	}

}
