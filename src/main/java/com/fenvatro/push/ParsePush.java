package com.fenvatro.push;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推送数据 解析类
 */
public class ParsePush {
	private static final String Tag = "ParsePush";

	/**
	 * 解析 推送服务器列表（对 {"method":"GetServer"} 的回复，已解密）
	 * <p>
	 * 格式：{"data":[{"host":"push.example","port":9900},...]}，port 为整数
	 *
	 * @param str 解密后的服务器返回结果
	 * @return 服务器列表，解析失败返回null
	 */
	public static ArrayList<ServerBean> ParseServers(String str) {
		ArrayList<ServerBean> servers = new ArrayList<ServerBean>();
		try {
			JSONObject jb = new JSONObject(str);
			JSONArray ja = jb.getJSONArray("data");
			JSONObject json = null;
			for (int i = 0; i < ja.length(); i++) {
				json = ja.getJSONObject(i);
				servers.add(new ServerBean(json.getString("host"), json.getInt("port")));
			}
		} catch (Exception e) {
			servers = null;
			Log.e(Tag, "推送服务器列表解析失败", e);
		}
		return servers;
	}

	/**
	 * 解析 推送消息（以Ψ分隔的一段，已解密）
	 * <p>
	 * 格式：{"data":[{"id":"1","title":"标题","msg":"内容"},...]}，
	 * title 可省略或为空，此时用默认标题；msg 为空的消息不显示
	 *
	 * @param str 解密后的一段消息
	 * @return 消息列表，解析失败返回null
	 */
	public static ArrayList<MsgBean> ParseMsgs(String str) {
		ArrayList<MsgBean> msgs = new ArrayList<MsgBean>();
		try {
			JSONObject jb = new JSONObject(str);
			JSONArray ja = jb.getJSONArray("data");
			JSONObject json = null;
			for (int i = 0; i < ja.length(); i++) {
				json = ja.getJSONObject(i);
				msgs.add(new MsgBean(json.getString("id"), json.optString("title"), json.getString("msg")));
			}
		} catch (Exception e) {
			msgs = null;
			Log.e(Tag, "推送消息解析失败", e);
		}
		return msgs;
	}

}
