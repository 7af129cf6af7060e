/*
 * Drives a list of timed-sale product rows, each showing a live countdown split into day, hour,
 * minute and second cells. getView works out each row's target time and starts a per-row tick
 * chain (DataThread). Each tick computes the remaining seconds, splits them in dealwithTime, and
 * posts a DataHandler to the shared handler to redraw the cells. The tick then re-posts itself at
 * the next whole second until the row ends. The adapter also watches system settings for the
 * 12/24-hour choice. It stops all tick chains when the list drops the adapter.
 */
package com.fenvatro.test;

import android.content.Context;
import android.database.ContentObserver;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.bean.ProductListBean;
import com.fenvatro.e14041610253065.R;
import com.fenvatro.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LockAdapter extends BaseAdapter {
	/**
	 * Values for DataHandler.what: beginFlag draws the running countdown with column02_note cells,
	 * endFlag writes zeros, and onFlag draws the same digits with column01_note cells and the
	 * column02_text title.
	 */
	public static final int beginFlag = 1;
	public static final int endFlag = 2;
	public static final int onFlag = 3;
	/**
	 * Row count and row data are read from this list; notifyDataSetChanged(list) replaces the
	 * reference without copying.
	 */
	private ArrayList<ProductListBean> products;
	Context context;
	/**
	 * Scratch values written by dealwithTime and copied by each DataHandler when it is built;
	 * dealwithTime is synchronized so rows ticking at once don't mix their values.
	 */
	private String dayStr;
	private String hourStr;
	private String minuteStr;
	private String secondStr;
	/**
	 * Bound to the Looper of the thread that builds the adapter, so every cell update and every
	 * later tick runs on that thread.
	 */
	private Handler handler=new Handler();
	public static long distanceTime;
	/**
	 * One of these two patterns is stored in mFormat by setFormat.
	 */
	private static final String TIME_FORMAT_12="h:mm aa";
    private static final String TIME_FORMAT_24 = "k:mm";
    private FormatChangeObserver mFormatChangeObserver;
    private String mFormat;
	private ClockListener mClockListener;
	
	public LockAdapter(Context context,
			ArrayList<ProductListBean> products) {
		this.context = context;
		this.products = products;
		// Registered here so the format tracks settings from the start; registerDataSetObserver
		// only makes a new one after unregisterDataSetObserver has nulled it.
		mFormatChangeObserver=new FormatChangeObserver();
		context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mFormatChangeObserver);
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
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(
				R.layout.product_qianggou_item, null);
			holder=new ViewHolder();
			 holder.day01=(TextView)convertView.findViewById(R.id.day01);
			 holder.hour01=(TextView)convertView.findViewById(R.id.hour01);
			 holder.hour02=(TextView)convertView.findViewById(R.id.hour02);
			 holder.minute01=(TextView)convertView.findViewById(R.id.minute01);
			 holder.minute02=(TextView)convertView.findViewById(R.id.minute02);
			 holder.second01=(TextView)convertView.findViewById(R.id.second01);
			 holder.second02=(TextView)convertView.findViewById(R.id.second02);
		     holder.hour01=(TextView)convertView.findViewById(R.id.hour01);
		     holder.day=(TextView)convertView.findViewById(R.id.day);
			 holder.hour=(TextView)convertView.findViewById(R.id.hour);
			 holder.minute=(TextView)convertView.findViewById(R.id.minute);
			 holder.second=(TextView)convertView.findViewById(R.id.second);
			 holder.time_title=(ImageView)convertView.findViewById(R.id.time_title);
			 convertView.setTag(holder);
		}else {
			holder=(ViewHolder)convertView.getTag();
		}
		 // endTime is the start time while the sale hasn't begun, else the end time; stopTime is
		 // always the parsed end time. Each bind sets flag and starts a fresh tick chain on this
		 // holder.
		 holder.endTime=beginOrend(products.get(position).getEndtime(), products.get(position).getStatetime());
		 holder.stopTime=StringTotime(products.get(position).getEndtime());
		 holder.flag=true;
		 // The first tick runs on this new thread; later ticks of the chain run on handler's
		 // thread.
		 DataThread thread = new DataThread(holder);
		 thread.start();
		return convertView;
	}
	
	public void notifyDataSetChanged(ArrayList<ProductListBean> products) {
		this.products = products;
		notifyDataSetChanged();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
		// 列表又用上本适配器时重新监听
		if (mFormatChangeObserver == null) {
			mFormatChangeObserver=new FormatChangeObserver();
			context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mFormatChangeObserver);
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
		// 列表不再用本适配器（换了适配器或界面关闭）时注销监听、停下各行的倒计时，不再占着适配器和界面；再用上时各行重新绑定，倒计时重新开始
		if (mFormatChangeObserver != null) {
			context.getContentResolver().unregisterContentObserver(mFormatChangeObserver);
			mFormatChangeObserver = null;
		}
		// Each tick re-posts itself only through handler, so dropping every pending callback here
		// ends all row chains and pending redraws.
		handler.removeCallbacksAndMessages(null);
	}

	
	 // time is given in seconds
	 public synchronized void dealwithTime(long time,ViewHolder holder) {
		 long ss = 1;
		 long mi = ss * 60;
		 long hh = mi * 60; 
		 long dd = hh * 24; 
		 long day = time / dd; 
		 long hour = (time % dd) / hh; 
		 long minute = (time % dd - hour * hh) / mi; 
		 long second = (time % dd - hour * hh - minute * mi) / ss; 
		 dayStr=String.valueOf(day);
		 hourStr=timeStrFormat(String.valueOf(hour));
		 minuteStr=timeStrFormat(String.valueOf(minute));
		 secondStr=timeStrFormat(String.valueOf(second));
		 handler.post(new DataHandler(beginFlag, holder));
	    }
	 
	 /**
	  * Pads a one-character string with a leading zero, e.g. "7" → "07"; "12" stays. Hours below
	  * 24 and minutes and seconds below 60 thus always give two characters for DataHandler's
	  * substring(0,1) and substring(1).
	  */
	 private static String timeStrFormat(String str){
		 switch (str.length()) {
		 case 1:
			 str="0"+str;
			 break;

		}
		return str;
		 
	 }
	 
	 /**
	  * The current time is formatted by StringUtils.getTimeString and parsed back by StringTotime.
	  * If now is before statestr's time, end is negative and the row counts down to the start;
	  * otherwise it counts down to endstr's time.
	  */
	 private long beginOrend(String endstr, String statestr){
			// 取系统当前时间
		    String now = StringUtils.getTimeString(new Date());
		    long startTime = StringTotime(now);
		    long time1 = StringTotime(endstr);
		    long time2 = StringTotime(statestr);

		    long begin = startTime - time1;
		    long end = startTime - time2;

		    if (end < 0) {
		     return time2;
		    } else {
		     return time1;
		    }
	  }

	 /**
	  * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone into epoch milliseconds. On
	  * ParseException it returns 0, which makes the remaining time negative, so that row shows
	  * zeros.
	  */
	 private long StringTotime(String time) {
		 long bt = 0;
		 try {
			  SimpleDateFormat dateFormat = new SimpleDateFormat(
			    "yyyy-MM-dd HH:mm:ss");
			  bt = dateFormat.parse(time).getTime();
			 } catch (ParseException e) {
			  e.printStackTrace();
			 }
			  return bt;
			 }

	 /**
	  * Its Handler is created on the thread building the adapter, so onChange runs there.
	  * Registered for all of Settings.System with descendants, it recomputes the format on any
	  * system setting change.
	  */
	 private class FormatChangeObserver extends ContentObserver{

		public FormatChangeObserver() {
			super(new Handler());
		}
		     
		 @Override  
         public void onChange(boolean selfChange) {  
		         setFormat();  
         } 
	 }
	 
	private boolean get24HourMode() {
		return android.text.format.DateFormat.is24HourFormat(context);
	}
	
	 
	 private void setFormat() {
		        if(get24HourMode()) {  
		            mFormat = TIME_FORMAT_24;  
		        } else {  
		        	mFormat=TIME_FORMAT_12;
		        }
		     }
	    
	 private class DataThread extends Thread{
		 
		 private ViewHolder holder;
		 
		 private DataThread(ViewHolder holder) {
			this.holder=holder;
		}
		 
	     public void run() {
	    	 // The re-post at the end sits inside this check. After the tick that clears flag, one
	    	 // more tick runs, finds it false and ends the chain.
	    	 if(holder.flag){
	    		 long currenttime = System.currentTimeMillis();
	    		 // Compares whole seconds only, e.g. endTime 1,000,300,000 ms matches only while
	    		 // the clock reads second 1,000,000.
	    		 if(currenttime/1000 == (holder.endTime/1000)-300 && mClockListener != null){
	    			 mClockListener.remainFiveMinutes();
	    		 }
	    		 long distanceTime = holder.endTime - currenttime;
	        	distanceTime = distanceTime / 1000;
	        	// 到了开始时间，接着倒计时到结束时间
	        	if (distanceTime <= 0 && holder.endTime != holder.stopTime) {
	        		holder.endTime = holder.stopTime;
	        		distanceTime = (holder.endTime - currenttime) / 1000;
	        	}
	        // Exactly zero shows zeros and calls timeEnd; a negative value (row bound after its
	        // end, or a time that failed to parse) shows zeros with no callback.
	        if (distanceTime == 0) {
	        	holder.flag=false;
	        		handler.post(new DataHandler(endFlag,holder));
	        		if (mClockListener != null) {
	        			mClockListener.timeEnd();
	        		}
	        } else if (distanceTime < 0) {
	        	holder.flag=false;
	        		handler.post(new DataHandler(endFlag,holder));
	        	} else {
	             holder.flag=true;
	             dealwithTime(distanceTime,holder);
	            }
     		
		    // postAtTime uses the uptime clock, so the next tick aligns to its next whole second,
		    // e.g. 12345 → 12345 + 655 = 13000. The DataThread is posted as a Runnable, so no new
		    // thread is started.
		    long currentTime = SystemClock.uptimeMillis();
		    long nextSecond = currentTime + (1000 - currentTime % 1000);
		    handler.postAtTime(new DataThread(holder), nextSecond);
	      } 
	    }
	 }
	 
	 
	 /**
	  * Runs on handler's thread and writes one row's cells from the values copied at construction.
	  */
	 private class DataHandler implements Runnable {
			
		private int what;
		// 构造时的剩余时间，各行的倒计时不互相覆盖
		private String dayStr=LockAdapter.this.dayStr,hourStr=LockAdapter.this.hourStr,
				minuteStr=LockAdapter.this.minuteStr,secondStr=LockAdapter.this.secondStr;
		private ViewHolder holder;
		
		private DataHandler(int what) {
			this.what = what;
		}		
		
		private DataHandler(int what,ViewHolder holder) {
			this.what = what;
			this.holder=holder;
		}

		@Override
		public void run() {
			switch (what) {
			case beginFlag:
				holder.time_title.setBackgroundResource(R.drawable.column01_text);
	    		// The day count fills one cell unsplit, e.g. "12"; hours "05" go out as "0" and
	    		// "5".
	    		holder.day01.setText(dayStr);
	    		holder.day01.setBackgroundResource(R.drawable.column02_note);
	    		holder.hour01.setText(hourStr.substring(0, 1));
	    		holder.hour01.setBackgroundResource(R.drawable.column02_note);
	    		holder.hour02.setText(hourStr.substring(1));
	    		holder.hour02.setBackgroundResource(R.drawable.column02_note);
	    		holder.minute01.setText(minuteStr.substring(0, 1));
	    		holder.minute01.setBackgroundResource(R.drawable.column02_note);
	    		holder.minute02.setText(minuteStr.substring(1));
	    		holder.minute02.setBackgroundResource(R.drawable.column02_note);
	    		holder.second01.setText(secondStr.substring(0,1));
	    		holder.second01.setBackgroundResource(R.drawable.column02_note);
	     		holder.second02.setText(secondStr.substring(1));
	     		holder.second02.setBackgroundResource(R.drawable.column02_note);
				break;
			case endFlag:
				// Only the digit cells are reset; time_title keeps its last background.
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
			case onFlag:
				holder.time_title.setBackgroundResource(R.drawable.column02_text);
				holder.day01.setText(dayStr);
	    		holder.day01.setBackgroundResource(R.drawable.column01_note);
	    		holder.hour01.setText(hourStr.substring(0, 1));
	    		holder.hour01.setBackgroundResource(R.drawable.column01_note);
	    		holder.hour02.setText(hourStr.substring(1));
	    		holder.hour02.setBackgroundResource(R.drawable.column01_note);
	    		holder.minute01.setText(minuteStr.substring(0, 1));
	    		holder.minute01.setBackgroundResource(R.drawable.column01_note);
	    		holder.minute02.setText(minuteStr.substring(1));
	    		holder.minute02.setBackgroundResource(R.drawable.column01_note);
	    		holder.second01.setText(secondStr.substring(0,1));
	    		holder.second01.setBackgroundResource(R.drawable.column01_note);
	     		holder.second02.setText(secondStr.substring(1));
	     		holder.second02.setBackgroundResource(R.drawable.column01_note);
				break;

			}
		}			
	}
	 
	 /**
	  * A single listener serves every row; it is called from DataThread.run, so first on the
	  * per-bind thread and later on handler's thread.
	  */
	 public void setClockListener(ClockListener listen){  
	        mClockListener=listen;  
	     }  
	     public interface ClockListener{  
	         void remainFiveMinutes();  
	         void timeEnd();
	     }  
    
	 /**
	  * One per inflated row, kept in the view tag and reused with the recycled view; tick chains
	  * change its timing fields.
	  */
	 private class ViewHolder{
		private ImageView time_title;
		private TextView hour;
		private TextView minute;
		private TextView second;
		private TextView day;
		private TextView hour01;
		private TextView hour02;
		private TextView minute01;
		private TextView minute02;
		private TextView second01;
		private TextView second02;
		private TextView day01;
		private TextView day02;
		// 本行倒计时到的时间，是否还在计时
		private long endTime;
		private boolean flag;
		// 本行的结束时间：未开始时倒计时到开始时间，开始后接着倒计时到它
		private long stopTime;
	}
}
