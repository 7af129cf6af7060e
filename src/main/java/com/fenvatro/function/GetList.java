/*
 * Fetches lists and page counts from the server. Each overload either takes a complete URL or
 * builds one through InternetURL from a domain, ids, paging values and AppId, then calls
 * HttpURLConnectionGetUnit.httpget and parses the body with a JsonPrise method. The page-count
 * methods read a total count string from the Countprise result and round its division by the page
 * size up, using 12 when no size is given. Calls are static and keep no state, and each one
 * performs a blocking network request.
 */
package com.fenvatro.function;

import com.fenvatro.bean.AdPictures;
import com.fenvatro.bean.Channel;
import com.fenvatro.bean.ContentTitleInformation;
import com.fenvatro.bean.Contents;
import com.fenvatro.bean.FenvatroCommonVariable;
import com.fenvatro.bean.FeedBack;
import com.fenvatro.bean.ImgTitleInformation;

import java.util.ArrayList;

/**
 * 类的作用：获取列表数据的控制类
 * 说明：函数重载是根据参数生成和直接请求数据的参数两种方式
 */
public class GetList {
	
	/**获取栏目列表函数
	 * @param Url-请求数据的URL（已包含域名和参数）
	 * @return-ArrayList<Channel>
	 */
	public static ArrayList<Channel> GetChannelList(String Url){
		// The URL is fetched as given; only the overloads below assemble one from parts.
		return JsonPrise.ChannelPrise(HttpURLConnectionGetUnit.httpget(Url));
	}
	/**获取栏目列表函数
	 * @param ServalUrl-域名
	 * @param Kid-用来区分第几屏
	 * @param viewSubClass-是否遍历下级
	 * @param AppId-APPID
	 * @return-ArrayList<Channel>
	 */
	public static ArrayList<Channel> GetChannelList(String ServalUrl,int Kid,Boolean viewSubClass,String AppId){
		// Builds a channel-list address without a Pid parameter; a null viewSubClass is written
		// into the query as the text null by string concatenation.
		String url=InternetURL.GetListUrl(ServalUrl, Kid, viewSubClass, AppId);
		return JsonPrise.ChannelPrise(HttpURLConnectionGetUnit.httpget(url));
	}
	/**获取栏目列表函数
	 * @param ServalUrl-域名
	 * @param Kid-用来区分第几屏
	 * @param Id-栏目ID
	 * @param viewSubClass-是否遍历下级
	 * @param AppId-APPID
	 * @return-ArrayList<Channel>
	 */
	public static ArrayList<Channel> GetChannelList(String ServalUrl,int Kid,int Id,Boolean viewSubClass,String AppId){
		// Same request as the overload above, with Pid=Id added to the query between KId and
		// ViewSubclass.
		String url=InternetURL.GetListUrl(ServalUrl, Kid, Id, viewSubClass, AppId);
		return JsonPrise.ChannelPrise(HttpURLConnectionGetUnit.httpget(url));
	}
	
	
	/**获取EasaaCommonVariable
	 * @param URL-请求数据的URL（已包含域名和参数）
	 * @return-FenvatroCommonVariable
	 */
	public static FenvatroCommonVariable GetFenvatroCommonVariable(String URL){
		return JsonPrise.ECVprise(HttpURLConnectionGetUnit.httpget(URL));
	}
	/**获取EasaaCommonVariable
	 * @param ServalUrl-域名
	 * @param AppId-APPID
	 * @return
	 */
	public static FenvatroCommonVariable GetFenvatroCommonVariable(String ServalUrl,String AppId){
		// The address built here sends the parameter as lowercase appid, unlike most list
		// requests, which send AppId.
		String url =InternetURL.getECVUrl(ServalUrl, AppId);
		return JsonPrise.ECVprise(HttpURLConnectionGetUnit.httpget(url));
	}
	
	
	/**获取文章列表的函数
	 * @param URL-请求数据的URL（已包含域名和参数）
	 * @return-ArrayList<ContentTitleInformation>
	 */
	public static ArrayList<ContentTitleInformation> GetArticalList(String URL){
		return JsonPrise.CTIPrise(HttpURLConnectionGetUnit.httpget(URL));
	}
	/**获取文章列表的函数
	 * @param Servalurl-域名
	 * @param page-页码
	 * @param pagesize-每页文章条目数
	 * @param classId-所属栏目ID
	 * @param order-TD/TA/SD/SA(时间降序/时间升序/阅读降序/阅读升序)
	 * @param AppId-APPID
	 * @return-ArrayList<ContentTitleInformation>
	 */
	public static ArrayList<ContentTitleInformation> GetArticalList(String Servalurl,int page,int pagesize,int classId,String order,String AppId){
		// page, pagesize and order are copied into the query without checks, so out-of-range or
		// unknown values are left for the server to handle.
		String url=InternetURL.GetArticalListURL(Servalurl, page, pagesize, classId, order, AppId);
		return JsonPrise.CTIPrise(HttpURLConnectionGetUnit.httpget(url));
	}
	
