/*
 * Binds ProductListBean items to layout_group_item rows, each with a picture, title,
 * struck-through original price, sale price, buy count and a countdown clock. The type field picks
 * one of two styles. The current time, compared with the item's start time, decides whether the
 * clock counts toward the start or toward the end. Each clock's timeEnd callback refreshes the
 * whole adapter so rows are bound again against the new current time.
 */
package com.fenvatro.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatro.bean.ProductListBean;
import com.fenvatro.e14041610253065.R;
import com.fenvatro.util.Tool;
import com.fenvatro.widget.AsyncImageView;
import com.fenvatro.widget.CustomDigitalClock;

import java.util.ArrayList;

public class GroupProductAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ProductListBean> products;
	/**
	 * Type 0 selects the column01 header, the button06 selector, the 原价/秒杀价 labels and a hidden
	 * buy count. Any other value selects column03, button08, ￥ labels and a visible count.
	 * Defaults to 0.
	 */
	private int type = 0;

	public GroupProductAdapter(Context context,
			ArrayList<ProductListBean> products) {
		this.context = context;
		this.products = products;
	}

	/**
	 * Does not refresh by itself. Set it before the list binds rows, or call notifyDataSetChanged
	 * afterwards.
	 */
	public void setType(int type) {
		this.type = type;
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
		// Finds all child views once per fresh row and keeps them in the holder. A recycled row
		// reuses them, so every style and text below is set again on each bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_group_item, null);
			holder = new ViewHolder();
			holder.pic = (AsyncImageView) convertView.findViewById(R.id.img_pic);
			holder.pic.setParams(R.drawable.pic03, AsyncImageView.MODE_DEFAULT);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.groupPrice = (TextView) convertView
					.findViewById(R.id.tv_groupprice);
			holder.btnBuy = (TextView) convertView.findViewById(R.id.btn_buy);
			holder.timeClock = (CustomDigitalClock) convertView
					.findViewById(R.id.remaintime);
			holder.tvNum = (TextView) convertView
					.findViewById(R.id.tv_num);
			holder.imgFlag = (ImageView) convertView
					.findViewById(R.id.img_flag);
			holder.rlTop = (RelativeLayout)convertView.findViewById(R.id.rl_item_top);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String priceflag;
		final String groupflag;
		// Chooses the label text that replaces the words in the price strings below, along with
		// the header and button backgrounds for the current type.
		if (type == 0) {
			holder.rlTop.setBackgroundResource(R.drawable.column01);
			holder.btnBuy.setBackgroundResource(R.drawable.button06_selector);
			holder.tvNum.setVisibility(View.GONE);
			priceflag = "原价";
			groupflag = "秒杀价";
		} else {
			holder.rlTop.setBackgroundResource(R.drawable.column03);
			holder.btnBuy.setBackgroundResource(R.drawable.button08_selector);
			holder.tvNum.setVisibility(View.VISIBLE);
			priceflag = "￥";
			groupflag = "￥";
		}

		ProductListBean bean = products.get(position);
		holder.pic.load(bean.getPic(), false);
		holder.title.setText(bean.getName());
		// Example with type 0: a market price of "市场价99" becomes "原价99元"; with another type it
		// becomes "￥99元". replaceAll treats its first argument as a regex, and this literal has no
		// special characters.
		String priceStr = bean.getMarketprice().replaceAll("市场价", priceflag)
				+ "元";
		SpannableString sp = new SpannableString(priceStr);
		// The strikethrough spans the whole string, from 0 to its length, so the label and the 元
		// suffix are struck as well.
		sp.setSpan(new StrikethroughSpan(), 0, priceStr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.price.setText(sp);
		holder.groupPrice.setText(bean.getVipprice().replaceAll("会员价",
				groupflag)
				+ "元");
		long timeend = Tool.getDate(bean.getEndtime(),
				"yyyy-MM-dd HH:mm:ss");
		long timestart = Tool.getDate(bean.getStatetime(),
				"yyyy-MM-dd HH:mm:ss");
		// Drops a literal ".00", so "12.00" shows as "12件已购买". "12.50" keeps its decimals.
		holder.tvNum.setText(bean.getBuynum().replace(".00", "") + "件已购买");
		long timecurrent = System.currentTimeMillis();
		// Strictly later than the start counts as started: the clock runs from start to end. A
		// current time equal to the start falls into the not-started branch.
		if (timecurrent > timestart) {
			holder.imgFlag.setBackgroundResource(R.drawable.column01_text);
			holder.timeClock.setEndTime(timeend);
			holder.timeClock.setStartTime(timestart);
			holder.timeClock
					.setClockListener(new CustomDigitalClock.ClockListener() {

						@Override
						public void timeEnd() {
							// Rebinding every row reruns the time comparison above, so a row whose
							// countdown to its start has finished moves to the started branch.
							notifyDataSetChanged();
						}

						@Override
						public void remainFiveMinutes() {
						}
					});
		} else {
			// Overrides the header and button backgrounds chosen by type, so every not-started
			// item uses column02 and button07. The clock counts from now until the start time.
			holder.rlTop.setBackgroundResource(R.drawable.column02);
			holder.imgFlag.setBackgroundResource(R.drawable.column02_text);
			holder.btnBuy.setBackgroundResource(R.drawable.button07_selector);
			holder.timeClock.setEndTime(timestart);
			holder.timeClock.setStartTime(timecurrent);
			holder.timeClock
					.setClockListener(new CustomDigitalClock.ClockListener() {

						@Override
						public void timeEnd() {
							notifyDataSetChanged();
						}

						@Override
						public void remainFiveMinutes() {
						}
					});
		}
		// The item id is stored under the pic id key, apart from the holder tag.
		convertView.setTag(R.id.pic, products.get(position).getId());
		return convertView;
	}

	// 刷新数据
	public void notifyDataSetChanged(ArrayList<ProductListBean> products) {
		this.products = products;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		private RelativeLayout rlTop;
		private AsyncImageView pic;
		private TextView title;
		private TextView price;
		private TextView groupPrice;
		private CustomDigitalClock timeClock;
		private TextView btnBuy;
		private ImageView imgFlag;
		private TextView tvNum;
	}
}
