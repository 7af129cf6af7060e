package com.fenvatro.function;

import android.util.Log;

import com.fenvatro.bean.AdPictures;
import com.fenvatro.bean.Adbanners;
import com.fenvatro.bean.Channel;
import com.fenvatro.bean.ContentTitleInformation;
import com.fenvatro.bean.Contents;
import com.fenvatro.bean.FeedBack;
import com.fenvatro.bean.FenvatroCommonVariable;
import com.fenvatro.bean.ImgTitleInformation;
import com.fenvatro.bean.Menus;
import com.fenvatro.bean.Navigation;
import com.fenvatro.bean.PicturesAlbums;
import com.fenvatro.bean.PicturesExtensions;
import com.fenvatro.bean.TitleCount;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类的作用：解析服务器返回的JSON数据
 * 说明：列表数据为 {"data":[...]}，单条数据取 data 中的第一项；解析失败返回null
 */
public class JsonPrise {
	private static final String Tag = "JsonPrise";

	/** 取出返回数据中的data数组 */
	private static JSONArray getData(String str) throws JSONException {
		return new JSONObject(str).getJSONArray("data");
	}

	/**解析栏目列表
	 * @param str-服务器返回结果
	 * @return-ArrayList<Channel>
	 */
	public static ArrayList<Channel> ChannelPrise(String str) {
		ArrayList<Channel> channels = new ArrayList<Channel>();
		try {
			JSONArray ja = getData(str);
			for (int i = 0; i < ja.length(); i++) {
				JSONObject json = ja.getJSONObject(i);
				Channel item = new Channel();
				item.setId(json.getInt("Id"));
				item.setHostId(json.getInt("HostId"));
				item.setTitle(json.getString("Title"));
				item.setParentId(json.getInt("ParentId"));
				item.setClassList(json.getString("ClassList"));
				item.setClassLayer(json.getInt("ClassLayer"));
				item.setSortId(json.getInt("SortId"));
				item.setPageUrl(json.getString("PageUrl"));
				item.setKindId(json.getInt("KindId"));
				item.setImgUrl(json.getString("ImgUrl"));
				item.setCount(json.getInt("Count"));
				item.setIsChild(json.getInt("IsChild"));
				item.setContent(json.getString("Content"));
				channels.add(item);
			}
		} catch (Exception e) {
			channels = null;
			Log.e(Tag, "栏目列表解析失败", e);
		}
		return channels;
	}

