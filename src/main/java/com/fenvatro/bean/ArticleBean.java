package com.fenvatro.bean;

/**
 * 文章（关于我们/行业资讯内容）
 */
public class ArticleBean {

	/** 标题 */
	private String title;
	/** 时间 */
	private String time;
	/** 内容(html) */
	private String msg;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
