package com.fenvatro.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 工具类
 *
 */
public class Tool {

	/** dp 转 px */
	public static int dp2px(Context context, int dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * 时间字符串转毫秒
	 *
	 * @param date 时间
	 * @param pattern 格式，如 yyyy-MM-dd HH:mm:ss
	 * @return 毫秒数，解析失败返回0
	 */
	public static long getDate(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}
}