	/**解析系统公共变量(扩展信息)
	 * @param str-服务器返回结果
	 * @return-FenvatroCommonVariable
	 */
	public static FenvatroCommonVariable ECVprise(String str) {
		FenvatroCommonVariable ecv = new FenvatroCommonVariable();
		try {
			JSONObject json = getData(str).getJSONObject(0);
			ecv.setServerUrl(json.getString("ServerUrl"));
			ecv.setWebUrl(json.getString("WebUrl"));
			ecv.setShortcutUrl(json.getString("ShortcutUrl"));
			ecv.setUpdateUrl(json.getString("UpdateUrl"));
			ecv.setAboutUrl(json.getString("AboutUrl"));
			ecv.setAdAccount(json.getString("AdAccount"));
			ecv.setAdPassword(json.getString("AdPassword"));
			ecv.setAdView(json.getInt("AdView"));
			ecv.setUpdateView(json.getInt("UpdateView"));
			ecv.setLBSView(json.getInt("LBSView"));
			ecv.setTab_text1(json.getString("tab_text1"));
			ecv.setTab_text2(json.getString("tab_text2"));
			ecv.setTab_text3(json.getString("tab_text3"));
			ecv.setTab_text4(json.getString("tab_text4"));
			ecv.setTab_text5(json.getString("tab_text5"));
			ecv.setTab_text6(json.getString("tab_text6"));
			ecv.setTab_data1(json.getString("tab_data1"));
			ecv.setTab_data2(json.getString("tab_data2"));
			ecv.setTab_data3(json.getString("tab_data3"));
			ecv.setTab_data4(json.getString("tab_data4"));
			ecv.setTab_data5(json.getString("tab_data5"));
			ecv.setTab_data6(json.getString("tab_data6"));
			ecv.setShareurl(json.getString("shareurl"));
			// 导航
			ArrayList<Navigation> navigations = new ArrayList<Navigation>();
			JSONArray ja = json.getJSONArray("Navigation");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i);
				Navigation item = new Navigation();
				item.setId(jo.getInt("Id"));
				item.setTitle(jo.getString("Title"));
				item.setImgUrl(jo.getString("ImgUrl"));
				item.setClickImgUrl(jo.getString("ClickImgUrl"));
				item.setKindId(jo.getInt("KindId"));
				item.setSortId(jo.getInt("SortId"));
				item.setTypes(jo.getInt("Types"));
				item.setApplicationId(jo.getInt("ApplicationId"));
				item.setJsonUrl(jo.getString("JsonUrl"));
				item.setCategory(jo.getInt("Category"));
				item.setIsChild(jo.getInt("IsChild"));
				navigations.add(item);
			}
			ecv.setNavigation(navigations);
			// 菜单
			ArrayList<Menus> menus = new ArrayList<Menus>();
			ja = json.getJSONArray("Menus");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i);
				Menus item = new Menus();
				item.setId(jo.getInt("Id"));
				item.setAppId(jo.getString("AppId"));
				item.setTitle(jo.getString("Title"));
				item.setImgUrl(jo.getString("ImgUrl"));
				item.setClickImgUrl(jo.getString("ClickImgUrl"));
				item.setCategory(jo.getInt("Category"));
				item.setSortId(jo.getInt("SortId"));
				item.setTypes(jo.getInt("Types"));
				item.setApplicationId(jo.getInt("ApplicationId"));
				item.setJsonUrl(jo.getString("JsonUrl"));
				item.setIsChild(jo.getInt("IsChild"));
				item.setContent(jo.getString("Content"));
				menus.add(item);
			}
			ecv.setMenus(menus);
		} catch (Exception e) {
			ecv = null;
			Log.e(Tag, "系统公共变量解析失败", e);
		}
		return ecv;
	}

	/** 文章信息 */
	private static ContentTitleInformation CTI(JSONObject json) throws JSONException {
		ContentTitleInformation item = new ContentTitleInformation();
		item.setHostId(json.getInt("HostId"));
		item.setId(json.getInt("Id"));
		item.setClassId(json.getInt("ClassId"));
		item.setTitle(json.getString("Title"));
		item.setAuthor(json.getString("Author"));
		item.setForm(json.getString("Form"));
		item.setKeyword(json.getString("Keyword"));
		item.setZhaiyao(json.getString("Zhaiyao"));
		item.setDaodu(json.getString("Daodu"));
		item.setImgUrl(json.getString("ImgUrl"));
		item.setContent(json.getString("Content"));
		item.setClick(json.getInt("Click"));
		item.setIsMsg(json.getInt("IsMsg"));
		item.setIsTop(json.getInt("IsTop"));
		item.setIsRed(json.getInt("IsRed"));
		item.setIsHot(json.getInt("IsHot"));
		item.setIsSlide(json.getInt("IsSlide"));
		item.setIsLock(json.getInt("IsLock"));
		item.setAddTime(json.getString("AddTime"));
		return item;
	}

	/**解析文章列表
	 * @param str-服务器返回结果
	 * @return-ArrayList<ContentTitleInformation>
	 */
	public static ArrayList<ContentTitleInformation> CTIPrise(String str) {
		ArrayList<ContentTitleInformation> list = new ArrayList<ContentTitleInformation>();
		try {
			JSONArray ja = getData(str);
			for (int i = 0; i < ja.length(); i++) {
				list.add(CTI(ja.getJSONObject(i)));
			}
		} catch (Exception e) {
			list = null;
			Log.e(Tag, "文章列表解析失败", e);
		}
		return list;
	}

	/**解析文章内文
	 * @param str-服务器返回结果
	 * @return-ContentTitleInformation
	 */
	public static ContentTitleInformation CTISingleprise(String str) {
		try {
			return CTI(getData(str).getJSONObject(0));
		} catch (Exception e) {
			Log.e(Tag, "文章内文解析失败", e);
			return null;
		}
	}

	/**解析总条数
	 * @param str-服务器返回结果
	 * @return-TitleCount
	 */
	public static TitleCount Countprise(String str) {
		TitleCount count = new TitleCount();
		try {
			count.setCount(getData(str).getJSONObject(0).getString("Count"));
		} catch (Exception e) {
			count = null;
			Log.e(Tag, "总条数解析失败", e);
		}
		return count;
	}

	/** 图片信息 */
	private static ImgTitleInformation Img(JSONObject json) throws JSONException {
		ImgTitleInformation item = new ImgTitleInformation();
		item.setHostId(json.getInt("HostId"));
		item.setId(json.getInt("Id"));
		item.setTitle(json.getString("Title"));
		item.setClassId(json.getInt("ClassId"));
		item.setImgUrl(json.getString("ImgUrl"));
		item.setPrice(json.getDouble("Price"));
		item.setContent(json.getString("Content"));
		item.setClick(json.getInt("Click"));
		item.setIsMsg(json.getInt("IsMsg"));
		item.setIsTop(json.getInt("IsTop"));
		item.setIsRed(json.getInt("IsRed"));
		item.setIsHot(json.getInt("IsHot"));
		item.setIsSlide(json.getInt("IsSlide"));
		item.setIsLock(json.getInt("IsLock"));
		item.setSortId(json.getInt("SortId"));
		item.setAddTime(json.getString("AddTime"));
		return item;
	}

	/**解析图片列表
	 * @param str-服务器返回结果
	 * @return-ArrayList<ImgTitleInformation>
	 */
	public static ArrayList<ImgTitleInformation> ImgPrise(String str) {
		ArrayList<ImgTitleInformation> list = new ArrayList<ImgTitleInformation>();
		try {
			JSONArray ja = getData(str);
			for (int i = 0; i < ja.length(); i++) {
				list.add(Img(ja.getJSONObject(i)));
			}
		} catch (Exception e) {
			list = null;
			Log.e(Tag, "图片列表解析失败", e);
		}
		return list;
	}

	/**解析图片内文(含专辑图片和扩展属性)
	 * @param str-服务器返回结果
	 * @return-ImgTitleInformation
	 */
	public static ImgTitleInformation ImgSingleprise(String str) {
		try {
			JSONObject json = getData(str).getJSONObject(0);
			ImgTitleInformation img = Img(json);
			// 专辑图片
			ArrayList<PicturesAlbums> albums = new ArrayList<PicturesAlbums>();
			JSONArray ja = json.getJSONArray("PicturesAlbums");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i);
				PicturesAlbums item = new PicturesAlbums();
				item.setId(jo.getInt("Id"));
				item.setTitle(jo.getString("Title"));
				item.setImgUrl(jo.getString("ImgUrl"));
				albums.add(item);
			}
			img.setPicturesAlbums(albums);
			// 扩展属性
			ArrayList<PicturesExtensions> extensions = new ArrayList<PicturesExtensions>();
			ja = json.getJSONArray("PicturesExtensions");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i);
				PicturesExtensions item = new PicturesExtensions();
				item.setTitle(jo.getString("Title"));
				item.setContent(jo.getString("Content"));
				extensions.add(item);
			}
			img.setPicturesExtensions(extensions);
			return img;
		} catch (Exception e) {
			Log.e(Tag, "图片内文解析失败", e);
			return null;
		}
	}

	/**解析留言列表
	 * @param str-服务器返回结果
	 * @return-ArrayList<FeedBack>
	 */
	public static ArrayList<FeedBack> FeedBackPrise(String str) {
		ArrayList<FeedBack> list = new ArrayList<FeedBack>();
		try {
			JSONArray ja = getData(str);
			for (int i = 0; i < ja.length(); i++) {
				JSONObject json = ja.getJSONObject(i);
				FeedBack item = new FeedBack();
				item.setId(json.getInt("Id"));
				item.setUserName(json.getString("UserName"));
				item.setTitle(json.getString("Title"));
				item.setContent(json.getString("Content"));
				item.setAddTime(json.getString("AddTime"));
				item.setReplyContent(json.getString("ReplyContent"));
				item.setReplyTime(json.getString("ReplyTime"));
				list.add(item);
			}
		} catch (Exception e) {
			list = null;
			Log.e(Tag, "留言列表解析失败", e);
		}
		return list;
	}

	/**解析广告位及其广告图片
	 * @param str-服务器返回结果
	 * @return-AdPictures
	 */
	public static AdPictures AdPicturesPrise(String str) {
		AdPictures ad = new AdPictures();
		try {
			JSONObject json = getData(str).getJSONObject(0);
			ad.setHostId(json.getInt("HostId"));
			ad.setId(json.getInt("Id"));
			ad.setApplicationId(json.getInt("ApplicationId"));
			ad.setTitle(json.getString("Title"));
			ad.setAdType(json.getInt("AdType"));
			ad.setAdRemark(json.getString("AdRemark"));
			ad.setAdNum(json.getInt("AdNum"));
			ad.setAdPrice((float) json.getDouble("AdPrice"));
			ad.setAdWidth(json.getInt("AdWidth"));
			ad.setAdHeight(json.getInt("AdHeight"));
			ad.setAdTarget(json.getString("AdTarget"));
			ArrayList<Adbanners> banners = new ArrayList<Adbanners>();
			JSONArray ja = json.getJSONArray("Adbanners");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i);
				Adbanners item = new Adbanners();
				item.setId(jo.getInt("Id"));
				item.setTitle(jo.getString("Title"));
				item.setImgUrl(jo.getString("ImgUrl"));
				item.setLinkUrl(jo.getString("LinkUrl"));
				item.setSortId(jo.getInt("SortId"));
				banners.add(item);
			}
			ad.setAdbanners(banners);
		} catch (Exception e) {
			ad = null;
			Log.e(Tag, "广告图片解析失败", e);
		}
		return ad;
	}

	/** 内容信息 */
	private static Contents Content(JSONObject json) throws JSONException {
		Contents item = new Contents();
		item.setHostId(json.getInt("HostId"));
		item.setId(json.getInt("Id"));
		item.setClassId(json.getInt("ClassId"));
		item.setTitle(json.getString("Title"));
		item.setImgUrl(json.getString("ImgUrl"));
		item.setContent(json.getString("Content"));
		item.setClick(json.getInt("Click"));
		item.setSortId(json.getInt("SortId"));
		item.setAddTime(json.getString("AddTime"));
		return item;
	}

	/**解析内容列表
	 * @param str-服务器返回结果
	 * @return-ArrayList<Contents>
	 */
	public static ArrayList<Contents> ContentPrise(String str) {
		ArrayList<Contents> list = new ArrayList<Contents>();
		try {
			JSONArray ja = getData(str);
			for (int i = 0; i < ja.length(); i++) {
				list.add(Content(ja.getJSONObject(i)));
			}
		} catch (Exception e) {
			list = null;
			Log.e(Tag, "内容列表解析失败", e);
		}
		return list;
	}

	/**解析内容页内文
	 * @param str-服务器返回结果
	 * @return-Contents
	 */
	public static Contents ContentsSiglePrise(String str) {
		try {
			return Content(getData(str).getJSONObject(0));
		} catch (Exception e) {
			Log.e(Tag, "内容页内文解析失败", e);
			return null;
		}
	}
}
