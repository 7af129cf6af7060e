package com.fenvatro.bean;

//广告位中的广告图片
public class Adbanners {
	private int Id;
	private String Title;//标题
	private String ImgUrl;//图片地址
	private String LinkUrl;//链接地址
	private int SortId;//排序

	public void setId(int id) {
		Id = id;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}
	public void setSortId(int sortId) {
		SortId = sortId;
	}
}
