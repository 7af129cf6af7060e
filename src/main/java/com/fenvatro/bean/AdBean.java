package com.fenvatro.bean;

/**
 * 首页广告
 */
public class AdBean {

	/** 广告id */
	private String adid;
	/** 图片地址 */
	private String src;
	/** 链接地址 */
	private String url;
	/** 广告文字 */
	private String text;

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setText(String text) {
		this.text = text;
	}

}
