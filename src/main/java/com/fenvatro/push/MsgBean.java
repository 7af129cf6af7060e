package com.fenvatro.push;

/**
 * 推送消息：消息id、标题、内容
 */
public class MsgBean {
	private String id;
	private String title;
	private String msg;

	public MsgBean(String id, String title, String msg) {
		this.id = id;
		this.title = title;
		this.msg = msg;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getMsg() {
		return msg;
	}

}