	/**获取文章列表的分页数量（每页12条）
	 * @param url-请求数据的URL（已包含域名和参数）
	 * @return-int
	 */
	public static int GetArticalLictPages(String url){
		// The count arrives as a String and is parsed at each use; a null or non-numeric count
		// makes Integer.parseInt throw NumberFormatException, which is not caught here.
		String totalcount=JsonPrise.Countprise(HttpURLConnectionGetUnit.httpget(url)).getCount();
		// Ceiling division by 12: a count of 24 gives 24/12 = 2 pages, while 25 leaves remainder 1
		// and gives 25/12 + 1 = 3; a count of 0 gives 0 pages.
		if(Integer.parseInt(totalcount)%12==0){
			return Integer.parseInt(totalcount)/12;
		}else{
			return Integer.parseInt(totalcount)/12+1;
		}
	}
	
	/**获取文章列表的分页数量（每页12条）
	 * @param ServalUrl-域名
	 * @param ClassId-所属栏目ID
	 * @param AppId-APPID
	 * @return-int
	 */
	public static int GetArticalLictPages(String ServalUrl,int ClassId,String AppId){
		String url=InternetURL.getArticalPagesUrl(ServalUrl, ClassId, AppId);
		// The count URL carries only classId and AppId, with no paging, since just the total is
		// needed.
		String totalcount=JsonPrise.Countprise(HttpURLConnectionGetUnit.httpget(url)).getCount();
		if(Integer.parseInt(totalcount)%12==0){
			return Integer.parseInt(totalcount)/12;
		}else{
			return Integer.parseInt(totalcount)/12+1;
		}
	}
	
	/**获取文章列表的分页数量
	 * @param ServalUrl-域名
	 * @param ClassId-所属栏目ID
	 * @param AppId-APPID
	 * @param pagesize-每页文章条目数
	 * @return-int
	 */
	public static int GetArticalLictPages(String ServalUrl,int ClassId,String AppId,int pagesize){
		String url=InternetURL.getArticalPagesUrl(ServalUrl, ClassId, AppId);
		String totalcount=JsonPrise.Countprise(HttpURLConnectionGetUnit.httpget(url)).getCount();
		// pagesize must be non-zero or the modulo throws ArithmeticException; with a count of 30
		// and pagesize 8, 30 % 8 = 6, so the result is 30/8 + 1 = 4.
		if(Integer.parseInt(totalcount)%pagesize==0){
			return Integer.parseInt(totalcount)/pagesize;
		}else{
			return Integer.parseInt(totalcount)/pagesize+1;
		}
	}
	
	/**获取图片列表的函数
	 * @param URL-请求数据的URL（已包含域名和参数）
	 * @return-ArrayList<ImgTitleInformation>
	 */
	public static ArrayList<ImgTitleInformation> GetPictureList(String URL){
		// Parsed with ImgPrise rather than CTIPrise, so entries come back as ImgTitleInformation.
		return JsonPrise.ImgPrise(HttpURLConnectionGetUnit.httpget(URL));
	}
	/**获取图片列表的函数
	 * @param Servalurl-域名
	 * @param page-页码
	 * @param pagesize-每页文章条目数
	 * @param classId-所属栏目ID
	 * @param order-TD/TA/SD/SA(时间降序/时间升序/阅读降序/阅读升序)
	 * @param AppId-APPID
	 * @return-ArrayList<ImgTitleInformation>
	 */
	public static ArrayList<ImgTitleInformation> GetPictureList(String Servalurl,int page,int pagesize,int classId,String order,String AppId){
		// Same query layout as the article list, but sent to Pictures_GetPageList.
		String url=InternetURL.GetPictureListURL(Servalurl, page, pagesize, classId, order, AppId);
		return JsonPrise.ImgPrise(HttpURLConnectionGetUnit.httpget(url));
	}

