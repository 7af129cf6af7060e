package com.fenvatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.bean.ColumnBean;
import com.fenvatro.e14041610253065.R;

import java.util.ArrayList;

public class ColumnAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ColumnBean> columns;

	public ColumnAdapter(Context context, ArrayList<ColumnBean> columns) {
		this.context = context;
		this.columns = columns;
	}

	@Override
	public int getCount() {
		return columns.size();
	}

	@Override
	public Object getItem(int position) {
		return columns.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.column_item, null);
			holder.btn = (ImageView) convertView.findViewById(R.id.btn);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ColumnBean bean = columns.get(position);

		if(bean.getName().equals("HotGoods")) {
			holder.btn.setBackgroundResource(R.drawable.btn01);
			holder.text.setText("热销商品");
		} else if(bean.getName().equals("NewRecommend")) {
			holder.btn.setBackgroundResource(R.drawable.btn02);
			holder.text.setText("新品推荐");
		} else if(bean.getName().equals("IndustryInformation")) {
			holder.btn.setBackgroundResource(R.drawable.btn03);
			holder.text.setText("行业资讯");
		} else if(bean.getName().equals("BrandJoin")) {
			holder.btn.setBackgroundResource(R.drawable.btn04);
			holder.text.setText("品牌加盟");
		} else if(bean.getName().equals("SpikeGoods")) {
			holder.btn.setBackgroundResource(R.drawable.btn05);
			holder.text.setText("商品秒杀");
		} else if(bean.getName().equals("TeamBuying")) {
			holder.btn.setBackgroundResource(R.drawable.btn06);
			holder.text.setText("商品团购");
		} else if(bean.getName().equals("NewArrivals")) {
			holder.btn.setBackgroundResource(R.drawable.btn07);
			holder.text.setText("最新上架");
		} else if(bean.getName().equals("LatestOffers")) {
			holder.btn.setBackgroundResource(R.drawable.btn08);
			holder.text.setText("最新优惠");
		}
		
		convertView.setTag(R.id.btn, bean.getName());

		// 每项占父容器宽高的一半
		convertView.setLayoutParams(new AbsListView.LayoutParams(parent.getMeasuredWidth() / 2, parent.getMeasuredHeight() / 2));

		return convertView;
	}
	
	private class ViewHolder {
		private ImageView btn;
		private TextView text;
	}

}
