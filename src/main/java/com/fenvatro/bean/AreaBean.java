package com.fenvatro.bean;

/**
 * 地区
 */
public class AreaBean {

	/** 地区id */
	private String id;
	/** 地区名称 */
	private String name;
	/** 上级地区id */
	private String headid;
	/** 首字母 */
	private String abc;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setHeadid(String headid) {
		this.headid = headid;
	}

	public void setAbc(String abc) {
		this.abc = abc;
	}

}
