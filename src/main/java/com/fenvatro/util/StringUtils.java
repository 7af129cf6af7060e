package com.fenvatro.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串工具
 *
 */
public class StringUtils {

	/** 时间转 yyyy-MM-dd HH:mm:ss */
	public static String getTimeString(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
