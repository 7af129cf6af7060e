package com.fenvatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatro.bean.IndustryBean;
import com.fenvatro.e14041610253065.R;
import com.fenvatro.widget.AsyncImageView;

import java.util.ArrayList;

/**
 * 行业资讯列表适配器
 *
 */
public class IndustryAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<IndustryBean> industries;

	public IndustryAdapter(Context context, ArrayList<IndustryBean> industries) {
		this.context = context;
		this.industries = industries;
	}

	@Override
	public int getCount() {
		return industries.size();
	}

	@Override
	public Object getItem(int position) {
		return industries.get(position);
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
					R.layout.industry_item, null);
			holder = new ViewHolder();
			holder.pic = (AsyncImageView) convertView.findViewById(R.id.pic);
			holder.pic.setParams(R.drawable.pic02, AsyncImageView.MODE_DEFAULT);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.pic.load(industries.get(position).getPic(), false);
		holder.title.setText(industries.get(position).getTitle());
		holder.time.setText(industries.get(position).getDatetime());
		// 资讯Id，点击时打开资讯详情用
		convertView.setTag(R.id.title, industries.get(position).getId());
		return convertView;
	}

	// 刷新数据
	public void notifyDataSetChanged(ArrayList<IndustryBean> industries) {
		this.industries = industries;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		private AsyncImageView pic;
		private TextView title;
		private TextView time;
	}
}
