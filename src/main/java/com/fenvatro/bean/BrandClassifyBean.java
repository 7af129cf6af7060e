package com.fenvatro.bean;

/**
 * 品牌加盟分类
 */
public class BrandClassifyBean {

	/** 分类id */
	private String id;
	/** 分类名称 */
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
