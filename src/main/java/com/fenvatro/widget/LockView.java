/*
 * Runs a countdown toward an end time in epoch milliseconds and shows it as day, hour, minute and
 * second digits in TextViews taken from an inflated layout. The DataThread started in initUI runs
 * once on a worker thread. Each tick then posts a new DataThread to handler at the next whole
 * uptime second, so later ticks run on the handler's thread. Every tick computes the remaining
 * whole seconds, splits them in dealwithTime and posts a DataHandler that writes the digits. The
 * flag field gates the chain: reaching or passing the end sets it false, and so does detaching,
 * while onAttachedToWindow restarts the chain when it has stopped.
 */
package com.fenvatro.widget;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.e14041610253065.R;

public class LockView extends View {
    View views;
    TextViews textviews;
    Context context;
    /**
     * Remaining whole seconds from the latest tick. It is static, so every LockView instance
     * shares it and whichever view ticks last overwrites it.
     */
    public static long distanceTime;
    private String hourStr, minuteStr, dayStr, secondStr;
    /**
     * Target instant in epoch milliseconds. It stays 0 until a setter runs, so a tick before then
     * sees a negative remainder and stops the chain.
     */
    private long endTime;
    private boolean flag=true;
    /**
     * Created during construction, so it posts to the Looper of the thread that builds the view.
     * Digit updates and rescheduled ticks all go through it.
     */
    private Handler handler = new Handler();
    private static final String FORMAT_12_HOUR = "h:mm aa";//以用户当前默认格式为参考
    private static final String FORMAT_24_HOUR = "k:mm";
    /**
     * Set only by setFormat when the observer reports a change, so it stays null until the first
     * system settings change.
     */
    private String mFormat;
    private FormatChangeObserver mFormatChangeObserver;
    private ClockListener mClockListener;

    public LockView(Context context) {
        super(context);
        this.context = context;
        textviews=new TextViews();
        initUI();
    }

