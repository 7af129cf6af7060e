package com.fenvatro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatro.bean.CartBean;
import com.fenvatro.e14041610253065.ProductActivity;
import com.fenvatro.e14041610253065.R;
import com.fenvatro.widget.AsyncImageView;

import java.util.ArrayList;

public class CartAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CartBean> products;
	private CartChangeListener listener;

	public CartAdapter(Context context, ArrayList<CartBean> products,
			CartChangeListener listener) {
		this.context = context;
		this.products = products;
		this.listener = listener;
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cart_item, null);
			holder.item = (RelativeLayout) convertView.findViewById(R.id.item);
			holder.pic = (AsyncImageView) convertView.findViewById(R.id.pic);
			holder.pic.setParams(R.drawable.pic02, AsyncImageView.MODE_DEFAULT);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.sku_name = (TextView) convertView
					.findViewById(R.id.sku_name);
			holder.pid = (TextView) convertView.findViewById(R.id.pid);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.increase = (ImageButton) convertView
					.findViewById(R.id.increase);
			holder.reduce = (ImageButton) convertView.findViewById(R.id.reduce);
			holder.num = (EditText) convertView.findViewById(R.id.num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.item.setOnClickListener(new MyClickListener(position));
		holder.item.setOnLongClickListener(new MyLongClickListener(position));

		holder.pic.load(products.get(position).getImg(), false);
		holder.title.setText(products.get(position).getTitle());
		holder.sku_name.setText(products.get(position).getSku_name());
		holder.pid.setText(context.getResources().getString(R.string.cart_pid)
				+ products.get(position).getId());
		holder.price.setText("￥" + products.get(position).getPrice());
		holder.num.setText(products.get(position).getNum() + "");

		holder.increase.setOnClickListener(new MyClickListener(position));
		holder.reduce.setOnClickListener(new MyClickListener(position));

		return convertView;
	}

	public void notifyDataSetChanged(ArrayList<CartBean> products) {
		this.products = products;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		private RelativeLayout item;
		private AsyncImageView pic;
		private TextView title;
		private TextView sku_name;
		private TextView pid;
		private TextView price;
		private EditText num;
		private ImageButton increase;
		private ImageButton reduce;
	}

	private class MyClickListener implements View.OnClickListener {

		private int position;

		private MyClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.item:
				Intent intent = new Intent(context, ProductActivity.class);
				intent.putExtra("pid", products.get(position).getId());
				context.startActivity(intent);
				break;

			case R.id.increase:
				if (listener != null)
					listener.IncreaseNum(position);
				break;

			case R.id.reduce:
				if (listener != null)
					listener.ReduceNum(position);
				break;
			}
		}

	}

	private class MyLongClickListener implements View.OnLongClickListener {

		private int position;

		private MyLongClickListener(int position) {
			this.position = position;
		}

		@Override
		public boolean onLongClick(View v) {
			if (listener != null)
				listener.DeleteProduct(position);
			return true;
		}

	}

	public interface CartChangeListener {
		public void IncreaseNum(int position);

		public void ReduceNum(int position);

		public void DeleteProduct(int position);
	}

}
