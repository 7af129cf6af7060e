package com.fenvatro.bean;

/**
 * 商品评论
 */
public class DicussBean {

	/** 评论id */
	private String id;
	/** 评论人 */
	private String realname;
	/** 评论内容 */
	private String message;
	/** 状态 */
	private String state;
	/** 评论时间 */
	private String hour;
	/** 管理员回复 */
	private String adminremark;
	/** 回复时间 */
	private String admintime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getAdminremark() {
		return adminremark;
	}

	public void setAdminremark(String adminremark) {
		this.adminremark = adminremark;
	}

	public String getAdmintime() {
		return admintime;
	}

	public void setAdmintime(String admintime) {
		this.admintime = admintime;
	}

}
