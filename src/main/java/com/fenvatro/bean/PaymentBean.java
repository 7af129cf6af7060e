package com.fenvatro.bean;

/**
 * 支付方式
 */
public class PaymentBean {

	/** 支付方式id */
	private String payid;
	/** 名称 */
	private String name;
	/** 代码 */
	private String code;
	/** 说明 */
	private String description;
	/** 是否在线支付 */
	private String isonline;

	public String getPayid() {
		return payid;
	}

	public void setPayid(String payid) {
		this.payid = payid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIsonline(String isonline) {
		this.isonline = isonline;
	}

}