	/**根据URL获取留言列表函数
	 * @param Url-请求的URL地址
	 * @return-ArrayList<FeedBack>
	 */
	public static ArrayList<FeedBack> GetFeedBackList(String Url){
		return JsonPrise.FeedBackPrise(HttpURLConnectionGetUnit.httpget(Url));
	}
	/**根据URL参数获取留言列表函数
	 * @param Servalurl-域名
	 * @param page-页码
	 * @param pagesize-每页留言条目
	 * @param AppId-APPID
	 * @return-ArrayList<FeedBack>
	 */
	public static ArrayList<FeedBack> GetFeedBackList(String Servalurl,int page,int pagesize,String AppId){
		String url=InternetURL.getMessageUrl(Servalurl, page, pagesize, AppId);
		return JsonPrise.FeedBackPrise(HttpURLConnectionGetUnit.httpget(url));
	}
	/**根据URL参数获取留言列表函数(默认每页12条)
	 * @param Servalurl-域名
	 * @param page-页码
	 * @param AppId-APPID
	 * @return-ArrayList<FeedBack>
	 */
	public static ArrayList<FeedBack> GetFeedBackList(String Servalurl,int page,String AppId){
		// The page size is fixed at 12, matching the divisor used by
		// GetFeedBackListPages(Servalurl, AppId), so page numbers from both line up.
		String url=InternetURL.getMessageUrl(Servalurl, page, 12, AppId);
		return JsonPrise.FeedBackPrise(HttpURLConnectionGetUnit.httpget(url));
	}
	
	/**获取图片列表的分页数量（每页12条）
	 * @param url-请求数据的URL（已包含域名和参数）
	 * @return-int
	 */
	public static int GetPictureListPages(String url){
		// Same counting and rounding as GetArticalLictPages(String); only the count URL the caller
		// passes differs.
		String totalcount=JsonPrise.Countprise(HttpURLConnectionGetUnit.httpget(url)).getCount();
		if(Integer.parseInt(totalcount)%12==0){
			return Integer.parseInt(totalcount)/12;
		}else{
			return Integer.parseInt(totalcount)/12+1;
		}
	}
	
	/**获取图片列表的分页数量（每页12条）
	 * @param ServalUrl-域名
	 * @param ClassId-所属栏目ID
	 * @param AppId-APPID
	 * @return-int
	 */
	public static int GetPictureListPages(String ServalUrl,int ClassId,String AppId){
		String url=InternetURL.getPicturePagesUrl(ServalUrl, ClassId, AppId);
		// The count request targets Pictures_GetCount with ClassId and AppId.
		String totalcount=JsonPrise.Countprise(HttpURLConnectionGetUnit.httpget(url)).getCount();
		if(Integer.parseInt(totalcount)%12==0){
			return Integer.parseInt(totalcount)/12;
		}else{
			return Integer.parseInt(totalcount)/12+1;
		}
	}
	
	/**获取图片列表的分页数量
	 * @param ServalUrl-域名
	 * @param ClassId-所属栏目ID
	 * @param AppId-APPID
	 * @param pagesize-每页文章条目数
	 * @return-int
	 */
	public static int GetPictureListPages(String ServalUrl,int ClassId,String AppId,int pagesize){
		String url=InternetURL.getPicturePagesUrl(ServalUrl, ClassId, AppId);
		String totalcount=JsonPrise.Countprise(HttpURLConnectionGetUnit.httpget(url)).getCount();
		// Example: 12 pictures with pagesize 5 give 12 % 5 = 2, so the result is 12/5 + 1 = 3
		// pages.
		if(Integer.parseInt(totalcount)%pagesize==0){
			return Integer.parseInt(totalcount)/pagesize;
		}else{
			return Integer.parseInt(totalcount)/pagesize+1;
		}
	}
	
	/**获取留言列表的分页数量（已知服务器地址）
	 * @param Servalurl-域名
	 * @param AppId-APPID
	 * @param pagesize-每页留言条目
	 * @return-int
	 */
	public static int GetFeedBackListPages(String Servalurl,String AppId,int pagesize){
		String url=InternetURL.getFeedBackPagesUrl(Servalurl, AppId);
		// The feedback total is requested with AppId alone, with no channel id in the URL; a
		// pagesize of 0 throws ArithmeticException.
		String totalcount=JsonPrise.Countprise(HttpURLConnectionGetUnit.httpget(url)).getCount();
		if(Integer.parseInt(totalcount)%pagesize==0){
			return Integer.parseInt(totalcount)/pagesize;
		}else{
			return Integer.parseInt(totalcount)/pagesize+1;
		}
	}
	
	/**获取留言列表的分页数量（已知服务器地址，每页12条留言）
	 * @param Servalurl-域名
	 * @param AppId-APPID
	 * @return-int
	 */
	public static int GetFeedBackListPages(String Servalurl,String AppId){
		String url=InternetURL.getFeedBackPagesUrl(Servalurl, AppId);
		// With 12 per page, 13 messages give remainder 1, so the result is 13/12 + 1 = 2 pages.
		String totalcount=JsonPrise.Countprise(HttpURLConnectionGetUnit.httpget(url)).getCount();
		if(Integer.parseInt(totalcount)%12==0){
			return Integer.parseInt(totalcount)/12;
		}else{
			return Integer.parseInt(totalcount)/12+1;
		}
	}
	
