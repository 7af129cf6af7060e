package com.fenvatro.bean;

/**
 * 配送方式
 */
public class DeliveryBean {

	/** 配送方式id */
	private String deliveryid;
	/** 代码 */
	private String code;
	/** 名称 */
	private String name;
	/** 说明 */
	private String description;

	public String getDeliveryid() {
		return deliveryid;
	}

	public void setDeliveryid(String deliveryid) {
		this.deliveryid = deliveryid;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
