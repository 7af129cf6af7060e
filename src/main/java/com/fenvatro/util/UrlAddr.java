package com.fenvatro.util;

import com.fenvatro.bean.CartBean;
import com.fenvatro.bean.ProductBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器接口地址
 *
 */
public class UrlAddr {
	/** 服务器地址 */
	public static String ServerUrl = "http://localhost:8080";

	/**
	 * 拼接接口地址
	 *
	 * @param method 接口名
	 * @param params 参数名、参数值 交替排列
	 */
	private static String GetUrl(String method, Object... params) {
		StringBuilder url = new StringBuilder(ServerUrl).append("/")
				.append(method).append("?");
		for (int i = 0; i + 1 < params.length; i += 2) {
			if (i > 0)
				url.append("&");
			url.append(params[i]).append("=");
			if (params[i + 1] != null) {
				try {
					url.append(URLEncoder.encode(params[i + 1].toString(),
							"UTF-8"));
				} catch (UnsupportedEncodingException e) {
					url.append(params[i + 1]);
				}
			}
		}
		return url.toString();
	}

	/** 系统配置（版本检查） */
	public static String setSystemConfigParams(String appid, String types) {
		return GetUrl("SystemConfig", "appid", appid, "types", types);
	}

	/** 首页广告 */
	public static String AdList(String configid, String type) {
		return GetUrl("AdList", "configid", configid, "type", type);
	}

	/** 登录 */
	public static String Login(String configid, String username, String pwd) {
		return GetUrl("Login", "configid", configid, "username", username,
				"pwd", pwd);
	}

	/** 注册 */
	public static String Register(String configid, String username,
			String pwd, String phone, String email) {
		return GetUrl("Register", "configid", configid, "username", username,
				"pwd", pwd, "phone", phone, "email", email);
	}

	/** 找回密码 */
	public static String Retrieve(String configid, String username,
			String email) {
		return GetUrl("Retrieve", "configid", configid, "username", username,
				"email", email);
	}

	/** 修改密码 */
	public static String ModifyPwd(String configid, String uid, String oldpwd,
			String newpwd) {
		return GetUrl("ModifyPwd", "configid", configid, "uid", uid, "oldpwd",
				oldpwd, "newpwd", newpwd);
	}

	/** 商品列表 */
	public static String ProductList(String configid, int pagesize, int page,
			String type, String productName, String classId, String brandId,
			String minprice, String maxprice, String sortField,
			String sortType, String timelimit) {
		return GetUrl("ProductList", "configid", configid, "pagesize",
				pagesize, "page", page, "type", type, "name", productName,
				"classid", classId, "brandid", brandId, "minprice", minprice,
				"maxprice", maxprice, "sortfield", sortField, "sorttype",
				sortType, "timelimit", timelimit);
	}

	/** 商品详情 */
	public static String ProductDetial(String configid, String pid) {
		return GetUrl("ProductDetial", "configid", configid, "pid", pid);
	}

	/** 加入收藏 */
	public static String SetCollection(String configid, String uid,
			String title, String pid) {
		return GetUrl("SetCollection", "configid", configid, "uid", uid,
				"title", title, "pid", pid);
	}

	/** 收藏列表 */
	public static String GetCollection(String configid, String uid,
			int pagesize, int page) {
		return GetUrl("GetCollection", "configid", configid, "uid", uid,
				"pagesize", pagesize, "page", page);
	}

	/** 删除收藏 */
	public static String UpdateCollection(String configid, String uid,
			String collectionid) {
		return GetUrl("UpdateCollection", "configid", configid, "uid", uid,
				"collectionid", collectionid);
	}

	/** 评论列表 */
	public static String getProductReply(String configid, String uid,
			String pid, int pagesize, int page) {
		return GetUrl("ProductReply", "configid", configid, "uid", uid, "pid",
				pid, "pagesize", pagesize, "page", page);
	}

	/** 发表评论 */
	public static String setProductreply(String configid, String uid,
			String pid, String username, String message) {
		return GetUrl("SetProductReply", "configid", configid, "uid", uid,
				"pid", pid, "username", username, "message", message);
	}

	/** 商品分类 */
	public static String UsershopClass(String configid, String ccid) {
		return GetUrl("UsershopClass", "configid", configid, "ccid", ccid);
	}

	/** 推荐商品 */
	public static String CommendList(String configid, String type) {
		return GetUrl("CommendList", "configid", configid, "type", type);
	}

	/** 行业资讯列表 */
	public static String AfficheList(String configid, int page, int pagesize) {
		return GetUrl("AfficheList", "configid", configid, "page", page,
				"pagesize", pagesize);
	}

	/** 行业资讯详情 */
	public static String AfficheDetail(String configid, String id) {
		return GetUrl("AfficheDetail", "configid", configid, "id", id);
	}

