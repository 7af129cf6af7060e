package com.fenvatro.bean;

/**
 * 运费
 */
public class FreightBean {

	/** 运费 */
	private String freight;
	/** 状态 1成功 */
	private String state;
	/** 提示信息 */
	private String msg;

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
