package com.fenvatro.widget;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时控件，显示距结束时间的剩余时间，每秒刷新
 * @note 倒计时到五分钟和结束时通过ClockListener通知
 *
 */
public class CustomDigitalClock extends TextView {

	private long startTime;// 开始时间
	private long endTime;// 结束时间
	private long lastRemain = -1;// 上一次显示的剩余秒数，-1表示刚设置时间
	private long baseTime;// 设置时间时的系统时间
	private long baseElapsed;// 设置时间时的开机时长，之后按开机时长走时
	private boolean attached = false;// 是否显示在窗口中
	private ClockListener mClockListener;
	private Handler handler = new Handler();
	private Runnable mTicker = new Runnable() {
		@Override
		public void run() {
			tick();
		}
	};

	public CustomDigitalClock(Context context) {
		super(context);
	}

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		restart();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
		handler.removeCallbacks(mTicker);
	}

	/**
	 * 设置开始时间，开始之前剩余时间按开始时间计
	 * @param startTime 毫秒
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
		resetBase();
		restart();
	}

	/**
	 * 设置结束时间
	 * @param endTime 毫秒
	 */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
		resetBase();
		restart();
	}

	// 记下当前时间，重新计算剩余时间
	private void resetBase() {
		lastRemain = -1;
		baseTime = System.currentTimeMillis();
		baseElapsed = SystemClock.elapsedRealtime();
	}

	// 重新开始计时
	private void restart() {
		handler.removeCallbacks(mTicker);
		tick();
	}

	// 刷新剩余时间，并在下一个整秒再次刷新
	private void tick() {
		// 当前时间：设置时的系统时间加上之后经过的时长，不受修改系统时间影响
		long currentTime = baseTime + SystemClock.elapsedRealtime() - baseElapsed;
		long remain = (endTime - Math.max(currentTime, startTime)) / 1000;
		if (remain < 0) {
			remain = 0;
		}
		long last = lastRemain;
		lastRemain = remain;
		setText(dealTime(remain));
		if (remain == 0) {
			// 倒计时结束，停止计时
			if (last > 0 && mClockListener != null) {
				mClockListener.timeEnd();
			}
			return;
		}
		// 倒计时到五分钟时提醒
		if (last > 300 && remain <= 300 && mClockListener != null) {
			mClockListener.remainFiveMinutes();
		}
		if (attached) {
			// SystemClock.uptimeMillis()与时区设置无关，取下一个整秒的时刻
			long s = SystemClock.uptimeMillis();
			handler.postAtTime(mTicker, s + (1000 - s % 1000));
		}
	}

	/**
	 * 把秒数拆分为天、时、分、秒
	 * @param time 秒
	 * @return 如 1天02:03:04 或 02:03:04
	 */
	private static String dealTime(long time) {
		long day = time / 86400;
		long hour = time % 86400 / 3600;
		long minute = time % 3600 / 60;
		long second = time % 60;
		String str = timeStrFormat(hour) + ":" + timeStrFormat(minute) + ":"
				+ timeStrFormat(second);
		if (day > 0) {
			str = day + "天" + str;
		}
		return str;
	}

	private static String timeStrFormat(long time) {
		return time < 10 ? "0" + time : "" + time;
	}

	/**
	 * 设置时间的监听  结束 提醒
	 *
	 * @param clockListener
	 */
	public void setClockListener(ClockListener clockListener) {
		mClockListener = clockListener;
	}

	/**
	 * 倒计时监听
	 */
	public interface ClockListener {
		/**
		 * 时间结束
		 */
		public void timeEnd();

		/**
		 * 剩余5分钟
		 */
		public void remainFiveMinutes();
	}
}
