package com.fenvatro.bean;

/**
 * 操作结果
 */
public class ResultBean {

	/** 状态 1成功 */
	private int state;
	/** 提示信息 */
	private String msg;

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
