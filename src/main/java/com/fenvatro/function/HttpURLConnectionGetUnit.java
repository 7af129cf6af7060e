/*
 * Performs a blocking HTTP GET with Apache Commons HttpClient and returns the response body as a
 * String, or the marker text error1 or error2 when an exception is caught. Every fetch in
 * GetContent and GetList goes through this method.
 */
package com.fenvatro.function;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.GetMethod;

/**
 * Http请求的Get单元
 * 传一个url进去，然后返回内容string。 出错时返回：1.error1(Url解析失败或连接错误) 2.error2(其他错误)
 */
public class HttpURLConnectionGetUnit{
	private static ThreadLocal<HttpClient> threadLocal=new ThreadLocal<HttpClient>();   
	//传入的地址
	public static String httpget(String CUrl){
		
		String Tag="test";
		Log.d(Tag, "请求的URL为："+CUrl);
		GetMethod getMethod = null;
		try {
			getMethod = new GetMethod(CUrl);
			// A new client replaces this thread's previous one on each call, so no client is
			// reused across requests.
			threadLocal.set(new HttpClient());
			// The status code returned by executeMethod is ignored, so a body is returned whatever
			// the status.
			threadLocal.get().executeMethod(getMethod);// 执行Get方法
			InputStream is = getMethod.getResponseBodyAsStream();//得到返回的结果
			ByteArrayOutputStream baos = new ByteArrayOutputStream();  
			int i = -1;  
			while((i=is.read()) != -1){  
			baos.write(i);  
			}   
			// toString decodes the collected bytes with the platform default charset.
			String strRead=baos.toString();
			Log.d(Tag, "获取到的内容为："+strRead);
			return strRead;
			
		} catch (IllegalArgumentException e) {
			Log.e(Tag, "Get_CUrl:Url解析失败", e);
			return "error1";
		} catch (HttpException e) {
			Log.e(Tag, "Get_CUrl:Url解析失败", e);
			return "error1";
		} catch (IOException e) {
			Log.e(Tag, "Get_CUrl:Url连接错误", e);
			return "error1";
		} catch(Exception e){
			Log.e(Tag, "Get_CUrl:其他错误",e);
			return "error2";
		}finally{
			// Runs on success and on every caught error, so the connection is released before the
			// result string is returned.
			if (getMethod != null)
				getMethod.releaseConnection();
		}
	}
}
