/*
 * Binds DicussBean reviews to product_review_list_items rows: reviewer name, time and message,
 * plus a seller reply line and its time. Views are recycled through a ViewHolder kept in the row
 * tag. The one-argument notifyDataSetChanged replaces the whole list and refreshes.
 */
package com.fenvatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.bean.DicussBean;
import com.fenvatro.e14041610253065.R;

import java.util.ArrayList;

public class DiscussAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<DicussBean> products;

	public DiscussAdapter(Context context, ArrayList<DicussBean> products) {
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
		ViewHolder holder = null;
		// Inflates and looks up views only for a fresh row. A recycled row reuses its holder, so
		// every text set below must be written on each bind or it keeps the old item's value.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.product_review_list_items, null);
			holder = new ViewHolder();
			holder.user_review_name = (TextView) convertView
					.findViewById(R.id.user_review_name);
			holder.user_review_time = (TextView) convertView
					.findViewById(R.id.user_review_time);
			holder.user_review_content = (TextView) convertView
					.findViewById(R.id.user_review_content);
			holder.maijia_review_content = (TextView) convertView
					.findViewById(R.id.maijia_review_content);
			holder.maijia_review_time = (TextView) convertView
					.findViewById(R.id.maijia_review_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.user_review_name.setText(products.get(position).getRealname());
		holder.user_review_time.setText(products.get(position).getHour());
		holder.user_review_content.setText(products.get(position).getMessage());
		// The reply text appears only when adminremark is non-null and non-empty. The else branch
		// clears the view so a recycled row drops a previous item's reply. Example: adminremark ""
		// leaves the line empty, and "ok" shows the reply prefix followed by "ok".
		if(products.get(position).getAdminremark()!=null&&!products.get(position).getAdminremark().equals("")){
			holder.maijia_review_content.setText("卖家回复："+products.get(position).getAdminremark());
		} else {
			holder.maijia_review_content.setText("");
		}
		// The reply time is set even when there is no reply, so it shows whatever getAdmintime
		// returns.
		holder.maijia_review_time.setText(products.get(position).getAdmintime());
		// The item id is stored under the pic id key, apart from the holder tag, so code holding
		// the row can read which review it shows.
		convertView.setTag(R.id.pic, products.get(position).getId());
		return convertView;
	}

	// 刷新数据
	public void notifyDataSetChanged(ArrayList<DicussBean> products) {
		// The list reference is swapped before refreshing, so the next layout reads the new
		// reviews.
		this.products = products;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		private ImageView user_review_icon;
		private TextView user_review_name;
		private TextView user_review_time;
		private TextView user_review_content;
		private TextView maijia_review_content;
		private TextView maijia_review_time;
	}
}