	/** 关于我们 */
	public static String AboutUs(String configid, String type) {
		return GetUrl("AboutUs", "configid", configid, "type", type);
	}

	/** 企业分类 */
	public static String ConfigClass(String configid, String headid) {
		return GetUrl("ConfigClass", "configid", configid, "headid", headid);
	}

	/** 企业列表 */
	public static String ConfigList(String configid, String scid,
			int pagesize, int page) {
		return GetUrl("ConfigList", "configid", configid, "scid", scid,
				"pagesize", pagesize, "page", page);
	}

	/** 企业详情 */
	public static String ConfigDetial(String configid, String id) {
		return GetUrl("ConfigDetial", "configid", configid, "id", id);
	}

	/** 企业商品 */
	public static String ConfigProduct(String configid, String supplierid,
			int pagesize, int page) {
		return GetUrl("ConfigProduct", "configid", configid, "supplierid",
				supplierid, "pagesize", pagesize, "page", page);
	}

	/** 收货地址列表 */
	public static String AddressList(String configid, String uid, String type) {
		return GetUrl("AddressList", "configid", configid, "uid", uid,
				"type", type);
	}

	/** 支付方式 */
	public static String Payment(String configid) {
		return GetUrl("Payment", "configid", configid);
	}

	/** 配送方式 */
	public static String DeliveryList(String configid) {
		return GetUrl("DeliveryList", "configid", configid);
	}

	/** 运费 */
	public static String OrderFreight(String configid, String provinceid,
			String cityid, String deliveryid, String products) {
		return GetUrl("OrderFreight", "configid", configid, "provinceid",
				provinceid, "cityid", cityid, "deliveryid", deliveryid,
				"products", products);
	}

	/** 提交订单 */
	public static String SetOrder(String configid, String uid, String orderid,
			String deliveryid, String payid, String addrid, String remark,
			JSONArray products) {
		return GetUrl("SetOrder", "configid", configid, "uid", uid,
				"orderid", orderid, "deliveryid", deliveryid, "payid", payid,
				"addrid", addrid, "remark", remark, "products", products);
	}

	/** 积分兑换 */
	public static String GoodsExchange(String configid, String uid,
			String deliveryid, String payid, String addrid, String remark,
			String pid, String skuid) {
		return GetUrl("GoodsExchange", "configid", configid, "uid", uid,
				"deliveryid", deliveryid, "payid", payid, "addrid", addrid,
				"remark", remark, "pid", pid, "skuid", skuid);
	}

	/** 订单列表 */
	public static String OrderList(String configid, String uid,
			String starttime, String endtime, String state, int pagesize,
			int page) {
		return GetUrl("OrderList", "configid", configid, "uid", uid,
				"starttime", starttime, "endtime", endtime, "state", state,
				"pagesize", pagesize, "page", page);
	}

	/** 订单详情 */
	public static String OrderDetial(String configid, String uid,
			String orderid) {
		return GetUrl("OrderDetial", "configid", configid, "uid", uid,
				"orderid", orderid);
	}

	/** 支付宝支付参数 */
	public static String TbPayuri(String configid, String orderid, String uid,
			String payname) {
		return GetUrl("TbPayuri", "configid", configid, "orderid", orderid,
				"uid", uid, "payname", payname);
	}

	/** 支付完成 */
	public static String PayOrder(String configid, String uid, String orderid,
			String amount, String receive) {
		return GetUrl("PayOrder", "configid", configid, "uid", uid, "orderid",
				orderid, "amount", amount, "receive", receive);
	}

	/** 取消订单 */
	public static String UpdateOrder(String configid, String uid,
			String orderid) {
		return GetUrl("UpdateOrder", "configid", configid, "uid", uid,
				"orderid", orderid);
	}

	/** 购物车商品 转 JSON */
	public static JSONArray GetProductArray(ArrayList<CartBean> carts) {
		JSONArray array = new JSONArray();
		try {
			for (CartBean cart : carts) {
				JSONObject json = new JSONObject();
				json.put("pid", cart.getId());
				json.put("skuid", cart.getSku_id());
				json.put("num", cart.getNum());
				json.put("price", cart.getPrice());
				array.put(json);
			}
		} catch (JSONException e) {
			android.util.Log.e("UrlAddr", "购物车商品转换失败", e);
		}
		return array;
	}

	/** 单个商品 转 JSON */
	public static JSONObject getProductInfo(ProductBean product) {
		JSONObject json = new JSONObject();
		try {
			json.put("pid", product.getPid());
			json.put("skuid", "");
			json.put("num", product.getGoodNum());
			json.put("price", product.getVIPPrice());
		} catch (JSONException e) {
			android.util.Log.e("UrlAddr", "商品转换失败", e);
		}
		return json;
	}
}
