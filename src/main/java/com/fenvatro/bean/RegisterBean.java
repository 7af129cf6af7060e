package com.fenvatro.bean;

/**
 * 注册/找回密码/修改密码/收藏等 操作结果
 */
public class RegisterBean {

	/** 用户id */
	private String userid;
	/** 状态 1成功 */
	private int state;
	/** 提示信息 */
	private String msg;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