	/**获取留言列表的分页数量（每页12条留言）
	 * @param Servalurl-请求数据的URL（已包含域名和参数）
	 * @return-int
	 */
	public static int GetFeedBackListPages(String Servalurl){
		// Servalurl is fetched directly without InternetURL, so it must already be a full count
		// URL rather than a bare domain.
		String totalcount=JsonPrise.Countprise(HttpURLConnectionGetUnit.httpget(Servalurl)).getCount();
		if(Integer.parseInt(totalcount)%12==0){
			return Integer.parseInt(totalcount)/12;
		}else{
			return Integer.parseInt(totalcount)/12+1;
		}
	}
	
	/**获取广告图片函数
	 * @param URL-请求数据的URL（已包含域名和参数）
	 * @return-AdPictures
	 */
	public static AdPictures GetAdPictures(String URL){
		// Returns a single AdPictures object, not a list.
		return JsonPrise.AdPicturesPrise(HttpURLConnectionGetUnit.httpget(URL));
	}
	
	/**获取广告图片函数
	 * @param ServalUrl-域名
	 * @param AppId-APPID
	 * @return
	 */
	public static AdPictures GetAdPictures(String ServalUrl,String AppId){
		// The built address always asks for Id=0; only AppId varies between calls.
		String url=InternetURL.getAdPictureUrl(ServalUrl, AppId);
		return JsonPrise.AdPicturesPrise(HttpURLConnectionGetUnit.httpget(url));
	}
	
	/**获取内容列表的函数
	 * @param URL-请求数据的URL（已包含域名和参数）
	 * @return-ArrayList<Contents>
	 */
	public static ArrayList<Contents> GetContentsList(String URL){
		return JsonPrise.ContentPrise(HttpURLConnectionGetUnit.httpget(URL));
	}
	/**获取内容列表的函数
	 * @param Servalurl-域名
	 * @param page-页码
	 * @param pagesize-每页内容条目数
	 * @param classId-所属栏目ID
	 * @param order-TD/TA/SD/SA(时间降序/时间升序/阅读降序/阅读升序)
	 * @param AppId-APPID
	 * @return-ArrayList<Contents>
	 */
	public static ArrayList<Contents> GetContentsList(String Servalurl,int page,int pagesize,int classId,String order,String AppId){
		// Built through GetContentsListURL with the same six parameters as the article and picture
		// lists.
		String url=InternetURL.GetContentsListURL(Servalurl, page, pagesize, classId, order, AppId);
		return JsonPrise.ContentPrise(HttpURLConnectionGetUnit.httpget(url));
	}
	
	/**获取内容列表的分页数量（每页12条）
	 * @param URL-请求的URL地址
	 * @return-int
	 */
	public static int GetContentsLictPages(String URL){
		// A count of exactly 12 leaves remainder 0 and gives 1 page, not 2.
		String totalcount=JsonPrise.Countprise(HttpURLConnectionGetUnit.httpget(URL)).getCount();
		if(Integer.parseInt(totalcount)%12==0){
			return Integer.parseInt(totalcount)/12;
		}else{
			return Integer.parseInt(totalcount)/12+1;
		}
	}
	
	/**获取内容列表的分页数量（每页12条）
	 * @param ServalUrl-域名
	 * @param ClassId-所属栏目ID
	 * @param AppId-APPID
	 * @return-int
	 */
	public static int GetContentsLictPages(String ServalUrl,int ClassId,String AppId){
		String url=InternetURL.getContentsPagesUrl(ServalUrl, ClassId, AppId);
		// The count request goes to Contents_GetCount for the given ClassId.
		String totalcount=JsonPrise.Countprise(HttpURLConnectionGetUnit.httpget(url)).getCount();
		if(Integer.parseInt(totalcount)%12==0){
			return Integer.parseInt(totalcount)/12;
		}else{
			return Integer.parseInt(totalcount)/12+1;
		}
	}
	
	/**获取内容列表的分页数量
	 * @param ServalUrl-域名
	 * @param ClassId-所属栏目ID
	 * @param AppId-APPID
	 * @param pagesize-每页内容条目数
	 * @return-int
	 */
	public static int GetContentsLictPages(String ServalUrl,int ClassId,String AppId,int pagesize){
		String url=InternetURL.getContentsPagesUrl(ServalUrl, ClassId, AppId);
		String totalcount=JsonPrise.Countprise(HttpURLConnectionGetUnit.httpget(url)).getCount();
		// A count of 100 with pagesize 10 leaves remainder 0 and gives exactly 10 pages; 101 gives
		// 10 + 1 = 11.
		if(Integer.parseInt(totalcount)%pagesize==0){
			return Integer.parseInt(totalcount)/pagesize;
		}else{
			return Integer.parseInt(totalcount)/pagesize+1;
		}
	}
}