    public LockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        textviews=new TextViews();
        initUI();
    }

    private void initUI() {
        views = LayoutInflater.from(context).inflate(R.layout.top_lockitem, null);
        textviews.day01 = (TextView) views.findViewById(R.id.day01);
        textviews.hour01 = (TextView) views.findViewById(R.id.hour01);
        textviews.hour02 = (TextView) views.findViewById(R.id.hour02);
        textviews.minute01 = (TextView) views.findViewById(R.id.minute01);
        textviews.minute02 = (TextView) views.findViewById(R.id.minute02);
        textviews.second01 = (TextView) views.findViewById(R.id.second01);
        textviews.second02 = (TextView) views.findViewById(R.id.second02);
        textviews.hour01 = (TextView) views.findViewById(R.id.hour01);
        textviews.day = (TextView) views.findViewById(R.id.day);
        textviews.hour = (TextView) views.findViewById(R.id.hour);
        textviews.minute = (TextView) views.findViewById(R.id.minute);
        textviews.second = (TextView) views.findViewById(R.id.second);

        textviews.time_title = (ImageView) views.findViewById(R.id.time_title);

        mFormatChangeObserver = new FormatChangeObserver();


        // notifyForDescendants is true, so a change to any system setting under this URI triggers
        // setFormat, not only a change to the time format.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mFormatChangeObserver);
        // If no end time has been set yet, this first tick stops the chain; onAttachedToWindow
        // starts it again.
        new DataThread().start();
    }

    /**
     * Example: 90061 s gives 90061/86400 = 1 day; the remainder 3661 gives 1 hour, and 3661%3600 =
     * 61 gives 1 minute and 1 second, shown as 1, 01, 01, 01. DataThread passes only positive
     * counts, so each padded part has exactly two characters.
     */
    public void dealwithTime(long time) {
        //把录入的时间(秒)拆分为天、时、分、秒
        long days=time/86400;
        long hours=(time%86400)/3600;
        long minute=(time%86400)%3600/60;
        long second=(time%86400)%3600%60;

        // Days are not padded and can have any number of digits; they all go into one view.
        dayStr = days+"";
        hourStr = hours + "";
        minuteStr = minute+"";
        secondStr = second+"";

        hourStr = timeStrFormat(hourStr);
        minuteStr = timeStrFormat(minuteStr);
        secondStr = timeStrFormat(secondStr);
        // This can run on the first tick's worker thread, so the view update is handed to handler.
        handler.post(new DataHandler(1));
    }

    /**
     * Only one-character strings get a leading zero: case 1 falls through into default. Any other
     * length, including empty, is returned as is, so 7 becomes 07 and 12 stays 12.
     */
    private static String timeStrFormat(String timeStr) {
        switch (timeStr.length()) {
            case 1:
                timeStr = "0" + timeStr;
            default:
                break;
        }
        return timeStr;
    }

    // 从现在起倒计时 startTime 毫秒
    public void setstartTime(long startTime) {
        // Takes a duration in milliseconds from now; for example, 60000 puts the end one minute
        // ahead.
        this.endTime= System.currentTimeMillis() + startTime;
    }
    public void setEndTime(long endTime){
        this.endTime=endTime;
    }
    /**
     * 以结束时间与开始时间的差值作为期限时间，从现在起倒计时
     *
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    public void setLimitTime(long startTime, long endTime) {
        // Only the difference counts: start 1000 and end 61000 give a 60-second countdown from
        // now.
        this.endTime= System.currentTimeMillis() + endTime- startTime;
    }

    /**
     * 获得当前默认时间格式(12或24小时格式)
     */
    private boolean get24HourMode() {
        return DateFormat.is24HourFormat(context);
    }

    /**
     * 设置当前默认时间格式
     */
    private void setFormat() {
        if (get24HourMode()) {
            mFormat = FORMAT_24_HOUR;
        } else {
            mFormat = FORMAT_12_HOUR;
        }
    }

    private class FormatChangeObserver extends ContentObserver {

        public FormatChangeObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            setFormat();
        }

    }

    // 在Handler所在线程中刷新倒计时显示
    private class DataHandler implements Runnable {

        /**
         * 1 writes the current digit strings, 2 writes zeros, and any other value does nothing.
         */
        private int what;

        private DataHandler(int what) {
            this.what = what;
        }

        @Override
        public void run() {
            switch (what) {
                case 1:
                    textviews.day01.setText(dayStr);
                    textviews.day01.setBackgroundResource(R.drawable.column02_note);
                    // After padding, the string has two characters, so substring(0,1) is the tens
                    // digit and substring(1) is the ones digit.
                    textviews.hour01.setText(hourStr.substring(0,1));
                    textviews.hour01.setBackgroundResource(R.drawable.column02_note);
                    textviews.hour02.setText(hourStr.substring(1));
                    textviews.hour02.setBackgroundResource(R.drawable.column02_note);
                    textviews.minute01.setText(minuteStr.substring(0,1));
                    textviews.minute01.setBackgroundResource(R.drawable.column02_note);
                    textviews.minute02.setText(minuteStr.substring(1));
                    textviews.minute02.setBackgroundResource(R.drawable.column02_note);
                    textviews.second01.setText(secondStr.substring(0,1));
                    textviews.second01.setBackgroundResource(R.drawable.column02_note);
                    textviews.second02.setText(secondStr.substring(1));
                    textviews.second02.setBackgroundResource(R.drawable.column02_note);
                    break;
                case 2:
                    textviews.day01.setText("0");
                    textviews.day01.setBackgroundResource(R.drawable.column02_note);
                    textviews.hour01.setText("0");
                    textviews.hour01.setBackgroundResource(R.drawable.column02_note);
                    textviews.hour02.setText("0");
                    textviews.hour02.setBackgroundResource(R.drawable.column02_note);
                    textviews.minute01.setText("0");
                    textviews.minute01.setBackgroundResource(R.drawable.column02_note);
                    textviews.minute02.setText("0");
                    textviews.minute02.setBackgroundResource(R.drawable.column02_note);
                    textviews.second01.setText("0");
                    textviews.second01.setBackgroundResource(R.drawable.column02_note);
                    textviews.second02.setText("0");
                    textviews.second02.setBackgroundResource(R.drawable.column02_note);
                    break;
            }

        }
    }

    // 开启线程，操作Handler
    private class DataThread extends Thread {
        @Override
        public void run() {
            // When flag is false, this run does nothing and schedules no successor, which ends the
            // chain.
            if (flag) {
                long timeNew = System.currentTimeMillis();
                //倒计时到五分钟时提醒参与者
                if(timeNew/1000==(endTime/1000-300) && mClockListener != null){
                    mClockListener.remainFiveMinutes();
                }
                //倒计时结束时，停止倒计时
                distanceTime = endTime - timeNew;
                // Integer division truncates toward zero, so 2500 ms gives 2, -400 ms gives 0 and
                // -1500 ms gives -1. Any remainder strictly between -1000 and 1000 ms counts as
                // zero.
                distanceTime /= 1000;
                if (distanceTime == 0) {
                    flag = false;
                    handler.post(new DataHandler(2));
                    if (mClockListener != null) {
                        mClockListener.timeEnd();
                    }
                } else if (distanceTime < 0) {
                    flag = false;
                    handler.post(new DataHandler(2));
                } else {
                    flag = true;
                    dealwithTime(distanceTime);//处理时间
                }
                long  times = SystemClock.uptimeMillis();
                // Moves to the next whole second of uptime: 12,345 gives 13,000, and an exact
                // 13,000 gives 14,000.
                long nextTime=	times+(1000-times%1000);
                // The handler only calls the new object's run on its own thread; no thread is
                // started.
                handler.postAtTime(new DataThread(), nextTime);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 回到窗口时重新监听；倒计时已停下（离开过窗口，或构造时的线程在设置时间之前就已停下）则接着倒计时
        if (mFormatChangeObserver == null) {
            mFormatChangeObserver = new FormatChangeObserver();
            context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mFormatChangeObserver);
        }
        if (!flag) {
            // Pending ticks are dropped first, so the restart leaves a single chain running.
            handler.removeCallbacksAndMessages(null);
            flag = true;
            new DataThread().start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 离开窗口时停止倒计时、注销监听，不再占着本控件
        handler.removeCallbacksAndMessages(null);
        flag = false;
        context.getContentResolver().unregisterContentObserver(mFormatChangeObserver);
        // Cleared so that the next attach registers a new observer.
        mFormatChangeObserver = null;
    }

    private class TextViews {
        private TextView second01;
        private TextView second02;
        private TextView day01;
        private TextView hour01;
        private TextView hour02;
        private TextView minute01;
        private TextView minute02;
        private TextView hour;
        private TextView day;
        private TextView second;
        private TextView minute;
        private TextView day02;
        private ImageView time_title;

    }

    /**
     * 设置时间的监听  结束 提醒
     *
     * @param ClockListener
     */
    public void setClockListener(ClockListener ClockListener) {
        // Replaces any earlier listener; null turns off both callbacks.
        mClockListener = ClockListener;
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
