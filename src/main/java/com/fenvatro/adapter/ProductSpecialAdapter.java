/*
 * Shows flash-sale products in a list, each row carrying a day/hour/minute/second countdown.
 * getView binds a row, uses beginOrend to choose the target instant (the start time before the
 * sale opens, the end time after) and posts a DataThread tick on the adapter's Handler. Each tick
 * turns the remaining whole seconds into strings in dealwithTime, which posts a DataHandler to
 * paint the digits. The tick then reschedules itself for the next whole uptime second until time
 * runs out and the digits are zeroed. A ClockListener, if set, hears at five minutes left and at
 * zero.
 */
package com.fenvatro.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.bean.ProductListBean;
import com.fenvatro.e14041610253065.ProductActivity;
import com.fenvatro.e14041610253065.R;
import com.fenvatro.util.StringUtils;
import com.fenvatro.widget.AsyncImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ProductSpecialAdapter extends BaseAdapter {
	/**
	 * Codes passed to DataHandler: beginFlag paints a countdown to a sale's start, onFlag paints
	 * one to its end, and endFlag sets every digit to 0.
	 */
	public final static int beginFlag = 1;
	public final static int endFlag = 2;
	public final static int onFlag = 3;
	/**
	 * Patterns chosen by setFormat from the device's 12/24-hour setting.
	 */
	private final static String FORMAT_12 = "h:mm aa";
	private final static String FORMAT_24 = "k:mm";

	private ArrayList<ProductListBean> products;
	private Context context;
	public static long distanceTime;
	/**
	 * Scratch strings written by dealwithTime for whichever row ticked last; a DataHandler copies
	 * them when it is built, so a row never reads another row's later values.
	 */
	private String dayStr, hourStr, minuteStr, secondStr;
	/**
	 * Bound to the looper of the thread that builds the adapter; every tick and repaint is posted
	 * here, so they run one at a time on that thread.
	 */
	private Handler handler = new Handler();
	private String mFormat;
	private FormatChangeObserver mFormatChangeObserver;
	private ClockListener mClockListener;

	public ProductSpecialAdapter(Context context,
			ArrayList<ProductListBean> products) {
		this.context = context;
		this.products = products;
		mFormatChangeObserver = new FormatChangeObserver();
		// Registered with notifyForDescendants true, so a change to any system setting reaches
		// onChange, not only the time format.
		context.getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true, mFormatChangeObserver);
	}

	// 列表不再用本适配器时（换了适配器或离开界面）注销系统设置的监听
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
		context.getContentResolver().unregisterContentObserver(mFormatChangeObserver);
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
		// A fresh row has its views looked up once and cached in a ViewHolder tag; a recycled row
		// reuses that holder and is simply rebound below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.product_qianggou_item, null);
			holder = new ViewHolder();
			holder.pic = (AsyncImageView) convertView.findViewById(R.id.pic);
			holder.pic.setParams(R.drawable.pic02, AsyncImageView.MODE_DEFAULT);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.marketprice = (TextView) convertView
					.findViewById(R.id.marketprice);
			holder.vipprice = (TextView) convertView
					.findViewById(R.id.vipprice);
			holder.button = (Button) convertView.findViewById(R.id.buy);
			holder.day01 = (TextView) convertView.findViewById(R.id.day01);
			holder.hour01 = (TextView) convertView.findViewById(R.id.hour01);
			holder.hour02 = (TextView) convertView.findViewById(R.id.hour02);
			holder.minute01 = (TextView) convertView.findViewById(R.id.minute01);
			holder.minute02 = (TextView) convertView.findViewById(R.id.minute02);
			holder.second01 = (TextView) convertView.findViewById(R.id.second01);
			holder.second02 = (TextView) convertView.findViewById(R.id.second02);
			holder.hour01 = (TextView) convertView.findViewById(R.id.hour01);
			holder.day = (TextView) convertView.findViewById(R.id.day);
			holder.hour = (TextView) convertView.findViewById(R.id.hour);
			holder.minute = (TextView) convertView.findViewById(R.id.minute);
			holder.second = (TextView) convertView.findViewById(R.id.second);
			holder.time_title = (ImageView) convertView
					.findViewById(R.id.time_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.pic.load(products.get(position).getPic(), false);
		holder.name.setText(products.get(position).getName());
		holder.marketprice.setText(products.get(position).getMarketprice());
		holder.vipprice.setText(products.get(position).getVipprice());
		holder.button.setText(R.string.buy_title_name);
		// Example: with start 10:00:00 and end 12:00:00, binding at 09:30:00 targets the start
		// time, while binding at 10:30:00 targets the end time.
		holder.endTime = beginOrend(products.get(position).getEndtime(), products.get(position)
				.getStatetime());
		// on is true when the target equals the parsed end time, meaning the sale has started; it
		// selects onFlag rather than beginFlag styling for the digits.
		holder.on = holder.endTime == StringTotime(products.get(position).getEndtime());
		// Setting flag before posting lets the tick chain run; a tick clears it once time is up,
		// which stops the rescheduling.
		holder.flag = true;
		holder.button.setOnClickListener(new GotoBuy(products.get(position)
				.getId()));
		// Keeps the product id on the row under the R.id.pic key, separate from the ViewHolder
		// stored in the plain tag.
		convertView.setTag(R.id.pic, products.get(position).getId());
		// Starts this row's ticks right away instead of waiting for the next second.
		handler.post(new DataThread(holder));
		return convertView;
	}

	private class ViewHolder {
		private AsyncImageView pic;
		private TextView name;
		private TextView day, hour, minute, second;
		private TextView marketprice;
		private TextView vipprice;
		private Button button;
		// 剩余时间
		private TextView day01;
		private TextView day02;
		private TextView hour01;
		private TextView hour02;
		private TextView minute01;
		private TextView minute02;
		private TextView second01;
		private TextView second02;
		// 时间标题
		private ImageView time_title;
		// 本行倒计时到的时间，是否还在计时，是否已开始（倒计时到结束时间）
		private long endTime;
		private boolean flag;
		private boolean on;
	}

	/**
	 * Used only as a Runnable posted to handler and never started as a thread, so run executes on
	 * the handler's thread. Each run schedules a new instance at the next whole uptime second:
	 * with uptime 12345 ms it targets 12345 + (1000 - 345) = 13000.
	 */
	private class DataThread extends Thread {
		private ViewHolder holder;

		private DataThread(ViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void run() {
			if (holder.flag) {
				long currentTime = System.currentTimeMillis();
				// Fires only when the current wall-clock second is exactly 300 s before the target
				// second; a tick that lands in any other second does not fire it.
				if (currentTime / 1000 == (holder.endTime / 1000 - 300) && mClockListener != null) {
					mClockListener.remainFiveMinutes();
				}
				long distanceTime = holder.endTime - currentTime;
				// Integer division truncates toward zero, so anything from -999 to 999 ms left
				// becomes 0 and takes the ended branch that calls timeEnd.
				distanceTime /= 1000;
				if (distanceTime == 0) {
					holder.flag = false;
					handler.post(new DataHandler(endFlag, holder));
					if (mClockListener != null) {
						mClockListener.timeEnd();
					}
				} else if (distanceTime < 0){
					holder.flag = false;
					handler.post(new DataHandler(endFlag, holder));
				} else {
					// Still counting: format and paint, and keep flag set so the reschedule below
					// happens.
					holder.flag = true;
					dealwithTime(distanceTime, holder);
				}

				// SystemClock.uptimeMillis()反应从开机到现在的毫秒数,与时区设置无关
				long s = SystemClock.uptimeMillis();
				// 取下一个整秒的时刻
				long s1 = s + (1000 - (s % 1000));
				// 在这一秒时刻再启动这个Thread
				handler.postAtTime(new DataThread(holder), s1);
			}
		}

	}

	/**
	 * Repaints one row's countdown on the handler's thread, using the strings captured when this
	 * object was constructed.
	 */
	private class DataHandler implements Runnable {
		private int what;
		// 构造时的剩余时间，各行的倒计时不互相覆盖
		private String dayStr = ProductSpecialAdapter.this.dayStr,
				hourStr = ProductSpecialAdapter.this.hourStr,
				minuteStr = ProductSpecialAdapter.this.minuteStr,
				secondStr = ProductSpecialAdapter.this.secondStr;
		private ViewHolder holder;

		private DataHandler(int what) {
			this.what = what;
		}

		private DataHandler(int what, ViewHolder holder) {
			this.what = what;
			this.holder = holder;
		}

		@Override
		public void run() {
			switch (what) {
			// Countdown to start: column01_text title with column02_note digit backgrounds.
			case beginFlag:
				holder.time_title
						.setBackgroundResource(R.drawable.column01_text);
				holder.day01.setText(dayStr);
				holder.day01
						.setBackgroundResource(R.drawable.column02_note);
				// hourStr, minuteStr and secondStr are always two characters after timeStrFormat,
				// so substring(0, 1) and substring(1) give the tens and units digits; dayStr can
				// be longer and goes whole into day01.
				holder.hour01
						.setText(hourStr.substring(0, 1));
				holder.hour01
						.setBackgroundResource(R.drawable.column02_note);
				holder.hour02
						.setText(hourStr.substring(1));
				holder.hour02
						.setBackgroundResource(R.drawable.column02_note);
				holder.minute01.setText(minuteStr.substring(0, 1));
				holder.minute01
						.setBackgroundResource(R.drawable.column02_note);
				holder.minute02.setText(minuteStr.substring(1));
				holder.minute02
						.setBackgroundResource(R.drawable.column02_note);
				holder.second01.setText(secondStr.substring(0, 1));
				holder.second01
						.setBackgroundResource(R.drawable.column02_note);
				holder.second02.setText(secondStr.substring(1));
				holder.second02
						.setBackgroundResource(R.drawable.column02_note);
				break;
			// Countdown to end: the title and digit backgrounds swap to the other pair of
			// drawables.
			case onFlag:
				holder.time_title
						.setBackgroundResource(R.drawable.column02_text);
				holder.day01.setText(dayStr);
				holder.day01
						.setBackgroundResource(R.drawable.column01_note);
				holder.hour01
						.setText(hourStr.substring(0, 1));
				holder.hour01
						.setBackgroundResource(R.drawable.column01_note);
				holder.hour02
						.setText(hourStr.substring(1));
				holder.hour02
						.setBackgroundResource(R.drawable.column01_note);
				holder.minute01.setText(minuteStr.substring(0, 1));
				holder.minute01
						.setBackgroundResource(R.drawable.column01_note);
				holder.minute02.setText(minuteStr.substring(1));
				holder.minute02
						.setBackgroundResource(R.drawable.column01_note);
				holder.second01.setText(secondStr.substring(0, 1));
				holder.second01
						.setBackgroundResource(R.drawable.column01_note);
				holder.second02.setText(secondStr.substring(1));
				holder.second02
						.setBackgroundResource(R.drawable.column01_note);
				break;
			// Time is up: every digit reads 0 on the column02_note background, and time_title
			// keeps whatever background it already had.
			case endFlag:
				holder.day01.setText("0");
				holder.day01.setBackgroundResource(R.drawable.column02_note);
				holder.hour01.setText("0");
				holder.hour01.setBackgroundResource(R.drawable.column02_note);
				holder.hour02.setText("0");
				holder.hour02.setBackgroundResource(R.drawable.column02_note);
				holder.minute01.setText("0");
				holder.minute01.setBackgroundResource(R.drawable.column02_note);
				holder.minute02.setText("0");
				holder.minute02.setBackgroundResource(R.drawable.column02_note);
				holder.second01.setText("0");
				holder.second01.setBackgroundResource(R.drawable.column02_note);
				holder.second02.setText("0");
				holder.second02.setBackgroundResource(R.drawable.column02_note);
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Splits t seconds into days, hours, minutes and seconds: t = 90061 gives 1 day with remainder
	 * 3661, then 1 hour, 1 minute and 1 second, stored as "1", "01", "01", "01". The DataHandler
	 * is built inside this synchronized method, so it copies the shared strings before another
	 * caller can overwrite them.
	 */
	public synchronized void dealwithTime(long t, ViewHolder holder) {
		long day = t / (24 * 60 * 60);
		long hour = (t % (24 * 60 * 60)) / (60 * 60);
		long minute = ((t % (24 * 60 * 60)) % (60 * 60)) / 60;
		long second = ((t % (24 * 60 * 60)) % (60 * 60)) % 60;
		dayStr = String.valueOf(day);
		hourStr = timeStrFormat(String.valueOf(hour));
		minuteStr = timeStrFormat(String.valueOf(minute));
		secondStr = timeStrFormat(String.valueOf(second));
		handler.post(new DataHandler(holder.on ? onFlag : beginFlag, holder));
	}

	/**
	 * Swaps in the caller's list object itself, then asks attached views to rebind.
	 */
	public void notifyDataSetChanged(ArrayList<ProductListBean> products) {
		this.products = products;
		this.notifyDataSetChanged();
	}

	// 将String类型的时间转换成Long型
	private long StringTotime(String endtime) {
		// Stays 0 when parsing fails; a 0 end time counts as already past, and a 0 start time
		// counts as already started.
		long time = 0;
		// Parses in the device's default time zone; text that does not match yyyy-MM-dd HH:mm:ss
		// throws a ParseException, which is caught below.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = sdf.parse(endtime);
			time = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
	// 一位数的时间前补0
	private static String timeStrFormat(String time) {
		// Only a single character gets a leading zero: "7" becomes "07", while "12" stays as it
		// is.
		switch (time.length()) {
		case 1:
			time = "0" + time;
			break;
		}
		return time;
	}

	/**
	 * 判断抢购的开始和结束
	 * 
	 * @param endtime
	 * @param startime
	 */
	private long beginOrend(String endtime, String startime) {
		// The current time is passed through StringUtils.getTimeString and then parsed with the
		// same pattern as the sale times.
		long currentTime = StringTotime(StringUtils.getTimeString(new Date()));
		long etime = StringTotime(endtime);
		long stime = StringTotime(startime);
		// 未开始时倒计时到开始时间，开始后倒计时到结束时间
		if ((currentTime - stime) < 0) {
			// Before the start, count down to it; from the start instant onward (a difference of
			// zero or more) the end time is returned.
			return stime;
		} else {
			return etime;
		}
	}

	/**
	 * Click handler for a row's buy button: it opens ProductActivity with the product id under the
	 * "pid" extra, using the adapter's context.
	 */
	private class GotoBuy implements View.OnClickListener {
		private String pid;

		private GotoBuy(String pid) {
			this.pid = pid;
		}

		@Override
		public void onClick(View v) {
			Intent gotoBuy = new Intent(context, ProductActivity.class);
			System.out.println("进入订单详情");
			gotoBuy.putExtra("pid", pid);
			context.startActivity(gotoBuy);
		}

	}

	private boolean get24HourMode(){
		return DateFormat.is24HourFormat(context);
	}
	
	/**
	 * Reads the device's 12/24-hour preference and stores the matching pattern in mFormat.
	 */
	private void setFormat() {
		if (get24HourMode()) {
			mFormat = FORMAT_24;
		} else {
			mFormat = FORMAT_12;
		}
	}
	
	/**
	 * Its Handler is created on the constructing thread, so onChange runs there; every settings
	 * change recomputes mFormat.
	 */
	private class FormatChangeObserver extends ContentObserver {
		public FormatChangeObserver() {
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
			setFormat();
		}
	}
	
	/**
	 * Replaces any earlier listener; null turns both callbacks off, since each call is
	 * null-checked.
	 */
	public void setClockListener(ClockListener listener){
		mClockListener = listener;
	}
	
	/**
	 * Callbacks run on the adapter's handler thread from a row's tick; when several rows are
	 * counting down, each of them can trigger the callbacks.
	 */
	public interface ClockListener{
		void remainFiveMinutes();
		void timeEnd();
	}

}
