package com.fenvatro.function;

/**
 * 说明：根据参数生成请求数据的URL地址
 */
public class InternetURL {
	/**获取修改记录(关于)中的URL
	 * 
	 * @param Servalurl-域名
	 * @param AppId-APPID
	 * @return
	 */
	public static String GetAboutUrl(String Servalurl,String AppId){
		// Every builder here appends its parameters as given, with no URL encoding, so the caller
		// must supply values that are already URL-safe. Each path starts with "/", so the base URL
		// should have no trailing slash.
		String url=Servalurl+"/AppData/About?AppId="+AppId;//获得AboutUrl
		return url;
	}
	/**获取软件更新的URL地址
	 * 
	 * @param Updataurl-域名，指定的软件更新的域名，跟服务器域名可以不一样
	 * @param AppId-APPID
	 * @return
	 */
	public static String GetUpdataUrl(String Updataurl,String AppId){
		// This uses its own update base URL, which may differ from the data server. The query uses
		// lowercase appid, and types is fixed at 0.
		String url=Updataurl+"/Appdata/Check_Updates?appid="+AppId+"&types=0";
		return url;
	}
	/**获取栏目列表地URL地址
	 * @param Servalurl-域名
	 * @param Kid-第几屏的返回值
	 * @param viewSubClass-是否遍历子栏目
	 * @param AppId-AppId
	 * @return
	 */
	public static String GetListUrl(String Servalurl,int Kid,Boolean viewSubClass,String AppId){
		// A Boolean is written as "true" or "false"; a null viewSubClass is written as the text
		// "null".
		String url=Servalurl+"/appdata/Channel_GetList?KId="+Kid+"&ViewSubclass="+viewSubClass+"&AppId="+AppId;
		return url;
	}
	/**获取栏目列表地URL地址
	 * @param Servalurl-域名
	 * @param Kid-第几屏的返回值
	 * @param Id-父栏目ID
	 * @param viewSubClass-是否遍历子栏目
	 * @param AppId-AppId
	 * @return
	 */
	public static String GetListUrl(String Servalurl,int Kid,int Id,Boolean viewSubClass,String AppId){
		// The parent channel id is sent under the key Pid.
		String url=Servalurl+"/appdata/Channel_GetList?KId="+Kid+"&Pid="+Id+"&ViewSubclass="+viewSubClass+"&AppId="+AppId;
		return url;
	}
	/**获取列表(文章)中requestURL的函数类
	 * @param Servalurl-域名地址
	 * @param page-页码
	 * @param pagesize-每页的文章条目
	 * @param classId-父栏目ID
	 * @param order-类型
	 * @param AppId-appid
	 * @return
	 */
	public static String GetArticalListURL(String Servalurl,int page,int pagesize,int classId,String order,String AppId){
		String url=Servalurl+"/appdata/Article_GetPageList?page="+page+"&pagesize="+pagesize+"&classId="+classId+"&order="+order+"&AppId="+AppId;
		return url;
	}
	/**获取默认列表(文章)中requestURL的函数类
	 * @param Servalurl-域名地址
	 * @param page-页码
	 * @param classId-父栏目ID
	 * @param AppId-appid
	 * @return
	 */
	public static String GetArticalListURL(String Servalurl,int page,int classId,String AppId){
		// The defaults are 12 items per page and order "TD". The GetList page-count overloads
		// without pagesize also assume 12, so keep them in step.
		return GetArticalListURL(Servalurl, page, 12, classId, "TD", AppId);
	}
	
	/**获取列表(图片)中requestURL的函数类
	 * @param Servalurl-域名地址
	 * @param page-页码
	 * @param pagesize-每页的文章条目
	 * @param classId-父栏目ID
	 * @param order-类型
	 * @param AppId-appid
	 * @return
	 */
	public static String GetPictureListURL(String Servalurl,int page,int pagesize,int classId,String order,String AppId){
		String url=Servalurl+"/appdata/Pictures_GetPageList?page="+page+"&pagesize="+pagesize+"&classId="+classId+"&order="+order+"&AppId="+AppId;
		return url;
	}
	/**获取默认列表(图片)中requestURL的函数类
	 * @param Servalurl-域名地址
	 * @param page-页码
	 * @param classId-父栏目ID
	 * @param AppId-appid
	 * @return
	 */
	public static String GetPictureListURL(String Servalurl,int page,int classId,String AppId){
		// This uses the same defaults as the article shortcut: 12 per page, order "TD".
		return GetPictureListURL(Servalurl, page, 12, classId, "TD", AppId);
	}
	
	/**获取留言信息的URL
	 * @param Servalurl-域名地址
	 * @param page-页码
	 * @param pagesize-每页的留言数量
	 * @param AppId-APPID
	 * @return
	 */
	public static String getMessageUrl(String Servalurl,int page,int pagesize,String AppId){
		String url=Servalurl+"/appdata/Feedback_GetPageList?page="+page+"&pagesize="+pagesize+"&AppId="+AppId;
		return url;
	}

