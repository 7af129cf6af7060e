package com.fenvatro.bean;

/**
 * 品牌加盟商家
 */
public class BrandBean {

	/** 商家id */
	private String id;
	/** 网址 */
	private String url;
	/** 商家名称 */
	private String name;
	/** 商家图片 */
	private String imgurl;
	/** 联系人 */
	private String linkname;
	/** 联系电话 */
	private String phone;
	/** 商家简介(html) */
	private String introduction;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getLinkname() {
		return linkname;
	}

	public void setLinkname(String linkname) {
		this.linkname = linkname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

}
