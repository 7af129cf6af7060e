/*
 * Fetches a single article, picture or content record. Each pair of overloads either builds the
 * request URL from a domain and an id through InternetURL or takes a finished URL. Either way, the
 * URL goes to HttpURLConnectionGetUnit.httpget and the returned body goes to the matching
 * JsonPrise parser. No state is kept between calls, and each call makes one blocking HTTP GET.
 */
package com.fenvatro.function;

import com.fenvatro.bean.ContentTitleInformation;
import com.fenvatro.bean.Contents;
import com.fenvatro.bean.ImgTitleInformation;

/**
 * 关于获取内文的控制器
 */
public class GetContent {

	/**获取文章内文
	 * @param ServalUrl-域名
	 * @param id-文章ID
	 * @return-ContentTitleInformation
	 */
	public static ContentTitleInformation GetArticalContent(String ServalUrl,int id){
		// With id 5 the built address ends in /appdata/Article_GetModel?id=5; if the request
		// fails, httpget returns the text error1 or error2 instead of JSON, and that string
		// reaches the parser unchanged.
		String url=InternetURL.getArticalContent(ServalUrl, id);
		return JsonPrise.CTISingleprise(HttpURLConnectionGetUnit.httpget(url));
		
	}
	/**获取文章内文
	 * @param url-请求数据的URL（已包含域名和参数）
	 * @return-ContentTitleInformation
	 */
	public static ContentTitleInformation GetArticalContent(String url){
		// The URL is fetched exactly as given, so the caller supplies the domain and the id
		// parameter itself.
		return JsonPrise.CTISingleprise(HttpURLConnectionGetUnit.httpget(url));
		
	}
	
	/**获取图片内文
	 * @param ServalUrl-域名
	 * @param id-图片ID
	 * @return-ImgTitleInformation
	 */
	
	public static ImgTitleInformation GetPicturesContent(String ServalUrl,int id){
		String url=InternetURL.getPicturesContent(ServalUrl, id);
		return JsonPrise.ImgSingleprise(HttpURLConnectionGetUnit.httpget(url));
	}
	/**获取图片内文
	 * @param url-请求数据的URL（已包含域名和参数）
	 * @return-ImgTitleInformation
	 */
	
	public static ImgTitleInformation GetPicturesContent(String url){
		return JsonPrise.ImgSingleprise(HttpURLConnectionGetUnit.httpget(url));
	}
	
	/**获取内容页内文
	 * @param ServalUrl-域名
	 * @param id-内容ID
	 * @return-Contents
	 */
	public static Contents GetContents(String ServalUrl,int id){
		String url=InternetURL.getContentsUrl(ServalUrl, id);
		return JsonPrise.ContentsSiglePrise(HttpURLConnectionGetUnit.httpget(url));
	}
	/**获取内容页内文
	 * @param url-请求数据的URL（已包含域名和参数）
	 * @return-Contents
	 */
	public static Contents GetContents(String url){
		return JsonPrise.ContentsSiglePrise(HttpURLConnectionGetUnit.httpget(url));
	}
}