	/**获取EasaaCommonVariable的URL
	 * @param ServalUrl-域名
	 * @param AppId
	 * @return
	 */
	public static String getECVUrl(String ServalUrl,String AppId){
		// This endpoint takes lowercase "appid", while most others here use "AppId".
		String url=ServalUrl+"/Appdata/Extension_GetList?appid="+AppId;
		return url;
	}
	
	/**获取图片列表总页数的url
	 * @param ServalUrl-域名
	 * @param ClassId-所属栏目ID
	 * @param AppId-APPID
	 * @return
	 */
	public static String getPicturePagesUrl(String ServalUrl,int ClassId,String AppId){
		// The path prefix is written /AppData, /Appdata or /appdata depending on the builder, and
		// each is sent exactly as written.
		String url=ServalUrl+"/Appdata/Pictures_GetCount?classId="+ClassId+"&AppId="+AppId;
		return url;
	}
	/**获取文章列表总页数的url
	 * @param ServalUrl-域名
	 * @param ClassId-所属栏目ID
	 * @param AppId-APPID
	 * @return
	 */
	public static String getArticalPagesUrl(String ServalUrl,int ClassId,String AppId){
		String url=ServalUrl+"/Appdata/Article_GetCount?classId="+ClassId+"&AppId="+AppId;
		return url;
	}
	
	/**获取留言列表总页数的url
	 * @param ServalUrl-域名
	 * @param AppId-AppId
	 * @return
	 */
	public static String getFeedBackPagesUrl(String ServalUrl,String AppId){
		String url=ServalUrl+"/appdata/Feedback_GetCount?AppId="+AppId;
		return url;
	}
	
	/**获取文章内文的url
	 * @param ServalUrl-域名
	 * @param id-ID
	 * @return
	 */
	public static String getArticalContent(String ServalUrl,int id){
		String url=ServalUrl+"/appdata/Article_GetModel?id="+id;
		return url;
	}
	
	/**获取图片内文的url
	 * @param ServalUrl-域名
	 * @param id-ID
	 * @return
	 */
	public static String getPicturesContent(String ServalUrl,int id){
		String url=ServalUrl+"/appdata/Pictures_GetModel?id="+id;
		return url;
	}
	
	/**获取广告图片的url
	 * @param ServalUrl-域名
	 * @param AppId-appid
	 * @return
	 */
	public static String getAdPictureUrl(String ServalUrl,String AppId){
		// Id is always 0; only AppId changes between requests.
		String url=ServalUrl+"/appdata/Advertising_GetModel?Id=0&AppId="+AppId;
		return url;
	}
	/**获取内容页(列表)中requestURL的函数类
	 * @param Servalurl-域名地址
	 * @param page-页码
	 * @param pagesize-每页的文章条目
	 * @param classId-父栏目ID
	 * @param order-类型
	 * @param AppId-appid
	 * @return
	 */
	public static String GetContentsListURL(String Servalurl,int page,int pagesize,int classId,String order,String AppId){
		String url=Servalurl+"/appdata/Contents_GetPageList?page="+page+"&pagesize="+pagesize+"&classId="+classId+"&order="+order+"&AppId="+AppId;
		return url;
	}
	
	/**获取默认列表(内容)中requestURL的函数类
	 * @param Servalurl-域名地址
	 * @param page-页码
	 * @param classId-父栏目ID
	 * @param AppId-appid
	 * @return
	 */
	public static String Contents(String Servalurl,int page,int classId,String AppId){
		// This uses the same defaults as the article and picture list shortcuts: 12 per page,
		// order "TD".
		return GetContentsListURL(Servalurl, page, 12, classId, "TD", AppId);
	}
	
	/**获取内容列表总页数的url
	 * @param ServalUrl-域名
	 * @param classId-所属栏目ID
	 * @param appId-APPID
	 * @return
	 */
	public static String getContentsPagesUrl(String ServalUrl,int classId,String appId){
		String url=ServalUrl+"/Appdata/Contents_GetCount?classId="+classId+"&AppId="+appId;
		return url;
	}
	/**获取内容的url
	 * @param ServalUrl-域名
	 * @param id-ID
	 * @return
	 */
	public static String getContentsUrl(String ServalUrl,int id){
		String url=ServalUrl+"/appdata/Contents_GetModel?id="+id;
		return url;
	}
	/**获取搜索内容的url
	 * @param ServelUrl-域名
	 * @param AppId-APPID
	 * @param KeyWord-关键字
	 * @return
	 */
	public static String getSearchUrl(String ServelUrl,String AppId,String KeyWord){
		// The request is always for page 1 with 10 results. KeyWord is appended raw, so reserved
		// characters, spaces or non-ASCII text must be encoded beforehand.
		String url=ServelUrl+"/appdata/Search_GetList?page=1&pagesize=10&AppId="+AppId+"&keyword="+KeyWord;
		return url;
	}
	
	
	/**获取地图LBS的url
	 * @param ServelUrl-域名
	 * @param AppId-appid
	 * @return
	 */
	public static String getStorePlace(String ServelUrl,String AppId){
		// This path uses the /AppData prefix and lowercase appid, unlike the list endpoints.
		String url=ServelUrl+"/AppData/getlocation?appid="+AppId;
		return url;
	}
}
