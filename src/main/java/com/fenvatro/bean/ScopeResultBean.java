/*
 * Carries a message, an order id, a numeric state, the order amount and the freight, all filled
 * through setters because only the default constructor exists.
 */
package com.fenvatro.bean;

public class ScopeResultBean {
	private String msg;

	private String orderid;

	/**
	 * As a boxed Integer, state stays null until setState runs, so unboxing getState() into an int
	 * before then throws NullPointerException.
	 */
	private Integer state;

	private String orderamount;

	private String orderfreight;

	public String getOrderid() {
		return orderid;
	}

	public String getOrderamount() {
		return orderamount;
	}

	public void setOrderamount(String orderamount) {
		this.orderamount = orderamount;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getOrderfreight() {
		return orderfreight;
	}

	public void setOrderfreight(String orderfreight) {
		this.orderfreight = orderfreight;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
