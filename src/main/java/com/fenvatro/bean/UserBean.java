package com.fenvatro.bean;

/**
 * 登录用户
 */
public class UserBean {

	/** 状态 1登录成功 */
	private int state;
	/** 提示信息 */
	private String msg;
	/** 用户id */
	private String uid;
	/** 用户名 */
	private String username;
	/** 手机 */
	private String mobilephone;
	/** 余额 */
	private String money;
	/** 上次登录时间 */
	private String lastlogintime;
	/** 邮箱 */
	private String email;
	/** 积分 */
	private String integral;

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

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getLastlogintime() {
		return lastlogintime;
	}

	public void setLastlogintime(String lastlogintime) {
		this.lastlogintime = lastlogintime;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

}
