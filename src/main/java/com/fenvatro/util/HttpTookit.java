package com.fenvatro.util;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;

/**
 * Http请求工具，返回内容为UTF-8字符串
 *
 */
public class HttpTookit {
	private static final String Tag = "HttpTookit";
	private static HttpClient client;

	private static synchronized HttpClient getClient() {
		if (client == null) {
			client = new HttpClient(new MultiThreadedHttpConnectionManager());
			client.getHttpConnectionManager().getParams()
					.setConnectionTimeout(10 * 1000);
			client.getHttpConnectionManager().getParams()
					.setSoTimeout(20 * 1000);
		}
		return client;
	}

	/**
	 * GET 请求
	 *
	 * @param url 地址
	 * @param isLog 是否记录请求日志
	 * @return 返回内容，失败返回null
	 */
	public static String doGet(String url, boolean isLog) {
		return doGet(new GetMethod(url), isLog);
	}

	/**
	 * GET 请求，调用者可用 method.abort() 取消
	 *
	 * @param method 请求
	 * @param isLog 是否记录请求日志
	 * @return 返回内容，失败或取消返回null
	 */
	public static String doGet(GetMethod method, boolean isLog) {
		try {
			return GetUrlStr(method, isLog);
		} catch (Exception e) {
			Log.e(Tag, "请求失败", e);
			return null;
		}
	}

	/**
	 * GET 请求，失败时抛出异常
	 *
	 * @param url 地址
	 * @param isLog 是否记录请求日志
	 * @return 返回内容
	 */
	public static String GetUrlStr(String url, boolean isLog)
			throws IOException {
		return GetUrlStr(new GetMethod(url), isLog);
	}

	private static String GetUrlStr(GetMethod method, boolean isLog)
			throws IOException {
		try {
			if (isLog)
				Log.d(Tag, "请求：" + method.getURI());
			int status = getClient().executeMethod(method);
			if (status != HttpStatus.SC_OK)
				throw new IOException("HTTP " + status);
			String result = new String(method.getResponseBody(), "UTF-8");
			if (isLog)
				Log.d(Tag, "返回：" + result);
			return result;
		} finally {
			method.releaseConnection();
		}
	}
}
