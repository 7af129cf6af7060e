package com.fenvatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatro.bean.ClassifyBean;
import com.fenvatro.e14041610253065.R;

import java.util.ArrayList;

/**
 * 商品分类列表适配器
 *
 */
public class ClassifyAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ClassifyBean> classifies;

	public ClassifyAdapter(Context context, ArrayList<ClassifyBean> classifies) {
		this.context = context;
		this.classifies = classifies;
	}

	@Override
	public int getCount() {
		return classifies.size();
	}

	@Override
	public Object getItem(int position) {
		return classifies.get(position);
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
					R.layout.classify_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(classifies.get(position).getName());
		// 分类Id和分类名称，点击时进入商品列表用
		convertView.setTag(R.id.name, classifies.get(position).getCcid());
		convertView.setTag(R.id.arrow, classifies.get(position).getName());
		return convertView;
	}

	// 刷新数据
	public void notifyDataSetChanged(ArrayList<ClassifyBean> classifies) {
		this.classifies = classifies;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		private TextView name;
	}
}
